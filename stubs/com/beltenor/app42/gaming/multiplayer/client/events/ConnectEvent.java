// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): result of connecting or disconnecting.
package com.beltenor.app42.gaming.multiplayer.client.events;

public class ConnectEvent {
	private final byte result;

	public ConnectEvent(byte result) {
		this.result = result;
	}

	/** 0 success, 2 not found, 4 bad request, 5 connection error. */
	public byte getResult() {
		return result;
	}
}
