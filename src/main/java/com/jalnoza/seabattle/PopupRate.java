/*
 * Shows a rating prompt over a full-screen dark backdrop: a text panel, a rate button that calls
 * the listener's onYes, and a small close button that calls onNo. openPopup and closePopup start a
 * grow or shrink animation and add or remove both buttons' input handlers on the shared
 * InputMultiplexer. present, called every frame, advances the animation and draws the panel scaled
 * about its centre, with the buttons and text only at full scale.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class PopupRate {
    private float scale = 0.3f;
    private boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;

    private Resources res;
    private InputMultiplexer inputMultiplexer;
    /**
     * The rate button exposes an input adapter, while the cross button below is registered with
     * the multiplexer directly as an input processor.
     */
    private IButton buttonRate;
    private Button buttonCross;
    private TextLabelOld text;

    public PopupRate(final MyGdxGame gm, InputMultiplexer inputMultiplexer, final IPopup listener) {
        res = gm.getResources();
        this.inputMultiplexer = inputMultiplexer;

        buttonRate = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.RATE, gm.getFont(1), 0.8f,
                0, 6, true, res.sButton_0, null, 400, 198, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchUp() {
                listener.onYes();
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void offState() {
            }
        });

        // The close button is placed at 767, 350 and drawn at half size.
        buttonCross = new Button(res.tExitBtn[0], res.tExitBtn[1], res.sButton_0, null, 767, 350, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                listener.onNo();
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }
        });
        buttonCross.setScale(0.5f);

        text = new TextLabelOld(gm, Language.RATE_INFO, 250, 333, 520, Align.center, true, 0.85f);
    }

    public void animationScaleUp(float delta) {
        // Scale is only stored here; present passes it straight to spriteBatch.draw, so there is
        // no sprite to update.
        if ((scale + delta * 3) <= 1) {
            scale += delta * 3;
        } else {
            scale = 1;
            stateScaleUp = false;
        }
    }

    public void animationScaleDown(float delta) {
        if ((scale - delta * 5) >= 0.3f) {
            scale -= delta * 5;
        } else {
            scale = 0.3f;
            stateScaleDown = false;
            isPopup = false;
        }
    }

    public void openPopup() {
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;
        inputMultiplexer.addProcessor(buttonCross);
        inputMultiplexer.addProcessor(buttonRate.getInputAdapter());
    }

    public void closePopup() {
        isPopup = true;
        scale = 1;
        stateScaleUp = false;
        stateScaleDown = true;

        inputMultiplexer.removeProcessor(buttonCross);
        inputMultiplexer.removeProcessor(buttonRate.getInputAdapter());
    }

    public void update(float delta) {
        if (stateScaleUp) {
            animationScaleUp(delta);
        }
        if (stateScaleDown) {
            animationScaleDown(delta);
        }
    }

    public void present(SpriteBatch spriteBatch, float delta, Camera camera) {
        if (!isPopup) return;
        update(delta);
        // Stretches the backdrop region over the whole 1024x600 layout, behind the panel.
        spriteBatch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2,
                res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0.0f);

        // Integer division centres the panel, and an origin at half its size makes it scale about
        // its centre; e.g. a 500x300 region sits at 262, 150 with origin 250, 150.
        float posX = (1024 - res.texturePopupPause.getRegionWidth()) / 2;
        float posY = (600 - res.texturePopupPause.getRegionHeight()) / 2;
        float originX = res.texturePopupPause.getRegionWidth() / 2;
        float originY = res.texturePopupPause.getRegionHeight() / 2;
        spriteBatch.draw(res.texturePopupPause, +posX, +posY, originX, originY,
                res.texturePopupPause.getRegionWidth(), res.texturePopupPause.getRegionHeight(), scale, scale, 0.0f);
        // Buttons are drawn only at full scale, but they already take input from openPopup on.
        if (scale == 1) {
            buttonCross.present(spriteBatch, delta);
            buttonRate.present(spriteBatch, delta, camera);
            text.draw(spriteBatch, 1);
        }
    }

    public boolean isPopupOpen() {
        return scale == 1;
    }

    /**
     * Stays true through the closing shrink, unlike isPopupOpen, which is true only at full scale.
     */
    public boolean getState() {
        return isPopup;
    }
}
