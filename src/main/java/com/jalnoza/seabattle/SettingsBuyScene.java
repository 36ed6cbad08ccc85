/*
 * Shows a screen of six bonuses, each with a question button that reveals its description and a
 * radio button that toggles whether the bonus is on. The constructor builds every widget and
 * registers this scene and each button with one InputMultiplexer. It then installs that
 * multiplexer as the global input processor, so widget callbacks run during touch handling.
 * Question callbacks go through setDrawText, which sets the shared text-visibility flags that
 * present reads each frame. Radio callbacks call Data.setBonus with the bonus index and the
 * opposite of its current flag, while the back button and the hardware back key both request
 * BuyScene through setStartLeaf.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.jalnoza.seabattle.MyGdxGame.SceneName;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class SettingsBuyScene extends Scene implements InputProcessor {

	boolean
	_back = false;

	/**
	 * Fixed positions of the six item pictures drawn in present; each is added to that picture's
	 * atlas region offset.
	 */
	private final int

	X_BOMBER = 	20,
	Y_BOMBER = 	340,
	X_PLANE = 	430,
	Y_PLANE = 	360,
	X_RADAR =	100,
	Y_RADAR = 	200,
	X_AIR_DEF = 750,
	Y_AIR_DEF = 340,
	X_A_BOMB= 	800,
	Y_A_BOMB = 	200,
	X_MINE =	480,
	Y_MINE = 	220;

	/**
	 * Each *_text_draw flag decides whether its description label is drawn, and setDrawText keeps
	 * at most one of them true. isAlpha is set by any question tap and makes present draw the
	 * settings panel at half opacity behind the text.
	 */
	private boolean

	bomber_text_draw = false,
	plane_text_draw = false,
	radar_text_draw = false,
	air_def_text_draw = false,
	a_bomb_text_draw = false,
	mine_text_draw = false,
	isAlpha = false;

	private MyGdxGame mg;
	private Resources res;
	private Data mData;

	/**
	 * Own SpriteBatch, used only by present and released in dispose.
	 */
	SpriteBatch batch;
	/**
	 * Two states of the radio texture: textureRadioBtn index 1 is used as on, index 0 as off.
	 */
	TextureRegion radioBtnON, radioBtnOFF;
	InputMultiplexer inputMultiplexer;

	private LabelStyle style;

	private Label
	textBomber,
	textTorpedon,
	textABomber,
	textLocator,
	textPVO,
	textMine;

	private Color color;

	/**
	 * Plain buttons (the back button plus six question buttons), drawn in present in insertion
	 * order.
	 */
	private ArrayList<Button> arrButtons;
	private Button
	buttonBack,
	buttonBomber,
	buttonPlane,
	buttonAir_def,
	buttonRadar,
	buttonMine,
	buttonA_bomb;

	/**
	 * One toggle per bonus, drawn after everything in arrButtons.
	 */
	private ArrayList<RadioButton> arrRadioButtons;
	private RadioButton
	bomberButton,
	planeButton,
	radarButton,
	air_defButton,
	a_bombButton,
	mineButton;

	/**
	 * Labels are created before any button because setScaleText rescales those label instances.
	 * Every widget is added to inputMultiplexer before the multiplexer is installed at the end,
	 * and a widget left out of it receives no input through it.
	 */
	public SettingsBuyScene(MyGdxGame scene) {
		super(scene);

		mg = scene;
		res = mg.getResources();
		mData = mg.getData();

		batch = new SpriteBatch();

		// Installs this scene alone for now; it is replaced below by the multiplexer once all
		// widgets are registered.
		Gdx.input.setInputProcessor(this);

		// радиокнопки
		radioBtnON = new TextureRegion(res.textureRadioBtn[1]);
		radioBtnOFF = new TextureRegion(res.textureRadioBtn[0]);

		inputMultiplexer = new InputMultiplexer();
		// This scene is the first processor, so keyDown sees the back key; its touch handlers
		// return false, so touches still reach the buttons added after it.
		inputMultiplexer.addProcessor(this);

		// One style shared by all six labels: font 1 of the game in dark blue (0, 4, 152 out of
		// 255).
		style = new LabelStyle(mg.getFont(1), new Color(0/255f, 4/255f, 152/255f, 1));
		createText();
		setScaleText();

		arrButtons = new ArrayList<Button>();

		// кнопка назад
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5f, 520, 0, 0, 0, 0,	new IButtonOld() {
			@Override
			public void onTouchDown() { }

			@Override
			public void onTouchMoved() { }

			@Override
			public void onTouchUp() {
				// Leaves for BuyScene; keyDown makes the same call for the hardware back key.
				mg.setStartLeaf(SceneName.BuyScene, 0);
			}
		});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);

		// вопрос
		
		//бомбардировщик
		buttonBomber = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 445, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() { }

			@Override
			public void onTouchMoved() { }

			@Override
			public void onTouchUp() {
				// Index 1 selects the bomber description; the other question buttons pass 2 plane,
				// 3 radar, 4 air defense, 5 A-bomb and 6 mine, matching the cases in setDrawText.
				setDrawText(1);
			}
		});
		arrButtons.add(buttonBomber);
		inputMultiplexer.addProcessor(buttonBomber);

		// самолёт
		buttonPlane = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 445, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() { }

			@Override
			public void onTouchMoved() { }

			@Override
			public void onTouchUp() {
				setDrawText(2);

			}
		});
		arrButtons.add(buttonPlane);
		inputMultiplexer.addProcessor(buttonPlane);

		// дополнительная пво
		buttonAir_def = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 445, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() { }

			@Override
			public void onTouchMoved() { }

			@Override
			public void onTouchUp() {
				setDrawText(4);

			}
		});
		arrButtons.add(buttonAir_def);
		inputMultiplexer.addProcessor(buttonAir_def);

		// локатор
		buttonRadar = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 253, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() { }

			@Override
			public void onTouchMoved() { }

			@Override
			public void onTouchUp() {
				setDrawText(3);

			}
		});
		arrButtons.add(buttonRadar);
		inputMultiplexer.addProcessor(buttonRadar);

		// мина
		buttonMine = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 253, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() { }

			@Override
			public void onTouchMoved() { }

			@Override
			public void onTouchUp() {
				setDrawText(6);

			}
		});
		arrButtons.add(buttonMine);
		inputMultiplexer.addProcessor(buttonMine);

		// А-бомба
		buttonA_bomb = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 253, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() { }

			@Override
			public void onTouchMoved() { }

			@Override
			public void onTouchUp() {
				setDrawText(5);

			}
		});
		arrButtons.add(buttonA_bomb);
		inputMultiplexer.addProcessor(buttonA_bomb);

		// Each toggle starts in the state of its current Data flag. Its x is a picture's
		// originalWidth plus a fixed shift plus the radio texture's offsetX: with originalWidth
		// 200 and offsetX 4, the bomber toggle sits at 200 - 50 + 4 = 154. Its y is 350 for the
		// upper row or 180 for the lower row, plus offsetY.
		arrRadioButtons = new ArrayList<RadioButton>();

		// бомбардировщик
		bomberButton = new RadioButton(radioBtnOFF, radioBtnOFF,
				radioBtnON, radioBtnON, null, res.sClickPlane,
				((AtlasRegion) res.textureBomberBuy).originalWidth	- 50 + ((AtlasRegion) res.textureRadioBtn[1]).offsetX,
				350 + ((AtlasRegion) res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData.bomber_on,
				new IButtonOld() {
					@Override
					public void onTouchDown() { }

					@Override
					public void onTouchMoved() { }

					@Override
					public void onTouchUp() {
						// Toggles by sending the inverse of the current flag: when bomber_on is
						// true, setBonus(1, false) is called. The bonus indices 1 to 6 follow the
						// same order as setDrawText.
						if (mData.bomber_on) mData.setBonus(1, false);
						else  mData.setBonus(1, true);
					}
				});
		arrRadioButtons.add(bomberButton);
		inputMultiplexer.addProcessor(bomberButton);

		// самолёт
		planeButton = new RadioButton(radioBtnOFF, radioBtnOFF,
				radioBtnON, radioBtnON, null, res.sClickPlane,
				((AtlasRegion) res.texturePlaneBuy).originalWidth	+ 360 + ((AtlasRegion) res.textureRadioBtn[1]).offsetX,
				350 + ((AtlasRegion) res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData.plane_on,
				new IButtonOld() {
					@Override
					public void onTouchDown() { }

					@Override
					public void onTouchMoved() { }

					@Override
					public void onTouchUp() {
						// Same inverse-toggle pattern for bonus 2, driven by plane_on.
						if (mData.plane_on) mData.setBonus(2, false);
						else  mData.setBonus(2, true);
					}
				});
		arrRadioButtons.add(planeButton);
		inputMultiplexer.addProcessor(planeButton);

		// локатор
		radarButton = new RadioButton(radioBtnOFF, radioBtnOFF,
				radioBtnON, radioBtnON, null, res.sClickPlane,
				((AtlasRegion) res.textureBomberBuy	).originalWidth - 50 + ((AtlasRegion) res.textureRadioBtn[1]).offsetX,
				180 + ((AtlasRegion) res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData.radar_on,
				new IButtonOld() {
					@Override
					public void onTouchDown() { }

					@Override
					public void onTouchMoved() { }

					@Override
					public void onTouchUp() {
						// Bonus 3, driven by radar_on.
						if (mData.radar_on) mData.setBonus(3, false);
						else  mData.setBonus(3, true);
					}
				});
		arrRadioButtons.add(radarButton);
		inputMultiplexer.addProcessor(radarButton);

		// допольнительная пво
		air_defButton = new RadioButton(radioBtnOFF, radioBtnOFF,
				radioBtnON, radioBtnON, null, res.sClickPlane,
				((AtlasRegion) res.textureAirDefense).originalWidth + 740 + ((AtlasRegion) res.textureRadioBtn[1]).offsetX,
				350 + ((AtlasRegion) res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData.air_def_on,
				new IButtonOld() {
					@Override
					public void onTouchDown() { }

					@Override
					public void onTouchMoved() { }

					@Override
					public void onTouchUp() {
						// Bonus 4, driven by air_def_on.
						if (mData.air_def_on) mData.setBonus(4, false);
						else  mData.setBonus(4, true);
					}
				});
		arrRadioButtons.add(air_defButton);
		inputMultiplexer.addProcessor(air_defButton);

		// А-бомба
		a_bombButton = new RadioButton(radioBtnOFF, radioBtnOFF,
				radioBtnON, radioBtnON, null, res.sClickPlane,
				((AtlasRegion) res.textureAirDefense).originalWidth + 740 + ((AtlasRegion) res.textureRadioBtn[1]).offsetX,
				180 + ((AtlasRegion) res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData.a_bomb_on,
				new IButtonOld() {
					@Override
					public void onTouchDown() { }

					@Override
					public void onTouchMoved() { }

					@Override
					public void onTouchUp() {
						// Bonus 5, driven by a_bomb_on.
						if (mData.a_bomb_on) mData.setBonus(5, false);
						else  mData.setBonus(5, true);
					}
				});
		arrRadioButtons.add(a_bombButton);
		inputMultiplexer.addProcessor(a_bombButton);

		// мина
		mineButton = new RadioButton(radioBtnOFF, radioBtnOFF,
				radioBtnON, radioBtnON, null, res.sClickPlane,
				((AtlasRegion) res.texturePlaneBuy).originalWidth + 360 + ((AtlasRegion) res.textureRadioBtn[1]).offsetX,
				180 + ((AtlasRegion) res.textureRadioBtn[1]).offsetY, 0, 0, 0, 0, mData.mine_on,
				new IButtonOld() {
					@Override
					public void onTouchDown() { }

					@Override
					public void onTouchMoved() { }

					@Override
					public void onTouchUp() {
						// Bonus 6, driven by mine_on.
						if (mData.mine_on) mData.setBonus(6, false);
						else  mData.setBonus(6, true);
					}
				});
		arrRadioButtons.add(mineButton);
		inputMultiplexer.addProcessor(mineButton);

		// Replaces the temporary processor set earlier; from here on, input goes through the
		// processors in the order they were added.
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Stops the Android back key from being handled by the system, so keyDown can route it to
		// BuyScene.
		Gdx.input.setCatchBackKey(true);

		// Ad position and visibility are set each time this scene is constructed.
		mg.adsResolver.setPositionAd(4);
		mg.adsResolver.setVisibleAd(true);
	}

	/**
	 * No-op hook.
	 */
	public void setRateOn(){

	}

	public void setRateOff(){

	}

	/**
	 * All six labels share width 973 and position (24, 88), so they overlap on screen; setDrawText
	 * makes sure only one is drawn. Alignment 8 is libGDX Align.left and 1 is Align.center, so
	 * only the A-bomb text is centered.
	 */
	private void createText() {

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
	 * With wrap true, the label breaks its text into lines at the given width instead of growing
	 * past it.
	 */
	private void setParamText(Label textLabel, String sText, float width,
			int align, boolean wrap) {

		textLabel.setAlignment(align);
		textLabel.setWidth(width);
		textLabel.setWrap(wrap);
		textLabel.setText(sText);

	}

	/**
	 * Picks per-language font scales for the description labels. For example, under FR the air
	 * defense text uses 0.87 while the others stay at 1.0, and under PT most labels use 0.9. A
	 * language with no case here leaves every label at its default scale.
	 */
	private void setScaleText() {

		switch (scene.getLanguage().language) {
		case ES:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(1.0f);
			textMine.setFontScale(1.0f);
			break;

		case FR:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(0.87f);
			textMine.setFontScale(1.0f);
			break;

		case PT:
			textBomber.setFontScale(0.9f);
			textTorpedon.setFontScale(0.9f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(0.9f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(0.9f);
			break;

		case IT:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(0.9f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(1.0f);
			break;

		case RU:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(0.87f);
			textMine.setFontScale(1.0f);
			break;

		case DE:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(0.87f);
			textMine.setFontScale(1.0f);
			break;

		case EN:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(1.0f);
			break;

		case JA:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(0.9f);
			textMine.setFontScale(1.0f);
			break;

		case KO:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(1.0f);
			textMine.setFontScale(1.0f);
			break;

		case ZH_TW:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(1.0f);
			textMine.setFontScale(1.0f);
			break;

		case ZH_CN:
			textBomber.setFontScale(1.0f);
			textTorpedon.setFontScale(1.0f);
			textABomber.setFontScale(1.0f);
			textLocator.setFontScale(1.0f);
			textPVO.setFontScale(1.0f);
			textMine.setFontScale(1.0f);
			break;
		}
	}

	/**
	 * Empty; present still calls it at the start of each frame.
	 */
	@Override
	public void update(float delta) {

	}

	/**
	 * The draw order sets the layering: background paper, the settings panel, buttons, radio
	 * buttons, the six item pictures, and finally at most one description label on top.
	 */
	@Override
	public void present(float delta) {
		update(delta);

		// Uses the game camera, so every coordinate here is in that camera's units.
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		batch.draw(res.textureBumaga, ((AtlasRegion) res.textureBumaga).offsetX + 0,
				((AtlasRegion) res.textureBumaga).offsetY + 0);

		if (isAlpha) {

			// Alpha 0.5 applies only to the panel drawn next; it is set back to 1 right after, so
			// widgets and pictures stay opaque.
			color = batch.getColor();
			color.a = .5f;
			batch.setColor(color);

		}

		batch.draw(res.textureSettingsBuy, ((AtlasRegion) res.textureSettingsBuy).offsetX + 0,
				((AtlasRegion) res.textureSettingsBuy).offsetY + 0);

		if (isAlpha) {

			color.a = 1f;
			batch.setColor(color);

		}

		// Widgets draw themselves into the batch that is already begun.
		for (int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).present(batch, delta);

		for (int i = 0; i < arrRadioButtons.size(); i++)
			arrRadioButtons.get(i).present(batch, delta);

		// Each picture sits at its constant plus the atlas region offset; for example, the bomber
		// is drawn at (20 + offsetX, 340 + offsetY).
		batch.draw(res.textureBomberBuy, X_BOMBER  + ((AtlasRegion) res.textureBomberBuy).offsetX, 
				Y_BOMBER + ((AtlasRegion) res.textureBomberBuy).offsetY);

		batch.draw(res.texturePlaneBuy, X_PLANE + ((AtlasRegion) res.texturePlaneBuy).offsetX,
				Y_PLANE + ((AtlasRegion) res.texturePlaneBuy).offsetY);

		batch.draw(res.textureRadar, X_RADAR + ((AtlasRegion) res.textureRadar).offsetX,
				Y_RADAR + ((AtlasRegion) res.textureRadar).offsetY);	

		batch.draw(res.textureAirDefense, X_AIR_DEF + ((AtlasRegion) res.textureAirDefense).offsetX,
				Y_AIR_DEF + ((AtlasRegion) res.textureAirDefense).offsetY);

		batch.draw(res.textureA_bomb, X_A_BOMB + ((AtlasRegion) res.textureA_bomb).offsetX,
				Y_A_BOMB + ((AtlasRegion) res.textureA_bomb).offsetY);

		batch.draw(res.textureMineBuy, X_MINE + ((AtlasRegion) res.textureMineBuy).offsetX,
				Y_MINE + ((AtlasRegion) res.textureMineBuy).offsetY);

		// Labels draw with parent alpha 1 inside the same batch, before end is called.
		if (bomber_text_draw) textBomber.draw(batch, 1);
		if (plane_text_draw) textTorpedon.draw(batch, 1);
		if (radar_text_draw) textLocator.draw(batch, 1);
		if (air_def_text_draw) textPVO.draw(batch, 1);
		if (a_bomb_text_draw) textABomber.draw(batch, 1);
		if (mine_text_draw) textMine.draw(batch, 1);

		batch.end();
	}

	/**
	 * Shows description num (1 to 6) and hides the other five. isAlpha is set before the switch,
	 * so any other value still turns on the dimmed panel but leaves every text flag unchanged.
	 */
	private void setDrawText(int num) {
		isAlpha = true;

		switch (num) {
		case 1:
			bomber_text_draw = true;
			plane_text_draw = false;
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

		default: break;

		}

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Only the batch is owned and released here; textures and sounds taken from Resources are left
	 * alone.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * Returns false, so touches continue to the button processors after this one.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * BACK leads to BuyScene, like the on-screen back button. false is returned even then, so
	 * later processors in the multiplexer still receive the key event.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			mg.setStartLeaf(SceneName.BuyScene, 0);
		}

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
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Registers an end-of-animation listener that does nothing, so no work is attached to the end
	 * of the leaf animation.
	 */
	@Override
	public void create() {
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {

			}
		});

	}

	/**
	 * Returns the multiplexer the constructor installed, which holds this scene followed by all
	 * thirteen widgets.
	 */
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	/**
	 * Empty hook; this scene keeps no state that needs rebuilding here.
	 */
	@Override
	public void restoreCompleted() {
		
	}

}
