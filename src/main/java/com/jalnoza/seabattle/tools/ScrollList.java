/*
 * Shows a vertical, clipped list of IListObject items in a fixed rectangle hanging below (posX,
 * posY), scrolled by touch gestures and, when both textures are given, by a draggable slider
 * beside it. Each frame present calls update, which reads the current offset from the Scroll
 * helper and places every item by its index. Update also syncs the slider and the offset in one
 * direction, chosen by moveSButton. Items must be added through add so the scrollable height keeps
 * step with the item count. Input reaches the list only between activateScroll and
 * deactivateScroll, and touches are mapped into a 1024x600 game space before any hit test.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.buttons.ButtonProNew;
import com.jalnoza.seabattle.interfaces.IButtonListenerProNew;
import com.jalnoza.seabattle.interfaces.IButtonProNew;
import com.jalnoza.seabattle.interfaces.IListObject;
import com.jalnoza.seabattle.interfaces.IScrollListener;

import java.util.ArrayList;

public class ScrollList implements InputProcessor, GestureDetector.GestureListener {
    private OrthographicCamera mCamera;
    private IScrollListener listener;
    private InputMultiplexer inputMultiplexer;
    private GestureDetector gestureDetector;
    private TextureAtlas.AtlasRegion tScrollLine = null;
    private TextureAtlas.AtlasRegion tScrollButtom = null;
    private IButtonProNew buttonScroll = null; // Ползунок

    private float posX;
    private float posY;
    /**
     * True while the slider is held; the slider then drives the scroll offset, otherwise the
     * offset drives the slider.
     */
    private boolean moveSButton = false;

    private ArrayList<IListObject> arrListObjects;

    private Rectangle scissors;
    private Rectangle viewBounds;


    private Scroll scroll;

    /**
     * Last touch point in game space, so touchDragged moves the slider by the change since the
     * previous sample.
     */
    private float saveXButtom, saveYButtom;

    private float width = 100;
    /**
     * Scrollable distance beyond the visible area, recomputed by add and never negative.
     */
    private float height = 0;
    private float padding = 20;
    /**
     * Vertical spacing between item centres; padding is the gap above the first item and below the
     * last.
     */
    private float delta = 40;
    /**
     * Slider track: the slider runs on a vertical line from the Start y (top) down to the End y,
     * and xSButtom/ySButtom hold its current spot.
     */
    private float xSButtomStart, ySButtomStart;
    private float xSButtomEnd, ySButtomEnd;
    private float xSButtom, ySButtom;

    private boolean drawDebug = false;
    private ShapeRenderer shapeRenderer;

    public ScrollList(float x, float y, float width, float height
            , TextureAtlas.AtlasRegion tScrollLine
            , TextureAtlas.AtlasRegion tScrollButtom
            , OrthographicCamera mCamera
            , InputMultiplexer inputMultiplexer
            , IScrollListener listener) {
        this.mCamera = mCamera;
        this.listener = listener;
        this.inputMultiplexer = inputMultiplexer;

        gestureDetector = new GestureDetector(this);

        this.tScrollLine = tScrollLine;
        this.tScrollButtom = tScrollButtom;
        this.posX = x;
        this.posY = y;

        arrListObjects = new ArrayList<IListObject>();

        scissors = new Rectangle();
        // Visible area is centred on posX and hangs down from posY, so posY is its top edge.
        viewBounds = new Rectangle(this.posX - width / 2, this.posY - height, width, height);

        scroll = new Scroll(this.width, this.height, true, 30);

        // Later code either checks buttonScroll for null or runs only after its listener has set
        // moveSButton.
        if (tScrollLine != null && tScrollButtom != null) {
            xSButtomStart = this.posX + viewBounds.width / 2 + 20;
            ySButtomStart = this.posY - 27;

            xSButtomEnd = this.posX + viewBounds.width / 2 + 20;
            // Track bottom sits just above the area's bottom edge; e.g. posY 500 and height 300
            // give a track from y 473 down to 196.
            ySButtomEnd = this.posY - viewBounds.height - 4;

            xSButtom = xSButtomStart;
            ySButtom = ySButtomStart;


            // Its listener only toggles moveSButton, handing the offset to the slider while it is
            // pressed or in its on state.
            buttonScroll = new ButtonProNew(tScrollButtom
                    , tScrollButtom
                    , null
                    , null
                    , xSButtom
                    , ySButtom
                    , 5
                    , 20
                    , 15
                    , 15
                    , new IButtonListenerProNew() {
                @Override
                public void onTouchUp() {
                    moveSButton = false;
                }

                @Override
                public void onTouchDown() {
                    moveSButton = true;
                }

                @Override
                public void onState() {
                    moveSButton = true;
                }

                @Override
                public void offState() {
                    moveSButton = false;
                }
            });
        }

        if (drawDebug) shapeRenderer = new ShapeRenderer();
    }

    public void update(float delta) {
        scroll.update(delta);

        for (int i = 0; i < arrListObjects.size(); i++) {
            // Item i is centred at posY - padding - i*delta - delta/2, shifted by the scroll
            // offset; with posY 500, padding 20 and delta 40, item 0 sits at 460 and item 1 at 420
            // before scrolling.
            arrListObjects.get(i).setPosition(this.posX, posY - padding - (i * this.delta) - this.delta / 2 + scroll.getVisualAmountY());
        }

        // The slider's fraction of the track sets the offset: halfway down a 473-to-196 track (y
        // 334.5) gives 0.5 of the scroll height, so 70 for a height of 140.
        if (moveSButton) {
            scroll.setVisualAmountY((ySButtomStart - ySButtom) / (ySButtomStart - ySButtomEnd) * scroll.getHeight());
        } else if (buttonScroll != null && scroll.getHeight() != 0) {
            ySButtom = ySButtomStart - (scroll.getYButtonScroll() / scroll.getHeight()) * (ySButtomStart - ySButtomEnd);
            buttonScroll.setPosition(xSButtom, ySButtom);
        }
    }

    public void present(SpriteBatch batch, float delta) {
        update(delta);

        // Flushing first draws sprites queued before the list without clipping; the later flush
        // draws the items while the clip is still on.
        batch.flush();
        ScissorStack.calculateScissors(mCamera, MyGdxGame.svX, MyGdxGame.svY, MyGdxGame.svW, MyGdxGame.svH, batch.getTransformMatrix(), viewBounds, scissors);

        // pushScissors returns false for an empty clip area, and then no item is drawn.
        if(ScissorStack.pushScissors(scissors)){
            for (int i = 0; i < arrListObjects.size(); i++) {
                arrListObjects.get(i).present(batch, delta);
            }

            batch.flush();
            ScissorStack.popScissors();
        }

        if (tScrollLine != null)
            batch.draw(tScrollLine, this.posX + viewBounds.width / 2-32+50, this.posY-viewBounds.height - 17);

        // The slider is hidden while everything fits, since the scroll height is then 0.
        if (buttonScroll != null && scroll.getHeight() != 0)
            buttonScroll.present(batch, delta);

        if (drawDebug) {
            // The batch is ended so it and the ShapeRenderer don't draw at once, then begun again
            // because the caller expects it open.
            batch.end();
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(1, 0, 0, 1);
            shapeRenderer.box(this.viewBounds.x, this.viewBounds.y, 0, this.viewBounds.width, this.viewBounds.height, 0);
            shapeRenderer.end();
            batch.begin();
        }
    }

    public void add(IListObject listObject) {
        arrListObjects.add(listObject);
        // With delta 40, padding 20 and a visible height of 300: 5 items give 200 - 300 + 40 =
        // -60, clamped to 0 with overscroll off; 10 items give 140 with overscroll on.
        this.height = arrListObjects.size() * this.delta - this.viewBounds.height + this.padding * 2;
        if (this.height >= 0){
            scroll.setOverscroll(true);
        } else {
            this.height = 0;
            scroll.setOverscroll(false);
        }

        scroll.setHeight(this.height);
    }

    /**
     * Leaves the scroll height as it is; the next add recomputes it.
     */
    public void clear(){
        arrListObjects.clear();
    }

    public IListObject getListObject(int num){
        return arrListObjects.get(num);
    }

    public void setDelta(float delta) {
        this.delta = delta;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * Clears the active flag only on unselected items, so the chosen item keeps its look;
     * activeOffAllListObjects clears every item.
     */
    public void deactivateAllListObjects() {
        for (int i = 0; i < arrListObjects.size(); i++) {
            if (!arrListObjects.get(i).isSelect()) arrListObjects.get(i).setActive(false);
        }
    }

    public void activeOffAllListObjects() {
        for (int i = 0; i < arrListObjects.size(); i++) {
            arrListObjects.get(i).setActive(false);
        }
    }

    public void selectOffAllListObjects() {
        for (int i = 0; i < arrListObjects.size(); i++) {
            arrListObjects.get(i).select(false);
        }
    }


    /**
     * Expects game-space coordinates, as produced by the touch handlers below.
     */
    public boolean contains(float x, float y) {
        return viewBounds.contains(x, y);
    }

    public int size() {
        return arrListObjects.size();
    }

    public boolean getPanning() {
        return scroll.getPanning();
    }

    /**
     * Places items at their unscrolled spots, then calls scroll.reset().
     */
    public void resetPosition() {
        for (int i = 0; i < arrListObjects.size(); i++) {
            arrListObjects.get(i).setPosition(this.posX, posY - padding - (i * this.delta) - this.delta / 2);
        }
        scroll.reset();
    }

    /**
     * Moves the visible area, every item and the slider track sideways; the slider's y is kept.
     */
    public void setX(float x){
        this.posX = x;
        viewBounds.setX(x - viewBounds.width / 2);
        for (int i = 0; i < arrListObjects.size(); i++) {
            arrListObjects.get(i).setX(this.posX);
        }
        if (buttonScroll != null) {
            xSButtomStart = this.posX + viewBounds.width / 2 + 20;
            xSButtomEnd = xSButtomStart;
            xSButtom = xSButtomStart;
            buttonScroll.setPosition(xSButtom, ySButtom);
        }
    }

    /**
     * The multiplexer asks processors in the order added, so a pan that returns true keeps the
     * drag from this class's touchDragged and from the slider's adapter.
     */
    public void activateScroll(){
        inputMultiplexer.addProcessor(gestureDetector);
        inputMultiplexer.addProcessor(this);
        if (buttonScroll != null)
            inputMultiplexer.addProcessor(buttonScroll.getInputAdapter());
    }

    public void deactivateScroll(){
        inputMultiplexer.removeProcessor(gestureDetector);
        inputMultiplexer.removeProcessor(this);
        if (buttonScroll != null)
        inputMultiplexer.removeProcessor(buttonScroll.getInputAdapter());
    }

    /////////////////////GestureDetector///////////////////////////
    @Override
    public boolean touchDown(float screenX, float screenY, int pointer, int button) {
        // Screen coordinates to the 1024x600 game space
        float x = (screenX - MyGdxGame.svX) * 1024.0F / MyGdxGame.svW;
        // Y is flipped because screen y grows downward and game y upward; e.g. with svY 0 and svH
        // 600, screen y 100 maps to 500.
        float y = 600.0F - ((screenY - MyGdxGame.svY) * 600.0F / MyGdxGame.svH);

        // Highlights only the first item under the touch, and not while scroll.isAnimating() is
        // true.
        if (contains(x, y) && !scroll.isAnimating()) {
            for (int i = 0; i < arrListObjects.size(); i++) {
                if (arrListObjects.get(i).contains(x, y)) {
                    arrListObjects.get(i).setActive(true);
                    break;
                }
            }
        }

        if (contains(x,y))
        scroll.touchDown(x, y, pointer, button);

        // Returning false lets later processors in the multiplexer see the touch too.
        return false;
    }

    @Override
    public boolean tap(float screenX, float screenY, int count, int button) {

        float x = (screenX - MyGdxGame.svX) * 1024.0F / MyGdxGame.svW;
        float y = 600.0F - ((screenY - MyGdxGame.svY) * 600.0F / MyGdxGame.svH);

        // A tap on an item makes it the only selected item and passes its index to the listener;
        // taps outside the list select nothing.
        if (contains(x, y)) {
            for (int i = 0; i < arrListObjects.size(); i++) {
                if (arrListObjects.get(i).contains(x, y)) {
                    arrListObjects.get(i).setActive(false);
                    activeOffAllListObjects();
                    selectOffAllListObjects();
                    arrListObjects.get(i).select(true);

                    if (listener != null) listener.select(i);

                    break;
                }
            }
            scroll.isContains = false;
        }
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
       scroll.fling(velocityX,velocityY,button);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        scroll.pan(x,y,deltaX,deltaY);
        // When scroll.isContains is set after the pan, unselected items lose the highlight given
        // on touch down.
        if (scroll.isContains)
            deactivateAllListObjects();
        // Returning true while panning consumes the drag so later processors don't react to it.
        if (scroll.getPanning()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button){
        scroll.panStop(x,y,pointer,button);
        if (scroll.getPanning()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    /////////////////////InputProcessor///////////////////////////
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The passed coordinates are replaced by the current pointer from Gdx.input, mapped to
        // game space like the gesture handlers.
        screenX = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        screenY = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
        saveXButtom = screenX;
        saveYButtom = screenY;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        screenX = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        screenY = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

        if (moveSButton) {
            float dY;
            // dY is the move since the previous sample, not since the press.
            dY = screenY - saveYButtom;

            saveXButtom = screenX;
            saveYButtom = screenY;

            // Keep the slider between its start and end positions
            if (ySButtom + dY <= ySButtomStart && ySButtom + dY >= ySButtomEnd) {
                ySButtom = ySButtom + dY;
            } else if (ySButtom + dY > ySButtomStart) {
                ySButtom = ySButtomStart;
            } else if (ySButtom + dY < ySButtomEnd) {
                ySButtom = ySButtomEnd;
            }

            buttonScroll.setPosition(xSButtom, ySButtom);
        } else {
            // The sample still advances when the slider isn't held, so a drag that grabs it starts
            // from the latest point.
            saveXButtom = screenX;
            saveYButtom = screenY;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releasing anywhere clears isContains and the highlight on every unselected item.
        scroll.isContains = false;
        deactivateAllListObjects();
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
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
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
