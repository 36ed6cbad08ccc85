/*
 * Victory screen after beating the computer. It shows battle and win counts, the computer's icon,
 * and, outside classic mode, a table of points gained by the player and the computer. The point
 * values come from the AI level. A touch or the back key first offers a rating popup if the game
 * has not been rated or saved as rated. Otherwise it shows a fullscreen ad and returns to ship
 * arrangement.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

public class WinnerScene extends Scene implements InputProcessor {

	private boolean isPopupRate = false;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

	/**
	 * Points gained this game, set from mData.AI. An AI value outside 1–3 leaves both at 0.
	 */
	private int score;
	private int scorePC;

	private TextLabel textWinner;
	private TextLabel textBattles;
	private TextLabel textI;
	private TextLabel textAndrCount;

	private TextLabel textITable;
	private TextLabel textLowBaks;
	private TextLabel textTotal;
	private TextLabel textPlusMy;
	private TextLabel textTotalMy;
	private TextLabel textPlusPC;
	private TextLabel textTotalPc;

	private PopupRate mPopupRate;

	private TextureAtlas.AtlasRegion pc;
	private float scaleI;
	private float xPC;
	private float yPC;

	public WinnerScene(final MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();

		// The levels map to 70/40, 80/50 and 100/60 (player/computer) for AI 1, 2 and 3.
		if (mData.AI == 1) {
			score = 70;
			scorePC = 40;
		}
		if (mData.AI == 2) {
			score = 80;
			scorePC = 50;
		}
		if (mData.AI == 3) {
			score = 100;
			scorePC = 60;
		}

		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// The popup callbacks act only while isPopupRate is set and the popup is open. onYes marks
		// the game rated and opens the store page but stays on this scene. onNo always moves on to
		// ship arrangement.
		mPopupRate = new PopupRate(mg, inputMultiplexer, new IPopup() {
			
			@Override
			public void onYes() {
				if(isPopupRate == true && mPopupRate.isPopupOpen()){
					mData.setRate();
					setRateOff();	
					mg.platformResolver.openUrl("market://details?id=com.jalnoza.seabattle");
				}
			}
	
			@Override
			public void onNo() {
				if(isPopupRate == true && mPopupRate.isPopupOpen()){
					mData.setRate();
					setRateOff();
				}
				mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
			}
		});

		// IS_ANDROID == 0 picks textureWinPC at (19,306). Any other value picks the iOS region at
		// (8,295).
		if (Data.IS_ANDROID == 0) {
			this.pc = res.textureWinPC;
			xPC = 19;
			yPC = 306;
		}
		else {
			this.pc = res.winPC_ios;
			xPC = 8;
			yPC = 295;
		}

		// Must run before textITable is built, because that label uses scaleI.
		setScale();
		// The colour is (0,4,152) on a 0–255 scale, fully opaque.
		Label.LabelStyle style = new Label.LabelStyle(mg.getFont(0), new Color(0f, 4f/255f, 152f/255f, 1));
		textWinner = new TextLabel(mg, Language.WINNER, style, 513, 440, 350, 1, false, 1.1f);
		textBattles = new TextLabel(mg, Language.BATTLES + ":" + " " + mData.battles, 23, 438, 410, 8, false, 1.0f);
		textI = new TextLabel(mg, Language.I + ":" + " " + mData.i_win, 23, 387, 410, 8, false, 1.0f);
		textAndrCount = new TextLabel(mg, ":" + " " + mData.winPC, 52, 341, 410, 8, false, 1.0f);

		textITable = new TextLabel(mg, Language.I, style, 18, 193, 50, 1, false, scaleI);
		textLowBaks = new TextLabel(mg, "+$", 90, 264, 119, 1, false, 1.0f);
		textTotal = new TextLabel(mg, Language.TOTAL, 226, 264, 159, 1, false, 1.0f);
		textTotal.setAutoScale();
		textPlusMy = new TextLabel(mg, "" + score, 94, 193, 115, 1, false, 1.0f);
		textPlusMy.setAutoScale();
		textTotalMy = new TextLabel(mg, "" + mData.score, 228, 193, 151, 1, false, 1.0f);
		textTotalMy.setAutoScale();
		textPlusPC = new TextLabel(mg, ""+ scorePC, 94, 110, 115, 1, false, 1.0f);
		textPlusPC.setAutoScale();
		textTotalPc = new TextLabel(mg, ""+ mData.scorePC, 228, 110, 151, 1, false, 1.0f);
		textTotalPc.setAutoScale();


		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching the back key lets keyDown receive BACK, so it can open the popup.
		Gdx.input.setCatchBackKey(true);

		mg.adsResolver.setPositionAd(5);
		mg.adsResolver.setVisibleAd(true);

		// The fullscreen ad is loaded only once. The flag is cleared when the ad is shown, so the
		// next victory loads a new one.
		if(Data.IS_LOADED_FULLSCREEN == false){
			Data.IS_LOADED_FULLSCREEN = true;
			mg.adsResolver.loadFullscreenAd();

		}

	}

	@Override
	public void update(float deltaTime) {

	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
		batch.draw(res.textureWinner, res.textureWinner.offsetX + 0, res.textureWinner.offsetY + 20);

		textWinner.draw(batch, 1.0f);
		textBattles.draw(batch, 1.0f);
		textI.draw(batch, 1.0f);
		textAndrCount.draw(batch, 1.0f);
		draw(batch, pc, pc.offsetX + xPC, pc.offsetY + yPC, 0.65f);
		draw(batch, pc, pc.offsetX + xPC, pc.offsetY + yPC, 0.65f);

		// The score table appears only outside classic mode.
		if(! mData.classic) {
			batch.draw(res.tTable_1, res.tTable_1.offsetX + 10, res.tTable_1.offsetY + 60);
			batch.draw(pc, pc.offsetX + 17, pc.offsetY + 70);
			textITable.draw(batch, 1.0f);
			textLowBaks.draw(batch, 1.0f);
			textTotal.draw(batch, 1.0f);
			textPlusMy.draw(batch, 1.0f);
			textTotalMy.draw(batch, 1.0f);
			textPlusPC.draw(batch, 1.0f);
			textTotalPc.draw(batch, 1.0f);
		}

		mPopupRate.present(batch, deltaTime, mg.getCamera());
		batch.end();
	}

	// draws the region scaled around its left-middle point
	private void draw(SpriteBatch batch, TextureAtlas.AtlasRegion texture, float x, float y, float num) {
		// The origin uses int division, so a 101-pixel-tall region scales around y offset 50. At
		// 0.65, a 100-pixel region is drawn 65 tall, centred on y+50.
		batch.draw(texture, x, y, 0, texture.getRegionHeight()/2, texture.getRegionWidth(),
				texture.getRegionHeight(), num, num, 0);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {

		if (keycode == Input.Keys.BACK) {
			// While unrated, the first BACK opens the popup. A second BACK marks the game rated
			// and closes it, and later presses go straight to the ad and ship arrangement.
			if(mData.getRate() == false && mData._rateSave == false){
				if(isPopupRate == true){
					mData.setRate();
					setRateOff();
				} else setRateOn();
				
			} else {
				mg.adsResolver.showFullscreenAd();
				Data.IS_LOADED_FULLSCREEN = false;	
				mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Touches are ignored while the popup is shown, leaving the choice to the popup's
		// callbacks.
		if(!isPopupRate){
			if(mData.getRate() == false && mData._rateSave == false) setRateOn();
			else {
				mg.adsResolver.showFullscreenAd();
				Data.IS_LOADED_FULLSCREEN = false;
				mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
			}	
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount){
		return false;
	}

	
	/**
	 * isPopupRate mirrors the popup's state for the input handlers and callbacks.
	 */
	public void setRateOn() {
		isPopupRate = true;
		mPopupRate.openPopup();
	}

	public void setRateOff() {
		isPopupRate = false;
		mPopupRate.closePopup();
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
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
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {}

	private void setScale() {
		// The scale is picked per language for the "I" table label. A language not listed leaves
		// scaleI unchanged, which is 0 on first use.
		switch (scene.getLanguage().language){
			case EN:
				scaleI = 0.90f;
				break;
			case RU:
				scaleI = 0.9f;
				break;
			case DE:
				scaleI = 0.75f;
				break;
			case IT:
				scaleI = 0.9f;
				break;
			case FR:
				scaleI = 0.65f;
				break;
			case ES:
				scaleI = 0.75f;
				break;
			case PT:
				scaleI = 0.8f;
				break;
			case JA:
				scaleI = 0.9f;
				break;
			case KO:
				scaleI = 0.9f;
				break;
			case ZH_TW:
				scaleI = 0.9f;
				break;
			case ZH_CN:
				scaleI = 0.9f;
				break;
		}
	}
}
