/*
 * Draws one row of a selectable list: a background region plus a Label, with a rectangle centred
 * on the row's position for touch hit tests. Selecting the row swaps the background to tSelect and
 * the label style to style1.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.interfaces.IListObject;

public class ListLabelObject implements IListObject {

    private boolean active = false,select = false, drawDebug = false;
    private float posX, posY;
    private int id;
    private Label label;
    private Label.LabelStyle style0, style1;
    public AtlasRegion[] tItem;
    public AtlasRegion tSelect;
    private Rectangle bounds;
    private ShapeRenderer shapeRenderer;

    public ListLabelObject(Label label, int id, Label.LabelStyle style0, Label.LabelStyle style1,
                           AtlasRegion[] tItem, AtlasRegion tSelect, float posX, float posY, float width, float height){
        this.label   = label;
        this.id      = id;
        this.style0  = style0;
        this.style1  = style1;
        this.tItem   = tItem;
        this.tSelect = tSelect;
        this.posX    = posX;
        this.posY    = posY;
        // Bounds are centred on posX/posY, e.g. posX 100 and width 40 give x 80.
        bounds       = new Rectangle(posX - width / 2, posY - height / 2, width, height);
        if (drawDebug) shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void setSettings(int id, AtlasRegion[] tItem, AtlasRegion tSelect, AtlasRegion[] tDownload, float posX, float posY, float width, float height) {
    }

    @Override
    public void present(SpriteBatch batch, float deltaTime) {
        // A selected row draws tSelect instead of its item background; both are centred on
        // posX/posY.
        if (tSelect != null && select)
            batch.draw(tSelect, posX - tSelect.getRegionWidth() / 2, posY - tSelect.getRegionHeight() / 2);
        // Backgrounds alternate by id parity, e.g. id 3 uses tItem[1], so tItem needs two entries
        // once any odd id is drawn.
        if (tItem != null && !select)
            batch.draw(tItem[id % 2], posX - tItem[id % 2].getRegionWidth() / 2, posY - tItem[id % 2].getRegionHeight() / 2);

        label.draw(batch,1);
        // ShapeRenderer cannot draw while the SpriteBatch is active, so the batch is ended for the
        // outline and begun again before returning.
        if (drawDebug) {
            batch.end();
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(0, 0.7f, 0, 1);
            shapeRenderer.box(bounds.x, bounds.y, 0, bounds.width, bounds.height, 0);
            shapeRenderer.end();
            batch.begin();
        }
    }

    /**
     * Keeps the bounds' size and recentres them on the new point, where the label is also placed.
     */
    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        bounds.setX(x - bounds.width / 2);
        bounds.setY(y - bounds.height / 2);
        label.setPosition(x, y);
    }

    @Override
    public void setX(float x) {
        posX = x;
        bounds.setX(x - bounds.width / 2);
    }


    @Override
    public boolean contains(float tX, float tY) {
        return bounds.contains(tX, tY);
    }

    /**
     * setActive and select both set the label style, so whichever was called last decides it.
     */
    @Override
    public void setActive(boolean active) {
        this.active = active;

        if(active)
            label.setStyle(style1);
        else
            label.setStyle(style0);
    }

    @Override
    public void select(boolean select) {
        this.select = select;

        if(select)
        label.setStyle(style1);
        else
        label.setStyle(style0);
    }
    @Override
    public boolean isSelect() {
        return select;
    }
}
