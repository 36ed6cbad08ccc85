/*
 * Paired no-argument callbacks for an open and a close event.
 */
package com.jalnoza.seabattle.interfaces;

public interface OpenCloseListener {
    void onOpen();

    void onClose();
}
