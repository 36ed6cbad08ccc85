/*
 * Shows the end-of-match screen for a two-player game on one device. The constructor reads the
 * results from the shared two-player data, picks each player's bonus, and builds every text label
 * once. present() then draws the background, the winner title and the battle counters each frame.
 * Outside classic mode it also draws a bonus and total table. A touch release or the back key
 * either opens a rating popup or returns to ArrOfSh_P1_Scene, depending on the rating flags in
 * Data. isPopupRate changes only in setRateOn and setRateOff, and the popup callbacks act only
 * while it is set.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

public class P1vsP2FinalScene extends Scene implements InputProcessor {

	// Константы:
	private boolean isPopupRate = false;
	private final int DELTA_X = 90;

	// Переменные:	
	boolean _back = false;
	/**
	 * Width of the name cells in the table. The name labels start at 165 - widthText, so their
	 * right-aligned text ends at x = 165; with 148 the cell spans x 17 to 165.
	 */
	private float widthText = 148;

	// Ссылки на классы:
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;

	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	private PopupRate mPopupRate;
	
	/**
	 * Bonus shown in the "+$" column: 80 for the winner and 50 for the loser. Both stay 0 when the
	 * win flags do not name exactly one winner.
	 */
	private int scoreP1, scoreP2;

	private TextLabel textBattlesP1vsP2, textPlayer1, textPlayer2, textTablePlayer1, textTablePlayer2, textLowBaks, textTotal, textPlusP1, textPlusP2, textTotalP1, textTotalP2, textPlayer1Won, textPlayer2Won;

	public P1vsP2FinalScene(MyGdxGame scene) {
		super(scene);
		
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();

		batch = new SpriteBatch();

		// This direct registration is replaced by the multiplexer further down, once the popup has
		// been built with that multiplexer.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		// Cleared for every new final scene, so taps and the back key offer the popup again unless
		// getRate() is true.
		mData._rateSave = false;
		mPopupRate = new PopupRate(mg, inputMultiplexer, new IPopup() {

			// Does anything only while this scene has the popup open. It records the choice with
			// setRateSave, closes the popup and opens the game's store page through the platform
			// resolver, so the scene itself does not change.
			@Override
			public void onYes() {
				if (isPopupRate && mPopupRate.isPopupOpen()) {
					mData.setRateSave();
					setRateOff();
					mg.platformResolver.openUrl("market://details?id=com.jalnoza.seabattle");
				}

			}

			// The decline is recorded through setRate only while the popup is open. The switch to
			// ArrOfSh_P1_Scene happens in every case.
			@Override
			public void onNo() {
				if (isPopupRate && mPopupRate.isPopupOpen()) {
					mData.setRate();
					setRateOff();
				}
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
			}
		});

		// победитель получает 80, проигравший 50
		if (mData_P1vsP2._winP1 == true && mData_P1vsP2._winP2 == false){
			scoreP1 = 80;
			scoreP2 = 50;
		}

		if (mData_P1vsP2._winP1 == false && mData_P1vsP2._winP2 == true){
			scoreP2 = 80;
			scoreP1 = 50;
		}

		// Summary lines sit at x = 23 in 410-wide left-aligned boxes, stacked at y 438, 387 and
		// 341.
		textBattlesP1vsP2 = new TextLabel(mg, Language.BATTLES + ": " + mData_P1vsP2.battlesP1vsP2, 23, 438, 410, Align.left, false, 1f);
		textPlayer1 = new TextLabel(mg, Language.PLAYER_1 + ": " + mData_P1vsP2.winnerP1, 23, 387, 410, Align.left, false, 1f);
		textPlayer2 = new TextLabel(mg, Language.PLAYER_2 + ": " + mData_P1vsP2.winnerP2, 23, 341, 410, Align.left, false, 1f);

		// Table rows: y 266 is the header, 192 is player 1 and 108 is player 2. They line up with
		// the tTable_1 image that present() draws at (100, 60).
		textTablePlayer1 = new TextLabel(mg, Language.PLAYER_1, 165 - widthText, 192, widthText, Align.right, false, 1f);
		textTablePlayer1.setAutoScale();
		textTablePlayer2 = new TextLabel(mg, Language.PLAYER_2, 165 - widthText, 108, widthText, Align.right, false, 1f);
		textTablePlayer2.setAutoScale();
		// Column at x 181 (119 wide) holds the bonus; column at x 317 (159 wide) holds the running
		// score from the two-player data.
		textLowBaks = new TextLabel(mg, "+$", 181, 266, 119, Align.center, false, 1f);
		textTotal = new TextLabel(mg, Language.TOTAL, 317, 266, 159, Align.center, false, 1f);
		textTotal.setAutoScale();
		textPlusP1 = new TextLabel(mg, scoreP1 + "", 181, 192, 119, Align.center, false, 1f);
		textPlusP1.setAutoScale();
		textPlusP2 = new TextLabel(mg, scoreP2 + "", 181, 108, 119, Align.center, false, 1f);
		textPlusP2.setAutoScale();
		textTotalP1 = new TextLabel(mg, mData_P1vsP2.score_p1 + "", 317, 192, 159, Align.center, false, 1f);
		textTotalP2 = new TextLabel(mg, mData_P1vsP2.score_p2 + "", 317, 108, 159, Align.center, false, 1f);
		// Both winner titles share one position and a 1.2 scale; present() draws at most one of
		// them.
		textPlayer1Won = new TextLabel(mg, Language.PLAYER_1_WON, 513, 440, 350, Align.center, false, 1.2f);
		textPlayer2Won = new TextLabel(mg, Language.PLAYER_2_WON, 513, 440, 350, Align.center, false, 1.2f);

		// From here the multiplexer, which holds this scene first and was handed to PopupRate,
		// receives all input.
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching the back key routes it to keyDown instead of letting the platform close the
		// app.
		Gdx.input.setCatchBackKey(true);

		mg.adsResolver.setPositionAd(5);
		mg.adsResolver.setVisibleAd(true);
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void present(float delta) {
		update(delta); 

		// Uses the shared camera so the fixed coordinates used below are applied in its space.
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();		

		// Each texture is cast to an atlas region. Its offsetX/offsetY restore the position that
		// trimming removed from the packed image.
		batch.draw(res.textureBumaga, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);

		// Classic mode shows a single final picture; otherwise a ship-side background is drawn at
		// (621, 15) and the score table is added below.
		if (mData.classic)
			batch.draw(res.textureFinalP1vsP2, ((TextureAtlas.AtlasRegion) res.textureFinalP1vsP2).offsetX, ((TextureAtlas.AtlasRegion) res.textureFinalP1vsP2).offsetY);
		else {
			// борт корабля
			batch.draw(res.tBG_Winner, 621 + ((TextureAtlas.AtlasRegion) res.tBG_Winner).offsetX, 15 + ((TextureAtlas.AtlasRegion) res.tBG_Winner).offsetY);
		}

		// A title is shown only when exactly one win flag is set; otherwise neither appears.
		if (mData_P1vsP2._winP1 == true && mData_P1vsP2._winP2 == false) textPlayer1Won.draw(batch, 1f);
		if (mData_P1vsP2._winP1 == false && mData_P1vsP2._winP2 == true) textPlayer2Won.draw(batch, 1f);

		textBattlesP1vsP2.draw(batch, 1f);
		textPlayer1.draw(batch, 1f);
		textPlayer2.draw(batch, 1f);

		// The table and its labels exist only in non-classic mode, even though they are built in
		// both.
		if (!mData.classic) {
			textTablePlayer1.draw(batch, 1f);
			textTablePlayer2.draw(batch, 1f);

			batch.draw(res.tTable_1, 100 + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetX, 60 + ((TextureAtlas.AtlasRegion) res.tTable_1).offsetY);

			textLowBaks.draw(batch, 1f);
			textTotal.draw(batch, 1f);
			textPlusP1.draw(batch, 1f);
			textPlusP2.draw(batch, 1f);
			textTotalP1.draw(batch, 1f);
			textTotalP2.draw(batch, 1f);
		}

		// The popup is drawn last inside the same batch, so it overlays the whole scene.
		mPopupRate.present(batch, delta, mg.getCamera());

		batch.end();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only the batch is created here; the textures come from Resources and are not released by
		// this scene.
		batch.dispose();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// While the popup is open, taps do nothing here. Otherwise the first tap shows the popup
		// if no rating is recorded, and later taps leave the scene.
		if (!isPopupRate) {
			if (!mData.getRate() && !mData._rateSave) {
				setRateOn();
			} else
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
		}

		// Returning false lets the multiplexer pass the event on to processors added after this
		// scene.
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back toggles the popup while no rating is recorded. Closing the popup this way counts as
		// a decline through setRate. Once a rating is recorded, back leaves for ArrOfSh_P1_Scene
		// directly.
		if (keycode == Input.Keys.BACK) {
			if (!mData.getRate() && !mData._rateSave) {
				if (isPopupRate) {
					mData.setRate();
					setRateOff();
				} else
					setRateOn();
			} else
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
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
	
	/**
	 * The flag and the popup state always change together; the callbacks test both before acting.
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
		// Registers a listener that does nothing when the animation reported through setEndLeaf
		// ends.
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
			}
		});
	}

	@Override
	public void restoreCompleted() {

	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
}
