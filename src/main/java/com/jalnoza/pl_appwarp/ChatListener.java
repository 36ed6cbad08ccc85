/*
 * Chat request listener whose three result callbacks all have empty bodies, so chat history and
 * chat send results are received and dropped, and the stored callback target is not called by any
 * of them.
 */
package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.events.ChatEvent;
import com.beltenor.app42.gaming.multiplayer.client.listener.ChatRequestListener;

import java.util.ArrayList;

public class ChatListener implements ChatRequestListener {
	private ICallbacksListener callBack;
	
	public ChatListener(ICallbacksListener callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onGetChatHistoryDone(byte result, ArrayList<ChatEvent> history) {}

	@Override
	public void onSendChatDone(byte result) {}

	@Override
	public void onSendPrivateChatDone(byte result) {}

}
