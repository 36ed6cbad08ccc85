/*
 * Draws a page-turn transition: a paper texture slides diagonally while a five-point polygon cut
 * from a background texture sweeps over the screen from the right, with a shadow strip along its
 * edge. setStartLeaf runs the covering sweep through updateStart, which at full coverage calls the
 * IEndLeaf sender with the stored next scene and data; setEndLeaf runs the reverse sweep through
 * updateEnd, which calls its listener once the leaf is gone. createLeaf must supply the textures
 * before draw renders anything, and each draw call both advances and paints the animation.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.utils.ShortArray;
import com.jalnoza.seabattle.managers.ScreenManager;

public class Leaf {
    private PolygonRegion polyReg;
    private PolygonSprite polyDesk,polyShadow;
    private ShortArray trianLeaf;
    /**
     * Five x,y pairs, refilled each frame for the leaf polygon and then reused for the shadow
     * polygon.
     */
    private float[] vertLeaf = {0,0,0,0,0,0,0,0,0,0};
    private TextureRegion texPaper = null, texBg,texShadow;
    private MyGdxGame.IEndLeaf sender = null;
    private IAnimationEndListener listenerEndAnim = null;
    private IAnimationEndListener listenerSet = null;
    private boolean drawLeaf = false;
    private boolean isStart = false;
    /**
     * SPEED is the top speed; SPEED_L is the current speed, which the start sweep slows and the
     * end sweep raises back toward SPEED.
     */
    private final int SPEED = 2700;
    private int SPEED_L = SPEED;
    private MyGdxGame.SceneName nScene;
    private float deltaLX = 0, deltaLY = 0,deltaLYD = 0,deltaLXD = 0,deltaLXA = 0;
    private int countFrame = 0, dataScene;
    private PolygonSpriteBatch polyBatch;
    private EarClippingTriangulator triangulator;
    /**
     * Cleared for good after a triangulation failure; from then on the paper and shadow are
     * skipped and only the leaf polygon is still attempted.
     */
    private boolean canDraw = true;
    private int WIDTH_MAX = ScreenManager.CAMERA_WIDTH;
    private int HEIGHT_MAX = ScreenManager.CAMERA_HEIGHT;
    private MyGdxGame gm;
    private boolean sendAnalytics;

    public Leaf(MyGdxGame gm1, MyGdxGame.IEndLeaf sender)
    {
        gm = gm1;
        polyBatch = new PolygonSpriteBatch();
        // The polygon batch keeps the projection for the maximum camera size, then the shared
        // camera returns to the base size for other drawing.
        gm.getCamera().setToOrtho(false, ScreenManager.CAMERA_WIDTH_MAX, ScreenManager.CAMERA_HEIGHT_MAX);
        polyBatch.setProjectionMatrix(gm.getCamera().combined);
        gm.getCamera().setToOrtho(false, ScreenManager.CAMERA_WIDTH, ScreenManager.CAMERA_HEIGHT);
        triangulator = new EarClippingTriangulator();
        this.sender = sender;
    }

    public void createLeaf(TextureRegion tp, TextureRegion tBg,TextureRegion texShadow1)
    {
        texPaper = tp;
        texBg = tBg;
        texShadow = texShadow1;
    }

    public void setListener(IAnimationEndListener listenerS)
    {
        listenerSet = listenerS;
    }

    public void setStartLeaf(MyGdxGame.SceneName nextScene, int dataNextScene)
    {
        if(!drawLeaf)
        {
            drawLeaf = true;
            isStart = true;

            deltaLX = 0; deltaLY = 0; deltaLYD = 0; deltaLXD = 0; deltaLXA = 0;
            SPEED_L = SPEED;
            nScene = nextScene;
            dataScene = dataNextScene;
        }
    }

    public void setEndLeaf(IAnimationEndListener listenerE)
    {
        if(!drawLeaf)
        {
            drawLeaf = true;
            // Starts from the fully covered positions so the reverse sweep has the whole leaf to
            // uncover.
            deltaLX = 1770;
            deltaLY = 355;
            deltaLYD = HEIGHT_MAX;
            deltaLXD = WIDTH_MAX;
            deltaLXA = WIDTH_MAX+40;

            listenerEndAnim = listenerE;
            countFrame = 0;
            // Without a preceding start sweep the speed begins at 925; after one, it continues
            // from whatever updateStart left, and updateEnd raises it again.
            if(!isStart)
                SPEED_L = 925;
            isStart = false;
        }

    }

    public void updateStart(float delta)
    {
        // Decelerates by 2*deltaLX*delta, floored at 150: at 2700 with deltaLX 500 and delta 0.016
        // the speed drops by 16 to 2684.
        if(SPEED_L - 2*deltaLX*delta > 150)
            SPEED_L = (int)(SPEED_L - 2*deltaLX*delta);
        else
            SPEED_L = 150;

        if(SPEED_L*delta + deltaLX < WIDTH_MAX*2)
        {
            deltaLX += SPEED_L*delta;
            deltaLY += SPEED_L*0.2f*delta;
        }
        else
            deltaLX = WIDTH_MAX;
        if(deltaLYD + SPEED_L*1.9f*delta < HEIGHT_MAX)
            deltaLYD += SPEED_L*1.9f*delta;
        else
            deltaLYD = HEIGHT_MAX;
        // The leaf first grows to full height, and only then widens.
        if(deltaLYD == HEIGHT_MAX)
        {
            if(deltaLXD + SPEED_L*0.7f*delta < WIDTH_MAX)
                deltaLXD += SPEED_L*0.7f*delta;
            else
            {
                deltaLXD = WIDTH_MAX;
                // For EXIT the leaf stays drawn, keeping the screen covered after the callbacks.
                if(nScene != MyGdxGame.SceneName.EXIT)
                    drawLeaf = false;

                // Cleared after firing so this listener runs at most once.
                if(listenerSet != null)
                {
                    listenerSet.OnEndAnimation();
                    listenerSet = null;
                }

                if(sender != null && nScene != null)
                    sender.endLeafAnimation(nScene, dataScene);
            }
        }
        if(deltaLXA + SPEED_L*0.65f*delta < WIDTH_MAX+40)
            deltaLXA += SPEED_L*0.65f*delta;
        else
            deltaLXA = WIDTH_MAX+40;
    }

    public void updateEnd(float delta)
    {
        if(SPEED_L + 2*deltaLX*delta < SPEED)
            SPEED_L = (int)(SPEED_L + 2*deltaLX*delta);
        else
            SPEED_L = SPEED;

        // The step factor grows near the origin: above 150 it is 1, from 75 to 150 it is 1.3, from
        // 50 to 75 it is 1.6; the 0.001 keeps the division defined at zero.
        if(deltaLX -  ((int)(150/(deltaLX+0.001f)) * 0.3f + 1)*SPEED_L*delta > 0)
        {
            deltaLX = deltaLX - ((int)(150/(deltaLX+0.001f)) * 0.3f + 1)*SPEED_L*delta;
            deltaLY = deltaLY - ((int)(150/(deltaLX+0.001f)) * 0.05f + 0.2f)*SPEED_L*delta;
        }
        else
        {
            deltaLX = 0;
            deltaLY = 0;
            countFrame++;
            // The listener fires only on the third frame at zero, so the paper is drawn at its
            // origin for a few frames first.
            if(countFrame >= 3)
            {
                drawLeaf = false;
                if(listenerEndAnim != null)
                {
                    listenerEndAnim.OnEndAnimation();
                    listenerEndAnim = null;
                }
            }
        }
        if(deltaLXD - SPEED_L*0.7f*delta > 0)
            deltaLXD = deltaLXD - SPEED_L*0.7f*delta;
        else
            deltaLXD = 0;
        if(deltaLXD == 0) {
            if (deltaLYD - SPEED_L * 1.9f * delta > 0)
                deltaLYD = deltaLYD - SPEED_L * 1.9f * delta;
            else
                deltaLYD = 0;
        }
        // The bottom edge starts closing only once deltaLXD falls below 939.
        if(deltaLXD < 939)
        {
            if(deltaLXA - SPEED_L*0.639f*delta > 0)
                deltaLXA = deltaLXA - SPEED_L*0.639f*delta;
            else
                deltaLXA = 0;
        }
    }

    public void draw(SpriteBatch batch, float delta)
    {
        if(drawLeaf && texPaper != null) {
            if(isStart)
                updateStart(delta);
            else
                updateEnd(delta);
            ScreenManager.beginMaxBg(gm.getCamera(), batch);

            if(canDraw) {
                batch.begin();
                batch.draw(texPaper, ScreenManager.CAMERA_WIDTH_MAX - ScreenManager.PADDING_X - deltaLX, 25 + deltaLY + ScreenManager.PADDING_Y, 0, 0, texPaper.getRegionWidth(), texPaper.getRegionHeight(), 1, 1, -30);
                batch.end();
            }

            polyBatch.begin();

            // The polygon is built in base camera units and then scaled by scaX and scaY, so
            // padding and the deltaLXD and deltaLXA offsets are divided by the scale; with scaX
            // 1.25 an offset of 100 becomes 80 before scaling.
            float scaX = (float) ScreenManager.CAMERA_WIDTH_MAX / ScreenManager.CAMERA_WIDTH;
            float scaY = (float) ScreenManager.CAMERA_HEIGHT_MAX / ScreenManager.CAMERA_HEIGHT;
            // The first point sits at height deltaLYD, moved left by deltaLXD; the next three pin
            // the right edge; the last is the bottom point moved left by deltaLXA.
            vertLeaf[0] = WIDTH_MAX - deltaLXD / scaX - ScreenManager.PADDING_X / scaX;
            vertLeaf[1] = deltaLYD;
            vertLeaf[2] = WIDTH_MAX - ScreenManager.PADDING_X / scaX;
            vertLeaf[3] = HEIGHT_MAX;
            vertLeaf[4] = WIDTH_MAX;
            vertLeaf[5] = HEIGHT_MAX;
            vertLeaf[6] = WIDTH_MAX;
            vertLeaf[7] = 0;
            vertLeaf[8] = WIDTH_MAX - deltaLXA / scaX + 40 / scaX - ScreenManager.PADDING_X / scaX;
            vertLeaf[9] = 0;
            // An ArrayIndexOutOfBoundsException from triangulation or region building is caught so
            // the frame can finish, and it clears canDraw.
            try {
                trianLeaf = triangulator.computeTriangles(vertLeaf);
                polyReg = new PolygonRegion(texBg, vertLeaf, trianLeaf.items);
                if (polyDesk == null)
                    polyDesk = new PolygonSprite(polyReg);
                polyDesk.setRegion(polyReg);
                polyDesk.setPosition(ScreenManager.PADDING_X, ScreenManager.PADDING_Y);
                polyDesk.setOrigin(texBg.getRegionWidth() / 2, texBg.getRegionHeight() / 2);
                polyDesk.setScale(scaX, scaY);
                polyDesk.draw(polyBatch);
            } catch (java.lang.ArrayIndexOutOfBoundsException e) {
                if(!sendAnalytics) {
                    sendAnalytics = true;
                }
                canDraw = false;
            }

            // The shadow appears only once the leaf edge is above half the height.
            if(deltaLYD > HEIGHT_MAX/2 && canDraw)
            {
                float hh = 40*scaY;
                float bottom;
                if(ScreenManager.PADDING_Y > 0)
                    bottom = 12*scaY;
                else
                    bottom = 0.0f;

                // A strip 290 wide and deltaLYD high whose top corner leads the leaf edge by hh;
                // the last two points coincide at (bottom, 0).
                vertLeaf[0] = deltaLXA - deltaLXD - hh;
                vertLeaf[1] = deltaLYD;
                vertLeaf[2] = 290;
                vertLeaf[3] = deltaLYD;
                vertLeaf[4] = 290;
                vertLeaf[5] = 0;
                vertLeaf[6] = bottom;
                vertLeaf[7] = 0;
                vertLeaf[8] = bottom;
                vertLeaf[9] = 0;
                try {
                    trianLeaf = triangulator.computeTriangles(vertLeaf);
                    polyReg = new PolygonRegion(texShadow, vertLeaf, trianLeaf.items);
                    if (polyShadow == null)
                        polyShadow = new PolygonSprite(polyReg);
                    polyShadow.setRegion(polyReg);
                    // Positioned from deltaLXA so it travels with the leaf's bottom edge, and
                    // drawn at scale 1, unlike the leaf.
                    polyShadow.setPosition(WIDTH_MAX - deltaLXA + 39 + ScreenManager.PADDING_X, ScreenManager.PADDING_Y);
                    polyShadow.setScale(1, 1);
                    polyShadow.draw(polyBatch);
                } catch (java.lang.ArrayIndexOutOfBoundsException e) {
                    if(!sendAnalytics) {
                        sendAnalytics = true;
                    }
                }
            }
            polyBatch.end();
            ScreenManager.endMaxBg(gm.getCamera(), batch);
        }

    }
}
