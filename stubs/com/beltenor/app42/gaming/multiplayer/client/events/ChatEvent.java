// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): type only. It appears in listener methods
// the plug-in overrides; this stand-in never produces one.
package com.beltenor.app42.gaming.multiplayer.client.events;

public final class ChatEvent {
	private ChatEvent() {}
}
