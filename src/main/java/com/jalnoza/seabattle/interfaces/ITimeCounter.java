/*
 * Single callback for the end of a timed count, given an int id.
 */
package com.jalnoza.seabattle.interfaces;

public interface ITimeCounter {
    void on_end_time(int idLog);
}
