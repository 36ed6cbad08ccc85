/*
 * Implements IGoogleResolver with empty bodies and fixed returns: it reports the user as signed in
 * with zero players, sends nothing and never calls back. Because setGoogleManager keeps no
 * reference, none of GoogleManager's callbacks, such as connect or message, are triggered from
 * here, so GoogleManager's online setup never starts through this class.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IGoogleManager;
import com.jalnoza.seabattle.interfaces.IGoogleResolver;

public class GoogleResolver implements IGoogleResolver {
    /**
     * The manager is dropped, and nothing here calls it.
     */
    @Override
    public void setGoogleManager(IGoogleManager pIGoogleManager) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(Object... vars) {

    }

    @Override
    public void signIn() {

    }

    @Override
    public void signOut() {

    }

    /**
     * Always true, so code gated on sign-in goes ahead even though signIn does nothing.
     */
    @Override
    public boolean isSignedIn() {
        return true;
    }

    @Override
    public void quickGame(long variant) {

    }

    @Override
    public void quickGame(int minimum, int maximum, long variant) {
    }

    @Override
    public void invitePlayers() {

    }

    @Override
    public void showInvitations() {

    }

    @Override
    public void acceptInvitation() {

    }

    /**
     * GoogleManager.checkConnectOnline calls this on every invocation; here the call has no
     * effect.
     */
    @Override
    public void getInvitation() {

    }

    @Override
    public void setMode(int mod) {

    }

    @Override
    public int getCountPlayers() {
        // Always 0, whatever room or mode is set.
        return 0;
    }

    /**
     * GoogleManager's nickname messages end here and are discarded.
     */
    @Override
    public void sendReliableMessage(String message) {

    }

    @Override
    public void sendUnreliableMessage(String message) {

    }

    @Override
    public void sendUnreliableMessage(String message, int index) {

    }

    @Override
    public void leaveGame() {

    }

    @Override
    public void unlockAchievement(String achievementId) {

    }

    @Override
    public void showAchievements() {

    }

    /**
     * Scores, achievements and leaderboard requests go nowhere, and score is never called back.
     */
    @Override
    public void submitScore(String leaderboardId, long score) {

    }

    @Override
    public void showLeaderboards() {

    }

    @Override
    public void getScore(String leaderboardId) {

    }

    @Override
    public void incScore(String achievementId) {

    }

    /**
     * No saved game is read or written, so loadedGame and savedGame never fire.
     */
    @Override
    public void loadGame(String fileName) {

    }

    @Override
    public void saveGame(String fileName, String s) {

    }

    @Override
    public void incServerScore(String game, String player) {

    }

    /**
     * Server score counters are neither stored nor sent, and serverScore is never called back.
     */
    @Override
    public void setServerScore(String game, int victoryCounter, int lossCounter) {

    }

    @Override
    public void getServerScore() {

    }

}
