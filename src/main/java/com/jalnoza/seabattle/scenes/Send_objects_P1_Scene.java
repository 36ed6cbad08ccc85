/*
 * Runs the hand-off after a player has placed their fleet: it sends the local board layout to the
 * opponent, fills the opponent's board from their replies, and then opens the Bluetooth game scene
 * once both directions are done. update is called from present each frame. It adds delta to a
 * timer and sends one message per half-second step (version, ships, score, planes, air defence,
 * mines), each guarded by its own once flag; in classic mode only the ships go out. Incoming text
 * from either the Bluetooth listener or the game-services listener goes to ParseString, which
 * dispatches on the leading numeric code and writes into the shared Data_bluetooth. The scene
 * switches when send_finish, set locally, and read_finish, set by parsing, are both true; if the
 * opponent leaves, it routes to the final, online-mode or start menu scene depending on the kind
 * of battle.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.Dynamics;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.WaitAndInfo;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The scene registers itself as its own input processor but declines every event by returning
 * false, so it only waits and draws.
 */
public class Send_objects_P1_Scene  extends Scene implements InputProcessor {

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    /**
     * Seconds since the scene was built, summed from delta in update and never reset, so the
     * thresholds in update are crossed in order and each once flag limits its send to a single
     * time.
     */
    private float Time_send_obj = 0;
    /**
     * Each once_ flag is cleared when its message goes out; send_finish turns true after the last
     * message of the mode, which is the ships in classic mode and the mines otherwise.
     */
    private boolean
            once_ships = true,
            once_plane = true,
            once_air_def = true,
            once_mines = true,
            once_use_timer = true,
            send_finish = false,
            once_score = true;

    private WaitAndInfo waitAndInfo;
    private TextLabelOld textWaitInfo;

