/*
 * Start menu scene: it builds the Play, Settings and store-link buttons, draws a layered
 * background with a Fall_T object, and sends input through one multiplexer that holds the scene
 * first and the buttons after it. Opening the exit popup removes the buttons from the multiplexer
 * so only the popup reacts, and closing the popup adds them back. Leaving the menu goes through
 * the game's leaf transitions, and a house-ad popup may open once the entering animation ends.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.popups.HouseAdsPopup;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;
import java.util.Locale;

public class StartMenuScene extends Scene implements InputProcessor {
    private Button buttonPlay;
    private Button buttonSettings;
    private Button buttonJALNOZA;
    private Button buttonSeaBattle2;

    private Resources res;
    private MyGdxGame mg;

    /**
     * Holds this scene first and then each button; the scene's touch handlers return false, so a
     * tap passes on to the buttons after the scene has seen it.
     */
    InputMultiplexer inputMultiplexer;

    private TextureAtlas.AtlasRegion[] texturePlayBtn;

    /**
     * Buttons in draw order; activateButtons and deactivateButtons use this same list to add them
     * to or remove them from the multiplexer, so a button not listed here would stay active behind
     * the exit popup.
     */
    private ArrayList<Button> arrButtons;

    SpriteBatch batch;

    /**
     * Last tap position in the 1024 by 600 view, with y measured upward from the bottom.
     */
    float x_finger, y_finger;

    boolean _one = true;

    /**
     * Delayed scene switch: present changes scene only once this flag is set and TimerPerehod
     * exceeds 0.55, with _play or _settings choosing the target.
     */
    boolean _timerPerehod = false;
    float TimerPerehod = 0f;

    boolean _play = false, _settings = false, _odin_raz = true;

    ExitPopup exit_popup;

    Locale locale;
    private Fall_T fall_t;

    Data mData;

    /**
     * Public so other code can reach it; it is drawn last in present, so it covers everything
     * else, the exit popup included.
     */
    public HouseAdsPopup mHouseAdsPopup;

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }

    public StartMenuScene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();

        res = mg.getResources();

        batch = new SpriteBatch();

        // Takes input directly until the multiplexer built below is installed at the end of the
        // constructor and replaces it.
        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        arrButtons = new ArrayList<Button>();


            // The Russian locale gets its own Play textures; every other language uses the default
            // pair.
            if (scene.getLanguage().language == Language.Locale.RU) {
                texturePlayBtn = res.tplayRu;


            } else {
                texturePlayBtn = res.tplay;

            }


        buttonPlay = new Button(texturePlayBtn[0],
                texturePlayBtn[1], res.sButton_0, null, 310,
                101, 0, 0, 0, 0, new IButtonOld() {

            @Override
            public void onTouchUp() {
                // Cleared before the transition to MenuScene, as the delayed path in present also
                // does.
                Data.SHOW_FULL_SCREEN_IN_MENU = false;
                mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);

            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void onTouchDown() {

            }
        });
        arrButtons.add(buttonPlay);
        inputMultiplexer.addProcessor(buttonPlay);


        buttonSettings = new Button(res.textureSettings[0],
                res.textureSettings[1], res.sButton_0, null, 5,
                500, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                mg.setStartLeaf(MyGdxGame.SceneName.Settings_Scene, 0);
            }
            @Override
            public void onTouchDown() {

            }
            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);


        // Sent once each time this scene is constructed, not each frame.
        mg.googleAnalyticsResolver.sendEvent("SeaBattle2_Btn", "Show", "", 1);
        buttonSeaBattle2 = new Button(res.tVideo_btn[0], res.tVideo_btn[1], res.sButton_0, null, 912, 498,
                0, -10, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                mg.googleAnalyticsResolver.sendEvent("SeaBattle2_Btn", "Click", "", 1);
                // Logs the click first, then opens a store listing through the platform resolver.
                mg.platformResolver.openUrl("market://details?id=com.jalnoza.seabattle2");
            }
            @Override
            public void onTouchDown() {

            }
            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(buttonSeaBattle2);
        inputMultiplexer.addProcessor(buttonSeaBattle2);
        // Passes a scale of 0.85 to this button only.
        buttonSeaBattle2.setScale(0.85f);


        // Yes leaves through the EXIT leaf; No must both close the popup and call activateButtons,
        // because opening it removed the buttons from the multiplexer.
        exit_popup = new ExitPopup(mg, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                mg.setStartLeaf(MyGdxGame.SceneName.EXIT, 0);
            }

            @Override
            public void onNo() {
                exit_popup.closePopup();
                activateButtons();
            }
        });

        // From here the multiplexer receives all input, so the scene gets events only through its
        // slot in it.
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Keeps the Android back key from being handled by the system, so keyDown receives it and
        // can open the exit popup instead.
        Gdx.input.setCatchBackKey(true);

        fall_t = new Fall_T(mg);

        // Every callback logs an analytics event labelled with the advertised package name and the
        // ad count in brackets; only onClick also records the click and opens the ad's URL.
        mHouseAdsPopup = new HouseAdsPopup(mg, new HouseAdsPopup.IHouseAdsPopupListener() {
            @Override
            public void onClick() {
                mg.mHouseAds.clickAds(mg.mHouseAds.getPackageName());
                mg.googleAnalyticsResolver.sendEvent("HouseAds", "Click", mg.mHouseAds.getPackageName() + " [" + mg.mHouseAds.getNads() + "]", 1);
                mg.platformResolver.openUrl(mg.mHouseAds.getUrl());
            }

            @Override
            public void onClose() {
                mg.googleAnalyticsResolver.sendEvent("HouseAds", "Close", mg.mHouseAds.getPackageName() + " [" + mg.mHouseAds.getNads() + "]", 1);
            }

            @Override
            public void onTimeUp() {
                mg.googleAnalyticsResolver.sendEvent("HouseAds", "TimeUp", mg.mHouseAds.getPackageName() + " [" + mg.mHouseAds.getNads() + "]", 1);
            }
        });

        mg.adsResolver.setVisibleAd(false);
    }

    public void update(float delta) {

    }

    /**
     * Draws back to front in one batch: paper, menu background, battleship image, Fall_T, buttons,
     * then the exit popup's dim layer and the popup itself, and the house-ad popup on top.
     */
    public void present(float delta) {
        update(delta);

        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

        // Adding the AtlasRegion offsets restores the whitespace trimmed when the atlas was
        // packed, so each image lands where it sat in its untrimmed frame.
        batch.draw(res.textureBumaga, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX + 0, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY + 0);

        batch.draw(res.textureStartMenuFon, ((TextureAtlas.AtlasRegion) res.textureStartMenuFon).offsetX + 0, ((TextureAtlas.AtlasRegion) res.textureStartMenuFon).offsetY + 0);

        batch.draw(res.tBattleship_img, ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetX + 140, ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetY + 310);

        fall_t.present(batch, delta);

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, delta);
        }

        // The dim layer appears only while the exit popup is open, stretched to the full 1024 by
        // 600 view with its origin at the region centre, scale 1 and no rotation.
        if (exit_popup.isPopup == true) {// блэк бэк чо бы фоном был
            batch.draw(res.tBlack_back, ((TextureAtlas.AtlasRegion) res.tBlack_back).offsetX + 0,
                    ((TextureAtlas.AtlasRegion) res.tBlack_back).offsetY + 0, res.tBlack_back
                            .getRegionWidth()
                            / 2, res.tBlack_back.getRegionHeight()
                            / 2, 1024, 600, 1f, 1f, 0);

        }

        exit_popup.present(batch, delta);

        mHouseAdsPopup.present(batch, delta);


        batch.end();

        // Runs after batch.end, so any scene change happens outside drawing; Smoke.defaultValues
        // is called before either switch.
        if (_timerPerehod == true && TimerPerehod > 0.55d) {
            Smoke.defaultValues();
            if (_play == true) {
                Data.SHOW_FULL_SCREEN_IN_MENU = false;
                mg.setNewScene(MyGdxGame.SceneName.MenuScene, 0);
            }

            if (_settings == true) {

                mg.setNewScene(MyGdxGame.SceneName.Settings_Scene, 0);
            }
        }
    }

    /**
     * Adds each button back to the end of the multiplexer, after the scene, in list order.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
    }

    /**
     * Removes the buttons so taps under the open exit popup reach no button.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Stops the rocket sound and frees the batch created in the constructor.
     */
    @Override
    public void dispose() {
        res.sRocket.stop();
        batch.dispose();

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // Taps are ignored while the exit popup is open; the position is read from Gdx.input
        // rather than from the parameters.
        if (exit_popup.isPopup == false) {
            // Maps screen pixels into the 1024 by 600 view and flips y, since screen y grows
            // downward: with svX 0 and svW 2048, screen x 1024 becomes 512; with svY 0 and svH
            // 1200, screen y 300 becomes 600 minus 150, that is 450.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            fall_t.touchUp(x_finger, y_finger);
        }

        // Returning false lets the buttons later in the multiplexer see the same release.
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    /**
     * Back and Q toggle the exit popup in the same way, removing the buttons while it is open, and
     * return true so no later processor gets the key.
     */
    @Override
    public boolean keyDown(int keycode) {
        // кнопка Back Android
        if (keycode == Input.Keys.BACK) {
            if (exit_popup.isPopup == false) {
                exit_popup.openPopup();
                deactivateButtons();
            } else {
                exit_popup.closePopup();
                activateButtons();
            }
            return true;
        } else if (keycode == Input.Keys.Q) {
            if (exit_popup.isPopup == false) {
                exit_popup.openPopup();
                deactivateButtons();
            } else {
                exit_popup.closePopup();
                activateButtons();
            }
            return true;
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
    public boolean scrolled(int arg0) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Registers what runs when the entering leaf animation ends: the first time, it marks loading
     * complete and checks the online connection; then, if a house ad is waiting, it opens the
     * popup with that ad's image and resets the ad so it shows once.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (mg.isLoadCompleted == false) {
                    mg.isLoadCompleted = true;
                    mg.getGoogleManager().checkConnectOnline();
                }
                if (mg.mHouseAds.isAds()) {
                    mHouseAdsPopup.openPopup(mg.mHouseAds.getImage());
                    mg.mHouseAds.resetAds();
                }
            }
        });
    }
}
