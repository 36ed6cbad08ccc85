package com.jalnoza.seabattle;

/**
 * Answer of a popup: the confirming button calls onYes, the refusing or closing one onNo.
 */
public interface IPopup {
    void onYes();
    void onNo();
}
