/*
 * Draws a message panel centred on a 1024x600 layout. The panel grows from 0.3 to full scale when
 * opened, shrinks back when closed, and shows its text only at full scale. The owner calls
 * openPopup or closePopup and then present every frame. present drives update, which advances
 * whichever scale animation is active, and drawing stops once the shrink finishes.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class Popup {
    private float scale = 0.3f;
    /**
     * True while the panel is drawn, including during the closing shrink; cleared only when the
     * shrink reaches 0.3.
     */
    private boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;

    private Sprite popupSprite;
    private Label text;
    private String message;
    //anim alpha
    private int countAnim;
    private int countAnimTemp;
    private float timeDelta;
    private boolean state = false;
    private Label.LabelStyle style;

    private float posX;
    private float posY;

    public Popup(MyGdxGame gm, TextureAtlas.AtlasRegion texturePopup, String msg) {
        this.message = msg;
        popupSprite = new Sprite(texturePopup, 0, 0, texturePopup.getRegionWidth(), texturePopup.getRegionHeight());
        // Centres the untrimmed region size and adds the trim offset; originalWidth is an int, so
        // e.g. width 601 gives 423 / 2 = 211 before the offset.
        posX = (1024 - texturePopup.originalWidth) / 2 + texturePopup.offsetX;
        posY = (600 - texturePopup.originalHeight) / 2 + texturePopup.offsetY;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);

        style = new Label.LabelStyle(gm.getFont(1), new Color(0, 0.015686275f, 0.59607846f, 1));

        createText();
    }

    private void createText() {
        text = new Label("", style);
        setParamText(text, message, 518, Align.center, true);
        text.setPosition(261, 300);
    }

    private void setParamText(Label label, String text, float width, int align, boolean wrap) {
        label.setAlignment(align);
        label.setWidth(width);
        label.setWrap(wrap);
        label.setText(text);
    }

    public void setAlphaAnim(int countAnim, IAnimationEndListener listener) {
        this.state = true;
        this.countAnim = countAnim;
        this.countAnimTemp = 0;
        this.timeDelta = 0f;
    }

    public void animationAlpha(float delta) {
        timeDelta += delta;
        // Flips state every 0.2 seconds and counts the flips; with countAnim 4 it settles on false
        // after about 0.8 seconds.
        if (timeDelta >= 0.2) {
            timeDelta = 0f;
            state ^= true;
            countAnimTemp++;
        }
        if (countAnimTemp >= countAnim) {
            state = false;
            timeDelta = 0f;
        }
    }

    public void animationScaleUp(float delta) {
        // Grows at 3 per second, so at 60 fps each frame adds 0.05 and 0.3 reaches 1 in 14 frames;
        // the clamp assigns exactly 1 so the equality test in present holds.
        if ((scale + delta * 3) <= 1) {
            scale += delta * 3;
        } else {
            scale = 1;
            stateScaleUp = false;
        }
        popupSprite.setScale(scale, scale);
    }

    public void animationScaleDown(float delta) {
        // Shrinks at 5 per second, about 9 frames at 60 fps from 1 to 0.3, then stops the panel
        // drawing.
        if ((scale - delta * 5) >= 0.3f) {
            scale -= delta * 5;
        } else {
            scale = 0.3f;
            stateScaleDown = false;
            isPopup = false;
        }
        popupSprite.setScale(scale, scale);
    }

    public void openPopup() {
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;
    }

    public void closePopup() {
        // isPopup stays true so the panel keeps drawing while it shrinks.
        isPopup = true;
        scale = 1;
        stateScaleUp = false;
        stateScaleDown = true;
    }

    public void update(float delta) {
        if (stateScaleUp) {
            animationScaleUp(delta);
        }
        if (stateScaleDown) {
            animationScaleDown(delta);
        }
    }

    public void present(SpriteBatch spriteBatch, float delta) {
        if (!isPopup) return;
        update(delta);
        popupSprite.draw(spriteBatch);
        // Text appears only at exactly full scale, so it is hidden during both animations.
        if (scale == 1) {
            text.draw(spriteBatch, 1);
        }
    }
}
