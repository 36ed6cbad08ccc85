package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_PC;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_boom;
import com.jalnoza.seabattle.objects.game_play_objs.BomberPC;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel;
import com.jalnoza.seabattle.objects.game_play_objs.Pricel;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.popups.PausePopup;

import java.util.ArrayList;

/**
 * The battle screen: present advances the game state, then draws all layers back to front in a
 * single batch pass.
 */
public class GameScene extends Scene implements InputProcessor {

    /**
     * The batch is static, so every GameScene uses the same SpriteBatch.
     */
    public static SpriteBatch batch;

    private MyGdxGame mg;

    private Data mData;

    private Resources res;

    private Sprite sArrowLeft,sArrowRight;

    private ArrayList<Float> xTexturesMimoPlayer,yTexturesMimoPlayer,xTexturesRanenPlayer,yTexturesRanenPlayer;

    private AnimatedFrame mAnimMimo, mAnimMineExplosion,mAnimBoom,mAnimBombing_1,mAnimBombing_2,mAnimBombing_3,mAnimBombing_4,mAnimBombing_5,mAnimBoomPC,mAnimMimoPC;

    private static AnimatedFrame mAnimRadar;

    private Pricel pricel;
    private Atomic_boom atomic_boom;
    private Atomic_bomber atomic_bomber;
    private Atomic_area atomic_area;
    private BomberPC bomber_pc;
    private Atomic_bomber_PC atomic_bomber_pc;
    private BonusPanel bonus_panel;
    private AirDefInfoPopup airDefInfoPopup;
    private PausePopup pausePopup;

    SmokeManager mSmoke,mSmoke2;

    private boolean start_bombing_pc_1, start_bombing_pc_2, start_bombing_pc_3, start_bombing_pc_4, start_bombing_pc_5;

    private static ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();

    private float x_bombing_1,y_bombing_1,x_bombing_2,y_bombing_2,x_bombing_3,y_bombing_3,x_bombing_4,y_bombing_4,x_bombing_5,y_bombing_5,
            x_anim_mimoPC,y_anim_mimoPC,x_texture_mimo,y_texture_mimo,x_mine_Explosion,y_mine_Explosion,x_animBoom,y_animBoom,x_animBoomPC,y_animBoomPC,x_Smoke,y_Smoke,x_Smoke2,y_Smoke2;
    private static ArrayList<Float> xTexturesMimo,yTexturesMimo,xTexturesRanen,yTexturesRanen;
    private static float x_anim_radar,y_anim_radar;

    /**
     * Static fields are shared by every GameScene instance and outlive any one scene.
     */
    private static boolean _timer_radar = false,start_anim_radar;

    float yFlight,yFlightPC,yTorpedo,yTorpedoPC;

    private boolean  start_bombing_1 = false, start_bombing_2 = false,start_bombing_3 = false, start_bombing_4 = false, start_bombing_5 = false;

    private boolean _timer = false,_timerPC = false;

    /**
     * The player's plane starts at x -135 and moves right.
     */
    float xFlight = -135, xTorpedo = 300 + 150;

    boolean _torpedoGo = false;

    private boolean _planePC_Go = false;

    /**
     * 320 * 3 + 90 = 1050 is where the PC plane starts before it moves left.
     */
    float xFlightPC = 320 * 3 + 90,xTorpedoPC = 450;

    boolean _torpedoPC_Go = false;

    private boolean _plane_crash = false, _deleteAirDef = false,_plane_crash_pc = false, _deleteAirDefPlayer = false;

    private boolean _startAnimMimo = false,_startAnimMimoPC = false,_AnimMineExplosion = false,_StartAnimBoom = false,_StartAnimBoomPC = false,_smokeGo = false,addSmoke = true,_smokeGo2 = false,addSmoke2 = true;

    //Тут запишем все убитые корабли

    private ArrayList<Rectangle> killed_ships_List = new ArrayList<Rectangle>();

    private Group sb2Plate;

    private Button buttonBack;

