/*
 * Shows a wait message followed by three dots. One dot at a time is drawn at full opacity while
 * the other two are at half opacity. A three-key `TimeCounter` drives the cycle, and each key's
 * callback sets the alphas and then schedules the next key 0.5 s later, so a full round lasts 1.5
 * s. `present` advances the timer itself before drawing.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.ITimeCounter;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;
import com.jalnoza.seabattle.tools.TimeCounter;

public class WaitAndInfo {
    private TextLabelOld textPoint_0;
    private TextLabelOld textPoint_1;
    private TextLabelOld textPoint_2;
    private TextLabelOld textWait;
    /**
     * The dots' opacities are written by the timer callback and read by `present`.
     */
    private float alphaPoint_0 = 1.0f;
    private float alphaPoint_1 = 1.0f;
    private float alphaPoint_2 = 1.0f;
    private final float TIME_FOR_ANIM_POINTS = 0.5f;
    private TimeCounter timeCounter;

    public WaitAndInfo(MyGdxGame game) {
        textPoint_0 = new TextLabelOld(game, ".", 988, 52, 100, Align.left, false, 1.0f);
        textPoint_1 = new TextLabelOld(game, ".", 997, 52, 100, Align.left, false, 1.0f);
        textPoint_2 = new TextLabelOld(game, ".", 1006, 52, 100, Align.left, false, 1.0f);
        textWait = new TextLabelOld(game, Language.WAIT, 40, 52, 945, Align.right, false, 1.0f);

        // highlight the three dots one after another in a loop
        timeCounter = new TimeCounter(3, new ITimeCounter() {
            @Override
            public void on_end_time(int key) {
                switch (key) {
                    case 0:
                        alphaPoint_0 = 1.0f;
                        alphaPoint_1 = 0.5f;
                        alphaPoint_2 = 0.5f;
                        timeCounter.set_time(1, TIME_FOR_ANIM_POINTS);
                        break;
                    case 1:
                        alphaPoint_0 = 0.5f;
                        alphaPoint_1 = 1.0f;
                        alphaPoint_2 = 0.5f;
                        timeCounter.set_time(2, TIME_FOR_ANIM_POINTS);
                        break;
                    case 2:
                        alphaPoint_0 = 0.5f;
                        alphaPoint_1 = 0.5f;
                        alphaPoint_2 = 1.0f;
                        timeCounter.set_time(0, TIME_FOR_ANIM_POINTS);
                        break;
                }
            }
        });
        // Starts the cycle at key 0 with no delay, so the first highlight follows right away
        // instead of after a 0.5 s wait.
        timeCounter.set_time(0, 0);
    }

    public void update(float deltaTime) {
        timeCounter.update(deltaTime);
    }

    public void present(SpriteBatch spriteBatch, float deltaTime) {
        // Because `present` already calls `update`, a caller that also calls `update` in the same
        // frame makes the dots advance twice as fast.
        update(deltaTime);
        textPoint_0.draw(spriteBatch, alphaPoint_0);
        textPoint_1.draw(spriteBatch, alphaPoint_1);
        textPoint_2.draw(spriteBatch, alphaPoint_2);
        textWait.draw(spriteBatch, 1.0f);
    }
}
