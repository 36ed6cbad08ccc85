/*
 * String IDs for the game services used by the game: six rank achievements, from seaman up to
 * admiral, and one leaderboard for the best record. Callers pass these constants when unlocking an
 * achievement or submitting a score.
 */
package com.jalnoza.seabattle.data;

public final class GoogleData {

    // Achievements
    public static final String ACHIEVEMENT_SEAMAN = "YOUR_ACHIEVEMENT_SEAMAN_ID";
    public static final String ACHIEVEMENT_BOATSWAIN = "YOUR_ACHIEVEMENT_BOATSWAIN_ID";
    public static final String ACHIEVEMENT_SKIPPER = "YOUR_ACHIEVEMENT_SKIPPER_ID";
    public static final String ACHIEVEMENT_LIEUTENANT = "YOUR_ACHIEVEMENT_LIEUTENANT_ID";
    public static final String ACHIEVEMENT_CAPTAIN = "YOUR_ACHIEVEMENT_CAPTAIN_ID";
    public static final String ACHIEVEMENT_ADMIRAL = "YOUR_ACHIEVEMENT_ADMIRAL_ID";

    // Leaderboards
    public static final String LEADERBOARD_BEST_RECORD = "YOUR_LEADERBOARD_BEST_RECORD_ID";
}
