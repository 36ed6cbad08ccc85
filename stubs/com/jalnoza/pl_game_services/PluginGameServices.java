/*
 * Every answer is fixed and none reaches a service: requests are logged and their callbacks posted
 * to the main looper, so a callback never runs inside the call that caused it.
 */
package com.jalnoza.pl_game_services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * STAND-IN for the maker's game-services plug-in (sign-in, achievements, leaderboards, saved games)
 * over a sign-in service that is not here. No player is signed in and none can be: sign-in fails
 * with SIGN_IN_FAILED, and every request that needs a player is refused (SIGN_IN_REQUIRED, or the
 * request's own failure callback). Each request is written to the device log (tag
 * "PluginGameServices"). Results come on the main thread, as the service's do.
 */
public class PluginGameServices {

    public static final int SIGN_IN_REQUIRED = 4;
    public static final int SIGN_IN_FAILED = 12500;
    private static final String TAG = "PluginGameServices";

    private final IPluginCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every argument but callbacks is ignored, so autoSignIn starts no sign-in.
     */
    public PluginGameServices(Activity activity, RelativeLayout layout, boolean autoSignIn, boolean debug, IPluginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    private void refuse(String request) {
        refuse(request, () -> callbacks.callbackStatusCode(SIGN_IN_REQUIRED));
    }

    private void refuse(String request, Runnable failure) {
        Log.i(TAG, request + ": sign-in required");
        handler.post(failure);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Fixed false in this stub, whatever the device has installed.
     */
    public boolean isGooglePlayServicesAvailable() {
        return false;
    }

    public void signIn() {
        Log.i(TAG, "signIn: failed");
        handler.post(() -> callbacks.callbackStatusCode(SIGN_IN_FAILED));
    }

    /**
     * Posts signedOut even though signedIn is never sent.
     */
    public void signOut() {
        handler.post(callbacks::signedOut);
    }

    public boolean isSignedIn() {
        return false;
    }

    public void showAchievements() {
        refuse("showAchievements");
    }

    public void unlockAchievement(String achievementID) {
        refuse("unlockAchievement " + achievementID);
    }

    public void showAllLeaderboards() {
        refuse("showAllLeaderboards");
    }

    public void showLeaderboardDaily(String leaderboardID) {
        refuse("showLeaderboardDaily " + leaderboardID);
    }

    public void showLeaderboardWeekly(String leaderboardID) {
        refuse("showLeaderboardWeekly " + leaderboardID);
    }

    public void showLeaderboardAllTime(String leaderboardID) {
        refuse("showLeaderboardAllTime " + leaderboardID);
    }

    public void submitScore(String leaderboardID, long score) {
        refuse("submitScore " + leaderboardID);
    }

    public void submitScore(String leaderboardID, long score, String tag) {
        refuse("submitScore " + leaderboardID);
    }

    public void getLeaderboardScoreDaily(String leaderboardID) {
        refuse("getLeaderboardScoreDaily " + leaderboardID);
    }

    public void getLeaderboardScoreWeekly(String leaderboardID) {
        refuse("getLeaderboardScoreWeekly " + leaderboardID);
    }

    public void getLeaderboardScoreAllTime(String leaderboardID) {
        refuse("getLeaderboardScoreAllTime " + leaderboardID);
    }

    public void incLeaderboardScoreDaily(String leaderboardID) {
        refuse("incLeaderboardScoreDaily " + leaderboardID, () -> callbacks.onFailureSubmitScoreForInc(leaderboardID, "sign-in required"));
    }

    public void incLeaderboardScoreWeekly(String leaderboardID) {
        refuse("incLeaderboardScoreWeekly " + leaderboardID, () -> callbacks.onFailureSubmitScoreForInc(leaderboardID, "sign-in required"));
    }

    public void incLeaderboardScoreAllTime(String leaderboardID) {
        refuse("incLeaderboardScoreAllTime " + leaderboardID, () -> callbacks.onFailureSubmitScoreForInc(leaderboardID, "sign-in required"));
    }

    public void incLeaderboardScoreDaily(String leaderboardID, String tag) {
        refuse("incLeaderboardScoreDaily " + leaderboardID, () -> callbacks.onFailureSubmitScoreForInc(leaderboardID, "sign-in required"));
    }

    public void incLeaderboardScoreWeekly(String leaderboardID, String tag) {
        refuse("incLeaderboardScoreWeekly " + leaderboardID, () -> callbacks.onFailureSubmitScoreForInc(leaderboardID, "sign-in required"));
    }

    public void incLeaderboardScoreAllTime(String leaderboardID, String tag) {
        refuse("incLeaderboardScoreAllTime " + leaderboardID, () -> callbacks.onFailureSubmitScoreForInc(leaderboardID, "sign-in required"));
    }

    public void loadPlayerCenteredScoresDaily(String leaderboardID, int max) {
        refuse("loadPlayerCenteredScores " + leaderboardID, () -> callbacks.onFailureLoadPlayerCenteredScores(leaderboardID));
    }

    public void loadPlayerCenteredScoresWeekly(String leaderboardID, int max) {
        refuse("loadPlayerCenteredScores " + leaderboardID, () -> callbacks.onFailureLoadPlayerCenteredScores(leaderboardID));
    }

    public void loadPlayerCenteredScoresAllTime(String leaderboardID, int max) {
        refuse("loadPlayerCenteredScores " + leaderboardID, () -> callbacks.onFailureLoadPlayerCenteredScores(leaderboardID));
    }

    public void loadTopScoresDaily(String leaderboardID, int max) {
        refuse("loadTopScores " + leaderboardID, () -> callbacks.onFailureLoadTopScores(leaderboardID));
    }

    public void loadTopScoresWeekly(String leaderboardID, int max) {
        refuse("loadTopScores " + leaderboardID, () -> callbacks.onFailureLoadTopScores(leaderboardID));
    }

    public void loadTopScoresAllTime(String leaderboardID, int max) {
        refuse("loadTopScores " + leaderboardID, () -> callbacks.onFailureLoadTopScores(leaderboardID));
    }

    public void saveSnapshot(String snapshotName, String description, long playedTime, byte[] data) {
        refuse("saveSnapshot " + snapshotName);
    }

    public void saveSnapshot(String snapshotName, Bitmap cover, String description, long playedTime, byte[] data) {
        refuse("saveSnapshot " + snapshotName);
    }

    /**
     * No data arrives: onLoadedSnapshot and createNewSnapshot are never called, only
     * callbackStatusCode with SIGN_IN_REQUIRED.
     */
    public void loadSnapshot(String snapshotName) {
        refuse("loadSnapshot " + snapshotName);
    }

    public void showSnapshots(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        refuse("showSnapshots");
    }
}
