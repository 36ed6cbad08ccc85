/*
 * Single no-argument task, shaped like Runnable.
 */
package com.jalnoza.seabattle.interfaces;

public interface IPostDelay {
    void run();
}
