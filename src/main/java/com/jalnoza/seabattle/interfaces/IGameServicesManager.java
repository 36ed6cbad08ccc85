/*
 * Receiver for game-services results: status codes, sign-in changes, saved-game snapshots
 * delivered as an open-state string plus raw bytes, and leaderboard score submissions and queries.
 * Each leaderboard result carries its leaderboard id, so results for different boards can be told
 * apart.
 */
package com.jalnoza.seabattle.interfaces;

import com.jalnoza.seabattle.data.LeaderboardPlayer;

import java.util.List;

public interface IGameServicesManager {

    public abstract void callbackStatusCode(int statusCode);

    public abstract void createNewSnapshot();

    public abstract void onLoadedSnapshot(String openState, byte[] data);

    public abstract void signedIn();

    public abstract void signedOut();

    public abstract void onLeaderboardScore(String leaderboard, long score);

    void onSuccessSubmitScoreForInc(String leaderboardId);

    void onFailureSubmitScoreForInc(String leaderboardId, String message);

    void onFailureLoadTopScores(String leaderboardId);

    /**
     * Both the top-score and the player-centred results arrive as a LeaderboardPlayer list paired
     * with the leaderboard id. Each has its own failure callback.
     */
    void receivedTopPlayersInfo(String leaderboardId, List<LeaderboardPlayer> topPlayersList);

    void onFailureLoadPlayerCenteredScores(String leaderboardId);

    void receivedCenteredPlayersInfo(String leaderboardId, List<LeaderboardPlayer> leaderboardPlayerList);

}
