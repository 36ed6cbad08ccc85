/*
 * Platform calls for sign-in, achievements, leaderboards and saved-game snapshots. Leaderboard
 * operations come in daily, weekly and all-time variants for showing, reading, incrementing, and
 * loading top or player-centred pages. Results are meant for the IGameServicesManager given to
 * setGameServicesManager. The closing methods let the host forward its lifecycle events.
 */
package com.jalnoza.seabattle.interfaces;

import com.badlogic.gdx.graphics.Pixmap;

public interface IGameServicesResolver {

    void setGameServicesManager(IGameServicesManager manager);

    boolean isGooglePlayServicesAvailable();

    void signIn();

    void signOut();

    boolean isSignedIn();

    void unlockAchievement(String achievementId);

    void showAchievements();

    void submitScore(String leaderboardId, long score);

    /**
     * Adds a netScore string to the numeric score; the two-argument form omits it. The same
     * pairing recurs in each incLeaderboardScore variant.
     */
    void submitScore(String leaderboardId,long score, String netScore);

    void showAllLeaderboards();

    void showLeaderboardDaily(String leaderboardId);

    void showLeaderboardWeekly(String leaderboardId);

    void showLeaderboardAllTime(String leaderboardId);

    void getLeaderboardScoreDaily(String leaderboardId);

    void getLeaderboardScoreWeekly(String leaderboardId);

    void getLeaderboardScoreAllTime(String leaderboardId);

    void incLeaderboardScoreDaily(String leaderboardId);

    void incLeaderboardScoreDaily(String leaderboardId, String netScore);

    void incLeaderboardScoreWeekly(String leaderboardId);

    void incLeaderboardScoreWeekly(String leaderboardId, String netScore);

    void incLeaderboardScoreAllTime(String leaderboardId);

    void incLeaderboardScoreAllTime(String leaderboardId, String netScore);

    /**
     * Untyped varargs, so the host and the implementation must agree on the order and type of the
     * forwarded activity-result values.
     */
    void onActivityResult(Object... params);

    void loadSnapshot(String openState);

    void saveSnapshot(String openState, String description, long progressValue, byte[] data);

    /**
     * Same as the other saveSnapshot, but also takes a libGDX Pixmap image as its second argument.
     */
    void saveSnapshot(String openState, Pixmap scaleImage, String description, long progressValue, byte[] data);

    void showSnapshots(String title, boolean showBtnNewSnapshot, boolean showBtnDeleteSnapshot, int btnSnapshotsListIndex);

    /**
     * Each load method takes a leaderboard id and an int results argument. Top-score outcomes
     * arrive through receivedTopPlayersInfo or onFailureLoadTopScores on the manager.
     */
    void loadTopScoresWeekly(String leaderboardId, int results);

    void loadTopScoresAllTime(String leaderboardId, int results);

    void loadTopScoresDaily(String leaderboardId, int results);

    void loadPlayerCenteredScoresWeekly(String leaderboardId, int results);

    void loadPlayerCenteredScoresAllTime(String leaderboardId, int results);

    void loadPlayerCenteredScoresDaily(String leaderboardId, int results);

    void onPause();

    void onStart();

    void onResume();

    void onStop();

    void onDestroy();
}
