/*
 * Draws a sprite button with a centred text label and turns touch input into button events for a
 * listener. Touch coordinates are mapped into a 1024×600 space with y pointing up, then hit-tested
 * with `contains`. The first pointer to press or slide onto the button owns it through
 * `lastFingerId` and flips `isState`, which `present` uses to choose the pressed or released
 * sprite and label. The listener hears about each transition, and press and release sounds are
 * rate-limited by one shared timestamp.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;

public class TextButton extends InputAdapter implements IButton {

    private IButtonListener listener;
    private TextureAtlas.AtlasRegion button_0, button_1;
    private Sound sound_1, sound_2;
    private float posX, posY;
    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B, deltaX, deltaY;
    /**
     * Extra offset of the text label from the button's centre.
     */
    private int dX, dY;
    private float width, height;
    private Label textLabel_0, textLabel_1;
    private float scale;
    private boolean isState = false, isStateShow = false;
    public boolean stateDown, stateUp;

    /**
     * Pointer that currently owns the button; -1 means no pointer holds it.
     */
    private int lastFingerId = -1;
    /**
     * Pointer set from outside that is not allowed to claim the button by sliding onto it.
     */
    private int fingerId = -1;

    private ShapeRenderer shapeRenderer;

    private float S_WIDTH = 0.7f;

    /**
     * Time of the last sound played; all three sound sites share it, so the 200 ms gap holds
     * across press, slide and release.
     */
    private long saveTime = 0L;
    private final int DELTA_TIME = 200;

    public final boolean drawDebug = false;

    public TextButton(TextureAtlas.AtlasRegion button_0, TextureAtlas.AtlasRegion button_1,
                      String text, BitmapFont font, float width, int dX, int dY, boolean scale,
                      Sound sound_1, Sound sound_2,
                      float posX, float posY,
                      float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, IButtonListener listener) {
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
        this.dX = dX;
        this.dY = dY;
        // The size comes from the released sprite if present, else the pressed one, else 1×1 so
        // centring and hit-testing still have a size.
        if (button_0 != null) {
            this.width = button_0.getRegionWidth();
            this.height = button_0.getRegionHeight();
        } else if (button_1 != null) {
            this.width = button_1.getRegionWidth();
            this.height = button_1.getRegionHeight();
        } else {
            this.width = 1;
            this.height = 1;
        }
        this.S_WIDTH = width;

        Label.LabelStyle style_0 = new Label.LabelStyle(font, new Color(0f, 0.015686275f, 0.59607846f, 1f));
        Label.LabelStyle style_1 = new Label.LabelStyle(font, new Color(0f, 0.015686275f, 0.59607846f, 1f));
        textLabel_0 = new Label("", style_0);
        textLabel_0.setPosition(this.posX + this.width * 0.5f + this.dX, this.posY + this.height * 0.5f + this.dY);
        textLabel_0.setAlignment(Align.center, Align.center);
        textLabel_0.setFontScale(1f, 1f);
        textLabel_0.setText(text);

        textLabel_1 = new Label("", style_1);
        textLabel_1.setPosition(this.posX + this.width * 0.5f + this.dX, this.posY + this.height * 0.5f + this.dY);
        textLabel_1.setAlignment(Align.center, Align.center);
        textLabel_1.setText(text);

        this.scale = S_WIDTH;
        if (scale) {
            // shrink the text so that it fits into the given share of the button width
            this.scale = 1;
            float len = 0;
            // Sums glyph advances to get the unscaled text width and skips characters the font has
            // no glyph for, so missing glyphs add nothing.
            for (int i = 0; i < textLabel_0.getText().length(); ++i) {
                if (textLabel_0.getStyle().font.getData().getGlyph(textLabel_0.getText().charAt(i)) != null)
                    len += (textLabel_0.getStyle().font.getData().getGlyph(textLabel_0.getText().charAt(i)).xadvance);
            }
            // For example, a limit of 100 and a text 200 wide give a scale of 0.5; a text that
            // already fits keeps scale 1.
            if (len > S_WIDTH * this.width) {
                this.scale = S_WIDTH * this.width / len;
            }
        }
        textLabel_0.setFontScale(this.scale, this.scale);
        // The pressed label is drawn at 95% of the released label's scale.
        textLabel_1.setFontScale(0.95f * this.scale, 0.95f * this.scale);
    }

    public void setFingerId(int fingerId) {
        this.fingerId = fingerId;
    }

    @Override
    public void present(SpriteBatch batch, float delta, Camera camera) {
        // The pressed look shows while a pointer holds the button or while `isStateShow` is forced
        // on. If the sprite for the chosen state is null, nothing is drawn and the other sprite is
        // not used instead.
        if (!isState && !isStateShow) {
            if (button_0 != null) {
                batch.draw(button_0, posX + button_0.offsetX, posY + button_0.offsetY);
                textLabel_0.draw(batch, 1);
            }
        } else {
            if (button_1 != null) {
                batch.draw(button_1, posX + button_1.offsetX, posY + button_1.offsetY);
                textLabel_1.draw(batch, 1);
            }
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Maps window pixels to the 1024×600 layout: subtract the `sv` origin, scale by `sv` width
        // and height, and flip y so that 0 is at the bottom.
        int x = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        int y = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        // A press counts only when no pointer already owns the button, so a second finger cannot
        // take it over.
        if (contains(x, y) && lastFingerId == -1) {
            isState = true;
            lastFingerId = pointer;
            if (sound_1 != null && Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                sound_1.play();
                saveTime = System.currentTimeMillis();
            }
            listener.onTouchDown();
            // Returning true consumes the event, so later input processors do not see this press.
            return true;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int x = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        int y = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        if (contains(x, y) && lastFingerId == pointer) {
            listener.onTouchMoved();
        } else if (contains(x, y) && lastFingerId == -1 && pointer != fingerId) {
            isState = true;
            lastFingerId = pointer;
            if (sound_1 != null && Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                sound_1.play();
                saveTime = System.currentTimeMillis();
            }
            listener.onTouchMoved();
        } else if (!contains(x, y) && lastFingerId == pointer) {
            isState = false;
            lastFingerId = -1;
            if (sound_1 != null && Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                sound_1.play();
                saveTime = System.currentTimeMillis();
            }
            listener.offState();
        }
        // Drags are never consumed, so other processors keep receiving them.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // `onTouchUp` fires only when the owning pointer lifts inside the hit area.
        if (contains((screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW, 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH) && lastFingerId == pointer) {
            isState = false;
            lastFingerId = -1;
            if (sound_2 != null && Data._sound == 1 && System.currentTimeMillis() - saveTime > DELTA_TIME) {
                sound_2.play();
                saveTime = System.currentTimeMillis();
            }
            listener.onTouchUp();
            return true;
        }
        // If the owner lifts outside, the call goes to `touchDragged`; there the outside branch
        // clears the state and calls `offState`.
        if (lastFingerId == pointer) touchDragged(screenX, screenY, pointer);
        return false;
    }

    @Override
    public void setScale(float scale) {

    }

    /**
     * The hit box is inclusive and extended by per-side margins. For example, with posX 100, width
     * 50, deltaX_L 5 and deltaX_R 10, x matches from 95 to 160.
     */
    public boolean contains(int x, int y) {
        if (x >= posX - deltaX_L && x <= posX + deltaX_R + width) {
            if (y >= posY - deltaY_B && y <= posY + deltaY_T + height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAnim(float time, float period) {

    }

    @Override
    public void setState(boolean state) {
        isState = state;
    }

    @Override
    public boolean getState() {
        return isState;
    }

    public void setStateShow(boolean stateShow) {
        this.isStateShow = stateShow;
    }

    public boolean getStateShow() {
        return isStateShow;
    }

    @Override
    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
        // Both labels are re-centred on the sprite so they follow the move.
        textLabel_0.setPosition(posX + width * 0.5f + dX, posY + height * 0.5f + dY);
        textLabel_1.setPosition(posX + width * 0.5f + dX, posY + height * 0.5f + dY);

    }

    @Override
    public void setDeltaX(float deltaX) {
        this.deltaX = deltaX;
    }

    @Override
    public void setDeltaY(float deltaY) {
        this.deltaY = deltaY;
    }

    @Override
    public float getDeltaX() {
        return deltaX;
    }

    @Override
    public float getDeltaY() {
        return deltaY;
    }

    @Override
    public InputAdapter getInputAdapter() {
        return this;
    }
}
