/*
 * Shows a screen where each of six bonuses can be switched on or off, with a query button beside
 * each that shows its description. The constructor builds everything: the radio textures, the
 * labels with font scales for each language, a back button, six query buttons and six radio
 * buttons. All of these go into one InputMultiplexer, which then becomes the active input
 * processor. Query buttons call setDrawText, which picks one description flag and dims the
 * settings sheet; present reads those flags each frame. Radio buttons write their state straight
 * into the shared Data object through setBonus, using bonus numbers 1 to 6.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.RadioButton;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class SettingsBuyScene extends Scene implements InputProcessor{
	SpriteBatch batch;
	private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Color color;
	boolean _back=false;
	// позиция бонусов
	private final int X_BOMBER = 20; 
	/**
	 * These are the bottom-left corners where present draws each bonus picture, before the
	 * texture's own offset is added. For example, the bomber is drawn at (20 + offsetX, 340 +
	 * offsetY).
	 */
	private final int Y_BOMBER = 340;
	private final int X_PLANE = 430; 
	private final int Y_PLANE = 360;
	private final int X_RADAR = 100; 
	private final int Y_RADAR = 200;
	private final int X_AIR_DEF = 750; 
	private final int Y_AIR_DEF = 340;
	private final int X_A_BOMB = 800; 
	private final int Y_A_BOMB = 200;
	private final int X_MINE = 480; 
	private final int Y_MINE = 220;
	/**
	 * All six flags start false, so no description shows until a query button is pressed. After a
	 * press with a number from 1 to 6, exactly one flag is true.
	 */
	private boolean bomber_text_draw = false;
	private boolean plane_text_draw = false;
	private boolean radar_text_draw = false;
	private boolean air_def_text_draw = false;
	private boolean a_bomb_text_draw = false;
	private boolean mine_text_draw = false;
	//textures

	TextureRegion radioBtnON;
	/**
	 * Index 1 of textureRadioBtn is used as the on image and index 0 as the off image, as the
	 * constructor assigns them.
	 */
	TextureRegion radioBtnOFF;
	InputMultiplexer inputMultiplexer;
	//buttons
	private ArrayList<Button> arrButtons;
	private Button buttonBack;
	private Button buttonBomber;
	private Button buttonPlane;
	private Button buttonAir_def;
	private Button buttonRadar;
	private Button buttonMine;
	private Button buttonA_bomb;
	//radio Buttons
	private ArrayList<RadioButton> arrRadioButtons;
	private RadioButton bomberButton;
	private RadioButton planeButton;
	private RadioButton radarButton;
	private RadioButton air_defButton;
	private RadioButton a_bombButton;
	private RadioButton mineButton;
	private Label.LabelStyle style;
	private Label textBomber, textTorpedon, textLocator,textPVO,textABomber,textMine;
	/**
	 * The first query press sets this to true, and nothing in this class sets it back. From then
	 * on the settings sheet stays at half opacity.
	 */
	private boolean isAlpha = false;
	

	public SettingsBuyScene(MyGdxGame mg){  
		super(mg);
	this.mg = mg;			
	res = this.mg.getResources();
	mData = this.mg.getData();			
		batch = new SpriteBatch();
	    // This registers the scene alone at first. The multiplexer set at the end of the
	    // constructor replaces it once every button exists.
	    Gdx.input.setInputProcessor(this);	
	    //textures radio buttons	
	    radioBtnON = new TextureRegion(res.textureRadioBtn[1]);
	    radioBtnOFF = new TextureRegion(res.textureRadioBtn[0]);

		inputMultiplexer = new InputMultiplexer();
		// The scene is added before any button, so it sees each event first. Every handler here
		// returns false, so events then go on to the buttons in the order they were added.
		inputMultiplexer.addProcessor(this);
		// Color components run from 0 to 1, which is why the red and green values are divided by
		// 255. Alpha 1 keeps the text opaque.
		style = new Label.LabelStyle(this.mg.getFont(1), new Color(0,4f/255f,152f/255f,1));
		// createText must run before setScaleText, because setScaleText calls setFontScale on the
		// labels that createText builds.
		createText();
		setScaleText();
		//back
	 	arrButtons = new ArrayList<Button>();
	 	// Releasing the back button returns to the buy scene through setStartLeaf. The back key
	 	// does the same in keyDown.
	 	buttonBack = new Button(res.textureBack[0],res.textureBack[1],res.sButton_0,null, 5, 520, 0, 0,0,0, new IButtonOld() {public void onTouchUp(){mg.setStartLeaf(MyGdxGame.SceneName.BuyScene,0);}public void onTouchDown(){}public void onTouchMoved() {}});
	 	arrButtons.add(buttonBack);
	 	inputMultiplexer.addProcessor(buttonBack);
	 	// Each query button passes a fixed bonus number to setDrawText: bomber 1, plane 2, radar
	 	// 3, air_def 4, a_bomb 5 and mine 6. They sit in two rows, at y 445 and y 253.
	 	buttonBomber = new Button(res.textureQuery[0],res.textureQuery[1],res.sButton_0,null,
	 	         38,445, 0, 0,0,0, new IButtonOld() {public void onTouchUp(){setDrawText(1);}
	 	         												public void onTouchDown(){}public void onTouchMoved() {}});
	 	arrButtons.add(buttonBomber);
	 	inputMultiplexer.addProcessor(buttonBomber);
	 	buttonPlane = new Button(res.textureQuery[0],res.textureQuery[1],res.sButton_0,null,
	 	         442,445, 0, 0,0,0, new IButtonOld() {public void onTouchUp(){setDrawText(2);}
	 	         												public void onTouchDown(){}public void onTouchMoved() {}});
	 	arrButtons.add(buttonPlane);
	 	inputMultiplexer.addProcessor(buttonPlane);
	 	buttonAir_def = new Button(res.textureQuery[0],res.textureQuery[1],res.sButton_0,null,
	 	         762,445, 0, 0,0,0, new IButtonOld() {public void onTouchUp(){setDrawText(4);}
	 	         												public void onTouchDown(){}public void onTouchMoved() {}});
	 	arrButtons.add(buttonAir_def);
	 	inputMultiplexer.addProcessor(buttonAir_def);
	 	buttonRadar = new Button(res.textureQuery[0],res.textureQuery[1],res.sButton_0,null,
	 	         38,253, 0, 0,0,0, new IButtonOld() {public void onTouchUp(){setDrawText(3);}
	 	         												public void onTouchDown(){}public void onTouchMoved() {}});
	 	arrButtons.add(buttonRadar);
	 	inputMultiplexer.addProcessor(buttonRadar);
	 	buttonMine = new Button(res.textureQuery[0],res.textureQuery[1],res.sButton_0,null,
	 	         442,253, 0, 0,0,0, new IButtonOld() {public void onTouchUp(){setDrawText(6);}
	 	         												public void onTouchDown(){}public void onTouchMoved() {}});
	 	arrButtons.add(buttonMine);
	 	inputMultiplexer.addProcessor(buttonMine);
	 	buttonA_bomb = new Button(res.textureQuery[0],res.textureQuery[1],res.sButton_0,null,
	 	         762,253, 0, 0,0,0, new IButtonOld() {public void onTouchUp(){setDrawText(5);}
	 	         												public void onTouchDown(){}public void onTouchMoved() {}});
	 	arrButtons.add(buttonA_bomb);
	 	inputMultiplexer.addProcessor(buttonA_bomb);
	 	
	//radio Buttons
	 	arrRadioButtons = new ArrayList<RadioButton>();
	 	// Each radio button starts in the state held in Data. Its x comes from a bonus texture's
	 	// originalWidth plus a fixed shift and the on-texture's offsetX; its y is that texture's
	 	// offsetY plus 350 for the top row or 180 for the bottom row.
	 	bomberButton = new RadioButton(radioBtnOFF,radioBtnOFF,radioBtnON,radioBtnON, null,res.sClickPlane,
	 								   res.textureBomberBuy.originalWidth-50+res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY+350, 0,0,0,0,mData.bomber_on,
								   new IButtonOld(){public void onTouchUp() {if(mData.bomber_on)mData.setBonus(1, false); else mData.setBonus(1,true);}
								   					public void onTouchDown() {}public void onTouchMoved() {}});
	 	
	 	arrRadioButtons.add(bomberButton);
	 	inputMultiplexer.addProcessor(bomberButton);
	 	
	 	planeButton = new RadioButton(radioBtnOFF,radioBtnOFF,radioBtnON,radioBtnON, null,res.sClickPlane,
	 			res.texturePlaneBuy.originalWidth+360+res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY+350, 0,0,0,0,mData.plane_on,
				   new IButtonOld(){public void onTouchUp() {if(mData.plane_on)mData.setBonus(2, false); else mData.setBonus(2,true);}
				   					public void onTouchDown() {}public void onTouchMoved() {}});
	 	
	 	arrRadioButtons.add(planeButton);
	 	inputMultiplexer.addProcessor(planeButton);
	 	
	 	radarButton = new RadioButton(radioBtnOFF,radioBtnOFF,radioBtnON,radioBtnON, null,res.sClickPlane,
	 			res.textureBomberBuy.originalWidth-50+res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY+180, 0,0,0,0,mData.radar_on,
				   new IButtonOld(){public void onTouchUp() {if(mData.radar_on)mData.setBonus(3, false); else mData.setBonus(3,true);}
				   					public void onTouchDown() {}public void onTouchMoved() {}});
	 	
	 	arrRadioButtons.add(radarButton);
	 	inputMultiplexer.addProcessor(radarButton);
	 	
	 	air_defButton = new RadioButton(radioBtnOFF,radioBtnOFF,radioBtnON,radioBtnON, null,res.sClickPlane,
	 			res.textureAirDefense.originalWidth+740+res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY+350, 0,0,0,0,mData.air_def_on,
				   new IButtonOld(){public void onTouchUp() {if(mData.air_def_on)mData.setBonus(4, false); else mData.setBonus(4,true);}
				   					public void onTouchDown() {}public void onTouchMoved() {}});
	 	
	 	arrRadioButtons.add(air_defButton);
	 	inputMultiplexer.addProcessor(air_defButton);
	 	
	 	a_bombButton = new RadioButton(radioBtnOFF,radioBtnOFF,radioBtnON,radioBtnON, null,res.sClickPlane,
	 			res.textureAirDefense.originalWidth+740+res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY+180, 0,0,0,0,mData.a_bomb_on,
				   new IButtonOld(){public void onTouchUp() {if(mData.a_bomb_on)mData.setBonus(5, false); else mData.setBonus(5,true);}
				   					public void onTouchDown() {}public void onTouchMoved() {}});
	 	
	 	arrRadioButtons.add(a_bombButton);
	 	inputMultiplexer.addProcessor(a_bombButton);
	 	
	 	
	 	mineButton = new RadioButton(radioBtnOFF,radioBtnOFF,radioBtnON,radioBtnON, null,res.sClickPlane,
	 			res.texturePlaneBuy.originalWidth+360+res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY+180, 0,0,0,0,mData.mine_on,
				   new IButtonOld(){public void onTouchUp() {if(mData.mine_on)mData.setBonus(6, false); else mData.setBonus(6,true);}
				   					public void onTouchDown() {}public void onTouchMoved() {}});
	 	
	 	arrRadioButtons.add(mineButton);
	 	inputMultiplexer.addProcessor(mineButton);	 	
	    // Installing the multiplexer lets the scene and all thirteen buttons receive input: one
	    // back button, six query buttons and six radio buttons.
	    Gdx.input.setInputProcessor(inputMultiplexer);	    
	    // Catching the back key turns it into an ordinary key event, so keyDown can send the
	    // player to the buy scene.
	    Gdx.input.setCatchBackKey( true );
	    // The banner is shown at position 4 only while ads are not removed; otherwise it is
	    // hidden.
	    if (!mData.isAdsRemoved()) {
			mg.adsResolver.setPositionBannerAd(4);
			mg.adsResolver.setVisibleBannerAd(true);
		} else mg.adsResolver.setVisibleBannerAd(false);
	}
	
	/**
	 * All six labels share the position (24, 88) and a wrapped width of 973. This works because
	 * setDrawText lets only one of them be drawn at a time. Only the a_bomb text is centered; the
	 * rest are left-aligned.
	 */
	private void createText() {
		setParamText(textBomber = new Label("", style), Language.BOMBER_INFO, 973, Align.left, true);
		textBomber.setPosition(24, 88);
		setParamText(textTorpedon = new Label("", style), Language.TORPEDON_INFO, 973, Align.left, true);
		textTorpedon.setPosition(24, 88);
		setParamText(textPVO = new Label("", style), Language.PVO_INFO, 973, Align.left, true);
		textPVO.setPosition(24, 88);
		setParamText(textLocator = new Label("", style), Language.LOCATOR_INFO, 973, Align.left, true);
		textLocator.setPosition(24, 88);
		setParamText(textMine = new Label("", style), Language.MINE_INFO, 973, Align.left, true);
		textMine.setPosition(24, 88);
		setParamText(textABomber = new Label("", style), Language.A_BOMBER_INFO, 973, Align.center, true);
		textABomber.setPosition(24, 88);
	}
	/**
	 * Callers create each label inside the argument list, so the field is already assigned when
	 * this method sets its alignment, width, wrap and text.
	 */
	private void setParamText(Label label, String text,float width, int align, boolean wrap) {
		label.setAlignment(align);
		label.setWidth(width);
		label.setWrap(wrap);
		label.setText(text);
	}
	
	/**
	 * Picks a font scale for each label from the current language. For example, under RU textPVO
	 * is drawn at 0.87 of its font size, and under PT five of the six labels use 0.9. A language
	 * without a case leaves every label at its current scale.
	 */
	private void setScaleText() {
		switch (scene.getLanguage().language) {
		case EN:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(1f);
			break;
		case RU:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(0.87f);
			textMine.setFontScale(1f);
			break;
		case DE:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(0.87f);
			textMine.setFontScale(1f);
			break;
		case IT:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(0.9f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(1f);
			break;
		case FR:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(0.87f);
			textMine.setFontScale(1f);
			break;
		case ES:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(1f);
			textMine.setFontScale(1f);
			break;
		case PT:
			textBomber.setFontScale(0.9f);
			textTorpedon.setFontScale(0.9f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(0.9f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(0.9f);
			break;
		case JA:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(1f);
			break;
		case KO:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(1f);
			textMine.setFontScale(1f);
			break;
		case ZH_TW:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(1f);
			textMine.setFontScale(1f);
			break;
		case ZH_CN:
			textBomber.setFontScale(1f);
			textTorpedon.setFontScale(1f);
			textABomber.setFontScale(1f);
			textLocator.setFontScale(1f);
			textPVO.setFontScale(1f);
			textMine.setFontScale(1f);
			break;
		}
	}
	@Override
	public void present(float delta) {
		update(delta);
		// The game camera's matrix is used, so every fixed coordinate in this class is in that
		// camera's world units.
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		//desc
        batch.draw( res.tLeaf_paper,res.tLeaf_paper.offsetX+0, res.tLeaf_paper.offsetY+0);
	    batch.draw( res.paperLeft,res.paperLeft.offsetX+0, res.paperLeft.offsetY+0);
	    batch.draw( res.desk_mask,res.desk_mask.offsetX+0, res.desk_mask.offsetY+0);
	    // This overload stretches the red line to width 1024 at height Data.yRedLine plus its
	    // offset. With scale 1 and rotation 0, the origin arguments have no visible effect.
	    batch.draw(res.red_line,res.red_line.offsetX + 0, Data.yRedLine + res.red_line.offsetY,0 - res.red_line.offsetX,0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(),1,1,0);
	    if(isAlpha) {
			// Alpha is lowered only around the settings sheet. It is then set back to 1 so that
			// the buttons, pictures and text drawn afterwards stay fully opaque.
			color = batch.getColor();
			color.a = 0.5f;
			batch.setColor(color);
		}
		batch.draw(res.textureSettingsBuy, res.textureSettingsBuy.offsetX + 0, res.textureSettingsBuy.offsetY + 0);
		if(isAlpha) {
			color.a = 1;
			batch.setColor(color);
		}
		// Buttons are drawn before the radio buttons and bonus pictures, so those are drawn over
		// any button they overlap.
		for(int i=0;i<arrButtons.size();i++)
			arrButtons.get(i).present(batch, delta);	
		for(int i=0;i<arrRadioButtons.size();i++)
			arrRadioButtons.get(i).present(batch, delta);
		batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX + X_BOMBER, res.textureBomberBuy.offsetY+Y_BOMBER);
		batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX + X_PLANE, res.texturePlaneBuy.offsetY+Y_PLANE);
		batch.draw(res.textureRadar, res.textureRadar.offsetX + X_RADAR, res.textureRadar.offsetY+Y_RADAR);
		batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX + X_AIR_DEF, res.textureAirDefense.offsetY+Y_AIR_DEF);
		batch.draw(res.textureA_bomb, res.textureA_bomb.offsetX + X_A_BOMB, res.textureA_bomb.offsetY+Y_A_BOMB);
		batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX + X_MINE, res.textureMineBuy.offsetY+Y_MINE);
		// Each label is drawn directly with parent alpha 1, outside any Stage, so it uses the
		// position and scale set when it was built.
		if(bomber_text_draw) {
			textBomber.draw(batch, 1);
		}
		if(plane_text_draw){
			textTorpedon.draw(batch, 1);
		}
		if(radar_text_draw) {
			textLocator.draw(batch, 1);
		}
		if(air_def_text_draw) {
			textPVO.draw(batch, 1);
		}
		if(a_bomb_text_draw) {
			textABomber.draw(batch, 1);
		}
		if(mine_text_draw) {
			textMine.draw(batch, 1);
		}
		batch.end();
	}
	/**
	 * Turns on the description for bonus number i and turns the other five off. For example,
	 * setDrawText(4), called by the air_def query button, shows textPVO. A number outside 1 to 6
	 * leaves the flags unchanged but still sets isAlpha.
	 */
	private void setDrawText(int i) {
		isAlpha = true;
		switch (i) {
		case 1:
			bomber_text_draw = true;
			plane_text_draw =false;
				radar_text_draw = false;
				air_def_text_draw = false;
				a_bomb_text_draw = false;
				mine_text_draw = false;
			break;
		case 2:
			bomber_text_draw = false;
			plane_text_draw = true;
		    radar_text_draw = false;
			air_def_text_draw = false;
			a_bomb_text_draw = false;
			mine_text_draw = false;
			break;
		case 3:
			bomber_text_draw = false;
			plane_text_draw = false;
		    radar_text_draw = true;
			air_def_text_draw = false;
			a_bomb_text_draw = false;
			mine_text_draw = false;
			
			break;
		case 4:
			bomber_text_draw = false;
			plane_text_draw = false;
		    radar_text_draw = false;
			air_def_text_draw = true;
			a_bomb_text_draw = false;
			mine_text_draw = false;
			
			break;
		case 5:
			bomber_text_draw = false;
			plane_text_draw = false;
		    radar_text_draw = false;
			air_def_text_draw = false;
			a_bomb_text_draw = true;
			mine_text_draw = false;
			
			break;
		case 6:
			bomber_text_draw = false;
			plane_text_draw = false;
		    radar_text_draw = false;
			air_def_text_draw = false;
			a_bomb_text_draw = false;
			mine_text_draw = true;
			
			break;
		}
	}

	@Override
	public void dispose() {
		// The batch is the only object this class creates that needs disposing. The textures come
		// from Resources.
		batch.dispose();
		
	}

	@Override
	public boolean keyDown(int keycode) {
				// The back key leads to the same scene as the back button. The method still
				// returns false, so the multiplexer passes the key on to the buttons.
				if(keycode == Input.Keys.BACK)
				mg.setStartLeaf(MyGdxGame.SceneName.BuyScene,0);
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
    // Обработчики событий мыши
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Returning false lets each touch pass on to the buttons in the multiplexer, which handle
		// all touch input on this screen.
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
		// The leaf animation gets an end listener with an empty body, so nothing extra runs when
		// it finishes.
		mg.setEndLeaf(new IAnimationEndListener() {  
            public void OnEndAnimation() {
                
            }       
        });
	}
	@Override
	public void update(float delta) {
	    
		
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
	 * Empty, so turning rating on has no effect on this screen.
	 */
	public void setRateOn() {

	}

	public void setRateOff() {

	}

	/**
	 * Empty, so a completed restore does not refresh the radio buttons, which keep the states read
	 * from Data at construction.
	 */
	@Override
	public void restoreCompleted() {

	}

}
