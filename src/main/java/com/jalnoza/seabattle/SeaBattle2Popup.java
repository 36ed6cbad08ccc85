/*
 * Modal download popup that grows from 30% to full size when opened and shrinks back when closed,
 * with the animation advanced from present. While it is open, the cross and download buttons are
 * registered with the shared input multiplexer. Releasing the download button calls
 * listener.onYes, and the cross calls listener.onNo. The buttons and text are drawn only once the
 * panel reaches full scale.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class SeaBattle2Popup {
	
	/**
	 * Panel scale, kept between 0.3 and 1.0 by the two animations.
	 */
	private float scale = 0.3f;
	/**
	 * True from openPopup until the shrink reaches 0.3, including while closing, so present keeps
	 * drawing the shrinking panel.
	 */
	private boolean isPopup = false;
	private boolean stateScaleUp = false, stateScaleDown = false;
	private Resources res;
	private TextLabelOld text;
	
	private Button buttonCross;
	private IButton buttonDownload;
	private InputMultiplexer inputMultiplexer;
	
	public SeaBattle2Popup(MyGdxGame game, InputMultiplexer _inputMultiplexer, final IPopup listener) {
		res = game.getResources();
		inputMultiplexer = _inputMultiplexer;
		
		buttonDownload = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.DOWNLOAD, game.getFont(1), 0.80f,
				0, 6, true, res.sButton_0, null, 400, 198, 0, 0, 0, 0, new IButtonListener(){
			@Override
			public void onTouchDown() {
			}		
			@Override
			public void onTouchMoved() {
			}		
			@Override
			public void offState() {
			}	
			@Override
			public void onTouchUp() {	
				listener.onYes();
			}
		});			
		
		buttonCross = new Button(res.tExitBtn[0], res.tExitBtn[1], res.sButton_0, null, 767, 350, 0, 0, 0, 0, new IButtonOld(){
			public void onTouchDown() {
			}		
			
			public void onTouchMoved() {
			}
			public void onTouchUp() {
				listener.onNo();
			}
		});
		buttonCross.setScale(0.5f);
		text = new TextLabelOld(game, Language.SEA_BATTLE_2, 250, 333, 520, 1, true, 0.85f);			
	}
	
    public void animationScaleUp(float delta) {
    	final float speed = 3.0f;
    	
			// At speed 3 and a 1/60 s frame, each step adds 0.05, so growing from 0.3 takes about
			// 14 frames before the scale clamps to 1.0.
			if(scale+speed*delta<=1){
				scale += speed*delta;				
			}else{
				scale = 1.0f;
				stateScaleUp = false;
			}
		
    }
    
    public void animationScaleDown(float delta) {
    	final float speed = 5.0f;
    
			// Shrinking runs faster, at 5 per second; on reaching 0.3 the scale clamps and isPopup
			// is cleared, which hides the popup.
			if(scale-speed*delta>=0.3f){
				scale -= speed*delta;				
			}else{
				scale = 0.3f;
				stateScaleDown= false;
				isPopup = false;
			}
    }
    

    
    public void openPopup(){
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown= false;
        // Buttons receive input only between open and close; closePopup removes them at once,
        // before the shrink finishes.
        inputMultiplexer.addProcessor(buttonCross);	
        inputMultiplexer.addProcessor(buttonDownload.getInputAdapter());	
    }
    
    public void closePopup(){
        isPopup = true;
        scale = 1.0f;
        stateScaleUp = false;
        stateScaleDown = true;
        inputMultiplexer.removeProcessor(buttonCross);	
        inputMultiplexer.removeProcessor(buttonDownload.getInputAdapter());
        
    }
    
    public void update(float dt){    	
    	
    	if(stateScaleUp) animationScaleUp(dt);
    	if(stateScaleDown) animationScaleDown(dt);
    	
    }
		
	public void present(SpriteBatch batch, float dt, Camera camera) {	
		if(!isPopup) return;
		
	     // The animation advances only while the popup is being drawn.
	     update(dt);
	     batch.draw(res.tBlack_back, 0+res.tBlack_back.offsetX, 0+res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2, 1024, 600, 1, 1, 0);
	     
		 // Panel centred on the 1024x600 screen and scaled around its own centre.
		 batch.draw(res.texturePopupPause, (1024-res.texturePopupPause.getRegionWidth())/2, (600-res.texturePopupPause.getRegionHeight())/2, res.texturePopupPause.getRegionWidth()/2, res.texturePopupPause.getRegionHeight()/2,			 
				 res.texturePopupPause.getRegionWidth(), res.texturePopupPause.getRegionHeight(), scale, scale, 0);
		 // The exact comparison works because both animations clamp scale to exactly 1.0 or 0.3.
		 if(scale==1){
			    buttonCross.present(batch, dt);
			    buttonDownload.present(batch, dt, camera);	
			    text.draw(batch, 1);
		 }
	}
	
	public boolean isPopupOpen() {
		if(scale==1.0f) return true;
		else return false;
	}
	
	public boolean getState(){
		return isPopup;
	}
}
