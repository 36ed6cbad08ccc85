/*
 * Builds and runs the game-mode menu. It shows a column of text buttons for two players on one
 * device, Bluetooth (left out of instant builds) and online play, plus a back button. On builds
 * where Data.IS_ANDROID is 0 it adds a services button that slides a leaderboard and achievements
 * panel in from the right. The constructor wires every button into one InputMultiplexer that it
 * installs as the libGDX input processor, with the scene itself first so it sees key presses
 * before any button. Each frame, present calls update to advance the slide, then draws the
 * background, buttons and popups in one SpriteBatch pass. Sign-in prompts use a popup that
 * detaches button input while open and reattaches it on either answer.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.TextButton;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.popups.HouseAdsPopup;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Serves both as the scene the game draws and as the first InputProcessor in its own multiplexer;
 * only keyDown does any work, and every input method returns false so events keep flowing to the
 * buttons added after it.
 */
public class MenuScene extends Scene implements InputProcessor {
    private com.jalnoza.seabattle.MyGdxGame mg;
    private com.jalnoza.seabattle.Data mData;
    private com.jalnoza.seabattle.Resources res;
    private com.jalnoza.seabattle.Data_P1vsP2 mData_P1vsP2;
    private com.jalnoza.seabattle.Data_bluetooth mData_bluetooth;
    private HouseAdsPopup mHouseAdsPopup;
    /**
     * Owned by this scene: created in the constructor, used for the whole present pass, and
     * disposed in dispose.
     */
    SpriteBatch batch;
    private TextureAtlas.AtlasRegion pc;
    /**
     * The button handlers read this field only when they fire, so it can be assigned after the
     * buttons are built as long as no handler runs during construction.
     */
    com.jalnoza.seabattle.Google_popup google_popup;
    /**
     * Dispatches input in the order processors were added; buttons are attached and detached here
     * to enable or disable them rather than through a flag on the button.
     */
    InputMultiplexer inputMultiplexer;

    /**
     * Mode buttons drawn with the camera; the multiplexer holds each button's input adapter, not
     * the button itself, so add and remove calls must use getInputAdapter().
     */
    private ArrayList<IButton> buttonsList = new ArrayList<IButton>();
    /**
     * Scratch reference reused while each text button is built and registered; after the
     * constructor it still points at the online button.
     */
    private IButton button;
    private com.jalnoza.seabattle.Button
            buttonBack,
            buttonServices,
            buttonLeader,
            buttonAchieves;
    /**
     * Holds only the services and back buttons, which are always enabled together; leader and
     * achievements stay out so activateButtons and deactivateButtons don't attach them while they
     * are parked off to the right.
     */
    private ArrayList<com.jalnoza.seabattle.Button> arrButtons;


    /**
     * Per-language layout values filled by setParamForTextButtons; the label scale and offset
     * fields are passed to the TextButton constructors, and the ...Img scale fields are changed by
     * the button listeners on press and release.
     */
    private float scaleAndroidImg;
    private float scaleAndroidLabel;
    private int deltaXAndrLabel;
    private int deltaYAndrLabel;
    /**
     * Rest scale for the two-players image; pressing sets 0.855, which is 0.9 × 0.95, the same
     * five percent shrink the other buttons apply from 1 to 0.95.
     */
    private float scaleTwoPlayersImg = 0.9f;
    private float xTwoPlayersImg;
    private float yTwoPlayersImg;
    private int deltaXTwoPlayersLabel;
    private int deltaYTwoPlayersLabel;
    private float scaleTwoPlayersLabel;
    private float scaleBluetoothImg;
    private float xBluetoothImg;
    private float yBluetoothImg;
    private int deltaXBluetoothLabel;
    private int deltaYBluetoothLabel;
    private float scaleBluetoothLabel;

    private float yAndroid, xAndroid;

    private float scaleOnlineImg;
    private float xOnlineImg;
    private float yOnlineImg;
    private int deltaXOnlineLabel;
    private int deltaYOnlineLabel;
    private float scaleOnlineLabel;

