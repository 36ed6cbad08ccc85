/*
 * Callbacks for on-screen keyboard input: letters, space, backspace, enter, key sound, and turning
 * it on or off.
 */
package com.jalnoza.seabattle.interfaces;

public interface IKeyboard {

    void off();
    void on();

    void touchLetter(String letter);

    void playSound();

    void touchSpace();

    void touchBackspace();

    void touchEnter();


}
