/*
 * Shared static state for an online match: a game variant, one in-game flag for each of two
 * players, an index and a flag for sending player data.
 */
package com.jalnoza.seabattle.data;

public final class MultiplayerData {

    public static int VARIANT = 1;
    public static boolean[] ONLINE_PLAYERS_IN_GAME = {false, false};
    public static int M_INDEX;
    public static boolean SEND_PLAYER_DATA = false;

    /**
     * Clears the send flag and every player flag; VARIANT and M_INDEX keep their values.
     */
    public static void resetMultiplayerData(){
        SEND_PLAYER_DATA = false;
        for (int i = 0; i < ONLINE_PLAYERS_IN_GAME.length; i++)
            ONLINE_PLAYERS_IN_GAME[i] = false;
    }
}
