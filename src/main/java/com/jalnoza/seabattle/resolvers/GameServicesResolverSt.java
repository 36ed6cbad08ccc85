/*
 * Implements the game-services resolver with no service behind it. The two status queries always
 * report true. Every other method returns without doing anything, from sign-in and lifecycle hooks
 * to leaderboards, achievements and snapshots. Nothing is stored, so no call changes the result of
 * a later one, and callers may invoke the methods in any order.
 */
package com.jalnoza.seabattle.resolvers;

import com.badlogic.gdx.graphics.Pixmap;
import com.jalnoza.seabattle.interfaces.IGameServicesManager;
import com.jalnoza.seabattle.interfaces.IGameServicesResolver;

public class GameServicesResolverSt implements IGameServicesResolver {
    @Override
    public boolean isGooglePlayServicesAvailable() {
        return true;
    }

    @Override
    public boolean isSignedIn() {
        return true;
    }

    @Override
    public void setGameServicesManager(IGameServicesManager gameServicesManager) {

    }

    @Override
    public void onActivityResult(Object... args) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void signIn() {

    }

    @Override
    public void signOut() {

    }

    @Override
    public void submitScore(String leaderboardId, long score) {

    }

    @Override
    public void submitScore(String leaderboardId, long score, String message) {

    }

    @Override
    public void showLeaderboardAllTime(String leaderboardId) {

    }

    @Override
    public void showLeaderboardWeekly(String leaderboardId) {

    }

    @Override
    public void showLeaderboardDaily(String leaderboardId) {

    }

    @Override
    public void showAllLeaderboards() {

    }

    @Override
    public void unlockAchievement(String achievementId) {

    }

    @Override
    public void showAchievements() {

    }

    @Override
    public void saveSnapshot(String snapshotName, Pixmap image, String message, long progressValue, byte[] data) {

    }

    @Override
    public void saveSnapshot(String snapshotTitle, String snapshotName, long progressValue, byte[] data) {

    }

    @Override
    public void loadSnapshot(String snapshotName) {

    }

    @Override
    public void showSnapshots(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {

    }

    @Override
    public void incLeaderboardScoreAllTime(String leaderboardId) {

    }

    @Override
    public void incLeaderboardScoreAllTime(String leaderboardId, String suffix) {

    }

    @Override
    public void incLeaderboardScoreWeekly(String leaderboardId) {

    }

    @Override
    public void incLeaderboardScoreWeekly(String leaderboardId, String suffix) {

    }

    @Override
    public void incLeaderboardScoreDaily(String leaderboardId) {

    }

    @Override
    public void incLeaderboardScoreDaily(String leaderboardId, String suffix) {

    }

    @Override
    public void getLeaderboardScoreAllTime(String leaderboardId) {

    }

    @Override
    public void getLeaderboardScoreWeekly(String leaderboardId) {

    }

    @Override
    public void getLeaderboardScoreDaily(String leaderboardId) {

    }

    @Override
    public void loadTopScoresAllTime(String leaderboardId, int maxResults) {

    }

    @Override
    public void loadTopScoresWeekly(String leaderboardId, int maxResults) {

    }

    @Override
    public void loadTopScoresDaily(String leaderboardId, int maxResults) {

    }

    @Override
    public void loadPlayerCenteredScoresAllTime(String leaderboardId, int maxResults) {

    }

    @Override
    public void loadPlayerCenteredScoresWeekly(String leaderboardId, int maxResults) {

    }

    @Override
    public void loadPlayerCenteredScoresDaily(String leaderboardId, int maxResults) {

    }
}
