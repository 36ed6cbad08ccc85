/*
 * Tracks a two-axis scroll offset driven by touchDown, pan and fling events and advanced once per
 * frame by update. amountX/amountY are the target, kept by clamp within 0..max or up to
 * overscrollDistance past either end; visualAmountX/visualAmountY ease toward it and are what
 * callers read. fling starts a velocity that update decays to zero over flingTime, and while not
 * panning update pulls an overscrolled target back to its edge.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.math.MathUtils;

public  class Scroll {
    private float amountX, amountY, visualAmountX, visualAmountY;
    private float maxX, maxY;
    private boolean overscrollX, overscrollY;
    private float flingTimer;
    private float overscrollDistance, overscrollSpeedMin = 30, overscrollSpeedMax = 300;
    private boolean panning = false, animating = false;
    private float velocityX, velocityY;
    private float flingTime = 1;
    private boolean clamp = true;
    /**
     * Public gesture gate: touchDown sets it, fling and reset clear it, and pan and fling do
     * nothing while it is false.
     */
    public boolean isContains=false;
    /**
     * Easing factor for the visual offset: 25 while panning, 7 after panStop or reset, and 0
     * before either, when only the 500-per-second floor moves it.
     */
    private int SPEED_FLING;
    private final int SPEED_FLING_MIN=7;
    private final int SPEED_FLING_MAX=25;


    public Scroll(float maxX, float maxY, boolean overscrollY, float overscrollDistance) {
        this.maxX = maxX;
        this.maxY = maxY;
        // The single flag sets overscroll on both axes.
        this.overscrollX =overscrollY;
        this.overscrollY =overscrollY;
        this.overscrollDistance = overscrollDistance;
    }


    public void update(float delta) {
        animating = false;

        //flingTimer>0 полетели
        if (flingTimer > 0) {

            // Velocity falls linearly to zero over flingTime: with velocityX 600 and half the time
            // left, 300 units per second apply, so at delta 1/60 amountX drops by 5.
            float vX = velocityX * (flingTimer / flingTime);
            float vY=velocityY*(flingTimer/flingTime);

            amountX -= vX * delta;
            amountY-=vY*delta;

            clamp();

            // When clamp has pinned an axis at its overscroll edge, that axis's velocity is
            // dropped so the fling stops pushing it.
            if (amountX == -overscrollDistance)
                velocityX = 0;
            if (amountX >= maxX + overscrollDistance)
                velocityX = 0;

            if (amountY == -overscrollDistance)
                velocityY = 0;
            if (amountY >= maxY + overscrollDistance)
                velocityY = 0;



            flingTimer =flingTimer -  delta;
            if (flingTimer  <= 0) {
                flingTimer = 0;
                velocityX = 0;
                velocityY = 0;
            }


            animating = true;
        }

        if (visualAmountX != amountX) {
            if(visualAmountX < amountX) {
                // Steps by the larger of 500 units per second and the gap times SPEED_FLING, never
                // past the target: with gap 100, SPEED_FLING 7 and delta 1/60 the step is about
                // 11.7; with gap 5 the 8.3 floor exceeds the gap and min lands exactly on amountX.
                visualScrollX(Math.min(amountX, visualAmountX + Math.max(delta * 500 , (amountX - visualAmountX) * SPEED_FLING * delta )));
            }else {
                visualScrollX(Math.max(amountX, visualAmountX - Math.max(delta * 500, (visualAmountX - amountX) * SPEED_FLING * delta)));
            }

            animating=true;
        }

        if (visualAmountY != amountY) {
            if(visualAmountY < amountY) {
                visualScrollY(Math.min(amountY, visualAmountY + Math.max(delta * 500 , (amountY - visualAmountY) * SPEED_FLING * delta)));
            }else {
                visualScrollY(Math.max(amountY, visualAmountY - Math.max(delta * 500, (visualAmountY - amountY) * SPEED_FLING * delta)));
            }

            animating=true;
        }
        if (!panning) {
            if (overscrollX) {
                if (amountX < 0) {
                    // Spring-back speed grows from overscrollSpeedMin at the edge to
                    // overscrollSpeedMax at a full overscrollDistance past it: with distance 100
                    // and amountX -50 it is 30 + 270 * 0.5 = 165 units per second, and crossing
                    // the edge snaps to it.
                    amountX +=
                            (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -amountX / overscrollDistance) * delta;
                    if (amountX > 0) scrollX(0);
                    animating = true;
                } else if (amountX > maxX) {
                    amountX -=
                            (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -(maxX - amountX) / overscrollDistance)
                                    * delta;
                    if (amountX < maxX) scrollX(maxX);
                    animating = true;
                }
            }
            if (overscrollY) {
                if (amountY < 0) {
                    amountY +=
                            (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -amountY / overscrollDistance) * delta;
                    if (amountY > 0) scrollY(0);
                    animating = true;
                } else if (amountY > maxY) {
                    amountY -=
                            (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -(maxY - amountY) / overscrollDistance)
                                    * delta;
                    if (amountY < maxY) scrollY(maxY);
                    animating = true;
                }
            }
        }
    }

    void clamp() {
        if (!clamp) return;

        float x;
        if (overscrollX)
            x = MathUtils.clamp(amountX, -overscrollDistance, maxX + overscrollDistance);
        else
            x = MathUtils.clamp(amountX, 0, maxX);
        scrollX(x);

        float y;
        if (overscrollY)
            y = MathUtils.clamp(amountY, -overscrollDistance, maxY + overscrollDistance);
        else
            y = MathUtils.clamp(amountY, 0, maxY);
        scrollY(y);


    }



    protected void scrollX(float newX) {
        this.amountX = newX;
    }

    protected void scrollY(float newY) {
        this.amountY = newY;
    }


    protected void visualScrollX(float newX) {
        this.visualAmountX = newX;
    }

    protected void visualScrollY(float newY) {
        this.visualAmountY = newY;
    }

    public void setVisualAmountX(float x) {
        this.amountX = visualAmountX = x;
    }

    public void setVisualAmountY(float y) {
        this.amountY = visualAmountY = y;
    }

    public float getVisualAmountX() {
        return visualAmountX;
    }

    public float getVisualAmountY() {
        return visualAmountY;
    }

    /**
     * Returns the visual Y offset with any overscroll removed, limited to 0..maxY.
     */
    public float getYButtonScroll(){
        float visualAmountY = this.visualAmountY;
        if (visualAmountY > maxY)
            visualAmountY = maxY;
        else if (visualAmountY < 0) visualAmountY = 0;
        return visualAmountY;
    }


    /**
     * The current offset is not clamped here; it is next clamped during a pan or fling.
     */
    public void setWidth(float width) {
        maxX = width;
    }

    public void setHeight(float height) {
        maxY = height;
    }

    public float getHeight() {return maxY;}


    public void setOverscroll(boolean x) {
        this.overscrollX =x;
        this.overscrollY =x;
    }

    public boolean isAnimating() {
        return animating;
    }

    public  boolean getPanning(){
        return panning;
    }

    /**
     * Ends any gesture and fling and puts both offsets at 0 without easing.
     */
    public void reset() {
        amountX  = 0;
        amountY = 0;
        visualAmountX = 0;
        visualAmountY = 0;
        isContains =false;
        flingTimer = 0;
        panning = false;
        SPEED_FLING = 7;
    }



    /**
     * Each axis takes the velocity only if its magnitude exceeds 90, otherwise keeping its current
     * one, which is zero after touchDown. isContains is cleared, so another fling needs a new
     * touchDown, and the result is false in every case.
     */
    public boolean fling(float velocityX, float velocityY, int button) {
        if(isContains==false) return false;
        if (Math.abs(velocityX) > 90) {
            flingTimer = flingTime;
            this.velocityX = velocityX;

        }
        if (Math.abs(velocityY) > 90) {
            flingTimer = flingTime;
            this.velocityY = velocityY;

        }
        isContains=false;
        return false;
    }

    /**
     * Subtracts the drag deltas from the target; the panning flag halts the spring-back and the
     * higher SPEED_FLING makes the visual offset follow closely.
     */
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (isContains==false) return false;
        panning  = true;
        SPEED_FLING = SPEED_FLING_MAX;


        amountX -= deltaX;
        amountY-=deltaY;
        clamp();
        return false;
    }



    public boolean panStop(float x, float y, int pointer, int button) {
        panning  = false;
        SPEED_FLING = SPEED_FLING_MIN;
        return false;
    }

    /**
     * Starts accepting pan and fling and halts any fling in progress.
     */
    public boolean touchDown(float x, float y, int pointer, int button) {
        isContains= true;
        flingTimer = 0;
        velocityX = 0;
        velocityY = 0;
        return false;
    }





}
