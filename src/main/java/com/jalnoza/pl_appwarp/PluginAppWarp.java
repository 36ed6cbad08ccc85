/*
 * Runs a two-player match over WarpClient. A public call (quickGame, invitePlayers or
 * playInvitation) sets up the client once and connects under a random user name. Asynchronous
 * callbacks then drive the chain: connect, find or create a room, join, subscribe, query live
 * users, start the game. isInvitationMode and invRoomId pick the branch, each step is gated on the
 * shared ConnectedState, and InputSignal marks a pending leave. Players get index 0 or 1 from the
 * sorted pair of user names, so both peers derive the same numbering; failures go to
 * callbackStatusCode and end in disconnect.
 */
package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.WarpClient;
import com.beltenor.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class PluginAppWarp implements ICallbacksListener{
	
	
	/**
	 * Created once by initAppWarp and reused for later games; while null, connectAppWarp reports
	 * status 15 instead of connecting.
	 */
	private WarpClient warpClient = null;
	private String roomId;
	/**
	 * Room to join when accepting an invitation; null means this side creates the room (invite) or
	 * matches one (quick game).
	 */
	private String invRoomId = null;
	private int variant, minOpponents, maxOpponents;
	private boolean isInvitationMode = false;
	/**
	 * Built by createRoomProperties before any room request; startGame later changes its state
	 * entry to close the room.
	 */
	HashMap<String, Object> roomProperties;
	boolean isUDPEnabled = false;
	
	private String myId = null;
	private String opponentId = null;
	/**
	 * User names in the room, sorted so a name's position is that player's index; replaced by a
	 * new list on every connect.
	 */
	private ArrayList<String> arrIds = null;
	
	private InputSignal signal;
	private ConnectedState state;
	private IPluginCallbacks pIPlugin; 	// callbacks for extern
	
	private String apiKey;
	private String secretKey;

	public enum InputSignal {NONE, LEAVE_ROOM};
	public enum ConnectedState {CONNECTING, CONNECTED, JOINED_ROOM, STARTED_GAME, DISCONNECT, DISCONNECTED};
	
	//======== constructor
	public PluginAppWarp(String apiKey, String secretKey, boolean printLog, IPluginCallbacks pIntface) {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
		pIPlugin = pIntface;
		// Sets the process-wide log switch, so the most recently constructed instance decides
		// logging for all.
		LogUtils.PRINT_LOG = printLog;
		setState(ConnectedState.DISCONNECTED);
		setSignal(InputSignal.NONE);
	}
	//========================================
	private void initAppWarp() {
		LogUtils.printLog("===initAppWarp");
		// Listeners are added only here, inside the null check, so they are registered once per
		// instance; if initialization throws, warpClient stays null and the connect that follows
		// fails.
		if(warpClient == null) {
			try {
				WarpClient.initialize(apiKey, secretKey);
				warpClient = WarpClient.getInstance();
				warpClient.addConnectionRequestListener(new ConnectionListener(this));
				warpClient.addRoomRequestListener(new RoomListener(this));
				warpClient.addZoneRequestListener(new ZoneListener(this));
				warpClient.addNotificationListener(new NotificationListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void connectAppWarp() {
		LogUtils.printLog("===connectAppWarp state: " + state.toString());
		// A connect while one is already in flight, or with no client, gives status 15 and tears
		// down.
		if(warpClient != null && state != ConnectedState.CONNECTING) {
			setState(ConnectedState.CONNECTING);
			setSignal(InputSignal.NONE);
			arrIds = new ArrayList<String>();
			// Each connection uses a fresh 15-character hex user name, which is also the sort key
			// that fixes the player index.
			myId = getRandomHexString(15);
			LogUtils.printLog(">>>>> myId: " + myId);
			warpClient.connectWithUserName(myId);
		} else {
			pIPlugin.callbackStatusCode(15);
			disconnect();
		}
	}
	
	private void createRoomProperties() {
		roomProperties = new HashMap<String, Object>();
		// Invitation rooms key the variant as friendMode and quick-game rooms as mode; for
		// example, variant 3 in a quick game gives {mode="3", state="open"}, the map
		// joinRoomWithProperties is then asked to match.
		roomProperties.put(isInvitationMode ? "friendMode" : "mode", ""+variant);
		roomProperties.put("state", "open");
	}
	
	public void quickGame(int minOpponents, int maxOpponents, int variant) {
		LogUtils.printLog("===quickGame");
		// Clearing invitation state makes onConnectDone take the property-matching branch.
		isInvitationMode = false;
		invRoomId = null;
		this.minOpponents = minOpponents;
		this.maxOpponents = maxOpponents;
		this.variant = variant;
		initAppWarp();
		connectAppWarp();
	}
	
	public void invitePlayers(int minOpponents, int maxOpponents, int variant) {
		LogUtils.printLog("===invitePlayers");
		// Like quickGame, except onConnectDone creates a new room and, once it is joined, sends
		// its id out through sendInvitation.
		isInvitationMode = true;
		invRoomId = null;
		this.minOpponents = minOpponents;
		this.maxOpponents = maxOpponents;
		this.variant = variant;
		initAppWarp();
		connectAppWarp();
	}

	public void playInvitation(String roomId) {
		LogUtils.printLog("===playInvitation");
		isInvitationMode = true;
		// A non-null invRoomId makes onConnectDone join this room directly instead of creating
		// one.
		this.invRoomId = roomId;
		initAppWarp();
		connectAppWarp();
	}

	@Override
	public void onConnectDone(ConnectEvent event) {
		LogUtils.printLog("+++onConnectDone result: " + getStringStatusCode(event.getResult()));
		// Proceeds only if the connect succeeded, this object asked for it, and no leave was
		// requested in the meantime; a success in any other situation gives status 14 and
		// disconnects.
		if(event.getResult() == 0 && state == ConnectedState.CONNECTING && signal != InputSignal.LEAVE_ROOM) {
			setState(ConnectedState.CONNECTED);
			if (isInvitationMode) {
				createRoomProperties();
				if(invRoomId == null) {
					LogUtils.printLog("===createRoom variant: " + variant);
					// Creates a room for 2 users; onRoomCreated then joins it.
					warpClient.createRoom("game", "jalnoza", 2, roomProperties);
				} else {
					LogUtils.printLog("===joinInviteRoom");
					warpClient.joinRoom(invRoomId);
				}
			} else {
				LogUtils.printLog("===joinRoomWithProperties variant: " + variant);
				createRoomProperties();
				warpClient.joinRoomWithProperties(roomProperties);
			}
		} else if(event.getResult() == 0){
			pIPlugin.callbackStatusCode(14);
			disconnect();
		} else {
			// Failure codes go straight to the game; disconnect is skipped when the state is
			// already DISCONNECT, so a failed connect that follows a teardown does not start
			// another.
			pIPlugin.callbackStatusCode(event.getResult());
			if(state != ConnectedState.DISCONNECT)
				disconnect();
		}
	}

	@Override
	public void onJoinRoomDone(RoomEvent event) {
		LogUtils.printLog("+++onJoinRoom");
		if (event.getResult() == 0) {
			LogUtils.printLog("===subscribeRoom");
			roomId = event.getData().getId();
			// Only the inviting side, in invitation mode without an invRoomId, announces the room
			// id.
			if (isInvitationMode && invRoomId == null) pIPlugin.sendInvitation(roomId, variant);
			warpClient.subscribeRoom(roomId);
		// no matching room found: create one
		} else if (event.getResult() == 2 && !isInvitationMode) {
			LogUtils.printLog("===createRoom");
			warpClient.createRoom("game", "jalnoza", 2, roomProperties);
		} else {
			pIPlugin.callbackStatusCode(event.getResult());
			disconnect();
		}
	}

	@Override
	public void onRoomCreated(RoomEvent event) {
		LogUtils.printLog("+++onRoomCreated: " + event.getResult());
		if (event.getResult() == 0) {
			String tempRoomId = event.getData().getId();
			if(tempRoomId != null) {
				// The creator joins its own room, which re-enters onJoinRoomDone and continues
				// with subscribing.
				warpClient.joinRoom(tempRoomId);
			} else {
				disconnect();
			}
		} else {
			pIPlugin.callbackStatusCode(event.getResult());
			disconnect();
		}
	}

	@Override
	public void onRoomSubscribed(String roomId) {
		LogUtils.printLog("+++onRoomSubscribed: " + roomId);
		if (roomId != null) {
			// JOINED_ROOM must be set before the live-user query, because startGame accepts only
			// that state.
			setState(ConnectedState.JOINED_ROOM);
			warpClient.getLiveRoomInfo(roomId);
		} else
			disconnect();
	}
	
	@Override
	public void onGetLiveRoomInfo(String[] liveUsers) {
		LogUtils.printLog("+++onGetLiveRoomInfo");
		if (liveUsers != null) {
			LogUtils.printLog("liveUsers.length: " + liveUsers.length);
			// Two users already present means the other peer is waiting, so this side starts at
			// once; otherwise the start comes from onUserJoinedRoom.
			if (liveUsers.length == 2) {
				arrIds.clear(); 
				for (int i = 0; i < liveUsers.length; i++) {
					arrIds.add(liveUsers[i]); 
					if (!myId.equals(liveUsers[i])) opponentId = liveUsers[i];
				}
				// Sorting makes both peers agree: for example, ids "3a…" and "b1…" sort to index 0
				// and 1 on each side.
				Collections.sort(arrIds);
				startGame(arrIds.indexOf(myId));
			} else {
				// An invitee who finds fewer than two users gets status 12 and leaves rather than
				// waiting.
				if (isInvitationMode && invRoomId != null && liveUsers.length < 2) {
					pIPlugin.callbackStatusCode(12);
					disconnect();
				} else {
					waitForOtherUser();
				}				
			}
		} else {
			disconnect();
		}
	}

	@Override
	public void onUserJoinedRoom(String roomId, String userName) {
		LogUtils.printLog("+++onUserJoinedRoom userName: " + userName + " roomId : " + roomId);
		// Ignores join notices for other rooms and the notice for this user's own join.
		if(this.roomId != null && this.roomId.equals(roomId)) {
			if (!myId.equals(userName)) {
				arrIds.clear();
				arrIds.add(myId);
				arrIds.add(userName);
				opponentId = userName;
				Collections.sort(arrIds);
				startGame(arrIds.indexOf(myId)); 
			}
		}
	}

	
	private void startGame(int player) {
		LogUtils.printLog("+++startGame: " + player);
		// Rejects an index outside 0..1 (indexOf gives -1 if myId is absent) and any state except
		// JOINED_ROOM, which also blocks a second start after STARTED_GAME; both cases give status
		// 13.
		if (state == ConnectedState.JOINED_ROOM && player >= 0 && player <= 1) {
			if (player == 0) {
				// close your room
				roomProperties.put("state", "closed");
				// Only player 0 sends the update, so the room is closed once per game.
				warpClient.updateRoomProperties(roomId, roomProperties, null);
			}
			setState(ConnectedState.STARTED_GAME);
			pIPlugin.startGame(player);
		} else {
			pIPlugin.callbackStatusCode(13);
		}
	}
		
	
	@Override
	public void onResultUpdateReceived(String userName, HashMap<String, Object> properties) {
		LogUtils.printLog("+++onResultUpdateReceived: " + userName);
		
	}
	
	public void sendReliableMessage(byte[] msg) {
		// Outside JOINED_ROOM and STARTED_GAME, the message is dropped without notice.
		if(warpClient != null && (state == ConnectedState.JOINED_ROOM || state == ConnectedState.STARTED_GAME)) {
			warpClient.sendPrivateUpdate(opponentId, msg);
		}
	}
	
	private void waitForOtherUser() {
		// The game starts later from onUserJoinedRoom; this step only logs.
		LogUtils.printLog("+++waitForOtherUser");
	}

	@Override
	public void message(byte[] data) {
		// Room-wide updates carry no sender, so they are reported as index 0.
		pIPlugin.message(data, 0);
	}

	@Override
	public void message(String sender, byte[] data, boolean isUdp) {
		// The sender maps to its sorted position; a name not in arrIds gives -1.
		pIPlugin.message(data, arrIds.indexOf(sender));
	}
	
	@Override
	public void onUserLeftRoom(String roomId, String userName) {
		LogUtils.printLog("+++onUserLeftRoom userName:" + userName + " roomId: " + roomId);
		// A name not in arrIds reaches the game as player -1.
		pIPlugin.peerLeft(arrIds.indexOf(userName));
	}
	
	@Override
	public void onInitUDPDone() {
		isUDPEnabled = true;
	}
	
	public void onStop() {
		LogUtils.printLog("===onStop");
		// On stop, only quick-game sessions that have not started are dropped; invitation sessions
		// and running games stay connected.
		if (!isInvitationMode && (state == ConnectedState.CONNECTED || state == ConnectedState.JOINED_ROOM))		
			disconnect();
	}
	
	public void leaveGame() {
		LogUtils.printLog("===leaveGame");
		// The signal is set first, so a connect result that arrives later is refused in
		// onConnectDone.
		setSignal(InputSignal.LEAVE_ROOM);
		disconnect();
	}
	
	private void disconnect() {
		LogUtils.printLog("===disconnect");
		if(warpClient != null) {
			// Unsubscribe and leave are sent only in the in-room states, while the deleteRoom
			// below runs whenever a room id is held.
			if ((state == ConnectedState.JOINED_ROOM || state == ConnectedState.STARTED_GAME) && roomId != null) {
				LogUtils.printLog("unsubscribeRoom()");
				warpClient.unsubscribeRoom(roomId);
				warpClient.leaveRoom(roomId);
			}
			if(roomId != null && roomId.length() > 0) {
				LogUtils.printLog("deleteRoom()");
				warpClient.deleteRoom(roomId);
				// Clearing roomId stops a repeated disconnect from deleting again and makes
				// onUserJoinedRoom ignore late notices.
				roomId = null;
			}
			LogUtils.printLog("disconnect()");
			// DISCONNECT marks teardown in progress; onDisconnectDone moves it to DISCONNECTED.
			setState(ConnectedState.DISCONNECT);
			warpClient.disconnect();
		}
	}
	
	@Override
	public void onLeaveRoomDone() {
		LogUtils.printLog("+++onLeaveRoomDone");

		pIPlugin.onLeftRoom();
		// Clears LEAVE_ROOM once the server confirms the leave.
		setSignal(InputSignal.NONE);
	}
	
	@Override
	public void onDeleteRoomDone(RoomEvent event) {
		LogUtils.printLog("+++onDeleteRoomDone result: " + event.getResult());
	}
	
	@Override
	public void onDisconnectDone(ConnectEvent event) {
		LogUtils.printLog("=====onDisconnectDone");
		// A disconnect confirmation that arrives after a new connect began must not overwrite
		// CONNECTING, or the new onConnectDone would be refused with status 14.
		if(state != ConnectedState.CONNECTING) {
			setState(ConnectedState.DISCONNECTED);
			setSignal(InputSignal.NONE);
		}
	}
	
	/**
	 * Appends hex of random ints until the text is long enough, then cuts it; each int gives 1 to
	 * 8 hex digits, so 15 characters need two or more ints.
	 */
	private String getRandomHexString(int numchars){
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        while(sb.length() < numchars)
            sb.append(Integer.toHexString(r.nextInt()));
        return sb.toString().substring(0, numchars);
    }
	
	/**
	 * Turns client result codes into names for log output only; unknown codes print as "CODE: n".
	 */
	private String getStringStatusCode(int statusCode) {
		switch (statusCode) {
		  case 1:
			  return "AUTH_ERROR";
		  case 4:
			  return "BAD_REQUEST";
		  case 5:
			  return "CONNECTION_ERROR";
		  case 9:
			  return "CONNECTION_ERROR_RECOVERABLE";
		  case 3:
			  return "RESOURCE_MOVED";
		  case 2:
			  return "RESOURCE_NOT_FOUND";
		  case 7:
			  return "RESULT_SIZE_ERROR";
		  case 0:
			  return "SUCCESS";
		  case 8:
			  return "SUCCESS_RECOVERED";
		  case 6:
			  return "UNKNOWN_ERROR";
		  case 11:
			  return "AUTO_RECOVERING";
		  case 10:
			  return "USER_PAUSED_ERROR";
		  default: 
			  return "CODE: " + statusCode;
		}
	}
	
	/**
	 * Every state change goes through here, so each one is logged.
	 */
	public void setState(ConnectedState state) {
		LogUtils.printLog("+++setState: " + state.toString());
		this.state = state;
	}

	public void setSignal(InputSignal signal) {
		LogUtils.printLog("+++setSignal: " + signal.toString());
		this.signal = signal;
	}
}
