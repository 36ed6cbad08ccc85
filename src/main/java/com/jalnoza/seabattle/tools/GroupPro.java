/*
 * A scene2d Group that sets the batch alpha from its own color before drawing its children. It is
 * also a keyboard InputProcessor that moves or rotates the group by one unit per key press for
 * hand placement. draw copies the batch color into a reused field, draws children only when the
 * alpha is above zero, then restores the batch color with alpha forced to 1. keyDown moves the
 * group on D/A/S/W and rotates it on R/E, printing running totals to standard output. Every
 * handler returns false, so no event is ever reported as handled.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupPro extends Group implements InputProcessor{

    private Color color = new Color();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isVisible()) return;

        color.set(batch.getColor());
        // The batch alpha becomes this group's alpha alone: with a = 0.5 and parentAlpha 0.8, the
        // batch is set to 0.5. super.draw still receives parentAlpha unchanged.
        float parentAlphaFinal = getColor().a;
        batch.setColor(color.r, color.g, color.b, parentAlphaFinal);
        if (parentAlphaFinal > 0f) {
            super.draw(batch, parentAlpha);
        }
        // The batch leaves with alpha 1 whatever alpha it had on entry, so later draws are fully
        // opaque.
        color.a = 1;
        batch.setColor(color);
    }

    public void setDraw(boolean draw) {
        setVisible(draw);
    }

    /**
     * Running totals of the one-unit steps taken through keyDown, printed so the accumulated
     * offset can be read off. Rotation is printed from getRotation instead.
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
        // Returning false reports the key as unhandled, so it still reaches any later processor.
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
