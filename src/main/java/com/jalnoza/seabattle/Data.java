/*
 * Holds the player's settings, statistics and the state of the current battle. The constructor
 * loads stored values from the preferences, each falling back to the field's current value. Each
 * setter and save method writes its key and flushes at once, while the battle lists and mode flags
 * live only in memory. Initialize, StartInitialize and resetMode reset that state by swapping in
 * new lists rather than clearing them, so code still holding an old list keeps its contents. The
 * static fields are shared by every instance, and building a Data reloads _sound.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Game state against the computer and the player's settings. What the set and save methods store
 * is kept in the "prefsData" preferences and read back by the next Data.
 */
public class Data {

	/**
	 * 1 lets Button play its sounds; the value is stored under "sound" only through saveSound.
	 */
	public static int _sound = 1;
	/**
	 * The nickname, opponent name and the other statics below are not stored by this class, apart
	 * from _sound.
	 */
	public static String NICKNAME = "Player";
	public static String OPPONENT_NAME = "";
	/** 0 on Android; another value selects the iOS pictures. */
	public static int IS_ANDROID = 0;
	public static boolean IS_INSTANT = false;
	public static float yRedLine = 0;
	public static boolean new_year = false;
	/** Variant chosen for a network game: 1 classic, 2 advanced. */
	public static int MODE = 1;
	public static boolean isConnect = false;

	/**
	 * Stored under "vibro" only through saveVibro.
	 */
	public int _vibro = 1;
	public int AI = 2;
	/**
	 * Starting balances for a first launch; both are stored by their setters.
	 */
	public int score = 100;
	public int scorePC = 100;
	public int battles = 0;
	public int i_win = 0;
	public int winPC = 0;
	public int wins_android_classic = 0;
	public int wins_android_advanced = 0;
	/**
	 * These four start at 0, and changing them stores nothing until save_for_achievements, which
	 * also writes the two Android counts.
	 */
	public int wins_bluetooth_classic, wins_bluetooth_advanced, wins_online_classic, wins_online_advanced;

	/**
	 * Stored as bonus1 to bonus6, in setBonus's id order.
	 */
	public boolean bomber_on = true;
	public boolean plane_on = true;
	public boolean radar_on = true;
	public boolean air_def_on = true;
	public boolean a_bomb_on = true;
	public boolean mine_on = true;

	/**
	 * The mode flags below are not stored; resetMode clears the six battle ones but leaves
	 * classic.
	 */
	public boolean classic = true;
	public boolean vsAndroid, player1VsPlayer2, battleBluetooth, battleOnline;
	public boolean _onlineBattle, _bluetoothBattle;
	public boolean backInMenu, back_after_buyScene, inGame;
	public boolean _rateSave;
	public int _coins, score_P1;

	/**
	 * Items bought for the coming battle, zeroed by StartInitialize.
	 */
	public int numberBomber, numberRadar, numberA_Bomb, numberAirDef;

	/**
	 * The player's fleet: ship rectangles, the cells around them and draw positions, all replaced
	 * by Initialize.
	 */
	public ArrayList<Rectangle> shipListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Rectangle> aroundListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesShipPlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer = new ArrayList<Float>();

	public ArrayList<Rectangle> minesListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<TextureRegion> regions_mines_player = new ArrayList<TextureRegion>();
	public ArrayList<Float> yFlightPathList = new ArrayList<Float>();
	public ArrayList<Float> yLineOfDefenseList = new ArrayList<Float>();
	public ArrayList<Rectangle> AirDefPC_List = new ArrayList<Rectangle>();

	private Preferences prefs;
	/**
	 * Private, so each change goes through a setter that flushes.
	 */
	private boolean rate, adsRemoved, showSB2Ads;

	public Data() {
		// A missing key returns the given default, which is the field's value at this point, so
		// the initialisers above are the first-launch values. For the static _sound, a change made
		// before this Data is built becomes the default.
		prefs = Gdx.app.getPreferences("prefsData");
		_sound = prefs.getInteger("sound", _sound);
		_vibro = prefs.getInteger("vibro", _vibro);
		AI = prefs.getInteger("AI", AI);
		score = prefs.getInteger("score", score);
		scorePC = prefs.getInteger("scorePC", scorePC);
		battles = prefs.getInteger("battles", battles);
		i_win = prefs.getInteger("i_win", i_win);
		winPC = prefs.getInteger("winPC", winPC);
		wins_android_classic = prefs.getInteger("wins_android_classic", wins_android_classic);
		wins_android_advanced = prefs.getInteger("wins_android_advanced", wins_android_advanced);
		wins_bluetooth_classic = prefs.getInteger("wins_bluetooth_classic", 0);
		wins_bluetooth_advanced = prefs.getInteger("wins_bluetooth_advanced", 0);
		wins_online_classic = prefs.getInteger("wins_online_classic", 0);
		wins_online_advanced = prefs.getInteger("wins_online_advanced", 0);
		bomber_on = prefs.getBoolean("bonus1", bomber_on);
		plane_on = prefs.getBoolean("bonus2", plane_on);
		radar_on = prefs.getBoolean("bonus3", radar_on);
		air_def_on = prefs.getBoolean("bonus4", air_def_on);
		a_bomb_on = prefs.getBoolean("bonus5", a_bomb_on);
		mine_on = prefs.getBoolean("bonus6", mine_on);
		rate = prefs.getBoolean("rate", false);
		adsRemoved = prefs.getBoolean("adsRemoved", false);
		showSB2Ads = prefs.getBoolean("showSB2Ads", false);
	}

