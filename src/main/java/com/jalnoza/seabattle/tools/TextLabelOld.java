/*
 * Holds a scene2d Label outside any stage and draws it straight to a SpriteBatch at a set
 * position, width, alignment and wrap. Constructors either take a style or build one from the
 * game's font 1 with a fixed colour. They then either apply a given scale or fit the text to the
 * width. setScale and setAutoScale change the label's font scale, and getScale reports what
 * setAutoScale(float) last picked.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.MyGdxGame;

public class TextLabelOld {
    private Label.LabelStyle style;
    private Label text;
    private float width;
    /**
     * Scale picked by the last setAutoScale(float) call; starts at 1, and the other scale setters
     * leave it alone.
     */
    private float scale = 1;
    public TextLabelOld(MyGdxGame mGdxGame, String content, float x, float y, float width, int align, boolean wrap, float scale)
    {
        this.style = new Label.LabelStyle(mGdxGame.getFont(1), new Color(0, 4/255f, 152/255f, 1));

        this.text = new Label("", style);
        setParamText(text, content, width, align, wrap);
        this.text.setPosition(x, y);
        this.text.setFontScale(scale);
        this.width = width;
    }

    public TextLabelOld(MyGdxGame mGdxGame, String content, Label.LabelStyle style, float x, float y, float width, int align, boolean wrap, float scale)
    {
        this.style = style;
        this.text = new Label("", style);
        setParamText(text, content, width, align, wrap);
        this.text.setPosition(x, y);
        this.text.setFontScale(scale);
        this.width = width;
    }

    public TextLabelOld(String content, Label.LabelStyle style, float x, float y, float width, int align, boolean wrap, float scale)
    {
        this.style = style;
        this.text = new Label("", style);
        setParamText(text, content, width, align, wrap);
        this.text.setPosition(x, y);
        // width is stored before setAutoScale because that method divides by it.
        this.width = width;
        setAutoScale(scale);
    }

    private void setParamText(Label text, String content, float width, int align, boolean wrap)
    {
        text.setAlignment(align);
        text.setWidth(width);
        text.setWrap(wrap);
        text.setText(content);
    }

    public void draw(SpriteBatch batch, float alpha) {
        this.text.draw(batch, alpha);
    }

    public Label getLabel() {
        return text;
    }

    public void setX(float x){
        this.text.setX(x);
    }

    public void setY(float y){
        this.text.setY(y);
    }

    public void setPosition(float x , float y){
        this.text.setPosition(x, y);
    }

    /**
     * Fits the summed glyph width to width with an upper limit of 1; e.g. width 150 and text 300
     * wide give 0.5. Only the label's scale changes, not the scale field.
     */
    public void setAutoScale(){
        float textWidth = 0;
        for(int i = 0; i < text.getText().length(); i++){
            if (text.getStyle().font.getData().getGlyph(text.getText().charAt(i)) != null) {
                textWidth = textWidth + (float) text.getStyle().font.getData().getGlyph(text.getText().charAt(i)).xadvance;
            }
        }

        float scale;
        if (textWidth > width){
                scale = width / textWidth;
        } else {
            scale = 1;
        }
        text.setFontScale(scale);
    }

    /**
     * Like the form without arguments but capped at defaultScale instead of 1, and the result is
     * kept for getScale.
     */
    public void setAutoScale(float defaultScale){
        float textWidth = 0;
        for(int i = 0; i < text.getText().length(); i++){
            if (text.getStyle().font.getData().getGlyph(text.getText().charAt(i)) != null) {
                textWidth = textWidth + (float) text.getStyle().font.getData().getGlyph(text.getText().charAt(i)).xadvance;
            }
        }

        float scale;
        if (textWidth > width){
            scale = width / textWidth;
            if (scale >= defaultScale){
                scale = defaultScale;
            }
        } else {
            scale = defaultScale;
        }
        text.setFontScale(scale);
        this.scale = scale;
    }

    public void setScale(float scale){
        this.text.setFontScale(scale);
    }

    public float getScale() {
        return scale;
    }
}
