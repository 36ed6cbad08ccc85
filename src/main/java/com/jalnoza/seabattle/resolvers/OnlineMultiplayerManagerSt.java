/*
 * Receives online multiplayer events (game start, incoming messages, peers leaving, invitations
 * and status codes) and ignores each one, so every call returns with no effect and no state is
 * kept.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IOnlineMultiplayerManager;

public class OnlineMultiplayerManagerSt implements IOnlineMultiplayerManager {
    @Override
    public void startGame(int currentVariant) {

    }

    @Override
    public void message(byte[] message, int senderIndex) {

    }

    @Override
    public void peerLeft(int peerIndex) {

    }

    @Override
    public void onLeftRoom() {

    }

    @Override
    public void invitationReceived(String invitationId, int errorCode) {

    }

    @Override
    public void invitationCreated(String invitationId, int errorCode) {

    }

    @Override
    public void callbackStatusCode(int statusCode) {

    }
}
