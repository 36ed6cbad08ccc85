/*
 * Single callback interface through which the listener classes hand client events to
 * PluginAppWarp, which implements it; events arrive reduced to plain values such as room ids, user
 * names and byte payloads.
 */
package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;

import java.util.HashMap;

public interface ICallbacksListener {
	/**
	 * This overload carries a room-wide update with no sender; the next one carries a private
	 * update tagged with its sender and transport.
	 */
	void message(byte[] data);
	void message(String sender, byte[] data, boolean isUdp);
	void onResultUpdateReceived(String userName, HashMap<String, Object> properties);
	void onConnectDone(ConnectEvent event);
	void onDisconnectDone(ConnectEvent event);
	void onInitUDPDone();
	void onRoomCreated(RoomEvent event);
	void onRoomSubscribed(String roomId);
	void onUserJoinedRoom(String roomId, String userName);
	void onDeleteRoomDone(RoomEvent event);
	void onJoinRoomDone(RoomEvent event);
	void onLeaveRoomDone();
	void onUserLeftRoom(String roomId, String userName);
	void onGetLiveRoomInfo(String[] liveUsers);
}
