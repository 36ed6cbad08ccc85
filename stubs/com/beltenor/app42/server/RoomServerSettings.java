// Stand-in support: where the room server listens (it stands in for the online game's server,
// which is not rebuilt). Shared by RoomServer and the stand-in WarpClient.
package com.beltenor.app42.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Host and port of the room server. They come from {@code roomserver.properties} on the classpath
 * (keys {@code host} and {@code port}); the system properties {@code roomserver.host} and
 * {@code roomserver.port} override them. There is no built-in address.
 */
public final class RoomServerSettings {
	public static final String RESOURCE = "/roomserver.properties";

	private RoomServerSettings() {}

	public static String host() {
		return value("host");
	}

	public static int port() {
		String port = value("port");
		try {
			return Integer.parseInt(port.trim());
		} catch (NumberFormatException e) {
			throw new IllegalStateException("room server port is not a number: " + port);
		}
	}

	private static String value(String key) {
		String value = System.getProperty("roomserver." + key);
		if (value == null) value = load().getProperty(key);
		if (value == null || value.trim().isEmpty())
			throw new IllegalStateException("room server " + key + " not set: put " + RESOURCE
					+ " on the classpath or set -Droomserver." + key);
		return value.trim();
	}

	private static Properties load() {
		Properties properties = new Properties();
		try (InputStream in = RoomServerSettings.class.getResourceAsStream(RESOURCE)) {
			if (in != null) properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + RESOURCE, e);
		}
		return properties;
	}
}
