/*
 * Draws one arsenal item icon, chosen by id, that can be dragged and returned. setPosition centres
 * it on a point and moves its hit rectangle; setStartPosition puts both back. present draws the
 * icon at its current spot and, when drawAlpha is set, a faint copy at the start.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;

public class ArsenalObjects {
    public boolean drawAlpha;
    MyGdxGame mg;
    Resources res;
    Data mData;

    /**
     * X_START and Y_START are fixed at construction. setStartPosition returns to them, and the
     * translucent copy is drawn there.
     */
    private float x,y,X_START, Y_START;
    private int id;
    private Rectangle ObjRect;
    private float alpha = 0.35f;
    private Color color;
    TextureAtlas.AtlasRegion texture;

    public ArsenalObjects(MyGdxGame mg, float _x, float _y, int _id) {

        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();

        x=_x;
        y=_y;
        X_START=_x;
        Y_START=_y;
        id = _id;
        // Only ids 0–5 pick a texture. Any other id leaves texture null, so the Rectangle below
        // throws a NullPointerException.
        switch (id) {
            case 0:
                texture=res.textureBomberBuy;
                break;
            case 1:
                texture=res.texturePlaneBuy;
                break;
            case 2:
                texture=res.textureRadar;
                break;
            case 3:
                texture=res.textureAirDefense;
                break;
            case 4:
                texture=res.textureMineBuy;
                break;
            case 5:
                texture=res.textureA_bomb;
                break;
        }
        // originalWidth/originalHeight give the region's untrimmed size, and the draws add
        // offsetX/offsetY to place the trimmed image within it.
        ObjRect = new Rectangle(x,y,texture.originalWidth,texture.originalHeight);
    }

    public void present(SpriteBatch batch, float delta) {
        update(delta);
        batch.draw(texture,x+texture.offsetX, y+texture.offsetY);

        // The alpha is lowered to 0.35 only for the copy at the start position, then set back to 1
        // so later draws are opaque.
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        if(drawAlpha) batch.draw(texture,X_START+texture.offsetX, Y_START+texture.offsetY);
        color.a = 1;
        batch.setColor(color);
    }

    private void update(float delta) {
    }

    public void touchDown(float x, float y) {
    }

    public void touchUp(float x, float y) {

    }


    /**
     * setX and setY move only the drawing position. ObjRect, used by contains, moves only through
     * setPosition or setStartPosition.
     */
    public void setX(float _x) {
        x = _x;
    }

    public void setY(float _y) {
         y=_y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getID() {
        return id;
    }

    public float getWidth() {
        return ObjRect.getWidth();
    }

    public float getHeight() {
        return ObjRect.getHeight();
    }

    public void setStartPosition() {
        x=X_START;
        y= Y_START;
        ObjRect.set(x,y, ObjRect.getWidth(), ObjRect.getHeight());
    }
    public void setPosition(float _x, float _y) {
        // Centres on the point. With width 60, a point x of 200 gives x = 170.
        x=_x-ObjRect.getWidth()/2;
        y= _y-ObjRect.getHeight()/2;
        ObjRect.set(x,y, ObjRect.getWidth(), ObjRect.getHeight());
    }

    public boolean contains(float _x, float _y) {
        if (ObjRect.contains(_x, _y))
            return true;
        else
            return false;
    }
}
