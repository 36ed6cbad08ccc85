package com.jalnoza.pl_game_services;

/** STAND-IN (see PluginGameServices): a player's entry in a leaderboard. */
public interface LeaderboardPlayerInfo {
    String getName();

    long getRank();

    long getScore();

    String getTag();

    boolean isMy();
}