	/** New lists for the player's fleet, filled by the arrangement scene. */
	public void Initialize() {
		// Fresh lists rather than clear(), so a list handed out earlier keeps the previous fleet.
		shipListPlayer = new ArrayList<Rectangle>();
		aroundListPlayer = new ArrayList<Rectangle>();
		xTexturesShipPlayer = new ArrayList<Float>();
		yTexturesShipPlayer = new ArrayList<Float>();
	}

	/**
	 * The player's arsenal starts again, filled by the buy scene: Back and Settings there give the
	 * money back, so nothing bought before is kept.
	 */
	public void StartInitialize() {
		numberBomber = 0;
		numberRadar = 0;
		numberA_Bomb = 0;
		numberAirDef = 0;
		minesListPlayer = new ArrayList<Rectangle>();
		xTexturesMinePlayer = new ArrayList<Float>();
		yTexturesMinePlayer = new ArrayList<Float>();
		regions_mines_player = new ArrayList<TextureRegion>();
		yFlightPathList = new ArrayList<Float>();
		yLineOfDefenseList = new ArrayList<Float>();
	}

	/** Back in the main menu no game mode is chosen. */
	public void resetMode() {
		// MODE, classic and inGame keep their values.
		vsAndroid = false;
		player1VsPlayer2 = false;
		battleBluetooth = false;
		battleOnline = false;
		_onlineBattle = false;
		_bluetoothBattle = false;
	}

	/**
	 * Stores the static field's current value, so set _sound before calling.
	 */
	public void saveSound() {
		save("sound", _sound);
	}

	public void saveVibro() {
		save("vibro", _vibro);
	}

	public void setAI(int AI) {
		this.AI = AI;
		save("AI", AI);
	}

	public void setScore(int score) {
		this.score = score;
		save("score", score);
	}

	public void setScorePC(int scorePC) {
		this.scorePC = scorePC;
		save("scorePC", scorePC);
	}

	public void setBattles(int battles) {
		this.battles = battles;
		save("battles", battles);
	}

	public void setI_win(int i_win) {
		this.i_win = i_win;
		save("i_win", i_win);
	}

	public void setWinPC(int winPC) {
		this.winPC = winPC;
		save("winPC", winPC);
	}

	/**
	 * Six keys, each flushed on its own by save.
	 */
	public void save_for_achievements() {
		save("wins_android_classic", wins_android_classic);
		save("wins_android_advanced", wins_android_advanced);
		save("wins_bluetooth_classic", wins_bluetooth_classic);
		save("wins_bluetooth_advanced", wins_bluetooth_advanced);
		save("wins_online_classic", wins_online_classic);
		save("wins_online_advanced", wins_online_advanced);
	}

	/**
	 * id: 1 bomber, 2 torpedo plane, 3 radar, 4 air defence, 5 atomic bomb, 6 mine.
	 */
	public void setBonus(int id, boolean on) {
		switch (id) {
			case 1: bomber_on = on; break;
			case 2: plane_on = on; break;
			case 3: radar_on = on; break;
			case 4: air_def_on = on; break;
			case 5: a_bomb_on = on; break;
			case 6: mine_on = on; break;
		}
		// An id outside 1..6 changes no field but still stores "bonus" + id, such as "bonus7".
		prefs.putBoolean("bonus" + id, on);
		prefs.flush();
	}

	/** The player rated the game or declined for good: the rate popup is not offered again. */
	public void setRate() {
		rate = true;
		prefs.putBoolean("rate", true);
		prefs.flush();
	}

	public boolean getRate() {
		return rate;
	}

	/** The player went to rate: no more asking on this screen. */
	public void setRateSave() {
		// Kept only in memory: a new Data starts with it false again.
		_rateSave = true;
	}

	public void removeAds() {
		adsRemoved = true;
		prefs.putBoolean("adsRemoved", true);
		prefs.flush();
	}

	public boolean isAdsRemoved() {
		return adsRemoved;
	}

	public void setShowSB2Ads(boolean show) {
		showSB2Ads = show;
		prefs.putBoolean("showSB2Ads", show);
		prefs.flush();
	}

	public boolean isShowSB2Ads() {
		return showSB2Ads;
	}

	/**
	 * Flushes on every call, so a run of saves writes the preferences once per key.
	 */
	private void save(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}
}
