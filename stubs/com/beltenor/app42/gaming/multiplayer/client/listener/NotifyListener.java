// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): notifications from the server. This stand-in
// calls onPrivateUpdateReceived, onUserJoinedRoom, onUserLeftRoom and onUserChangeRoomProperty;
// the rest are here because the plug-in overrides them.
package com.beltenor.app42.gaming.multiplayer.client.listener;

import com.beltenor.app42.gaming.multiplayer.client.events.ChatEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.LobbyData;
import com.beltenor.app42.gaming.multiplayer.client.events.MoveEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomData;
import com.beltenor.app42.gaming.multiplayer.client.events.UpdateEvent;

import java.util.HashMap;

public interface NotifyListener {
	void onChatReceived(ChatEvent event);
	void onGameStarted(String sender, String roomId, String nextTurn);
	void onGameStopped(String sender, String roomId);
	void onMoveCompleted(MoveEvent event);
	void onNextTurnRequest(String lastTurn);
	void onPrivateChatReceived(String sender, String message);
	void onPrivateUpdateReceived(String sender, byte[] data, boolean isUdp);
	void onRoomCreated(RoomData data);
	void onRoomDestroyed(RoomData data);
	void onUpdatePeersReceived(UpdateEvent event);
	/** properties: all of the room's properties after the change; lockedProperties: always empty (no locks here). */
	void onUserChangeRoomProperty(RoomData data, String userName, HashMap<String, Object> properties, HashMap<String, String> lockedProperties);
	void onUserJoinedLobby(LobbyData data, String userName);
	void onUserJoinedRoom(RoomData data, String userName);
	void onUserLeftLobby(LobbyData data, String userName);
	void onUserLeftRoom(RoomData data, String userName);
	void onUserPaused(String locationId, boolean isLobby, String userName);
	void onUserResumed(String locationId, boolean isLobby, String userName);
}
