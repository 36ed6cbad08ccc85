/*
 * Contract for an on-screen button that is drawn each frame with a libGDX SpriteBatch, frame delta
 * and Camera. It holds an on/off state, a scale range for its animation, and separate x and y
 * delta offsets. Its InputAdapter only gets touch events once it is added to libGDX's input
 * processing.
 */
package com.jalnoza.seabattle.interfaces;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IButton {

    void setPosition(float x, float y);

    void present(SpriteBatch batch, float delta, Camera camera);

    void setState(boolean state);

    boolean getState();

    void setAnim(float animMinScale, float animMaxScale);

    InputAdapter getInputAdapter();

    void setScale(float scale);

    float getDeltaX();

    void setDeltaX(float deltaX);

    float getDeltaY();

    void setDeltaY(float deltaY);

}
