/*
 * Fits the fixed 1024x600 design space onto any window. resize works out three things from the
 * device aspect ratio and keeps them in static fields: a centred GL viewport (sv*), a full-window
 * viewport (cm*) and a larger camera size (CAMERA_*_MAX). getScreenX and getScreenY turn touch
 * pixels back into design coordinates through the sv* viewport. beginMaxBg and endMaxBg switch a
 * camera and batch to the full window and back. resize must run before any of the others, since
 * they read the fields it sets.
 */
package com.jalnoza.seabattle.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScreenManager {

    public static final int WIN_WIDTH_CONST = 1024;
    public static final int WIN_HEIGHT_CONST = 600;
    public static final float SCREEN_SCALE = 0.075f;
    public static int svWidth, svHeight, svX, svY;
    public static int CAMERA_WIDTH = WIN_WIDTH_CONST;
    public static int CAMERA_HEIGHT = WIN_HEIGHT_CONST;
    public static int CAMERA_WIDTH_MAX, CAMERA_HEIGHT_MAX;
    public static int cmWidth, cmHeight, cmX, cmY;
    public static float RATIO_FACTOR; // фактор между разрешением телефона к эталонному 1024/600 (для ровного скалирования любых текстур на любых экранах)
    public static float PADDING_X;
    public static float PADDING_Y;

    public static void resize(int width,int height) {
        float ratio = (float)width/height;
        float standardRatio = (float)WIN_WIDTH_CONST/WIN_HEIGHT_CONST;
        // A deviation from 1024/600 of up to SCREEN_SCALE is kept, so the viewport stretches to
        // fill the screen; a larger one is zeroed and the viewport is letterboxed at the standard
        // ratio instead.
        float deltaRatioToStandart = Math.abs(ratio - standardRatio);

        if (deltaRatioToStandart > SCREEN_SCALE) {
            deltaRatioToStandart = 0;
        }
        float screenSalingRatio = standardRatio+deltaRatioToStandart;

        // the device aspect ratio is more than standart (1024/600)
        if ((float)width > standardRatio * height) {
            // Example 2400x1080: ratio 2.22, so delta is zeroed; the camera gets 1333 units
            // across, svWidth is 1080*1.7067=1843 and svX is (2400-1843)/2=278.
            CAMERA_WIDTH_MAX = (int) (WIN_HEIGHT_CONST*(ratio-deltaRatioToStandart));
            CAMERA_HEIGHT_MAX = WIN_HEIGHT_CONST;
            RATIO_FACTOR = (float) height/WIN_HEIGHT_CONST;
            svWidth = (int) (height * screenSalingRatio);
            svHeight = height;
            svX = (width - svWidth) / 2;
            svY = 0;
            // the device aspect ratio is less than standart (1024/600)
        } else if ((float)width < standardRatio * height) {
            CAMERA_WIDTH_MAX = WIN_WIDTH_CONST;
            // Example 1024x768: ratio 1.33, so delta is zeroed; the camera is 1024/1.333=768 units
            // tall, svHeight is 1024/1.7067=600 and svY is (768-600)/2=84.
            CAMERA_HEIGHT_MAX = (int) (WIN_WIDTH_CONST/(ratio+deltaRatioToStandart));
            RATIO_FACTOR = width/(float)WIN_WIDTH_CONST;
            svWidth = width;
            svHeight = (int) (width/(standardRatio - deltaRatioToStandart));
            svX = 0;
            svY = (height - svHeight) / 2;
            // the device aspect ratio is equal to standart (1024/600)
        } else {
            CAMERA_WIDTH_MAX = WIN_WIDTH_CONST;
            CAMERA_HEIGHT_MAX = WIN_HEIGHT_CONST;
            RATIO_FACTOR = (float)width/WIN_WIDTH_CONST;
            svWidth = width;
            svHeight = height;
            svX = 0;
            svY = 0;
        }
        cmWidth = width;
        cmHeight = height;
        cmX = 0;
        cmY = 0;
        // Integer division gives half the extra camera size on each side of the design area, e.g.
        // (1333-1024)/2=154 in the 2400x1080 case.
        PADDING_X = (CAMERA_WIDTH_MAX - WIN_WIDTH_CONST)/2;
        PADDING_Y = (CAMERA_HEIGHT_MAX - WIN_HEIGHT_CONST)/2;
        setViewport();
    }

    public static void setViewport() {
        Gdx.gl.glViewport(svX, svY, svWidth, svHeight);
    }

    public static int getScreenX(int screenX) {
        // Integer math over the letterboxed viewport: with svX 278 and svWidth 1843, a touch at x
        // 1200 maps to 922*1024/1843=512.
        return (screenX - svX) * CAMERA_WIDTH / svWidth;
    }

    public static int getScreenY(int screenY) {
        // Touch y grows downward while camera y grows upward, so the scaled offset is subtracted
        // from CAMERA_HEIGHT.
        return CAMERA_HEIGHT - (screenY - svY) * CAMERA_HEIGHT / svHeight;
    }

    public static void beginMaxBg(OrthographicCamera camera, SpriteBatch batch) {
        // Draws made between this call and endMaxBg use the enlarged camera over the whole window,
        // covering the letterbox bars; endMaxBg must follow to restore the design camera and the
        // sv* viewport.
        camera.setToOrtho(false, CAMERA_WIDTH_MAX,CAMERA_HEIGHT_MAX);
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glViewport(cmX, cmY, cmWidth, cmHeight);
    }

    public static void endMaxBg(OrthographicCamera camera, SpriteBatch batch) {
        camera.setToOrtho(false, CAMERA_WIDTH,CAMERA_HEIGHT);
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glViewport(svX, svY, svWidth, svHeight);
    }
}
