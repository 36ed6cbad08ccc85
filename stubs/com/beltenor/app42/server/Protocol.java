// Stand-in support: the private wire format between the stand-in WarpClient
// (com.beltenor.app42.gaming.multiplayer.client) and RoomServer, which stand in for an outside
// multiplayer client library and its game server (neither available).
package com.beltenor.app42.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every frame is a 4-byte big-endian length, then that many bytes: a type byte and the fields.
 * <ul>
 * <li>Request (client to server): type, then the request's fields.</li>
 * <li>Reply: the request's type, a result byte and a room id ("" if none); a
 * {@link #GET_LIVE_ROOM_INFO} reply adds the joined users. Replies come in request order.</li>
 * <li>Notification (server to client, unrequested): type 64 and up, then its fields.</li>
 * </ul>
 * Strings are {@link DataOutputStream#writeUTF} strings.
 */
public final class Protocol {
	// Requests; each reply carries the same type.
	public static final byte CONNECT = 1;                 // user
	public static final byte DISCONNECT = 2;              // -
	public static final byte CREATE_ROOM = 3;             // name, owner, int maxUsers, properties
	public static final byte JOIN_ROOM = 4;               // roomId
	public static final byte JOIN_ROOM_WITH_PROPERTIES = 5; // properties
	public static final byte SUBSCRIBE_ROOM = 6;          // roomId
	public static final byte UNSUBSCRIBE_ROOM = 7;        // roomId
	public static final byte LEAVE_ROOM = 8;              // roomId
	public static final byte DELETE_ROOM = 9;             // roomId
	public static final byte GET_LIVE_ROOM_INFO = 10;     // roomId
	public static final byte UPDATE_ROOM_PROPERTIES = 11; // roomId, properties, strings removed keys
	public static final byte PRIVATE_UPDATE = 12;         // toUser, bytes; no reply

	// Notifications.
	public static final byte USER_JOINED_ROOM = 64;       // roomId, user
	public static final byte USER_LEFT_ROOM = 65;         // roomId, user
	public static final byte ROOM_PROPERTIES_CHANGED = 66; // roomId, user, properties (all, after the change)
	public static final byte PRIVATE_UPDATE_RECEIVED = 67; // sender, bytes

	// Result codes, as PluginAppWarp names them.
	public static final byte SUCCESS = 0;
	public static final byte RESOURCE_NOT_FOUND = 2;
	public static final byte BAD_REQUEST = 4;
	public static final byte CONNECTION_ERROR = 5;

	public static final int MAX_FRAME = 1 << 20;

	private Protocol() {}

	public static byte[] readFrame(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 1 || length > MAX_FRAME) throw new IOException("bad frame length " + length);
		byte[] frame = new byte[length];
		in.readFully(frame);
		return frame;
	}

	public static void writeFrame(DataOutputStream out, byte[] frame) throws IOException {
		out.writeInt(frame.length);
		out.write(frame);
		out.flush();
	}

	/** Property values may be String, Integer, Long, Double or Boolean. */
	public static void checkProperties(Map<String, Object> properties) {
		if (properties == null) return;
		for (Map.Entry<String, Object> e : properties.entrySet()) {
			Object v = e.getValue();
			if (e.getKey() == null || !(v instanceof String || v instanceof Integer || v instanceof Long
					|| v instanceof Double || v instanceof Boolean))
				throw new IllegalArgumentException("unsupported room property " + e.getKey() + "=" + v);
		}
	}

	public static HashMap<String, Object> readProperties(DataInputStream in) throws IOException {
		int n = in.readInt();
		HashMap<String, Object> properties = new HashMap<>();
		for (int i = 0; i < n; i++) {
			String key = in.readUTF();
			char tag = (char) in.readByte();
			switch (tag) {
				case 'S': properties.put(key, in.readUTF()); break;
				case 'I': properties.put(key, in.readInt()); break;
				case 'J': properties.put(key, in.readLong()); break;
				case 'D': properties.put(key, in.readDouble()); break;
				case 'Z': properties.put(key, in.readBoolean()); break;
				default: throw new IOException("bad property tag " + tag);
			}
		}
		return properties;
	}

	public static List<String> readStrings(DataInputStream in) throws IOException {
		int n = in.readInt();
		List<String> strings = new ArrayList<>();
		for (int i = 0; i < n; i++) strings.add(in.readUTF());
		return strings;
	}

	public static byte[] readBytes(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0 || n > MAX_FRAME) throw new IOException("bad byte count " + n);
		byte[] bytes = new byte[n];
		in.readFully(bytes);
		return bytes;
	}

	/** Builds one frame in memory. */
	public static final class Out {
		private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		private final DataOutputStream data = new DataOutputStream(buffer);

		public Out(byte type) {
			byteValue(type);
		}

		public Out byteValue(int value) {
			try { data.writeByte(value); } catch (IOException e) { throw new UncheckedIOException(e); }
			return this;
		}

		public Out intValue(int value) {
			try { data.writeInt(value); } catch (IOException e) { throw new UncheckedIOException(e); }
			return this;
		}

		public Out string(String value) {
			try { data.writeUTF(value == null ? "" : value); } catch (IOException e) { throw new UncheckedIOException(e); }
			return this;
		}

		public Out bytes(byte[] value) {
			byte[] v = value == null ? new byte[0] : value;
			intValue(v.length);
			try { data.write(v, 0, v.length); } catch (IOException e) { throw new UncheckedIOException(e); }
			return this;
		}

		public Out strings(Iterable<String> values) {
			List<String> list = new ArrayList<>();
			if (values != null) for (String v : values) list.add(v);
			intValue(list.size());
			for (String v : list) string(v);
			return this;
		}

		public Out properties(Map<String, Object> properties) {
			checkProperties(properties);
			Map<String, Object> p = properties == null ? new HashMap<>() : properties;
			intValue(p.size());
			try {
				for (Map.Entry<String, Object> e : p.entrySet()) {
					data.writeUTF(e.getKey());
					Object v = e.getValue();
					if (v instanceof String) { data.writeByte('S'); data.writeUTF((String) v); }
					else if (v instanceof Integer) { data.writeByte('I'); data.writeInt((Integer) v); }
					else if (v instanceof Long) { data.writeByte('J'); data.writeLong((Long) v); }
					else if (v instanceof Double) { data.writeByte('D'); data.writeDouble((Double) v); }
					else { data.writeByte('Z'); data.writeBoolean((Boolean) v); }
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return this;
		}

		public byte[] toBytes() {
			return buffer.toByteArray();
		}
	}
}
