/*
 * Shows the Bluetooth multiplayer lobby, with buttons to create a game, join one or go back, and a
 * popup that lists discovered devices. The constructor builds the buttons and the popup and chains
 * their input through one InputMultiplexer, with the scene itself first. It also registers a
 * manager listener that feeds found device names into the popup. Joining scans for devices when
 * Bluetooth is on, and picking an entry shows a wait dialog and connects to that index. Leaving by
 * the back button or the BACK key returns to the menu and stops Bluetooth.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.popups.SearchPopup;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class BluetoothScene extends Scene  implements InputProcessor{
    boolean _back = false, _next = false, isConnected = false;
    private Button buttonBack;
    private IButton button;
    private ArrayList<Button> arrButtons = new ArrayList<Button>();
    private ArrayList<IButton> arrButtonsText = new ArrayList<IButton>();
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    private Fall_T fall_t;
    private SearchPopup searchPopup;
    InputMultiplexer inputMultiplexer;

    public BluetoothScene(MyGdxGame mg_) {
        super(mg_);
        mg = mg_;
        res = mg.getResources();
        mData = mg.getData();

        // Entering this scene clears _back_in_menu and any earlier multiplayer state before the
        // new screen is set up.
        mData._back_in_menu = false;

        batch = new SpriteBatch();

        // The scene becomes the input processor at once and is replaced by the multiplexer at the
        // end of the constructor. Inside the multiplexer it comes first, but every handler returns
        // false, so each event still reaches the buttons behind it.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        MultiplayerData.resetMultiplayerData();

        button = new TextButton(res.vs_android_plate[0], res.vs_android_plate[1], Language.CREATE_GAME, mg.getFont(1), 0.8f, 0, 6, true, mg.getResources().sButton_0, null, 291, 240, 0, 0, 0, 0,
                new IButtonListener() {
                    @Override
                    public void onTouchMoved() {

                    }

                    @Override
                    public void onTouchDown() {

                    }

                    @Override
                    public void onTouchUp() {
                        // Creating a game only changes scene; Bluetooth keeps running, unlike on
                        // the back path.
                        mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
                    }

                    @Override
                    public void offState() {

                    }
                });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        button = new TextButton(res.bluetooth_plate[0], res.bluetooth_plate[1], Language.JOIN_GAME, mg.getFont(1), 0.8f, 0, 6, true, mg.getResources().sButton_0, null, 291, 131, 0, 0, 0, 0,
                new IButtonListener() {
                    @Override
                    public void onTouchMoved() {

                    }

                    @Override
                    public void onTouchDown() {

                    }

                    @Override
                    public void onTouchUp() {

                        // searchPopup is assigned later in the constructor, but this code runs
                        // only on a touch, by which time it is set. When Bluetooth is off, a tap
                        // only calls initBluetooth, and a second tap is needed to search.
                        if (mg.bluetoothResolver.isEnabledBluetooth()) {
                            searchPopup.openPopup();
                            mg.bluetoothResolver.scanDeviceCustom();
                        } else {
                            mg.bluetoothResolver.initBluetooth();
                        }
                    }

                    @Override
                    public void offState() {

                    }
                });

        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0,
                new IButtonOld() {
                    @Override
                    public void onTouchMoved() {

                    }

                    @Override
                    public void onTouchDown() {

                    }

                    @Override
                    public void onTouchUp() {
                        // The back button clears SHOW_FULL_SCREEN_IN_MENU before switching,
                        // exactly as the BACK key does in keyDown.
                        Data.SHOW_FULL_SCREEN_IN_MENU = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);

                        mg.bluetoothResolver.stopBluetooth();

                    } });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        searchPopup = new SearchPopup(mg_, new SearchPopup.ISearchPopupListener() {
            @Override
            public void select(int index) {
                // The popup is closed before the wait dialog appears, and the chosen index is
                // passed unchanged to connectDeviceCustom.
                searchPopup.closePopup();
                mg.platformResolver.showProgressDialog(Language.WAIT);
                mg.bluetoothResolver.connectDeviceCustom(index);
            }

            @Override
            public void onRefresh() {
                mg.bluetoothResolver.scanDeviceCustom();
            }

            @Override
            public void onClose() {
                searchPopup.closePopup();
            }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);

        fall_t = new Fall_T(mg_);

        // Ads are hidden while this screen is shown.
        mg.adsResolver.setPositionAd(4);
        mg.adsResolver.setVisibleAd(false);

        mg.bluetoothResolver.initBluetooth();

        // Discovery results arrive through the manager: each reported name is appended as it
        // comes, and the end of discovery ends the popup's search state.
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void foundDevice(String mDeviceName) {
                searchPopup.addItem(mDeviceName);
            }

            @Override
            public void discoveryFinished() {
                searchPopup.stopSearch();
            }
        });
    }

    @Override
    public void create() {
        // The service is started only if Bluetooth is already on when the animation registered
        // with setEndLeaf ends.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (mg.bluetoothResolver.isEnabledBluetooth()) mg.bluetoothResolver.startBluetoothService();
            }
        });
    }

    @Override
    public void update(float deltaTime) {
        if (isConnected) {
            isConnected = false;
        }
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);
        batch.draw(res.textureStartMenuFon, 0 + res.textureStartMenuFon.offsetX, 0 + res.textureStartMenuFon.offsetY);
        batch.draw(res.tBattleship_img, 140 + res.tBattleship_img.offsetX, 310 + res.tBattleship_img.offsetY);
        fall_t.present(batch, deltaTime);

        // Both button lists are drawn, and the popup is drawn last so it covers them.
        for (int i = 0; i < arrButtons.size(); i++)
            arrButtons.get(i).present(batch, deltaTime);
        for (int i = 0; i < arrButtonsText.size(); i++)
            arrButtonsText.get(i).present(batch, deltaTime, mg.getCamera());

        searchPopup.present(batch, deltaTime);

        batch.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Removing the progress dialog here keeps a dialog opened by a device selection from
        // outliving the scene.
        mg.platformResolver.removeProgressDialog();
        batch.dispose();
    }


    public boolean touchDown(int x, int y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // The screen position is mapped to the 1024x600 virtual space, with y flipped. With svX
        // and svY at 0, svW of 2048 and svH of 1200, a touch at 1024,300 becomes 512,450. The raw
        // Gdx.input position is read instead of the parameters.
        float x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        float y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        fall_t.touchUp(x_finger, y_finger);

        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The BACK key takes the same exit path as the back button. Returning false lets the event
        // go on to the rest of the multiplexer.
        if (keycode == Input.Keys.BACK) {
            Data.SHOW_FULL_SCREEN_IN_MENU = false;
            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);

            mg.bluetoothResolver.stopBluetooth();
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

    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }
}
