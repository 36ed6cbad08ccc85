/*
 * Runs a two-player sea-battle match on one screen, with player 1's 100-cell grid on the left and
 * player 2's on the right. Touches are mapped into a 1024x600 layout and sent as a shot at
 * whichever field the static turn flags point to. A shot goes through ShootRight or ShootLeft,
 * which use ShipContains and Check_or_killed to choose KillShip, Ship_Wounded or Mimo; these mark
 * cells in the bool arrays and start animations whose end listeners give the turn back or pass it
 * on. Torpedo, bombing, radar and atomic strikes enter through static methods or flags that
 * update() picks up on a later frame. update() also watches the kill counters, records the result
 * in Data_P1vsP2 once, and leaves for the final scene five seconds after a win.
 */
package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area_left;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area_right;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_P1;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_P2;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_boom_p1vsp2;
import com.jalnoza.seabattle.objects.game_play_objs.Bomber_P1;
import com.jalnoza.seabattle.objects.game_play_objs.Bomber_P2;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel_Left;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel_right;
import com.jalnoza.seabattle.objects.game_play_objs.Pricel;
import com.jalnoza.seabattle.objects.game_play_objs.Torpedo_P1;
import com.jalnoza.seabattle.objects.game_play_objs.Torpedo_P2;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.popups.PausePopup;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;

/**
 * Acts as its own input processor; every handler returns false, so events keep flowing to the
 * processors added to the multiplexer after it, such as the back button.
 */
