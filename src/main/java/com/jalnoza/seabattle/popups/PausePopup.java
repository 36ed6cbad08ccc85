/*
 * Builds a scene2d pause popup showing the EXIT_GAME_SCENE text with Yes and No buttons, and takes
 * over input while it is shown. The group is centred on a 1024×600 screen and starts at scale 0.
 * open grows it in 0.2 s and then routes all input to the popup's own multiplexer; close shrinks
 * it and hands input back to the processor that open saved. Either button closes the popup and
 * then calls the listener's onYes or onNo, while BACK or Q close it without calling the listener.
 */
package com.jalnoza.seabattle.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.buttons.TextButtonActor;
import com.jalnoza.seabattle.interfaces.ButtonListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class PausePopup  extends Group implements InputProcessor {
    private MyGdxGame gm;
    private Resources res;
    private InputMultiplexer inputMultiplexer;
    private TextButtonActor button;
    private TextLabelOld text;
    /**
     * Set by open and cleared only after the close animation ends, so the dimmed background stays
     * while the popup shrinks.
     */
    private boolean isActive;
    /**
     * The processor installed when open was called, restored when close finishes.
     */
    private InputProcessor saveInputProcessor;

    public PausePopup(MyGdxGame gm, IPopup listener) {
        this.gm = gm;
        res = gm.getResources();
        // The popup sees keys first, then its two buttons, in the order they are added.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        // Centres the popup in 1024×600 using the texture's unpacked size; the image below is
        // shifted by the atlas offsets to sit inside these bounds.
        setBounds((1024 - res.texturePopupPause.originalWidth) / 2,
                (600 - res.texturePopupPause.originalHeight) / 2,
                res.texturePopupPause.originalWidth,
                res.texturePopupPause.originalHeight);
        // Scaling is about the centre, so open and close grow and shrink the popup in place.
        setOrigin(Align.center);

        Image image = new Image(res.texturePopupPause);
        image.setPosition(res.texturePopupPause.offsetX,
                res.texturePopupPause.offsetY);

        addActor(image);

        button = new TextButtonActor(res.small_button_plate1[0], res.small_button_plate1[1], res.sButton_0, null,
                93, 86, 0, 0, 0, 0,
                new ButtonListener() {
                    @Override
                    public void onTouchUp() {
                        // The popup starts closing before the listener is notified.
                        close();
                        listener.onYes();
                    }
                });
        Label.LabelStyle style = new Label.LabelStyle(gm.getFont(1), new Color(0, 4/255f, 152/255f, 1));
        button.setText(Language.YES, style, 40, 45, 130, Align.center);
        inputMultiplexer.addProcessor(button);
        addActor(button);

        // The field is reassigned; each listener refers to close and the listener, not to the
        // button field.
        button = new TextButtonActor(res.small_button_plate1[0], res.small_button_plate1[1], res.sButton_0, null,
                353, 86, 0, 0, 0, 0,
                new ButtonListener() {
                    @Override
                    public void onTouchUp() {
                        close();
                        listener.onNo();
                    }
                });
        button.setText(Language.NO, style, 40, 45, 130, Align.center);
        inputMultiplexer.addProcessor(button);
        addActor(button);

        this.text = new TextLabelOld(Language.EXIT_GAME_SCENE, style, 85, 220, 480, Align.center, false, 1);
        addActor(this.text.getLabel());

        // Starts collapsed until open scales it up.
        setScale(0);
    }

    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
        // Actions are advanced every frame, even when inactive, so the close animation and its
        // final runnable complete.
        act(deltaTime);
        if (isActive) {
            // затемнение фона
            batch.draw(res.tBlack_back, res.tBlack_back.offsetX + 0f,
                    res.tBlack_back.offsetY + 0f,
                    res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
                    1024f, 600f, 1, 1, 0);
        }
        draw(batch, 1);
    }

    public void open() {
        // Input is null during the 0.2 s grow, so no event reaches the game or the buttons
        // mid-animation; the multiplexer is installed only when the scale reaches 1. If open is
        // called while a close is still running, the processor saved here is the null that close
        // set.
        saveInputProcessor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(null);
        isActive = true;
        addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), new RunnableAction() {
            @Override
            public void run() {
                Gdx.input.setInputProcessor(inputMultiplexer);
            }
        }));
    }

    public void close() {
        // Input is cut at once, so further taps during the shrink reach nothing; the saved
        // processor and isActive change only after 0.2 s.
        Gdx.input.setInputProcessor(null);
        addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), new RunnableAction() {
            @Override
            public void run() {
                Gdx.input.setInputProcessor(saveInputProcessor);
                isActive = false;
            }
        }));
    }

    @Override
    public boolean keyDown(int keycode) {

        // BACK and Q close the popup and consume the key; every other event returns false.
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.Q:
                close();
                return true;
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
