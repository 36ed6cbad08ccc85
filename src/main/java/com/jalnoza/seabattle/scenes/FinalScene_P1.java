/*
 * Shows the end-of-round result screen of a two-player network match as seen by the player held in
 * me, with win or lose art, series counts and, outside classic mode, a points table. The
 * constructor reads shared match state from Data and Data_bluetooth, builds every label once, and
 * registers listeners on the game services and Bluetooth managers so that an opponent leaving can
 * either rebuild this scene or send the player to a menu. Each frame, present first calls update
 * to advance the leaderboard badge animation that create arms through the leaf end-animation
 * callback. keyDown and touchUp either send the player to ship arrangement for the next round or,
 * once the series is decided, leave the game, possibly opening the rate popup before the online
 * mode scene.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.PopupRate;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

/**
 * The network result as player 1 sees it; FinalScene_P2 is this scene with me = 2.
 */
public class FinalScene_P1 extends Scene implements InputProcessor {
	/** The player on this device: 1 or 2. */
	private final int me;
	/**
	 * Set from outside before construction; the constructor consumes it, clearing it and copying
	 * it into drawWinTextureAfterOpponentLeft, so only the next instance built draws the extra
	 * winner texture.
	 */
	public static boolean drawWinAfterOpponentLeft;
	private boolean drawWinTextureAfterOpponentLeft;
	boolean _back = false;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	private float widthText;
	/**
	 * Horizontal offset of the table texture; the constructor resets it to 90 for Bluetooth and
	 * 270 otherwise.
	 */
	private int DELTA_X = 90;
	private int scoreP1;
	private int scoreP2;
	/**
	 * Leaderboard badge scale; update shrinks it by 2 per second from 1.5 to the floor of 0.3, so
	 * the shrink lasts 0.6 seconds.
	 */
	private float scale = 1.5f;
	private float x_lederboard;
	private float y_leaderboard;
	private boolean draw_leaderboard = false;
	/**
	 * Position of the "+1" drawn over the badge; create places it relative to the badge and update
	 * moves it up 20 units per second.
	 */
	private float x_plus_one;
	private float y_plus_one;
	private Color color;
	/**
	 * Opacity of the "+1"; it drops 0.5 per second, so the fade takes about 2 seconds after the
	 * shrink ends.
	 */
	private float alpha = 1f;
	/**
	 * The badge animation runs in two phases in this order: start_scale shrinks the badge, then
	 * hands over to start_alpha, which fades and lifts the "+1".
	 */
	private boolean start_scale;
	private boolean start_alpha;

	private TextLabelOld textWinner;
	private TextLabelOld textLose;
	private TextLabelOld textBattles;
	private TextLabelOld textI;
	private TextLabelOld textOpponentCount;
	private TextLabelOld textITable;
	private TextLabelOld textOpponentTable;
	private TextLabelOld textLowBaks;
	private TextLabelOld textTotal;
	private TextLabelOld textPlusMy;
	private TextLabelOld textPlusOpponent;
	private TextLabelOld textTotalMy;
	private TextLabelOld textTotalOpponent;
	private TextLabelOld textMyName;
	private TextLabelOld textOpponentName;
	private TextLabelOld textMyNameTable;
	private TextLabelOld textOpponentNameTable;
	/**
	 * Extra x offset for the table columns: 0 in a Bluetooth battle, 180 otherwise.
	 */
	private float deltaXText = 180;
	/**
	 * True when a quick-game series already has a side at two wins; all three opponent-left
	 * handlers return early when it is set.
	 */
	private boolean _return = false;
	/**
	 * True only while this scene has the rate popup open; the popup callbacks and the back key
	 * test it.
	 */
	private boolean isPopupRate = false;
	/**
	 * Latched the first time the end-of-series path runs, so later input keeps taking that path
	 * even after auto_win_lose is cleared.
	 */
	private boolean seriesOver = false;
	
	private PopupRate mPopupRate;
	
	public FinalScene_P1(MyGdxGame mg) {
		this(mg, 1);
	}

