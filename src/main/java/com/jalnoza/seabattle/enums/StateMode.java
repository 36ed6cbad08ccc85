package com.jalnoza.seabattle.enums;

/**
 * States of a sliding popup.
 */
public enum StateMode {
    CLOSED, ANIM_OPEN, OPENED, ANIM_CLOSE
}