    public Send_objects_P1_Scene(final MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        this.res = mg.getResources();
        mData = this.mg.getData();
        mData_bluetooth = this.mg.getDataBluetooth();

        batch = new SpriteBatch();

        // The processor set here is replaced three lines later by the multiplexer that holds this
        // scene, which getMultiplexer also hands out.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Both flags are cleared before any 56000 reply can arrive, so use_timer ends up true only
        // if the opponent reports a version of 3 or more.
        mData_bluetooth.next = false;
        mData_bluetooth.use_timer = false;

        waitAndInfo = new WaitAndInfo(mg);
        textWaitInfo = new TextLabelOld(mg, Language.WAIT_INFO, 65, 340, 896, Align.center, true, 1f);

        // The banner is placed at position 5 and shown only while ads are not removed.
        if (!mData.isAdsRemoved()){
            mg.adsResolver.setPositionBannerAd(5);
            mg.adsResolver.setVisibleBannerAd(true);
        }else{
            mg.adsResolver.setVisibleBannerAd(false);
        }

        mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
            @Override
            public void onLeftRoom() {
            }

            @Override
            public void peerLeft(int duration) {

                // Leaves the online game first, then sets backInMenu, which create also checks,
                // before routing: a quick online game clears both win flags and goes to the final
                // scene, other online games go to the online mode scene, and anything else goes to
                // the start menu.
                mg.onlineMultiplayerResolver.leaveGame();

                mData.backInMenu = true;

                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                    } else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);

                } else mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
            }

            @Override
            public void readMessage(String s) {
                // Both transports feed the same parser, so the message formats below apply to each
                // of them.
                ParseString(s);
            }

        });

        mg.getBluetoothManager().setBluetoothListener(
                new IBluetoothEvent() {
                    @Override
                    public void readMessage(String String) {
                        ParseString(String);
                    }
                });

    }


    @Override
    public void update(float delta) {
        Time_send_obj += delta;

         // The version message goes only online, as code 56000 plus this build's VERSION_CODE; the
         // receiving ParseString turns on use_timer when the value is 3 or more.
         if (Time_send_obj > 1 && once_use_timer && mData._onlineBattle){
             once_use_timer = false;
             sendGoogle(56000 + " " + Dynamics.VERSION_CODE);
         }

        // At about 0.016 s per frame these steps fire roughly 30 frames apart: ships at 1.5 s,
        // score at 2, planes at 2.5, air defence at 3 and mines at 3.5.
        if (Time_send_obj > 1.5 && once_ships){
            once_ships = false;
            sendBluetooth(mData_bluetooth.ShipsStr);
            sendGoogle(mData_bluetooth.ShipsStr);

            // Classic mode sends nothing after the ships, so its send side is finished here.
            if (mData.classic){
                send_finish = true;
            }
        }

        if (Time_send_obj > 2 && once_score && !mData.classic){
            once_score = false;
            // Code 55000 carries score_p1; the receiving side stores it as its score_p2.
            String str = "55000 " + String.valueOf(mData_bluetooth.score_p1);
            sendBluetooth(str);
            sendGoogle(str);
        }

        if (Time_send_obj > 2.5 && once_plane && !mData.classic){
            once_plane = false;
            sendBluetooth(mData_bluetooth.yPlaneStrList);
            sendGoogle(mData_bluetooth.yPlaneStrList);
        }

        if (Time_send_obj > 3 && once_air_def && !mData.classic){
            once_air_def = false;
            sendBluetooth(mData_bluetooth.yAirDefStrList);
            sendGoogle(mData_bluetooth.yAirDefStrList);
        }

        if (Time_send_obj > 3.5 && once_mines && !mData.classic){
            once_mines = false;
            sendBluetooth(mData_bluetooth.xyMines);
            sendGoogle(mData_bluetooth.xyMines);

            send_finish = true;
        }

        // This is checked every frame; read_finish is set by ParseString on the ships message in
        // classic mode and on the mines message otherwise, so the scene waits until both
        // directions are done.
        if (mData_bluetooth.read_finish && send_finish){
            mg.setStartLeaf(MyGdxGame.SceneName.Game_bluetooth_P1_Scene, 0);
        }
    }

    @Override
    public void present(float delta) {
        update(delta);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.tLeaf_paper,			res.tLeaf_paper.offsetX + 0f, res.tLeaf_paper.offsetY + 0f);

        batch.draw(res.paperLeft,			res.paperLeft.offsetX + 0f, res.paperLeft.offsetY + 0f);
        batch.draw(res.desk_mask,			res.desk_mask.offsetX + 0f, res.desk_mask.offsetY + 0f);

        // The red line region is stretched to 1024 wide and drawn at height Data.yRedLine.
        batch.draw(res.red_line, res.red_line.offsetX + 0, res.red_line.offsetY + Data.yRedLine,
                0f - res.red_line.offsetX, 0f - res.red_line.offsetX,
                1024, res.red_line.getRegionHeight(), 1, 1, 0);

        // A quick game shows the wait text; other games show the title images instead.
        if (mData_bluetooth.quick_game){
            textWaitInfo.draw(batch,1);
        }else {
            batch.draw(res.tT,				res.tT.offsetX + 629,	 res.tT.offsetY + 355);
            batch.draw(res.tBattleship_img,	res.tBattleship_img.offsetX + 120,	 res.tBattleship_img.offsetY + 280);
        }

        batch.draw(res.textureSettingsBuy,	res.textureSettingsBuy.offsetX + 0f, res.textureSettingsBuy.offsetY + 80f);
        // The wait indicator is drawn inside the same batch, before end.
        waitAndInfo.present(batch, delta);
        batch.end();

    }

    /**
     * Splits the string on whitespace and reads the first token as a message code. A non-integer
     * code makes it return at once, and each case checks its own token range before parsing, so
     * the later Integer.parseInt calls cannot throw; unknown codes are ignored.
     */
    private void ParseString(String s) {

            //----------------------------------------------------------------------------------
            //разеделение сплошной строки, полученной от Bluetooth на отдельные слова
            ArrayList<String> temp = new ArrayList<String>();

            StringTokenizer tokens = new StringTokenizer(s);
            while (tokens.hasMoreTokens()) {
                temp.add(tokens.nextToken());
            }
            //----------------------------------------------------------------------------------

            if (!isIntegers(temp, 0, 1)) return;

            int mod = Integer.parseInt(temp.get(0));

            switch (mod){
                case 12000:{

                    // Needs at least 41 tokens: the code plus four blocks of ten integers, with x
                    // at 1–10, y at 11–20, widths at 21–30 and heights at 31–40. Index i in each
                    // block describes the same ship, and extra tokens are ignored.
                    if (!isIntegers(temp, 1, 41)) break;

                    ArrayList<String> xAL = new ArrayList<String>();
                    ArrayList<String> yAL = new ArrayList<String>();
                    ArrayList<String> widthAL = new ArrayList<String>();
                    ArrayList<String> heightAL = new ArrayList<String>();

                    for (int i = 1; i< 1+10; i++){
                        xAL.add(temp.get(i));
                    }
                    for (int i = 11; i< 11+10; i++){
                        yAL.add(temp.get(i));
                    }
                    for (int i = 21; i< 21+10; i++){
                        widthAL.add(temp.get(i));
                    }
                    for (int i = 31; i< 31+10; i++){
                        heightAL.add(temp.get(i));
                    }

                    for (int i = 0; i < 10; i++){
                        add_to_ShipsList(
                                xAL.get(i),
                                yAL.get(i),
                                widthAL.get(i),
                                heightAL.get(i)
                        );
                    }

                    // In classic mode the ships are the whole setup, so reading them completes the
                    // receive side.
                    if (mData.classic){
                        mData_bluetooth.read_finish = true;
                    }

                    break;
                }
                case 3000:{

                    // The range is the whole tail, so the size check always passes and a message
                    // with only the code adds nothing.
                    if (!isIntegers(temp, 1, temp.size())) break;

                    for (int i = 1; i< temp.size(); i++){
                        add_to_PlaneList(temp.get(i));
                    }
                    break;
                }
                case 5000:{

                    if (!isIntegers(temp, 1, temp.size())) break;

                    for (int i = 1; i< temp.size(); i++){
                        add_to_AirDefList(temp.get(i));
                    }
                    break;
                }
                case 6000:{

                    if (!isIntegers(temp, 1, temp.size())) break;

                    // Reads x,y pairs by stepping i twice per pass; for "6000 10 20 30 40" (size
                    // 5) it adds (10,20) at i=2, then (30,40) at i=4, and it stops at i=5. An odd
                    // trailing token is skipped.
                    for (int i = 1; i + 1 < temp.size(); i++) {
                        i++;
                        add_to_MinesList(temp.get(i-1), temp.get(i));
                    }

                    // This is set even when no pairs came, so a non-classic setup counts as
                    // received once its mines message is read.
                    mData_bluetooth.read_finish = true;
                    break;
                }
                case 56000:{

                    if (!isIntegers(temp, 1, 2)) break;

                    // The value is the opponent's VERSION_CODE, sent from their update at the 1 s
                    // step.
                    if (Integer.parseInt(temp.get(1)) >= 3){
                        mData_bluetooth.use_timer = true;
                    }
                    break;
                }
                case 55000:{

                    if (!isIntegers(temp, 1, 2)) break;

                    mData_bluetooth.score_p2 = Integer.parseInt(temp.get(1));

                    break;
                }
                // Code 5 means the opponent has left: a toast is shown, then the same routing as
                // peerLeft follows, without calling leaveGame here.
                case 5:{
                    mData.backInMenu = true;

                    mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);

                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                        } else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);

                    } else mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);

                    break;
                }
            }


    }

    /**
     * Tests tokens from 'from' inclusive to 'to' exclusive and returns false if 'to' runs past the
     * list; for example, a ships message of 40 tokens fails the 41 check before any parse.
     */
    private static boolean isIntegers(ArrayList<String> tokens, int from, int to) {
        if (to > tokens.size()) return false;
        for (int i = from; i < to; i++) {
            try {
                Integer.parseInt(tokens.get(i));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shifts x by 516 onto the opponent's half of the screen and grows the surround by one
     * 43-pixel cell on each side: a ship at (100,200) sized 129×43 becomes (616,200), with a
     * surround of (573,157,215,129).
     */
    private void add_to_ShipsList(String xAL, String yAL, String widthAL, String heightAL){
        //загружаем коорд. нашего соперника
        int xCor = Integer.parseInt(xAL)+516;
        int yCor = Integer.parseInt(yAL);
        int width = Integer.parseInt(widthAL);
        int height = Integer.parseInt(heightAL);

        //заносим значения ships в массивы
            mData_bluetooth.xTexturesShipPlayer2.add((float)xCor);
            mData_bluetooth.yTexturesShipPlayer2.add((float)yCor);

        //заносим заполненные кораблями квадратики от нашего соперника
        mData_bluetooth.shipListPlayer2.add(new Rectangle(xCor,  yCor, width,  height));

        //заносим квадрат вокруг корабля от нашего соперника
        mData_bluetooth.aroundListPlayer2.add(new Rectangle(xCor-43, yCor-43, width+86, height+86));

        //определяет размер загруженного корабля и заносит его в массив regions_ship_player2
        TextureRegion textTEMPLATE = null;
                //если корабль растянут по горизонтали
                if (width > height) {
                    //если длина корабля - 4 клетки, то..
                    if (width/43 == 4){
                        textTEMPLATE = new TextureRegion(res.texture4gor);
                    }

                    ////если длина корабля - 3 клетки, то..
                    if (width/43 == 3){
                        textTEMPLATE = new TextureRegion(res.texture3gor);
                    }

                    ////если длина корабля - 2 клетки, то..
                    if (width/43 == 2){
                        textTEMPLATE = new TextureRegion(res.texture2gor);
                    }
                }

                //если корабль растянут по вертикали
                if (width < height) {
                    //если длина корабля - 4 клетки, то..
                    if (height/43 == 4){
                        textTEMPLATE = new TextureRegion(res.texture4ver);
                    }

                    ////если длина корабля - 3 клетки, то..
                    if (height/43 == 3){
                        textTEMPLATE = new TextureRegion(res.texture3ver);
                    }

                    ////если длина корабля - 2 клетки, то..
                    if (height/43 == 2){
                        textTEMPLATE = new TextureRegion(res.texture2ver);
                    }
                }

                //если корабль одноклеточный, то..
                if (width == height) textTEMPLATE = new TextureRegion(res.texture1palubnii);

        // A square ship uses the single-cell texture; otherwise the long side divided by 43 picks
        // the length, so width 129 and height 43 give 3 and texture3gor. Each call adds one entry
        // to each of the five player-2 lists, which keeps them aligned by ship index.
        mData_bluetooth.regions_ship_player2.add(textTEMPLATE);
    }

    private void add_to_PlaneList(String yAL){
        //загружаем коорд. нашего соперника
        int y = Integer.parseInt(yAL);

        // Only the y value of each flight path is received; it is appended in message order.
        mData_bluetooth.yFlightPathList_P2.add(y);
    }

    private void add_to_AirDefList(String yAL){
        //загружаем коорд. нашего соперника
        int y = Integer.parseInt(yAL);

        // yLineOfDefenseList_P2 is a static field, reached through the class rather than through
        // mData_bluetooth.
        Data_bluetooth.yLineOfDefenseList_P2.add(y);
    }

    /**
     * A mine fills one 43×43 cell and gets the same 516 shift as the ships.
     */
    private void add_to_MinesList(String x, String y){
        int xt = Integer.parseInt(x) + 516;
        int yt = Integer.parseInt(y);

        //заносим значения mines в массивы
        mData_bluetooth.minesListPlayer2.add(new Rectangle(xt, yt, 43, 43));
    }

    /**
     * Prefixes "G" and sends the text as default-charset bytes; it does nothing unless this is a
     * Bluetooth battle, which lets update call both senders every time.
     */
    public void sendBluetooth(String message){
        if (!mData._bluetoothBattle) return;
        mg.getBluetoothManager().sendMessage(("G" + message).getBytes());
    }

    public void sendGoogle(String message){
        if (!mData._onlineBattle) return;
        // The online route uses the reliable channel, with the same "G" prefix as Bluetooth.
        mg.onlineMultiplayerResolver.sendReliableMessage(("G" + message).getBytes());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // The batch is created in the constructor and is owned by this scene alone.
        batch.dispose();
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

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
        // If backInMenu is already set, the scene leaves straight away with the same routing as
        // peerLeft and code 5.
        if (mData.backInMenu) {
            if (mData._onlineBattle){
                if (mData_bluetooth.quick_game) {
                    mData_bluetooth.setWinQuickGame(1);
                    mData_bluetooth.setWinQuickGame(1);
                    mData_bluetooth._winP1 = false;
                    mData_bluetooth._winP2 = false;
                    mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                }

                else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);

            } else mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
        }
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }
}
