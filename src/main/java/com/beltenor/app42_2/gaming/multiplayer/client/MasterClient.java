/*
 * Process-wide client for a master server that tracks a numeric connection state and fans results
 * out to registered MasterRequestListener objects. initialize must run first to create the
 * singleton; connect then starts a MasterChannel on a new thread, which calls back onConnect,
 * onResponse and onNotify from that thread. getAllServers and sendCustomMessage build
 * WarpRequestMessage objects and queue them on the channel only while the state is 0. Connection
 * and disconnection results reach listeners as byte codes through fireConnectionEvent and
 * fireDisconnectEvent.
 */
package com.beltenor.app42_2.gaming.multiplayer.client;

import com.beltenor.app42_2.gaming.multiplayer.client.events.AllServerEvent;
import com.beltenor.app42_2.gaming.multiplayer.client.listener.MasterRequestListener;
import com.beltenor.app42_2.gaming.multiplayer.client.message.WarpNotifyMessage;
import com.beltenor.app42_2.gaming.multiplayer.client.message.WarpRequestMessage;
import com.beltenor.app42_2.gaming.multiplayer.client.message.WarpResponseMessage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MasterClient {

	/**
	 * Set only by initialize; getInstance throws until then, and MasterChannel's constructor
	 * fetches it through getInstance.
	 */
	private static MasterClient _instance;
	private String masterServerHost;
	private int masterServerPort;
	private int sessionId = 0;
	private MasterChannel masterChannel;
	/**
	 * Counted in characters of the message's default-charset decoding, not in bytes.
	 */
	private int MAX_MESSAGE_SIZE=500;

	private Set<MasterRequestListener> masterServerRequestListeners = Collections
			.synchronizedSet(new HashSet<MasterRequestListener>());

	/**
	 * Starts at 2; connect sets 1, onConnect(true) sets 0, and disconnect or a failed connect sets
	 * 2 again. State 3 is tested but never assigned in this class.
	 */
	private int connectionState = 2;

	private MasterClient() {

	}

	public static MasterClient getInstance() throws Exception {
		if (_instance == null) {
			throw new Exception("WarpClient not initialized!");
		}

		return _instance;
	}

	/**
	 * Returns 0 when the instance is created; returns 4 when the host is null, the port is 0, or
	 * an instance exists, so a second call keeps the first host and port.
	 */
	public static byte initialize(String serverHost, int serverPort) {
		if (_instance == null) {
			if (serverHost == null || serverPort == 0) {
				return 4;
			} else {
			_instance = new MasterClient();
			MasterClient gClient = (MasterClient) _instance;
			gClient.masterServerHost = serverHost;
			gClient.masterServerPort = serverPort;
			return 0;
			}
		}

		return 4;
	}


	public void addMasterServerRequestListener(MasterRequestListener listener) {
		masterServerRequestListeners.add(listener);
	}

	public void removeMasterServerRequestListener(MasterRequestListener listener) {
		masterServerRequestListeners.remove(listener);
	}

	/**
	 * Proceeds only from state 2 or 3, otherwise firing connection event 4; the thread is
	 * non-daemon, and the outcome arrives later through onConnect.
	 */
	public void connect() {
		if (this.connectionState != 2 &&
				this.connectionState != 3) {
			fireConnectionEvent((byte) 4);
		} else {
			try {
				this.connectionState = 1;
				masterChannel = new MasterChannel(masterServerHost,masterServerPort);
				Thread thread = new Thread(masterChannel);
				thread.setDaemon(false);
				thread.start();

			} catch (Exception e) {
				fireConnectionEvent((byte) 5);
			}
		}

	}


	/**
	 * Acts in any state other than 2 or 3, including 1 while a connect is in progress; once the
	 * state is 2, a later onConnect(false) from the channel thread fires nothing.
	 */
	public void disconnect() {
		if ((this.connectionState != 2 &&
				this.connectionState != 3)) {
			this.sessionId=0;
			masterChannel.disconnect();
			this.connectionState = 2;
			fireDisconnectEvent((byte) 0);
		} else {
			fireDisconnectEvent((byte) 4);
		}
	}

	public int getConnectionState() {
		return this.connectionState;
	}

	/**
	 * Only request type 1 is handled; if building the event throws, listeners still get an
	 * AllServerEvent with code 6 and null data.
	 */
	protected void onResponse(WarpResponseMessage warpResponse) {
		int reqType = warpResponse.getRequestType();
		switch (reqType) {
		case 1:
			AllServerEvent allServerStats;
			try {
				allServerStats = AllServerEvent
						.buildAllServerEvent(warpResponse);
			} catch (Exception e) {
				allServerStats = new AllServerEvent(
						(byte) 6, null);
			}
			for (MasterRequestListener masterRequestListener : masterServerRequestListeners) {
				masterRequestListener.onGetAllServerDone(allServerStats);
			}
			break;	
		default:
			break;
		}
	}
	/**
	 * Only update type 10 is forwarded, passing the raw payload bytes to each listener.
	 */
	void onNotify(WarpNotifyMessage warpNotifyMessage) {
		switch (warpNotifyMessage.getUpdateType()) {
		case 10:
			for (MasterRequestListener masterRequestListener : masterServerRequestListeners) {
				masterRequestListener.onCustomMessageReceived(warpNotifyMessage
						.getPayLoad());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Traced cases for a failure: from 3 it goes to 2 with disconnect event 0; from 0 or 1 it goes
	 * to 2 with connection event 5; from 2 no event fires.
	 */
	void onConnect(boolean isSuccess) {
		if (isSuccess)  {
			connectionState = 0;
			fireConnectionEvent((byte) 0);
		}
		else {
			if (this.connectionState == 3) {
				connectionState = 2;
				fireDisconnectEvent((byte) 0);
			} else if (connectionState != 2) {
				connectionState = 2;
				fireConnectionEvent((byte) 5);
			}
		}
	}

	public void getAllServers() {
		if(!isNotConnected()){
			// Request type 1 with an empty payload, so the length argument is 0.
			WarpRequestMessage warpRequestMessage = new WarpRequestMessage((byte)1,sessionId,0,(byte)0,(byte)3,(byte)0,"".getBytes().length,"".getBytes());
			masterChannel.SendRequest(warpRequestMessage);
		} else{
			// While not connected, no request is sent and listeners are answered at once with code
			// 5.
			AllServerEvent event = new AllServerEvent((byte)5,null);
			for (MasterRequestListener masterRequestListener : masterServerRequestListeners) {
				masterRequestListener.onGetAllServerDone(event);
			}
		}
	}
	
	public void sendCustomMessage(byte[] cusMessage){
		if(!isNotConnected()&&cusMessage!=null){
				// A message that is too long, null, or sent while not connected is dropped with no
				// event to listeners.
				if(new String(cusMessage).length()<=MAX_MESSAGE_SIZE){
			WarpRequestMessage warpRequestMessage = new WarpRequestMessage((byte)3,sessionId,0,(byte)0,(byte)3,(byte)2,cusMessage.length,cusMessage);
			masterChannel.SendRequest(warpRequestMessage);
		}

			}
	}


	private void fireConnectionEvent(byte result) {
		Object[] loopObjects;
		// Looping over a toArray snapshot lets listeners add or remove listeners during dispatch;
		// the contains check skips any removed since the snapshot.
		loopObjects = masterServerRequestListeners.toArray();
		for (int index = 0; index < loopObjects.length; index++) {
			MasterRequestListener masterRequestListener = (MasterRequestListener) loopObjects[index];
			if (masterServerRequestListeners.contains(masterRequestListener)) {
				masterRequestListener.onConnectDone(result);
			}
		}

	}

	private void fireDisconnectEvent(byte result) {
		Object[] loopObjects;
		loopObjects = masterServerRequestListeners.toArray();
		for (int index = 0; index < loopObjects.length; index++) {
			MasterRequestListener masterRequestListener = (MasterRequestListener) loopObjects[index];
			if (masterServerRequestListeners.contains(masterRequestListener)) {
				masterRequestListener.onDisconnectDone(result);
			}
		}

	}

	private boolean isNotConnected() {
		// Only state 0 counts as connected.
		return !(this.getConnectionState() == 0);
	}
	
	private boolean isNull(String payLoad) {
		return (payLoad == null) ;
	}

}
