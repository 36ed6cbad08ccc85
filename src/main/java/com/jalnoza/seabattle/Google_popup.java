/*
 * A modal yes/no popup that shows the Language.SIGN_POPUP text and two text buttons; touch-up on
 * either calls IPopup.onNo or onYes. openPopup grows the popup sprite from scale 0.3 to 1. Only at
 * full size are the buttons' input adapters added to the shared InputMultiplexer and the buttons
 * and text drawn. closePopup removes the adapters at once and shrinks the popup faster, then
 * clears isPopup. The animation runs only inside present, so the caller has to call present every
 * frame for an opening or closing to finish.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class Google_popup {
    private int countAnim, countAnimTemp;
    private float posX, posY;
    private float timeDelta;
    private ArrayList<IButton> arrButtons = new ArrayList<IButton>();
    private boolean state = false;
    private float scale = 0.3f;
    public boolean isPopup = false;
    private boolean stateScaleUp = false, stateScaleDown = false;
    private Label.LabelStyle style;
    private Label text;
    private IButton button;
    private Resources res;
    private IPopup listenerPopup;
    private Sprite popupSprite;
    private InputMultiplexer inputMultiplexer;

    public Google_popup(MyGdxGame gm, InputMultiplexer inputMultiplexer, IPopup listenerPopup) {
        this.inputMultiplexer = inputMultiplexer;
        this.listenerPopup = listenerPopup;
        res = gm.getResources();
        // Label text is drawn in dark blue with the game's font at index 1.
        style = new Label.LabelStyle(gm.getFont(1), new Color(0, 4/255f, 152/255f, 1));
        createText();
        popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
        // Centres the atlas region in a 1024x600 area and adds back the atlas trim offset. The
        // width arithmetic is integer, so an originalWidth of 601 gives (1024-601)/2 = 211 before
        // offsetX is added.
        posX = (1024  - res.texturePopupRate.originalWidth) / 2 + res.texturePopupRate.offsetX;
        posY = (600 - res.texturePopupRate.originalHeight) / 2 + res.texturePopupRate.offsetY;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);
        // The "No" button sits at 275,202 and the "Yes" button created below sits at 533,202; the
        // shared button field is only a temporary, and arrButtons holds both.
        button = new TextButton(res.small_button_plate[0], res.small_button_plate[1], Language.NO, gm.getFont(1), 1, 0, 7, true, res.sButton_0, null , 275,202, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                Google_popup.this.listenerPopup.onNo();
            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        });
        arrButtons.add(button);
        button = new TextButton(res.small_button_plate[0], res.small_button_plate[1], Language.YES, gm.getFont(1), 1, 0, 7, true, res.sButton_0, null , 533,202, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                Google_popup.this.listenerPopup.onYes();
            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        });
        arrButtons.add(button);
    }

    private void createText() {
        text = new Label("", style);
        setParamText(text, Language.SIGN_POPUP, 480, Align.center, true);
        text.setPosition(270, 338);
    }

    private void setParamText(Label txt, String str, float letterSize, int alignLabel, boolean isWrap){
        txt.setAlignment(alignLabel);
        txt.setWidth(letterSize);
        txt.setWrap(isWrap);
        txt.setText(str);
    }

    /**
     * Resets the blink counters and starts from state true; the listener argument is not stored.
     */
    public void setAlphaAnim(int countAnim, IAnimationEndListener aIListener){
        state = true;
        this.countAnim = countAnim;
        countAnimTemp = 0;
        this.timeDelta = 0;
    }

    /**
     * Flips state every 0.2 s of accumulated time. After countAnim flips, state is forced to
     * false, so countAnim 4 ends the blinking after about 0.8 s.
     */
    public void animationAlpha(float dt){
        timeDelta += dt;
        if(timeDelta >= 0.2){
            timeDelta = 0;
            state = !state;
            countAnimTemp++;
        }
        if(countAnimTemp >= countAnim){
            state = false;
            timeDelta = 0;
        }
    }

    /**
     * Grows by 3 scale units per second, so going from 0.3 to 1 takes about 0.23 s. The last step
     * clamps to exactly 1, which the scale == 1 checks depend on, and it is the only place the
     * buttons get input.
     */
    public void animationScaleUp(float dt) {
        if (scale + dt * 3 <= 1) {
            scale += dt * 3;
        } else {
            scale = 1;
            stateScaleUp = false;
            activateButtons();
        }
        popupSprite.setScale(scale, scale);
    }

    /**
     * Shrinks by 5 units per second, so going from 1 to 0.3 takes about 0.14 s. isPopup is cleared
     * only at the end, which lets present keep drawing the shrinking sprite until then.
     */
    public void animationScaleDown(float dt) {
        if (scale - dt * 5 >= 0.3f) {
            scale -= dt * 5;
        } else {
            scale = 0.3f;
            stateScaleDown = false;
            isPopup = false;
        }
        popupSprite.setScale(scale, scale);
    }

    public void openPopup(){
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;
    }

    public void closePopup(){
        // isPopup stays true so the shrink animation is still drawn. Scale jumps to 1 even if the
        // popup was still growing, and the buttons are removed before the shrink so they cannot be
        // pressed while the popup closes.
        isPopup = true;
        scale = 1f;
        stateScaleUp = false;
        stateScaleDown = true;
        deactivateButtons();
    }

    public void update(float dt) {
        if (stateScaleUp) {
            animationScaleUp(dt);
        }
        if (stateScaleDown) {
            animationScaleDown(dt);
        }
    }

    public void present(SpriteBatch batch, float dt, Camera camera) {
        if (!isPopup) return;
        // update is called only from here, so the animations advance only while the popup is
        // presented.
        update(dt);
        popupSprite.draw(batch);
        // An exact float comparison works because both animations assign the literal 1 at full
        // size; buttons and text stay hidden during either animation.
        if (scale == 1) {
            for (int i = 0; i < arrButtons.size(); i++) {
                arrButtons.get(i).present(batch, dt, camera);
            }
            text.draw(batch, 1);
        }
    }

    public boolean isPopupOpen() {
        // True only at full size; during the grow and shrink animations this is false even though
        // isPopup is true.
        return scale == 1 ? true : false;
    }

    private void activateButtons() {
        for(int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
        }
    }

    private void deactivateButtons() {
        for(int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
        }
    }
}
