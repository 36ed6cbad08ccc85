/*
 * Shows a popup centered on a 1024x600 screen with the PVO_POPUP text over a dark backdrop, and
 * takes over input while it is open. It starts at scale 0 and stays invisible until open grows it
 * over 0.2 seconds. open saves the current input processor and blocks input while the popup grows,
 * then installs its own processor and schedules an automatic close after 4 seconds. close cancels
 * pending actions, shrinks the popup with input blocked, then restores the saved processor and
 * clears the active flag. present must be called every frame, because the animations and the input
 * restore run only through act.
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
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class AirDefInfoPopup extends Group  implements InputProcessor {

    /**
     * Holds only this popup; it becomes the global input processor once the popup has fully
     * opened.
     */
    private InputMultiplexer inputMultiplexer;
    private TextLabelOld text;

    private Resources res;
    /**
     * Controls the dark backdrop; it is set at open and cleared only after the shrink finishes.
     */
    private boolean isActive;
    /**
     * The processor that was active before open, restored when close finishes.
     */
    private InputProcessor saveInputProcessor;

    public AirDefInfoPopup(final MyGdxGame game){
        this.res = game.getResources();
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        // Centers the popup using the texture's original size; a width of 600 gives x =
        // (1024-600)/2 = 212.
        setBounds((1024-res.texturePopupPause.originalWidth)/2, (600-res.texturePopupPause.originalHeight)/2,
                res.texturePopupPause.originalWidth, res.texturePopupPause.originalHeight);
        // With the origin at the center, the scale animations grow and shrink from the middle.
        setOrigin(Align.center);

        Image back = new Image(res.texturePopupPause);
        back.setPosition(res.texturePopupPause.offsetX, res.texturePopupPause.offsetY);
        addActor(back);

        // Text colour is RGB 0, 4 and 152 out of 255, fully opaque.
        Label.LabelStyle style = new Label.LabelStyle(game.getFont(1), new Color(0f,4f/255,152f/255,1));
        text = new TextLabelOld(game, Language.PVO_POPUP, style, 85f, getHeight()/2,480f, Align.center, true, 1);
        addActor(text.getLabel());

        // Scale 0 keeps the popup invisible until open runs.
        setScale(0);
    }

    public void present(SpriteBatch batch, float delta, Camera camera){
        // Advances the scale and delay actions; without this call each frame, open and close never
        // finish and input stays null.
        act(delta);
        if (isActive) {
            // Dims the full 1024x600 screen behind the popup, including during the closing shrink.
            batch.draw(res.tBlack_back, res.tBlack_back.offsetX + 0f, res.tBlack_back.offsetY + 0f, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024f, 600f, 1f, 1f, 0f);
        }
        draw(batch, 1f);
    }

    public void open() {
        saveInputProcessor = Gdx.input.getInputProcessor();
        // Input is off during the grow, so taps reach neither the game nor the popup
        // mid-animation.
        Gdx.input.setInputProcessor(null);
        isActive = true;
        addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), new RunnableAction(){
            public void run() {
                Gdx.input.setInputProcessor(inputMultiplexer);
                // Once the popup is fully shown it closes by itself after 4 seconds unless it is
                // closed first.
                addAction(Actions.delay(4f, new RunnableAction(){
                    @Override
                    public void run() {
                        close();
                    }
                }));
            }
        }));
    }

    public void close() {
        // Removes the pending 4-second auto-close and any unfinished grow, so the close runs once
        // and the shrink is not overridden.
        clearActions();
        Gdx.input.setInputProcessor(null);
        addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), new RunnableAction(){
            public void run() {
                // The saved processor is restored only after the shrink, so input stays blocked
                // while the popup animates away.
                Gdx.input.setInputProcessor(saveInputProcessor);
                isActive = false;
            }
        }));

    }

    @Override
    public boolean keyDown(int keycode) {
        // The Back or Q key closes the popup, and returning true marks the key as handled.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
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
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releasing any touch closes the popup; the multiplexer holds only this processor, so
        // returning false passes the touch to nothing else.
        close();

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }
}