	/**
	 * Package-private so a subclass can pass me = 2; all player-specific labels and checks are
	 * mirrored through me.
	 */
	FinalScene_P1(MyGdxGame mg, int me) {
		super(mg);
		this.mg = mg;
		this.me = me;
		res = mg.getResources();
		mData = this.mg.getData();
		mData_bluetooth = this.mg.getDataBluetooth();
		if (drawWinAfterOpponentLeft) {
			drawWinAfterOpponentLeft = false;
			drawWinTextureAfterOpponentLeft = true;
		}
		batch = new SpriteBatch();
		// The processor set here is replaced by the multiplexer further down, which is also handed
		// to PopupRate.
		Gdx.input.setInputProcessor(this);
		// Bluetooth layout puts a narrower name column at the table's left edge; the online layout
		// widens it and shifts the money columns right by deltaXText.
		if (mData._bluetoothBattle) {
			DELTA_X = 90;
			widthText = 148;
			deltaXText = 0;
		} else {
			DELTA_X = 270;
			widthText = 327;
			deltaXText = 180;
		}

		// This style, in the game's font number 0 and a dark blue, is used only by the winner and
		// lose labels.
		Label.LabelStyle mLabelStyle = new Label.LabelStyle(this.mg.getFont(0),
				new Color(0.0f, 0.015686275f, 0.59607846f, 1));

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		// This side's and the opponent's points; both stay 0 when both win flags or neither are
		// set.
		if (iWon()) {
			// For example, with me = 1, _winP1 true and _winP2 false, the "+$" column shows 80 for
			// this side and 50 for the opponent; the losing branch swaps them.
			scoreP1 = 80;
			scoreP2 = 50;
		}
		if (iLost()) {
			scoreP2 = 80;
			scoreP1 = 50;
		}

		textWinner = new TextLabelOld(this.mg, Language.WINNER, mLabelStyle, 513, 440, 350, 1, false, 1.1f);
		textLose = new TextLabelOld(this.mg, Language.LOSE, mLabelStyle, 513, 440, 350, 1, false, 1.1f);

		// Series counters shown at the top; this side's and the opponent's counts are read from
		// winnerP1 or winnerP2 depending on me.
		textBattles = new TextLabelOld(this.mg, Language.BATTLES + ": " + mData_bluetooth.battlesP1vsP2, 23,
				438, 410, 8, false,1f);
		textI = new TextLabelOld(this.mg, Language.I + ": " + (me == 1 ? mData_bluetooth.winnerP1 : mData_bluetooth.winnerP2), 23,
				387, 410, 8, false,1f);
		textOpponentCount = new TextLabelOld(this.mg, Language.OPPONENT + ": " + (me == 1 ? mData_bluetooth.winnerP2 : mData_bluetooth.winnerP1), 23,
				341, 410, 8, false,1f);

		// The name column's x of 165 - widthText puts its right edge at 165; with the Bluetooth
		// width of 148 it starts at 17. This label omits deltaXText, which is 0 in the only mode
		// that draws it.
		textITable = new TextLabelOld(this.mg, Language.I, 165 - widthText, 192, widthText, 16, false, 1f);
		textOpponentTable = new TextLabelOld(this.mg, Language.OPPONENT, 165 - widthText + deltaXText, 108, widthText,
				16, false,1f);
		textOpponentTable.setAutoScale();

		textLowBaks = new TextLabelOld(this.mg, "+$", 181 + deltaXText, 266, 119, 1, false,1f);
		textTotal = new TextLabelOld(this.mg, Language.TOTAL, 317 + deltaXText, 266, 159, 1, false, 1f);
		textTotal.setAutoScale();
		textPlusMy = new TextLabelOld(this.mg, "" + scoreP1, 181 + deltaXText, 192, 119, 1, false, 1f);
		textPlusMy.setAutoScale();
		textPlusOpponent = new TextLabelOld(this.mg, "" + scoreP2, 181 + deltaXText, 108, 119, 1, false, 1f);
		textPlusOpponent.setAutoScale();
		textTotalMy = new TextLabelOld(this.mg, "" + (me == 1 ? mData_bluetooth.score_p1 : mData_bluetooth.score_p2), 317 + deltaXText, 192, 159, 1,
				false, 1f);
		textTotalMy.setAutoScale();
		textTotalOpponent = new TextLabelOld(this.mg, "" + (me == 1 ? mData_bluetooth.score_p2 : mData_bluetooth.score_p1), 317 + deltaXText, 108, 159,
				1, false, 1f);
		textTotalOpponent.setAutoScale();
		// Online counterparts of textI and textOpponentCount at the same positions, prefixed with
		// the nicknames from Data.
		textMyName = new TextLabelOld(this.mg, Data.NICKNAME + ": " + (me == 1 ? mData_bluetooth.winnerP1 : mData_bluetooth.winnerP2), 23,
				387, 410, 8, false,1f);
		textOpponentName = new TextLabelOld(this.mg, Data.OPPONENT_NAME + ": " + (me == 1 ? mData_bluetooth.winnerP2 : mData_bluetooth.winnerP1), 23,
				341, 410, 8, false,1f);
		textMyNameTable = new TextLabelOld(this.mg, Data.NICKNAME, 165 - widthText + deltaXText, 192, widthText,
				16, false, 1f);
		textMyNameTable.setAutoScale();
		textOpponentNameTable = new TextLabelOld(this.mg, Data.OPPONENT_NAME, 165 - widthText + deltaXText, 108,
				widthText, 16, false, 1f);
		textOpponentNameTable.setAutoScale();

		// In a quick game, two wins by this side add to the leaderboard once per construction of
		// this scene. _return marks the series as decided, so the opponent-left handlers below do not
		// rebuild this scene.
		if (mData_bluetooth.quick_game) {
			if (myWinCount() >= 2)
				this.mg.gameServicesResolver.incLeaderboardScoreAllTime("LEADERBOARD_ID_PLACEHOLDER");
			// Either side reaching two wins, by either counter, marks the series as decided.
			if (mData_bluetooth.get_win_count_p1() >= 2 || mData_bluetooth.get_win_count_p2() >= 2
					|| mData_bluetooth.winnerP2 >= 2 || mData_bluetooth.winnerP1 >= 2) {
				this._return = true;
			}
		}

		Gdx.input.setInputProcessor(inputMultiplexer);

		mPopupRate = new PopupRate(this.mg, inputMultiplexer, new IPopup() {
			@Override
			public void onYes() {
				// Acts only if this scene opened the popup and it is still open: records that
				// rating happened, closes the popup, then opens the store page.
				if (isPopupRate && mPopupRate.isPopupOpen()) {
					mData.setRate();
					setRateOff();
					FinalScene_P1.this.mg.platformResolver.openUrl("market://details?id=com.jalnoza.seabattle");
				}
			}

			@Override
			public void onNo() {
				if (isPopupRate && mPopupRate.isPopupOpen()) {
					mData.setRate();
					setRateOff();
				}
				// Runs even when the guard above fails, so declining always leads to the online
				// mode scene.
				FinalScene_P1.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}
		});
		
		// The banner is shown at position 5 unless ads were removed, in which case it is hidden.
		if (!mData.isAdsRemoved()) {
		    this.mg.adsResolver.setPositionBannerAd(5);
		    this.mg.adsResolver.setVisibleBannerAd(true);
		} else {
			this.mg.adsResolver.setVisibleBannerAd(false);
		}
		
		
		this.mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
			@Override
			public void onLeftRoom() {

			}

			@Override
			public void peerLeft(int participantID) {
				// Leaves the room and sets backInMenu so later input goes to a menu; an undecided
				// online quick game records this side as winner and rebuilds this scene with both
				// win flags cleared, so the rebuilt scene's iWon and iLost are both false and both
				// "+$" values are 0.
				FinalScene_P1.this.mg.onlineMultiplayerResolver.leaveGame();
				mData.backInMenu = true;
				if (mData._onlineBattle) {
					if (mData_bluetooth.quick_game) {
						if (_return == true)
							return;
						mData_bluetooth.setWinQuickGame(me);
						mData_bluetooth.setWinQuickGame(me);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						FinalScene_P1.this.mg.setStartLeaf(thisScene(), 0);
					} else {
						FinalScene_P1.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					}
				} else {
					FinalScene_P1.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
				}
			}

			@Override
			public void readMessage(String message) {
				// Integer.parseInt throws NumberFormatException on a non-numeric message, and
				// nothing here catches it.
				int code = Integer.parseInt(message);
				switch (code) {
				case 5:
					// opponent left the game
					FinalScene_P1.this.mg.onlineMultiplayerResolver.leaveGame();
					mData.backInMenu = true;
					if (mData._onlineBattle) {
						if (mData_bluetooth.quick_game) {
							if (_return == true)
								return;
							mData_bluetooth.setWinQuickGame(me);
							mData_bluetooth.setWinQuickGame(me);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							FinalScene_P1.this.mg.setStartLeaf(thisScene(), 0);
						} else {
							FinalScene_P1.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
						}
					} else {
						FinalScene_P1.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
					}
					break;

				// Only sets the shared next flag; codes other than 5 and 11000 are ignored.
				case 11000:
					mData_bluetooth.next = true;
					break;
				}
			}
		});
		// Mirrors the game services handler for Bluetooth, but shows a toast instead of calling
		// leaveGame.
		this.mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {

			@Override
			public void readMessage(String message) {
				int action = Integer.parseInt(message);
				switch (action) {
				case 5:
					// opponent left the game
					mData.backInMenu = true;
					FinalScene_P1.this.mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
					if (mData._onlineBattle) {
						if (mData_bluetooth.quick_game) {
							if (_return == true)
								return;
							mData_bluetooth.setWinQuickGame(me);
							mData_bluetooth.setWinQuickGame(me);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							FinalScene_P1.this.mg.setStartLeaf(thisScene(), 0);
						} else {
							FinalScene_P1.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
						}
					} else {
						FinalScene_P1.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
					}
					break;
				case 11000:
					mData_bluetooth.next = true;
					break;
				}

			}
		});
	}

	@Override
	public void update(float dt) {
		// Once the scale reaches its floor the shrink stops and the fade phase begins in the same
		// frame.
		if (start_scale) {
			scale -= dt * 2;
			if (scale < 0.3f) {
				scale = 0.3f;
				start_scale = false;
				start_alpha = true;
			}
		}
		if (start_alpha) {
			alpha -= dt * 0.5;
			y_plus_one += dt * 20;
			// Alpha may end slightly below zero; start_alpha then turns off, so the "+1" stops
			// being drawn.
			if (alpha <= 0) {
				start_alpha = false;
			}
		}
	}

	@Override
	public void present(float delta) {
		// Advances the animation before drawing so each frame uses the values for the current
		// delta.
		update(delta);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX + 0, res.tLeaf_paper.offsetY + 0);
		batch.draw(res.paperLeft, res.paperLeft.offsetX + 0, res.paperLeft.offsetY + 0);
		batch.draw(res.desk_mask, res.desk_mask.offsetX + 0, res.desk_mask.offsetY + 0);
		batch.draw(res.red_line,res.red_line.offsetX + 0, res.red_line.offsetY + Data.yRedLine,
				-res.red_line.offsetX + 0, -res.red_line.offsetX + 0, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

		// Drawn before the result art, so later layers cover it.
		if (drawWinTextureAfterOpponentLeft) {
			batch.draw(res.textureWinner, res.textureWinner.offsetX + 0, res.textureWinner.offsetY + 0);
		}

		if (iWon()) {
			if (mData.classic) {
				batch.draw(res.textureWinner, res.textureWinner.offsetX + 0, res.textureWinner.offsetY + 0);
			} else {
				// In non-classic mode, the winner background is skipped once this side has two
				// wins.
				if (myWinCount() < 2)
					batch.draw(res.tBG_Winner, res.tBG_Winner.offsetX + 0 + 621, res.tBG_Winner.offsetY + 0 + 15);
			}
			textWinner.draw(batch, 1f);
		}

		// In a quick game the label follows the win count alone, so it can appear even when
		// neither win flag is set.
		if (mData_bluetooth.quick_game && myWinCount() >= 2) {
			textWinner.draw(batch, 1f);
		}

		if (iLost()) {
			if (mData.classic) {
				batch.draw(res.textureGameOver, res.textureGameOver.offsetX + 0, res.textureGameOver.offsetY + 0);
			} else {
				batch.draw(res.tBG_GameOver, 0 + res.tBG_GameOver.offsetX, 0 + res.tBG_GameOver.offsetY);
			}
			textLose.draw(batch, 1f);
		}

		if (mData_bluetooth.quick_game && opponentWinCount() >= 2) {
			textLose.draw(batch, 1f);
		}
		textBattles.draw(batch, 1f);
		// Bluetooth and online battles use the same table placement at DELTA_X + 10 but differ in
		// the name labels they draw.
		if (mData._bluetoothBattle) {
			textI.draw(batch, 1f);
			textOpponentCount.draw(batch, 1f);

			if (!mData.classic) {
				batch.draw(res.tTable_1, DELTA_X + 10 + res.tTable_1.offsetX, res.tTable_1.offsetY + 60);
				textITable.draw(batch, 1f);
				textOpponentTable.draw(batch, 1f);
				textLowBaks.draw(batch, 1f);
				textTotal.draw(batch, 1f);
				textPlusMy.draw(batch, 1f);
				textPlusOpponent.draw(batch, 1f);
				textTotalMy.draw(batch, 1f);
				textTotalOpponent.draw(batch, 1f);
			}
		}

		if (mData._onlineBattle) {
			textMyName.draw(batch, 1f);
			textOpponentName.draw(batch, 1f);

			if (!mData.classic) {
				batch.draw(res.tTable_1, DELTA_X + 10 + res.tTable_1.offsetX, res.tTable_1.offsetY + 60);
				textLowBaks.draw(batch, 1f);
				textTotal.draw(batch, 1f);
				textMyNameTable.draw(batch, 1f);
				textOpponentNameTable.draw(batch, 1f);
				textPlusMy.draw(batch, 1f);
				textPlusOpponent.draw(batch, 1f);
				textTotalMy.draw(batch, 1f);
				textTotalOpponent.draw(batch, 1f);

			}
		}

		if (draw_leaderboard) {
			batch.draw(res.tLeaderboard_final, x_lederboard + res.tLeaderboard_final.offsetX,
					y_leaderboard + res.tLeaderboard_final.offsetY, res.tLeaderboard_final.getRegionWidth() / 8,
					res.tLeaderboard_final.getRegionHeight() / 8, res.tLeaderboard_final.getRegionWidth(),
					res.tLeaderboard_final.getRegionHeight(), scale, scale, 0);
		}
		
		// The batch alpha is lowered only for the two "+1" sprites and restored to 1 afterwards,
		// so the popup is drawn opaque.
		if(start_alpha){
			color = batch.getColor();
			color.a = alpha;
			batch.setColor(color);
			
			batch.draw(res.texturePlus, x_plus_one - 18 + res.texturePlus.offsetX, y_plus_one + res.texturePlus.offsetY);
			batch.draw(res.textureAtlasCifr[1], x_plus_one + res.textureAtlasCifr[1].offsetX,
					y_plus_one + res.textureAtlasCifr[1].offsetY);
			
			color.a = 1f;
			batch.setColor(color);
		}
		
		// Drawn last, inside the same batch, so the popup sits above everything else.
		mPopupRate.present(batch, delta, mg.getCamera());
		
		batch.end();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Handles Android BACK, and Q for keyboards.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {

			if (mData.backInMenu) {
				if (mData._onlineBattle) {
					mg.onlineMultiplayerResolver.leaveGame();
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
				}
			} else {
				// End of series: auto_win_lose is set, or an online quick game has a side at two
				// wins.
				if (seriesOver || (mData._onlineBattle && mData_bluetooth.auto_win_lose)
						|| (mData._onlineBattle && mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1() >= 2
								|| mData_bluetooth.get_win_count_p2() >= 2))) {
					seriesOver = true;
					mData_bluetooth.auto_win_lose = false;
					mg.onlineMultiplayerResolver.leaveGame();
					
					// If the player has not rated, the first press opens the popup and a second
					// press records the rating and closes it, staying on this scene; an already
					// rated player goes straight to the online mode scene.
					if (!mData.getRate() && !mData._rateSave) {
						if (isPopupRate) {
							mData.setRate();
							setRateOff();
						} else {
							setRateOn();
						  }
				    } else {
				      mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				    }
				} else {
					mg.setStartLeaf(me == 1 ? MyGdxGame.SceneName.ArrOfSh_P1_Scene : MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
				}
			}
		}
		// Always false, so the multiplexer passes the key on to any other processors.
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// While the popup is open, taps are left for the popup to handle.
		if (mPopupRate.isPopupOpen()) return false;
		
		if (seriesOver || (mData._onlineBattle && mData_bluetooth.auto_win_lose)
				|| (mData._onlineBattle && mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1() >= 2
						|| mData_bluetooth.get_win_count_p2() >= 2))) {
			seriesOver = true;
			mData_bluetooth.auto_win_lose = false;
			mg.onlineMultiplayerResolver.leaveGame();
						
			// Unlike the back key, a tap only opens the popup and never records the rating.
			if (!mData.getRate() && !mData._rateSave) {
			      setRateOn();
			    } else {
			      mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			    }
				
			return false;
		}

		// When backInMenu is set, a second setStartLeaf call follows with a menu scene.
		mg.setStartLeaf(me == 1 ? MyGdxGame.SceneName.ArrOfSh_P1_Scene : MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
		if (mData.backInMenu) {
			if (mData._onlineBattle) {
				mg.onlineMultiplayerResolver.leaveGame();
				mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			} else {
				mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void restoreCompleted() {
		
	}

	@Override
	public void dispose() {
		// Only the batch is owned here; the textures come from the shared Resources.
		batch.dispose();
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void create() {
		// When the leaf transition ends, a quick non-classic game with this side at two wins
		// starts the badge at (660, 150) with the "+1" at (725, 213); otherwise an offline return
		// to the menu goes straight to the start menu.
		mg.setEndLeaf(new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() {
				if (mData_bluetooth.quick_game && !mData.classic && myWinCount() >= 2) {
					draw_leaderboard = true;
					start_scale = true;
					x_lederboard = 660;
					y_leaderboard = 150;
					x_plus_one = x_lederboard + 65;
					y_plus_one = y_leaderboard + 63;
				} else if (mData.backInMenu && !mData._onlineBattle) {
					mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
				}

			}

		});
	}
	
	private boolean iWon() {
		// Needs exactly one win flag set; with both set or neither, both iWon and iLost return
		// false.
		return me == 1 ? mData_bluetooth._winP1 && !mData_bluetooth._winP2 : mData_bluetooth._winP2 && !mData_bluetooth._winP1;
	}

	private boolean iLost() {
		return me == 1 ? !mData_bluetooth._winP1 && mData_bluetooth._winP2 : !mData_bluetooth._winP2 && mData_bluetooth._winP1;
	}

	private int myWinCount() {
		return me == 1 ? mData_bluetooth.get_win_count_p1() : mData_bluetooth.get_win_count_p2();
	}

	private int opponentWinCount() {
		return me == 1 ? mData_bluetooth.get_win_count_p2() : mData_bluetooth.get_win_count_p1();
	}

	/**
	 * The scene the opponent-left handlers request to rebuild this one for the same player.
	 */
	private MyGdxGame.SceneName thisScene() {
		return me == 1 ? MyGdxGame.SceneName.FinalScene_P1 : MyGdxGame.SceneName.FinalScene_P2;
	}

	public void setRateOn() {
		isPopupRate = true;
		mPopupRate.openPopup();
	}

	public void setRateOff() {
		isPopupRate = false;
		mPopupRate.closePopup();
	}
	
	/**
	 * Sends only during a Bluetooth battle; the message gets a "G" prefix and is encoded with the
	 * platform default charset.
	 */
	public void sendBluetooth(String msg) {
		if (!mData._bluetoothBattle)
			return;
		byte[] bytes = (("G" + msg).getBytes());
		mg.getBluetoothManager().sendMessage(bytes);
	}

	/**
	 * Same framing as sendBluetooth, sent as a reliable message through the online multiplayer
	 * resolver during an online battle only.
	 */
	public void sendGoogle(String msg) {
		if (!mData._onlineBattle)
			return;
		byte[] bytes = (("G" + msg).getBytes());
		mg.onlineMultiplayerResolver.sendReliableMessage(bytes);
	}
	
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
}
