/*
 * A popup that shows the online-invite message with a send TextButton, which calls IPopup.onYes,
 * and a cross Button, which calls onNo. Unlike Google_popup, it owns a private InputMultiplexer
 * holding both buttons. openPopup saves the caller's multiplexer and installs the private one as
 * the global input processor, so only the popup's buttons receive input while it is open.
 * closePopup puts the saved processor back, so it has to follow an openPopup call. The grow and
 * shrink animation and the full-scale drawing rule match Google_popup.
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

public class InvitationPopup {
    private int countAnim, countAnimTemp;
    private float posX, posY;
    private float timeDelta;
    private ArrayList<IButton> arrButtons = new ArrayList<IButton>();
    private boolean state = false;
    private float scale = 0.3f;
    public boolean isPopup = false;
    private boolean stateScaleUp = false, stateScaleDown = false;
    private TextLabelOld text;
    private IButton button;
    private Resources res;
    private MyGdxGame gm;
    private Sprite popupSprite;
    private InputMultiplexer inputMultiplexer, saveInput;
    private Button buttonCross ;

    public InvitationPopup(MyGdxGame gm, final IPopup listener){
        this.gm = gm;
        res = gm.getResources();
        // Private to this popup; it only becomes active when openPopup installs it globally.
        inputMultiplexer = new InputMultiplexer();

        popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
        posX = (1024  - res.texturePopupRate.originalWidth) / 2 + res.texturePopupRate.offsetX;
        posY = (600 - res.texturePopupRate.originalHeight) / 2 + res.texturePopupRate.offsetY;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);
        // The invite text is placed at 274,342 and wraps within a width of 468.
        text = new TextLabelOld(gm, Language.ONLINE_INVITE_MESSAGE, 274, 342, 468, 1, true, 0.9f);
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.ONLINE_SEND, gm.getFont(1), 0.8f, 0, 6, true, res.sButton_0, null , 400,190, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                listener.onYes();
            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        });
        arrButtons.add(button);
        buttonCross = new Button(res.tBtnCross[0],res.tBtnCross[1], res.sButton_0, null, 795, 377, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                listener.onNo();
            }

            @Override
            public void onTouchMoved() {

            }
        });

        // The buttons are registered once here rather than on each open. Input reaches them from
        // the moment openPopup installs this multiplexer, including during the grow animation.
        for(int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
        }
        // The cross Button is added directly as an input processor, while TextButton instances
        // provide theirs through getInputAdapter.
        inputMultiplexer.addProcessor(buttonCross);
    }

    /**
     * Same 3 units per second growth and clamp to 1 as Google_popup, but there are no buttons to
     * activate here, because input was already switched in openPopup.
     */
    public void animationScaleUp(float dt){
        if(scale + dt * 3 <= 1){
            scale += dt * 3;
        }
        else{
            scale = 1;
            stateScaleUp = false;
        }
        popupSprite.setScale(scale, scale);
    }

    public void animationScaleDown(float dt){
        if(scale - dt * 5 >= 0.3f){
            scale -= dt * 5;
        }
        else{
            scale = 0.3f;
            stateScaleDown = false;
            isPopup = false;
        }
        popupSprite.setScale(scale, scale);
    }

    public void openPopup(InputMultiplexer inMultiplexer){
        // The caller's multiplexer is kept so closePopup can restore it; opening twice without
        // closing would overwrite it with whatever was passed second.
        saveInput = inMultiplexer;
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;

        Gdx.input.setInputProcessor(inputMultiplexer);
    }


    public void closePopup(){
        isPopup = true;
        scale = 1f;
        stateScaleUp = false;
        stateScaleDown = true;
        // Input returns to the caller's processor immediately, while isPopup stays true so the
        // shrink animation is still drawn.
        Gdx.input.setInputProcessor(saveInput);
    }

    public void update(float dt){
        if(stateScaleUp){
            animationScaleUp(dt);
        }
        if (stateScaleDown) {
            animationScaleDown(dt);
        }
    }

    public void present(SpriteBatch batch, float dt){
        if (!isPopup) return;
        update(dt);
        popupSprite.draw(batch);
        if (scale == 1) {
            text.draw(batch,1);
            for (int i = 0; i < arrButtons.size(); i++) {
                // Text buttons take the game's camera, while the cross button's present takes
                // none.
                arrButtons.get(i).present(batch, dt, gm.getCamera());
            }
            buttonCross.present(batch, dt);
        }

    }
}