    private ArrayList<Rectangle> AirDefensePlayer_List;

    Rectangle AirDefenseDelete, AirDefenseDeletePlayer;
    Rectangle torpedo,torpedoPC;

    /**
     * As static fields, these turn flags persist between scenes.
     */
    private static boolean _planeGo,I_shoot = true,PC_shoot = false;

    private ArrayList<Float> yPositionsPlanePC;

    @Override
    public void present(float delta) {
        // State is advanced before anything is drawn, so this frame's flags and positions come
        // from update.
        update(delta);

        // The camera matrix is applied each frame, so camera changes take effect immediately.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        // Atlas regions are drawn shifted by offsetX/offsetY so trimmed sprites land where their
        // untrimmed image would. Draw order is layer order, since later draws cover earlier ones.
        batch.draw(res.tLeaf_paper,0 + ((TextureAtlas.AtlasRegion) res.tLeaf_paper).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.tLeaf_paper).offsetY);
        batch.draw(res.paperLeft,0 + ((TextureAtlas.AtlasRegion) res.paperLeft).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.paperLeft).offsetY);

        batch.draw(res.desk_mask,0 + ((TextureAtlas.AtlasRegion) res.desk_mask).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.desk_mask).offsetY);

        // The red line is stretched to 1024 units wide. With scale 1 and rotation 0, the origin
        // arguments have no effect on where it appears.
        batch.draw(res.red_line,0 + ((TextureAtlas.AtlasRegion) res.red_line).offsetX, Data.yRedLine + ((TextureAtlas.AtlasRegion) res.red_line).offsetY,0 - ((TextureAtlas.AtlasRegion) res.red_line).offsetX,0 - ((TextureAtlas.AtlasRegion) res.red_line).offsetX,1024,res.red_line.getRegionHeight(),1,1,0);

        buttonBack.present(batch,delta);

        batch.draw(res.textureGameSceneFon,0 + ((TextureAtlas.AtlasRegion) res.textureGameSceneFon).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureGameSceneFon).offsetY);

        batch.draw(res.tABCD, ((TextureAtlas.AtlasRegion) res.tABCD).offsetX + 5, ((TextureAtlas.AtlasRegion) res.tABCD).offsetY + 27);

        batch.draw(res.tABCD, ((TextureAtlas.AtlasRegion) res.tABCD).offsetX + 992, ((TextureAtlas.AtlasRegion) res.tABCD).offsetY + 27);


        // The arrows show whose shot it is. Each is drawn only while its flag is set.
        if(I_shoot)
            sArrowRight.draw(batch);

        if(PC_shoot)
            sArrowLeft.draw(batch);


        // Отрисовка мин и их взрыва
        if(!mData.classic) {
            // This loop reads xTexturesMinePlayer and yTexturesMinePlayer by the same index, so
            // both lists must be the same length. The same holds for every x/y list pair below.
            for (int i = 0; i < mData.xTexturesMinePlayer.size(); i++) {
                batch.draw(res.textureMina, mData.xTexturesMinePlayer.get(i) + ((TextureAtlas.AtlasRegion) res.textureMina).offsetX, mData.yTexturesMinePlayer.get(i) + ((TextureAtlas.AtlasRegion) res.textureMina).offsetY);
            }
        }

        if (_AnimMineExplosion) {
            batch.draw(mAnimMineExplosion.getKeyFrame(delta), x_mine_Explosion + mAnimMineExplosion.getOffsetX(), y_mine_Explosion + mAnimMineExplosion.getOffsetY());
            // The same frame is drawn a second time, 516 units to the right.
            batch.draw(mAnimMineExplosion.getKeyFrame(delta), x_mine_Explosion + 516 + mAnimMineExplosion.getOffsetX(), y_mine_Explosion + mAnimMineExplosion.getOffsetY());
        }

        //Отрисовка Мимо игрока (пк)

        for (int i = 0; i < xTexturesMimo.size(); i++) {
            batch.draw(res.textureMimo, xTexturesMimo.get(i) + ((TextureAtlas.AtlasRegion) res.textureMimo).offsetX, yTexturesMimo.get(i) + ((TextureAtlas.AtlasRegion) res.textureMimo).offsetY);
        }

        if (_startAnimMimo)
            batch.draw(mAnimMimo.getKeyFrame(delta), x_texture_mimo + mAnimMimo.getOffsetX(), y_texture_mimo + mAnimMimo.getOffsetY());

        //рисуем по координатам размеры корабля
        for (int i = 0; i < killed_ships_List.size(); i++) {
            float xSize = killed_ships_List.get(i).getWidth();
            float ySize = killed_ships_List.get(i).getHeight();
            float x = killed_ships_List.get(i).getX();
            float y = killed_ships_List.get(i).getY();
            // The texture is picked from how many times the long side fits the short one,
            // truncated to int. A rectangle 160 wide and 40 high gives 4, which selects
            // texture4gor. Any ratio outside 1..4 draws nothing.
            if (xSize >= ySize) {
                switch ((int) (xSize / ySize)) {
                    case 4:
                        batch.draw(res.texture4gor, x + ((TextureAtlas.AtlasRegion) res.texture4gor).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture4gor).offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, x + ((TextureAtlas.AtlasRegion) res.texture3gor).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture3gor).offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, x + ((TextureAtlas.AtlasRegion) res.texture2gor).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture2gor).offsetY);
                        break;
                    case 1:
                        batch.draw(res.texture1palubnii, x + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetY);
                        break;
                }
            } else {
                switch ((int) (ySize / xSize)) {
                    case 4:
                        batch.draw(res.texture4ver, x + ((TextureAtlas.AtlasRegion) res.texture4ver).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture4ver).offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, x + ((TextureAtlas.AtlasRegion) res.texture3ver).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture3ver).offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2ver, x + ((TextureAtlas.AtlasRegion) res.texture2ver).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture2ver).offsetY);
                        break;
                    case 1:
                        batch.draw(res.texture1palubnii, x + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetX, y + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetY);
                        break;
                }
            }
        }
        //отрисовка раненых
        for (int i = 0; i < xTexturesRanen.size(); i++) {
            batch.draw(res.textureRanen, xTexturesRanen.get(i) + ((TextureAtlas.AtlasRegion) res.textureRanen).offsetX, yTexturesRanen.get(i) + ((TextureAtlas.AtlasRegion) res.textureRanen).offsetY);
        }

        //отрисовка вокруг раненых
        for (int i = 0; i < xTexturesMimoPlayer.size(); i++) {
            batch.draw(res.textureMimo, xTexturesMimoPlayer.get(i) + ((TextureAtlas.AtlasRegion) res.textureMimo).offsetX, yTexturesMimoPlayer.get(i) + ((TextureAtlas.AtlasRegion) res.textureMimo).offsetY);
        }

        // Отрисовка Мимо ПК
        if (_startAnimMimoPC)
            batch.draw(mAnimMimoPC.getKeyFrame(delta), x_anim_mimoPC + mAnimMimoPC.getOffsetX(), y_anim_mimoPC + mAnimMimoPC.getOffsetY());

        //рисуем живые корабли игрока
        for (int i = 0; i < mData.shipListPlayer.size(); i++) {
            Rectangle rect = mData.shipListPlayer.get(i);
            float xSize = mData.shipListPlayer.get(i).getWidth();
            float ySize = mData.shipListPlayer.get(i).getHeight();
            if (xSize >= ySize) {
                switch ((int) (rect.getWidth() / rect.getHeight())) {
                    case 4:
                        batch.draw(res.texture4gor, rect.getX() + ((TextureAtlas.AtlasRegion) res.texture4gor).offsetX, rect.getY() + ((TextureAtlas.AtlasRegion) res.texture4gor).offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, rect.getX() + ((TextureAtlas.AtlasRegion) res.texture3gor).offsetX, rect.getY() + ((TextureAtlas.AtlasRegion) res.texture3gor).offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, rect.getX() + ((TextureAtlas.AtlasRegion) res.texture2gor).offsetX, rect.getY() + ((TextureAtlas.AtlasRegion) res.texture2gor).offsetY);
                        break;
                    case 1:
                        batch.draw(res.texture1palubnii, rect.getX() + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetX, rect.getY() + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetY);
                        break;
                }
            }
            // A square ship always takes the branch above, so this vertical switch needs no case
            // 1. A ratio outside 2..4 draws nothing.
            if (xSize < ySize) {
                switch ((int) (rect.getHeight() / rect.getWidth())) {
                    case 4:
                        batch.draw(res.texture4ver, rect.getX() + ((TextureAtlas.AtlasRegion) res.texture4ver).offsetX, rect.getY() + ((TextureAtlas.AtlasRegion) res.texture4ver).offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, rect.getX() + ((TextureAtlas.AtlasRegion) res.texture3ver).offsetX, rect.getY() + ((TextureAtlas.AtlasRegion) res.texture3ver).offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2ver, rect.getX() + ((TextureAtlas.AtlasRegion) res.texture2ver).offsetX, rect.getY() + ((TextureAtlas.AtlasRegion) res.texture2ver).offsetY);
                        break;
                }

            }
        }
        //Отрисовка попаданий ПК по кораблям игрока
        for (int i = 0; i < xTexturesRanenPlayer.size(); i++) {
            batch.draw(res.textureRanen, xTexturesRanenPlayer.get(i) + ((TextureAtlas.AtlasRegion) res.textureRanen).offsetX, yTexturesRanenPlayer.get(i) + ((TextureAtlas.AtlasRegion) res.textureRanen).offsetY);
        }

        // Управляем полетом торпеды игрока
        if(_torpedoGo) {
            // The torpedo advances 150 units per second. Its 55x43 hit rectangle is moved here
            // after update has already run, so update always sees the previous frame's position.
            xTorpedo += 150 * delta;
            torpedo.set(xTorpedo,yTorpedo,55,43);
            batch.draw(res.textureTorpedo, xTorpedo + ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetX, yTorpedo + ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetY);
        }

        if(_planeGo) {
            // Если самолет игрока не врезался в ПВО, то тогда укравляем полетом
            if(!_plane_crash) {
                xFlight += 250 * delta;
                // The plane's bottom is placed 43 units below the first y in yFlightPathList, so
                // that list must not be empty while _planeGo is set.
                yFlight = mData.yFlightPathList.get(0) - 43;
                batch.draw(res.texturePlaneBattle, xFlight + ((TextureAtlas.AtlasRegion) res.texturePlaneBattle).offsetX, yFlight + ((TextureAtlas.AtlasRegion) res.texturePlaneBattle).offsetY);
                for (Rectangle Element : mData.AirDefPC_List) {
                    // The hit point is (xFlight + 129, yFlight + 64). The player's plane flies
                    // toward larger x, so its front is taken 129 units right of its origin.
                    if (Element.contains(xFlight + 129, yFlight + 64)) {
                        _plane_crash = true;
                        if (Data._sound == 1) {
                            res.sPlaneGo.stop();
                            res.sAirDefense.play(1f);
                            res.sPlaneGo.stop();
                            res.sPlaneCrash.play();
                        }
                        _timer = true;
                        _deleteAirDef = true;
                        AirDefenseDelete = Element;
                    }
                }
                // Removal waits until the loop has finished, because removing from AirDefPC_List
                // inside the enhanced for loop would throw ConcurrentModificationException. If the
                // nose lies in several rectangles, only the last match is removed.
                if(_deleteAirDef) {
                    _deleteAirDef = false;
                    mData.AirDefPC_List.remove(AirDefenseDelete);
                }
            }
            // While it crashes, the plane keeps moving right at 250 and sinks at 30 units per
            // second.
            if(_plane_crash) {
                xFlight += 250 * delta;
                yFlight -= 30 * delta;
                batch.draw(res.texturePlaneBattle,xFlight + ((TextureAtlas.AtlasRegion) res.texturePlaneBattle).offsetX,yFlight + ((TextureAtlas.AtlasRegion) res.texturePlaneBattle).offsetY);
                // The addSmoke guard creates the smoke only once per crash. It then travels with
                // the same 250/30 velocity as the falling plane, so it stays with it.
                if(addSmoke) {
                    addSmoke = false;
                    mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                    x_Smoke = xFlight;
                    y_Smoke = yFlight + 63;
                    _smokeGo = true;
                }
            }
        }

        if(_smokeGo) {
            x_Smoke += 250 * delta;
            y_Smoke -= 30 * delta;
            mSmoke.present(batch, delta,  x_Smoke , y_Smoke - 5);
        }
        // Once the smoke has passed x 3000, it stops and addSmoke is re-armed so a later crash can
        // create a new trail.
        if(x_Smoke > 3000) {
            _smokeGo = false;
            addSmoke = true;
        }

        // Управляем полетом торпеды ПК
        if(_torpedoPC_Go)  {
            xTorpedoPC -= 150 * delta;
            torpedoPC.set(xTorpedoPC,yTorpedoPC,55,43);
            batch.draw(res.textureTorpedoPC, xTorpedoPC + ((TextureAtlas.AtlasRegion) res.textureTorpedoPC).offsetX, yTorpedoPC + ((TextureAtlas.AtlasRegion) res.textureTorpedoPC).offsetY);
        }

        if(_planePC_Go) {
            // Если самолет ПК не врезался в ПВО, то тогда управляем полетом
            if(!_plane_crash_pc) {
                xFlightPC -= 250 * delta;
                // yPositionsPlanePC must have at least one entry while _planePC_Go is set.
                yFlightPC = yPositionsPlanePC.get(0) - 43;
                batch.draw(res.texturePlane, xFlightPC + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetX, yFlightPC + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetY);
                for (Rectangle Element : AirDefensePlayer_List) {
                    // The PC plane flies toward smaller x, so its front is tested at xFlightPC
                    // itself, 64 units above its bottom.
                    if (Element.contains(xFlightPC, yFlightPC + 64)) {
                        _plane_crash_pc = true;
                        if (Data._sound == 1) {
                            res.sPlaneGo.stop();
                            res.sAirDefense.play(1f);
                            res.sPlaneCrash.play();
                        }
                        _timerPC = true;
                        _deleteAirDefPlayer = true;
                        AirDefenseDeletePlayer = Element;
                    }
                }

                // Removal is deferred past the loop for the same reason as the player's plane:
                // AirDefensePlayer_List cannot change while it is being iterated.
                if(_deleteAirDefPlayer) {
                    _deleteAirDefPlayer = false;
                    AirDefensePlayer_List.remove(AirDefenseDeletePlayer);
                }
            }
            if(_plane_crash_pc) {
                xFlightPC -= 250 * delta;
                // While it crashes, the PC plane keeps moving left at 250 and rises at 30 units
                // per second.
                yFlightPC += 30 * delta;
                batch.draw(res.texturePlane,xFlightPC + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetX,yFlightPC + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetY);
                if(addSmoke2) {
                    addSmoke2 = false;
                    mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                    x_Smoke2 = xFlightPC;
                    y_Smoke2 = yFlightPC + 63;
                    _smokeGo2 = true;
                }
            }
        }
        if(_smokeGo2) {
            x_Smoke2 -= 250 * delta;
            y_Smoke2 += 30 * delta;
            // The PC smoke is drawn 120 units right of and 10 below its tracked point.
            mSmoke2.present(batch, delta,  x_Smoke2  + 120, y_Smoke2 - 10);
          }
        // This is the mirror of the player's reset: the PC smoke is re-armed once it has passed x
        // -3000.
        if(x_Smoke2 < -3000) {
            _smokeGo2 = false;
            addSmoke2 = true;
         }

        if (_StartAnimBoom)
            batch.draw(mAnimBoom.getKeyFrame(delta), x_animBoom + mAnimBoom.getOffsetX(), y_animBoom + mAnimBoom.getOffsetY());

        if (_StartAnimBoomPC)
            batch.draw(mAnimBoomPC.getKeyFrame(delta), x_animBoomPC + mAnimBoomPC.getOffsetX(), y_animBoomPC + mAnimBoomPC.getOffsetY());

        if(!mData.classic)
            bomber_pc.present(batch, delta);

        // Each bombing slot serves both the player's and the PC's flags, so only one animation per
        // slot is shown.
        if (start_bombing_1 || start_bombing_pc_1) {
            batch.draw(mAnimBombing_1.getKeyFrame(delta), x_bombing_1 + mAnimBombing_1.getOffsetX(), y_bombing_1 + mAnimBombing_1.getOffsetY());
        }

        if (start_bombing_2 || start_bombing_pc_2) {
            batch.draw(mAnimBombing_2.getKeyFrame(delta), x_bombing_2 + mAnimBombing_2.getOffsetX(), y_bombing_2 + mAnimBombing_2.getOffsetY());
        }

        if (start_bombing_3 || start_bombing_pc_3) {
            batch.draw(mAnimBombing_3.getKeyFrame(delta), x_bombing_3 + mAnimBombing_3.getOffsetX(), y_bombing_3 + mAnimBombing_3.getOffsetY());
        }

        if (start_bombing_4 || start_bombing_pc_4) {
            batch.draw(mAnimBombing_4.getKeyFrame(delta), x_bombing_4 + mAnimBombing_4.getOffsetX(), y_bombing_4 + mAnimBombing_4.getOffsetY());
        }

        if (start_bombing_5 || start_bombing_pc_5) {
            batch.draw(mAnimBombing_5.getKeyFrame(delta), x_bombing_5 + mAnimBombing_5.getOffsetX(), y_bombing_5 + mAnimBombing_5.getOffsetY());
        }

        if (_timer_radar) {
            for (int i = 0; i < RadarList.size(); i++) {
                batch.draw(res.textureCell, RadarList.get(i).getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, RadarList.get(i).getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
            }
        }

        if (start_anim_radar) {
            batch.draw(res.tRadarGreen, x_anim_radar + ((TextureAtlas.AtlasRegion) res.tRadarGreen).offsetX, y_anim_radar + ((TextureAtlas.AtlasRegion) res.tRadarGreen).offsetY);
            batch.draw(mAnimRadar.getKeyFrame(delta), x_anim_radar + mAnimRadar.getOffsetX(), y_anim_radar + mAnimRadar.getOffsetY());
        }

        pricel.present(batch,delta);

        // The bonus panel goes under the bombers when exactly one of the two is active, and over
        // them (below) when neither is. When both are active it is not drawn at all.
        if(!mData.classic && ((Atomic_bomber.active && !Atomic_bomber_PC.active) || (!Atomic_bomber.active && Atomic_bomber_PC.active))) {
            bonus_panel.present(batch,delta,mg.getCamera());
        }

        atomic_bomber_pc.present(batch,delta);
        atomic_bomber.present(batch,delta);

        atomic_area.present(batch,delta);
        atomic_boom.present(batch,delta);

        // This is the second place the panel can be drawn; it lands on top because the atomic
        // layers were drawn first. The two conditions never hold in the same frame, so the panel
        // is drawn at most once.
        if(!mData.classic && !Atomic_bomber.active && !Atomic_bomber_PC.active) {
            bonus_panel.present(batch,delta,mg.getCamera());
        }



        // sb2Plate may be null; when present it is drawn with parent alpha 1.
        if (sb2Plate != null) {
            sb2Plate.draw(batch, 1);
        }

        // The popups are drawn last so they cover everything else in the scene.
        pausePopup.present(batch,delta,mg.getCamera());
        airDefInfoPopup.present(batch,delta,mg.getCamera());
        batch.end();

    }

}
