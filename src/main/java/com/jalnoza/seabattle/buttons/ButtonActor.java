/*
 * Implements a touch button as a scene2d Group that is also its own InputProcessor. Raw pointer
 * positions are mapped into a 1024x600 virtual space and tested against the button's bounds,
 * widened by per-side margins and adjusted by the scale and position of every ancestor group. A
 * press swaps the up image for the down image, shrinks the button to 99 percent, remembers the
 * pointer, plays a throttled sound and notifies the listener. A release on the button, or dragging
 * off it, reverses all of this, and only the pointer that pressed can do so.
 */
package com.jalnoza.seabattle.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.GroupPro;
import com.jalnoza.seabattle.tools.ImagePro;

public class ButtonActor extends Group implements InputProcessor {

    private ImagePro imageUp;
    /**
     * Holds the pressed image. The images swap only when both this and imageUp exist.
     */
    private GroupPro imageDown;

    private Color color;

    private IButtonListener listener;

    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;  // для каждого размера свой отступ

    private Sound soundTouchUp, soundTouchDown;

    /**
     * A press multiplies the scale by this percent and a release divides it back out: 1.0 becomes
     * 0.99, then 0.99*100/99 returns 1.0. Each shrink must therefore be paired with exactly one
     * restore.
     */
    private float percentScale = 99;

    /**
     * lastFingerId is the pointer currently holding the button, or -1 when it is free. fingerId is
     * a pointer that may not press the button by dragging onto it.
     */
    private int lastFingerId = -1, fingerId = -1;

    /**
     * Time of the last played sound. A new sound plays only if more than DELTA_TIME milliseconds
     * have passed since then.
     */
    private long saveTime = 0;
    private final int DELTA_TIME = 300;

    private boolean stateDown = false;

    /**
     * Running totals of keyboard nudges, printed by keyDown.
     */
    private int deltaXTemp, deltaYTemp;

    private int xMap, yMap;

    public final boolean drawDebug = false;
    private ShapeRenderer shapeRenderer;

    public ButtonActor(TextureAtlas.AtlasRegion regionUp, TextureAtlas.AtlasRegion regionDown,
                       Sound soundTouchUp, float posX, float posY, float deltaX_L,
                       float deltaX_R, float deltaY_T, float deltaY_B, IButtonListener listener) {
        color = new Color();

        this.listener = listener;

        this.soundTouchUp = soundTouchUp;
        // Both press and release play the one sound passed in.
        this.soundTouchDown = soundTouchUp;

        this.deltaX_L = deltaX_L;
        this.deltaX_R = deltaX_R;
        this.deltaY_T = deltaY_T;
        this.deltaY_B = deltaY_B;

        // The actor's size comes from the up region's original, unpacked size. Without an up
        // region it stays 0x0, so only the side margins make it touchable.
        if (regionUp != null)
            this.setSize(regionUp.originalWidth, regionUp.originalHeight);

        this.setPosition(posX, posY);
        // Origin 1 is the center alignment in libGDX, so the press scale shrinks the button toward
        // its middle.
        this.setOrigin(1);

        if (regionUp != null) {
            imageUp = new ImagePro(regionUp);
            this.addActor(imageUp);
        }

        if (regionDown != null) {
            imageDown = new GroupPro();
            imageDown.addActor(new ImagePro(regionDown));
            this.addActor(imageDown);
            // Starts hidden so only the up image shows at rest.
            imageDown.setVisible(false);
        }
    }

    public void setListener(IButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Saves the batch tint and draws the children with this actor's alpha. Afterwards the
        // saved RGB is put back with alpha set to 1, not to the saved alpha.
        color.set(batch.getColor());
        batch.setColor(color.r, color.g, color.b, this.getColor().a);

        if (isVisible())
            super.draw(batch, parentAlpha);

        color.a = 1f;
        batch.setColor(color);
    }

