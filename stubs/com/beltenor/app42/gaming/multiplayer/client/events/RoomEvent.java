// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): result of a room request (create, join, subscribe, leave, delete, property update).
package com.beltenor.app42.gaming.multiplayer.client.events;

public class RoomEvent {
	private final byte result;
	private final RoomData data;

	/** data is null when the request named no room and none was found. */
	public RoomEvent(byte result, RoomData data) {
		this.result = result;
		this.data = data;
	}

	public byte getResult() {
		return result;
	}

	public RoomData getData() {
		return data;
	}
}
