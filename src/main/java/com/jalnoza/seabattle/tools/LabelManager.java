/*
 * Shows one red, centred text label that is created on first use and drawn inside its own batch
 * begin and end.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.MyGdxGame;

public class LabelManager {
    private MyGdxGame gm;
    private Label text = null;

    public LabelManager(MyGdxGame gm) {
        this.gm = gm;
    }

    public void createLabel(float x, float y, String string) {
        Label.LabelStyle style = new Label.LabelStyle(gm.getFont(1), new Color(0.9f, 0, 0, 1));
        text = new Label("", style);
        text.setPosition(x, y);
        text.setAlignment(Align.center);
        text.setFontScale(0.9f);
        text.setText(string);
    }

    /**
     * Only the first call's x, y and string are used; later calls draw the same label. The batch
     * must not already be begun.
     */
    public void showText(SpriteBatch batch, float x, float y, String string) {
        if (text == null)
            createLabel(x, y, string);
        batch.begin();
        text.draw(batch, 1);
        batch.end();
    }
}
