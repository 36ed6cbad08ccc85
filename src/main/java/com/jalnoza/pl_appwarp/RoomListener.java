package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;
import com.beltenor.app42.gaming.multiplayer.client.listener.RoomRequestListener;

/**
 * Forwards join, subscribe, leave and live room info results to the plugin. A failed subscribe or
 * live room info is passed on as null, which makes the plugin disconnect. A leave is passed on
 * whatever its result, since the user is out of the room either way. Unsubscribe and property
 * update results are ignored.
 */
public class RoomListener implements RoomRequestListener {
	private ICallbacksListener callBack;

	public RoomListener(ICallbacksListener callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onJoinRoomDone(RoomEvent event) {
		// The plugin reads the result itself: 2 from a quick game search means no room matched.
		callBack.onJoinRoomDone(event);
	}

	@Override
	public void onSubscribeRoomDone(RoomEvent event) {
		if(event.getResult() == 0 && event.getData() != null)
			callBack.onRoomSubscribed(event.getData().getId());
		else
			callBack.onRoomSubscribed(null);
	}

	@Override
	public void onUnSubscribeRoomDone(RoomEvent event) {}

	@Override
	public void onLeaveRoomDone(RoomEvent event) {
		callBack.onLeaveRoomDone();
	}

	@Override
	public void onGetLiveRoomInfoDone(LiveRoomInfoEvent event) {
		if(event.getResult() == 0)
			callBack.onGetLiveRoomInfo(event.getJoinedUsers());
		else
			callBack.onGetLiveRoomInfo(null);
	}

	@Override
	public void onUpdatePropertyDone(RoomEvent event) {}

}
