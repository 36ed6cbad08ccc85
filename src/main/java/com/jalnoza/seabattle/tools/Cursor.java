/*
 * Draws a blinking text cursor just after the end of a Label's text. Two timers in one TimeCounter
 * hand off to each other to flip the draw flag. on() sets timer 0; when it expires the cursor
 * shows and timer 1 is set, and when that expires the cursor hides and timer 0 is set again.
 * present() advances the timers through update() and draws the texture only while draw is true.
 * off() stops both timers and hides the cursor. The position is computed only in setPosition, so
 * it must be called again whenever the label's text or place changes.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.interfaces.ITimeCounter;

public class Cursor {

    private boolean active, draw;

    private float x, y;
    /**
     * Seconds: the cursor stays hidden for .5 before showing and visible for .7 before hiding, so
     * one blink lasts 1.2 s.
     */
    private final float TIME_FOR_START_DRAW_CURSOR = .5f, TIME_FOR_START_NOT_DRAW_CURSOR = .7f;

    private Resources res;
    private TimeCounter timeCounter;
    private int widthForText;
    private float deltaY;

    public Cursor(MyGdxGame game, Label currentLabel, int widthForText, float deltaX, float deltaY) {
        res = game.getResources();

        this.widthForText = widthForText;
        this.deltaY = deltaY;

        // The callback handles only timer IDs 0 and 1. Each expiry sets the other timer, which
        // keeps the blink cycle going until off().
        timeCounter = new TimeCounter(2, new ITimeCounter() {
            @Override
            public void on_end_time(int timerID) {

                switch (timerID) {
                    case 0:
                        draw = true;
                        timeCounter.set_time(1, TIME_FOR_START_NOT_DRAW_CURSOR);
                        break;
                    case 1:
                        draw = false;
                        timeCounter.set_time(0, TIME_FOR_START_DRAW_CURSOR);
                        break;
                }
            }
        });
        setPosition(currentLabel);
    }

    public void update(float delta) {

        // Timers advance only between on() and off(), so an inactive cursor keeps its draw flag
        // frozen.
        if (active) {
            timeCounter.update(delta);
        }
    }

    public void present(SpriteBatch batch, float delta, Camera camera) {

        update(delta);

        if (draw) {
            batch.draw(res.tKursor, x, y);
        }
    }

    public void on() {
        active = true;
        timeCounter.set_time(0, TIME_FOR_START_DRAW_CURSOR);
    }

    public void off() {
        timeCounter.stopTime(0);
        timeCounter.stopTime(1);
        active = false;
        draw = false;
    }

    /**
     * Text width is the sum of each character's glyph xadvance, and characters the font has no
     * glyph for add nothing. For example, advances of 10 and 12 give 22, so x = label x + 22,
     * unless widthForText is smaller, in which case x is clamped to label x + widthForText.
     */
    public void setPosition(Label label) {

        float width = 0;
        for (int i = 0; i < label.getText().length(); i++) {
            if (label.getStyle().font.getData().getGlyph(label.getText().charAt(i)) != null)
                width += label.getStyle().font.getData().getGlyph(label.getText().charAt(i)).xadvance;

        }
        if (width > widthForText) {
            x = label.getX() + widthForText;
        } else {
            x = label.getX() + width;
        }
        y = label.getY() + deltaY;
    }
}
