/*
 * Contract for a selectable list item drawn with a SpriteBatch and parent alpha. It can be placed,
 * activated, selected and hit-tested with contains. It is configured through setSettings with an
 * index, arrays of atlas regions plus a single region, a position, and two delta offsets.
 */
package com.jalnoza.seabattle.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public interface IListObject {

    void present(SpriteBatch batch, float parentAlpha);

    boolean isSelect();

    void setActive(boolean state);

    void setX(float x);

    void setPosition(float x, float y);

    void setSettings(int index, TextureAtlas.AtlasRegion[] race, TextureAtlas.AtlasRegion fly, TextureAtlas.AtlasRegion[] arrow, float posX, float posY, float delatX, float delatY);

    void select(boolean select);

    boolean contains(float x, float y);

}
