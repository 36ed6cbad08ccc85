/*
 * Runs the player's bomber attack. Start_Bomber launches the plane from the left edge and decides
 * at once, from its start height, whether an enemy air-defence band shoots it down. present moves
 * the plane each frame. An intact plane triggers one random bombing of the target area. A downed
 * plane starts falling at x 440 and trails smoke, and after 5.5 s the turn passes to the computer.
 * Static GameScene flags carry the turn state.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;

public class Bomber {

	MyGdxGame mg;
	Resources res;
    Data mData;

    private Sprite bomber;
    /**
     * The plane starts off-screen and flies right at 250 px per second, so it reaches x 440 after
     * about 2.6 s.
     */
    private final float X_START = -200;
    private float x, y, x_Smoke, y_Smoke;
    private boolean _fly = false, crash = false, create_smoke = false, smoke_go = false;
    SmokeManager mSmoke;
    private boolean _timer = false;
    private float TimeCrash = 0;
    /**
     * This static flag limits bombing to once per flight, and it is cleared on the first hit.
     * Nothing in this class sets it back to true.
     */
    public static boolean one = true;

    Rectangle area;

	public Bomber(MyGdxGame mg) {
		this.mg = mg;
		res = mg.getResources();
        mData = mg.getData();

		bomber = new Sprite(res.textureBomber);
		bomber.setOrigin(bomber.getWidth() / 2, bomber.getHeight() / 2);
		// The sprite is turned 180 degrees about its centre to face the direction of flight.
		bomber.rotate(180);
	}

	public void update(float dt) {


        if (_fly) {

			x += 250 * dt;
			bomber.setPosition(x+res.textureBomber.offsetX, y+res.textureBomber.offsetY);

                    // A downed plane sinks at 50 px per second once past x 440. The first such
                    // frame plays the crash sounds, starts the 5.5 s timer and places the smoke at
                    // the plane's nose height.
                    if (crash) {
                        if (x >= 440) {
                            y -= 50 * dt;

                            if(create_smoke){
                                if(Data._sound == 1){
                                    res.sAirDefense.play();
                                    res.sBomberGo.stop();
                                    res.sPlaneCrash.play();
                                }
                                GameScene.isArea = false;
                                _timer = true;
                                create_smoke = false;
                                smoke_go = true;

                                x_Smoke = x + 4;
                                y_Smoke = y + res.textureBomber.originalHeight/2 - 2;
                            }
                        }
                    }

                    if (!crash) {
                        // The test point is 129 px ahead of the plane's x, at half its height.
                        // Bombing fires the first frame this point lies inside the target area.
                        if (area.contains(x + 129, y +  res.textureBomber.originalHeight/2) && one) {

                            one = false;

                            Random_bombing(area);
                        }
                    }
		}

                if(_timer)
                    TimeCrash += dt;

                // This hands the turn to the computer after the crash delay and clears crash for
                // the next flight.
                if(_timer && TimeCrash>5.5){
                    _timer = false;
                    TimeCrash = 0;

                    GameScene._shotPC = true;
                    GameScene.changeOfArrow();
                    crash = false;
                }

                // The smoke moves with the plane. Past x 3000 it stops being drawn.
                if(x_Smoke > 3000){
                    smoke_go = false;

                    x_Smoke = 0;
                    y_Smoke = 0;
                }


	}// update

	public void present(SpriteBatch sb, float dt) {
		update(dt);

                if(_fly){
                    bomber.draw(sb);
                }

                if(smoke_go){
                    x_Smoke += 250 * dt;
                    y_Smoke -= 50 * dt;
                    mSmoke.present(sb,dt,x_Smoke,y_Smoke);
                }
	}// present

	public void Start_Bomber(Rectangle _area) {
                // The area is copied, so later changes to the caller's rectangle do not move the
                // target.
                area = new Rectangle(_area.getX(),_area.getY(),_area.getWidth(),_area.getHeight());

		x = X_START;
		y = _area.getY()-25.5f;

		_fly = true;
        GameScene.nextShot = false;
        GameScene.bHit = true;

        //shot
        GameScene.isArea = false;

        mData.numberBomber--;

        if(Data._sound == 1)
            res.sBomberGo.play();

        Check_or_shot_down(x, y + bomber.getHeight()/2);

	}// Start_Bomber

    private void Check_or_shot_down(float X, float Y){
        int _index = -1;

        int index = 0;
        for(Rectangle mR : mData.AirDefPC_List){

            Rectangle temp = new Rectangle(-300, mR.getY(), 585, 86);
            // Each air-defence site covers a band from x -300 to 285, at its own y, 86 px high.
            // The start x of -200 always falls in it, so only the height decides. A site at y 100
            // downs a plane whose centre y lies in 100 to 186. If several sites match, only the
            // last one is removed from the list.
            if(temp.contains(X,Y)){
                crash = true;
                create_smoke = true;
                mSmoke = new SmokeManager(res.textureAtlas_Smoke,0.1f);

                _index = index;
            }
            index++;
        }

        if(_index != -1)
            mData.AirDefPC_List.remove(_index);
    }

    private void Random_bombing(Rectangle area){
        GameScene.RandomBombing(area);
    }
}
