/*
 * Single callback that takes untyped varargs, so the sender and the implementer must agree on the
 * order and type of each argument.
 */
package com.jalnoza.seabattle.interfaces;

public interface EventListener {
    void onEvent(Object... args);
}
