/*
 * Shows an invitation banner that slides up from below the view, names the inviting player and
 * offers an accept button and a close button, which report to the IPopup listener through onYes
 * and onNo. openPopup starts the upward slide and registers both buttons with the input
 * multiplexer; closePopup unregisters them and starts the downward slide. present must be called
 * every frame: it advances the active slide through update, then draws the plate, and adds the
 * labels and buttons only once the plate rests at END_Y.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class LabelInvitation {

    /**
     * Stays null when the constructor gets null; button input is then registered only after
     * setInputMultiplexer supplies one.
     */
    private InputMultiplexer inputMultiplexer = null;
    private ArrayList<IButton> arrButtonsText = new ArrayList<IButton>();
    private int deltaY = 0;
    /**
     * Slide speed in units per second, so the 120-unit travel from START_Y to END_Y takes about
     * 0.44 s.
     */
    private final int SPEED = 270;
    private final int START_Y = -155;
    private final int END_Y = -35;
    /**
     * True from openPopup until the downward slide reaches START_Y; present draws nothing while it
     * is false.
     */
    private boolean isPopup = false;
    private boolean stateMoveUp = false;
    private boolean stateMoveDown = false;
    private Resources mRes;
    private IPopup listenerPopup;

    private float posX;
    private float posY;

    private Label textName;
    private Label textAction;

    private ArrayList<Button> arrButtons;
    private IButton buttonText;
    private Button button;

    public LabelInvitation(MyGdxGame gm, InputMultiplexer inputMultiplexer, IPopup listenerPopup) {
        mRes = gm.getResources();
        if(inputMultiplexer != null)
            this.inputMultiplexer = inputMultiplexer;
        this.listenerPopup = listenerPopup;

        // Centres the plate in a 1024-wide area: an 800-wide region gives (1024-800)/2 = 112.
        posX = (1024-mRes.tGoogle_plus_paper.getRegionWidth())/2;
        posY = START_Y;

        Label.LabelStyle style = new Label.LabelStyle(gm.getFont(1), new Color(0.004f,0.0275f,0.619f,1f));
        textName = new Label("", style);
        textName.setPosition(90, deltaY+70);
        textName.setAlignment(Align.left);
        textName.setText("Player");
        textAction = new Label("", style);
        textAction.setPosition(90, deltaY+30);

        textAction.setAlignment(Align.left);

        // CJK locales show an arrow instead of the translated phrase
        if(gm.getLanguage().language == Language.Locale.ZH_TW || gm.getLanguage().language == Language.Locale.KO || gm.getLanguage().language == Language.Locale.JA || gm.getLanguage().language == Language.Locale.ZH_CN)
            textAction.setText("->");
        else
            textAction.setText(Language.HAS_INVITED);

        setAutoScale(textAction, 525);

        arrButtons = new ArrayList<Button>();
        // The accept button only calls onYes and does not close the popup itself; the close button
        // below likewise only calls onNo.
        buttonText = new TextButton(mRes.small_button_plate1[0],mRes.small_button_plate1[1],Language.IN_BATTLE, gm.getFont(1),0.8f,0,6,true,mRes.sButton_0,null,630,10,0,0,0,0,new IButtonListener() {
            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
            @Override
            public void onTouchUp() {
                listenerPopup.onYes();
            }

            @Override
            public void offState() {

            }

        });
        arrButtonsText.add(buttonText);

        button = new Button(mRes.tClosePopup[0], mRes.tClosePopup[1], mRes.sButton_0, null, 855, 10, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
            @Override
            public void onTouchUp() {
                listenerPopup.onNo();
            }
        });
        arrButtons.add(button);
    }

    /**
     * Sums the xadvance of each character's glyph, skipping characters the font has no glyph for,
     * and scales the label so the total fits max_xad: text of 700 units with a limit of 525 gets
     * scale 0.75, and text that already fits is set back to scale 1.
     */
    public void setAutoScale(Label label, int max_xad) {
        float xadvance = 0;
        for (int i=0; i<label.getText().length(); i++) {
            if(label.getStyle().font.getData().getGlyph(label.getText().charAt(i)) != null) {
                xadvance += label.getStyle().font.getData().getGlyph(label.getText().charAt(i)).xadvance;
            }
        }
        label.setFontScale(xadvance > max_xad ? max_xad/xadvance : 1);
    }

    public void animationMoveUp(float delta) {
        // A step can overshoot END_Y; the next call then snaps posY to END_Y, ends the slide and
        // plays the ring when Data._sound is 1, so the ring sounds once per opening.
        if(posY < END_Y) {
            posY += SPEED*delta;
        }else{
            posY = END_Y;
            stateMoveUp = false;
            if(Data._sound == 1)
                mRes.sRing.play();
        }
    }

    public void animationMoveDown(float delta) {
        // Reaching START_Y also clears isPopup, which stops present from drawing.
        if(posY > START_Y) {
            posY -= SPEED*delta;
        }else{
            posY = START_Y;
            stateMoveDown = false;
            isPopup = false;
        }
    }

    public void openPopup(String text) {
        isPopup = true;
        stateMoveUp = true;
        stateMoveDown = false;
        textName.setText(text);
        // Each button is removed before it is added, so a second openPopup while open never
        // registers it twice, and it ends up at the end of the processor list.
        if (inputMultiplexer != null) {
            for (int i = 0; i < arrButtons.size(); i++) {
                inputMultiplexer.removeProcessor(arrButtons.get(i));
                inputMultiplexer.addProcessor(arrButtons.get(i));
            }
            for (int i = 0; i < arrButtonsText.size(); i++) {
                inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
                inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
            }
        }
    }

    public void closePopup() {
        // isPopup stays true so the plate keeps being drawn while it slides down, even though
        // input is already removed.
        isPopup = true;
        stateMoveUp = false;
        stateMoveDown = true;
        if (inputMultiplexer != null) {
            for (int i = 0; i < arrButtons.size(); i++) {
                inputMultiplexer.removeProcessor(arrButtons.get(i));
            }
            for (int i = 0; i < arrButtonsText.size(); i++) {
                inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
            }
        }
    }

    public void update(float delta) {
        if(stateMoveUp)
            animationMoveUp(delta);
        if(stateMoveDown)
            animationMoveDown(delta);
    }

    public void present(SpriteBatch batch, float delta, Camera mCamera) {
        if(!isPopup)
            return;
        update(delta);

        batch.draw(mRes.tGoogle_plus_paper, posX + mRes.tGoogle_plus_paper.offsetX,  posY + mRes.tGoogle_plus_paper.offsetY);
        // Exact equality works because the upward slide stores END_Y itself on arrival; while
        // moving, and during the slide down, only the empty plate is drawn.
        if(posY == END_Y) {
            textName.draw(batch,1);
            textAction.draw(batch,1);
            for (int i = 0; i < arrButtons.size(); i++) {
                arrButtons.get(i).present(batch, delta);
            }
            for (int i = 0; i < arrButtonsText.size(); i++) {
                arrButtonsText.get(i).present(batch, delta,mCamera);
            }
        }
    }

    public void setInputMultiplexer(InputMultiplexer inputMultiplexer) {
        // A null argument is ignored and the current multiplexer kept.
        if(inputMultiplexer != null) {
            if(this.inputMultiplexer != null) {
                for (int i = 0; i < arrButtons.size(); i++) {
                    this.inputMultiplexer.removeProcessor(arrButtons.get(i));
                }
                for (int i = 0; i < arrButtonsText.size(); i++) {
                    this.inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
                }
            }
            this.inputMultiplexer = inputMultiplexer;
            // Buttons go onto the new multiplexer only while the popup is open or opening,
            // matching what openPopup would have registered.
            if(isPopup && !stateMoveDown) {
                for (int i = 0; i < arrButtons.size(); i++) {
                    this.inputMultiplexer.addProcessor(arrButtons.get(i));
                }
                for (int i = 0; i < arrButtonsText.size(); i++) {
                    this.inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
                }
            }
        }
    }
}
