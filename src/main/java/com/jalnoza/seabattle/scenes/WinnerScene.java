/*
 * Shows a results screen: a paper background, a title, counts of battles and wins, and a scaled
 * picture. Outside classic mode it also shows a table with the reward for each side and each
 * side's total score. A tap or the back key either opens a rating popup or moves on to the ship
 * arrangement scene, depending on saved rating flags. The isPopupRate flag is shared by the input
 * handlers and the popup callbacks. The constructor must call setScale before it builds the label
 * that uses scaleI.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.PopupRate;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

/**
 * Acts as its own input processor and is placed in the multiplexer that getMultiplexer returns.
 */
public class WinnerScene extends Scene implements InputProcessor {
    private float xPC;
    private float scaleI;
    private TextureAtlas.AtlasRegion pc;
    private float yPC;
    private int score;
    private int scorePC;
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private TextLabelOld textWinner;
    private TextLabelOld textBattles;
    private TextLabelOld textI;
    private TextLabelOld textAndrCount;
    private TextLabelOld textITable;
    private TextLabelOld textLowBaks;
    private TextLabelOld textTotal;
    private TextLabelOld textPlusMy;
    private TextLabelOld textTotalMy;
    private TextLabelOld textPlusPC;
    private TextLabelOld textTotalPc;
    private boolean isPopupRate = false;
    private PopupRate mPopupRate;

    public WinnerScene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        res = mg.getResources();
        mData = this.mg.getData();

