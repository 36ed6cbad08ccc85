/*
 * Receiver for real-time multiplayer results: status codes, leaving the room, game start,
 * invitations received or created, incoming messages as a byte buffer plus length, and departures
 * with the remaining participant count.
 */
package com.jalnoza.seabattle.interfaces;

public interface IOnlineMultiplayerManager {

    public abstract void callbackStatusCode(int statusCode);

    public abstract void onLeftRoom();

    public abstract void startGame(int state);

    public abstract void invitationReceived(String mInvitationId, int invitationId);

    public abstract void message(byte[] data, int length);

    public abstract void peerLeft(int remainingParticipants);

    public abstract void invitationCreated(String invitationId, int state);
}
