/*
 * Draws a non-negative integer with a SpriteBatch, one atlas region per decimal digit, at a stored
 * position, spacing scale and anchor. The long setNumber must set an anchor before present is
 * called; the short setNumber changes only the value. present picks one of three drawers, and each
 * drawer splits the number with % 10 and / 10 and steps x by each digit's region width times the
 * scale.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Numeric {

    private int number = 0;
    private int frameIndex;
    private TextureAtlas.AtlasRegion[] texture;
    private AnchorMode anchor;
    /**
     * delta scales only the horizontal step between digits; each region is still drawn at its own
     * size.
     */
    private float posX, posY, delta;

    // texture holds the digit regions, indexed 0..9
    public Numeric(TextureAtlas.AtlasRegion[] texture) {
        this.texture = texture;
    }


    public void setNumber(int numb, float x, float y, float d, AnchorMode anchoring) {
        number = numb;
        posX = x;
        posY = y;
        delta = d;
        anchor = anchoring;

    }

    public void setNumber(int numb) {
        number = numb;
    }



    public void present(SpriteBatch batch) {
        switch (anchor) {
            case LEFT:
                drawTextLeft(batch, number, posX, posY, delta);
                break;
            case RIGHT:
                drawTextRight(batch, number, posX, posY, delta);
                break;
            case CENTER:
                drawTextCenter(batch, number, posX, posY, delta);
                break;
            default:
                drawTextLeft(batch, number, posX, posY, delta);
                break;
        }

    }


    /**
     * Draws the least significant digit first with its left edge at rightX, then moves left: for
     * 305 the 5 sits at rightX, the 0 one 5-width further left, and the 3 left of that. A negative
     * value draws nothing because the loop never runs.
     */
    private void drawTextRight(SpriteBatch batch, int numDraw, float rightX, float posY, float deltaScale) {
        if (numDraw == 0) {
            frameIndex = numDraw;
            batch.draw(texture[numDraw], rightX, posY);
        } else {
            while (numDraw > 0) {

                frameIndex = numDraw % 10;
                numDraw /= 10;
                batch.draw(texture[frameIndex], rightX, posY);
                rightX -= (texture[frameIndex].getRegionWidth() * deltaScale);
            }
        }
    }

    private void drawTextLeft(SpriteBatch batch, int numDraw, float leftX, float posY, float deltaScale) {
        if (numDraw == 0) {
            frameIndex = numDraw;
            batch.draw(texture[numDraw], leftX, posY);
        } else {
            // reverse the digits; trailing zeros are lost in the reversal, so they are counted and drawn afterwards
            long forwardNum = 0;
            int zeroNums = 0;
            while (numDraw > 0) {
                frameIndex = numDraw % 10;
                if (frameIndex == 0) zeroNums += 1;
                forwardNum = forwardNum * 10 + frameIndex;
                numDraw /= 10;
            }

            while (forwardNum > 0) {
                frameIndex = (int) (forwardNum % 10);
                // Interior zeros are drawn by this loop, so each one cancels a count: for 102 the
                // reversed 201 draws 1, 0, 2 and leaves zeroNums at 0, while for 120 the reversed
                // 21 leaves one zero for the loop below.
                if (frameIndex == 0) zeroNums -= 1;
                forwardNum /= 10;
                batch.draw(texture[frameIndex], leftX, posY);
                leftX += (texture[frameIndex].getRegionWidth() * deltaScale);
            }
            while (zeroNums > 0) {
                frameIndex = 0;
                batch.draw(texture[0], leftX, posY);
                leftX += (texture[frameIndex].getRegionWidth() * deltaScale);
                zeroNums--;
            }
        }
    }

    private void drawTextCenter(SpriteBatch batch, int numDraw, float centerX, float posY, float deltaScale) {
        int length = 0;
        if (numDraw == 0) length = 1;
        else {
            int x = numDraw;
            while (x > 0) {
                x = x / 10;
                length++;
            }
        }
        // Moves to the rightmost digit's x, treating every digit as wide as the 0 region: with 3
        // digits, width 20 and scale 1 this is centerX + 10, so the digits span centerX - 30 to
        // centerX + 30.
        centerX = centerX + (length * 0.5f * deltaScale * texture[0].getRegionWidth()) - texture[0].getRegionWidth() * deltaScale;

        if (numDraw == 0) {
            frameIndex = 0;
            batch.draw(texture[0], centerX, posY);
        } else {
            while (numDraw > 0) {
                frameIndex = numDraw % 10;
                numDraw /= 10;
                batch.draw(texture[frameIndex], centerX, posY);
                centerX -= (texture[frameIndex].getRegionWidth() * deltaScale);
            }
        }

    }

    public enum AnchorMode {
        LEFT, RIGHT, CENTER
    }


}
