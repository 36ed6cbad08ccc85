/*
 * Receives server push notifications from WarpClient and forwards five of them to an
 * ICallbacksListener, reduced to plain values: private updates, room-wide peer updates, room
 * property changes, and users joining or leaving a room. Every other notification has an empty
 * body and is ignored. Room data objects are passed on only as their ids.
 */
package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.events.ChatEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.LobbyData;
import com.beltenor.app42.gaming.multiplayer.client.events.MoveEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomData;
import com.beltenor.app42.gaming.multiplayer.client.events.UpdateEvent;
import com.beltenor.app42.gaming.multiplayer.client.listener.NotifyListener;

import java.util.HashMap;

public class NotificationListener implements NotifyListener {
	private ICallbacksListener callBack;

	public NotificationListener(ICallbacksListener callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public void onChatReceived(ChatEvent event) {}

	@Override
	public void onGameStarted(String sender, String roomId, String nextTurn) {}

	@Override
	public void onGameStopped(String sender, String roomId) {}

	@Override
	public void onMoveCompleted(MoveEvent event) {}

	@Override
	public void onNextTurnRequest(String lastTurn) {}

	@Override
	public void onPrivateChatReceived(String sender, String message) {}

	@Override
	public void onPrivateUpdateReceived(String sender, byte[] data, boolean isUdp) {
		// The sender is kept so PluginAppWarp can turn it into a player index through its sorted
		// id list.
		callBack.message(sender, data, isUdp);
	}

	@Override
	public void onRoomCreated(RoomData data) {}

	@Override
	public void onRoomDestroyed(RoomData data) {}

	@Override
	public void onUpdatePeersReceived(UpdateEvent event) {
		// Only the raw update bytes go on; the event's sender is not passed, and the receiver
		// reports these messages as index 0.
		callBack.message(event.getUpdate());
	}

	@Override
	public void onUserChangeRoomProperty(RoomData data, String userName, HashMap<String, Object> properties, HashMap<String, String> lockedProperties) {
		// The room data and locked-property map are discarded; only the changing user and the new
		// properties reach the target.
		callBack.onResultUpdateReceived(userName, properties);
	}

	@Override
	public void onUserJoinedLobby(LobbyData data, String userName) {}

	@Override
	public void onUserJoinedRoom(RoomData data, String userName) {
		// Passing the room id lets the receiver check that the event belongs to the room it
		// joined.
		callBack.onUserJoinedRoom(data.getId(), userName);
	}

	@Override
	public void onUserLeftLobby(LobbyData data, String userName) {}

	@Override
	public void onUserLeftRoom(RoomData data, String userName) {
		// The receiver maps userName to a player index; the room id is only logged there.
		callBack.onUserLeftRoom(data.getId(), userName);
	}

	@Override
	public void onUserPaused(String locationId, boolean isLobby, String userName) {}

	@Override
	public void onUserResumed(String locationId, boolean isLobby, String userName) {}
	
}
