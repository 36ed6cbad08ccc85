/*
 * Shows the two-player bonus settings screen: six bonus icons, each with an info button and an
 * on/off radio button. The radio buttons flip the matching flags in the shared Data_P1vsP2 object,
 * and the info buttons choose which single description label is drawn under the icons. The
 * constructor builds every label and button and hands input to an InputMultiplexer, and present
 * draws the screen each frame from that state. The back button and the BACK key go to the player 1
 * or player 2 buy scene, chosen by back_in_buyP1_scene. When that flag is false, the radio buttons
 * are taken out of input, so they are drawn but cannot be toggled.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class SettingsP1vsP2_Scene extends Scene implements InputProcessor{
	
	boolean _back = false;

	// bonus text
	private Label textABomber;
	/**
	 * One description label per bonus. createText places all of them at the same spot, so they
	 * only read well because setDrawText keeps at most one of them visible.
	 */
	private Label textBomber;
	private Label textLocator;
	private Label textMine;
	private Label textPVO;
	private Label textTorpedon;
	/**
	 * Holds the batch's own color object, fetched in present and changed in place to dim the title
	 * image.
	 */
	private Color color;
	/**
	 * Drawing positions of the six bonus icons in camera coordinates. present adds each atlas
	 * region's offsetX/offsetY to them.
	 */
	private final int X_BOMBER = 20;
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
	 * Each flag decides whether its description label is drawn in present. setDrawText sets one of
	 * them and clears the other five.
	 */
	private boolean bomber_text_draw = false;
	private boolean plane_text_draw = false;
	private boolean radar_text_draw = false;
	private boolean air_def_text_draw = false;
	private boolean a_bomb_text_draw = false;
	private boolean mine_text_draw = false;
	/**
	 * Set by setDrawText once any info button is released, and not cleared anywhere in this class.
	 * While it is true, present draws the title image at half alpha.
	 */
	private boolean isAlpha = false;
	
	private MyGdxGame mg;
	private Resources res;
	/**
	 * Shared settings taken from the game; the radio buttons read their start state from it and
	 * write their toggles back into it.
	 */
	private Data_P1vsP2 mData_P1vsP2;

	// Батчи
	SpriteBatch batch;

	// Текстуры
	TextureRegion radioBtnON;
	/**
	 * Both regions are shared by all six radio buttons: index 0 of textureRadioBtn is used for the
	 * off states, index 1 for the on states.
	 */
	TextureRegion radioBtnOFF;
		
	// Обработка ввода
	InputMultiplexer inputMultiplexer;

	/**
	 * Shared by every description label: font 1 from the game, in a dark blue color.
	 */
	private Label.LabelStyle style;

	// Кнопки 0
	private ArrayList<Button> arrButtons;
	/**
	 * Plain buttons: one back button and one info button per bonus. All are kept in arrButtons for
	 * drawing.
	 */
	private Button buttonBack;
	private Button buttonBomber;
	private Button buttonPlane;
	private Button buttonAir_def;
	private Button buttonRadar;
	private Button buttonMine;
	private Button buttonA_bomb;

	// Кнопки 1
	private ArrayList<RadioButton> arrRadioButtons;
	/**
	 * On/off buttons, one per bonus flag, kept in arrRadioButtons for drawing and for
	 * deactivateButtons.
	 */
	private RadioButton bomberButton;
	private RadioButton planeButton;
	private RadioButton radarButton;
	private RadioButton air_defButton;
	private RadioButton a_bombButton;
	private RadioButton mineButton;
	
	// Конструктор класса.
	public SettingsP1vsP2_Scene(MyGdxGame game) {
		super(game);
		mg = game;
		
		// Получаем ресурсы.
		res = mg.getResources();
		
		// Получаем объект Data.
		mData_P1vsP2 = mg.getData_P1vsP2();
		
		// Выделяем память
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);

		radioBtnON = new TextureRegion(res.textureRadioBtn[1]);
		radioBtnOFF = new TextureRegion(res.textureRadioBtn[0]);

		inputMultiplexer = new InputMultiplexer();
		// The scene goes in first, so keyDown sees BACK before any button does. Its touch handlers
		// return false, so touches still reach the buttons.
		inputMultiplexer.addProcessor(this);


		// создание и настройка всех лейблов с текстом
		style = new Label.LabelStyle(mg.getFont(1), new Color(0.0f, 4 / 255f, 152 / 255f, 1.0f));

		// Must run before setScaleText, because setScaleText calls methods on the labels that
		// createText creates.
		createText();

		setScaleText();

		// создаем кнопки
		{

			arrButtons = new ArrayList<Button>(); // создание массива кнопок

			// кнопка назад
			buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null,		// кнопка назад
					5, 520, 0, 0, 0, 0,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							// Returns to the buy scene that opened this screen; the same test
							// appears in keyDown for the hardware BACK key.
							if (mData_P1vsP2.back_in_buyP1_scene) {
								mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
							} else {
								mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_2_Scene, 0);
							}
						}

						@Override
						public void onTouchMoved() {

						}

						@Override
						public void onTouchDown() {
						}
					});
			arrButtons.add(buttonBack);
			inputMultiplexer.addProcessor(buttonBack);

			// бомбер
			buttonBomber = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,		// бомбер
					38, 445, 0, 0, 0, 0,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							// The codes passed to setDrawText are 1 bomber, 2 plane, 3 radar, 4
							// air defense, 5 atomic bomb and 6 mine; they do not follow the order
							// the buttons are built in.
							setDrawText(1);
						}

						@Override
						public void onTouchMoved() {

						}

						@Override
						public void onTouchDown() {
						}
					});
			arrButtons.add(buttonBomber);
			inputMultiplexer.addProcessor(buttonBomber);

			// торпеды
			buttonPlane = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,		// торпеды
					442, 445, 0, 0, 0, 0,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							setDrawText(2);
						}

						@Override
						public void onTouchMoved() {

						}

						@Override
						public void onTouchDown() {
						}
					});
			arrButtons.add(buttonPlane);
			inputMultiplexer.addProcessor(buttonPlane);

			// ПВО
			buttonAir_def = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,		// ПВО
					762, 445, 0, 0, 0, 0,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							setDrawText(4);
						}

						@Override
						public void onTouchMoved() {

						}

						@Override
						public void onTouchDown() {
						}
					});
			arrButtons.add(buttonAir_def);
			inputMultiplexer.addProcessor(buttonAir_def);

			// радар
			buttonRadar = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,	// радар
					38, 253, 0, 0, 0, 0,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							setDrawText(3);
						}

						@Override
						public void onTouchMoved() {

						}

						@Override
						public void onTouchDown() {
						}
					});
			arrButtons.add(buttonRadar);
			inputMultiplexer.addProcessor(buttonRadar);

			// мина
			buttonMine = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,		// мина
					442, 253, 0, 0, 0, 0,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							setDrawText(6);
						}

						@Override
						public void onTouchMoved() {

						}

						@Override
						public void onTouchDown() {
						}
					});
			arrButtons.add(buttonMine);
			inputMultiplexer.addProcessor(buttonMine);

			// атомная бомба
			buttonA_bomb = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,		// ATOM
					762, 253, 0, 0, 0, 0,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							setDrawText(5);
						}

						@Override
						public void onTouchMoved() {

						}

						@Override
						public void onTouchDown() {
						}
					});
			arrButtons.add(buttonA_bomb);
			inputMultiplexer.addProcessor(buttonA_bomb);
		}

		// кнопки (с надписью 1 или 0)
		{
			arrRadioButtons = new ArrayList<RadioButton>();
			//bomber
			bomberButton = new RadioButton(radioBtnOFF,
					radioBtnOFF, 
					radioBtnON, 
					radioBtnON, 
					null, res.sClickPlane,
					((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalWidth - 50 + ((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetX,
					350+((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData_P1vsP2.bomber_on,
					new IButtonOld() {
						@Override
						public void onTouchUp() {						
							// Inverts the flag; the value starts from what bomber_on held when the
							// button was built.
							if(mData_P1vsP2.bomber_on){
								//выключаем бомбера
								mData_P1vsP2.bomber_on = false;
							} else {
								//включаем бомбера
								mData_P1vsP2.bomber_on = true;
							}
						}

						@Override
						public void onTouchMoved() {
						}

						@Override
						public void onTouchDown() {
						}
					});
			arrRadioButtons.add(bomberButton);
			inputMultiplexer.addProcessor(bomberButton);

			//Plane
			planeButton = new RadioButton(radioBtnOFF,
					radioBtnOFF, 
					radioBtnON, 
					radioBtnON, 
					null, res.sClickPlane,
					360 + ((TextureAtlas.AtlasRegion)res.texturePlaneBuy).originalWidth + ((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetX,
					350+((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData_P1vsP2.plane_on,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							if(mData_P1vsP2.plane_on){
								//выключаем свои торпеды
								mData_P1vsP2.plane_on = false;
							} else {
								//включаем свои торпеды
								mData_P1vsP2.plane_on = true;
							}
						}
						@Override
						public void onTouchMoved() {
						}
						@Override
						public void onTouchDown() {
						}
					});
			arrRadioButtons.add(planeButton);
			inputMultiplexer.addProcessor(planeButton);

			//Radar
			radarButton = new RadioButton(radioBtnOFF,
					radioBtnOFF, 
					radioBtnON, 
					radioBtnON, 
					null, res.sClickPlane,
					((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalWidth - 50 + ((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetX,
					180+((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData_P1vsP2.radar_on,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							if(mData_P1vsP2.radar_on){
								mData_P1vsP2.radar_on = false;
							} else {
								mData_P1vsP2.radar_on = true;
							}
						}
						@Override
						public void onTouchMoved() {
						}
						@Override
						public void onTouchDown() {
						}
					});
			arrRadioButtons.add(radarButton);
			inputMultiplexer.addProcessor(radarButton);

			//Air_def
			air_defButton = new RadioButton(radioBtnOFF,
					radioBtnOFF, 
					radioBtnON, 
					radioBtnON, 
					null, res.sClickPlane,
					740 + ((TextureAtlas.AtlasRegion)res.textureAirDefense).originalWidth + ((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetX,
					350+((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData_P1vsP2.air_def_on,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							if(mData_P1vsP2.air_def_on){
								mData_P1vsP2.air_def_on = false;
							} else {
								mData_P1vsP2.air_def_on = true;
							}
						}
						@Override
						public void onTouchMoved() {
						}
						@Override
						public void onTouchDown() {
						}
					});
			arrRadioButtons.add(air_defButton);
			inputMultiplexer.addProcessor(air_defButton);

			//A_bomb
			a_bombButton = new RadioButton(radioBtnOFF,
					radioBtnOFF, 
					radioBtnON, 
					radioBtnON, 
					null, res.sClickPlane,
					740 + ((TextureAtlas.AtlasRegion)res.textureAirDefense).originalWidth + ((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetX,
					180+((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData_P1vsP2.a_bomb_on,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							if(mData_P1vsP2.a_bomb_on){
								mData_P1vsP2.a_bomb_on = false;
							} else {
								mData_P1vsP2.a_bomb_on = true;
							}
						}
						@Override
						public void onTouchMoved() {
						}
						@Override
						public void onTouchDown() {
						}
					});
			arrRadioButtons.add(a_bombButton);
			inputMultiplexer.addProcessor(a_bombButton);

			//Mine
			mineButton = new RadioButton(radioBtnOFF,
					radioBtnOFF, 
					radioBtnON, 
					radioBtnON, 
					null, res.sClickPlane,
					360 + ((TextureAtlas.AtlasRegion)res.texturePlaneBuy).originalWidth + ((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetX,
					180+((TextureAtlas.AtlasRegion)res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData_P1vsP2.mine_on,
					new IButtonOld() {
						@Override
						public void onTouchUp() {
							if(mData_P1vsP2.mine_on){
								mData_P1vsP2.mine_on = false;
							} else {
								mData_P1vsP2.mine_on = true;
							}
						}
						@Override
						public void onTouchMoved() {
						}
						@Override
						public void onTouchDown() {
						}
					});
			arrRadioButtons.add(mineButton);
			inputMultiplexer.addProcessor(mineButton);
		
		}
		
				
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Holds the Android BACK key inside the app, so it reaches keyDown instead of closing the
		// activity.
		Gdx.input.setCatchBackKey (true);
		// If the screen was not opened from the player 1 buy scene, the radio buttons lose input.
		// They stay in arrRadioButtons and so are still drawn with their current state.
		if(!mData_P1vsP2.back_in_buyP1_scene)
		{
			deactivateButtons();
		}

		// Moves the ad to position 4 and shows it while this screen is open.
		mg.adsResolver.setPositionAd(4);
		mg.adsResolver.setVisibleAd(true);
	}
	
	
	/**
	 * Empty, but present calls it at the start of every frame.
	 */
	@Override
    public void update(float deltaTime) {
		
	}


	@Override
	public void present(float deltaTime) {
		update (deltaTime);
		// Uses the game camera's matrix, so all positions below are in camera space rather than
		// screen pixels.
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		// бумага
			batch.draw(res.textureBumaga, ((TextureAtlas.AtlasRegion)res.textureBumaga).offsetX + 0, ((TextureAtlas.AtlasRegion)res.textureBumaga).offsetY + 0);
		if (isAlpha) {
			// getColor returns the batch's own Color instance, so the changed alpha has to be set
			// back before anything else is drawn.
			color = batch.getColor();
			color.a = 0.50f;
			batch.setColor(color);
		}

		// надпись
		batch.draw(res.textureSettingsBuy, ((TextureAtlas.AtlasRegion)res.textureSettingsBuy).offsetX + 0, ((TextureAtlas.AtlasRegion)res.textureSettingsBuy).offsetY + 0);
		if (isAlpha) {
			// Restores full alpha. Without this, the buttons, icons and labels would also draw at
			// half alpha.
			color.a = 1.0f;
			batch.setColor(color);
		}

		// отрисовка массивов кнопок
		for(int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).present(batch, deltaTime);

		for(int i = 0; i < arrRadioButtons.size(); i++)
			arrRadioButtons.get(i).present(batch, deltaTime);

		// отрисовка иконок
		{
			batch.draw(res.textureBomberBuy, X_BOMBER + ((TextureAtlas.AtlasRegion)res.textureBomberBuy).offsetX, Y_BOMBER + ((TextureAtlas.AtlasRegion)res.textureBomberBuy).offsetY);
			batch.draw(res.texturePlaneBuy, X_PLANE + ((TextureAtlas.AtlasRegion)res.texturePlaneBuy).offsetX, Y_PLANE + ((TextureAtlas.AtlasRegion)res.texturePlaneBuy).offsetY);

			batch.draw(res.textureRadar, X_RADAR + ((TextureAtlas.AtlasRegion)res.textureRadar).offsetX, Y_RADAR + ((TextureAtlas.AtlasRegion)res.textureRadar).offsetY);
			batch.draw(res.textureAirDefense, X_AIR_DEF + ((TextureAtlas.AtlasRegion)res.textureAirDefense).offsetX, Y_AIR_DEF + ((TextureAtlas.AtlasRegion)res.textureAirDefense).offsetY);

			batch.draw(res.textureA_bomb, X_A_BOMB + ((TextureAtlas.AtlasRegion)res.textureA_bomb).offsetX, Y_A_BOMB + ((TextureAtlas.AtlasRegion)res.textureA_bomb).offsetY);
			batch.draw(res.textureMineBuy, X_MINE + ((TextureAtlas.AtlasRegion)res.textureMineBuy).offsetX, Y_MINE + ((TextureAtlas.AtlasRegion)res.textureMineBuy).offsetY);
		}

		// отрисовка текстов
		{
			// Labels are drawn last, on top of the icons; parentAlpha is 1, so the label's own
			// color alpha applies unchanged.
			if(bomber_text_draw){
				textBomber.draw(batch, 1);
			}
			if(plane_text_draw){
				textTorpedon.draw(batch, 1);
			}
			if(radar_text_draw){
				textLocator.draw(batch, 1);
			}
			if(air_def_text_draw){
				textPVO.draw(batch, 1);
			}
			if(a_bomb_text_draw){
				textABomber.draw(batch, 1);
			}
			if(mine_text_draw){
				textMine.draw(batch, 1);
			}
		}
		batch.end();
	}



	/**
	 * Every label is 973 wide, wraps its text and is placed at (24, 88). Alignment 8 is libGDX
	 * Align.left; the atomic bomb text uses 1, which is Align.center.
	 */
	private void createText(){
				// bonus text
		// Бомбер
		textBomber = new Label("", style);
		setParamText(textBomber, Language.BOMBER_INFO, 973, 8, true);
		textBomber.setPosition(24, 88);

		textTorpedon = new Label("", style);
		setParamText(textTorpedon, Language.TORPEDON_INFO, 973, 8, true);
		textTorpedon.setPosition(24, 88);

		textPVO = new Label("", style);
		setParamText(textPVO, Language.PVO_INFO, 973, 8, true);
		textPVO.setPosition(24, 88);

		textLocator = new Label("", style);
		setParamText(textLocator, Language.LOCATOR_INFO, 973, 8, true);
		textLocator.setPosition(24, 88);

		textMine = new Label("", style);
		setParamText(textMine, Language.MINE_INFO, 973, 8, true);
		textMine.setPosition(24, 88);

		textABomber = new Label("", style);
		setParamText(textABomber, Language.A_BOMBER_INFO, 973, 1, true);
		textABomber.setPosition(24, 88);
	}

	/**
	 * Applies alignment, width, wrapping and then the text to one label; the label then lays out
	 * its text inside the given width.
	 */
	private void setParamText (Label textLabel, String text, float widthText, int align, boolean wrap) {
		textLabel.setAlignment(align);
		textLabel.setWidth(widthText);
		textLabel.setWrap(wrap);
		textLabel.setText(text);
	}

	/**
	 * Picks per-language font scales, mostly shrinking the air defense text. For example, RU gives
	 * textPVO 0.87 and leaves the other labels at 1. A language value that has no case here leaves
	 * every label at its current scale.
	 */
	private void setScaleText() {
		switch (scene.getLanguage().language) {
			case EN:
				textBomber.setFontScale(1f);
				textTorpedon.setFontScale(1f);
				textABomber.setFontScale(1f);
				textLocator.setFontScale(1f);
				textPVO.setFontScale(0.90f);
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

	/**
	 * Turns on dimming of the title and shows only the label for code num. For example,
	 * setDrawText(3) shows only the radar text. A code outside 1 to 6 still sets isAlpha but
	 * leaves all six flags as they were.
	 */
	private void setDrawText (int num) {
		isAlpha = true;
		switch (num) {
			case 1: // бомбер
				bomber_text_draw = true; 		plane_text_draw = false; radar_text_draw = false;
				air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
				break;

			case 2: // торпеды
				bomber_text_draw = false; 		plane_text_draw = true; radar_text_draw = false;
				air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
				break;

			case 3: // радар
				bomber_text_draw = false; 		plane_text_draw = false; radar_text_draw = true;
				air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
				break;

			case 4: // Air_def
				bomber_text_draw = false; 		plane_text_draw = false; radar_text_draw = false;
				air_def_text_draw = true; a_bomb_text_draw = false; mine_text_draw = false;
				break;

			case 5: // atomic bomb
				bomber_text_draw = false; 		plane_text_draw = false; radar_text_draw = false;
				air_def_text_draw = false; a_bomb_text_draw = true; mine_text_draw = false;
				break;

			case 6: //mine
				bomber_text_draw = false; 		plane_text_draw = false; radar_text_draw = false;
				air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = true;
				break;

		}
	}

	/**
	 * Removes every radio button from the multiplexer but leaves them in arrRadioButtons, so
	 * present keeps drawing them.
	 */
	public void deactivateButtons(){
		for(int i = 0; i < arrRadioButtons.size(); i++)
		{
			inputMultiplexer.removeProcessor(arrRadioButtons.get(i));
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// Only the batch is owned by this scene; the textures come from Resources and are left
		// alone here.
		batch.dispose();
	}

	/**
	 * Returns false so the multiplexer passes the touch on to the buttons added after this scene.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	/**
	 * The hardware BACK key goes to the same target as the on-screen back button.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK)
		{
			
			if(mData_P1vsP2.back_in_buyP1_scene)
			{
				mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
			}
			else
			{
				mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_2_Scene, 0);
			}
		}
		// Returning false lets later processors in the multiplexer also receive the key.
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
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	public void setRateOn()
	{
		
	}
	public void setRateOff()
	{
		
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}


	/**
	 * Registers an end listener that does nothing, so the transition finishes without any extra
	 * action from this scene.
	 */
	@Override
	public void create() {
		IAnimationEndListener animationEndListener = new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
			}
		};

		mg.setEndLeaf(animationEndListener);
	}


	/**
	 * Returns the multiplexer built in the constructor, including any removal of radio buttons
	 * made by deactivateButtons.
	 */
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
	@Override
	public void restoreCompleted() {

	}
}
