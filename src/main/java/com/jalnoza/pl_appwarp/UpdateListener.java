/*
 * Listener for update-send results; both callbacks are empty, so the results of sent private and
 * room updates are not acted on.
 */
package com.jalnoza.pl_appwarp;

import com.beltenor.app42.gaming.multiplayer.client.listener.UpdateRequestListener;

public class UpdateListener implements UpdateRequestListener {
	private ICallbacksListener callBack;
	
	public UpdateListener(ICallbacksListener callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public void onSendPrivateUpdateDone(byte result) {}

	@Override
	public void onSendUpdateDone(byte result) {}

}
