/*
 * Flies one bomber of the second player across the two-player board from right to left toward a
 * chosen target rectangle. Start_Bomber places it, spends one bomber, clears the scene's shooting
 * flags and checks the first player's air-defence lines. After that, present runs update and draws
 * the bomber on every frame. A bomber that reaches its target unharmed starts random bombing of
 * that rectangle. A shot-down one climbs away trailing smoke, and 5.5 seconds later the scene's
 * turn flags are handed back.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P2 {
	
	/**
	 * Static, so every instance shares it: it lets the bombing fire once, and nothing in this
	 * class sets it back to true.
	 */
	public static boolean one = true;
	
	private float x, y, x_Smoke, y_Smoke;
	private final float X_START = 1200;
	private boolean _fly = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
	
	private Game_Player1vsPlayer2_Scene scene;
	MyGdxGame mg; 
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	private Sprite Bomber;
	SmokeManager mSmoke;

	Rectangle area;

	
	public Bomber_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene){
		
		this.scene = scene;
		this.mg = mg; 
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		
		Bomber = new Sprite(res.textureBomber);
		 		
	}
	
	public void update(float deltaTime){
			
		// update reads area only while _fly is true, and Start_Bomber sets area before _fly, so
		// area is not null here.
		if (_fly){
	
			x = x - 250*deltaTime;
			Bomber.setPosition(x + ((AtlasRegion) res.textureBomber).offsetX, y + ((AtlasRegion) res.textureBomber).offsetY);
			// At 250 units per second from X_START 1200, the bomber reaches x 500 after 2.8
			// seconds, so a hit bomber crosses part of the board before it starts to climb.
			if (crash && x <= 500){
				y = y + 50*deltaTime;
				// create_smoke is cleared below, so the sounds and the smoke start point are set
				// just once per crash.
				if (create_smoke){
					if(Data._sound == 1){
						res.sAirDefense.play();
						res.sBomberGo.stop();
						res.sPlaneCrash.play();
					}
					GameScene.isArea = false;
					_timer = true;
					create_smoke = false;
					smoke_go = true;
					x_Smoke = x + ((AtlasRegion) res.textureBomber).originalWidth - 27;
					y_Smoke = y + ((AtlasRegion) res.textureBomber).originalHeight / 2 -15;
				}
			}
			if (!crash && area.contains(x + ((AtlasRegion) res.textureBomber).offsetX - 129, y + ((AtlasRegion) res.textureBomber).originalHeight / 2) && one){
				one = false;
				Random_bombing(area);
			}
		}

		if (_timer){
			TimeCrash += deltaTime;
		}
		
		// Example: at 60 frames per second, about 330 frames pass before the scene gets its turn
		// flags back.
		if (_timer && TimeCrash > 5.5){
			_timer = false;
			TimeCrash = 0;
			Game_Player1vsPlayer2_Scene.shoot_right = true;
			Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
			
			Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
			crash = false;
		}
		
		// The smoke drifts left in present; once it is far off screen it is stopped and zeroed, so
		// this test stops firing.
		if (x_Smoke < -3000){
			smoke_go = false;
			x_Smoke = 0;
			y_Smoke = 0;
		}
		
	}
	
	public void present(SpriteBatch batch, float deltaTime){
		
		// update runs first, so each call moves the bomber and then draws it; calling update
		// separately as well would advance it twice in one frame.
		update(deltaTime);
		
		if (_fly){
			Bomber.draw(batch);		
		}
		// smoke_go becomes true only after Check_or_shot_down has created mSmoke, so mSmoke is set
		// whenever it is drawn.
		if (smoke_go){
			x_Smoke = x_Smoke - 250*deltaTime;
			y_Smoke = y_Smoke + 50*deltaTime;
			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
		}
		
	}
	
	public void Start_Bomber(Rectangle area){
		// The rectangle is copied, so later changes to the caller's rectangle do not move the
		// target.
		this.area = new Rectangle(area.getX(), area.getY(), area.getWidth(), area.getHeight());
		x = X_START;
		y = area.getY() - 25.5f;
		_fly = true;
		
		Game_Player1vsPlayer2_Scene.isArea = false;
		Game_Player1vsPlayer2_Scene.shoot_left = false;
		Game_Player1vsPlayer2_Scene.shoot_right = false;
		
		mData_P1vsP2.numberBomber_2--;
		if(Data._sound == 1){
			res.sBomberGo.play();
		}
		// Passes area.y + 43, which Check_or_shot_down compares exactly against each line and
		// against that line plus 43.
		Check_or_shot_down(area.getY() + 43);
		
	}
	
	// The bomber is shot down if its row lies on an air-defence line; that line is used up.
	private void Check_or_shot_down(float y){
		
			int i = 0;
			int i_del = -1;
			for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P1){
				// Exact float equality: only a row equal to a stored line, or to that line plus
				// 43, counts as hit.
				if (y == y_line || y == y_line + 43){
					crash = true;
					create_smoke = true;
					mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
					i_del = i;

				}
				i++;
			}
			// Removal waits until after the loop, because removing inside the for-each would break
			// the iteration. Only the last matching line goes, and since i_del is an int, remove
			// treats it as an index.
			if (i_del != -1){
				Data_P1vsP2.yLineOfDefenseList_P1.remove(i_del);
			}
	}
	
	private void Random_bombing(Rectangle area){
		Game_Player1vsPlayer2_Scene.RandomBombing(1, area);
	}
	
}
