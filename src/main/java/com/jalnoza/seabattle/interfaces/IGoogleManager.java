/*
 * Callbacks through which the online play layer reports to the game: sign-in, connection,
 * invitations, messages, peers leaving, scores and saved games.
 */
package com.jalnoza.seabattle.interfaces;

public interface IGoogleManager {
    void signed();

    void connect(int index);

    void score(long score);

    void invitation(String invId);

    void inGame(String s);

    /**
     * GoogleManager hands these raw bytes to GoogleData.readMessageData.
     */
    void message(byte[] buf);

    void readMessage(String s);

    void start(String s);

    void restart(String s);

    void peerLeft(int playerIndex);

    void leftRoom();

    void variant(int variant);

    void playerData(String s);

    void serverScore(String s);

    void onStop();

    void loadedGame(String s);

    void savedGame();

}
