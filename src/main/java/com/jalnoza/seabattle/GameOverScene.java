/*
 * Shows the screen after a lost battle: a loss message, battle and win counts, and, outside
 * classic mode, a table of the amounts earned and the running totals for the player and the
 * computer. The constructor does all the setup. It picks reward amounts from the AI level, picks a
 * platform-specific computer image, builds every label, and shows a banner ad while loading a
 * fullscreen ad. present() then only draws. Releasing a touch or pressing BACK shows the
 * fullscreen ad, clears the shared Data.IS_LOADED_FULLSCREEN flag and switches to
 * Arrangement_of_ships_Scene, so the next scene built here requests a fresh ad.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

public class GameOverScene extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private Data mData;

    SpriteBatch batch;

    private float scaleI;

    /**
     * Amounts shown as the "+" values in the table. They are set only for AI levels 1 to 3; any
     * other level leaves both at 0.
     */
    private int score, scorePC;
    private TextureAtlas.AtlasRegion pc;
    /**
     * Chosen together with pc in the constructor, so the image and its coordinates always belong
     * to the same platform branch.
     */
    private float xPC, yPC;

    InputMultiplexer inputMultiplexer; // обработка нажатий

    private TextLabel  textGameOver, textBattles, textI, textAndrCount, textITable, textLowBaks,
    textTotal, textPlusMy, textTotalMy, textPlusPC, textTotalPc;

    public GameOverScene(MyGdxGame scene) {
        super(scene);
        mg = scene;

        res = mg.getResources();
        mData = mg.getData();

        batch = new SpriteBatch();

        // The multiplexer registered below replaces this processor; because the multiplexer
        // contains this scene, events still reach its handlers.
        Gdx.input.setInputProcessor(this);

        // очки игрока и компьютера в зависимости от уровня AI
        if (mData.AI == 1) {
            // Example: at AI level 2 the table shows +50 for the player and +80 for the computer.
            // These amounts only become label text here and are not added to mData.score or
            // mData.scorePC.
            score = 40;
            scorePC = 70;
        }
        if (mData.AI == 2) {
            score = 50;
            scorePC = 80;
        }
        if (mData.AI == 3) {
            score = 60;
            scorePC = 100;
        }

        // Data.IS_ANDROID equal to 0 selects textureWinPC at (19, 306); any other value selects
        // winPC_ios at (8, 295).
        if (Data.IS_ANDROID == 0) {
            pc = res.textureWinPC;
            xPC = 19;
            yPC = 306;
        } else {
            pc = res.winPC_ios;
            xPC = 8;
            yPC = 295;
        }

        // getMultiplexer() hands this object to the caller, so other processors can be added to it
        // after this scene.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);


        // Must run before textITable is built, because scaleI is read by value when that label is
        // created and later changes would not resize it.
        setScale();
        // Only textGameOver and textITable get this explicit style; the other labels use the
        // constructor form without one.
        Label.LabelStyle style = new Label.LabelStyle(mg.getFont(0), new Color(0,0.015686275f,0.59607846f,1) );
        textGameOver = new TextLabel(mg, Language.LOSE, style, 513, 440, 350, Align.center, false, 1.1f);
        textBattles = new TextLabel(mg, Language.BATTLES + ": " + mData.battles, 23, 438, 410, Align.left, false, 1);

        textI = new TextLabel(mg, Language.I + ": " + mData.i_win, 23, 387, 410, Align.left, false, 1);
        textAndrCount = new TextLabel(mg, ": " + mData.winPC, 52, 341, 410, Align.left, false, 1);

        textITable = new TextLabel(mg, Language.I, style, 18, 193, 50, Align.center, false, scaleI);
        textLowBaks = new TextLabel(mg, "+$", 90, 264, 119, Align.center, false, 1);
        textTotal = new TextLabel(mg, Language.TOTAL, 226, 264, 159, Align.center, false, 1);
        textTotal.setAutoScale();
        textPlusMy = new TextLabel(mg, "" + score, 94, 193, 115, Align.center, false, 1);
        textPlusMy.setAutoScale();
        textTotalMy = new TextLabel(mg, "" + mData.score, 228, 193, 151, Align.center, false, 1);
        textTotalMy.setAutoScale();
        textPlusPC = new TextLabel(mg, "" + scorePC, 94, 110, 115, Align.center, false, 1);
        textPlusPC.setAutoScale();
        textTotalPc = new TextLabel(mg, "" + mData.scorePC, 228, 110, 151, Align.center, false, 1);
        textTotalPc.setAutoScale();

        // The banner is made visible immediately, while the fullscreen ad is only loaded here and
        // shown later from touchUp or keyDown.
        mg.adsResolver.setPositionAd(5);
        mg.adsResolver.setVisibleAd(true);
        // The static flag keeps a second load from being requested while one is already pending.
        // The exit handlers clear it after showing the ad.
        if(!Data.IS_LOADED_FULLSCREEN){
            Data.IS_LOADED_FULLSCREEN = true;
            mg.adsResolver.loadFullscreenAd();
        }
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void present(float delta) {
        update(delta);
        // Uses the shared camera's combined matrix, so every coordinate below is in camera world
        // units, not screen pixels.
        batch.setProjectionMatrix(mg.getCamera().combined);
        // Everything is drawn inside this single begin/end pair, back to front: paper, game-over
        // picture, text, computer image, then the table.
        batch.begin();
        // картинки
        batch.draw(res.textureBumaga,  0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);
        // Adding an atlas region's offsetX and offsetY places a whitespace-trimmed region where
        // the untrimmed image would sit. The cast throws ClassCastException unless these resources
        // really are AtlasRegion instances.
        batch.draw(res.textureGameOver,  0 + ((TextureAtlas.AtlasRegion) res.textureGameOver).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureGameOver).offsetY);

        // текст
        textGameOver.draw(batch, 1.f);
        textBattles.draw(batch, 1.f);
        textI.draw(batch, 1.f);
        textAndrCount.draw(batch, 1.f);

        // андроид
        DrawPC(batch, pc, xPC, yPC, 0.65f);
        DrawPC(batch, pc, xPC, yPC, 0.65f);
        // The score table and its labels appear only when the game is not in classic mode.
        if (!mData.classic) {
            batch.draw(res.tTable_1, 10 + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetX, 60 + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetY);
            // The same computer region is drawn again here, unscaled, at its place in the table.
            batch.draw(pc, 17 + pc.offsetX, 70 + pc.offsetY);//table

            // текст в таблице
            textITable.draw(batch, 1.f);
            textLowBaks.draw(batch, 1.f);
            textTotal.draw(batch, 1.f);
            textPlusMy.draw(batch, 1.f);
            textTotalMy.draw(batch, 1.f);
            textPlusPC.draw(batch, 1.f);
            textTotalPc.draw(batch, 1.f);
        }


        batch.end();
    }

    /**
     * Scales about the region's left edge at half its height, so the left edge and vertical centre
     * stay fixed. Example: a 200x100 region at scale 0.65 becomes 130x65 and spans 17.5 to 82.5
     * above posY plus offsetY. The height is halved with integer division, so an odd height such
     * as 101 uses 50.
     */
    private void DrawPC(SpriteBatch batch, TextureAtlas.AtlasRegion i, float posX, float posY, float scale) {
        batch.draw(i, posX + i.offsetX, posY + i.offsetY, 0, i.getRegionHeight() / 2, i.getRegionWidth(),
                i.getRegionHeight(), scale, scale, 0);
    }



    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Only the batch is created by this scene; the atlas regions taken from res are not
        // released here.
        batch.dispose();
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Shows the pending fullscreen ad, then clears the flag so the next game-over screen loads
        // a new one before the scene changes.
        mg.adsResolver.showFullscreenAd();
        Data.IS_LOADED_FULLSCREEN = false;
        mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
        // Returning false leaves the event unconsumed, so other processors in the multiplexer
        // still receive it.
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The BACK key takes the same path as a touch release: show the ad, clear the flag, go to
        // ship arrangement.
        if (keycode == Keys.BACK) {
            mg.adsResolver.showFullscreenAd();
            Data.IS_LOADED_FULLSCREEN = false;
            mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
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
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        return false;
    }

    @Override
    public void create() {
        // Registers a listener whose callback is empty, so nothing extra happens when the end
        // animation finishes.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
            }
        });

    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }

    /**
     * Sets the scale of the table's "I" label from the current language. Example: FR gives 0.65
     * and DE gives 0.75.
     */
    private void setScale() {
        switch (this.scene.getLanguage().language) {
            case EN:
                scaleI = 0.9f;
                break;
            case RU:
                scaleI = 0.9f;
                break;
            case DE:
                scaleI = 0.75f;
                break;
            case IT:
                scaleI = 0.9f;
                break;
            case FR:
                scaleI = 0.65f;
                break;
            case ES:
                scaleI = 0.75f;
                break;
            case PT:
                scaleI = 0.8f;
                break;
            case JA:
                scaleI = 0.9f;
                break;
            case KO:
                scaleI = 0.9f;
                break;
            case ZH_TW:
                scaleI = 0.9f;
                break;
            case ZH_CN:
                scaleI = 0.9f;
                break;

            // Languages not listed fall through here and leave scaleI unchanged.
            default:
                break;
        }
    }

}
