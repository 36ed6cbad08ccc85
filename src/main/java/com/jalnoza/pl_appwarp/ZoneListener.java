/*
 * Zone request listener that forwards room creation and deletion results to an ICallbacksListener
 * and ignores the rest. In PluginAppWarp, creation results drive the next matchmaking step, while
 * deletion results are only logged.
 */
package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;
import com.beltenor.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

public class ZoneListener implements ZoneRequestListener {
	private ICallbacksListener callBack;
	
	public ZoneListener(ICallbacksListener callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onCreateRoomDone(RoomEvent event) {
		// Creation results reach PluginAppWarp.onRoomCreated, which joins the new room on success
		// or reports the code and disconnects.
		callBack.onRoomCreated(event);
	}

	@Override
	public void onDeleteRoomDone(RoomEvent event) {
		// Deletion results reach PluginAppWarp.onDeleteRoomDone, which logs the result code and
		// takes no other action.
		callBack.onDeleteRoomDone(event);
	}

	@Override
	public void onGetAllRoomsCountDone(AllRoomsEvent event) {}

	@Override
	public void onGetAllRoomsDone(AllRoomsEvent event) {}

	@Override
	public void onGetLiveUserInfoDone(LiveUserInfoEvent event) {}

	@Override
	public void onGetMatchedRoomsDone(MatchedRoomsEvent event) {}

	@Override
	public void onGetOnlineUsersCountDone(AllUsersEvent event) {}

	@Override
	public void onGetOnlineUsersDone(AllUsersEvent event) {}

	@Override
	public void onGetUserStatusDone(LiveUserInfoEvent event) {}

	@Override
	public void onSetCustomUserDataDone(LiveUserInfoEvent event) {} 

}
