/*
 * Callbacks PluginAppWarp raises toward the game: payloads with a player index, game start,
 * departures, status codes and invitations.
 */
package com.jalnoza.pl_appwarp;

public interface IPluginCallbacks {
	void message (byte[] data, int idx);
	void startGame(int player);
	void onLeftRoom();
	void peerLeft(int player);
	void callbackStatusCode (int code);
	void sendInvitation(String roomId, int gameType);
}
