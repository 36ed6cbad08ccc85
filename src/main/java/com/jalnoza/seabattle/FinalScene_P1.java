/*
 * Shows player one's result screen after a Bluetooth or online battle. The constructor reads the
 * shared game data and picks a layout for the chosen mode. It then builds all text labels once,
 * sets up the rating popup and ads, and installs network listeners that react when the opponent
 * leaves. Each frame, present calls update and draws the banner, the series counts and, outside
 * classic mode, a table of money won and totals. The end-of-transition callback from create may
 * start a leaderboard badge that shrinks and then shows a fading "+1". The back key and touch-up
 * either close out a finished series or continue to ArrOfSh_P1_Scene, steered by flags shared
 * through Data and Data_bluetooth.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

public class FinalScene_P1 extends Scene implements InputProcessor {

    /**
     * Set by other code before this scene is built. The constructor reads it once, moves it into
     * the instance field and clears it, so a later instance of this scene does not see it.
     */
    public static boolean drawWinAfterOpponentLeft = false;
    /**
     * When true, present draws textureWinner over the background whatever the _winP1/_winP2 flags
     * say.
     */
    private boolean drawWinTextureAfterOpponentLeft;
    boolean _back = false;

    /**
     * Horizontal offset of the results-table texture. The constructor overwrites it with 90 for
     * Bluetooth or 270 otherwise.
     */
    private int DELTA_X = 90;

    /**
     * Draw scale of the leaderboard badge. update shrinks it by 2 per second down to 0.3, so going
     * from 1.5 to 0.3 takes 0.6 seconds.
     */
    private float scale = 1.5f;

    /**
     * Set by the end-animation callback in create; while true, update shrinks scale.
     */
    private boolean start_scale;
    private boolean draw_leaderboard = false;

    private float x_lederboard;
    private float y_leaderboard;

    /**
     * Position of the "+1" sprite, placed relative to the leaderboard badge in create; y_plus_one
     * rises by 20 units per second while it fades.
     */
    private float x_plus_one;
    private float y_plus_one;

    /**
     * Opacity of the "+1" sprite. It drops by 0.5 per second, so the fade lasts 2 seconds and the
     * sprite rises 40 units in that time.
     */
    private float alpha = 1;
    private Color color;
    /**
     * True when a quick game series is already decided. It stops the opponent-left handlers from
     * reloading this scene.
     */
    private boolean _return = false;

    /**
     * True while this scene has the rating popup open; the popup callbacks only record a rating
     * when it is set.
     */
    private boolean isPopupRate = false;
    /**
     * Latched once the series-end path runs, so later input takes that path even after
     * auto_win_lose has been cleared.
     */
    private boolean seriesOver = false;

    ///-- Data --
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;

    SpriteBatch batch;

    private boolean start_alpha;
    private float widthText;

    InputMultiplexer inputMultiplexer;
    private int scoreP1;
    private int scoreP2;
    /**
     * Shift of the table columns: 0 for Bluetooth, 180 for online.
     */
    private float deltaXText = 180;
    private TextLabel textWinner;
    private TextLabel textLose;
    private TextLabel textBattles;
    private TextLabel textI;
    private TextLabel textOpponentCount;
    private TextLabel textITable;
    private TextLabel textOpponentTable;
    private TextLabel textLowBaks;
    private TextLabel textTotal;
    private TextLabel textPlusMy;
    private TextLabel textPlusOpponent;
    private TextLabel textTotalMy;
    private TextLabel textTotalOpponent;
    private TextLabel textMyName;
    private TextLabel textOpponentName;
    private TextLabel textMyNameTable;
    private TextLabel textOpponentNameTable;
    private PopupRate mPopupRate;

    public FinalScene_P1(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();


        // Consume the one-shot static flag so it applies only to this instance.
        if (drawWinAfterOpponentLeft) {
            drawWinAfterOpponentLeft = false;
            drawWinTextureAfterOpponentLeft = true;
        }


        mData._next = false;
        batch = new SpriteBatch();


        // Temporary; replaced by the multiplexer further down once the popup can be added to it.
        Gdx.input.setInputProcessor ( this );


        // Names in the table are right-aligned, ending at 165 + deltaXText. For Bluetooth that is
        // 17 + 148 = 165; online it is (165 - 327 + 180) + 327 = 345, which leaves room for the
        // wider name column.
        if (mData._bluetoothBattle) {
            DELTA_X = 90;
            widthText = 148;
            deltaXText = 0;
        } else {
            DELTA_X = 270;
            widthText = 327;
            deltaXText = 180;
        }


        BitmapFont bitmapFont;

        bitmapFont = mg.getFont(0);
        // Dark blue style; only the winner and lose banners use it.
        Label.LabelStyle style = new Label.LabelStyle(bitmapFont, new Color(0f, 4f / 255f, 152f / 255f, 1f));

        // This scene is the first processor; the popup receives the same multiplexer so it can add
        // its own input handling.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor (this);


        mData._next = false;

        // Money for this round: 80 to the winner and 50 to the loser. If both flags or neither are
        // set, both scores stay 0.
        if (mData_bluetooth._winP1 && !mData_bluetooth._winP2) {
            scoreP1 = 80;
            scoreP2 = 50;
        }
        if (!mData_bluetooth._winP1 && mData_bluetooth._winP2) {
            scoreP2 = 80;
            scoreP1 = 50;
        }

        // Label texts are snapshots of the data at construction; the scene must be rebuilt to show
        // new counts.
        textWinner = new TextLabel(mg, Language.WINNER, style, 513, 440, 350, Align.center, false, 1.1f);
        textLose = new TextLabel(mg, Language.LOSE, style, 513, 440, 350, Align.center, false, 1.1f);
        textBattles = new TextLabel(mg, Language.BATTLES + ": " + mData_bluetooth.battlesP1vsP2, 23, 438, 410, Align.left, false, 1f);
        textI = new TextLabel(mg, Language.I + ": " + (mData_bluetooth.winnerP1 ), 23, 387, 410, Align.left, false, 1f);
        textOpponentCount = new TextLabel(mg, Language.OPPONENT + ": " + (mData_bluetooth.winnerP2 ), 23, 341, 410, Align.left, false, 1f);
        textITable = new TextLabel(mg, Language.I, 165 - widthText, 192 , widthText, Align.right, false, 1f);
        textOpponentTable = new TextLabel(mg, Language.OPPONENT, 165 - widthText + deltaXText, 108 , widthText, Align.right, false, 1f);
        textOpponentTable.setAutoScale();
        textLowBaks = new TextLabel(mg, "+$", 181 + deltaXText, 266, 119, Align.center, false, 1f);
        textTotal = new TextLabel(mg, Language.TOTAL, 317 + deltaXText, 266, 159, Align.center, false, 1f);
        textTotal.setAutoScale();
        textPlusMy = new TextLabel(mg, "" + scoreP1 , 181 + deltaXText, 192, 119, Align.center, false, 1f);
        textPlusMy.setAutoScale();
        textPlusOpponent = new TextLabel(mg, "" + scoreP2, 181 + deltaXText, 108, 119, Align.center, false, 1f);
        textPlusOpponent.setAutoScale();
        textTotalMy = new TextLabel(mg, "" + mData_bluetooth.score_p1 , 317 + deltaXText, 192, 159, Align.center, false, 1f);
        textTotalMy.setAutoScale();
        textTotalOpponent = new TextLabel(mg, "" + mData_bluetooth.score_p2, 317 + deltaXText, 108, 159, Align.center, false, 1f);
        textTotalOpponent.setAutoScale();
        // Same positions as textI and textOpponentCount. Online battles show these nickname
        // labels, while Bluetooth shows the "I"/"Opponent" ones.
        textMyName = new TextLabel(mg, Data.NICKNAME + ": " + (mData_bluetooth.winnerP1 ), 23, 387, 410, Align.left, false, 1f);
        textOpponentName = new TextLabel(mg, Data.OPPONENT_NAME + ": " + (mData_bluetooth.winnerP2), 23, 341, 410, Align.left, false, 1f);
        textMyNameTable = new TextLabel(mg, Data.NICKNAME, 165 - widthText + deltaXText, 192 , widthText, Align.right, false, 1f);
        textMyNameTable.setAutoScale();
        textOpponentNameTable = new TextLabel(mg, Data.OPPONENT_NAME, 165 - widthText + deltaXText, 108 , widthText, Align.right, false, 1f);
        textOpponentNameTable.setAutoScale();


        // Quick game won by the local player (two or more wins): the leaderboard score is
        // increased once each time this scene is built.
        if (mData_bluetooth.quick_game && mData_bluetooth.get_win_count_p1()  >= 2) {
            mg.googleResolver.incScore("LEADERBOARD_ID_PLACEHOLDER");
        }

        // The series counts as decided if either side has reached two wins by either counter.
        if (mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1()  >= 2 || mData_bluetooth.get_win_count_p2() >= 2 || mData_bluetooth.winnerP2>=2 || mData_bluetooth.winnerP1>=2)) {
            _return = true;
        }

        Gdx.input.setInputProcessor(inputMultiplexer);

        // onYes records the rating, closes the popup and opens the store page. onNo records it
        // only if the popup was open, but always goes on to Online_Mode_Scene.
        mPopupRate = new PopupRate(mg, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                if (isPopupRate) {
                    if (mPopupRate.isPopupOpen()) {

                        mData.setRate();
                        setRateOff();
                        mg.platformResolver.openUrl (
                                "market://details?id=com.jalnoza.seabattle");
                    }
                }

            }

            @Override
            public void onNo() {
                if (isPopupRate) {
                    if (mPopupRate.isPopupOpen()) {
                        mData.setRate();
                        setRateOff();
                    }
                }
                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
            }
        });


        // The static IS_LOADED_FULLSCREEN flag stops the fullscreen ad from loading again. It is
        // cleared again only after the ad is shown on the series-end path.
        mg.adsResolver.setPositionAd(5);
        mg.adsResolver.setVisibleAd(true);
        if (!Data.IS_LOADED_FULLSCREEN) {
            Data.IS_LOADED_FULLSCREEN = true;
            mg.adsResolver.loadFullscreenAd();
        }

        // Messages from the online opponent are integer codes: 5 means the opponent closed the
        // game, and 11000 sets the shared next flag.
        mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {

            @Override
            public void readMessage(String string) {
                int p = Integer.parseInt(string);

                switch (p) {
                    // opponent closed the game
                    case 5:
                        mg.googleResolver.leaveGame();
                        mData._back_in_menu=true;
                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game) {
                                // In an undecided quick game, setWinQuickGame(1) is called twice
                                // and both win flags are cleared. This scene is then reloaded so
                                // its labels are rebuilt from the updated counts.
                                if (!_return) {
                                    mData_bluetooth.setWinQuickGame(1);
                                    mData_bluetooth.setWinQuickGame(1);

                                    mData_bluetooth._winP1 = false;
                                    mData_bluetooth._winP2 = false;
                                    mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
                                }
                            } else {
                                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                            }
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                        }
                        break;
                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                }
            }

            @Override
            public void peerLeft(int i) {

                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;

                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        if (!_return) {
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth.setWinQuickGame(1);

                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
                        }
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                }
            }

            @Override
            public void leftRoom() {

            }

            @Override
            public void onStop() {

                if (!mData._back_in_menu) {
                    mData._back_in_menu = true;
                    if (mData._onlineBattle) {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                    }
                }


            }
        });

        // Bluetooth messages use the same codes. On code 5 a toast is shown, and there is no
        // leaveGame call, unlike the online listener.
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String textMessage) {

                int p = Integer.parseInt(textMessage);

                switch (p) {
                    // opponent closed the game
                    case 5:
                        mData._back_in_menu = true;
                        mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game) {
                                if (!_return) {
                                    mData_bluetooth.setWinQuickGame(1);
                                    mData_bluetooth.setWinQuickGame(1);

                                    mData_bluetooth._winP1 = false;
                                    mData_bluetooth._winP2 = false;
                                    mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
                                }
                            } else {
                                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                            }
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                        }
                        break;
                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                }
            }
        });

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the batch is created by this scene; textures belong to the shared Resources.
        batch.dispose();
    }

    @Override
    public void update(float delta) {
        // Two phases in order: the badge shrinks until it reaches 0.3, and only then does the "+1"
        // fade and rise.
        if (start_scale) {
            scale -= 2.0f * delta;
            if (scale < 0.3f) {
                scale = 0.3f;
                start_scale = false;
                start_alpha = true;
            }
        }

        if (start_alpha) {
            alpha -= delta * 0.5;
            y_plus_one += delta * 20f;
            // Once alpha reaches 0 the "+1" is no longer drawn. Nothing resets alpha, so the
            // animation plays once per scene instance.
            if (alpha <= 0) {
                start_alpha = false;

            }
        }


    }


    @Override
    public void present(float delta) {
        // State advances before drawing, so each frame shows the values for the current delta.
        update(delta);

        batch.setProjectionMatrix (mg.getCamera().combined);
        batch.begin();


        // Each draw adds its atlas region's offsets, so every texture here must be a
        // TextureAtlas.AtlasRegion for the casts to succeed.
        batch.draw(res.textureBumaga, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);

        if(drawWinTextureAfterOpponentLeft) {
            batch.draw(res.textureWinner, 0 + ((TextureAtlas.AtlasRegion) res.textureWinner).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureWinner).offsetY);
        }
        // Classic mode draws the full winner texture. Otherwise the side banner is drawn only
        // while the local win count is below 2.
        if (mData_bluetooth._winP1 && !mData_bluetooth._winP2)

        {
            if (mData.classic) {
                batch.draw(res.textureWinner, 0 + ((TextureAtlas.AtlasRegion) res.textureWinner).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureWinner).offsetY);
            } else {
                if (mData_bluetooth.get_win_count_p1() < 2) {
                    batch.draw(res.tBG_Winner, 621 + ((TextureAtlas.AtlasRegion) res.tBG_Winner).offsetX, 15 + ((TextureAtlas.AtlasRegion) res.tBG_Winner).offsetY);
                }
            }
            textWinner.draw(batch,1);

        }

        // Keeps the winner text on screen for a series won in a quick game even after the
        // opponent-left handlers have cleared _winP1.
        if (mData_bluetooth.quick_game && mData_bluetooth.get_win_count_p1() >= 2) {
            textWinner.draw(batch,1);
        }


        if (!mData_bluetooth._winP1 && mData_bluetooth._winP2)

        {
            if (mData.classic) {
                batch.draw(res.textureGameOver, 0 + ((TextureAtlas.AtlasRegion) res.textureGameOver).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureGameOver).offsetY);
            } else {
                batch.draw(res.tBG_GameOver, 0 + ((TextureAtlas.AtlasRegion) res.tBG_GameOver).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.tBG_GameOver).offsetY);
            }
            textLose.draw(batch,1);
        }

        // Same idea for a lost series: the lose text stays even with the round flags cleared.
        if (mData_bluetooth.quick_game && mData_bluetooth.get_win_count_p2() >= 2) {
            textLose.draw(batch,1);
        }

        textBattles.draw(batch,1);

        // Bluetooth shows "I"/"Opponent" counts. The table, with +$ and totals, appears only
        // outside classic mode.
        if (mData._bluetoothBattle) {
            textI.draw(batch,1);
            textOpponentCount.draw(batch,1);

            if (!mData.classic) {   //-- Table of results --

                batch.draw(res.tTable_1, 10 + DELTA_X + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetX, 60f + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetY);


                textITable.draw(batch,1);
                textOpponentTable.draw(batch,1);

                    textLowBaks.draw(batch,1);
                    textTotal.draw(batch,1);
                    textPlusMy.draw(batch,1);
                    textPlusOpponent.draw(batch,1);
                    textTotalMy.draw(batch,1);
                    textTotalOpponent.draw(batch,1);



            }
        }
        if (mData._onlineBattle) {
            textMyName.draw(batch,1);
            textOpponentName.draw(batch,1);


            if (!mData.classic) {   //-- Table of results --

                batch.draw(res.tTable_1, 10 + DELTA_X + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetX, 60f + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetY);

                textLowBaks.draw(batch,1);
                textTotal.draw(batch,1);

                textMyNameTable.draw(batch,1);
                textOpponentNameTable.draw(batch,1);

                    textPlusMy.draw(batch,1);
                    textPlusOpponent.draw(batch,1);
                    textTotalMy.draw(batch,1);
                    textTotalOpponent.draw(batch,1);


            }
        }

        // Drawn with its origin at one eighth of the region size, so scaling shrinks it toward
        // that point rather than toward the corner.
        if (draw_leaderboard) {

            batch.draw(res.tLeaderboard_final, x_lederboard + ((TextureAtlas.AtlasRegion) res.tLeaderboard_final).offsetX, y_leaderboard + ((TextureAtlas.AtlasRegion) res.tLeaderboard_final).offsetY, res.tLeaderboard_final.getRegionWidth() / 8, res.tLeaderboard_final.getRegionHeight() / 8, res.tLeaderboard_final.getRegionWidth(), res.tLeaderboard_final.getRegionHeight(), scale, scale, 0);

        }

        // The batch alpha is lowered only for the two "+1" sprites and restored to 1 afterwards,
        // so the popup drawn later stays opaque.
        if (start_alpha) {
            color = batch.getColor();
            color.a = alpha;
            batch.setColor(color);

            // The "+" sign sits 18 units left of the digit sprite.
            batch.draw(res.texturePlus, x_plus_one - 18f + ((TextureAtlas.AtlasRegion) res.texturePlus).offsetX, y_plus_one + ((TextureAtlas.AtlasRegion) res.texturePlus).offsetY);
            batch.draw(res.textureAtlasCifr[1], x_plus_one + ((TextureAtlas.AtlasRegion) res.textureAtlasCifr[1]).offsetX, y_plus_one + ((TextureAtlas.AtlasRegion) res.textureAtlasCifr[1]).offsetY);

            color.a = 1f;
            batch.setColor(color);

        }


        // Drawn last so the popup covers the whole result screen.
        mPopupRate.present(batch, delta, mg.getCamera());

        batch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Q acts like the Android BACK key.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {


            // After the opponent has left or the app stopped, back only leaves: online to
            // Online_Mode_Scene, otherwise to the menu.
            if (mData._back_in_menu) {
                if (mData._onlineBattle) {
                    mg.googleResolver.leaveGame();
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                }
            } else

            {
                // The series is over if it was already latched, if this is an online auto
                // win/lose, or if an online quick game has a side with two wins.
                if  (seriesOver || (mData._onlineBattle && mData_bluetooth.auto_win_lose) || (mData._onlineBattle && mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1() >= 2 || mData_bluetooth.get_win_count_p2() >= 2))) {

                    seriesOver = true;
                    mData_bluetooth.auto_win_lose = false;
                    mg.googleResolver.leaveGame();

                    // If no rating has been given, the first press opens the popup and the next
                    // press records the rating and closes it, without navigating. Otherwise the
                    // fullscreen ad is shown and the scene returns to online mode.
                    if (!mData.getRate() && !mData._rateSave) {
                        if (isPopupRate) {
                            mData.setRate();
                            setRateOff();
                        }
                        else {
                            setRateOn();
                        }
                    } else {
                        Data.SHOW_FULL_SCREEN_IN_MENU = false;
                        mg.adsResolver.showFullscreenAd();
                        Data.IS_LOADED_FULLSCREEN = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                    }

                } else {

                    // Series not over: continue with the next round.
                    mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene,0);
                }

            }

        } else

        {
            return false;
        }


        // Always false, so other processors in the multiplexer still receive the key.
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
    public boolean touchDown(int touchX, int touchY, int pointer, int button) {


        return false;
    }

    @Override
    public boolean touchUp(int touchX, int touchY, int pointer, int button) {
        // Touches are ignored while the rating popup is open; its own buttons handle them.
        if (!mPopupRate.isPopupOpen()) {
            if (seriesOver || (mData._onlineBattle && mData_bluetooth.auto_win_lose) || (mData._onlineBattle && mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1() >= 2 || mData_bluetooth.get_win_count_p2() >= 2))) {

                seriesOver = true;
                mData_bluetooth.auto_win_lose = false;
                mg.googleResolver.leaveGame();

                // Unlike the back key, a touch only opens the popup; closing it is left to
                // onYes/onNo.
                if (!mData.getRate() && !mData._rateSave) {
                    setRateOn();
                } else {
                    Data.SHOW_FULL_SCREEN_IN_MENU = false;
                    mg.adsResolver.showFullscreenAd();
                    Data.IS_LOADED_FULLSCREEN = false;
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                }

            } else {
                // Sets the next round first, then overrides it with the menu or online mode if
                // _back_in_menu is set, so the later setStartLeaf call is the one that applies.
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene,0);
                if (mData._back_in_menu) {
                    if (mData._onlineBattle) {
                        mg.googleResolver.leaveGame();
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                    }
                }

            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int touchX, int touchY, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Prefixes "G" and sends only during a Bluetooth battle; otherwise it does nothing.
     */
    public void sendBluetooth(String data) {

        if (mData._bluetoothBattle) {
            mg.bluetoothResolver.sendBluetoothMessage("G" + data);
        }
    }


    /**
     * Same "G" prefix over the online reliable channel, sent only in an online battle.
     */
    public void sendGoogle(String data) {

        if (mData._onlineBattle) {
            mg.googleResolver.sendReliableMessage("G" + data);

        }


    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public void create() {

        // Runs when the scene's entry animation ends, so the badge animation starts only after the
        // transition.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Badge at (660, 150) with the "+1" at (725, 213). Only the local player winning a
                // non-classic quick game series triggers it.
                if (mData_bluetooth.quick_game && !mData.classic && mData_bluetooth.get_win_count_p1() >= 2) {

                    draw_leaderboard = true;
                    start_scale = true;
                    x_lederboard = 660;
                    y_leaderboard = 150;
                    x_plus_one = x_lederboard + 65;
                    y_plus_one = y_leaderboard + 63;


                } else {


                    // Offline, after the opponent has left, the scene goes straight to the menu
                    // without waiting for input.
                    if (mData._back_in_menu && !mData._onlineBattle) {
                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                    }


                }


            }
        });

    }

    @Override
    public void restoreCompleted() {

    }

    /**
     * The flag is set before opening so the popup callbacks treat the popup as this scene's own.
     */
    public void setRateOn () {
        isPopupRate = true;
        mPopupRate.openPopup();
    }

    public void setRateOff () {
        isPopupRate = false;
        mPopupRate.closePopup();
    }

    /**
     * Returns the same multiplexer the constructor made active, which includes the popup's
     * processors.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }
}
