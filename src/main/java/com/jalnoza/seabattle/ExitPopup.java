/*
 * Shows a modal exit-confirmation popup with yes and no buttons that forward to an IPopup
 * listener. openPopup saves the caller's input processor and routes input to the popup's own
 * multiplexer, and closePopup restores the saved one. present drives update each frame. On open,
 * update grows the sprite from 0.3 to full scale, and on close it shrinks the sprite back. Text
 * and buttons are drawn only at full scale, so they never appear partway through the animation.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;

public class ExitPopup {

    private boolean state = false;

    private Sprite popupSprite;
    private float posX, posY, scale = 0.3f;

    private IButton button;
    private ArrayList<IButton> arrButtons = new ArrayList<>();

    private Resources res;
    private TextLabelOld text;
    private InputMultiplexer inputMultiplexer;
    private InputMultiplexer saveInput;

    private float timeDelta;
    public boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;

    private MyGdxGame gm;
    private int countAnim, countAnimTemp;

    public ExitPopup(MyGdxGame gm, final IPopup listener) {
        this.gm = gm;
        res = gm.getResources();
        inputMultiplexer = new InputMultiplexer();

        popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
        // Centres the untrimmed region on a 1024x600 layout and adds the atlas trim offset;
        // originalWidth is an int, so the halving truncates, e.g. a width of 601 gives 211.
        posX = (1024 - res.texturePopupRate.originalWidth) / 2 + res.texturePopupRate.offsetX;
        posY = (600 - res.texturePopupRate.originalHeight) / 2 + res.texturePopupRate.offsetY;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);
        text = new TextLabelOld(gm, Language.EXIT_GAME, 274, 342, 468, 1, true, 1f);
        arrButtons.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.YES,
                gm.getFont(1), 0.8f, 0, 6, true, res.sButton_0, null, 280, 210, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {}

            @Override
            public void onTouchMoved() {}

            @Override
            public void onTouchUp() {
                listener.onYes();
            }

            @Override
            public void offState() {
            }
        }));
        arrButtons.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.NO,
                gm.getFont(1), 0.8f, 0, 6, true, res.sButton_0, null, 530, 210, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {}

            @Override
            public void onTouchMoved() {}

            @Override
            public void onTouchUp() {
                listener.onNo();
            }

            @Override
            public void offState() {
            }
        }));

        // Only the two buttons receive input while the popup is open; the multiplexer becomes
        // active in openPopup.
        for (int i = 0; i < arrButtons.size(); i++)
            inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
    }

    /**
     * Grows by 3 per second and clamps to exactly 1, so opening from 0.3 takes about 0.23 s and
     * the scale == 1 check in present can succeed.
     */
    public void animationScaleUp(float delta) {
        if (scale + 3f * delta <= 1) {
            scale += 3f * delta;
        } else {
            scale = 1f;
            stateScaleUp = false;
        }
        popupSprite.setScale(scale, scale);
    }

    /**
     * Shrinks by 5 per second, taking about 0.14 s to go from 1 to 0.3, then clears isPopup so
     * present stops drawing.
     */
    public void animationScaleDown(float delta) {
        if (scale - 5f * delta >= 0.3f) {
            scale -= 5f * delta;
        } else {
            scale = 0.3f;
            stateScaleDown = false;
            isPopup = false;
        }
        popupSprite.setScale(scale, scale);
    }

    /**
     * Must be paired with closePopup, which hands input back to the multiplexer saved here.
     */
    public void openPopup(InputMultiplexer input) {
        saveInput = input;
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public void closePopup() {
        // isPopup stays true so present keeps drawing the shrink animation; animationScaleDown
        // clears it when that animation ends.
        isPopup = true;
        scale = 1f;
        stateScaleUp = false;
        stateScaleDown = true;
        Gdx.input.setInputProcessor(saveInput);
    }

    public void update(float delta) {
        if (stateScaleUp) {
            animationScaleUp(delta);
        }
        if (stateScaleDown) {
            animationScaleDown(delta);
        }
    }

    /**
     * The animation only advances while this is called, since update runs from here.
     */
    public void present(SpriteBatch batch, float delta) {
        if (!isPopup)
            return;
        update(delta);
        popupSprite.draw(batch);
        if (scale == 1) {
            text.draw(batch, 1);
            for (int i = 0; i < arrButtons.size(); i++) {
                arrButtons.get(i).present(batch, delta, gm.getCamera());
            }
        }
    }
}
