package com.jalnoza.seabattle.tools;

/**
 * A point of the 1024x600 layout.
 */
public class XY {
    private float x, y;

    public XY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
