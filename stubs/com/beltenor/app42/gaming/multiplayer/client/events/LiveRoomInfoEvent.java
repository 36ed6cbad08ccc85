// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): result of asking which users are in a room.
package com.beltenor.app42.gaming.multiplayer.client.events;

public class LiveRoomInfoEvent {
	private final byte result;
	private final String[] joinedUsers;

	public LiveRoomInfoEvent(byte result, String[] joinedUsers) {
		this.result = result;
		this.joinedUsers = joinedUsers;
	}

	public byte getResult() {
		return result;
	}

	/** In join order; empty if the request failed. */
	public String[] getJoinedUsers() {
		return joinedUsers;
	}
}
