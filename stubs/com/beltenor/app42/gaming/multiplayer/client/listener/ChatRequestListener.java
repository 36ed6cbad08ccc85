// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): chat results. Type only: the plug-in implements it
// but never registers it, so this stand-in has no chat and never calls it.
package com.beltenor.app42.gaming.multiplayer.client.listener;

import com.beltenor.app42.gaming.multiplayer.client.events.ChatEvent;

import java.util.ArrayList;

public interface ChatRequestListener {
	void onGetChatHistoryDone(byte result, ArrayList<ChatEvent> history);
	void onSendChatDone(byte result);
	void onSendPrivateChatDone(byte result);
}
