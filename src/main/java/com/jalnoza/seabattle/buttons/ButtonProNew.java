/*
 * Implements a touch button outside the scene graph: an InputAdapter that draws one of two atlas
 * regions at its own position and tests touches against a fixed rectangle. Touch callbacks ignore
 * the coordinates they are given and re-read the pointer from Gdx.input, mapping it into the
 * 1024x600 virtual space. A press records the pointer and sets isState, which present uses to
 * choose the pressed region. The same pointer releasing on the button, or dragging off it, clears
 * that state. Each transition plays a throttled sound and calls the listener, which must not be
 * null because it is called without a check.
 */
package com.jalnoza.seabattle.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.interfaces.IButtonListenerProNew;
import com.jalnoza.seabattle.interfaces.IButtonProNew;

public class ButtonProNew extends InputAdapter implements IButtonProNew {
    public boolean stateDown, stateUp;
    private boolean isState = false;
    /**
     * When set, present shows the pressed region regardless of the touch state.
     */
    private boolean isStateShow = false;
    private IButtonListenerProNew listener;

    private TextureAtlas.AtlasRegion button_0, button_1;
    private Sound sound_1, sound_2;
    private float posX, posY;
    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
    /**
     * Hit size taken from the up region, else from the down region, else 0x0 so that only the
     * margins count.
     */
    private float width, height;
    /**
     * Pointer holding the button, or -1 when it is free. fingerId names a pointer that cannot
     * press the button by dragging onto it.
     */
    private int lastFingerId = -1;
    private int fingerId = -1;
    private long saveTime = 0;
    private final int DELTA_TIME = 300;
    /**
     * Turning this on makes the constructor create the ShapeRenderer that present needs for the
     * debug box.
     */
    private boolean drawDebug = false;
    private ShapeRenderer shapeRenderer;

    public ButtonProNew(TextureAtlas.AtlasRegion button_0, TextureAtlas.AtlasRegion button_1,
                        Sound sound_1, Sound sound_2, float posX, float posY, float deltaX_L,
                        float deltaX_R, float deltaY_T, float deltaY_B, IButtonListenerProNew listener) {
        this.listener = listener;
        this.button_0 = button_0;
        this.button_1 = button_1;
        this.sound_1 = sound_1;
        this.sound_2 = sound_2;
        this.posX = posX;
        this.posY = posY;
        this.deltaX_L = deltaX_L;
        this.deltaX_R = deltaX_R;
        this.deltaY_T = deltaY_T;
        this.deltaY_B = deltaY_B;

        if (button_0 != null) {
            width = button_0.getRegionWidth();
            height = button_0.getRegionHeight();
        } else if (button_1 != null) {
            width = button_1.getRegionWidth();
            height = button_1.getRegionHeight();
        } else {
            width = 0;
            height = 0;
        }

        if (drawDebug)
            shapeRenderer = new ShapeRenderer();
    }

    public void setFingerId(int fingerId) {
        this.fingerId = fingerId;
    }

    @Override
    public void setAnim(float delta, float duration) {}

