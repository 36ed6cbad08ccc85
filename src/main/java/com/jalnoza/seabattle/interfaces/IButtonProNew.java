/*
 * Button contract drawn with a SpriteBatch and a parent alpha instead of a camera. It can be
 * placed absolutely or moved relatively with translate, and it exposes its x and y.
 */
package com.jalnoza.seabattle.interfaces;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IButtonProNew {

    void setPosition(float x, float y);

    void present(SpriteBatch batch, float parentAlpha);

    void setState(boolean state);

    void setAnim(float animMinScale, float animMaxScale);

    InputAdapter getInputAdapter();

    void translate(float x, float y);

    float getX();

    float getY();
}
