/*
 * Two-state toggle button driven by libGDX touch events, drawn with one of four regions: off or
 * on, each idle or pressed. A touch inside the hit area captures one finger and moves the current
 * state to pressed. Releasing inside flips to the other state's idle look and calls onTouchUp,
 * while dragging out or releasing elsewhere returns to the same idle state. Touch coordinates are
 * mapped from the real viewport in MyGdxGame to a 1024x600 virtual screen, and sounds play only
 * when Data._sound is 1.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RadioButton extends InputAdapter  {
	
	public boolean stateDown;
	public boolean stateUp;
	
	private IButtonOld listener;
	
	private TextureRegion idleOffTexture, pressedOffTexture, idleOnTexture , pressedOnTexture;
	private Sound releaseSound, pressSound;
	   
	private float posX, posY;
	/**
	 * Extra margins around the off-idle region's size that widen the touch area on the left,
	 * right, top and bottom.
	 */
	private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
	
	private boolean isOffIdle = false, isOnIdle = false;
	private boolean isOffPressed, isOnPressed;
	/**
	 * Pointer of the finger holding the button, or -1 when none; while one finger is captured,
	 * touches from other fingers are ignored.
	 */
	private int lastFingerId = -1;
	
	public RadioButton(
			TextureRegion idleOffTexture, TextureRegion pressedOffTexture, TextureRegion idleOnTexture, TextureRegion pressedOnTexture,
			Sound pressSound, Sound releaseSound,
            float x,float y,
            float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B,
            boolean state, IButtonOld listener){
    	
		this.listener = listener;
		
		this.idleOffTexture = idleOffTexture;
		this.pressedOffTexture = pressedOffTexture;
		this.idleOnTexture = idleOnTexture;
		this.pressedOnTexture = pressedOnTexture;
		this.releaseSound = releaseSound;
		this.pressSound = pressSound;
		
    	this.posX = x;
    	this.posY = y;
    	
        this.deltaX_L = deltaX_L;
    	this.deltaX_R = deltaX_R;
    	this.deltaY_T = deltaY_T; 
    	this.deltaY_B = deltaY_B;
        
    	isOffPressed = false;
       	isOnPressed = false;
       	
    	if(state){
    		isOffIdle = false;
    		isOnIdle = true;
    	}
    	else{
    		isOffIdle = true;
    		isOnIdle = false;
    	}
        
    }
	
	
	/**
	 * Draws at most one region, checking off-idle, off-pressed, on-idle and on-pressed in that
	 * order; with all four flags false nothing is drawn.
	 */
	public void present(SpriteBatch batch, float delta) {
		if(isOffIdle) {
			batch.draw(idleOffTexture, posX, posY);
		}else {
		  if(isOffPressed) {
			  batch.draw(pressedOffTexture, posX, posY);
		  }else {
			 if(isOnIdle) {
		    	batch.draw(idleOnTexture, posX, posY);
		     }else {
		    	if(isOnPressed) {
		    	   batch.draw(pressedOnTexture, posX, posY);
		    	}
		     }
		  }
		}
	}
	
	/**
	 * Forces the off-idle look without touching the pressed flags or the captured finger.
	 */
	public void setState() {
		isOffIdle = true;
		isOnIdle = false;
	}
	/**
	 * Returns true only while the off-idle flag is set, so a pressed or on button reports false.
	 */
	public boolean getState() {
		if(isOffIdle) return true;
		else return false;
	}
	
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // screen coordinates to the 1024x600 virtual screen, y pointing up
        int x = ((screenX-MyGdxGame.svX)*1024/MyGdxGame.svW);
        // Integer math with the multiplication done first. Touching the top edge of the viewport
        // (screenY equal to svY) gives y = 600, and the bottom edge gives 0.
        int y = 600-((screenY-MyGdxGame.svY)*600/MyGdxGame.svH);
        if (contains(x, y)&&(this.lastFingerId == -1)){
            if(isOffIdle) {
                isOffIdle = false;
                isOffPressed =true;
            }else if(isOnIdle) {
            	isOnIdle = false;
            	isOnPressed =true;
            }          
            this.lastFingerId = pointer;
            if (pressSound!=null && Data._sound==1){
        		pressSound.play(1.0f);
        	}
            
            listener.onTouchDown();
        }
        
        // Returning false lets the event reach the other processors in the multiplexer.
        return false;
    }
    
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int x = ((screenX-MyGdxGame.svX)*1024/MyGdxGame.svW);
        int y = 600-((screenY-MyGdxGame.svY)*600/MyGdxGame.svH);
        
        if (contains(x, y)&&(this.lastFingerId == pointer)){
        	listener.onTouchMoved();
        }
        else if(contains(x, y)&&(this.lastFingerId == -1)){//если вышли за границу кнопки, вернулись, но палец не отпускали  
      		if(isOffIdle) {
                isOffIdle = false;
                isOffPressed =true;
            }else if(isOnIdle) {
            	isOnIdle = false;
            	isOnPressed =true;
            }
        	 this.lastFingerId = pointer;           
             if (pressSound!=null&&Data._sound==1){
         		 pressSound.play(1.0f);
         	 }
             
 	           listener.onTouchMoved();
        }
        else if(!contains(x, y)&&(this.lastFingerId == pointer)){
            if(isOffPressed) {
                isOffPressed = false;
                isOffIdle =true;
            }else if(isOnPressed) {
            	isOnPressed = false;
            	isOnIdle =true;
            }
            this.lastFingerId = -1;
                  
            if (pressSound!=null&&Data._sound==1){
        		 pressSound.play(1.0f);
        	 }
      
             
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int x = ((screenX-MyGdxGame.svX)*1024/MyGdxGame.svW);
        int y = 600-((screenY-MyGdxGame.svY)*600/MyGdxGame.svH);
        
        // The toggle happens here: off-pressed becomes on-idle and on-pressed becomes off-idle.
        if (contains(x, y)&&(lastFingerId == pointer)){
        	 if(isOffPressed==true) {
                isOffPressed = false;
                isOnIdle = true;
            }else if(isOnPressed==true) {
            	isOnPressed = false;
            	isOffIdle = true;
            }     
             lastFingerId = -1;
    		
      	     if (releaseSound!=null&&Data._sound==1){
      		 releaseSound.play(1.0f);
      	     }
             
      	     listener.onTouchUp();
        }
        else if(lastFingerId == pointer){
            if(isOffPressed) {
                isOffPressed = false;
                isOffIdle =true;
            }else if(isOnPressed) {
            	isOnPressed = false;
            	isOnIdle =true;
            }
            lastFingerId = -1;
        }
        return false;
    }
    
    /**
     * Inclusive bounds. With posX 100, deltaX_L 10, deltaX_R 5 and a 50-wide region, any x from 90
     * to 155 hits.
     */
    public boolean contains(int x, int y) {
    	if ((x >= (posX-deltaX_L)) && (x <= (posX+deltaX_R+idleOffTexture.getRegionWidth())) &&
    		(y >= (posY-deltaY_B)) && (y <= (posY+deltaY_T+idleOffTexture.getRegionHeight()))) {
    		return true;
        }
		return false;
    }

}