    /**
     * Each flag starts one slide and is cleared by the update methods when that button reaches the
     * end of its track; the four are read together by checkOrMoveButtons.
     */
    private boolean moveLeftLeader;
    private boolean moveLeftAchieves;
    private boolean moveRightLeader;
    private boolean moveRightAchieves;
    /**
     * Current x positions of the sliding buttons, advanced each frame and clamped to the START or
     * FINISH constants below.
     */
    private float xAchieves;
    private float yAchieves = 500f;
    private float xLeader;
    private float yLeader = 500f;
    /**
     * Slide tracks: achievements travels 188 units (928 to 740) and leader 92 units (925 to 833);
     * isLeft compares against the FINISH values with ==, which only works because the update
     * methods clamp to them exactly.
     */
    private float X_ACHIEVES_START = 928f;
    private float X_ACHIEVES_FINISH = 740f;
    private float X_LEADER_START = 925;
    private float X_LEADER_FINISH = 833;
    /**
     * Drawn each frame between the service panel and the other buttons.
     */
    private Group buttonsGroup = new Group();

    /**
     * The order of steps matters: layout fields must be set before the TextButtons are built,
     * since their label values are copied as constructor arguments, and the popup is created last
     * because its callbacks call activateButtons over the finished lists.
     */
    public MenuScene(com.jalnoza.seabattle.MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        mData = mg.getData();
        mData_P1vsP2 = this.mg.getData_P1vsP2();
        mData_bluetooth = this.mg.getDataBluetooth();
        res = this.mg.getResources();

        // Done before any button can fire, so the mode flags the handlers set start from the reset
        // state.
        mData.resetMode();

        batch = new SpriteBatch();
        inputMultiplexer = new InputMultiplexer();
        // Added first, so keyDown sees BACK before any button processor.
        inputMultiplexer.addProcessor(this);

        // Must precede the TextButton constructors below; moving it later would pass zero label
        // scales and offsets.
        setParamForTextButtons();

        createHouseAdsPopup();
        createBluetoothListener();

        // Picks the iOS texture whenever IS_ANDROID is nonzero.
        if (com.jalnoza.seabattle.Data.IS_ANDROID == 0) {
            pc = res.textureWinPC;
        } else {
            pc = res.winPC_ios;
        }

        // Top mode button at (290, 275); the three buttons step down by 85 units (275, 190, 105).
        button =
                new TextButton(
                        res.two_players_plate[0],
                        res.two_players_plate[1],
                        com.jalnoza.seabattle.tools.Language.TWO_PLAYERS,
                        mg.getFont(1),
                        scaleTwoPlayersLabel,
                        deltaXTwoPlayersLabel,
                        deltaYTwoPlayersLabel,
                        false,
                        res.sButton_0,
                        null,
                        290f, 275f,
                        0f, 0f,
                        0f, 0f,
                        new IButtonListener() {
                            @Override
                            public void onTouchUp() {
                                // Resets the two-player data and marks the mode before switching
                                // to ModeScene; the scale is restored so the image is not left
                                // shrunk.
                                mData_P1vsP2.reset_p1_vs_p2();
                                mData.player1VsPlayer2 = true;
                                mData.backInMenu = false;
                                mg.setStartLeaf(com.jalnoza.seabattle.MyGdxGame.SceneName.ModeScene, 0);
                                scaleTwoPlayersImg = 0.9f;
                            }

                            @Override
                            public void onTouchMoved() {
                                if (scaleTwoPlayersImg != 0.855f)
                                    scaleTwoPlayersImg = 0.855f;
                            }

                            @Override
                            public void onTouchDown() {
                                scaleTwoPlayersImg = 0.855f;
                            }

                            @Override
                            public void offState() {
                                scaleTwoPlayersImg = 0.9f;
                            }
                        });
        buttonsList.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        // Instant builds skip this button and move the online button up into its 190 slot.
        if (!com.jalnoza.seabattle.Data.IS_INSTANT) {
            button =
                    new TextButton(
                            res.bluetooth_plate[0],
                            res.bluetooth_plate[1],
                            com.jalnoza.seabattle.tools.Language.BLUETOOTH_BATTLE,
                            mg.getFont(1),
                            scaleBluetoothLabel,
                            deltaXBluetoothLabel,
                            deltaYBluetoothLabel,
                            false,
                            res.sButton_0,
                            null,
                            290f, 190f,
                            0f, 0f,
                            0f, 0f,
                            new IButtonListener() {
                                @Override
                                public void onTouchUp() {
                                    // On success no scene change happens here; it comes later
                                    // through the listener set in createBluetoothListener, so the
                                    // image stays at 0.95 until that listener or offState restores
                                    // 1.
                                    if(mg.mBluetoothManager.supportBluetooth()) {
                                        mg.mBluetoothManager.initConnectionServiceSimple();
                                    }else{
                                        mg.platformResolver.showToast( "Your device does not support Bluetooth");
                                        scaleBluetoothImg = 1f;
                                    }
                                }

                                @Override
                                public void onTouchMoved() {
                                    if (scaleBluetoothImg != 0.95f)
                                        scaleBluetoothImg = 0.95f;
                                }

                                @Override
                                public void onTouchDown() {
                                    scaleBluetoothImg = 0.95f;
                                }

                                @Override
                                public void offState() {
                                    scaleBluetoothImg = 1f;
                                }
                            });
            buttonsList.add(button);
            inputMultiplexer.addProcessor(button.getInputAdapter());
        }

        // Placed at 190 in instant builds, taking the missing Bluetooth slot, and at 105
        // otherwise.
        button =
                new TextButton(
                        res.vs_android_plate[0],
                        res.vs_android_plate[1],
                        com.jalnoza.seabattle.tools.Language.ONLINE_BATTLE,
                        mg.getFont(1),
                        scaleOnlineLabel,
                        deltaXOnlineLabel,
                        deltaYOnlineLabel,
                        false,
                        res.sButton_0,
                        null,
                        290f, com.jalnoza.seabattle.Data.IS_INSTANT ? 190f : 105f,
                        0f, 0f,
                        -3f, 0f,
                        new IButtonListener() {
                            @Override
                            public void onTouchUp() {
                                // With no network the tap only restores the scale; without
                                // sign-in, button input is detached and the sign-in popup opened;
                                // when signed in, both online flags are set and ModeScene is
                                // started.
                                if (mg.platformResolver.getNetworkState(true)) {
                                    if (!mg.gameServicesResolver.isSignedIn()) {
                                        deactivateButtons();
                                        google_popup.openPopup();
                                    } else {
                                        mData._onlineBattle = true;
                                        mData.battleOnline = true;
                                        mg.setStartLeaf(com.jalnoza.seabattle.MyGdxGame.SceneName.ModeScene, 0);
                                    }
                                }
                                scaleOnlineImg = 1f;
                            }

                            @Override
                            public void onTouchMoved() {
                                if (scaleOnlineImg != 0.95f)
                                    scaleOnlineImg = 0.95f;
                            }

                            @Override
                            public void onTouchDown() {
                                scaleOnlineImg = 0.95f;
                            }

                            @Override
                            public void offState() {
                                scaleOnlineImg = 1f;
                            }
                        });
        buttonsList.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());


