/*
 * Waiting screen for the second player's layout, which the opponent sends over Bluetooth or the
 * online game service. The constructor points both transports' message listeners at ParseString.
 * ParseString splits each message into tokens, reads the first token as a numeric code and fills
 * the player-2 lists in Data_bluetooth. Each frame, present calls update first; once code 11000
 * has arrived, or Data_bluetooth.next was already set, update requests Send_objects_P1_Scene and
 * present skips drawing. create registers an end-of-animation callback that sends 11000 to the
 * peer and returns to a menu when backInMenu is set.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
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
 * Every InputProcessor handler returns false, so this scene consumes no key, touch or scroll
 * events and lets them pass to later processors.
 */
public class WaitScene1 extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;

    private WaitAndInfo waitAndInfo;

    /**
     * Once true, update requests Send_objects_P1_Scene on every call and present returns before
     * drawing.
     */
    private boolean timer_next = false;
    /**
     * Adds up each delta passed to update, but only in online battles; it acts as a timeout for an
     * opponent who never answers.
     */
    private float time_exit = 0;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private TextLabelOld textWaitInfo;


    public WaitScene1(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        res = this.mg.getResources();
        mData = this.mg.getData();
        mData_bluetooth = this.mg.getDataBluetooth();

        waitAndInfo = new WaitAndInfo(mg);

        // If code 11000 was already recorded in Data_bluetooth.next before this scene was built,
        // the first update moves on at once.
        if(mData_bluetooth.next)
            timer_next = true;

        batch = new SpriteBatch();
        // This direct registration is replaced three lines below by the multiplexer, which holds
        // this scene and is exposed through getMultiplexer.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        mData_bluetooth.Initialize_P2();
        // Cleared here so the flag only turns true again when this round's code 6000 arrives, or
        // code 12000 in classic mode.
        mData_bluetooth.read_finish = false;

        // The wait text is shown only in quick games; see present.
        textWaitInfo = new TextLabelOld(mg, Language.WAIT_INFO, 65, 340, 896, 1, true, 1f);
        // The banner is placed and shown only while ads are not removed, and hidden otherwise.
        if(!mg.getData().isAdsRemoved()) {
            mg.adsResolver.setPositionBannerAd(5);
            mg.adsResolver.setVisibleBannerAd(true);
        }else
            mg.adsResolver.setVisibleBannerAd(false);

        mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {

            // On an online peer leaving, the same routing runs as for code 5 and the create
            // callback: an online quick game calls setWinQuickGame(1) twice, clears both win flags
            // and goes to FinalScene_P1; another online game goes to Online_Mode_Scene; anything
            // else goes to the start menu.
            @Override
            public void peerLeft(int participantId) {
                mg.onlineMultiplayerResolver.leaveGame();
                mData.backInMenu = true;

                if(mData._onlineBattle) {
                    if(mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
                    }else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                    }
                }else {
                    mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
                }
            }

            @Override
            public void onLeftRoom() {

            }

            @Override
            public void readMessage(String str) {
                // A NumberFormatException stops parsing at the bad token; items that helpers
                // appended before it stay in their lists.
                try {
                    ParseString(str);
                } catch (NumberFormatException e) {
                    // message with non-numeric fields is ignored
                }
            }
        });
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {

            @Override
            public void readMessage(String str) {
                try {
                    ParseString(str);
                } catch (NumberFormatException e) {
                    // message with non-numeric fields is ignored
                }
            }
        });
    }


    public void update(float delta){

        if(mData._onlineBattle) {
            time_exit += delta;
            // At 200 accumulated delta the timer resets, the opponent-left toast appears and the
            // game returns to the online mode scene, without setting backInMenu.
            if(time_exit >= 200) {
                time_exit = 0;
                mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
            }
        }

        if(timer_next == true){
            // This is called on every update while the flag stays true, not only once.
            mg.setNewScene(MyGdxGame.SceneName.Send_objects_P1_Scene,0);
        }
    }
    public void present(float delta){
        update(delta);
        // Skips drawing once the scene switch has been requested in update.
        if (timer_next) return;

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        {
            batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
            batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);

            batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);

            // The red line is stretched to width 1024 at height Data.yRedLine, with scale 1 and
            // rotation 0.
            batch.draw(res.red_line,0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY,
                    0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

            // A quick game shows only the wait text; other modes draw the two decorative images
            // instead.
            if(mData_bluetooth.quick_game) {
                textWaitInfo.draw(batch, 1);
            } else {
                batch.draw(res.tT, 629 + res.tT.offsetX , 355 + res.tT.offsetY);
                batch.draw(res.tBattleship_img, 120 + res.tBattleship_img.offsetX , 280 + res.tBattleship_img.offsetY);
            }
            batch.draw(res.textureSettingsBuy, 0 + res.textureSettingsBuy.offsetX , 80 + res.textureSettingsBuy.offsetY);

            // Drawn last, so the wait-and-info layer sits above the paper and decorations.
            waitAndInfo.present(batch, delta);

        }
        batch.end();
    }
    /**
     * Tokens are split on StringTokenizer's default whitespace. For example, "3000 120 250" adds
     * flight paths 120 and 250. Codes with no matching case are ignored, and an empty or blank
     * string returns before any parsing.
     */
    private void ParseString(String str){

        ArrayList<String> input = new ArrayList<String>();

        StringTokenizer st = new StringTokenizer(str);

        while (st.hasMoreTokens())
            input.add(st.nextToken());

        if(input.isEmpty())
            return;

        // parseInt throws on a non-numeric first token, which the listeners catch.
        switch(Integer.parseInt(input.get(0))){
            case 5:
            {
                // On code 5 the opponent has left: backInMenu is set, a toast is shown and the
                // routing matches peerLeft.
                mData.backInMenu = true;
                mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);

                if(mData._onlineBattle) {
                    if(mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
                    }else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                    }
                }else {
                    mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
                }
            }
            break;

            case 3000:
            {
                // Every token after the code is one y value; with no further tokens nothing is
                // added.
                for(int i = 1; i < input.size() ; i++){
                    add_to_PlaneList(input.get(i));
                }
            }
            break;

            case 5000:
            {
                for(int i = 1; i < input.size() ; i++){
                    add_to_AirDefList(input.get(i));
                }
            }
            break;

            case 6000:
            {
                // Tokens are read in x,y pairs, and a trailing unpaired token is dropped. For
                // example, "6000 43 86 129" adds one mine at (559, 86) and ignores 129.
                for(int i = 1; i + 1 < input.size() ; i += 2){
                    add_to_MinesList(input.get(i), input.get(i+1));
                }
                // Set even when the message carried no mines; it marks the end of the non-classic
                // data.
                mData_bluetooth.read_finish = true;
            }
            break;

            case 12000:
            {
                // The message must hold the code plus 10 x, 10 y, 10 width and 10 height values,
                // 41 tokens in all. Shorter messages are ignored completely, and tokens past index
                // 40 are never read.
                if(input.size() < 41)
                    break;
                ArrayList<String> _xShips_P2_0 = new ArrayList<String>();		//временные список строк
                ArrayList<String> _yShips_P2_0 = new ArrayList<String>();
                ArrayList<String> _widthShips_P2_0 = new ArrayList<String>();
                ArrayList<String> _heightShips_P2_0 = new ArrayList<String>();

                for(int i = 1; i < 11 ; i++){										// считывание x
                    _xShips_P2_0.add(input.get(i));
                }
                for(int i = 11; i < 21; i++){										// считывание y
                    _yShips_P2_0.add(input.get(i));
                }
                for(int i = 21; i < 31; i++){										// считывание width
                    _widthShips_P2_0.add(input.get(i));
                }
                for(int i = 31; i < 41; i++){										// считывание height
                    _heightShips_P2_0.add(input.get(i));
                }
                for(int i = 0 ; i < 10 ; i++){										// главный цикл
                    // The i-th ship takes the i-th value from each of the four groups.
                    add_to_ShipsList(_xShips_P2_0.get(i), _yShips_P2_0.get(i), _widthShips_P2_0.get(i), _heightShips_P2_0.get(i));
                }
                if(mData.classic == true) {
                    // In classic mode the fleet is the last data expected, so reading finishes
                    // here; other modes wait for code 6000.
                    mData_bluetooth.read_finish = true;
                }
            }
            break;

            case 11000:
            {
                // The peer's ready signal; the flag is also stored in Data_bluetooth so a newly
                // built scene can pick it up.
                timer_next = true;
                mData_bluetooth.next = true;
            }
            break;

            case 55000:
            {
                // Ignored when the score token is missing.
                if(input.size() > 1)
                    mData_bluetooth.score_p2 = Integer.parseInt(input.get(1));
            }
            break;

            case 56000:
            {
                // use_timer is only ever switched on here, for a value of 3 or more; a lower value
                // leaves it unchanged.
                if(input.size() > 1 && Integer.parseInt(input.get(1)) >= 3)
                    mData_bluetooth.use_timer = true;
            }
            break;
        }
    }
    /**
     * Shifts x by 516 onto the opponent's side and builds a zone 43 wider on every side. For
     * example, x=100, y=200, w=129, h=43 gives a ship at (616, 200) and a zone (573, 157, 215,
     * 129). The cast applies before the division, so 129/43 picks texture3gor.
     */
    private void add_to_ShipsList(String _x, String _y, String _width, String _height){		// добавление кораблей в клиентской версии

        float xShipS = Integer.parseInt(_x) + 516;
        float yShipS = Integer.parseInt(_y);
        float widthShipS = Integer.parseInt(_width);
        float heightShipS = Integer.parseInt(_height);

        mData_bluetooth.xTexturesShipPlayer2.add(xShipS);
        mData_bluetooth.yTexturesShipPlayer2.add(yShipS);

        Rectangle shipListNew = new Rectangle(xShipS, yShipS, widthShipS, heightShipS);						// добавление нового корабля в вектор
        mData_bluetooth.shipListPlayer2.add(shipListNew);

        Rectangle aroundListNew = new Rectangle(xShipS - 43, yShipS - 43, widthShipS + 86, heightShipS + 86);		//зоны вокруг корабля
        mData_bluetooth.aroundListPlayer2.add(aroundListNew);


        // A non-square length outside 2 to 4 cells leaves this null, and null is still appended,
        // keeping regions_ship_player2 aligned index by index with shipListPlayer2.
        TextureRegion tMyShip = null;
        if(widthShipS > heightShipS){		// горизонтальное положение
            if(((int) widthShipS / 43) == 4){
                tMyShip = new TextureRegion(res.texture4gor);
            }
            if(((int) widthShipS / 43) == 3){

                tMyShip = new TextureRegion(res.texture3gor);
            }
            if(((int) widthShipS / 43) == 2){

                tMyShip = new TextureRegion(res.texture2gor);
            }
        }
        if(widthShipS < heightShipS){		//вертикальное
            if(((int) heightShipS / 43) == 4){

                tMyShip = new TextureRegion(res.texture4ver);
            }
            if(((int) heightShipS / 43) == 3){

                tMyShip = new TextureRegion(res.texture3ver);
            }
            if(((int) heightShipS / 43) == 2){

                tMyShip = new TextureRegion(res.texture2ver);
            }
        }
        if(widthShipS == heightShipS){   //квадрат - корабль из одной палубы
            tMyShip = new TextureRegion(res.texture1palubnii);
        }

        mData_bluetooth.regions_ship_player2.add(tMyShip);
    }

    private void add_to_PlaneList(String _y){		// добавление (полета самолета)
        int yFlightPath = Integer.parseInt(_y);
        mData_bluetooth.yFlightPathList_P2.add(yFlightPath);
    }

    private void add_to_AirDefList(String _y){		// добавление(линий ПВО)
        int yLineOfDefense = Integer.parseInt(_y);
        // Unlike the other player-2 lists, this one is reached through the class itself, not the
        // instance field.
        Data_bluetooth.yLineOfDefenseList_P2.add(yLineOfDefense);
    }

    private void add_to_MinesList(String _x, String _y){	// добавление (мин)
        // Uses the same 516 shift as ships; each mine fills one 43 by 43 cell.
        float xMine = Integer.parseInt(_x) + 516;
        float yMine = Integer.parseInt(_y);

        Rectangle newMine = new Rectangle(xMine, yMine, 43, 43);
        mData_bluetooth.minesListPlayer2.add(newMine);
    }

    /**
     * Sends only in Bluetooth battles, prefixed with 'G' and encoded with the platform's default
     * charset.
     */
    public void sendBluetooth(String message){
        if(!mData._bluetoothBattle)
            return;
        message = 'G' + message;
        mg.getBluetoothManager().sendMessage(message.getBytes());
    }

    /**
     * Sends only in online battles, with the same 'G' prefix, through the reliable channel.
     */
    public void sendGoogle(String message){
        if(!mData._onlineBattle)
            return;
        message = 'G' + message;
        mg.onlineMultiplayerResolver.sendReliableMessage(message.getBytes());
    }

    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Each send checks its own mode, so only the active transport sends the ready
                // code.
                sendBluetooth("11000");
                sendGoogle("11000");
                // After the ready signal, a leave recorded earlier (backInMenu) reroutes with the
                // same three-way choice as peerLeft.
                if (mData.backInMenu == true) {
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
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                    }
                }
            }
        });
    }

    @Override
    public void dispose() {
        // Only the batch is released; the listeners registered in the constructor are not cleared
        // here.
        batch.dispose();
    }
    @Override
    public void pause() {

    }
    @Override
    public void resume() {

    }
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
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
    public void restoreCompleted() {

    }
}
