/*
 * PluginGameServices calls only callbackStatusCode, signedOut and the three onFailure methods.
 */
package com.jalnoza.pl_game_services;

import java.util.List;

/** STAND-IN (see PluginGameServices): what the game-services plug-in reports to its host. */
public interface IPluginCallbacks {
    void signedIn();

    void signedOut();

    void callbackStatusCode(int statusCode);

    void onLeaderboardScore(String leaderboardID, long score);

    void onFailureLoadPlayerCenteredScores(String leaderboardID);

    void onFailureLoadTopScores(String leaderboardID);

    void onSuccessSubmitScoreForInc(String leaderboardID);

    void onFailureSubmitScoreForInc(String leaderboardID, String error);

    void receivedCenteredPlayersInfo(String leaderboardID, List<LeaderboardPlayerInfo> listLPInfo);

    void receivedTopPlayersInfo(String leaderboardID, List<LeaderboardPlayerInfo> listLPInfo);

    void onLoadedSnapshot(String snapshotName, byte[] data);

    void createNewSnapshot();
}
