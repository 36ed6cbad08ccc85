/*
 * Declares the calls the game makes to the online services: lifecycle hooks, sign-in, room
 * creation and invitations, message sending, achievements, leaderboards, saved games and server
 * scores. It is paired with IGoogleManager, which setGoogleManager supplies as the callback
 * target.
 */
package com.jalnoza.seabattle.interfaces;

public interface IGoogleResolver {
    void setGoogleManager(IGoogleManager pIGoogleManager);

    void onStart();

    void onStop();

    void onActivityResult(Object... vars);

    void signIn();

    void signOut();

    boolean isSignedIn();

    void quickGame(long variant);

    void quickGame(int minimum, int maximum, long variant);

    void invitePlayers();

    void showInvitations();

    void acceptInvitation();

    void getInvitation();

    void setMode(int mod);

    int getCountPlayers();

    /**
     * GoogleManager sends the nickname through this as 'N' plus Data.NICKNAME, the same
     * type-letter scheme that BluetoothData decodes.
     */
    void sendReliableMessage(String s);

    void sendUnreliableMessage(String s);

    /**
     * Overload that takes a player index as the target.
     */
    void sendUnreliableMessage(String s, int index);

    void leaveGame();

    void unlockAchievement(String achievementId);

    void showAchievements();

    void submitScore(String leaderboardId, long score);

    void showLeaderboards();

    void getScore(String leaderboardId);

    void incScore(String achievementId);

    void loadGame(String fileName);

    void saveGame(String fileName, String s);

    void incServerScore(String game, String player);

    void setServerScore(String game, int victoryCounter, int lossCounter);

    void getServerScore();
}
