/*
 * Runs the same bomber flight as the two-player version, but for the Bluetooth games, where num
 * chooses which of the two Bluetooth scenes gets the static flag changes. Start_Bomber places the
 * bomber, spends one from the Bluetooth data, marks the bonus active and checks the first player's
 * air-defence lines. It can also ask the second player's scene for random bombing straight away.
 * present calls update and draws on each frame. An unharmed bomber that reaches the target only
 * raises the scene's _StartAnimBombing flag. A shot-down one climbs away smoking, and 5.5 seconds
 * later the scene's turn flags are restored and Change_of_arrow is called.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P2_bl {
	
	/**
	 * Shared by all instances and never reset in this class, so once one bomber raises the bombing
	 * flag, later ones do not until it is set back to true.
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
	

	MyGdxGame mg; 
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	private Sprite Bomber;
	SmokeManager mSmoke;
	/**
	 * 1 selects Game_bluetooth_P1_Scene and 2 selects Game_bluetooth_P2_Scene; any other value
	 * leaves both scenes untouched and keeps the smoke from being drawn.
	 */
	private int num;
	
	Rectangle area;

	
	public Bomber_P2_bl(MyGdxGame mg, int num){
		
		this.mg = mg; 
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		this.num = num;
		
		Bomber = new Sprite(res.textureBomber);
	  
	}
	
	public void update(float deltaTime){
		
		if (_fly){
			
			x = x - 250*deltaTime;
			Bomber.setPosition(x + ((AtlasRegion) res.textureBomber).offsetX, y + ((AtlasRegion) res.textureBomber).offsetY);
			// Example: from x 1200 at 250 per second, a hit bomber starts to climb at 50 units per
			// second after 2.8 seconds.
			if (crash && x <= 500){
				y = y + 50*deltaTime;
				if (create_smoke){
                    if (Data._sound == 1){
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
			// The test point sits 129 units left of the sprite frame's right edge, at its vertical
			// middle, so the flag is raised when that point enters the copied target rectangle.
			if (!crash && area.contains(x + ((AtlasRegion) res.textureBomber).originalWidth - 129, y + ((AtlasRegion) res.textureBomber).originalHeight / 2) 
					&& one){
				one = false;
				switch (num) {
				case 1:
					Game_bluetooth_P1_Scene._StartAnimBombing = true;
					break;
				case 2:
					Game_bluetooth_P2_Scene._StartAnimBombing = true;
					break;

				default:
					break;
				}
				
			}
		}

		if (_timer){
			TimeCrash += deltaTime;
		}
		
		// After 5.5 seconds the crash is over: the chosen scene's flags give the shot back to the
		// right side, and Change_of_arrow is called.
		if (_timer && TimeCrash > 5.5){
			_timer = false;
			TimeCrash = 0;

			switch (num) {
			case 1:
				Game_bluetooth_P1_Scene.shoot_right = true;
				Game_bluetooth_P1_Scene.Player1_shoot_right = true;
				
				Game_bluetooth_P1_Scene.Player2_shoot_left = false;
				Game_bluetooth_P1_Scene.Change_of_arrow();
				break;
			case 2:
				Game_bluetooth_P2_Scene.shoot_right = true;
				Game_bluetooth_P2_Scene.Player1_shoot_right = true;
				
				Game_bluetooth_P2_Scene.Player2_shoot_left = false;
				Game_bluetooth_P2_Scene.Change_of_arrow();
				break;

			default:
				break;
			}
			
			crash = false;
		}
		
		// The smoke moves in present; once it drifts past -3000 it is stopped and zeroed, so this
		// test stops firing.
		if (x_Smoke < -3000){
			smoke_go = false;
			x_Smoke = 0;
			y_Smoke = 0;
		}
		
	}
	
	public void present(SpriteBatch batch, float deltaTime){
		
		update(deltaTime);
		
		if (_fly){
			Bomber.draw(batch);		
		}
		// smoke_go is set only after Check_or_shot_down has made mSmoke, so mSmoke exists here;
		// both cases move the smoke the same way.
		if (smoke_go){
			switch (num) {
			case 1:
				x_Smoke = x_Smoke - 250*deltaTime;
				y_Smoke = y_Smoke + 50*deltaTime;
				mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				break;
			case 2:
				x_Smoke = x_Smoke - 250*deltaTime;
				y_Smoke = y_Smoke + 50*deltaTime;
				mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * When random_bombing is true, the bombing is requested at launch instead of waiting for the
	 * bomber to reach the target.
	 */
	public void Start_Bomber(Rectangle area, boolean random_bombing){
		this.area = new Rectangle(area.getX(), area.getY(), area.getWidth(), area.getHeight());
		x = X_START;
		y = area.getY() - 25.5f;
		_fly = true;
		
		switch (num) {
		case 1:
			Game_bluetooth_P1_Scene.isArea = false;
			Game_bluetooth_P1_Scene.shoot_left = false;
			Game_bluetooth_P1_Scene.shoot_right = false;
			Game_bluetooth_P1_Scene.bonus_active = true;
			break;
		case 2:
			Game_bluetooth_P2_Scene.isArea = false;
			Game_bluetooth_P2_Scene.shoot_left = false;
			Game_bluetooth_P2_Scene.shoot_right = false;
			Game_bluetooth_P2_Scene.bonus_active = true;
			break;

		default:
			break;
		}
		
		// One bomber is spent even if Check_or_shot_down then marks it shot down.
		mData_bluetooth.numberBomber_2--;
		if(Data._sound == 1){
			res.sBomberGo.play();
		}
		// area.getY() + 43 is compared exactly against each defence line and against that line
		// plus 43.
		Check_or_shot_down(area.getY() + 43);
		
		// This always calls Game_bluetooth_P2_Scene, whatever num is.
		if (random_bombing){
			Random_bombing(area);
		}
		
	}
	
	// The bomber is shot down if its row lies on an air-defence line; that line is used up.
	private void Check_or_shot_down(float y){
		
			int i = 0;
			int i_del = -1;
			for (Integer y_line : Data_bluetooth.yLineOfDefenseList_P1){
				// y_line is an Integer; it is unboxed and widened to float for the exact
				// comparison.
				if (y == y_line || y == y_line + 43){
					crash = true;
					create_smoke = true;
					mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
					i_del = i;

				}
				i++;
			}
			// Removal waits until the loop ends, since changing the list inside a for-each would
			// break it. i_del is a primitive int, so Java picks the index overload of remove, not
			// remove(Object).
			if (i_del != -1){
				Data_bluetooth.yLineOfDefenseList_P1.remove(i_del);
			}
	}
	
	private void Random_bombing(Rectangle area){
		Game_bluetooth_P2_Scene.RandomBombing(1, area);
	}
	
}