        // Picks the reward pair shown in the table from the AI level, e.g. level 2 gives +80 for
        // the player and +50 for the other side. Any other level leaves both at 0.
        if (mData.AI == 1) {
            score = 70;
            scorePC = 40;
        }
        if (mData.AI == 2) {
            score = 80;
            scorePC = 50;
        }
        if (mData.AI == 3) {
            score = 100;
            scorePC = 60;
        }

        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // The popup receives the same multiplexer, so its input and this scene's input travel
        // together.
        mPopupRate = new PopupRate(mg, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                // Acts only while the popup is actually open. It saves the rating choice, closes
                // the popup and opens the app's store page through the platform resolver.
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRate();
                    setRateOff();
                    mg.platformResolver.openUrl("market://details?id=com.jalnoza.seabattle");
                }
            }

            @Override
            public void onNo() {
                // A "no" saves the choice only if the popup was open, but it moves on to the
                // arrangement scene in every case.
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRate();
                    setRateOff();
                }
                mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
            }
        });

        // An IS_ANDROID value of 0 selects textureWinPC at (19, 306). Any other value selects
        // winPC_ios at (8, 295). The same region is reused for the small icon in the table.
        if (Data.IS_ANDROID == 0) {
            pc = res.textureWinPC;
            xPC = 19;
            yPC = 306;
        } else {
            pc = res.winPC_ios;
            xPC = 8;
            yPC = 295;
        }

        setScale();

        // The blue style is used only for the title and the table's "I" header. The other labels
        // use TextLabelOld's default style.
        Label.LabelStyle lblStyleBlue = new Label.LabelStyle(mg.getFont(0), new Color(0.0f, 0.015686275f, 0.59607846f, 1.0f));
        textWinner = new TextLabelOld(mg, Language.WINNER, lblStyleBlue, 512 + 1, 440, 350, Align.center, false, 1.1f);
        textBattles = new TextLabelOld(mg, Language.BATTLES + (": " + mData.battles), 23, 438, 410, Align.left, false, 1f);
        textI = new TextLabelOld(mg, Language.I + (": " + mData.i_win), 23, 387, 410, Align.left, false, 1f);
        textAndrCount = new TextLabelOld(mg, (": " + mData.winPC), 52, 341, 410, Align.left, false, 1f);

        textITable = new TextLabelOld(mg, Language.I, lblStyleBlue, 18, 193, 50, Align.center, false, scaleI);

        textLowBaks = new TextLabelOld(mg, "+$", 90, 264, 119, Align.center, false, 1f);
        textTotal = new TextLabelOld(mg, Language.TOTAL, 226, 264, 159, Align.center, false, 1f);
        textTotal.setAutoScale();

        textPlusMy = new TextLabelOld(mg, "" + score, 94, 193, 115, Align.center, false, 1f);
        textPlusMy.setAutoScale();
        textTotalMy = new TextLabelOld(mg, "" + (mData.score), 228, 193, 151, Align.center, false, 1f);
        textTotalMy.setAutoScale();

        textPlusPC = new TextLabelOld(mg, "" + scorePC, 94, 110, 115, Align.center, false, 1f);
        textPlusPC.setAutoScale();
        textTotalPc = new TextLabelOld(mg, "" + (mData.scorePC), 228, 110, 151, Align.center, false, 1f);
        textTotalPc.setAutoScale();

        // Replaces the processor set earlier, so all later input passes through the multiplexer.
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Keeps the back key from going to the system, so keyDown receives it.
        Gdx.input.setCatchBackKey(true);

        // Shows the banner only when ads are not removed, and hides it otherwise.
        if (!mData.isAdsRemoved()) {
            mg.adsResolver.setPositionBannerAd(5);
            mg.adsResolver.setVisibleBannerAd(true);
        } else {
            mg.adsResolver.setVisibleBannerAd(false);
        }
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);

        // The sprites are drawn back to front. The popup is drawn last inside the same begin/end,
        // so it covers everything else.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);

        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
        // Stretches the red line to 1024 px wide at the height given by Data.yRedLine.
        batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY,
                0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

        batch.draw(res.textureWinner, 0 + res.textureWinner.offsetX, 20 + res.textureWinner.offsetY);
        textWinner.draw(batch, 1);
        textBattles.draw(batch, 1);
        textI.draw(batch, 1);
        textAndrCount.draw(batch, 1);

        draw(batch, pc, xPC + pc.offsetX, yPC + pc.offsetY, 0.65f);
        draw(batch, pc, xPC + pc.offsetX, yPC + pc.offsetY, 0.65f);

        // The score table appears only outside classic mode.
        if (!mData.classic) {
            batch.draw(res.tTable_1, 10 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);
            batch.draw(pc, 17 + pc.offsetX, 70 + pc.offsetY);

            textITable.draw(batch, 1);
            textLowBaks.draw(batch, 1);
            textTotal.draw(batch, 1);

            textPlusMy.draw(batch, 1);
            textTotalMy.draw(batch, 1);

            textPlusPC.draw(batch, 1);
            textTotalPc.draw(batch, 1);
        }
        mPopupRate.present(batch, deltaTime, mg.getCamera());

        batch.end();
    }

    /**
     * The origin is the left edge at half the region's height, so the scale shrinks toward that
     * point. For example, a 100 px tall region at scale 0.65 becomes 65 px tall and stays centred
     * on y + 50.
     */
    private void draw(SpriteBatch batch, TextureAtlas.AtlasRegion pc, float x, float y, float scal) {
        batch.draw(pc, x, y, 0, pc.getRegionHeight() / 2, pc.getRegionWidth(), pc.getRegionHeight(), scal, scal, 0);
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Only the batch is disposed here. The atlas regions come from Resources.
        batch.dispose();
    }


    @Override
    public boolean keyDown(int keycode) {
        // While rating is still pending, a first back press opens the popup. A second press while
        // it is open saves the choice and closes it without leaving. Once rating is done, back
        // goes to the arrangement scene.
        if (keycode == Keys.BACK) {
            if (!mData.getRate() && !mData._rateSave) {
                if (isPopupRate) {
                    mData.setRate();
                    setRateOff();
                } else {
                    setRateOn();
                }
            } else {
                mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
            }
        }
        // Returns false, so the event is not marked as handled.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Taps are ignored while the popup is open, so only the popup's buttons act on them.
        if (isPopupRate) return false;

        // Uses the same rule as the back key: open the popup if rating is pending, otherwise leave
        // the scene.
        if (!mData.getRate() && !mData._rateSave) {
            setRateOn();
        } else {
            mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
        }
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

    @Override
    public void update(float deltaTime) {

    }

    /**
     * Sets the flag and the popup's open state together, so the guards in the handlers match what
     * is drawn.
     */
    public void setRateOn() {
        isPopupRate = true;
        mPopupRate.openPopup();
    }

    public void setRateOff() {
        isPopupRate = false;
        mPopupRate.closePopup();
    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public void create() {
        // Registers a listener with an empty body, so nothing runs when the end animation
        // finishes.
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

    /**
     * Sets the scale of the table's "I" label for each language, from 0.65 for FR up to 0.9. The
     * constructor reads it when it builds textITable.
     */
    private void setScale() {
        scene.getLanguage();
        switch (Language.language) {
            case RU:
                scaleI = 0.9f;
                break;
            case EN:
                scaleI = 0.9f;
                break;
            case DE:
                scaleI = 0.75f;
                break;
            case ES:
                scaleI = 0.75f;
                break;
            case FR:
                scaleI = 0.65f;
                break;
            case IT:
                scaleI = 0.9f;
                break;
            case JA:
                scaleI = 0.9f;
                break;
            case KO:
                scaleI = 0.9f;
                break;
            case PT:
                scaleI = 0.8f;
                break;
            case ZH_TW:
                scaleI = 0.9f;
                break;
            case ZH_CN:
                scaleI = 0.9f;
                break;
        }

    }
}
