/*
 * Receives game service results and ignores each one, because every body is empty. This covers
 * sign-in changes, snapshot loads, leaderboard pages, score submissions and status codes.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.data.LeaderboardPlayer;
import com.jalnoza.seabattle.interfaces.IGameServicesManager;

import java.util.List;

public class GameServicesManagerSt implements IGameServicesManager {
    @Override
    public void callbackStatusCode(int statusCode) {


    }

    @Override
    public void signedIn() {

    }

    @Override
    public void signedOut() {

    }


    /**
     * Loaded snapshot bytes are dropped, so no saved progress is restored through this class.
     */
    @Override
    public void onLoadedSnapshot(String nameSnapshot, byte[] data) {

    }

    @Override
    public void createNewSnapshot() {

    }

    @Override
    public void receivedTopPlayersInfo(String leaderboardID, List<LeaderboardPlayer> list) {

    }

    @Override
    public void receivedCenteredPlayersInfo(String leaderboardID, List<LeaderboardPlayer> list) {

    }

    @Override
    public void onFailureLoadTopScores(String leaderboardID) {

    }

    @Override
    public void onFailureLoadPlayerCenteredScores(String leaderboardID) {

    }

    @Override
    public void onSuccessSubmitScoreForInc(String leaderboardID) {

    }

    @Override
    public void onFailureSubmitScoreForInc(String leaderboardID, String message) {

    }

    /**
     * A reported leaderboard score is not stored.
     */
    @Override
    public void onLeaderboardScore(String leaderboardId, long score) {

    }
}
