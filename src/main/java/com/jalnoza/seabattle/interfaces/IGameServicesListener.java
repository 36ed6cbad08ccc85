/*
 * Abstract base in which every method is empty, so a subclass overrides only the game-services
 * notifications it handles. These cover status codes, sign-in changes, leaderboard scores, room
 * and invitation events, match messages, and peer departures with the remaining participant count.
 */
package com.jalnoza.seabattle.interfaces;

public abstract class IGameServicesListener{

    public IGameServicesListener() {
    }

    public void callbackStatusCode(int statusCode) {
    }

    public void leaderboardScore(String leaderboard, long score) {
    }

    public void onLeftRoom() {
    }

    public void signedIn() {
    }

    public void signedOut() {
    }

    public void closeDefaultRoomUI() {

    }

    public void startGame(int state) {

    }

    public void invitationReceived(String mInvitationId, int invitationId) {

    }

    public void inWaitScene(String client) {

    }

    public void inGame(int variantGame) {

    }

    public void readMessage(String data) {

    }

    public void peerLeft(int remainingParticipants) {

    }

    public void acceptedInvitation(int state) {

    }
}
