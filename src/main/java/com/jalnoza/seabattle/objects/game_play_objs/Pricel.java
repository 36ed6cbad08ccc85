/*
 * Draws a crosshair of one horizontal and one vertical line over the grid cell under a touch
 * point. draw must be called each frame before present: draw places the lines and sets a flag, and
 * present draws once and clears it, so the crosshair disappears in any frame with no matching
 * cell.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;

import java.util.ArrayList;

public class Pricel {
    private Sprite line_gor,line_ver;

    MyGdxGame mg;
    Resources res;
    Data mData;

    private boolean draw = false;

    public Pricel(MyGdxGame mGame) {

        mg = mGame; res = mGame.getResources(); mData = mGame.getData();

        line_gor = new Sprite(res.tLinePricel);
        line_gor.setOrigin(line_gor.getWidth()/2, line_gor.getHeight()/2);

        line_ver = new Sprite(res.tLinePricel);
        // Turned 90° about its bottom-left corner, which moves the texture's thickness to the left
        // of its position; draw adds the sprite height back to align it with the cell.
        line_ver.setOrigin(0, 0);
        line_ver.rotate(90);
    }

    public void present(SpriteBatch batch, float delta) {
        if (draw) {
            line_gor.draw(batch);
            line_ver.draw(batch);
        }
        draw = false;
    }
    public void draw(ArrayList<Rectangle> liststrel, float x, float y, boolean Player1) {
        for (Rectangle point:liststrel) {
            // If several rectangles contain the point, the last one in the list sets the position.
            if (point.contains(x, y)) {
                if (Player1) { //Player1
                    // The horizontal line starts at a fixed x per side, 559 for Player1 and 43 for
                    // Player2, at the cell's y.
                    line_gor.setPosition(res.tLinePricel.offsetX + 559, point.getY() + res.tLinePricel.offsetY); }
                else { //Player2
                    line_gor.setPosition(res.tLinePricel.offsetX + 43, point.getY() + res.tLinePricel.offsetY); }
                line_ver.setPosition((point.getX() + line_ver.getHeight()-2f) + res.tLinePricel.offsetX,res.tLinePricel.offsetY+29);
                draw = true;
            }
        }
    }

}
