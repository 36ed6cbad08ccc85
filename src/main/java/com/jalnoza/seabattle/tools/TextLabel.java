/*
 * Draws one scene2d Label inside a Group sized to a given width, with alignment, wrapping and an
 * optional font scale that shrinks long text to fit. Each constructor configures the label and may
 * scale it. It then sets the group bounds to the width and the label's height and adds the label
 * as the only child. draw applies the group's alpha to the batch, can draw the label a second time
 * at reduced alpha, and restores the batch colour. As an InputProcessor it reacts only to keys,
 * nudging the group one unit at a time and printing the running offset.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class TextLabel extends Group implements InputProcessor {
    private Label label;
    private Color color = new Color();
    private int align;
    private boolean isDoubleDraw;
    private float alphaDoubleDraw;
    /**
     * Target width for auto scaling and cursor offsets; each constructor sets it before
     * setAutoScale, which reads it.
     */
    private int width;

    /**
     * Running sums of the key nudges, printed by keyDown.
     */
    private int deltaXTemp,deltaYTemp;

    public TextLabel(String content, Label.LabelStyle labelStyle, float x, float y, int width, int align, int align2, boolean wrap, float scale) {
        this.width = width;

        label = new Label("", labelStyle);
        setParamText(label, content, width, align, align2, wrap);
        setAutoScale(scale);
        setBounds(x, y, width, label.getHeight());
        addActor(label);
    }

    public TextLabel(String content, Label.LabelStyle labelStyle, float x, float y, int width, int align, boolean wrap) {
        this.align = align;
        this.width = width;

        label = new Label("", labelStyle);
        setParamText(label, content, width, align, wrap);
        setBounds(x, y, width, label.getHeight());
        addActor(label);
    }

    public TextLabel(String content, Label.LabelStyle labelStyle, float x, float y, int width, int align, boolean wrap, float scale) {
        this.align = align;
        this.width = width;

        label = new Label("", labelStyle);
        setParamText(label, content, width, align, wrap);
        setAutoScale(scale);
        setBounds(x, y, width, label.getHeight());
        addActor(label);
    }

    /**
     * isDoubleDraw adds a second draw pass whose alpha is multiplied by alphaDoubleDraw.
     */
    public TextLabel(boolean isDoubleDraw, float alphaDoubleDraw, String content, Label.LabelStyle labelStyle, float x, float y, int width, int align, boolean wrap, float scale) {
        this.align = align;
        this.isDoubleDraw = isDoubleDraw;
        this.alphaDoubleDraw = alphaDoubleDraw;
        this.width = width;

        label = new Label("", labelStyle);
        setParamText(label, content, width, align, wrap);
        setAutoScale(scale);
        setBounds(x, y, width, label.getHeight());
        addActor(label);
    }

    public Label getLabel() {
        return label;
    }

    public void setStyle(Label.LabelStyle style) {
        label.setStyle(style);
    }

    public void setAlignment(int align) {
        label.setAlignment(align);
    }

    private void setParamText(Label text, String content, float width, int align, boolean wrap) {
        text.setAlignment(align);
        text.setWidth(width);
        text.setWrap(wrap);
        text.setText(content);
    }

    private void setParamText(Label text, String content, float width, int align, int align2, boolean wrap) {
        text.setAlignment(align, align2);
        text.setWidth(width);
        text.setWrap(wrap);
        text.setText(content);
    }


    /**
     * Sums the unscaled xadvance of each glyph the font has, skipping characters it lacks, and
     * keeps the smaller of width/textWidth and defaultScale; e.g. width 200 and default 0.8 give
     * 0.5 for text 400 wide, but 0.8 for text 220 wide.
     */
    public void setAutoScale(float defaultScale) {
        float textWidth = 0;
        for (int i = 0; i < label.getText().length(); i++) {
            if (label.getStyle().font.getData().getGlyph(label.getText().charAt(i)) != null) {
                textWidth = textWidth + (float) label.getStyle().font.getData().getGlyph(label.getText().charAt(i)).xadvance;
            }
        }
        float scale;
        if (textWidth > width) {
            scale = width / textWidth;
            if (scale >= defaultScale) {
                scale = defaultScale;
            }
        } else {
            scale = defaultScale;
        }
        label.setFontScale(scale);
    }

    /**
     * Offset of the text's right end from the left edge: right gives width, left the text size,
     * center width/2 plus half the size (130 for width 200 and size 60); other values give 0.
     */
    private float getDeltaXCursor() {
        switch (align) {
            case Align.right:
                return width;
            case Align.center:
                return width / 2 + (getSize() / 2);
            case Align.left:
                return getSize();
        }
        return 0;
    }

    /**
     * Same glyph sum as setAutoScale, times the label's current x font scale, so it reflects any
     * scale already applied.
     */
    public float getSize() {
        float textWidth = 0;
        for (int i = 0; i < label.getText().length(); i++) {
            if (label.getStyle().font.getData().getGlyph(label.getText().charAt(i)) != null) {
                textWidth = textWidth + (float) label.getStyle().font.getData().getGlyph(label.getText().charAt(i)).xadvance;
            }
        }
        return textWidth * getLabel().getFontScaleX();
    }

    public void setFontScale(float scale) {
        label.setFontScale(scale);
    }

    public void setText(String content) {
        label.setText(content);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is saved so the alpha override below can be undone after drawing.
        color.set(batch.getColor());
        batch.setColor(color.r, color.g, color.b, getColor().a);
        super.draw(batch, parentAlpha);
        if (isDoubleDraw) {
            // Second pass over the first, at parentAlpha scaled by alphaDoubleDraw.
            super.draw(batch, parentAlpha * alphaDoubleDraw);
        }
        batch.setColor(color);
    }

    @Override
    public boolean keyDown(int keycode) {

        // W, A, S and D move the group one unit; false is returned so other processors still get
        // the key.
        if (keycode == Input.Keys.D){
            setX(getX() + 1);
            deltaXTemp++;
            System.out.println("deltaX = " + deltaXTemp);
        } else if (keycode == Input.Keys.A) {
            setX(getX() - 1);
            deltaXTemp--;
            System.out.println("deltaX = " + deltaXTemp);
        } else if (keycode == Input.Keys.S) {
            setY(getY() - 1);
            deltaYTemp--;
            System.out.println("deltaY = " + deltaYTemp);
        } else if (keycode == Input.Keys.W) {
            setY(getY() + 1);
            deltaYTemp++;
            System.out.println("deltaY = " + deltaYTemp);
        }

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
