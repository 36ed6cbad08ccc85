/*
 * Waits for the second player's setup data during a two-player battle over Bluetooth or an online
 * connection, and draws a waiting screen until it arrives. The constructor registers listeners on
 * both transports, and both pass each incoming message to ParseString. ParseString splits it into
 * tokens whose first number chooses which player-2 list in the shared Data_bluetooth to fill
 * (flight paths, defense lines, mines, ships) or which flag to set. The render loop calls update,
 * which moves on to Send_objects_P1_Scene once code 11000 has arrived. create hooks the end of the
 * transition animation: it sends 11000 to the peer and leaves the scene if the opponent has
 * already gone.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Every InputProcessor callback returns false, so this scene handles no touch or key input itself.
 */
public class WaitScene1 extends Scene implements InputProcessor {
    /**
     * Once true, each update call requests Send_objects_P1_Scene and present draws nothing.
     */
    private boolean timer_next = false;
    /**
     * Grows by each frame's delta only in an online battle, and goes back to zero when the timeout
     * fires.
     */
    private float time_exit = 0;
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private WaitAndInfo waitAndInfo;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private TextLabel textWaitInfo;

    public WaitScene1(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        waitAndInfo = new WaitAndInfo(mg);

        // next lives in the shared Data_bluetooth, so if code 11000 was already received, the
        // first update skips straight ahead.
        if (mData_bluetooth.next)
            timer_next = true;

        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // The multiplexer, holding only this scene, replaces the processor set just above and is
        // what getMultiplexer returns.
        Gdx.input.setInputProcessor(inputMultiplexer);

        mData_bluetooth.Initialize_P2();
        // Cleared so that it turns true again only after mines (6000) arrive, or ships (12000) in
        // classic mode.
        mData_bluetooth.read_finish = false;

        textWaitInfo = new TextLabel(mg, Language.WAIT_INFO, 65, 340, 896, Align.center, true, 1);

        mg.adsResolver.setPositionAd(5);
        mg.adsResolver.setVisibleAd(true);

        mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
            @Override
            public void onStop() {
                // The _back_in_menu guard makes repeated onStop calls navigate at most once, and
                // only in an online battle.
                if (!mData._back_in_menu) {
                    mData._back_in_menu = true;
                    if (mData._onlineBattle)
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                }
            }

            @Override
            public void leftRoom() {

            }

            @Override
            public void peerLeft(int i) {
                // Leaves the online game whatever the mode; a quick game ends on the final scene
                // with both win flags false.
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
            }

            @Override
            public void readMessage(String data) {
                ParseString(data);
            }
        });

        // Bluetooth messages go to the same parser, so both transports share one message format.
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String data) {
                ParseString(data);
            }
        });
    }


    @Override
    public void update(float deltaTime) {
        if (mData._onlineBattle) {
            time_exit += deltaTime;

            // With online deltas of 0.5 each, the 400th frame reaches 200, shows the opponent-left
            // toast and returns to Online_Mode_Scene.
            if (time_exit >= 200) {
                time_exit = 0;
                mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
            }
        }
        if (timer_next)
            mg.setNewScene(MyGdxGame.SceneName.Send_objects_P1_Scene, 0);
    }

    @Override
    public void present(float deltaTime) {
        // present drives update itself, and the early return keeps anything from being drawn after
        // the scene switch has been requested.
        update(deltaTime);
        if (timer_next)
            return;

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        // Each draw adds the atlas region's own offsets to the position, so these textures must be
        // TextureAtlas.AtlasRegion or the cast fails.
        batch.draw(res.textureBumaga, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);

        // A quick game shows the wait text; otherwise the two images are drawn instead.
        if (mData_bluetooth.quick_game)
            textWaitInfo.draw(batch,1);
        else {
            batch.draw(res.tT, 629 + ((TextureAtlas.AtlasRegion) res.tT).offsetX, 355 + ((TextureAtlas.AtlasRegion) res.tT).offsetY);
            batch.draw(res.tBattleship_img, 120 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetX, 280 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetY);
        }

        batch.draw(res.textureSettingsBuy, 0 + ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetX, 80 + ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetY);

        // Drawn last, inside the same begin/end pair as the rest.
        waitAndInfo.present(batch, deltaTime);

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
        batch.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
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

    /**
     * StringTokenizer splits on whitespace, so a blank message yields no tokens and is ignored. A
     * NumberFormatException from the code token or from any add_to_ helper stops the parse and is
     * logged, and entries added before the bad token remain.
     */
    private void ParseString(String data) {
        ArrayList<String> massiv = new ArrayList<>();

        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        if (massiv.isEmpty())
            return;
        try {
            parseMessage(massiv);
        } catch (NumberFormatException e) {
            Gdx.app.log("WaitScene1", "Malformed message: " + e.getMessage());
        }
    }

    private void parseMessage(ArrayList<String> massiv) {
        // The first token is the message code; a code with no case does nothing.
        int flag = Integer.parseInt(massiv.get(0));
        switch (flag) {
            // The same leave sequence as peerLeft, but with a toast and without leaving the online
            // game.
            case 5:
                mData._back_in_menu = true;
                mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
                break;
            case 3000:
                // Each token after the code is one integer y appended to the flight path list, so
                // "3000 120 250" adds 120 and 250.
                for (int i = 1; i < massiv.size(); i++) {
                    add_to_PlaneList(massiv.get(i));
                }
                break;
            case 5000:
                for (int i = 1; i < massiv.size(); i++) {
                    add_to_AirDefList(massiv.get(i));
                }
                break;
            case 6000:
                // Tokens after the code are read as x,y pairs: "6000 10 20 30 40" adds mines at
                // (10,20) and (30,40), and a lone trailing token is skipped.
                for (int i = 2; i < massiv.size(); i += 2) {
                    add_to_MinesList(massiv.get(i - 1), massiv.get(i));
                }
                mData_bluetooth.read_finish = true;
                break;
            case 11000:
                // Also stored in Data_bluetooth so that a later WaitScene1 sees it in its
                // constructor.
                timer_next = true;
                mData_bluetooth.next = true;
                break;
            case 12000:
                // Needs the code plus 40 numbers: ten x, then ten y, then ten widths, then ten
                // heights; ship i takes tokens i+1, i+11, i+21 and i+31, and extra tokens are
                // ignored.
                if (massiv.size() < 41)
                    break;
                ArrayList<String> massX = new ArrayList<>();
                ArrayList<String> massY = new ArrayList<>();
                ArrayList<String> massWidth = new ArrayList<>();
                ArrayList<String> massHeight = new ArrayList<>();

                for (int i = 1; i < 11; i++) massX.add(massiv.get(i));
                for (int i = 11; i < 21; i++) massY.add(massiv.get(i));
                for (int i = 21; i < 31; i++) massWidth.add(massiv.get(i));
                for (int i = 31; i < 41; i++) massHeight.add(massiv.get(i));

                for (int i = 0; i < 10; i++) {
                    add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
                }

                // Outside classic mode, finishing is left to the mines message.
                if (mData.classic)
                    mData_bluetooth.read_finish = true;

                break;
            case 55000:
                if (massiv.size() < 2)
                    break;
                mData_bluetooth.score_p2 = Integer.parseInt(massiv.get(1));
                break;
            case 56000:
                if (massiv.size() < 2)
                    break;
                // Only turns use_timer on; a value below 3 leaves it unchanged.
                if (Integer.parseInt(massiv.get(1)) >= 3)
                    mData_bluetooth.use_timer = true;
                break;
        }
    }

    /**
     * Each ship adds one entry to each of the five player-2 lists (x, y, rectangle, surrounding
     * area, texture), so the lists stay index-aligned.
     */
    private void add_to_ShipsList(String _x, String _y, String _width, String _height) {
        TextureRegion textRegion = null;
        int x = Integer.parseInt(_x);
        x += 516;
        int y = Integer.parseInt(_y);
        int width = Integer.parseInt(_width);
        int height = Integer.parseInt(_height);
        mData_bluetooth.xTexturesShipPlayer2.add((float) x);
        mData_bluetooth.yTexturesShipPlayer2.add((float) y);

        Rectangle _ship = new Rectangle(x, y, width, height);
        mData_bluetooth.shipListPlayer2.add(_ship);

        // Grows the ship by 43 on every side: x=600, y=100, w=86, h=43 gives (557, 57, 172, 129).
        Rectangle _around = new Rectangle(x - 43.0F, y - 43.0F, width + 86.0F, height + 86.0F);
        mData_bluetooth.aroundListPlayer2.add(_around);

        // The longer side divided by 43 gives the deck count: width 172, height 43 gives 4, so
        // texture4gor is chosen.
        if (width > height) { //gorizont
            int decks = width / 43;
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4gor);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3gor);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2gor);
            }
        }
        if (width < height) { // vertikal
            int decks = height / 43;
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4ver);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3ver);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2ver);
            }
        }
        if (width == height) { // 1 palubnii
            textRegion = new TextureRegion(res.texture1palubnii);
        }
        mData_bluetooth.regions_ship_player2.add(textRegion);
    }

    private void add_to_PlaneList(String y_plane) {
        int y = Integer.parseInt(y_plane);
        mData_bluetooth.yFlightPathList_P2.add(y);
    }

    private void add_to_AirDefList(String y_air_def) {
        int y = Integer.parseInt(y_air_def);
        // Reached through the class rather than the mData_bluetooth instance, unlike the other
        // lists.
        Data_bluetooth.yLineOfDefenseList_P2.add(y);
    }

    private void add_to_MinesList(String x_mine, String y_mine) {
        int x = Integer.parseInt(x_mine);
        x += 516;
        int y = Integer.parseInt(y_mine);

        // A mine is a 43 by 43 square at the shifted x, just as the ship x is shifted by 516.
        Rectangle mine = new Rectangle(x, y, 43.0F, 43.0F);
        mData_bluetooth.minesListPlayer2.add(mine);
    }

    public void sendBluetooth(String data) {
        if (mData._bluetoothBattle) {
            // Prefixes "G" and sends only in a Bluetooth battle, so calling both senders is
            // harmless in either mode.
            mg.bluetoothResolver.sendBluetoothMessage("G" + data);
        }
    }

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
        // Runs when the scene's transition animation ends.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // The peer's parser treats 11000 as the signal to move on, and only the sender
                // whose battle flag is set actually sends.
                sendBluetooth("11000");
                sendGoogle("11000");

                // _back_in_menu may have been set by onStop, peerLeft or code 5 during the
                // animation; the scene then leaves as those handlers do.
                if (mData._back_in_menu) {
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                    }
                }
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
}
