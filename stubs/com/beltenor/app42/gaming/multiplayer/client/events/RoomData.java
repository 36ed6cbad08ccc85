// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): identifies a room in results and notifications.
package com.beltenor.app42.gaming.multiplayer.client.events;

public class RoomData {
	private final String id;

	public RoomData(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
