/*
 * A scene2d Image built from an atlas region that draws the region itself, honouring the region's
 * offsetX/offsetY. It is also a keyboard InputProcessor for one-unit manual positioning. draw
 * multiplies its own alpha by parentAlpha and skips the draw at zero alpha. It places the region
 * shifted by its offsets and moves the origin back by the same amount. It then leaves the batch
 * color with alpha 1. keyDown handles the same D/A/S/W/R/E keys as the group class, printing
 * running totals, and every handler returns false.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImagePro extends Image implements InputProcessor{

    private Color color = new Color();
    /**
     * Kept because batch.draw and the offsets need the AtlasRegion itself, not the drawable the
     * Image was built with.
     */
    private TextureAtlas.AtlasRegion texture;
    public ImagePro(TextureAtlas.AtlasRegion texture) {
        super(texture);
        this.texture = texture;
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        if (!isVisible()) return;

        // A local alias of the reused field, so no Color is allocated per frame.
        Color color = this.color;
        color.set(batch.getColor());
        // For example, an own alpha of 0.5 under parentAlpha 0.8 draws at 0.4, and either being 0
        // skips the draw.
        float alpha = getColor().a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, alpha);
        if (alpha > 0) {
            // The draw position is x + offsetX and the origin is originX - offsetX, so rotation
            // and scale pivot at x + originX, the Image's own origin. The region is stretched to
            // the actor's width and height.
            batch.draw(texture, getX() + texture.offsetX, getY() + texture.offsetY, getOriginX() - texture.offsetX,
                    getOriginY() - texture.offsetY, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
        // Alpha is reset to 1 rather than to its value on entry.
        color.a = 1f;
        batch.setColor(color);
    }

    /**
     * Counts of one-unit moves since construction, printed on each key so the total shift can be
     * copied into code.
     */
    private int deltaXTemp, deltaYTemp;

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.D) {
            setX(getX() + 1f);

            deltaXTemp++;
            System.out.println("deltaX = " + deltaXTemp);

        } else if (keycode == Input.Keys.A) {
            setX(getX() - 1f);
            deltaXTemp--;
            System.out.println("deltaX = " + deltaXTemp);

        } else if (keycode == Input.Keys.S) {
            setY(getY() - 1f);
            deltaYTemp--;
            System.out.println("deltaY = " + deltaYTemp);

        } else if (keycode == Input.Keys.W) {
            setY(getY() + 1f);
            deltaYTemp++;
            System.out.println("deltaY = " + deltaYTemp);
        }else if (keycode == Input.Keys.R) {
            setRotation(getRotation() + 1f);
            System.out.println("getRotation = " + getRotation());

        } else if (keycode == Input.Keys.E) {
            setRotation(getRotation() - 1f);
            System.out.println("getRotation = " + getRotation());
        }
        // Every key, handled or not, returns false so the event stays unconsumed.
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
