// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): results of zone requests. Only create and delete
// room are ever called by this stand-in; the rest are here because the plug-in overrides them.
package com.beltenor.app42.gaming.multiplayer.client.listener;

import com.beltenor.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;

public interface ZoneRequestListener {
	void onCreateRoomDone(RoomEvent event);
	void onDeleteRoomDone(RoomEvent event);
	void onGetAllRoomsCountDone(AllRoomsEvent event);
	void onGetAllRoomsDone(AllRoomsEvent event);
	void onGetLiveUserInfoDone(LiveUserInfoEvent event);
	void onGetMatchedRoomsDone(MatchedRoomsEvent event);
	void onGetOnlineUsersCountDone(AllUsersEvent event);
	void onGetOnlineUsersDone(AllUsersEvent event);
	void onGetUserStatusDone(LiveUserInfoEvent event);
	void onSetCustomUserDataDone(LiveUserInfoEvent event);
}
