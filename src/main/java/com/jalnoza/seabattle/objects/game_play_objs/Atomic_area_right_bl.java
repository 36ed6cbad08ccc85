/*
 * A draggable 215 by 215 target square for the atomic bomb on the right-hand 430 by 430 field in
 * the Bluetooth game. enable() puts it back at its start point and starts blinking. present()
 * steps a blink timer and draws the square. touchDown and touchDragged snap the square to a
 * position picked from fixed 43-pixel cells that the constructor builds. touchUp ends the aiming
 * in every case: if the finger is inside the field, it gives AreaRect to the bomber, sends its
 * integer corner through the scene and lowers the player's atomic bomb count.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;

import java.util.ArrayList;

public class Atomic_area_right_bl {
	/**
	 * A 6 by 6 grid of inner cells from (645,115), so x runs 645 to 903 and y runs 115 to 373. A
	 * touch there centres the square on the cell. The eight edge lists cover the two outer rows or
	 * columns on each side, where the square is pinned to the field edge instead.
	 */
	private ArrayList<Rectangle> CellList = new ArrayList<Rectangle>();
	
	private ArrayList<Rectangle> DownCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> LeftCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> UpCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();
	
	private ArrayList<Rectangle> DownCellList2 = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> LeftCellList2 = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> UpCellList2 = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> RightCellList2 = new ArrayList<Rectangle>();
	
	
	private final float X_START = 559;		// начальные координаты Atomic_area ( по умолчанию )
	private final float Y_START = 244;
	
	 public boolean enable = false;
	 public boolean blink = false;
	
	 /**
	  * Time only advances while _timer is set. enable() sets it and disable() clears it, and while
	  * it is clear update() keeps Time at 0.
	  */
	 private boolean _timer = false;
	 private float Time = 0f;
	 private final float TIME_BLINK = 0.7f;
	
	 MyGdxGame mg;
	 Resources res;
	 
	 Data_bluetooth mData_bluetooth;
	 private Atomic_bomber_P1_bl atomic_bomber;
	 Game_bluetooth_P1_Scene game_scene;
	 
	 private float x, y;
	 
	 // прямоугольник для изменения местоположения Atomic_area
     // изменяется в зависимости от местоположения пальца ( задение атомной бомбы )
	 private Rectangle AreaRect;
	 
	 // прямоугольник соответствующий поле игры, для проверки на которое,
	 // можно и нужно ли тпустить бомбардировщик или нет )
	 private Rectangle FieldRect;		
	
	public Atomic_area_right_bl( MyGdxGame mg, Atomic_bomber_P1_bl atomic_bomber, Game_bluetooth_P1_Scene game_scene ) {
		
		this.mg = mg;
		
		res = mg.getResources();
		
		mData_bluetooth = mg.getDataBluetooth();
		
		this.atomic_bomber = atomic_bomber;
		this.game_scene = game_scene;
		
		x = X_START;
		y = Y_START;
		AreaRect = new Rectangle( X_START, Y_START, 215, 215 );
		FieldRect = new Rectangle( 559, 29, 430, 430 );
		
		create_cells();
	}
	
	/**
	 * Time wraps to 0 once it reaches 1.4 s (0.7 + TIME_BLINK). Because present() draws the
	 * blinking square only while Time <= 0.84, it is shown for about 0.84 s and hidden for about
	 * 0.56 s each cycle.
	 */
	private void update( float dt ) {
		
		if ( _timer ) {
			
			Time += dt;
			
			if ( Time >= 0.7f + TIME_BLINK ) {
				
				Time = 0.f;
			}
		}
		else {
			Time = 0.f;
		}
	}
	
	public void present( SpriteBatch spriteBatch, float dt ) {
		
		update( dt );
		
		// если не моргать
		if ( enable && !blink ) {
			
			spriteBatch.draw( res.tAtomic_area, x + res.tAtomic_area.offsetX, y + res.tAtomic_area.offsetY );
		}
		
		// если моргать
		if ( enable && blink && Time <= 0.84f ) {
			
			// Blinking is switched off by the first touch inside AreaRect. Until then x and y
			// still hold the start point set by enable(), so drawing at X_START/Y_START gives the
			// same place.
			spriteBatch.draw( res.tAtomic_area, X_START + res.tAtomic_area.offsetX, Y_START + res.tAtomic_area.offsetY );
		}
	}

	// Если пользователь коснулся экрана
	// 1.Моргало=выкл
	// 2.Изменение месторасположения AreaRect
	public void touchDown( float x, float y ) {
		
		if ( !enable ) return;
		
		// The touch has to begin on the square itself. A touch anywhere else leaves it where it is
		// and does not stop the blinking.
		if ( enable && AreaRect.contains( x, y ) ) {
			
			blink = false;
			Verify_the_location_finger( x, y );
		}
	}

	// Если поднимаем палец
	// 1. Если палец находится в пределах поля, то задаем бомбардировщику идти к бомбе
	// 2. Выключаем Atomic_area
	public void touchUp( float x, float y ) {
		
		if ( !enable ) return;
		
		// FieldRect spans x 559 to 989 and y 29 to 459. Lifting the finger outside it only
		// disables the area, so no bomb is flown, sent or counted.
		if ( enable && FieldRect.contains( x, y ) ) {
			
			// Disabling comes first, so drawing and touch handling stop before the bomber takes
			// over.
			disable();
			atomic_bomber.go( AreaRect );
			game_scene.atomic_send( (int)AreaRect.getX(), (int)AreaRect.getY() );
			--mData_bluetooth.numberA_Bomb_1;
		}
		else {
			disable();
		}
	}

	// Если палец двигается.
	// Изменение местоположения AreaRect
	public void touchDragged( float x, float y ) {
		
		if ( enable && AreaRect.contains( x, y ) ) {
			
			blink = false;
			Verify_the_location_finger( x, y );
		}
	}
	
	public void enable() {
		
		_timer = true;
		enable = true;
		blink = true;
		x = X_START;
		y = Y_START;
		// Each activation starts from the default spot, whatever position the last drag left.
		AreaRect.set( X_START, Y_START, 215, 215 );
	}
	
	public void disable() {
		
		_timer = false;
		enable = false;
	}
	
	// Изменение местоположения AreaRect в
     // зависимости от местоположения пальца (
     // задение атомной бомбы )
	private void Verify_the_location_finger( float x, float y ) {
		
		// The loops never break and run in this order, so if a point lies in two lists, the last
		// matching cell wins. That can happen on a shared edge, such as x = 903, between CellList
		// and RightCellList2. Points in the four 86-pixel corner squares match no list, so the
		// square stays put there. Inner example: cell (688,158) gives 688 - 86 = 602 and 158 - 86
		// = 72, so the square's centre is 602 + 107.5 = 709.5, the same as the cell's centre.
		for ( int i = 0; i < CellList.size(); ++i ) {
			
			if ( CellList.get( i ).contains( x, y ) ) {
				this.x = CellList.get( i ).getX() - 130 + 44;
				this.y = CellList.get( i ).getY() - 130 + 44;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
		
		// In the bottom strip, y is the cell's y, 29, so the square's bottom edge lies on the
		// field's bottom edge.
		for ( int i = 0; i < DownCellList.size(); ++i ) {
			
			if ( DownCellList.get( i ).contains( x, y ) ) {
				this.x = DownCellList.get( i ).getX() - 130 + 44;
				this.y = DownCellList.get( i ).getY();
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
		
		for ( int i = 0; i < LeftCellList.size(); ++i ) {
			
			if ( LeftCellList.get( i ).contains( x, y ) ) {
				this.x = LeftCellList.get( i ).getX();
				this.y = LeftCellList.get( i ).getY() - 130 + 44;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
		
		for ( int i = 0; i < UpCellList.size(); ++i ) {
			
			if ( UpCellList.get( i ).contains( x, y ) ) {
				this.x = UpCellList.get( i ).getX() - 130 + 44;
				// 416 - 172 = 244, so the top edge is 244 + 215 = 459, the top of the field.
				this.y = UpCellList.get( i ).getY() - 172;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
		
		for ( int i = 0; i < RightCellList.size(); ++i ) {
			
			if ( RightCellList.get( i ).contains( x, y ) ) {
				// 946 - 172 = 774, so the right edge is 989, the right side of the field.
				this.x = RightCellList.get( i ).getX() - 172;
				this.y = RightCellList.get( i ).getY() - 130 + 44;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
		
		// The second strips clamp to the same edges as the first ones. For DownCellList2, 72 - 43
		// = 29, and for UpCellList2, 373 - 129 = 244. So a cell in the second row from an edge
		// also pins the square to that edge, instead of letting it hang past the field.
		for ( int i = 0; i < DownCellList2.size(); ++i ) {
			
			if ( DownCellList2.get( i ).contains( x, y ) ) {
				this.x = DownCellList2.get( i ).getX() - 130 + 44;
				this.y = DownCellList2.get( i ).getY() - 86 + 43;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
		
		for ( int i = 0; i < LeftCellList2.size(); ++i ) {
			
			if ( LeftCellList2.get( i ).contains( x, y ) ) {
				this.x = LeftCellList2.get( i ).getX() - 86 + 43;
				this.y = LeftCellList2.get( i ).getY() - 130 + 44;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}		
		
		for ( int i = 0; i < UpCellList2.size(); ++i ) {
			
			if ( UpCellList2.get( i ).contains( x, y ) ) {
				this.x = UpCellList2.get( i ).getX() - 130 + 44;
				this.y = UpCellList2.get( i ).getY() - 86 - 43;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
		for ( int i = 0; i < RightCellList2.size(); ++i ) {
			
			if ( RightCellList2.get( i ).contains( x, y ) ) {
				this.x = RightCellList2.get( i ).getX() - 86 - 43;
				this.y = RightCellList2.get( i ).getY() - 130 + 44;
				
				AreaRect.set( this.x, this.y, 215, 215 );
			}
		}
	}
	
	private void create_cells() {
		
		// Every cell is 43 pixels square. Columns step along x and rows step along y, so CellList
		// is filled column by column.
		float X = 645;
        float Y;
        
        float XX1 = 645;
        float XX2 = 645;
        
        float YY1 = 115;
        float YY2 = 115;
        
        
        for (int i = 0; i < 6; i++) {
            Y = 115;
            for (int j = 0; j < 6; j++) {
                Rectangle recta = new Rectangle(X, Y, 43, 43);
                
                CellList.add(recta);             
                Y += 43;
            }
            X += 43;
            
        }
        
        for (int i = 0; i < 6; i++) {
                Rectangle recta = new Rectangle(XX1, 29, 43, 43);
                
                DownCellList.add(recta);             
                XX1 += 43;
        }
        
        for (int i = 0; i < 6; i++) {
            Rectangle recta = new Rectangle(XX2, 72, 43, 43);
            
            DownCellList2.add(recta);
            XX2 += 43;
        }
        
        for (int i = 0; i < 6; i++) {
            Rectangle recta = new Rectangle(559, YY1, 43, 43);
            
            LeftCellList.add(recta);
            YY1 += 43;
        }
        
        for (int i = 0; i < 6; i++) {
            Rectangle recta = new Rectangle(602, YY2, 43, 43);
            
            LeftCellList2.add(recta);
            YY2 += 43;
        }
        
        // The DownCellList loop left XX1 at 903, so it has to go back to 645 before the top strip
        // is built. XX2, YY1 and YY2 are reset below for the same reason.
        XX1 = 645;
        for (int i = 0; i < 6; i++) {
            Rectangle recta = new Rectangle(XX1, 416, 43, 43);
            
            UpCellList.add(recta);
            XX1 += 43;
        }
               
        XX2 = 645;
        for (int i = 0; i < 6; i++) {
            Rectangle recta = new Rectangle(XX2, 373, 43, 43);
            
            UpCellList2.add(recta);
            XX2 += 43;
        }
        
        YY1 = 115;
        for (int i = 0; i < 6; i++) {
            Rectangle recta = new Rectangle(946, YY1, 43, 43);
            
            RightCellList.add(recta);
            YY1 += 43;
        }
        
        YY2 = 115;
        for (int i = 0; i < 6; i++) {
            Rectangle recta = new Rectangle(903, YY2, 43, 43);
            
            RightCellList2.add(recta);
            YY2 += 43;
        }
	}
}
