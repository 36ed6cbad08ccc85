/*
 * Shows a centred confirmation panel with a localized exit question and two buttons that report
 * yes or no to the given IPopup listener. Opening starts a grow animation and registers the
 * buttons' input adapters with the shared InputMultiplexer. Closing starts a shrink and
 * unregisters them, so the buttons receive touches only between those two calls. present must run
 * every frame: it advances the animation and draws the text and buttons only once the panel
 * reaches full scale.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;

public class PopupPause {
    private float scale = 0.3f;
    /**
     * Public so owners can test visibility; true from openPopup until the closing shrink ends.
     */
    public boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;

    private MyGdxGame gm;
    private Resources res;
    private InputMultiplexer inputMultiplexer;

    private Sprite popupSprite;
    private TextLabelOld text;
    //anim alpha
    private int countAnim;
    private int countAnimTemp;
    private float timeDelta;
    private boolean state = false;

    private float posX;
    private float posY;
    /**
     * Both buttons are kept here so open, close and present handle them together.
     */
    private ArrayList<IButton> arrButtons = new ArrayList<IButton>();

    /**
     * Reassigned as each button is built; after the constructor it refers to the No button.
     */
    private IButton button;

    public PopupPause(final MyGdxGame gm, InputMultiplexer inputMultiplexer, final IPopup listener) {
        this.gm = gm;
        res = gm.getResources();
        this.inputMultiplexer = inputMultiplexer;

        popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
        // Same centring as Popup: the untrimmed size is centred on 1024x600 with integer division,
        // plus the trim offset.
        posX = (1024 - res.texturePopupRate.originalWidth) / 2 + res.texturePopupRate.offsetX;
        posY = (600 - res.texturePopupRate.originalHeight) / 2 + res.texturePopupRate.offsetY;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);

        // The question wraps into a centred block 468 wide, starting at x 274.
        text = new TextLabelOld(gm, Language.EXIT_GAME_SCENE, 274, 342, 468, Align.center, true, 1);

        // Yes and No sit on the same row at x 280 and 530; only onTouchUp reaches the listener,
        // and the other touch phases do nothing.
        arrButtons.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.YES, gm.getFont(1), 0.8f,
                0, 6, true, res.sButton_0, null, 280, 210, 0, 0, 0, 0, new IButtonListener() {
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
        }));

        arrButtons.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.NO, gm.getFont(1), 0.8f,
                0, 6, true, res.sButton_0, null, 530, 210, 0, 0, 0, 0, new IButtonListener() {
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

            @Override
            public void offState() {
            }
        }));
    }

    public void setAlphaAnim(int countAnim, IAnimationEndListener listener) {
        this.state = true;
        this.countAnim = countAnim;
        this.countAnimTemp = 0;
        this.timeDelta = 0f;
    }

    public void animationAlpha(float delta) {
        timeDelta += delta;
        // Same toggling as Popup: state flips every 0.2 seconds until countAnim flips are counted.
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
        // Grows at 3 per second and shrinks at 5 per second, each clamped to an exact end value.
        if ((scale + delta * 3) <= 1) {
            scale += delta * 3;
        } else {
            scale = 1;
            stateScaleUp = false;
        }
        popupSprite.setScale(scale, scale);
    }

    public void animationScaleDown(float delta) {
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
        // The buttons take input as soon as opening starts, although present draws them only at
        // full scale.
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
        }
    }

    public void closePopup() {
        isPopup = true;
        scale = 1;
        stateScaleUp = false;
        stateScaleDown = true;

        // Removing the adapters at the start of closing stops touches during and after the shrink.
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
        }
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
        // The exact comparison works because animationScaleUp assigns 1 when a step would
        // overshoot.
        if (scale == 1) {
            text.draw(spriteBatch, 1);
            for (int i = 0; i < arrButtons.size(); i++) {
                arrButtons.get(i).present(spriteBatch, delta, gm.getCamera());
            }
        }
    }


    /**
     * True only at full scale; isPopup is the wider test that also covers both animations.
     */
    public boolean isPopupOpen() {
        return scale == 1;
    }
}
