// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): a room-wide update. Only its type and getUpdate() are used by the plug-in; this stand-in
// sends no room-wide updates, so it never makes one.
package com.beltenor.app42.gaming.multiplayer.client.events;

public class UpdateEvent {
	private final byte[] update;

	public UpdateEvent(byte[] update) {
		this.update = update;
	}

	public byte[] getUpdate() {
		return update;
	}
}
