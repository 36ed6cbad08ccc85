// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): results of room requests.
package com.beltenor.app42.gaming.multiplayer.client.listener;

import com.beltenor.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;

public interface RoomRequestListener {
	/** For joinRoom and joinRoomWithProperties; 2 if no room could be joined. */
	void onJoinRoomDone(RoomEvent event);
	void onSubscribeRoomDone(RoomEvent event);
	void onUnSubscribeRoomDone(RoomEvent event);
	void onLeaveRoomDone(RoomEvent event);
	void onGetLiveRoomInfoDone(LiveRoomInfoEvent event);
	void onUpdatePropertyDone(RoomEvent event);
}