public class Game_Player1vsPlayer2_Scene extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Atomic_boom_p1vsp2 atomic_boom;
    private Atomic_bomber_P1 atomic_bomber_p1;
    private Atomic_area_right atomic_area_right;
    private Atomic_bomber_P2 atomic_bomber_p2;
    private Atomic_area_left atomic_area_left;
    private Pricel pricel;
    InputMultiplexer inputMultiplexer;
    private TextLabelOld textPlayer_1, textPlayer_2;
    private Sprite sArrowLeft, sArrowRight;
    private AnimatedFrame mAnimExplosion,mAnimMimo, mAnimMineExplosion,mAnimMineExplosion_duplicate;
    private AirDefInfoPopup airDefInfoPopup;

    private BonusPanel_Left bonus_panel_left;
    private BonusPanel_right bonus_panel_right;
    private AnimatedFrame mAnimBombing_1,mAnimBombing_2,mAnimBombing_3,mAnimBombing_4,mAnimBombing_5;
    private Button buttonBack;
    /**
     * Base vibration length in milliseconds: a wound vibrates for 250 and a kill for ms + 150 =
     * 400.
     */
    private int ms=250;

    /**
     * Lower-left draw positions of the running animations; x_finger and y_finger hold the finger
     * in the 1024x600 layout, with y counted from the bottom.
     */
    private float  x_explosion, y_explosion,
                   x_mimo, y_mimo,
                   x_mine_explosion, y_mine_explosion,
                   x_mine_explosion_duplicate, y_mine_explosion_duplicate,
                   x_bombing_1, y_bombing_1,
                   x_bombing_2, y_bombing_2,
                   x_bombing_3, y_bombing_3,
                   x_bombing_4, y_bombing_4,
                   x_bombing_5, y_bombing_5,
                   x_finger, y_finger;

    /**
     * Integer copy of the release point passed to the shot methods; the coordinate expression is
     * integer arithmetic, so it equals what x_finger receives.
     */
    private int     x_finger_shot,
                            y_finger_shot;

    /**
     * Each start flag makes present() draw its animation and is cleared by that animation's end
     * listener.
     */
    private boolean start_anim_explosion=false,
                            start_anim_mine_explosion=false,
                            start_anim_mine_explosion_duplicate=false,
                            start_anim_mimo=false,
                            playSoundPlane=false,
                            playSoundPlaneCrash=false;


    boolean _back=false;
    /**
     * Set by ShootRight (p1) or ShootLeft (p2) whenever a shot cell holds a ship; the atomic
     * methods clear it before striking and read it afterwards to choose the next turn. _bombing_ok
     * does the same for a bombing run, set from StartAnimExplosion.
     */
    private boolean atomic_boom_ok_p1, atomic_boom_ok_p2,_bombing_ok;
    private boolean _finger_touches=false;
    /**
     * Turn state shared through static access: shoot_right lets the left player aim at the right
     * field, shoot_left the reverse, and the Player flags only choose which arrow is drawn. A shot
     * clears its shoot flag while its animation plays, so both can be false at once; isArea makes
     * update() stop after the win checks.
     */
    public static boolean shoot_right=true,
                          shoot_left,
                          Player1_shoot_right=true,
                          Player2_shoot_left,
                          isArea;
    /**
     * One entry per ship in shipListPlayer2 or shipListPlayer1 order, true once that ship is
     * drawn: KillShip sets a sunk ship's entry and a win sets every entry of the winner's fleet.
     */
    private boolean[] boolShip2 = new boolean[10];
    private boolean[] boolShip1 = new boolean[10];
    /**
     * One entry per cell of cellsPlayer2 or cellsPlayer1, in list order, true while the cell can
     * still be shot; every kind of shot sets it false. Static so the static RandomBombing can read
     * them; Creation_of_playing_fields resets them all to true.
     */
    private static boolean[] bool2 = new boolean[100];
    private static boolean[] bool1 = new boolean[100];

    /**
     * Last ship rectangle matched by ShipContains, read by Check_or_killed and KillShip right
     * after.
     */
    private Rectangle ship = null;

    SpriteBatch batch;

    /**
     * Hit markers, one 43x43 rectangle per struck ship cell, added by StartAnimExplosion and drawn
     * every frame; mimoList holds cells drawn with the miss marker, including those cleared around
     * a sunk ship.
     */
    private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> mimoList = new ArrayList<Rectangle>();
    /**
     * The five target cells chosen by RandomBombing; StartAnimBombing_1 to _5 read entries 0 to 4
     * when they start and again in their end listeners, so the list must stay unchanged until the
     * fifth listener has run.
     */
    private static ArrayList<Rectangle> ShotList =new ArrayList<Rectangle>();
    /**
     * Right-field cells: entry i*10+j is column i and row j from the bottom, at x = 559 + 43i and
     * y = 29 + 43j, so cell 0 is (559, 29) and cell 99 is (946, 416); cellsPlayer1 has the same
     * layout starting at x = 43, 516 pixels to the left.
     */
    private static ArrayList<Rectangle> cellsPlayer2;
    private static ArrayList<Rectangle> cellsPlayer1;
    /**
     * Hand-off flags written by static entry points (RandomBombing, Check_position_torpedo) and
     * consumed by update(), which runs the resulting shots on the scene instance. x_torp and
     * y_torp hold one pending torpedo point, so a second request before the next update overwrites
     * the first.
     */
    private static boolean _StartAnimBombing=false, shoot_right_torpedo, shoot_left_torpedo;
    private static float x_torp, y_torp;
    /**
     * Field targeted by the last bombing or radar: 1 is player 1's left field, 2 is player 2's
     * right field; it also selects the turn handed out afterwards.
     */
    private static int _num;
    /**
     * Seconds since the bombing run began in update(); set back to 0 on every frame where
     * _timerBombing is false.
     */
    private float TimeBombing;
    /**
     * start_bombing_N make present() draw bomb N; once_bombing_N let each of the five bombs start
     * a single time per run, and the fifth bomb's listener sets them all back to true.
     */
    private boolean _timerBombing=false,
                    start_bombing_1=false,
                    start_bombing_2=false,
                    start_bombing_3=false,
                    start_bombing_4=false,
                    start_bombing_5=false,
                    once_bombing_1=true,
                    once_bombing_2=true,
                    once_bombing_3=true,
                    once_bombing_4=true,
                    once_bombing_5=true;

    /**
     * Ships sunk on the left (player 1's) and right (player 2's) fields; reaching 10 on one side
     * ends the match in update().
     */
    private int   number_ships_killed_left=0,
                            number_ships_killed_right=0;

    /**
     * Lets the win bookkeeping run once even though the win condition stays true on every later
     * frame; timerWin then counts timeWin toward the scene change.
     */
    private boolean     _addCoins=true,
                                timerWin=false;

    private float timeWin=0;



    /**
     * Radar sequence: start_anim_radar shows the sweep, its end listener sets timerRadar, and
     * while timerRadar is on, the ship cells found under RadarRect are drawn for 1.5 seconds.
     */
    private static boolean timerRadar=false, start_anim_radar;
    private static Rectangle RadarRect=null;
    private float TimeRadar=0;
    /**
     * Static because startAnimRadar is static; it is assigned in the constructor, so a scene must
     * exist before Start_Radar is called.
     */
    private static AnimatedFrame mAnimRadar;
    private static float x_anim_radar,y_anim_radar;
    private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
    /**
     * once_start_radar lets Find_cells_radar run only on the first frame of a radar display and is
     * reset when the display ends; once_roaring lets the bomber sound play once per bombing run.
     */
    private boolean once_start_radar=true;
    private boolean once_roaring=true;

    private PausePopup pause_popup;



    public Game_Player1vsPlayer2_Scene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        this.res = this.mg.getResources();
        this.mData = this.mg.getData();
        this.mData_P1vsP2 = this.mg.getData_P1vsP2();

        // Wiring chain: the boom gets this scene for the atomic_boom_p1/p2 callbacks, each bomber
        // gets the boom and each area its bomber; the right-hand area is paired with player 1's
        // bomber and the left-hand area with player 2's.
        atomic_boom = new Atomic_boom_p1vsp2(this.mg, this);
        atomic_bomber_p1= new Atomic_bomber_P1(this.mg, atomic_boom);
        atomic_area_right= new Atomic_area_right(this.mg,atomic_bomber_p1);
        atomic_bomber_p2= new Atomic_bomber_P2(this.mg,atomic_boom);
        atomic_area_left= new Atomic_area_left(this.mg,atomic_bomber_p2);

        batch = new SpriteBatch();

        pricel = new Pricel(this.mg);

        // Replaced a few lines below by the multiplexer, which also receives the back button added
        // in createButtons.
        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);


            // Both name labels use font 0 in the same dark blue, centred in a 394-wide box at y
            // 251, one starting at x 59 and the other at x 575.
            textPlayer_1 = new TextLabelOld(mg, Language.PLAYER_1, new Label.LabelStyle(mg.getFont(0), new Color(0,0.015686275f,0.59607846f,1)), 59,251,394, Align.center, false, 1);


        textPlayer_1.setAutoScale();

            textPlayer_2 = new TextLabelOld(mg, Language.PLAYER_2, new Label.LabelStyle(mg.getFont(0), new Color(0,0.015686275f,0.59607846f,1)), 575,251,394, Align.center, false, 1);

        textPlayer_2.setAutoScale();

        Gdx.input.setInputProcessor(inputMultiplexer);

        // The grids and bool arrays must exist before the turn logic runs;
        // Arrangement_of_ships_Player2 then shifts player 2's data so its rectangles line up with
        // cellsPlayer2.
        Creation_of_playing_fields();

        Arrangement_of_ships_Player2();

        // Both arrows use the same texture and position; the left one is rotated 180 degrees about
        // its centre so it points the other way.
        sArrowLeft = new Sprite(res.tArrowGreen);
        sArrowLeft.setOrigin(sArrowLeft.getWidth()/2, sArrowLeft.getHeight()/2);
        sArrowLeft.rotate(180);
        sArrowLeft.setPosition(res.tArrowGreen.offsetX+485,res.tArrowGreen.offsetY+180);
        sArrowRight = new Sprite(res.tArrowGreen);
        sArrowRight.setPosition(res.tArrowGreen.offsetX+485,res.tArrowGreen.offsetY+180);

        mAnimExplosion = new AnimatedFrame(res.textureAtlasBoom);
        // Hit and miss animations start with no listener here; each shot calls setAnimation again
        // with its own listener that applies the shot's result.
        mAnimExplosion.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,null);

        mAnimMimo = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimo.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,null);
        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);
        mAnimMineExplosion_duplicate = new AnimatedFrame(res.textureAtlasMineExpl);

        airDefInfoPopup = new AirDefInfoPopup(this.mg);

        // The left bonus panel drives the right-hand atomic area, so it serves player 1 attacking
        // player 2's field, and the right panel does the reverse; both share one air-defence info
        // popup.
        bonus_panel_left =new BonusPanel_Left(this.mg, atomic_area_right,this, airDefInfoPopup);
        bonus_panel_right =new BonusPanel_right(this.mg, atomic_area_left,this, airDefInfoPopup);

        mAnimBombing_1 =  new AnimatedFrame(res.tBombing);
        mAnimBombing_2 =  new AnimatedFrame(res.tBombing);
        mAnimBombing_3 =  new AnimatedFrame(res.tBombing);
        mAnimBombing_4 =  new AnimatedFrame(res.tBombing);
        mAnimBombing_5 =  new AnimatedFrame(res.tBombing);

        mAnimRadar = new AnimatedFrame(res.tAnimRadar);

        setAds();

        // the winner of the previous battle shoots first, otherwise player 1
        if(!mData_P1vsP2._winP1 && mData_P1vsP2._winP2){
            if (mData_P1vsP2._winP2) {
                shoot_right=false;
                shoot_left = true;
                Player1_shoot_right = false;
                Player2_shoot_left = true;
            }
        }else{
            shoot_right=true;
            shoot_left = false;
            Player1_shoot_right = true;
            Player2_shoot_left = false;
        }

        // Counters and win flags are cleared only after the turn is chosen, because that choice
        // reads the previous result stored in mData_P1vsP2.
        number_ships_killed_left=0;
        number_ships_killed_right=0;
        mData_P1vsP2._winP1 = false;
        mData_P1vsP2._winP2 = false;

        createButtons();

        // Yes arms the fullscreen ad and leaves for the start menu; No leaves the game as it was.
        pause_popup =new PausePopup(this.mg, new IPopup() {
            @Override
            public void onYes() {
                showFullScreenAd();
                Game_Player1vsPlayer2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * The banner shows only in classic mode with ads not removed; in every other case it is
     * hidden.
     */
    private void setAds(){
        if (mData.classic && !mData.isAdsRemoved()) {
            mg.adsResolver.setPositionBannerAd(5);
            mg.adsResolver.setVisibleBannerAd(true);
        } else {
            mg.adsResolver.setVisibleBannerAd(false);
        }
    }

    /**
     * Does not show the ad itself: it installs a listener on the leaf, so the ad appears when that
     * listener fires; callers call it right before setStartLeaf.
     */
    private void showFullScreenAd(){
        if (!mData.isAdsRemoved()) {
            mg.getLeaf().setListener(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    Game_Player1vsPlayer2_Scene.this.mg.adsResolver.showFullscreenAd("AD_FULLSCREEN_BASE_ID");
                }
            });
        }
    }

    /**
     * The back button sits at (5, 520) and opens the pause popup on release; it is added after the
     * scene, and since every scene handler returns false, the button still receives each event.
     */
    private void createButtons() {
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0,new IButtonOld() {
            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
            @Override
            public void onTouchUp() {
                pause_popup.open();
            }
        });
        inputMultiplexer.addProcessor(buttonBack);
    }

    @Override
    public void dispose() {
        // Only the sprite batch created in the constructor is released here; the textures drawn
        // come from the Resources object.
        batch.dispose();
    }

    @Override
    public void update(float dt) {

        // Ten kills on the left field means player 2 has sunk all of player 1's ships: both shoot
        // flags are cleared to stop further shots, and player 2's fleet is revealed.
        if(number_ships_killed_left==10){
            for(int i=0;i<boolShip2.length;i++)
                boolShip2[i]=true;
            shoot_left=false;
            shoot_right=false;

            if(_addCoins){
                _addCoins=false;
                if (Data._sound == 1)
                    res.sWin.play();
                timerWin=true;

                mData_P1vsP2._winP1 = false;
                mData_P1vsP2._winP2 = true;

                // Winner gets 80 points and loser 50; for example, scores of 100 for player 1 and
                // 60 for player 2 become 150 and 140.
                mData_P1vsP2.score_p2=mData_P1vsP2.score_p2+80;
                mData_P1vsP2.score_p1=mData_P1vsP2.score_p1+50;
                mData_P1vsP2.winnerP2 ++;
                mData_P1vsP2.battlesP1vsP2 ++;
            }

        }

        // Mirror case: player 2's ten ships are sunk, so player 1 wins and player 1's fleet is
        // revealed.
        if(number_ships_killed_right==10){
            for(int i=0;i<boolShip1.length;i++)
                boolShip1[i]=true;
            shoot_left=false;
            shoot_right=false;

            if(_addCoins){
                _addCoins=false;
                if (Data._sound == 1)
                    res.sWin.play();

                timerWin=true;

                mData_P1vsP2._winP1 = true;
                mData_P1vsP2._winP2 = false;

                mData_P1vsP2.score_p1=mData_P1vsP2.score_p1+80;
                mData_P1vsP2.score_p2=mData_P1vsP2.score_p2+50;
                mData_P1vsP2.winnerP1 ++;
                mData_P1vsP2.battlesP1vsP2 ++;

            }


        }

        if(timerWin)
            timeWin=timeWin+dt;

        // After 5 accumulated seconds, such as 300 frames at dt = 1/60, the ad is armed and the
        // final scene starts; timerWin is cleared so this fires once.
        if(timerWin && timeWin>=5){
            timerWin=false;
            showFullScreenAd();
            mg.setStartLeaf(MyGdxGame.SceneName.P1vsP2FinalScene, 0);
        }

        if(isArea){

            return;
        }

        // While a finger is down, its position is read again every frame from the current pointer
        // and converted to the 1024x600 layout. With svX = 0 and svW = 2048, a pointer at x 1024
        // maps to 512, and y is flipped so 0 is the bottom.
        if(_finger_touches) {
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600-(Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            if (shoot_right && !mData.classic) {
                bonus_panel_left.touchMoved(x_finger, y_finger);
            }
            if (shoot_left && !mData.classic) {
                bonus_panel_right.touchMoved(x_finger, y_finger);
            }

        }
        if(!bonus_panel_left.panel_active && !bonus_panel_right.panel_active){

            // Find_cells_radar runs on the first frame after the sweep ends, and the found cells
            // stay visible for 1.5 seconds. Then the turn flags are restored from _num: 1 enables
            // shots at the right field and 2 at the left.
            if(timerRadar && once_start_radar){
                once_start_radar=false;
                Find_cells_radar(RadarRect);
            }
            if(timerRadar)
                TimeRadar=TimeRadar+dt;

            if(timerRadar && TimeRadar>=1.5f){
                timerRadar=false;
                once_start_radar=true;
                TimeRadar=0;
                switch (_num){
                    case 1:
                        shoot_right=true;
                        Player1_shoot_right=true;
                        Player2_shoot_left=false;
                        break;
                    case 2:
                        shoot_left=true;
                        Player1_shoot_right=false;
                        Player2_shoot_left=true;
                        break;
                }
            }


            // _StartAnimBombing is set by the static RandomBombing; turning it into _timerBombing
            // here keeps the timed sequence on the instance that owns the bomb animations.
            if(_StartAnimBombing){
                _StartAnimBombing=false;
                _timerBombing=true;
            }

            if(_timerBombing)
                TimeBombing=TimeBombing+dt;
            else  TimeBombing=0;

            if(_timerBombing && once_roaring && Data._sound == 1){
                once_roaring=false;
                res.sRoaring.play();
            }

            // The five bombs start 0.15 s apart, from 1.50 s to 2.10 s into the run; each once
            // flag stops its bomb from restarting on later frames while TimeBombing keeps growing.
            if(_timerBombing && TimeBombing>1.50f && once_bombing_1){
                once_bombing_1=false;
                StartAnimBombing_1();
            }

            if(_timerBombing && TimeBombing>1.65f && once_bombing_2){
                once_bombing_2=false;
                StartAnimBombing_2();
            }

            if(_timerBombing && TimeBombing>1.80f && once_bombing_3){
                once_bombing_3=false;
                StartAnimBombing_3();
            }

            if(_timerBombing && TimeBombing>1.95f && once_bombing_4){
                once_bombing_4=false;
                StartAnimBombing_4();
            }

            if(_timerBombing && TimeBombing>2.10f && once_bombing_5){
                once_bombing_5=false;
                StartAnimBombing_5();
            }

            // Pending torpedo shots are fired here on behalf of the static Check_position_torpedo;
            // torp = true makes a miss mark the cell without animation or turn change.
            if(shoot_right_torpedo) {
                shoot_right_torpedo = false;
                ShootRight(x_torp, y_torp, false,true,false,false);
            }

            if(shoot_left_torpedo) {
                shoot_left_torpedo = false;
                ShootLeft(x_torp, y_torp, false,true,false,false);
            }

            // The crosshair follows the finger over the field being targeted and is hidden while
            // that side's atomic area is enabled.
            if(_finger_touches && shoot_right && !atomic_area_right.enable) pricel.draw(cellsPlayer2, x_finger,y_finger,true);
            if(_finger_touches && shoot_left && !atomic_area_left.enable) pricel.draw(cellsPlayer1, x_finger,y_finger,false);
        }


    }

    @Override
    public void present(float delta) {

        update(delta);

        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

        batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX+0, res.tLeaf_paper.offsetY+0);
        batch.draw(res.paperLeft, res.paperLeft.offsetX+0, res.paperLeft.offsetY+0);
        batch.draw(res.desk_mask, res.desk_mask.offsetX+0, res.desk_mask.offsetY+0);
        // The red line is stretched to the full 1024 width at the height stored in Data.yRedLine.
        batch.draw(res.red_line, res.red_line.offsetX+0, Data.yRedLine+res.red_line.offsetY, 0-res.red_line.offsetX,0-res.red_line.offsetX, 1024,res.red_line.getRegionHeight(),1,1,0);

        buttonBack.present(batch, delta);

        batch.draw(res.textureGameSceneFon, res.textureGameSceneFon.offsetX+0, res.textureGameSceneFon.offsetY+0);
        batch.draw(res.tABCD, res.tABCD.offsetX+5, res.tABCD.offsetY+27);
        batch.draw(res.tABCD, res.tABCD.offsetX+992, res.tABCD.offsetY+27);

        textPlayer_1.draw(batch, 0.15f);

        textPlayer_2.draw(batch,0.15f);
        if(Player1_shoot_right) sArrowRight.draw(batch);

        if(Player2_shoot_left) sArrowLeft.draw(batch);

        // A ship's deck count is its long side divided by the 43-pixel cell; a width of 172 gives
        // 4 and the 4-deck texture. A 43x43 ship fails the width > height test and takes the
        // vertical branch, where case 1 also draws the single-deck texture.
        for(int j=0;j<mData_P1vsP2.shipListPlayer2.size();j++){
            if(boolShip2[j]){
                float xx,yy;
                xx=mData_P1vsP2.shipListPlayer2.get(j).getX();
                yy=mData_P1vsP2.shipListPlayer2.get(j).getY();
                if(mData_P1vsP2.shipListPlayer2.get(j).getWidth()>mData_P1vsP2.shipListPlayer2.get(j).getHeight()){
                    switch ((int)(mData_P1vsP2.shipListPlayer2.get(j).getWidth()/43)){
                        case 1: batch.draw(res.texture1palubnii, xx+res.texture1palubnii.offsetX, yy+res.texture1palubnii.offsetY); break;
                        case 2: batch.draw(res.texture2gor,xx+res.texture2gor.offsetX, yy+res.texture2gor.offsetY); break;
                        case 3: batch.draw(res.texture3gor,xx+res.texture3gor.offsetX, yy+res.texture3gor.offsetY); break;
                        case 4: batch.draw(res.texture4gor,xx+res.texture4gor.offsetX, yy+res.texture4gor.offsetY); break;
                    }
                }else{
                    switch ((int)(mData_P1vsP2.shipListPlayer2.get(j).getHeight()/43)){
                        case 1: batch.draw(res.texture1palubnii, xx+res.texture1palubnii.offsetX, yy+res.texture1palubnii.offsetY); break;
                        case 2: batch.draw(res.texture2ver,xx+res.texture2ver.offsetX, yy+res.texture2ver.offsetY); break;
                        case 3: batch.draw(res.texture3ver,xx+res.texture3ver.offsetX, yy+res.texture3ver.offsetY); break;
                        case 4: batch.draw(res.texture4ver,xx+res.texture4ver.offsetX, yy+res.texture4ver.offsetY); break;
                    }
                }

            }
        }
        for(int j=0;j<mData_P1vsP2.shipListPlayer1.size();j++){
            if(boolShip1[j]){
                float xx,yy;
                xx=mData_P1vsP2.shipListPlayer1.get(j).getX();
                yy=mData_P1vsP2.shipListPlayer1.get(j).getY();
                if(mData_P1vsP2.shipListPlayer1.get(j).getWidth()>mData_P1vsP2.shipListPlayer1.get(j).getHeight()){
                    switch ((int)(mData_P1vsP2.shipListPlayer1.get(j).getWidth()/43)){
                        case 1: batch.draw(res.texture1palubnii, xx+res.texture1palubnii.offsetX, yy+res.texture1palubnii.offsetY); break;
                        case 2: batch.draw(res.texture2gor,xx+res.texture2gor.offsetX, yy+res.texture2gor.offsetY); break;
                        case 3: batch.draw(res.texture3gor,xx+res.texture3gor.offsetX, yy+res.texture3gor.offsetY); break;
                        case 4: batch.draw(res.texture4gor,xx+res.texture4gor.offsetX, yy+res.texture4gor.offsetY); break;
                    }
                }else{
                    switch ((int)(mData_P1vsP2.shipListPlayer1.get(j).getHeight()/43)){
                        case 1: batch.draw(res.texture1palubnii, xx+res.texture1palubnii.offsetX, yy+res.texture1palubnii.offsetY); break;
                        case 2: batch.draw(res.texture2ver,xx+res.texture2ver.offsetX, yy+res.texture2ver.offsetY); break;
                        case 3: batch.draw(res.texture3ver,xx+res.texture3ver.offsetX, yy+res.texture3ver.offsetY); break;
                        case 4: batch.draw(res.texture4ver,xx+res.texture4ver.offsetX, yy+res.texture4ver.offsetY); break;
                    }
                }

            }
        }
        for(int j=0;j<woundedList.size();j++)
            batch.draw(res.textureRanen,woundedList.get(j).getX()+res.textureRanen.offsetX, woundedList.get(j).getY()+res.textureRanen.offsetY);

        for(int j=0;j<mimoList.size();j++)
            batch.draw(res.textureMimo,mimoList.get(j).getX()+res.textureMimo.offsetX, mimoList.get(j).getY()+res.textureMimo.offsetY);

        // Each animation's getKeyFrame is called with delta, and only on frames where its start
        // flag is set.
        if(start_anim_explosion) batch.draw(mAnimExplosion.getKeyFrame(delta),x_explosion+mAnimExplosion.getOffsetX(), y_explosion+mAnimExplosion.getOffsetY());

        if(start_anim_mimo) batch.draw(mAnimMimo.getKeyFrame(delta),x_mimo+mAnimMimo.getOffsetX(), y_mimo+mAnimMimo.getOffsetY());

        if(start_anim_mine_explosion) batch.draw(mAnimMineExplosion.getKeyFrame(delta),x_mine_explosion+mAnimMineExplosion.getOffsetX(), y_mine_explosion+mAnimMineExplosion.getOffsetY());

        if(start_anim_mine_explosion_duplicate) batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(delta),x_mine_explosion_duplicate+mAnimMineExplosion_duplicate.getOffsetX(), y_mine_explosion_duplicate+mAnimMineExplosion_duplicate.getOffsetY());

        if(start_bombing_1) batch.draw(mAnimBombing_1.getKeyFrame(delta),x_bombing_1+mAnimBombing_1.getOffsetX(), y_bombing_1+mAnimBombing_1.getOffsetY());
        if(start_bombing_2) batch.draw(mAnimBombing_2.getKeyFrame(delta),x_bombing_2+mAnimBombing_2.getOffsetX(), y_bombing_2+mAnimBombing_2.getOffsetY());
        if(start_bombing_3) batch.draw(mAnimBombing_3.getKeyFrame(delta),x_bombing_3+mAnimBombing_3.getOffsetX(), y_bombing_3+mAnimBombing_3.getOffsetY());
        if(start_bombing_4) batch.draw(mAnimBombing_4.getKeyFrame(delta),x_bombing_4+mAnimBombing_4.getOffsetX(), y_bombing_4+mAnimBombing_4.getOffsetY());
        if(start_bombing_5) batch.draw(mAnimBombing_5.getKeyFrame(delta),x_bombing_5+mAnimBombing_5.getOffsetX(), y_bombing_5+mAnimBombing_5.getOffsetY());

        // Radar results are drawn only during the 1.5-second display that follows the sweep.
        if(timerRadar)
            for(int j=0;j<RadarList.size();j++)
                batch.draw(res.textureCell,RadarList.get(j).getX()+res.textureCell.offsetX, RadarList.get(j).getY()+res.textureCell.offsetY);

        if(start_anim_radar){
            batch.draw(res.tRadarGreen,x_anim_radar+res.tRadarGreen.offsetX, y_anim_radar+res.tRadarGreen.offsetY);
            batch.draw(mAnimRadar.getKeyFrame(delta),x_anim_radar+mAnimRadar.getOffsetX(), y_anim_radar+mAnimRadar.getOffsetY());
        }

        // Bonus panels are drawn beneath the bomber and atomic objects when exactly one bomber is
        // active, above them when none is, and not at all when both are.
        if(!mData.classic){
            if( ( Atomic_bomber_P1.active && !Atomic_bomber_P2.active) || ( !Atomic_bomber_P1.active && Atomic_bomber_P2.active) ){
                bonus_panel_left.present(batch, delta, mg.getCamera());
                bonus_panel_right.present(batch,delta, mg.getCamera());
            }
        }

        pricel.present(batch,delta);
        atomic_area_right.present(batch,delta);
        atomic_bomber_p1.present(batch,delta);
        atomic_area_left.present(batch,delta);
        atomic_bomber_p2.present(batch,delta);
        atomic_boom.present(batch, delta);

        if(!mData.classic){
        if(!Atomic_bomber_P1.active && !Atomic_bomber_P2.active){
            bonus_panel_left.present(batch, delta, mg.getCamera());
            bonus_panel_right.present(batch,delta, mg.getCamera());
       }
        }

        pause_popup.present(batch, delta, mg.getCamera());

        airDefInfoPopup.present(batch, delta, mg.getCamera());

        batch.end();

    }

    /**
     * The Android back key and the Q key open the pause popup; returning false lets other
     * processors see the key as well.
     */
    @Override
    public boolean keyDown(int keycode) {


        if(keycode == Input.Keys.BACK || keycode == Input.Keys.Q) pause_popup.open();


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
    if(Atomic_bomber_P1.active || Atomic_bomber_P2.active) return false;
        _finger_touches=true;
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600-(Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        if(shoot_right) {
            if(!mData.classic) atomic_area_right.touchDown(x_finger,y_finger);
            bonus_panel_left.touchDown(x_finger, y_finger);
        }

        if(shoot_left) {
                if(!mData.classic)  atomic_area_left.touchDown(x_finger,y_finger);
                bonus_panel_right.touchDown(x_finger, y_finger);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if(Atomic_bomber_P1.active || Atomic_bomber_P2.active) return false;

        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600-(Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        x_finger_shot = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger_shot = 600-(Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        _finger_touches=false;

        if(shoot_right){
        if(!mData.classic)  bonus_panel_left.touchUp(x_finger, y_finger);
        }
        if(shoot_left){
        if(!mData.classic)   bonus_panel_right.touchUp(x_finger, y_finger);}

        if( !bonus_panel_left.panel_active && !bonus_panel_right.panel_active && !isArea ) {
            if(!atomic_area_right.enable && !atomic_area_left.enable ) {
                if(shoot_right) ShootRight(x_finger_shot, y_finger_shot,false,false,false,false);
                if(shoot_left)  ShootLeft (x_finger_shot, y_finger_shot,false,false,false,false);
            }
            if(shoot_right)
            if(!mData.classic)   atomic_area_right.touchUp(x_finger, y_finger);
            if(shoot_left)
            if(!mData.classic)   atomic_area_left.touchUp(x_finger, y_finger);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600-(Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        atomic_area_right.touchDragged(x_finger, y_finger);
        atomic_area_left.touchDragged(x_finger, y_finger);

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

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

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




    /**
     * Resolves a shot at player 2's field. The flags say what fired it: mine is a strike back from
     * a mine on the other field, and torp, bombing and atomic are the bonus weapons. Only a cell
     * that is still unshot counts. A plain shot clears shoot_right at once, so touches are ignored
     * until an animation listener hands the turn back.
     */
    private void ShootRight(float x, float y,boolean mine, boolean torp,boolean bombing, boolean atomic) {
        boolean none_are_found = true;
        int _i = 0;

        for (Rectangle cells : cellsPlayer2) {
            if (cells.contains(x, y)) {
                if (bool2[_i]) {
                    if(!mine) shoot_right = false;
                    none_are_found = false;
                    // The test point sits 10 pixels inside the cell rather than on an edge shared
                    // with a neighbour; ShipContains stores the matched rectangle in ship, which
                    // the kill check and KillShip read next.
                    if (ShipContains(cells.getX() + 10, cells.getY() + 10, mData_P1vsP2.shipListPlayer2)) {
                        if (Check_or_killed(cellsPlayer2, ship, bool2)) {
                            KillShip(2, cells.getX(), cells.getY(), ship,mine,torp,bombing,atomic);
                            atomic_boom_ok_p1 = true;
                        } else {
                            Ship_Wounded(2, cells.getX(), cells.getY(),mine,torp,bombing,atomic);
                            atomic_boom_ok_p1 = true;
                        }
                    } else {
                        if(mine || torp || bombing || atomic)Mimo(2, cells.getX(), cells.getY(),mine,torp,bombing,atomic);
                        else {
                            // a mine hit on this field strikes back at the same cell of the other field
                            if (Check_mine(mData_P1vsP2.minesListPlayer2, cells.getX() + 10, cells.getY() + 10)) {
                                // Same column and row on the left field, found by subtracting the
                                // 516-pixel gap between the grids: a cell at x 602 gives test
                                // point 612, and 612 - 516 = 96 falls in the left cell at x 86.
                                ShootLeft(cells.getX() + 10 - 516, cells.getY() + 10, true, false, false, false);
                                // The second animation plays on the mine's own cell; its listener
                                // marks that cell and passes the turn to player 2.
                                Start_anim_mine_explosion_duplicate(cells.getX(), cells.getY(), 2);
                            } else
                                Mimo(2, cells.getX(), cells.getY(),mine,torp,bombing,atomic);
                        }
                    }
                }
            }
            _i++;
        }
        // A mine strike landing on an already-shot cell still shows the mine explosion there, with
        // no state change.
        if (none_are_found){
            if(mine) for (Rectangle cells : cellsPlayer2) {
                if (cells.contains(x, y)) Start_anim_mine_explosion(cells.getX(), cells.getY());
            }
        }

    }

    /**
     * Mirror of ShootRight for player 1's field, using cellsPlayer1, bool1, shipListPlayer1 and
     * minesListPlayer1 and clearing shoot_left instead.
     */
    private void ShootLeft(float x, float y,boolean mine, boolean torp,boolean bombing, boolean atomic) {
        boolean none_are_found = true;
        int _j = 0;
        for (Rectangle cells : cellsPlayer1) {
            if (cells.contains(x, y)) {
                if (bool1[_j]) {
                    if(!mine) shoot_left = false;
                    none_are_found = false;
                    if (ShipContains(cells.getX() + 10, cells.getY() + 10, mData_P1vsP2.shipListPlayer1)) {

                        if (Check_or_killed(cellsPlayer1, ship, bool1)) {
                            KillShip(1, cells.getX(), cells.getY(), ship,mine,torp,bombing,atomic);
                            atomic_boom_ok_p2 = true;
                        } else {
                            Ship_Wounded(1, cells.getX(), cells.getY(),mine,torp,bombing,atomic);
                            atomic_boom_ok_p2 = true;
                        }
                    } else {
                        if(mine || torp || bombing || atomic) Mimo(1, cells.getX(), cells.getY(),mine,torp,bombing,atomic);
                        else {
                            if (Check_mine(mData_P1vsP2.minesListPlayer1, cells.getX() + 10, cells.getY() + 10)) {
                                // A mine on the left field strikes the same column and row on the
                                // right field, 516 pixels over.
                                ShootRight(516 + (cells.getX() + 10), cells.getY() + 10, true, false, false, false);
                                Start_anim_mine_explosion_duplicate(cells.getX(), cells.getY(), 1);
                            } else
                                Mimo(1, cells.getX(), cells.getY(),mine,torp,bombing,atomic);
                        }
                    }
                }
            }
            _j++;
        }
        if (none_are_found)
            if(mine) for (Rectangle cells : cellsPlayer1) {
                if (cells.contains(x, y)) Start_anim_mine_explosion(cells.getX(), cells.getY());
            }
    }

    /**
     * Returns whether any ship covers the point and leaves the last covering rectangle in the ship
     * field; when nothing matches, ship keeps its earlier value.
     */
    private boolean ShipContains(float x, float y, ArrayList<Rectangle> list) {
        boolean contains = false;
        for (Rectangle ships : list)
            if (ships.contains(x, y)) {
                contains = true;
                ship = ships;
        }
        return contains;
    }

    /**
     * Counts the ship's cells that are still unshot. It runs before the current cell is marked, so
     * a count of 1 means the hit cell is the last one: a 3-deck ship with two cells already hit
     * gives 1 and is sunk, while an untouched one gives 3 and is only wounded.
     */
    private boolean Check_or_killed(ArrayList<Rectangle> list,Rectangle Ship,boolean[] bool) {
        int _i=0;
        int counter=0;
        for (Rectangle cells : list){
            if (Ship.contains(cells.getX()+10, cells.getY()+10) && bool[_i]) counter++;
            _i++;
        }
        return counter==1;
    }

    /**
     * krestik picks the field, 1 for player 1's left field and 2 for player 2's right. The
     * surrounding rectangle that encloses the sunk ship marks every cell in it as shot, so
     * neighbours can no longer be targeted and show as misses. The around list must hold such a
     * rectangle for every ship, since around is used directly.
     */
    private void KillShip(int krestik,float x, float y, Rectangle ship,boolean mine, boolean torp,boolean bombing, boolean atomic) {
        Rectangle around = null;
        int _k=0;
        switch (krestik) {
            case 1:
                number_ships_killed_left++;
                for(Rectangle around_ships: mData_P1vsP2.aroundListPlayer1){
                    if (around_ships.contains(ship))around=around_ships;
                }

                int _n=0;
                for (Rectangle cells : cellsPlayer1) {
                    if (cells.contains(x + 10, y + 10))   bool1[_n] = false;
                    if (around.contains(cells.getX()+10, cells.getY()+10)){
                        bool1[_n] = false;
                        if(!ship.contains(cells.getX()+10, cells.getY()+10)) mimoList.add(cells);
                    }
                    _n++;
                }
                // Reveals the sunk ship by flagging the fleet entry that covers the hit point; _k
                // walks the fleet list in step with boolShip.
                for(Rectangle ships: mData_P1vsP2.shipListPlayer1){
                    if (ships.contains(x+10, y+10)) boolShip1[_k]=true;
                    _k++;
                }
                break;
            case 2:
                number_ships_killed_right++;
                for(Rectangle around_ships: mData_P1vsP2.aroundListPlayer2){
                    if (around_ships.contains(ship))around=around_ships;
                }

                int _m=0;
                for (Rectangle cells : cellsPlayer2) {
                    if (cells.contains(x + 10, y + 10))   bool2[_m] = false;
                    if (around.contains(cells.getX()+10, cells.getY()+10)){
                        bool2[_m] = false;
                        if(!ship.contains(cells.getX()+10, cells.getY()+10)) mimoList.add(cells);
                    }
                    _m++;
                }

                for(Rectangle ships: mData_P1vsP2.shipListPlayer2){
                    if (ships.contains(x+10, y+10)) boolShip2[_k]=true;
                    _k++;
                }

                break;
        }
        // Bombing and atomic kills make no kill sound here, and atomic kills do not vibrate.
        if (Data._sound == 1 && !bombing && !atomic) res.sUbit.play();
        if(mData._vibro == 1  && !atomic) Gdx.input.vibrate(ms+150);
        StartAnimExplosion(x, y,krestik,mine,torp,bombing,atomic);
    }

    /**
     * Marks only the hit cell as shot; the hit marker and explosion come from StartAnimExplosion,
     * and the vibration is the shorter ms = 250.
     */
    private void Ship_Wounded(int krestik,float x, float y,boolean mine, boolean torp,boolean bombing, boolean atomic) {
        int _l=0;
        switch (krestik) {
            case 1:
                for (Rectangle cells : cellsPlayer1) {
                    if (cells.contains(x + 10, y + 10))   bool1[_l] = false;
                    _l++;
                }
                break;
            case 2:
                for (Rectangle cells : cellsPlayer2) {
                    if (cells.contains(x + 10, y + 10))   bool2[_l] = false;
                    _l++;
                }
                break;
        }
        if (Data._sound == 1 && !bombing && !atomic) res.sRanen.play();
        if(mData._vibro == 1  && !atomic) Gdx.input.vibrate(ms);
        StartAnimExplosion(x, y,krestik,mine,torp,bombing,atomic);
    }

    /**
     * Handles a miss on the field given by krestik. Bombing and atomic misses mark the cell at
     * once with no animation or turn change, since their callers settle the turn. A plain miss
     * animates, and its listener marks the cell and passes the turn. A torpedo miss marks the cell
     * at once, and a mine-strike miss marks it when the mine explosion ends.
     */
    private void Mimo(final int krestik, float x, float y, boolean mine, final boolean torp,boolean bombing, boolean atomic) {
        if(bombing||atomic){
            int _i=0;
            switch (krestik){
                case 1:
                    for (Rectangle cells : cellsPlayer1) {
                        if (cells.contains(x + 10, y + 10)) {
                            bool1[_i] = false;
                            mimoList.add(cells); }
                        _i++;}
                    break;
                case 2:
                    for (Rectangle cells : cellsPlayer2) {
                        if (cells.contains(x + 10, y + 10)) {
                            bool2[_i] = false;
                            mimoList.add(cells); }
                        _i++;}
                    break;
            }
            return;
        }

        if(!mine) {
            x_mimo = x;
            y_mimo = y;

            if(!torp){
            start_anim_mimo=true;
                if (Data._sound == 1 && !mine) res.sMimo.play();
                // The cell is marked only when the animation ends, so until then it still counts
                // as unshot in the bool array; a miss on field 1 gives the turn to player 1, and a
                // miss on field 2 to player 2.
                mAnimMimo.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {

                        start_anim_mimo=false;
                        int _i=0;
                        switch (krestik){
                            case 1:
                                Game_Player1vsPlayer2_Scene.Player1_shoot_right=true;
                                Game_Player1vsPlayer2_Scene.Player2_shoot_left=false;
                                for (Rectangle cells : cellsPlayer1) {
                                    if (cells.contains(x + 10, y + 10)) {
                                        bool1[_i] = false;
                                        mimoList.add(cells); }
                                    _i++;}
                                shoot_right=true;
                                break;
                            case 2:
                                Game_Player1vsPlayer2_Scene.Player1_shoot_right=false;
                                Game_Player1vsPlayer2_Scene.Player2_shoot_left=true;
                                for (Rectangle cells : cellsPlayer2) {
                                    if (cells.contains(x + 10, y + 10)) {
                                        bool2[_i] = false;
                                        mimoList.add(cells); }
                                    _i++;}
                                shoot_left=true;
                                break;
                        }
                    }
                });}else{
                int _i=0;
                    switch (krestik){
                        case 1:
                            for (Rectangle cells : cellsPlayer1) {
                                if (cells.contains(x + 10, y + 10)) {
                                    bool1[_i] = false;
                                    mimoList.add(cells); }
                                _i++;}
                            break;
                        case 2:
                            for (Rectangle cells : cellsPlayer2) {
                                if (cells.contains(x + 10, y + 10)) {
                                    bool2[_i] = false;
                                    mimoList.add(cells); }
                                _i++;}
                            break;
                    }
            }
        }else{
            x_mine_explosion = x;
            y_mine_explosion = y;
            start_anim_mine_explosion=true;
            mAnimMineExplosion.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    start_anim_mine_explosion=false;
                    int _i=0;
                    switch (krestik){
                        case 1:
                            for (Rectangle cells : cellsPlayer1) {
                                if (cells.contains(x + 10, y+10)) {
                                    bool1[_i] = false;
                                    mimoList.add(cells); }
                                _i++;}
                            break;
                        case 2:
                            for (Rectangle cells : cellsPlayer2) {
                                if (cells.contains(x + 10, y+10)) {
                                    bool2[_i] = false;
                                    mimoList.add(cells); }
                                _i++;}
                            break;
                    }

                }
            });
        }
    }

    /**
     * Adds the hit marker for every hit, then branches. Atomic hits stop there, bombing hits set
     * _bombing_ok for the fifth bomb's listener, and mine strikes show the mine explosion. Plain
     * and torpedo hits play the explosion one cell down and left of the hit cell, and its listener
     * gives the shooter another turn: krestik 1 re-enables shoot_left and 2 re-enables
     * shoot_right.
     */
    private void StartAnimExplosion(float x, float y, final int krestik, boolean mine, final boolean torp,boolean bombing,boolean atomic) {
        woundedList.add(new Rectangle(x,y,43,43));

        if(atomic) return;

        if(bombing){
            _bombing_ok=true;
            return;
        }

        if(!mine) {
            x_explosion = x-43;
            y_explosion = y-43;
            start_anim_explosion=true;

            // For a torpedo hit, the torpedo_go flag of Torpedo_P2 is cleared when field 1 is
            // struck and that of Torpedo_P1 when field 2 is struck.
            if(torp)
                switch (krestik){
                    case 1: Torpedo_P2.torpedo_go = false; break;
                    case 2: Torpedo_P1.torpedo_go = false; break;
                }

            mAnimExplosion.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    start_anim_explosion=false;
                    switch (krestik){
                        case 1:
                            shoot_left=true;
                            if(torp)   Torpedo_P1.torpedo_go = false;
                            break;
                        case 2:
                            shoot_right=true;
                            break;
                    }
                }
            });
        } else Start_anim_mine_explosion(x,y);
    }

    /**
     * Visual only: shows the mine explosion at the given cell and hides it when the animation
     * ends, leaving cells and turns alone.
     */
    private void Start_anim_mine_explosion(float x_mine_explosion, float y_mine_explosion){
        this.x_mine_explosion = x_mine_explosion;
        this.y_mine_explosion = y_mine_explosion;
        start_anim_mine_explosion = true;
        mAnimMineExplosion.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_mine_explosion=false;

            }
        });

    }

    /**
     * Shown on the cell that held the mine, with its sound played here. Its listener marks that
     * cell as shot and gives the turn to the owner of the mined field; krestik 2 hands it to
     * player 2 through shoot_left.
     */
    private void Start_anim_mine_explosion_duplicate(float x, float y,final int krestik){
        x_mine_explosion_duplicate = x;
        y_mine_explosion_duplicate = y;
        start_anim_mine_explosion_duplicate = true;
        if (Data._sound == 1) res.sMineExplosion.play();
        mAnimMineExplosion_duplicate.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_mine_explosion_duplicate=false;
                int _i=0;
                switch (krestik){
                    case 1:
                        Game_Player1vsPlayer2_Scene.Player1_shoot_right=true;
                        Game_Player1vsPlayer2_Scene.Player2_shoot_left=false;
                        for (Rectangle cells1 : cellsPlayer1) {
                            if (cells1.contains(x + 10, y + 10)) {
                                bool1[_i] = false;
                                mimoList.add(cells1); }
                            _i++;}
                        shoot_right=true;
                        break;
                    case 2:
                        Game_Player1vsPlayer2_Scene.Player1_shoot_right=false;
                        Game_Player1vsPlayer2_Scene.Player2_shoot_left=true;
                        for (Rectangle cells2 : cellsPlayer2) {
                            if (cells2.contains(x + 10, y + 10)) {
                                bool2[_i] = false;
                                mimoList.add(cells2); }
                            _i++;}
                        shoot_left=true;
                        break;
                }
            }
        });

    }

    /**
     * True when any mine rectangle covers the point; the scan does not stop at the first match.
     */
    private boolean Check_mine(ArrayList<Rectangle> list, float x, float y) {
        boolean contains = false;
        for (Rectangle ships : list)
        if (ships.contains(x, y)) contains = true;
        return contains;
    }

    /**
     * Resets every cell to unshot and every ship to hidden, then builds both 10x10 grids of
     * 43-pixel cells column by column. y starts at -14 and is raised by 43 before each cell, so
     * rows sit at y = 29 through 416.
     */
    private void Creation_of_playing_fields() {
        for(int i=0;i<bool1.length;i++)
            bool1[i]=true;

        for(int i=0;i<10;i++)
            boolShip1[i]=false;

        for(int i=0;i<bool2.length;i++)
            bool2[i]=true;

        for(int i=0;i<10;i++)
            boolShip2[i]=false;


        cellsPlayer2 = new ArrayList<Rectangle>();
        float x=559,y=-14;
        for(int i=0; i<10;i++){
            for(int j = 0; j < 10; j++) {
                y=y+43;
                Rectangle cellsPlayer2_ = new Rectangle(x, y, 43, 43);
                cellsPlayer2.add(cellsPlayer2_);
            }
            y=-14;
            x=x+43;
        }


        cellsPlayer1 = new ArrayList<Rectangle>();
        float x1=43,y1=-14;
        for(int i=0; i<10;i++){
            for(int j = 0; j < 10; j++) {
                y1=y1+43;
                Rectangle cellsPlayer1_ = new Rectangle(x1, y1, 43, 43);
                cellsPlayer1.add(cellsPlayer1_);
            }
            y1=-14;
            x1=x1+43;
        }
    }

    // moves player 2's ships, surroundings and mines onto the right-hand field
    private void Arrangement_of_ships_Player2() {

        // The rectangles are changed in place in Data_P1vsP2, so each call moves them another 516
        // pixels; 516 is the gap between the grids' left edges, 559 - 43.
        for (Rectangle Ships : mData_P1vsP2.shipListPlayer2)
            Ships.set(Ships.getX()+516, Ships.getY(), Ships.getWidth(), Ships.getHeight());

        for (Rectangle Ships : mData_P1vsP2.aroundListPlayer2)
            Ships.set(Ships.getX()+516, Ships.getY(), Ships.getWidth(), Ships.getHeight());

        for (Rectangle Ships : mData_P1vsP2.minesListPlayer2)
            Ships.set(Ships.getX()+516, Ships.getY(), Ships.getWidth(), Ships.getHeight());

    }

    /**
     * Tells whether a plane at this height is downed by one of the player's air-defence lines,
     * matching when the height equals a line's y or y + 43, compared exactly as floats. Only the
     * last matching line is removed, so each line downs one plane: with lines at 72 and 115 and a
     * plane at 115, both match and the line at 115 goes.
     */
    public static boolean Check_or_plane_crash(int player, float y_plane_position) {
        boolean check_ocr_plane=false;
        int index=-1, i=0;

        switch (player){
            case 1:
                for (Float yLinePosition : Data_P1vsP2.yLineOfDefenseList_P1) {
                    if(y_plane_position == yLinePosition ||  y_plane_position == yLinePosition+43){
                        check_ocr_plane = true;
                        index=i;
                    }
                    i++;
                }
                if(index!=-1) Data_P1vsP2.yLineOfDefenseList_P1.remove(index);
                break;
            case 2:
                for (Float yLinePosition : Data_P1vsP2.yLineOfDefenseList_P2) {
                    if(y_plane_position == yLinePosition ||  y_plane_position == yLinePosition+43){
                        check_ocr_plane = true;
                        index=i;
                    }
                    i++;
                }
                if(index!=-1) Data_P1vsP2.yLineOfDefenseList_P2.remove(index);
                break;
        }

        return check_ocr_plane;
    }

    /**
     * Queues a torpedo shot for the next update(): player 1 fires through ShootLeft at the left
     * field and player 2 through ShootRight at the right, at the given point.
     */
    public static void Check_position_torpedo(int player, float x,float y){
        switch (player){
            case 1: shoot_left_torpedo = true; x_torp=x; y_torp=y; break;
            case 2: shoot_right_torpedo = true; x_torp=x; y_torp=y; break;
        }
    }

    /**
     * Fills ShotList with exactly five target cells inside rect on the field given by num (1 left,
     * 2 right), preferring unshot cells. With exactly five unshot cells all are taken; with more,
     * five are drawn at random without repeats. With fewer, the gap is filled with random
     * already-shot cells, so 3 unshot cells in a 3x3 rect get 2 of the 6 shot ones. The rect must
     * cover at least five cells for that fill to work.
     */
    public static void RandomBombing(int num, Rectangle rect) {
        ArrayList<Rectangle> cellsCanBomb = new ArrayList<Rectangle>();
        ArrayList<Rectangle> cellsCanNotBomb = new ArrayList<Rectangle>();
        ShotList.clear();
        _num = num;
        int _i=0;

        switch (num) {
            case 1:
                _i = 0;
                for (Rectangle cells1 : cellsPlayer1) {
                    if (rect.contains(cells1.getX() + 10, cells1.getY() + 10) && bool1[_i]) {
                        cellsCanBomb.add(cells1);
                    }
                    _i++;
                }

                _i = 0;
                for (Rectangle cells1 : cellsPlayer1) {
                    if (rect.contains(cells1.getX() + 10, cells1.getY() + 10) && !bool1[_i]) {
                        cellsCanNotBomb.add(cells1);
                    }
                    _i++;
                }
                break;


            case 2:
                _i = 0;
                for (Rectangle cells2 : cellsPlayer2) {
                    if (rect.contains(cells2.getX() + 10, cells2.getY() + 10) && bool2[_i]) {
                        cellsCanBomb.add(cells2);
                    }
                    _i++;
                }
                _i = 0;
                for (Rectangle cells2 : cellsPlayer2) {
                    if (rect.contains(cells2.getX() + 10, cells2.getY() + 10) && !bool2[_i]) {
                        cellsCanNotBomb.add(cells2);
                    }
                    _i++;
                }
                break;

        }

        int size = cellsCanBomb.size();
        if (size == 5) {
            for (Rectangle can_bomb : cellsCanBomb)  ShotList.add(can_bomb);
        }
        if (size < 5) {
            for (int i = 0; i < 5 - size; i++) {
                int rand = (int) (Math.random() * cellsCanNotBomb.size());
                cellsCanBomb.add(cellsCanNotBomb.get(rand));
                cellsCanNotBomb.remove(rand);
            }
            for (Rectangle can_bomb : cellsCanBomb)  ShotList.add(can_bomb);
        }
        if(size > 5) {
            for (int i = 0; i < 5 ; i++) {
                int rand = (int) (Math.random() * cellsCanBomb.size());
                ShotList.add(cellsCanBomb.get(rand));
                cellsCanBomb.remove(rand);
            }
        }
        _StartAnimBombing=true;
    }

    /**
     * Places the first bomb one cell down and left of ShotList entry 0; its listener then fires
     * the bombing shot at that cell. Bombs two to four follow the same pattern with entries 1 to 3
     * and their own sounds.
     */
    private void StartAnimBombing_1() {
        x_bombing_1=ShotList.get(0).getX()-43;
        y_bombing_1=ShotList.get(0).getY()-43;
        start_bombing_1=true;
        if (Data._sound == 1) res.sBombing_1.play();
        mAnimBombing_1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_1=false;
                Check_Bombing(ShotList.get(0).getX(),ShotList.get(0).getY());
            }
        });
    }

    private void StartAnimBombing_2() {
        x_bombing_2=ShotList.get(1).getX()-43;
        y_bombing_2=ShotList.get(1).getY()-43;
        start_bombing_2=true;
        if (Data._sound == 1) res.sBombing_2.play();
        mAnimBombing_2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_2=false;
                Check_Bombing(ShotList.get(1).getX(),ShotList.get(1).getY());
            }
        });
    }

    private void StartAnimBombing_3() {
        x_bombing_3=ShotList.get(2).getX()-43;
        y_bombing_3=ShotList.get(2).getY()-43;
        start_bombing_3=true;
        if (Data._sound == 1) res.sBombing_3.play();
        mAnimBombing_3.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_3=false;
                Check_Bombing(ShotList.get(2).getX(),ShotList.get(2).getY());}
        });
    }

    private void StartAnimBombing_4() {
        x_bombing_4=ShotList.get(3).getX()-43;
        y_bombing_4=ShotList.get(3).getY()-43;
        start_bombing_4=true;
        if (Data._sound == 1) res.sBombing_4.play();
        mAnimBombing_4.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_4=false;
                Check_Bombing(ShotList.get(3).getX(),ShotList.get(3).getY());}
        });
    }

    /**
     * The last bomb also closes the run: it resets the once flags and the timer, then fires its
     * shot before the turn is decided, so a hit on this fifth cell still counts in _bombing_ok.
     */
    private void StartAnimBombing_5() {
        x_bombing_5=ShotList.get(4).getX()-43;
        y_bombing_5=ShotList.get(4).getY()-43;
        start_bombing_5=true;
        if (Data._sound == 1) res.sBombing_5.play();
        mAnimBombing_5.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                once_bombing_1=true;
                once_bombing_2=true;
                once_bombing_3=true;
                once_bombing_4=true;
                once_bombing_5=true;
                start_bombing_5=false;
                _timerBombing=false;
                Check_Bombing(ShotList.get(4).getX(),ShotList.get(4).getY());
                // A hit anywhere in the run keeps the turn with the bombing player. _num 1 bombed
                // player 1's field, so a hit gives the turn to player 2 (shoot_left) and a miss
                // gives it to player 1; _num 2 works the other way round.
                if (_bombing_ok) {
                    switch (_num) {
                        case 1:
                            Bomber_P2.one = true;
                            shoot_left = true;
                            shoot_right = false;
                            Player2_shoot_left = true;
                            Player1_shoot_right = false;
                            break;
                        case 2:
                            Bomber_P1.one = true;
                            shoot_left = false;
                            shoot_right = true;
                            Player2_shoot_left = false;
                            Player1_shoot_right = true;
                            break;
                    }
                }else{
                    switch (_num) {
                        case 2:
                            Bomber_P1.one = true;
                            shoot_left = true;
                            shoot_right = false;
                            Player2_shoot_left = true;
                            Player1_shoot_right = false;
                            break;
                        case 1:
                            Bomber_P2.one = true;
                            shoot_left = false;
                            shoot_right = true;
                            Player2_shoot_left = false;
                            Player1_shoot_right = true;
                            break;
                    }
                }
                // Cleared after use so the next run starts with no hit recorded; once_roaring lets
                // the next run's sound play.
                _bombing_ok=false;
                once_roaring=true;
            }
        });
    }

    /**
     * Turns a chosen cell's corner into a shot 10 pixels inside it, on the field selected by _num,
     * flagged as bombing so sounds, animations and turn changes are left to the bombing run.
     */
    private void Check_Bombing(float x, float y) {

        switch(_num){
            case 1:
                ShootLeft (x+10, y+10,false,false,true,false);
                break;
            case 2:
                ShootRight(x+10, y+10,false,false,true,false);
                break;
        }
    }

    /**
     * Starts a radar sweep over the 3x3 block whose lower-left corner is (x, y), 129 = 3 * 43
     * pixels square; the sweep graphic is drawn 5 pixels lower and further left. _num 1 scans
     * player 1's field and 2 scans player 2's.
     */
    public static void Start_Radar(int num,float x,float y) {
        _num=num;
        startAnimRadar(x-5, y-5);
        RadarRect=new Rectangle(x, y, 129, 129);
    }

    /**
     * Collects the unshot cells inside rect that hold part of a ship; cells already hit are left
     * out, so only hidden ship parts are shown.
     */
    private void Find_cells_radar(Rectangle rect){
        RadarList.clear();
        int _i=0;
        switch (_num){
            case 1:
                for (Rectangle cells1 : cellsPlayer1) {
                if (rect.contains(cells1.getX() + 10, cells1.getY() + 10) && bool1[_i]) {
                    for (Rectangle ships1 : mData_P1vsP2.shipListPlayer1) {
                        if (ships1.contains(cells1.getX() + 10, cells1.getY() + 10))
                            RadarList.add(cells1);
                    }
                }
                _i++;
            }
                break;
            case 2:
                for (Rectangle cells2 : cellsPlayer2) {
                    if (rect.contains(cells2.getX() + 10, cells2.getY() + 10) && bool2[_i]) {
                        for (Rectangle ships2 : mData_P1vsP2.shipListPlayer2) {
                            if (ships2.contains(cells2.getX() + 10, cells2.getY() + 10))
                                RadarList.add(cells2);
                         }
                }
                _i++;
            }
                break;
        }

    }

    /**
     * Static so that Start_Radar can call it; the listener switches from the sweep to the
     * 1.5-second result display by setting timerRadar, which update() picks up.
     */
    private static void startAnimRadar(float x, float y){
        if (Data._sound == 1)Resources.sRadar.play();
        x_anim_radar=x;
        y_anim_radar=y;
        mAnimRadar.setAnimation(14, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
            @Override

            public void OnEndAnimation() {

                start_anim_radar=false;
                timerRadar=true;
            }
        });
        start_anim_radar=true;
    }

    /**
     * Player 1's atomic strike: every cell of player 2's field whose test point lies in rect is
     * shot with atomic = true. With _a set, the same area of player 1's own field is hit too and
     * the turn passes to player 2. Otherwise player 1 keeps the turn only if a struck cell held a
     * ship.
     */
    public  void atomic_boom_p1(Rectangle rect, boolean _a) {

        // Cleared first so that only ships hit by this strike count; ShootRight sets it on each
        // ship cell it hits.
        atomic_boom_ok_p1=false;
        for (Rectangle cells : cellsPlayer2)
            if (rect.contains(cells.getX() + 10, cells.getY() + 10) )
                ShootRight(cells.getX() + 10, cells.getY() + 10,false,false,false,true);

        if(_a) {
            for (Rectangle cells : cellsPlayer1)
                if (rect.contains(cells.getX() + 10, cells.getY() + 10) )
                    ShootLeft(cells.getX() + 10, cells.getY() + 10,false,false,false,true);
            shoot_left=true;
            shoot_right=false;
            Player2_shoot_left=true;
            Player1_shoot_right=false;
        }else{
            if(atomic_boom_ok_p1){
                shoot_left=false;
                shoot_right=true;
                Player2_shoot_left=false;
                Player1_shoot_right=true;
            }else{
                shoot_left=true;
                shoot_right=false;
                Player2_shoot_left=true;
                Player1_shoot_right=false;
            }

        }
        atomic_boom_ok_p1=false;
    }

    /**
     * Mirror of atomic_boom_p1 for player 2 striking player 1's field; it also sets
     * atomic_boom.p1_shot, which atomic_boom_p1 does not.
     */
    public void atomic_boom_p2(Rectangle rect,boolean _a) {

        atomic_boom_ok_p2=false;

        for (Rectangle cells : cellsPlayer1)
            if (rect.contains(cells.getX() + 10, cells.getY() + 10) )
                ShootLeft(cells.getX() + 10, cells.getY() + 10,false,false,false,true);

        if(_a) {
            for (Rectangle cells : cellsPlayer2)
                if (rect.contains(cells.getX() + 10, cells.getY() + 10))
                    ShootRight(cells.getX() + 10, cells.getY() + 10,false,false,false,true);
            shoot_left=false;
            shoot_right=true;
            Player2_shoot_left=false;
            Player1_shoot_right=true;
        }else {
            if (atomic_boom_ok_p2) {
                shoot_left = true;
                shoot_right = false;
                Player2_shoot_left = true;
                Player1_shoot_right = false;
            } else {
                shoot_left = false;
                shoot_right = true;
                Player2_shoot_left = false;
                Player1_shoot_right = true;
            }
        }
        atomic_boom.p1_shot=true;
        atomic_boom_ok_p2=false;
    }

}
