// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): connection results.
package com.beltenor.app42.gaming.multiplayer.client.listener;

import com.beltenor.app42.gaming.multiplayer.client.events.ConnectEvent;

public interface ConnectionRequestListener {
	/** Also called with a connection error when an established connection is lost. */
	void onConnectDone(ConnectEvent event);
	void onDisconnectDone(ConnectEvent event);
	/** Never called: this stand-in has no UDP. */
	void onInitUDPDone(byte result);
}
