/*
 * Shows the game-mode menu, where the player picks classic or advanced rules and is sent on to the
 * scene for the battle type already chosen in the shared Data flags. The constructor loads the
 * shared data objects and resources, builds the buttons into a GroupPro, and routes input through
 * one InputMultiplexer. That multiplexer holds the scene itself first and then each button.
 * Tapping a mode writes the mode to Data.MODE and MultiplayerData.VARIANT before any scene change.
 * For Bluetooth battles the tap only shows a wait dialog, and the Bluetooth listener set up here
 * makes the actual scene change when a connect or variant event arrives.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.Fall_T;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.Smoke;
import com.jalnoza.seabattle.buttons.ButtonActor;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.ButtonListener;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.tools.GroupPro;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

public class ModeScene extends Scene implements InputProcessor {

    float x_finger;
    float y_finger;

    boolean _classic = false;
    boolean _advanced = false;
    boolean _back = false;

    private GroupPro buttonsGroup = new GroupPro();

    private MyGdxGame mg;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Data_bluetooth mData_bluetooth;

    private Resources res;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    private Fall_T fall_t;

    public ModeScene(final MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        this.mData = this.mg.getData();
        this.mData_P1vsP2 = this.mg.getData_P1vsP2();
        this.mData_bluetooth = this.mg.getDataBluetooth();

        res = this.mg.getResources();
        // Each visit to this menu starts with the Bluetooth quick-game flag cleared.
        mData_bluetooth.quick_game = false;
        batch = new SpriteBatch();

        // The scene is the first processor, so its touchUp and keyDown run before any button's.
        // Both return false, so the event still reaches the buttons.
        inputMultiplexer = new InputMultiplexer(this);
        // Must come after the multiplexer exists, because createButtons adds each button to it as
        // a processor.
        createButtons();

        fall_t = new Fall_T(this.mg);

        setAds();

        Gdx.input.setInputProcessor(inputMultiplexer);
        createListenerBluetooth();

    }

    /**
     * Shows the banner at position code 4 unless ads were removed, in which case the banner is
     * hidden.
     */
    private void setAds() {
        if (!mData.isAdsRemoved()) {
            mg.adsResolver.setPositionBannerAd(4);
            mg.adsResolver.setVisibleBannerAd(true);
        } else {
            mg.adsResolver.setVisibleBannerAd(false);
        }
    }

    private void createButtons() {
        // The back button is drawn at (5, 520) and returns to the start menu. It also stops the
        // Bluetooth connection service, so leaving here ends any pending Bluetooth session.
        ButtonActor button = new ButtonActor(res.textureBack[0], res.textureBack[1], res.sButton_0, 5f, 520f, 0, 0, 0, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                _back = true;
                Smoke.defaultValues();
                mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);

                mg.mBluetoothManager.stopConnectionService();

            }
        });
        buttonsGroup.addActor(button);
        inputMultiplexer.addProcessor(button);

        // The advanced button sits at (291, 240). Data.MODE 2 marks advanced rules and
        // MultiplayerData.VARIANT is kept equal to it. Each battle-type flag is checked on its
        // own, so every flag that is true schedules its own scene change.
        button = new ButtonActor(res.vs_android_plate[0], res.vs_android_plate[1], res.sButton_0, 291, 240, 0, 0, 0, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                _advanced = true;
                mData.classic = false;
                Data.MODE = 2;
                MultiplayerData.VARIANT = Data.MODE;
                Smoke.defaultValues();


                if (mData.vsAndroid) {
                    mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
                    showFullScreenAd();
                }
                if (mData.player1VsPlayer2) {
                    mData_P1vsP2.reset_p1_vs_p2();
                    mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
                    showFullScreenAd();
                }
                // No scene change happens here; the wait dialog stays up until the Bluetooth
                // listener gets connect, variant or connectionFailed.
                if (mData.battleBluetooth) {

                    createBluetoothGame();


                }
                if (mData.battleOnline) {
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    showFullScreenAd();
                }

            }
        });

        BitmapFont font = mg.getFont(1);
        // Dark blue label text: RGB 0, 4 and 152 out of 255, fully opaque.
        Label.LabelStyle style = new Label.LabelStyle(font, new Color(0, 4 / 255f, 152 / 255f, 1));


        TextLabel textLabel = new TextLabel(Language.ADVANCED_MODE, style, 34, 49, 385, 1, false, 1);
        button.addActor(textLabel);


        buttonsGroup.addActor(button);
        inputMultiplexer.addProcessor(button);

        // Placed just below the advanced button with a 10-unit gap. If the plate is 100 high, y =
        // 240 - (100 + 10) = 130.
        button = new ButtonActor(res.vs_android_plate[0], res.vs_android_plate[1], res.sButton_0, 291,
                button.getY() - (res.vs_android_plate[0].originalHeight + 10), 0, 0, 0, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                // The classic path mirrors the advanced one, but with Data.MODE 1 and
                // mData.classic set to true.
                _classic = true;
                mData.classic = true;
                Data.MODE = 1;
                MultiplayerData.VARIANT = Data.MODE;

                Smoke.defaultValues();

                if (mData.vsAndroid) {
                    mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
                    showFullScreenAd();
                }
                if (mData.player1VsPlayer2) {
                    mData_P1vsP2.reset_p1_vs_p2();
                    mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
                    showFullScreenAd();
                }
                if (mData.battleBluetooth) {
                    createBluetoothGame();


                }
                if (mData.battleOnline) {
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    showFullScreenAd();
                }
            }
        });

        textLabel = new TextLabel(Language.CLASSIC_MODE, style, 34, 49, 385, 1, false, 1);
        button.addActor(textLabel);

        buttonsGroup.addActor(button);
        inputMultiplexer.addProcessor(button);
    }

    /**
     * With ads enabled, the fullscreen ad waits for the leaf animation to end instead of covering
     * the transition. It is called right after setStartLeaf in each branch.
     */
    private void showFullScreenAd() {
        if (!mData.isAdsRemoved()) {
            mg.getLeaf().setListener(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    mg.adsResolver.showFullscreenAd("AD_FULLSCREEN_BASE_ID");
                }
            });
        }
    }

    /**
     * Only connect, variant and connectionFailed act. Each of them first removes the wait dialog
     * opened by createBluetoothGame.
     */
    private void createListenerBluetooth() {
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void statePoweredOn() {

            }

            @Override
            public void statePoweredOff() {

            }

            @Override
            public void discoveryFinished() {

            }

            @Override
            public void foundDevice(String device) {

            }

            // A connect event sends this device to the player-1 ship arrangement scene.
            @Override
            public void connect(int typeCommand) {
                mg.platformResolver.removeProgressDialog();

                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
            }

            // A variant event takes the mode from the value it carries, not from the button
            // pressed here. Variant 1 means classic, and any other value means advanced. This
            // device then goes to the player-2 ship arrangement scene.
            @Override
            public void variant(int variant) {
                mg.platformResolver.removeProgressDialog();

                MultiplayerData.VARIANT = variant;
                Data.MODE = variant;
                if (MultiplayerData.VARIANT == 1) {
                    mg.getData().classic = true;
                } else mg.getData().classic = false;

                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
            }

            @Override
            public void connectionFailed() {
                mg.platformResolver.showToast("Connection failed");
                mg.platformResolver.removeProgressDialog();
            }


        });
    }

    private void createBluetoothGame() {

        mg.platformResolver.showProgressDialog(Language.WAIT);

    }

    /**
     * Draws in a fixed order, so later layers cover earlier ones: paper and desk, the red line,
     * menu background, battleship image, the falling-letter effect, and finally the buttons on
     * top.
     */
    @Override
    public void present(float delta) {
        update(delta);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
        // The red line is stretched to the full 1024-unit width at height Data.yRedLine, with no
        // scaling or rotation.
        batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1f, 1f, 0f);

        batch.draw(res.textureStartMenuFon, 0 + res.textureStartMenuFon.offsetX, 0 + res.textureStartMenuFon.offsetY);
        batch.draw(res.tBattleship_img, 140 + res.tBattleship_img.offsetX, 310 + res.tBattleship_img.offsetY);
        fall_t.present(batch, delta);

        buttonsGroup.draw(batch, 1);
        batch.end();
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void dispose() {
        res.sRocket.stop();
        // Closes any Bluetooth wait dialog still open, so it does not outlive the scene.
        mg.platformResolver.removeProgressDialog();
        batch.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Converts the pointer from window pixels to the 1024x600 virtual space: subtract the
        // offset, then scale. With svX 0 and svW 2048, a raw x of 1024 gives 512. Y is flipped
        // because screen y grows downward: with svY 0 and svH 1200, a raw y of 0 gives 600, the
        // top.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        // Only the falling-letter effect gets scene touches here; the buttons get theirs through
        // the multiplexer.
        fall_t.touchUp(x_finger, y_finger);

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

        // Back during a Bluetooth battle restarts this same scene and stops the connection
        // service. Otherwise it returns to the start menu.
        if (keycode == Input.Keys.BACK) {
            if (mData.battleBluetooth) {
                mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
                mg.mBluetoothManager.stopConnectionService();
            } else
                mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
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
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void create() {
        // Registers an empty end-of-animation listener, so nothing extra runs when the transition
        // into this scene finishes.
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
