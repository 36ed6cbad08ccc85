package com.jalnoza.seabattle.enums;

/**
 * Events AnalyticsManager.onEvent understands; the first argument names the event, the second
 * holds its value.
 */
public enum AnalyticsEvent {
    SCENE_NAME, GAME_MODE, ONLINE_GAME_START, ONLINE_GAME_STATUS_CODE, ONLINE_GAME_LEAVE_GAME
}
