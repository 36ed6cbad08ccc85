/*
 * Passes WarpClient connection results on to an ICallbacksListener. Connect and disconnect events
 * go through unchanged, while a UDP init result reaches the target only when it is zero.
 */
package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.beltenor.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;

public class ConnectionListener implements ConnectionRequestListener {
	private ICallbacksListener callBack;

	public ConnectionListener(ICallbacksListener callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public void onConnectDone(ConnectEvent event) {
		callBack.onConnectDone(event);
	}

	@Override
	public void onDisconnectDone(ConnectEvent event) {
		callBack.onDisconnectDone(event);
	}

	@Override
	public void onInitUDPDone(byte result) {
		// Any non-zero UDP init result is dropped, so the target hears only of success, and
		// PluginAppWarp.isUDPEnabled stays false otherwise.
		if(result == 0)
			callBack.onInitUDPDone();
	}
}
