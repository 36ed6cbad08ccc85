/*
 * Shows the result screen after a two-player game on one device, and offers a rate-the-app popup
 * before the next round. Round points and totals are fixed into text labels once, in the
 * constructor, from Data_P1vsP2. In advanced mode a score table is drawn; in classic mode only the
 * totals are. A tap or the back key either moves on to player 1's ship arrangement or opens the
 * rate popup. The isPopupRate flag, changed only by setRateOn and setRateOff, decides whether a
 * tap is ignored and whether the popup callbacks act.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.PopupRate;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class P1vsP2FinalScene extends Scene implements InputProcessor {

    private boolean isPopupRate = false;

    private final int DELTA_X = 90;

    boolean _back = false;

    /**
     * Width of the player-name cells in the table. They are placed at x = 165 - 148 = 17, so their
     * right edge lands at 165.
     */
    private float widthText = 148;

    private MyGdxGame mg;

    private Resources res;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private PopupRate mPopupRate;

    /**
     * Points added this round. Both stay 0 unless exactly one win flag is set.
     */
    private int scoreP1, scoreP2;

    private TextLabelOld
            textBattlesP1vsP2, textPlayer1, textPlayer2,
            textTablePlayer1, textTablePlayer2, textLowBaks, textTotal,
            textPlusP1, textPlusP2, textTotalP1, textTotalP2,
            textPlayer1Won, textPlayer2Won;

    public P1vsP2FinalScene(final MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        res = this.mg.getResources();
        mData = this.mg.getData();
        mData_P1vsP2 = this.mg.getData_P1vsP2();

        batch = new SpriteBatch();

        // Replaced at the end of the constructor by the multiplexer, which holds this scene plus
        // whatever PopupRate adds.
        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();

        inputMultiplexer.addProcessor(this);

        mData._rateSave = false;

        mPopupRate = new PopupRate(this.mg, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                // Acts only while this scene's flag and the popup both show it open. It saves the
                // rating, closes the popup and opens the store page, but does not change scene.
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRateSave();
                    setRateOff();
                    mg.platformResolver.openUrl("market://details?id=com.jalnoza.seabattle");
                }
            }

            @Override
            public void onNo() {
                // Records the decline only if the popup is open, but it moves on to player 1's
                // ship arrangement either way.
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRate();
                    setRateOff();
                }
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
            }
        });

        // The winner gets 80 and the loser 50. For example, _winP1 true and _winP2 false gives P1
        // 80 and P2 50.
        if (mData_P1vsP2._winP1 && !mData_P1vsP2._winP2) {
            scoreP1 = 80;
            scoreP2 = 50;
        }
        if (!mData_P1vsP2._winP1 && mData_P1vsP2._winP2) {
            scoreP2 = 80;
            scoreP1 = 50;
        }


        // All labels are built once, so the battle, win and score figures shown are the values
        // held at construction time.
        textBattlesP1vsP2 = new TextLabelOld(mg, Language.BATTLES + ": " + mData_P1vsP2.battlesP1vsP2, 23, 438, 410, 8, false, 1);
        textPlayer1 = new TextLabelOld(mg, Language.PLAYER_1 + ": " + mData_P1vsP2.winnerP1, 23, 387, 410, 8, false, 1);
        textPlayer2 = new TextLabelOld(mg, Language.PLAYER_2 + ": " + mData_P1vsP2.winnerP2, 23, 341, 410, 8, false, 1);
        textTablePlayer1 = new TextLabelOld(mg, Language.PLAYER_1, 165 - widthText, 192, widthText, 16, false, 1);
        textTablePlayer1.setAutoScale();

        textTablePlayer2 = new TextLabelOld(mg, Language.PLAYER_2, 165 - widthText, 108, widthText, 16, false, 1);
        textTablePlayer2.setAutoScale();

        textLowBaks = new TextLabelOld(mg, "+$", 181, 266, 119, 1, false, 1);
        textTotal = new TextLabelOld(mg, Language.TOTAL, 317, 266, 159, 1, false, 1);
        textTotal.setAutoScale();
        textPlusP1 = new TextLabelOld(mg, scoreP1 + "", 181, 192, 119, 1, false, 1);
        textPlusP1.setAutoScale();
        textPlusP2 = new TextLabelOld(mg, scoreP2 + "", 181, 108, 119, 1, false, 1);
        textPlusP2.setAutoScale();
        textTotalP1 = new TextLabelOld(mg, mData_P1vsP2.score_p1 + "", 317, 192, 159, 1, false, 1);
        textTotalP2 = new TextLabelOld(mg, mData_P1vsP2.score_p2 + "", 317, 108, 159, 1, false, 1);


        textPlayer1Won = new TextLabelOld(mg, Language.PLAYER_1_WON, 513, 440, 350, 1, false, 1.2f);
        textPlayer2Won = new TextLabelOld(mg, Language.PLAYER_2_WON, 513, 440, 350, 1, false, 1.2f);


        Gdx.input.setInputProcessor(inputMultiplexer);
        // Makes the back key reach keyDown instead of being handled by the platform.
        Gdx.input.setCatchBackKey(true);

        if (!mData.isAdsRemoved()) {
            // Banner position code 5 is used here, when ads have not been removed.
            mg.adsResolver.setPositionBannerAd(5);
            mg.adsResolver.setVisibleBannerAd(true);
        } else {
            mg.adsResolver.setVisibleBannerAd(false);
        }
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void present(float delta) {
        update(delta);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
        batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1f, 1f, 0f);

        // Classic mode draws one full result image. Advanced mode draws the winner background and,
        // further down, the score table.
        if (mData.classic) {
            batch.draw(res.textureFinalP1vsP2, 0 + res.textureFinalP1vsP2.offsetX, 0 + res.textureFinalP1vsP2.offsetY);
        } else {
            batch.draw(res.tBG_Winner, 621 + res.tBG_Winner.offsetX, 15 + res.tBG_Winner.offsetY);
        }
        // A winner label is drawn only when exactly one player has the win flag.
        if (mData_P1vsP2._winP1 && !mData_P1vsP2._winP2) textPlayer1Won.draw(batch, 1);
        if (!mData_P1vsP2._winP1 && mData_P1vsP2._winP2) textPlayer2Won.draw(batch, 1);
        textBattlesP1vsP2.draw(batch, 1);
        textPlayer1.draw(batch, 1);
        textPlayer2.draw(batch, 1);
        if (!mData.classic) {
            textTablePlayer1.draw(batch, 1);
            textTablePlayer2.draw(batch, 1);

            batch.draw(res.tTable_1, 100 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);

            textLowBaks.draw(batch, 1);
            textTotal.draw(batch, 1);

            textPlusP1.draw(batch, 1);
            textPlusP2.draw(batch, 1);

            textTotalP1.draw(batch, 1);
            textTotalP2.draw(batch, 1);
        }
        // Drawn last, so the popup covers the results.
        mPopupRate.present(batch, delta, mg.getCamera());
        batch.end();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // While the popup is open, taps are left to the popup.
        if (isPopupRate) return false;

        // Once the app has been rated, or a rating was saved this session, a tap moves straight
        // on. Otherwise the first tap opens the popup.
        if (mData.getRate() || mData._rateSave) {
            mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
        } else setRateOn();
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
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.BACK) {
            // Back moves on if already rated. Otherwise it toggles: with the popup open it records
            // a decline and closes the popup, staying on this scene; with it closed it opens the
            // popup.
            if (mData.getRate() || mData._rateSave) {
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
            } else {
                if (isPopupRate) {
                    mData.setRate();
                    setRateOff();
                } else setRateOn();
            }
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

    public void setRateOn() {
        isPopupRate = true;
        mPopupRate.openPopup();
    }

    public void setRateOff() {
        isPopupRate = false;
        mPopupRate.closePopup();
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void restoreCompleted() {

    }
}
