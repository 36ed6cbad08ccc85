/*
 * Real-time multiplayer operations: a quick game by opponent range, variant and role bitmask,
 * player invitations, and sending byte messages reliably or unreliably. Outcomes are meant for the
 * manager set through setOnlineMultiplayerManager.
 */
package com.jalnoza.seabattle.interfaces;

public interface IOnlineMultiplayerResolver {

    void setOnlineMultiplayerManager(IOnlineMultiplayerManager onlineMultiplayerManager);

    int getCountPlayers();

    void leaveGame();

    void quickGame(int minOpponents, int maxOpponents, int variant, long roleBitMask);

    void showInvitation();

    void invitePlayers(int minOpponents, int maxOpponents, int variant);

    void playInvitation(String invitationId);

    void acceptInvitation();

    void sendReliableMessage(byte[] data);

    void sendUnreliableMessage(byte[] data);

    /**
     * Takes an explicit length alongside the array, unlike the one-argument unreliable send.
     */
    void sendUnreliableMessage(byte[] data, int length);
}
