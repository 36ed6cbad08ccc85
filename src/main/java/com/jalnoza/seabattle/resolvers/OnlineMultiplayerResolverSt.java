/*
 * Implements the online multiplayer resolver with no connection behind it. Matchmaking,
 * invitations, messaging and leaving all return at once. The manager passed in is not stored, so
 * no events ever flow back to it.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IOnlineMultiplayerManager;
import com.jalnoza.seabattle.interfaces.IOnlineMultiplayerResolver;

public class OnlineMultiplayerResolverSt implements IOnlineMultiplayerResolver {
    @Override
    public void setOnlineMultiplayerManager(IOnlineMultiplayerManager onlineMultiplayerManager) {

    }

    @Override
    public void quickGame(int minAutoMatch, int maxAutoMatch, int variant, long exclusiveBitMask) {

    }

    @Override
    public void invitePlayers(int minPlayers, int maxPlayers, int variant) {

    }

    @Override
    public void playInvitation(String invitationId) {

    }

    @Override
    public void acceptInvitation() {

    }

    @Override
    public void showInvitation() {

    }

    @Override
    public void sendUnreliableMessage(byte[] data, int recipient) {

    }

    @Override
    public void sendUnreliableMessage(byte[] data) {

    }

    @Override
    public void sendReliableMessage(byte[] data) {

    }

    @Override
    public void leaveGame() {

    }

    @Override
    public int getCountPlayers() {
        return 0;
    }
}
