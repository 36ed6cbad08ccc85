/*
 * Shows the defeat screen after a battle. The constructor reads the shared Data counters and the
 * AI level, builds every label once, and sets banner ads. Each frame then draws the paper
 * background, the defeat art, the battle and win counts and, outside classic mode, a score table
 * with the per-level bonus and totals for player and computer. Input reaches this scene through an
 * InputMultiplexer, and releasing a touch or pressing Back starts the leaf transition to the ship
 * arrangement scene.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class GameOverScene extends Scene implements InputProcessor {

	/**
	 * Size of the table's "I" label, chosen per language by setScale; it stays 0f for a language
	 * the switch does not list.
	 */
	private float scaleI;
	
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	SpriteBatch batch;
	
	/**
	 * Bonus points shown in the table, chosen by AI level; for an AI value outside 1 to 3 both
	 * stay 0.
	 */
	private int score, scorePC;

	private TextureAtlas.AtlasRegion pc;
	private float xPC, yPC;
	
	InputMultiplexer inputMultiplexer;
	
	private TextLabelOld textGameOver, textBattles, textI, 
			textAndrCount, textITable, textLowBaks, textTotal, textPlusMy, textTotalMy, textPlusPC, textTotalPc;
	
	public GameOverScene(final MyGdxGame mg){
		super(mg);
		this.mg = mg;
		res = mg.getResources();
		mData = this.mg.getData();
		batch = new SpriteBatch();
		
		Gdx.input.setInputProcessor(this);
		
		 // Example: AI 2 gives the player 50 and the computer 80.
		 if (mData.AI == 1){
			 score = 40;
			 scorePC = 70;
		 }
		 if (mData.AI == 2){
			 score = 50;
			 scorePC = 80;
		 }
		 if (mData.AI == 3){
			 score = 60;
			 scorePC = 100;
		 }
		 
		 // When IS_ANDROID is 0, textureWinPC is drawn at (19, 306); otherwise winPC_ios is drawn
		 // at (8, 295).
		 if (Data.IS_ANDROID == 0) {
			 pc = res.textureWinPC;
			 xPC = 19;
			 yPC = 306;
		 }else{
			 pc = res.winPC_ios;
			 xPC = 8;
			 yPC = 295;
		 }
		 
		 // The multiplexer, holding only this scene, becomes the input processor in place of the
		 // scene itself, and getMultiplexer hands it out.
		 inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// Must run before textITable is built, because that label takes scaleI as its scale.
		setScale();
		
		// Dark blue, RGB (0, 4, 152) out of 255. Only the defeat title and the table "I" label use
		// this style.
		Label.LabelStyle lStyle = new Label.LabelStyle(mg.getFont(0), new Color(0f, 4/255f, 152/255f, 1f));
		
		textGameOver = new TextLabelOld(mg, Language.LOSE, lStyle, 513, 440, 350, 1, false, 1.1f);
		
		textBattles= new TextLabelOld(mg, Language.BATTLES+": "+mData.battles, 23, 438, 410, 8, false, 1f);
		
		textI = new TextLabelOld(mg, Language.I+": "+mData.i_win, 23, 387, 410, 8, false, 1f);	
		
		textAndrCount = new TextLabelOld(mg, ": "+mData.winPC, 52, 341, 410, 8, false, 1f);
		
		textITable = new TextLabelOld(mg, Language.I, lStyle, 18, 193, 50, 1, false, scaleI);
		textLowBaks = new TextLabelOld(mg, "+$", 90, 264, 119, 1, false, 1f);
		
		textTotal = new TextLabelOld(mg, Language.TOTAL, 226, 264, 159, 1, false, 1f);		
		textTotal.setAutoScale();
		
		textPlusMy = new TextLabelOld(mg, ""+score, 94, 193, 115, 1, false, 1f);		
		textPlusMy.setAutoScale();
		
		textTotalMy = new TextLabelOld(mg, ""+mData.score, 228, 193, 151, 1, false, 1f);		
		textTotalMy.setAutoScale();
		
		textPlusPC = new TextLabelOld(mg, ""+scorePC, 94, 110, 115, 1, false, 1f);		
		textPlusPC.setAutoScale();
		
		textTotalPc = new TextLabelOld(mg, ""+mData.scorePC, 228, 110, 151, 1, false, 1f);		
		textTotalPc.setAutoScale();
		
		// Moves the banner to position 5 and shows it unless ads were removed; otherwise it is
		// hidden.
		if (!mData.isAdsRemoved()) {
			mg.adsResolver.setPositionBannerAd(5);
			mg.adsResolver.setVisibleBannerAd(true);
		} else {
			mg.adsResolver.setVisibleBannerAd(false);
		}

	}
	
	@Override
	public void present(float deltaTime) {
		// update is empty, so each frame only draws.
		update(deltaTime);

		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		
		// Background layers go first so the art and text drawn later land on top of them.
		batch.draw(res.tLeaf_paper, 0+res.tLeaf_paper.offsetX, 0+res.tLeaf_paper.offsetY);
		batch.draw(res.paperLeft, 0+res.paperLeft.offsetX, 0+res.paperLeft.offsetY);	
		batch.draw(res.desk_mask, 0+res.desk_mask.offsetX, 0+res.desk_mask.offsetY);	
		// The red line is stretched to 1024 wide at height Data.yRedLine, at scale 1 with no
		// rotation.
		batch.draw(res.red_line, 0+res.red_line.offsetX, Data.yRedLine+res.red_line.offsetY, 0-res.red_line.offsetX, 0-res.red_line.offsetX, 1024,  res.red_line.getRegionHeight() ,1,1, 0f);
		
		batch.draw(res.textureGameOver, 0+res.textureGameOver.offsetX, 0+res.textureGameOver.offsetY);	
		textGameOver.draw(batch, 1f);
		
		textBattles.draw(batch, 1f);
		textI.draw(batch, 1f);
		textAndrCount.draw(batch, 1f);
		
		draw(batch, pc, xPC, yPC, 0.65f);
		draw(batch, pc, xPC, yPC, 0.65f);
		
		// The score table is drawn only outside classic mode; the computer picture is drawn again
		// inside it, unscaled, at (17, 70).
		if (!mData.classic){
			batch.draw(res.tTable_1, 10+res.tTable_1.offsetX, 60+res.tTable_1.offsetY);		
			batch.draw(pc, 17+pc.offsetX, 70+pc.offsetY);		
			textITable.draw(batch, 1f);
			textLowBaks.draw(batch, 1f);
			textTotal.draw(batch, 1f);
			textPlusMy.draw(batch, 1f);
			textTotalMy.draw(batch, 1f);
			textPlusPC.draw(batch, 1f);
			textTotalPc.draw(batch, 1f);
		}
		
		batch.end();
	}
	
	// Draws the region scaled by f around the middle of its left edge, shifted by the region's offset
	private void draw(SpriteBatch batch, TextureAtlas.AtlasRegion region, float x, float y, float f) {
		// The origin (0, height/2) keeps the left edge and vertical middle fixed. Example: a
		// region 100 high at f 0.65 is drawn 65 high, still centred on y + offsetY + 50.
		batch.draw(region, x+region.offsetX, y+region.offsetY, 0, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight(), f, f, 0f);
	}
	
	@Override
	public void dispose() {
		// Only the batch is released here; the atlas regions belong to Resources.
		batch.dispose();
	
 }

	@Override
	public void update(float deltaTime) {

	}

	@Override
	public void pause() {

	 }

	@Override
	public void resume() {

	
 }
	
	@Override
	public void restoreCompleted() {

		
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Any touch release leaves the screen. Returning false lets the multiplexer pass the event
		// on.
		mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}
	
	@Override
	public boolean scrolled(  float amountX,   float amountY) {

		
		return false;
	}

	@Override
	public void create() {
		// Registers an end-of-animation listener that does nothing.
		mg.setEndLeaf(new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				
			}
		});
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Back leaves the screen the same way as a tap.
		if (keycode == Input.Keys.BACK){
			mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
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
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
	
	
	/**
	 * Example: FR sets 0.65f. A language not listed leaves scaleI unchanged.
	 */
	private void setScale() {
		switch (Language.language) {
		case DE:
			scaleI = 0.75f;
			break;
		case EN:
			scaleI = 0.9f;
			break;
		case ES:
			scaleI = 0.75f;
			break;
		case RU:
			scaleI = 0.9f;
			break;
		case IT:
			scaleI = 0.9f;
			break;
		case FR:
			scaleI = 0.65f;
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
		default:
			break;
		}
	}

}
