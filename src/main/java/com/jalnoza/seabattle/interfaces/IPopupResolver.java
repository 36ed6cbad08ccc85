/*
 * Popup contract: drawn each frame with a SpriteBatch, opened with untyped arguments, and then
 * closed, quit or switched to another scene.
 */
package com.jalnoza.seabattle.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IPopupResolver {

    void present(SpriteBatch batch, float parentAlpha);

    boolean getState();

    void openPopup(Object... args);

    void closePopup();

    void quitPopup();

    void changeScene();
}