    @Override
    public boolean keyDown(int keycode) {

        // W, A, S and D move the button by one virtual unit and print the accumulated offset.
        // Returning false leaves the key for other processors.
        if (keycode == Input.Keys.D) {
            this.setX(this.getX() + 1);
            deltaXTemp++;
            System.out.println("deltaX = " + deltaXTemp);
        } else if (keycode == Input.Keys.A) {
            this.setX(this.getX() - 1);
            deltaXTemp--;
            System.out.println("deltaX = " + deltaXTemp);
        } else if (keycode == Input.Keys.S) {
            this.setY(this.getY() - 1);
            deltaYTemp--;
            System.out.println("deltaY = " + deltaYTemp);
        } else if (keycode == Input.Keys.W) {
            this.setY(this.getY() + 1);
            deltaYTemp++;
            System.out.println("deltaY = " + deltaYTemp);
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
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Maps the pointer to the 1024x600 virtual screen with y pointing up. With svX=0, svW=2048
        // and getX()=1024 this gives x=512; with svY=0, svH=1200 and getY()=300 it gives y=450.
        // svW and svH must be nonzero, or the integer division throws.
        if (checkTouchDown(
                (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH, pointer))
            return true;
        else
            return false;
    }

    /**
     * Presses only if the point is inside and no pointer holds the button, so a second finger
     * cannot press it again and shrink it twice. Returning true consumes the touch.
     */
    public boolean checkTouchDown(int screenX, int screenY, int pointer) {
        if (contains(screenX, screenY) && lastFingerId == -1) {
            stateDown = true;

            if (imageUp != null && imageDown != null) {
                imageUp.setVisible(false);
                imageDown.setVisible(true);
            }

            this.setScaleX(this.getScaleX() * percentScale / 100);
            this.setScaleY(this.getScaleY() * percentScale / 100);

            lastFingerId = pointer;

            playSound(soundTouchDown);

            if (listener != null)
                listener.onTouchDown();

            return true;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Returns false after any outcome so other processors still receive the drag.
        checkTouchDragged(
                (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH, pointer);

        return false;
    }

    public void checkTouchDragged(int screenX, int screenY, int pointer) {
        // Three cases. The holding pointer moving inside reports onTouchMoved. A free pointer
        // sliding onto a free button presses it and reports onTouchMoved rather than onTouchDown.
        // The holding pointer leaving releases the button and reports offState instead of
        // onTouchUp.
        if (contains(screenX, screenY) && lastFingerId == pointer) {
            if (listener != null)
                listener.onTouchMoved();
        } else if (contains(screenX, screenY) && lastFingerId == -1 && pointer != fingerId) {
            stateDown = true;

            if (imageUp != null && imageDown != null) {
                imageUp.setVisible(false);
                imageDown.setVisible(true);
            }

            this.setScaleX(this.getScaleX() * percentScale / 100);
            this.setScaleY(this.getScaleY() * percentScale / 100);

            lastFingerId = pointer;

            playSound(soundTouchDown);

            if (listener != null)
                listener.onTouchMoved();
        } else if (!contains(screenX, screenY) && lastFingerId == pointer) {
            stateDown = false;

            if (imageUp != null && imageDown != null) {
                imageUp.setVisible(true);
                imageDown.setVisible(false);
            }

            this.setScaleX(this.getScaleX() * 100 / percentScale);
            this.setScaleY(this.getScaleY() * 100 / percentScale);

            lastFingerId = -1;

            playSound(soundTouchUp);

            if (listener != null)
                listener.offState();
        }
    }

    /**
     * Plays only when the sound is non-null and Data._sound equals 1, and at most once per 300 ms.
     * For example, a release 200 ms after the press sound stays silent.
     */
    private void playSound(Sound sound) {
        if (sound != null && Data._sound == 1) {
            if ((System.currentTimeMillis() - saveTime) > DELTA_TIME) {
                sound.play(1f);
                saveTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (checkTouchUp(
                (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH, pointer))
            return true;
        // Reached when the holding pointer lifts outside the bounds. The drag path then takes its
        // leave branch, restoring the button and calling offState. Raw coordinates are passed
        // because touchDragged maps them itself.
        if (lastFingerId == pointer) touchDragged(screenX, screenY, pointer);
        return false;
    }

    public boolean checkTouchUp(int screenX, int screenY, int pointer) {
        // Only the pointer that pressed can release with onTouchUp.
        if (contains(screenX, screenY) && lastFingerId == pointer) {
            stateDown = false;

            if (imageUp != null && imageDown != null) {
                imageUp.setVisible(true);
                imageDown.setVisible(false);
            }

            this.setScaleX(this.getScaleX() * 100 / percentScale);
            this.setScaleY(this.getScaleY() * 100 / percentScale);

            lastFingerId = -1;

            playSound(soundTouchUp);

            if (listener != null)
                listener.onTouchUp();

            return true;
        }
        return false;
    }

    public boolean isStateDown() {
        return stateDown;
    }

    /**
     * Clears the pressed state from code without swapping the images back or calling the listener.
     * It divides the scale unconditionally, so it must only follow a press, or the button grows by
     * 100/99.
     */
    public void setStateUp() {
        stateDown = false;

        this.setScaleX(this.getScaleX() * 100 / percentScale);
        this.setScaleY(this.getScaleY() * 100 / percentScale);

        lastFingerId = -1;

        // Restarts the sound window once it has elapsed, which mutes any sound for the next 300
        // ms.
        if (soundTouchUp != null && (System.currentTimeMillis() - saveTime) > DELTA_TIME)
            saveTime = System.currentTimeMillis();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Builds the on-screen rectangle by walking up the parent chain. Each ancestor scales the
     * button's position about that ancestor's origin and multiplies into the size and margin
     * scale. Ancestor positions add up, with inner ones scaled by outer ones, and the button's own
     * scale is ignored. Example: a parent at x=100 with scale 0.5 and origin 0, holding the button
     * at x=200 with width 80 and side margins 10, accepts x from 195 to 245.
     */
    private boolean contains(int x, int y) {
        float scaleXgrp = 1;
        float scaleYgrp = 1;

        float posX_Touch = this.getX();
        float posY_Touch = this.getY();

        float posX_ParentTouch = 0;
        float posY_ParentTouch = 0;

        Actor parent = this.getParent();
        while (parent != null) {
            scaleXgrp *= parent.getScaleX();
            scaleYgrp *= parent.getScaleY();

            posX_Touch -= parent.getOriginX();
            posX_Touch *= parent.getScaleX();
            posX_Touch += parent.getOriginX();

            posY_Touch -= parent.getOriginY();
            posY_Touch *= parent.getScaleY();
            posY_Touch += parent.getOriginY();

            posX_ParentTouch *= parent.getScaleX();
            posX_ParentTouch += parent.getX();
            posY_ParentTouch *= parent.getScaleY();
            posY_ParentTouch += parent.getY();

            parent = parent.getParent();
        }

        return x >= posX_Touch + posX_ParentTouch - deltaX_L * scaleXgrp &&
                x <= posX_Touch + posX_ParentTouch + this.getWidth() * scaleXgrp + deltaX_R * scaleXgrp &&
                y >= posY_Touch + posY_ParentTouch - deltaY_B * scaleYgrp &&
                (y <= posY_Touch + posY_ParentTouch + this.getHeight() * scaleYgrp + deltaY_T * scaleYgrp);
    }

    public void drawDebug(SpriteBatch batch, Camera camera) {
    }
}
