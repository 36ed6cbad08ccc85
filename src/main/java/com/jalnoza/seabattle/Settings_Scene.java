/*
 * Runs the settings screen: the player picks an AI difficulty by touching areas of a drawn
 * picture, toggles vibration and sound, cycles through eleven interface languages, and, when
 * Data.IS_ANDROID is 0, signs in or out of a Google account. Input arrives through an
 * InputMultiplexer that holds the scene plus every button. touchDown and update map the finger
 * into a 1024x600 virtual space, and Veryfy_location tests that point against rectangle lists,
 * writing the chosen level to Data at once. present calls update and then draws the background,
 * the red or blue difficulty labels, the buttons and the picture for the current language index.
 * The language index is applied only when back() runs, and back() also sets the font rebuild and
 * the move to the start menu.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.data.GoogleData;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.LabelAngle;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.Language.Locale;

import java.util.ArrayList;
import java.util.Iterator;

public class Settings_Scene extends Scene implements InputProcessor{

	
	/**
	 * Shared game settings: AI and _vibro are read and written on this instance, while _sound is
	 * read as a static field of Data.
	 */
	private Data mData;
	private Resources res;

	
	/**
	 * Touch zones in virtual coordinates, filled by add_to_Lists; a hit in the Easy, Normal or
	 * Hard lists selects that level, while DifficultyLevelList hits only drive the pressed image
	 * and the click sound.
	 */
	private ArrayList<Rectangle> EasyList;
	private ArrayList<Rectangle> NormalList;
	private ArrayList<Rectangle> HardList;
	private ArrayList<Rectangle> DifficultyLevelList;
	private ShapeRenderer shapeRenderer;
	private final boolean drawDebug = false;
	/**
	 * True between touchDown and touchUp, so update keeps rechecking the finger each frame and
	 * sliding onto another level's zone selects it.
	 */
	private boolean finger_thouch = false;
    /**
     * After the constructor at most one of these three is true; if mData.AI is not 1, 2 or 3,
     * these defaults leave Easy selected.
     */
    boolean _Easy_down = true;
	boolean _Normal_down = false;
	boolean _Hard_down = false;
	/**
	 * Cleared at the start of every update and set by Veryfy_location, so it is true only in
	 * frames where the finger is over a DifficultyLevelList zone.
	 */
	boolean _DL_down = false;
	boolean _back = false;
	/**
	 * Latch so the click sound plays once per press; present resets it to 0 in any frame where
	 * _DL_down is false.
	 */
	int _playSound = 0;
	int _playSound1 = 0;
	int _playSound2 = 0;
	private float  x_finger,y_finger;

	/**
	 * Anchor for the language picture, which sits between the left arrow at x 480 and the right
	 * arrow at x 915.
	 */
	private  final int X_LANGUAGE = 575;
	private  final int Y_LANGUAGE = 392;

	
	SpriteBatch batch;
	private MyGdxGame mg;
	private Label.LabelStyle styleBlue, styleRed, styleEasy, styleNormal, styleHard;

	
	
	int _ai;
	InputMultiplexer inputMultiplexer;
	
	private ArrayList<RadioButton> arrRadioButtons;
	private RadioButton radio_button;
	
	private ArrayList<Button> arrButtons;
	private Button button;
	private SignButton signBtn;
	/**
	 * Index 0 to 10 in the order EN, RU, DE, IT, FR, ES, PT, JA, KO, ZH_TW, ZH_CN; the
	 * constructor, present and back all use this same mapping, and language_start keeps the value
	 * on entry so back can tell whether it changed.
	 */
	private int language;
	private int language_start;
	private LabelAngle textEasy, textNormal, textHard;
	
	
	/**
	 * Builds the zones, styles, buttons and labels, then installs the multiplexer; processors are
	 * added in the order scene, vibration, sound, back, left arrow, right arrow and sign button,
	 * and libGDX offers each event to them in that order until one returns true.
	 */
	public Settings_Scene(MyGdxGame mg) {
		super(mg);
		this.mg = mg;
		mData = mg.getData();
		res = mg.getResources();
		batch = new SpriteBatch();
		
		add_to_Lists();
		
		
		
		
		styleBlue = new Label.LabelStyle(mg.getFont(0), new Color(0/255f, 4/255f, 152/255f, 1));
		styleRed = new Label.LabelStyle(mg.getFont(0), new Color(0.85f, 0/255f, 0/255f, 1));

		styleEasy = styleBlue;
		styleNormal = styleBlue;
		styleHard = styleBlue;
		
		// The saved level picks both the initial pressed flag and which label starts red.
		_ai = mData.AI;
		if(this._ai == 1) {
			_Easy_down = true;
			_Normal_down = false;
			_Hard_down = false;
			
			styleEasy = styleRed;

		}
		if(this._ai == 2) {
			_Easy_down = false;
			_Normal_down = true;
			_Hard_down = false;
			
			styleNormal = styleRed;
		}
			
		if(this._ai == 3) {
			_Easy_down = false;
			_Normal_down = false;
			_Hard_down = true;
			
			styleHard = styleRed;
		}
		
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		arrRadioButtons = new ArrayList<RadioButton>();
		// A locale not listed here leaves language at its default of 0, so the picker shows
		// English.
		switch (mg.getLanguage().language) {
			case EN: language = 0;
				break;
			case RU: language = 1;
				break;
			case DE: language = 2;
				break;
			case IT: language = 3;
				break;
			case FR: language = 4;
				break;
			case ES: language = 5;
				break;
			case PT: language = 6;
				break;
			case JA: language = 7;
				break;
			case KO: language = 8;
				break;
			case ZH_TW: language = 9;
				break;
			case ZH_CN: language = 10;
				break;
		}
		language_start = language;
		
		// The vibration toggle flips mData._vibro between 0 and 1 on touch up and persists it with
		// saveVibro.
		boolean vibro_on = mData._vibro == 1;
		radio_button = new RadioButton(res.textureVibro_off[0], res.textureVibro_off[1], res.textureVibro_on[0],
				res.textureVibro_on[1], res.sButton_0, null,
							650 + ((TextureAtlas.AtlasRegion) res.textureVibro_off[0]).offsetX, 170 + ((TextureAtlas.AtlasRegion) res.textureVibro_off[0]).offsetY, -40, 0, 0, 0,
							vibro_on,
			new IButtonOld() {
				@Override
				public void onTouchDown() {
				}
				@Override
				public void onTouchUp() {
					if (mData._vibro == 1) {
						mData._vibro = 0;
					} else {
						mData._vibro = 1;
					}
					mData.saveVibro();
				}
				@Override
				public void onTouchMoved() {
				}
			});
		arrRadioButtons.add(radio_button);
		inputMultiplexer.addProcessor(radio_button);
		
		boolean sound_on = Data._sound == 1;
		radio_button = new RadioButton(res.textureSound_off[0], res.textureSound_off[1], res.textureSound_on[0],
				res.textureSound_on[1], res.sButton_0, null,
							500 + ((TextureAtlas.AtlasRegion) res.textureSound_off[0]).offsetX, 170 + ((TextureAtlas.AtlasRegion) res.textureSound_off[0]).offsetY, 0, -40, -30, 0,
							sound_on,
			new IButtonOld() {
				@Override
				public void onTouchDown() {
				}
				@Override
				public void onTouchUp() {
					if (Data._sound == 1) {
						Data._sound = 0;
						// Turning sound off stops these three sounds at once; turning it back on
						// does not restart them here.
						res.gudoc.stop();
						res.gulls.stop();
						res.ocean.stop();
					} else {
						Data._sound = 1;
					}
					mData.saveSound();
				}
				@Override
				public void onTouchMoved() {
				}
			});
		arrRadioButtons.add(radio_button);
		inputMultiplexer.addProcessor(radio_button);
		
		
		arrButtons = new ArrayList<Button>();

		button = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() {
			}

			@Override
			public void onTouchUp() {
				back();

			}

			@Override
			public void onTouchMoved() {
			}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);

		// Left arrow steps back with wrap-around: from 0 the index becomes -1 and is reset to 10.
		button = new Button(res.tArrow_settings_left[0], res.tArrow_settings_left[1], res.sButton_0, null, 480, 370, 0, 0, 0, -10,
			new IButtonOld() {
				@Override
				public void onTouchDown() {
				}

				@Override
				public void onTouchUp() {
					language--;
					if (language == -1)
						language = 10;
				}

				@Override
				public void onTouchMoved() {
				}
			});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		button = new Button(res.tArrow_settings_right[0], res.tArrow_settings_right[1], res.sButton_0, null, 915,
				370, 0, 0, 0, 0, new IButtonOld() {
					@Override
					public void onTouchDown() {
					}

					@Override
					public void onTouchUp() {
						// Right arrow wraps with modulo, for example 10 becomes 11 % 11 = 0;
						// neither arrow applies the language, only back() does.
						language++;
						language %= 11;
					}

					@Override
					public void onTouchMoved() {
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);

		// signBtn stays null when this block is skipped, which present checks before drawing it.
		if (Data.IS_ANDROID == 0) {
			signBtn = new SignButton(mg, res.small_button_plate1[0], res.small_button_plate1[1], res.sButton_0, null, 785,510, 0, 0, 0, 0,
				new IButtonListener() {

					@Override
					public void onTouchDown() {
					}

					@Override
					public void onTouchUp() {
						// Signing in updates the button later through the signed callback
						// registered below, while signing out clears the flag and updates the
						// button right away.
						if (!GoogleData.isSigned) {
							mg.googleResolver.signIn();
						} else {
							GoogleData.isSigned = false;
							mg.googleResolver.signOut();
							signBtn.setState(GoogleData.isSigned);
						}
					}

					@Override
					public void onTouchMoved() {}

					@Override
					public void offState() {}
				});
			mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
				@Override
				public void signed() {
					signBtn.setState(GoogleData.isSigned);
				}
			});
			inputMultiplexer.addProcessor(signBtn);
		}

		// Labels are built with the styles chosen above, then given text, width and alignment,
		// placed, and scaled, in that order.
		createText();
		setText();
		setPositionText();
		setScaleForText();

		// The scene itself is replaced at once by the multiplexer, which still contains this scene
		// as its first processor.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Makes the Android BACK key arrive at keyDown instead of leaving the app.
		Gdx.input.setCatchBackKey(true);

		mg.adsResolver.setPositionAd(4);
		mg.adsResolver.setVisibleAd(false);
	}
	
	private void createText() {
		textEasy = new LabelAngle(Language.EASY, styleEasy, 20);
		textNormal = new LabelAngle(Language.NORMAL, styleNormal, 20);
		textHard = new LabelAngle(Language.HARD, styleHard, 20);
	}
	
	private void setText() {
		// Alignment 1 is libGDX's Align.center, applied within a 340-unit width without wrapping.
		setParamText(textEasy, Language.EASY, 340, 1, false);
		setParamText(textNormal, Language.NORMAL, 340, 1, false);
		setParamText(textHard, Language.HARD, 340, 1, false);
	}
	
	private void setPositionText() {
		textEasy.setPosition(77, 300);
		textNormal.setPosition(120, 210);
		textHard.setPosition(165, 115);
	}
	
	private void setParamText(Label textLabel, String text, float widthText, int align_0, boolean wrap) {
		textLabel.setAlignment(align_0);
		textLabel.setWidth(widthText);
		textLabel.setWrap(wrap);
		textLabel.setText(text);
	}
	
	private void setScaleForText() {
		// Only the German NORMAL label is shrunk, to 0.8 scale.
		if (mg.getLanguage().language == Locale.DE) {
			textNormal.setFontScale(0.8f);
		}
	}

	@Override
	public void create() {
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				
			}
		});
	}

	
	@Override
	public void update(float deltaTime) {
		
        
		// Resetting here means a release leaves the pressed image off in the next frame.
		_DL_down = false;
		
		if(finger_thouch) {
			// screen coordinates mapped to the 1024x600 virtual viewport
			x_finger = (Gdx.input.getX() - mg.svX) * 1024 /mg.svW;
			// Y is flipped because screen y grows downward and virtual y upward; for example, with
			// svY 0 and svH 600, a touch at screen y 100 becomes 600 - 100 = 500.
			y_finger = 600 - (Gdx.input.getY() - mg.svY)* 600/mg.svH;
			Veryfy_location();
		}
			
	}

	@Override
	public void present(float deltaTime) {
		
		update(deltaTime);
		
		batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        
        
		// Adding the atlas region offsets places trimmed regions where their untrimmed image would
		// sit.
		batch.draw(res.textureBumaga, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);
		
		
		

		
		batch.draw(res.textureAnchor, 548 + ((TextureAtlas.AtlasRegion) res.textureAnchor).offsetX, 20 + ((TextureAtlas.AtlasRegion) res.textureAnchor).offsetY); 
		
		// The difficulty picture swaps to its pressed frame while a DifficultyLevelList zone is
		// touched.
		if(this._DL_down) {
			batch.draw(res.textureDifficultyLevel[1], -10 + ((TextureAtlas.AtlasRegion) res.textureDifficultyLevel[1]).offsetX, 30 + ((TextureAtlas.AtlasRegion) res.textureDifficultyLevel[1]).offsetY);
		}
		
		if(!this._DL_down) {
			batch.draw(res.textureDifficultyLevel[0], -10 + ((TextureAtlas.AtlasRegion) res.textureDifficultyLevel[0]).offsetX, 30 + ((TextureAtlas.AtlasRegion) res.textureDifficultyLevel[0]).offsetY);
			// Reopens the sound latch so the next press clicks again.
			_playSound = 0;
		}

		// The style is set only when it differs, so each label is restyled just once after the
		// selection changes.
		if(this._Easy_down) {
			if(textEasy.getStyle().equals(styleBlue)) {
				textEasy.setStyle(styleRed);
			}
		} else {
			if(textEasy.getStyle().equals(styleRed)) {
				textEasy.setStyle(styleBlue);
			}
		}
		
		
		if(this._Normal_down) {
			if(textNormal.getStyle().equals(styleBlue)) {
				textNormal.setStyle(styleRed);
			}
		} else {
			if(textNormal.getStyle().equals(styleRed)) {
				textNormal.setStyle(styleBlue);
			}
		}
		
		if(this._Hard_down) {
			if(textHard.getStyle().equals(styleBlue)) {
				textHard.setStyle(styleRed);
			}
		} else {
			if(textHard.getStyle().equals(styleRed)) {
				textHard.setStyle(styleBlue);
			}
		}
		
		textEasy.draw(batch, 1);
		textNormal.draw(batch, 1);
		textHard.draw(batch, 1);
		
		
		// Draw order puts the buttons over the labels, the radio buttons after them, and the
		// language picture last, on top.
		for (int i = 0; i < arrButtons.size(); i++)
			 arrButtons.get(i).present(batch, deltaTime);
		if (signBtn != null)
			signBtn.draw(batch, 1);
		for (int i = 0; i < arrRadioButtons.size(); i++)
			 arrRadioButtons.get(i).present(batch, deltaTime);
		
		// Any index outside 0 to 10 draws no language picture.
		switch (language) {
		case 0:
			batch.draw(res.tLanguage_en, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_en).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_en).offsetY);
			break;
		case 1:
			batch.draw(res.tLanguage_ru, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_ru).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_ru).offsetY);
			break;
		case 2:
			batch.draw(res.tLanguage_de, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_de).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_de).offsetY);
			break;
		case 3:
			batch.draw(res.tLanguage_it, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_it).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_it).offsetY);
			break;
		case 4:
			batch.draw(res.tLanguage_fr, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_fr).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_fr).offsetY);
			break;
		case 5:
			batch.draw(res.tLanguage_es, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_es).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_es).offsetY);
			break;
		case 6:
			batch.draw(res.tLanguage_pt, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_pt).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_pt).offsetY);
			break;
		case 7:
			batch.draw(res.tLanguage_ja, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_ja).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_ja).offsetY);
			break;
		case 8:
			batch.draw(res.tLanguage_ko, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_ko).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_ko).offsetY);
			break;
		case 9:
			batch.draw(res.tLanguage_zh_tw, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_zh_tw).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_zh_tw).offsetY);
			break;
		case 10:
			batch.draw(res.tLanguage_zh_cn, X_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_zh_cn).offsetX, Y_LANGUAGE + ((TextureAtlas.AtlasRegion) res.tLanguage_zh_cn).offsetY);
			break;
		}

		
	
        batch.end();
	}
	
	/**
	 * Shared by the back button and the BACK key: applies the chosen locale only if it differs
	 * from the one on entry, queues the font check for the end of the transition, and starts the
	 * move to the start menu.
	 */
	private void back() {
		if (language_start != language) {
			switch (language) {
			case 0: mg.getLanguage().setLanguage(Locale.EN);
				break;
			case 1: mg.getLanguage().setLanguage(Locale.RU);	
				break;
			case 2: mg.getLanguage().setLanguage(Locale.DE);
				break;
			case 3: mg.getLanguage().setLanguage(Locale.IT);
				break;
			case 4: mg.getLanguage().setLanguage(Locale.FR);
				break;
			case 5: mg.getLanguage().setLanguage(Locale.ES);
				break;
			case 6: mg.getLanguage().setLanguage(Locale.PT);
				break;
			case 7: mg.getLanguage().setLanguage(Locale.JA);
				break;
			case 8: mg.getLanguage().setLanguage(Locale.KO);
				break;
			case 9: mg.getLanguage().setLanguage(Locale.ZH_TW);
				break;
			case 10: mg.getLanguage().setLanguage(Locale.ZH_CN);
				break;
			}
		}
		mg.getLeaf().setListener(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				// fonts are rebuilt when switching to or from the Asian languages (index 7 and above)
				if ((language_start <= 6 && language >= 7) || language_start >= 7) {
					mg.disposeFonts();
					mg.createFonts();
				}
			}
		});
		mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
	}
	
	
	/**
	 * Easy, Normal and Hard zones are diagonal strips of 72x69 rectangles stepping 35 right and 12
	 * up: Easy has 6 from (110,330) to (285,390), Normal has 9 from (110,217) to (390,313), and
	 * Hard has 7 from (180,127) to (390,199).
	 */
	private void add_to_Lists() {
		EasyList = new ArrayList<Rectangle>();
		NormalList = new ArrayList<Rectangle>();
		HardList = new ArrayList<Rectangle>();
		DifficultyLevelList = new ArrayList<Rectangle>();
		Rectangle Rect;
		float _x = 110, _y = 330;
		
		for (int i = 0; i < 6; i++) {
			Rect = new Rectangle(_x, _y, 72, 69);
			EasyList.add(Rect);
			_x += 35; _y += 12;
		}

		_x = 110; _y = 217;
		for (int i = 0; i < 9; i++) {
			Rect = new Rectangle(_x, _y, 72, 69);
			NormalList.add(Rect);
			_x += 35; _y += 12;
		}
			
		_x = 180; _y = 127;
		for (int i = 0; i < 7; i++) {
			Rect = new Rectangle(_x, _y, 72, 69);
			HardList.add(Rect);
			_x += 35; _y += 12;
		}
			
			
		
		
		
		
		// Fifteen 100x100 squares in columns at x 71, 170, 269 and 368; they cover the difficulty
		// picture for the pressed image and sound only.
		Rectangle Rect1 = new Rectangle(71, 160, 100, 100);
		DifficultyLevelList.add(Rect1);
		Rectangle Rect11 = new Rectangle(71, 259, 100, 100);
		DifficultyLevelList.add(Rect11);
		Rectangle Rect12 = new Rectangle(71, 320, 100, 100);
		DifficultyLevelList.add(Rect12);

		Rectangle Rect13 = new Rectangle(170, 60, 100, 100);
		DifficultyLevelList.add(Rect13);
		Rectangle Rect14 = new Rectangle(170, 159, 100, 100);
		DifficultyLevelList.add(Rect14);
		Rectangle Rect15 = new Rectangle(170, 258, 100, 100);
		DifficultyLevelList.add(Rect15);
		Rectangle Rect16 = new Rectangle(170, 357, 100, 100);
		DifficultyLevelList.add(Rect16);

		Rectangle Rect17 = new Rectangle(269, 100, 100, 100);
		DifficultyLevelList.add(Rect17);
		Rectangle Rect18 = new Rectangle(269, 199, 100, 100);
		DifficultyLevelList.add(Rect18);
		Rectangle Rect19 = new Rectangle(269, 298, 100, 100);
		DifficultyLevelList.add(Rect19);
		Rectangle Rect110 = new Rectangle(269, 397, 100, 100);
		DifficultyLevelList.add(Rect110);

		Rectangle Rect111 = new Rectangle(368, 140, 100, 100);
		DifficultyLevelList.add(Rect111);
		Rectangle Rect112 = new Rectangle(368, 239, 100, 100);
		DifficultyLevelList.add(Rect112);
		Rectangle Rect113 = new Rectangle(368, 338, 100, 100);
		DifficultyLevelList.add(Rect113);

		Rectangle Rect114 = new Rectangle(368, 415, 100, 100);
		DifficultyLevelList.add(Rect114);

	}


	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Reads the pointer from Gdx.input rather than the x and y parameters, and returns false
		// so the buttons further down the multiplexer also receive the touch.
		x_finger = (Gdx.input.getX() - mg.svX)*1024/mg.svW;
		y_finger = 600 - (Gdx.input.getY() - mg.svY)* 600/mg.svH;
		finger_thouch = true;
		Veryfy_location();
	
		return false;
	}


	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		x_finger = (Gdx.input.getX() - mg.svX)*1024/mg.svW;
		y_finger = 600 - (Gdx.input.getY() - mg.svY)*600/mg.svH;
		// Only stops the per-frame recheck; the selected level stays as it is.
		finger_thouch = false;

		return false;
	}

	
	/**
	 * Tests Easy, then Normal, then Hard, so where zones overlap the later list wins; each hit
	 * writes mData.AI and calls setAI, which repeats every frame while the finger stays on a zone.
	 */
	private void Veryfy_location() {

		Iterator<Rectangle> iterator_1 = EasyList.iterator();
		while(iterator_1.hasNext()) {
			Rectangle rect_1 = iterator_1.next();
			if(rect_1.contains(x_finger, y_finger)) {
			_Easy_down = true;
			_Normal_down = false;
			_Hard_down = false;
			mData.AI = 1;
			mData.setAI(mData.AI);
			}

		}

		Iterator<Rectangle> iterator_2 = NormalList.iterator();
		while(iterator_2.hasNext()) {
			Rectangle rect_2 = iterator_2.next();
			if(rect_2.contains(x_finger, y_finger)) {			
			_Easy_down = false;
			_Normal_down = true;
			_Hard_down = false;
			mData.AI = 2;
			mData.setAI(mData.AI);
			}

		}

		Iterator<Rectangle> iterator_3 = HardList.iterator();
		while(iterator_3.hasNext()) {
			Rectangle rect_3 = iterator_3.next();
			if(rect_3.contains(x_finger, y_finger)) {
			_Easy_down = false;
			_Normal_down = false;
			_Hard_down = true;
			mData.AI = 3;
			mData.setAI(mData.AI);
			}

		}

		Iterator<Rectangle> iterator_4 = DifficultyLevelList.iterator();
		while(iterator_4.hasNext()) {
			Rectangle rect_4 = iterator_4.next();
			if(rect_4.contains(x_finger, y_finger)) {
				_DL_down = true;
				// Plays only when the latch is open and sound is on, so holding the finger down
				// does not repeat the click.
				if(_playSound == 0 && Data._sound == 1){
					res.sButton_0.play(1.0f);
					_playSound = 1;
				}

			}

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
		// Only the batch is disposed here; the textures and sounds are used from res.
		batch.dispose();
		
	}

	@Override
	public boolean keyDown(int keycode) {
		// The BACK key takes the same path as the on-screen back button, including the language
		// apply and font check.
		if ( keycode == Keys.BACK ) {
			back();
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
	public InputMultiplexer getMultiplexer() {
		// Exposes the multiplexer so the game can install this scene's input chain.
		return inputMultiplexer;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void restoreCompleted() {
		
	}

}
