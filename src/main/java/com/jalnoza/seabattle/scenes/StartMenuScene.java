/*
 * Builds and runs the game's main menu, whose buttons set flags on the shared Data object and then
 * ask the game to switch scenes through setStartLeaf. The constructor resets the mode, hides the
 * banner, builds the exit and house-ads popups and the buttons, and registers billing and
 * Bluetooth listeners. Input goes through one InputMultiplexer that holds the scene first and then
 * each button in creation order, so the scene sees back-key and touch events before any button.
 * Each frame present draws the background, the animated sea-battle images, the buttons, then the
 * popups on top.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.ExitPopup;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.buttons.ButtonActor;
import com.jalnoza.seabattle.interfaces.ButtonListener;
import com.jalnoza.seabattle.interfaces.IBillingEvent;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.objects.SeaBattleImageMenu;
import com.jalnoza.seabattle.popups.HouseAdsPopup;
import com.jalnoza.seabattle.tools.GroupPro;
import com.jalnoza.seabattle.tools.ImagePro;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

public class StartMenuScene extends Scene implements InputProcessor {
    /**
     * Shared game state; the button handlers write mode flags here before a scene change so the
     * next scene can read which battle type was picked.
     */
    Data mData;
    private Resources res;

    SpriteBatch batch;
    private SeaBattleImageMenu seaBattleImageMenu;
    private GroupPro buttonsGroup = new GroupPro();
    private ButtonActor removeAdsBtn;

    ExitPopup exitPopup;
    private HouseAdsPopup mHouseAdsPopup;

    private MyGdxGame mg;
    /**
     * Holds this scene first, then every button; getMultiplexer returns it, and the exit popup
     * receives it when opened from keyDown.
     */
    InputMultiplexer inputMultiplexer;

    public StartMenuScene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        mData = mg.getData();
        // Clears any mode left over from an earlier game before a new one is picked from this
        // menu.
        mData.resetMode();

        res = this.mg.getResources();
        batch = new SpriteBatch();
        // Created before createButtons runs, because each button is added to it as a processor
        // there.
        inputMultiplexer = new InputMultiplexer(this);

        seaBattleImageMenu = new SeaBattleImageMenu(this.mg);

        this.mg.mAdsManager.firstLoadAds();
        createPopups();

        // Back-key catching makes the Android back key arrive as a keyDown event here instead of
        // leaving the app.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        this.mg.adsResolver.setVisibleBannerAd(false);

        createButtons();
        setBillingListener();

        // Any running Bluetooth connection service is stopped first; the listener registered next
        // switches scenes only once a new service starts.
        this.mg.getBluetoothManager().stopConnectionService();
        createBluetoothListener();
    }

    private void createPopups() {
        exitPopup = new ExitPopup(mg, new IPopup() {
            @Override
            public void onYes() {
                // Yes hands control to the EXIT scene through the same transition call the menu
                // buttons use.
                mg.setStartLeaf(MyGdxGame.SceneName.EXIT, 0);
            }

            @Override
            public void onNo() {
                exitPopup.closePopup();
            }
        });

        mHouseAdsPopup = new HouseAdsPopup(mg, new HouseAdsPopup.IHouseAdsPopupListener() {

            @Override
            public void onClose() {
            }

            @Override
            public void onClick() {
                // Reports the click for the current house ad's package, then opens that ad's URL
                // on the platform.
                mg.mHouseAds.clickAds(mg.mHouseAds.getPackageName());
                mg.platformResolver.openUrl(mg.mHouseAds.getUrl());
            }

            @Override
            public void onTimeUp() {
            }
        });
    }

    private void createButtons() {
        ButtonActor settingsBtn = new ButtonActor(res.textureSettings[0], res.textureSettings[1], res.sButton_0, 5, 500, 0, 0, 0, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                mg.setStartLeaf(MyGdxGame.SceneName.Settings_Scene, 0);
            }
        });
        buttonsGroup.addActor(settingsBtn);
        // Each button is also an input processor; InputMultiplexer offers an event to each
        // processor in order until one returns true.
        inputMultiplexer.addProcessor(settingsBtn);

        // The remove-ads button is built only while ads are still on, so removeAdsBtn stays null
        // otherwise; the billing listener checks for that null.
        if (!mData.isAdsRemoved()) {
            // Right-aligned with a 5-pixel margin, mirroring the settings button at x=5: an ads
            // texture 80 wide gives x = 1024 - 80 - 5 = 939.
            ButtonActor removeAdsButton = removeAdsBtn = new ButtonActor(res.ads[0], res.ads[1], res.sButton_0, 1024 - res.ads[0].originalWidth - 5, 500, 0, 0, 0, 0, new ButtonListener() {
                @Override
                public void onTouchUp() {
                    mg.mBillingManager.buy("jalnoza.seabattle.removeads");
                }
            });
            buttonsGroup.addActor(removeAdsButton);
            inputMultiplexer.addProcessor(removeAdsBtn);
        }

        ButtonActor vsAndroidBtn = new ButtonActor(res.vs_android_plate[0], res.vs_android_plate[1], res.sButton_0, 300, 337, 0, 0, 0, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                mData.vsAndroid = true;
                mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
            }
        });

        Label.LabelStyle labelStyle = new Label.LabelStyle(mg.getFont(1),
                new Color(0f, 0.015686275f, 0.59607846f, 1f));
        TextLabel vsAndroidLabel = new TextLabel(Language.VS_ANDROID, labelStyle, 0, 49, 349, Align.left, false, 1);
        // Data.IS_ANDROID == 0 selects textureWinPC; any other value selects winPC_ios.
        ImagePro texturePC = new ImagePro(Data.IS_ANDROID == 0 ? res.textureWinPC : res.winPC_ios);
        texturePC.setScale(0.75f);

        // Center the label and icon together on the button
        float x = (vsAndroidBtn.getWidth() - (vsAndroidLabel.getSize() + texturePC.getWidth() * texturePC.getScaleX() + 10)) / 2;
        // With a 400-wide button, a 200-wide label, an icon 100 wide scaled to 0.75 (75) and the
        // 10-pixel gap, x = (400 - 285) / 2 = 57.5; the same pattern centres the other three
        // buttons' contents.
        vsAndroidLabel.setX(x);

        // The icon starts 10 pixels after the label's right edge, matching the gap counted in the
        // centring sum.
        texturePC.setPosition(vsAndroidLabel.getX() + vsAndroidLabel.getSize() + 10, 21);

        vsAndroidBtn.addActor(vsAndroidLabel);
        vsAndroidBtn.addActor(texturePC);

        buttonsGroup.addActor(vsAndroidBtn);
        inputMultiplexer.addProcessor(vsAndroidBtn);

        ButtonActor vs_p2_btn = new ButtonActor(res.two_players_plate[0], res.two_players_plate[1], res.sButton_0, 297, 254, 0, 0, -10, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                // The two-player data is reset before the flag is set, so ModeScene starts from a
                // fresh two-player state.
                mg.getData_P1vsP2().reset_p1_vs_p2();
                mData.player1VsPlayer2 = true;
                mData.backInMenu = false;
                mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
            }
        });

        TextLabel vs_p2_label = new TextLabel(Language.TWO_PLAYERS, labelStyle, 0, 49, 349, Align.left, false, 1);

        ImagePro vs_p2_texture = new ImagePro(res.two_players);
        vs_p2_texture.setScale(0.9f);

        float x2 = (vs_p2_btn.getWidth() - (vs_p2_label.getSize() + vs_p2_texture.getWidth() * vs_p2_texture.getScaleX() + 10)) / 2;
        vs_p2_label.setX(x2);
        vs_p2_texture.setPosition(vs_p2_label.getX() + vs_p2_label.getSize() + 10, 28);
        vs_p2_btn.addActor(vs_p2_label);
        vs_p2_btn.addActor(vs_p2_texture);
        buttonsGroup.addActor(vs_p2_btn);
        inputMultiplexer.addProcessor(vs_p2_btn);

        ButtonActor bluetoothBtn = new ButtonActor(res.bluetooth_plate[0], res.bluetooth_plate[1], res.sButton_0, 297, 171, 0, 0, -10, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                // A press starts the connection service but does not leave the menu; the scene
                // switch happens later in the listener set by createBluetoothListener.
                if (mg.mBluetoothManager.supportBluetooth()) {
                    mg.mBluetoothManager.initConnectionServiceSimple();
                } else {
                    mg.platformResolver.showToast("Your device does not support Bluetooth");
                }
            }
        });

        TextLabel bluetooth_label = new TextLabel(Language.BLUETOOTH_BATTLE, labelStyle, 0, 50, 349, Align.left, false, 1);

        ImagePro bluetooth_texture = new ImagePro(res.bluetooth);
        bluetooth_texture.setScale(1f);

        float x3 = (bluetoothBtn.getWidth() - (bluetooth_label.getSize() + bluetooth_texture.getWidth() * bluetooth_texture.getScaleX() + 10)) / 2;
        bluetooth_label.setX(x3);
        bluetooth_texture.setPosition(bluetooth_label.getX() + bluetooth_label.getSize() + 10, 29);
        bluetoothBtn.addActor(bluetooth_label);
        bluetoothBtn.addActor(bluetooth_texture);
        buttonsGroup.addActor(bluetoothBtn);
        inputMultiplexer.addProcessor(bluetoothBtn);

        ButtonActor onlineBtn = new ButtonActor(res.vs_android_plate[0], res.vs_android_plate[1], res.sButton_0, 300, 88, 0, 0, -10, 0, new ButtonListener() {
            @Override
            public void onTouchUp() {
                // Without a network connection the press does nothing and the menu stays open.
                if (mg.platformResolver.getNetworkState(true)) {
                    mData._onlineBattle = true;
                    mData.battleOnline = true;
                    mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
                }
            }
        });

        TextLabel onlineLabel = new TextLabel(Language.ONLINE_BATTLE, labelStyle, 0, 49, 349, Align.left, false, 1);

        ImagePro onlineTexture = new ImagePro(res.online);
        onlineTexture.setScale(0.85f);

        float x4 = (onlineBtn.getWidth() - (onlineLabel.getSize() + onlineTexture.getWidth() * onlineTexture.getScaleX() + 10)) / 2;
        onlineLabel.setX(x4);
        onlineTexture.setPosition(onlineLabel.getX() + onlineLabel.getSize() + 10, 29);
        onlineBtn.addActor(onlineLabel);
        onlineBtn.addActor(onlineTexture);
        buttonsGroup.addActor(onlineBtn);
        inputMultiplexer.addProcessor(onlineBtn);
    }

    public void setBillingListener() {
        mg.mBillingManager.setBillingListener(new IBillingEvent() {
            @Override
            public void purchaseCompleted(String productId) {
                // Once the remove-ads purchase completes, the button stops taking input and is
                // hidden instead of being taken out of the group.
                if ("jalnoza.seabattle.removeads".equals(productId) && removeAdsBtn != null) {
                    inputMultiplexer.removeProcessor(removeAdsBtn);
                    removeAdsBtn.setVisible(false);
                }
            }
        });
    }

    public void createBluetoothListener() {
        mg.mBluetoothManager.setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void connectionServiceStarted() {
                // Clears the in-game and back-in-menu flags and initialises the Bluetooth data
                // before moving to BluetoothScene, which can then read a clean state.
                mData.inGame = false;
                mData._bluetoothBattle = true;
                mData.backInMenu = false;
                mg.getDataBluetooth().Initialize_Data();
                mData.battleBluetooth = true;
                mg.setStartLeaf(MyGdxGame.SceneName.BluetoothScene, 0);
            }
        });
    }

    public void update(float delta) {
    }

    /**
     * Draw order sets the layers: background sprites, images, buttons, the dimming overlay, then
     * the house-ads popup and the exit popup last so it covers everything.
     */
    public void present(float delta) {
        update(delta);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        //Background
        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
        batch.draw(res.textureStartMenuFon, 0 + res.textureStartMenuFon.offsetX, 0 + res.textureStartMenuFon.offsetY);

        //Sea battle images
        seaBattleImageMenu.present(batch, delta);

        buttonsGroup.draw(batch, 1);

        if (exitPopup.isPopup) {
            // While the exit popup is open, a dark sprite scaled to the full 1024x600 virtual
            // screen is drawn over the buttons, behind both popups.
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1.0f, 1.0f, 0);
        }

        mHouseAdsPopup.present(batch, delta);
        exitPopup.present(batch, delta);

        batch.end();
    }

    public void dispose() {
        // The rocket sound is stopped so it does not keep playing after the menu is gone.
        res.sRocket.stop();
        batch.dispose();
    }


    @Override
    public boolean keyDown(int keycode) {
        // Both the Android back key and Q toggle the exit popup; returning true stops the
        // multiplexer from offering the key to the buttons.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {

            if (!exitPopup.isPopup) {
                // The cast assumes the active input processor is an InputMultiplexer, as set in
                // the constructor.
                exitPopup.openPopup((InputMultiplexer) Gdx.input.getInputProcessor());
            } else {
                exitPopup.closePopup();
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
    public boolean touchDown(int screenX, int screenY, int button, int count) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // While the exit popup is open, touches are not checked against the rocket; returning
        // false in every case still lets the buttons receive the event.
        if (exitPopup.isPopup)
            return false;
        else {
            // Convert screen coordinates to the 1024x600 virtual viewport
            float x = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            // Reads the pointer from Gdx.input rather than the screenX/screenY arguments, and
            // flips y so 0 is at the bottom: with svY = 0 and svH = 600, a touch at screen y 100
            // gives y = 600 - 100 = 500.
            float y = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

            seaBattleImageMenu.checkStartRocket(x, y);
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
    public void create() {
        // Runs when the transition animation into this scene ends; the load-completed flag is set
        // only once.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (!mg.isLoadCompleted) {
                    mg.isLoadCompleted = true;

                }

                // The house ad opens only if one is available, ads are not removed and
                // Data.IS_INSTANT is false; the house-ads state is reset after it opens.
                if (mg.mHouseAds.isAds() && !mData.isAdsRemoved() && !Data.IS_INSTANT) {
                    mHouseAdsPopup.openPopup(mg.mHouseAds.getImage());
                    mg.mHouseAds.resetAds();
                }
            }
        });
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void restoreCompleted() {

    }
}
