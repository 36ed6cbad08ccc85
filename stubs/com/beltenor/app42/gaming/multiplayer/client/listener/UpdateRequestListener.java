// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): results of sending updates. Type only: the plug-in
// implements it but never registers it, so this stand-in never calls it.
package com.beltenor.app42.gaming.multiplayer.client.listener;

public interface UpdateRequestListener {
	void onSendPrivateUpdateDone(byte result);
	void onSendUpdateDone(byte result);
}
