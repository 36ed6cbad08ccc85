/*
 * Holds one leaderboard entry: display name, rank, score, tag, and whether the entry is the
 * current player's own. Every field is set once in the constructor and is only exposed through
 * getters.
 */
package com.jalnoza.seabattle.data;

public class LeaderboardPlayer {
    private String name;
    private long rank;
    private long score;
    private String tag;
    /**
     * Read through isMine so the player's own row can be told apart from the others.
     */
    private boolean my;

    public LeaderboardPlayer(String name, long rank, long score, String tag, boolean my){
        this.name = name;
        this.rank = rank;
        this.score = score;
        this.tag = tag;
        this.my = my;
    }

    public String getName() {
        return name;
    }

    public long getRank() {
        return rank;
    }

    public long getScore() {
        return score;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMine() {
        return my;
    }
}