    @Override
    public void present(SpriteBatch batch, float parentAlpha) {
        // The pressed region is drawn if either the touch state or the forced show flag is set. A
        // missing region draws nothing.
        if (isState || isStateShow) {
            if (button_1 != null) {
                // Atlas offsets restore the whitespace trimmed during packing, so the image lands
                // where the untrimmed image would.
                batch.draw(button_1,
                        posX + button_1.offsetX,
                        posY + button_1.offsetY,
                        button_1.getRegionWidth() / 2,
                        button_1.getRegionHeight() / 2,
                        button_1.getRegionWidth(),
                        button_1.getRegionHeight(),
                        1, 1, 0);
            }
        } else {
            if (button_0 != null) {
                batch.draw(button_0,
                        posX + button_0.offsetX,
                        posY + button_0.offsetY,
                        button_0.getRegionWidth() / 2,
                        button_0.getRegionHeight() / 2,
                        button_0.getRegionWidth(),
                        button_0.getRegionHeight(),
                        1, 1, 0);
            }
        }

        if (drawDebug) {
            // The sprite batch must be ended before the shape renderer draws and begun again
            // afterward, since present runs inside an open batch.
            batch.end();

            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

            shapeRenderer.setColor(1, 0, 0, 1);
            shapeRenderer.box(posX - deltaX_L, posY - deltaY_B, 0, width + deltaX_L + deltaX_R,
                    height + deltaY_T + deltaY_B, 0);

            shapeRenderer.end();

            batch.begin();
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Uses the pointer's current position from Gdx.input rather than the parameters. A press
        // also requires the button to be free.
        if (contains(
                (Gdx.input.getX(pointer) - MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                600 - (Gdx.input.getY(pointer) - MyGdxGame.svY) * 600 / MyGdxGame.svH)
                && lastFingerId == -1) {
            isState = true;
            lastFingerId = pointer;

            if (sound_1 != null && Data._sound == 1) {
                if ((System.currentTimeMillis() - saveTime) > DELTA_TIME) {
                    sound_1.play(1f);
                    saveTime = System.currentTimeMillis();
                }
            }
            listener.onTouchDown();
            return true;
        } else return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // The parameters are overwritten with mapped coordinates, so the values callers pass have
        // no effect.
        screenX = (Gdx.input.getX(pointer) - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        screenY = 600 - (Gdx.input.getY(pointer) - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        // The holding pointer moving inside reports onTouchMoved. A free pointer other than
        // fingerId sliding on presses the button and reports onState. The holding pointer leaving
        // releases it and reports offState. All three use sound_1.
        if (contains(screenX, screenY) && lastFingerId == pointer) {
            listener.onTouchMoved();
        } else if (contains(screenX, screenY) && lastFingerId == -1 && pointer != fingerId) {
            isState = true;
            lastFingerId = pointer;

            if (sound_1 != null && Data._sound == 1) {
                if ((System.currentTimeMillis() - saveTime) > DELTA_TIME) {
                    sound_1.play(1f);
                    saveTime = System.currentTimeMillis();
                }
            }
            listener.onState();
        } else if (!contains(screenX, screenY) && lastFingerId == pointer) {
            isState = false;
            lastFingerId = -1;

            if (sound_1 != null && Data._sound == 1) {
                if ((System.currentTimeMillis() - saveTime) > DELTA_TIME) {
                    sound_1.play(1f);
                    saveTime = System.currentTimeMillis();
                }
            }
            listener.offState();
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (contains(
                (Gdx.input.getX(pointer) - MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                600 - (Gdx.input.getY(pointer) - MyGdxGame.svY) * 600 / MyGdxGame.svH)
                && lastFingerId == pointer) {
            isState = false;
            lastFingerId = -1;

            // The release uses sound_2. Both sounds share one 300 ms throttle, so a release within
            // 300 ms of the press sound is silent.
            if (sound_2 != null && Data._sound == 1) {
                if ((System.currentTimeMillis() - saveTime) > DELTA_TIME) {
                    sound_2.play(1f);
                    saveTime = System.currentTimeMillis();
                }
            }

            listener.onTouchUp();
            return true;
        }
        // A release outside by the holding pointer goes through the drag path's leave branch,
        // which clears the state and calls offState.
        if (lastFingerId == pointer) touchDragged(screenX, screenY, pointer);
        return false;
    }

    public boolean contains(int x, int y) {
        // Margins extend each side and are not scaled. For example, posX 100, width 50, deltaX_L 5
        // and deltaX_R 5 accept x from 95 to 155.
        return x >= posX - deltaX_L
                && x <= posX + deltaX_R + width
                && y >= posY - deltaY_B
                && y <= posY + deltaY_T + height;
    }

    @Override
    public void setState(boolean state) {
        // Changes only the drawn state. lastFingerId is untouched, so a pointer holding the button
        // keeps its claim.
        isState = state;
    }

    public boolean getState() {
        return isState;
    }

    public void setStateShow(boolean stateShow) {
        isStateShow = stateShow;
    }

    public boolean getStateShow() {
        return isStateShow;
    }

    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    @Override
    public float getX() {
        return posX;
    }

    @Override
    public float getY() {
        return posY;
    }

    @Override
    public void translate(float x, float y) {
        // Moves the drawing position and the hit rectangle together.
        posX += x;
        posY += y;
    }

    @Override
    public InputAdapter getInputAdapter() {
        return this;
    }
}