        // Both sliding buttons start parked at their right-hand positions.
        xLeader = X_LEADER_START;
        xAchieves = X_ACHIEVES_START;

        arrButtons = new ArrayList<com.jalnoza.seabattle.Button>();
        // Leader and achievements are built here but added neither to arrButtons nor to the
        // multiplexer; they get input only when their slide-in finishes.
        if (com.jalnoza.seabattle.Data.IS_ANDROID == 0) { // создание кнопок для GoogleServices
            buttonServices = new com.jalnoza.seabattle.Button(
                    res.tservices[0],
                    res.tservices[1],
                    res.sButton_0,
                    null,
                    X_LEADER_START, 500f,
                    0f, 0f,
                    0f, 0f,
                    new IButtonOld() {
                        @Override
                        public void onTouchUp() {
                            // First branch: signed out while the panel is out (for example after
                            // signing out elsewhere), so the tap just slides it back without
                            // needing the network.
                            if (!mg.gameServicesResolver.isSignedIn() && isLeft()) {
                                moveRightServiceButtons();
                            } else {
                                // When signed in, taps made mid-slide are ignored; otherwise the
                                // panel toggles, so a tap with the panel parked right starts both
                                // buttons moving left.
                                if (mg.platformResolver.getNetworkState(true)) {
                                    if (!mg.gameServicesResolver.isSignedIn()) {
                                        deactivateButtons();
                                        google_popup.openPopup();
                                    } else if (!checkOrMoveButtons()) {
                                        if (isLeft())
                                            moveRightServiceButtons();
                                        else
                                            moveLeftServiceButtons();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onTouchDown() {

                        }

                        @Override
                        public void onTouchMoved() {

                        }
                    });
            arrButtons.add(buttonServices);
            inputMultiplexer.addProcessor(buttonServices);


            // Starts at the same x as the services button, so it sits under it until slid out.
            buttonLeader = new com.jalnoza.seabattle.Button(
                    res.tleader[0],
                    res.tleader[1],
                    res.sButton_0,
                    null,
                    X_LEADER_START, yLeader,
                    0f, -10f,
                    0f, 0f,
                    new IButtonOld() {
                        @Override
                        public void onTouchUp() {
                            // Checks sign-in again at tap time, since the panel can still be out
                            // after sign-in is lost.
                            if (!mg.gameServicesResolver.isSignedIn()) {
                                deactivateButtons();
                                google_popup.openPopup();
                            } else {
                                mg.gameServicesResolver.showAllLeaderboards();
                            }
                        }

                        @Override
                        public void onTouchDown() {

                        }

                        @Override
                        public void onTouchMoved() {

                        }
                    });


            buttonAchieves = new com.jalnoza.seabattle.Button(
                    res.tAchievements[0],
                    res.tAchievements[1],
                    res.sButton_0,
                    null,
                    X_ACHIEVES_START, yAchieves,
                    -10f, -10f,
                    0f, 0f,
                    new IButtonOld() {
                        @Override
                        public void onTouchUp() {
                            // Same sign-in guard as the leader button, then opens the achievements
                            // view.
                            if (!mg.gameServicesResolver.isSignedIn()) {
                                deactivateButtons();
                                google_popup.openPopup();
                            } else {
                                mg.gameServicesResolver.showAchievements();
                            }
                        }

                        @Override
                        public void onTouchDown() {

                        }

                        @Override
                        public void onTouchMoved() {

                        }
                    });
        }
        // Present on every platform at (5, 520) and returns to StartMenuScene.
        buttonBack = new com.jalnoza.seabattle.Button(
                res.textureBack[0],
                res.textureBack[1],
                res.sButton_0,
                null,
                5f, 520f,
                0f, 0f,
                0f, 0f,
                new IButtonOld() {
                    @Override
                    public void onTouchUp() {
                        mg.setStartLeaf(com.jalnoza.seabattle.MyGdxGame.SceneName.StartMenuScene, 0);
                    }

                    @Override
                    public void onTouchDown() {

                    }

                    @Override
                    public void onTouchMoved() {

                    }
                });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);


        // Both answers close the popup before reattaching button input; Yes also starts sign-in.
        google_popup = new com.jalnoza.seabattle.Google_popup(mg, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                google_popup.closePopup();
                activateButtons();
                mg.gameServicesResolver.signIn();
            }

            @Override
            public void onNo() {
                google_popup.closePopup();
                activateButtons();
            }
        });

        // Installs the multiplexer and keeps BACK from going to the system, so keyDown receives
        // it.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        // Resets the Bluetooth score state and hides the banner ad while the menu is shown.
        mData_bluetooth.setStartScore();
        mg.adsResolver.setVisibleBannerAd(false);

        // Registers a listener whose signedIn does nothing, so completing sign-in triggers no
        // action in this scene.
        mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
            @Override
            public void signedIn() {
            }
        });
    }

    /**
     * When the connection service starts, marks the game as a Bluetooth battle outside a match,
     * initialises the Bluetooth data and switches to BluetoothScene, restoring the pressed
     * Bluetooth image scale.
     */
    public void createBluetoothListener(){
        mg.mBluetoothManager.setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void connectionServiceStarted() {
                mData.inGame = false;
                mData._bluetoothBattle = true;
                mData.backInMenu = false;
                mData_bluetooth.Initialize_Data();
                mData.battleBluetooth = true;

                mg.setStartLeaf(com.jalnoza.seabattle.MyGdxGame.SceneName.BluetoothScene, 0);
                scaleBluetoothImg = 1;
            }
        });
    }

    /**
     * A click records the click for the current ad's package and opens its URL; closing or timing
     * out does nothing here.
     */
    private void createHouseAdsPopup() {
        mHouseAdsPopup = new HouseAdsPopup(mg, new HouseAdsPopup.IHouseAdsPopupListener() {
            @Override
            public void onClick() {
                mg.mHouseAds.clickAds(mg.mHouseAds.getPackageName());
                mg.platformResolver.openUrl(mg.mHouseAds.getUrl());
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onTimeUp() {

            }
        });
    }

    /**
     * Runs only where the service buttons exist; on other builds buttonLeader and buttonAchieves
     * are never assigned.
     */
    @Override
    public void update(float delta) {
        if (Data.IS_ANDROID == 0) {
            moveLeftServicesButtonsUpdate(delta);
            moveRightServicesButtonsUpdate(delta);
        }
    }

    /**
     * Speeds are chosen so both finish together: at 60 fps (delta about 0.0167) leader moves 6.67
     * units per frame and covers 92 units in 14 frames, while achievements moves 13.3 and covers
     * 188 in 15. On arrival each is clamped and attached to the multiplexer.
     */
    private void moveLeftServicesButtonsUpdate(float delta) {
        if (moveLeftLeader) {
            xLeader -= delta * 400;
            if (xLeader < X_LEADER_FINISH) {
                xLeader = X_LEADER_FINISH;
                moveLeftLeader = false;
                inputMultiplexer.addProcessor(buttonLeader);
            }
            buttonLeader.setPosition(xLeader, yLeader);
        }
        if (moveLeftAchieves) {
            xAchieves -= delta * 800;
            if (xAchieves < X_ACHIEVES_FINISH) {
                xAchieves = X_ACHIEVES_FINISH;
                moveLeftAchieves = false;
                inputMultiplexer.addProcessor(buttonAchieves);
            }
            buttonAchieves.setPosition(xAchieves, yAchieves);
        }
    }

    /**
     * Mirror of the slide-in: once a button passes its start x it is clamped and detached from the
     * multiplexer, so parked buttons take no touches.
     */
    private void moveRightServicesButtonsUpdate(float delta) {
        if (moveRightLeader) {
            xLeader += delta * 400;
            if (xLeader > X_LEADER_START) {
                xLeader = X_LEADER_START;
                moveRightLeader = false;
                inputMultiplexer.removeProcessor(buttonLeader);
            }
            buttonLeader.setPosition(xLeader, yLeader);
        }
        if (moveRightAchieves) {
            xAchieves += delta * 800;
            if (xAchieves > X_ACHIEVES_START) {
                xAchieves = X_ACHIEVES_START;
                moveRightAchieves = false;
                inputMultiplexer.removeProcessor(buttonAchieves);
            }
            buttonAchieves.setPosition(xAchieves, yAchieves);
        }
    }

    /**
     * Only sets the flags; the motion happens in update on later frames.
     */
    private void moveLeftServiceButtons() {
        moveLeftAchieves = true;
        moveLeftLeader = true;
    }

    private void moveRightServiceButtons() {
        moveRightAchieves = true;
        moveRightLeader = true;
    }

    /**
     * True while any slide is in progress; used to ignore taps mid-slide and to keep drawing the
     * panel while it moves.
     */
    private boolean checkOrMoveButtons() {
        return moveLeftAchieves || moveLeftLeader || moveRightAchieves || moveRightLeader;
    }

    /**
     * True only when both buttons sit exactly at their finish positions, which the clamping in
     * moveLeftServicesButtonsUpdate guarantees once the slide ends.
     */
    private boolean isLeft() {
        return xAchieves == X_ACHIEVES_FINISH && xLeader == X_LEADER_FINISH;
    }

    /**
     * Advances the animation first so positions set this frame are the ones drawn.
     */
    @Override
    public void present(float delta) {
        update(delta);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        // back
        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
        // Stretches the red line to a width of 1024 at the height given by Data.yRedLine.
        batch.draw(res.red_line, 0 + res.red_line.offsetX, com.jalnoza.seabattle.Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);
        batch.draw(res.textureStartMenuFon, 0 + res.textureStartMenuFon.offsetX, 0 + res.textureStartMenuFon.offsetY);

        if (com.jalnoza.seabattle.Data.IS_ANDROID == 0) {
            // Drawn only while out or moving, and before the other buttons so the services button
            // draws over the panel.
            if (isLeft() || checkOrMoveButtons()) {
                buttonAchieves.present(batch, delta);
                buttonLeader.present(batch, delta);
            }
        }
        buttonsGroup.draw(batch, 1f);

        // present buttons
        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, delta);
        }

        // Text buttons take the camera as well as the batch.
        for (int i = 0; i < buttonsList.size(); i++) {
            buttonsList.get(i).present(batch, delta, mg.getCamera());
        }

        // Dims the whole 1024 by 600 area behind the popup while it is open.
        if (google_popup.isPopup) {
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0);

        }
        google_popup.present(batch, delta, mg.getCamera());

        // Drawn last so the house-ads popup covers everything else.
        mHouseAdsPopup.present(batch, delta);
        batch.end();
    }

    /**
     * Scales about the region's left edge and vertical centre: a 200 by 60 region at scale 0.9
     * keeps its left edge and centre line and becomes 180 by 54.
     */
    private void draw(SpriteBatch batch, TextureAtlas.AtlasRegion region, float x, float y, float scale) {
        batch.draw(region, x + region.offsetX, y + region.offsetY, 0, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight(), scale, scale, 0);
    }

    /**
     * Reattaches every always-on button; leader and achievements are added only when the panel is
     * fully out, matching what the slide would have left.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < buttonsList.size(); i++) {
            inputMultiplexer.addProcessor(buttonsList.get(i).getInputAdapter());
        }

        if (isLeft() && Data.IS_ANDROID == 0) {
            inputMultiplexer.addProcessor(buttonAchieves);
            inputMultiplexer.addProcessor(buttonLeader);
        }
    }

    /**
     * Mirror of activateButtons, so one call of each returns the multiplexer to its previous set
     * of processors.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < buttonsList.size(); i++) {
            inputMultiplexer.removeProcessor(buttonsList.get(i).getInputAdapter());
        }
        if (isLeft() && Data.IS_ANDROID == 0) {
            inputMultiplexer.removeProcessor(buttonAchieves);
            inputMultiplexer.removeProcessor(buttonLeader);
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
    public void restoreCompleted() {

    }

    /**
     * BACK closes an open popup and restores button input; otherwise it returns to the start menu.
     * Returns false even when handled.
     */
    @Override
    public boolean keyDown(int i) {
        if (i == Keys.BACK) {
            if (google_popup.isPopup) {
                google_popup.closePopup();
                activateButtons();
            } else
                mg.setStartLeaf(com.jalnoza.seabattle.MyGdxGame.SceneName.StartMenuScene, 0);
        }
        // Same handling as BACK, so the two keys behave identically.
        if (i == 45) { // клавиша Q работает как back
            if (google_popup.isPopup) {
                google_popup.closePopup();
                activateButtons();
            } else
                mg.setStartLeaf(com.jalnoza.seabattle.MyGdxGame.SceneName.StartMenuScene, 0);
        }
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char arg0) {
        return false;
    }

    /**
     * Returning false from every touch method lets touches fall through to the button processors
     * added after this scene.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int amountX) {

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int amountX) {
        if (google_popup.isPopup) {

        } else {
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Registers the callback run when the transition animation into this scene ends.
     */
    @Override
    public void create() {

        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Shows the house ad only if one is available, ads are not removed and the build
                // is not instant, then calls resetAds on the house-ads object.
                if (mg.mHouseAds.isAds() && !mData.isAdsRemoved() && !Data.IS_INSTANT) {
                    mHouseAdsPopup.openPopup(mg.mHouseAds.getImage());
                    mg.mHouseAds.resetAds();
                }
            }});
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }


    /**
     * Fills the per-language layout fields; a language with no case here leaves every label scale
     * and offset at its Java default of 0, and the image scales at their declared values.
     */
    private void setParamForTextButtons() {
        scene.getLanguage();
        // Each case sets the same set of fields; only positions, label offsets and a few label
        // scales differ between languages.
        switch (Language.language) {
            case EN:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -30;
                deltaYAndrLabel = 6;
                xAndroid = 584f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 625f;
                yTwoPlayersImg = 296f;
                deltaXTwoPlayersLabel = -27;
                deltaYTwoPlayersLabel = 6;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 691f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -19;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 628f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -27;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;
            case RU:

                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 636f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 608f;
                yTwoPlayersImg = 296f;
                deltaXTwoPlayersLabel = -27;
                deltaYTwoPlayersLabel = 6;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 661f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -19;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 616f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -27;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;

            case DE:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 635f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 625f;
                yTwoPlayersImg = 296f;
                deltaXTwoPlayersLabel = -27;
                deltaYTwoPlayersLabel = 6;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 647f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -19;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 640f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -27;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;

            case IT:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 664f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 633f;
                yTwoPlayersImg = 296f;
                deltaXTwoPlayersLabel = -27;
                deltaYTwoPlayersLabel = 6;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 679f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -19;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 663f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -27;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;

            case FR:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 644f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 634f;
                yTwoPlayersImg = 296f;
                deltaXTwoPlayersLabel = -27;
                deltaYTwoPlayersLabel = 6;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 653f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -19;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 661f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -27;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;

            // Spanish and Portuguese use label scale 1.0 for the online button, smaller than the
            // usual 1.1.
            case ES:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 653f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 640f;
                yTwoPlayersImg = 296f;
                deltaXTwoPlayersLabel = -27;
                deltaYTwoPlayersLabel = 6;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 632f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -25;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 663f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -30;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.0f;
                scaleOnlineImg = 1f;
                break;

            case PT:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 653f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 642f;
                yTwoPlayersImg = 296f;
                deltaXTwoPlayersLabel = -27;
                deltaYTwoPlayersLabel = 6;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 620f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -25;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 665f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -30;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.0f;
                scaleOnlineImg = 1f;
                break;

            // Japanese uses a smaller Android label scale (0.85) and larger negative two-players
            // label offsets than the Latin-script languages.
            case JA:
                // параметры Android
                scaleAndroidLabel = 0.85f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 583f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 539f;
                yTwoPlayersImg = 297f;
                deltaXTwoPlayersLabel = -37;
                deltaYTwoPlayersLabel = 5;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 640f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -25;
                deltaYBluetoothLabel = 7;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 646f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -30;
                deltaYOnlineLabel = 6;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;

            case KO:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 5;
                xAndroid = 597f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 579f;
                yTwoPlayersImg = 297f;
                deltaXTwoPlayersLabel = -37;
                deltaYTwoPlayersLabel = 5;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 676f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -25;
                deltaYBluetoothLabel = 6;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 595f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -30;
                deltaYOnlineLabel = 5;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;


            case ZH_TW:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 610f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 559f;
                yTwoPlayersImg = 297f;
                deltaXTwoPlayersLabel = -37;
                deltaYTwoPlayersLabel = 5;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 574f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -25;
                deltaYBluetoothLabel = 6;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 567f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -30;
                deltaYOnlineLabel = 5;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;


            // Simplified Chinese uses the same values as ZH_TW.
            case ZH_CN:
                // параметры Android
                scaleAndroidLabel = 1.1f;
                deltaXAndrLabel = -26;
                deltaYAndrLabel = 6;
                xAndroid = 610f;
                yAndroid = 370f;
                scaleAndroidImg = 0.75f;
                // кнопка TWO_PLAYERS
                xTwoPlayersImg = 559f;
                yTwoPlayersImg = 297f;
                deltaXTwoPlayersLabel = -37;
                deltaYTwoPlayersLabel = 5;
                scaleTwoPlayersLabel = 1.1f;
                scaleTwoPlayersImg = 0.9f;
                // кнопка BLUETOOTH_BATTLE
                xBluetoothImg = 574f;
                yBluetoothImg = 214f;
                deltaXBluetoothLabel = -25;
                deltaYBluetoothLabel = 6;
                scaleBluetoothLabel = 1.1f;
                scaleBluetoothImg = 1f;
                // кнопка ONLINE_BATTLE
                xOnlineImg = 567f;
                yOnlineImg = 126f;
                deltaXOnlineLabel = -30;
                deltaYOnlineLabel = 5;
                scaleOnlineLabel = 1.1f;
                scaleOnlineImg = 1f;
                break;
        }
    }

}
