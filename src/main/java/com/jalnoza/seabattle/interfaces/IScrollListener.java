/*
 * Callback that receives an int index of the selected item.
 */
package com.jalnoza.seabattle.interfaces;

public interface IScrollListener {
    void select(int index);
}
