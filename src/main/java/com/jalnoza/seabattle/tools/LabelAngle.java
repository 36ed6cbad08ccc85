/*
 * Draws a Label rotated by a fixed angle, in degrees, about its position. It rotates the batch
 * projection for one draw and then restores a 1024 by 600 orthographic projection.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelAngle extends Label {
    private Vector2 tmpVector1 = new Vector2();
    private Matrix4 projection;
    private float posX, posY, angle;

    public LabelAngle(CharSequence text, LabelStyle style, float angle) {
        super(text, style);
        this.angle = angle;
    }

    /**
     * Keeps the position as the rotation pivot.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        posX = x;
        posY = y;
    }

    /**
     * Must be called with the batch begun, and leaves it begun. The projection matrix is edited in
     * place between end and begin so the change takes effect, and the translate, rotate, translate
     * sequence turns the label about (posX, posY) rather than the origin.
     */
    public void draw(SpriteBatch batch, float parentAlpha) {
        update(parentAlpha);

        batch.end();

        tmpVector1.set(posX, posY);

        projection = batch.getProjectionMatrix();
        projection.setToOrtho2D(0, 0, 1024, 600);

        projection.translate(tmpVector1.x, tmpVector1.y, 0);
        projection.rotate(0, 0, 1, angle);
        projection.translate(-tmpVector1.x, -tmpVector1.y, 0);

        batch.begin();
        super.draw(batch, 1);
        batch.end();

        batch.getProjectionMatrix().setToOrtho2D(0, 0, 1024, 600);

        batch.begin();
    }

    public void update(float deltaTime) {

    }
}
