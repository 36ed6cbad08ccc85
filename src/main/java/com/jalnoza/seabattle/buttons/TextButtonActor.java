/*
 * A scene2d Group that draws a two-state button image and also serves as its own InputProcessor,
 * turning raw screen touches into press, release, move and cancel callbacks on an IButtonListener.
 * Each touch handler maps screen pixels into a 1024x600 virtual space using MyGdxGame's svX, svY,
 * svW and svH, then hit-tests against the actor bounds widened by four margins. A press is only
 * accepted while no pointer owns the button, tracked in lastFingerId. Pressing multiplies the
 * scale by 0.95 and releasing or sliding off multiplies it by 100/95 to restore it. Labels are
 * either added as children or kept apart and drawn at an offset by the SpriteBatch draw overload.
 */
package com.jalnoza.seabattle.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class TextButtonActor extends Group implements InputProcessor {
    /**
     * text0 is the main label and text1 an optional second one; both wrap a scene2d Label.
     */
    private TextLabelOld text0, text1;
    private ShapeRenderer shapeRenderer;
    /**
     * True while a pointer holds the button; both draw methods use it to choose textureDown over
     * textureUp.
     */
    private boolean stateDown;
    /**
     * Offset of text0 from the position passed to draw(SpriteBatch, ..., x, y); only
     * setTextNotActor sets it.
     */
    float xText, yText;

    public final boolean drawDebug = false;

    private TextureAtlas.AtlasRegion textureUp, textureDown;

    /**
     * Time of the last played sound; DELTA_TIME keeps at least 300 ms between any two sounds, so a
     * tap shorter than that plays only the down sound.
     */
    private long saveTime = 0;
    private final int DELTA_TIME = 300;
    /**
     * Pointer index that currently owns the press, or -1 when the button is free.
     */
    private int lastFingerId = -1;
    /**
     * Pointer index that may not start a press by sliding in; it starts at -1.
     */
    private int fingerId = -1;

    private IButtonListener listener;

    private Sound soundTouchDown;
    private Sound soundTouchUp;

    /**
     * Extra hit-area margins, in virtual units, on the left, right, top and bottom sides; see
     * contains.
     */
    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;

    public TextButtonActor(
            TextureAtlas.AtlasRegion textureUp,
            TextureAtlas.AtlasRegion textureDown,
            Sound soundTouchDown,
            Sound soundTouchUp,
            float x, float y,
            float deltaX_L, float deltaX_R,
            float deltaY_T, float deltaY_B,
            IButtonListener listener) {

        this.textureUp = textureUp;
        this.textureDown = textureDown;
        this.soundTouchDown = soundTouchDown;
        this.soundTouchUp = soundTouchUp;
        this.listener = listener;
        this.deltaX_L = deltaX_L;
        this.deltaX_R = deltaX_R;
        this.deltaY_T = deltaY_T;
        this.deltaY_B = deltaY_B;

        // Adding the region's offset and using its original size keeps a trimmed atlas region at
        // its untrimmed footprint; the centred origin makes the 0.95 press scale shrink toward the
        // middle.
        setBounds(x + textureUp.offsetX, y + textureUp.offsetY,
                textureUp.originalWidth, textureUp.originalHeight);
        setOrigin(Align.center);
    }

    /**
     * The label becomes a child, so Group.draw renders it with the button's own transform,
     * including the press scale.
     */
    public void setText(String t, Label.LabelStyle label_style, float x, float y, float dy, int align) {
        text0 = new TextLabelOld(t, label_style,
                x,
                y, dy,
                align, false, 1f);
        this.addActor(text0.getLabel());
    }

    public void setText(String t, Label.LabelStyle label_style, float x, float y, float dy, int align, float scaleXY) {
        text0 = new TextLabelOld(t, label_style,
                x,
                y, dy,
                align, false, scaleXY);
        this.addActor(text0.getLabel());
    }

    /**
     * Stored in text1, so it does not replace the label set by setText.
     */
    public void setText2(String t, Label.LabelStyle label_style, float x, float y, float dy, int align) {
        text1 = new TextLabelOld(t, label_style,
                x,
                y, dy,
                align, false, 1f);
        this.addActor(text1.getLabel());
    }
    
    /**
     * The label is not added as a child, so only the SpriteBatch draw overload renders it, at x +
     * xText, y + yText.
     */
    public void setTextNotActor(String t, Label.LabelStyle label_style, float x, float y, float dy, int align) {
        xText = x;
        yText = y;
        text0 = new TextLabelOld(t, label_style,
                x,
                y, dy,
                align, false, 1f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The chosen texture is drawn with the actor's position, origin, size, scale and rotation,
        // then super.draw paints any child labels on top.
        if(!this.stateDown) batch.draw(textureUp, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        else batch.draw(textureDown, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    /**
     * Draws the button at caller-supplied coordinates instead of the actor position; text0 takes
     * the button's scale so it shrinks with the press.
     */
    public void draw(SpriteBatch batch, float parentAlpha, float x, float y) {
        if(!this.stateDown) batch.draw(textureUp, x, y, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        else batch.draw(textureDown, x, y, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        if (text0 != null) {
            text0.setPosition(x + xText, y + yText);
            text0.setScale(this.getScaleX());
            text0.draw(batch, parentAlpha);
        }
        super.draw(batch, parentAlpha);
    }
    
    public void drawDebug(SpriteBatch batch, float parentAlpha, Camera camera){
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // For example, with svX = 0 and svW = 2048, screenX = 1024 gives x = 512; y is flipped
        // because screen y grows downward, so with svY = 0 and svH = 1200, screenY = 300 gives 600
        // - 150 = 450. Integer division truncates.
        int x = (screenX-MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                y = 600 - (screenY-MyGdxGame.svY) * 600 / MyGdxGame.svH;
        // Requiring lastFingerId == -1 stops a second finger from pressing again and shrinking the
        // scale twice.
        if(this.contains(x, y) && lastFingerId == -1) {
            this.stateDown = true;
            this.setScaleX(this.getScaleX() * 0.95f);
            this.setScaleY(this.getScaleY() * 0.95f);
            lastFingerId = pointer;
            // The sound also needs Data._sound == 1 and the 300 ms gap; the listener is called
            // either way.
            if(soundTouchDown != null)
                if(Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    soundTouchDown.play(1.0f);
                    saveTime = System.currentTimeMillis();
                }
            listener.onTouchDown();
            return  true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int x = (screenX-MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                y = 600 - (screenY-MyGdxGame.svY) * 600 / MyGdxGame.svH;
        // A click counts only when the pointer that pressed is released inside the hit area.
        if(this.contains(x, y) && lastFingerId == pointer) {
            this.stateDown = false;
            this.setScaleX(this.getScaleX() * 100.0f/95.0f);
            this.setScaleY(this.getScaleY() * 100.0f/95.0f);
            lastFingerId = -1;
            if(soundTouchUp != null)
                if(Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    soundTouchUp.play(1.0f);
                    saveTime = System.currentTimeMillis();
                }
            listener.onTouchUp();
            return true;
        }
        // Here the owning pointer was released outside, so touchDragged takes its last branch: it
        // clears the press, restores the scale and calls offState instead of onTouchUp.
        if (lastFingerId == pointer) touchDragged(screenX, screenY, pointer);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int x = (screenX-MyGdxGame.svX) * 1024 / MyGdxGame.svW,
                y = 600 - (screenY-MyGdxGame.svY) * 600 / MyGdxGame.svH;
        // Three cases: the owning finger moving inside reports onTouchMoved; another finger
        // sliding onto a free button presses it like touchDown but reports onTouchMoved; the
        // owning finger leaving cancels the press.
        if(this.contains(x, y) && lastFingerId == pointer)
            listener.onTouchMoved();
        else if(this.contains(x, y) && lastFingerId == -1 && pointer != fingerId) {
            this.stateDown = true;
            this.setScaleX(this.getScaleX() * 0.95f);
            this.setScaleY(this.getScaleY() * 0.95f);
            lastFingerId = pointer;
            if(soundTouchDown != null)
                if(Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    soundTouchDown.play(1.0f);
                    saveTime = System.currentTimeMillis();
                }
            listener.onTouchMoved();
        } else
        if(!this.contains(x, y) && lastFingerId == pointer) {
            this.stateDown = false;
            this.setScaleX(this.getScaleX() * 100.0f/95.0f);
            this.setScaleY(this.getScaleY() * 100.0f/95.0f);
            lastFingerId = -1;
            if(soundTouchDown != null)
                if(Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    soundTouchDown.play(1.0f);
                    saveTime = System.currentTimeMillis();
                }
            listener.offState();
        }
        // Every path returns false, so drag events keep reaching other input processors.
        return false;
    }



    /**
     * Keyboard, mouse-move and scroll input are not handled; returning false passes them on.
     */
    @Override
    public boolean keyDown(int keycode) {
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

    /**
     * Hit test in virtual coordinates, widened by the margins; only the direct parent's position
     * is added. Example with no parent: x = 100, width = 200, deltaX_L = deltaX_R = 10 accepts x
     * from 90 to 310.
     */
    private boolean contains(int x, int y) {
        if(getParent()!= null)
        if(x >= this.getX() + this.getParent().getX() - deltaX_L &&
                x <= this.getX() + this.getParent().getX() + deltaX_R + this.getWidth() &&
                y >= this.getY() + this.getParent().getY() - deltaY_B &&
                y <= this.getY() + this.getParent().getY() + deltaY_T + this.getHeight())
            return true;
        else
            return false;
        else
        if(x >= this.getX() - deltaX_L &&
                x <= this.getX() + deltaX_R + this.getWidth() &&
                y >= this.getY() - deltaY_B &&
                y <= this.getY() + deltaY_T + this.getHeight())
            return true;
        else
            return false;
    }
}
