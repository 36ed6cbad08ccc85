/*
 * Holds the match state for two players sharing one device, in memory only. Initialize_P1 and
 * Initialize_P2 give each player new boards and zero the arsenal before a match, and the ResetBuy
 * methods undo a buy scene's purchases by returning the balance to its snapshot and emptying the
 * same lists. reset_p1_vs_p2 starts a series over. It leaves boards, arsenal and the *_on switches
 * alone, so a new match also needs both Initialize calls.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Match state of two players on one device, in memory only. The ship lists stay null until
 * Initialize_P1 or Initialize_P2 runs.
 */
public class Data_P1vsP2 {

	/**
	 * The starting balance for each player, used both for the field defaults and by
	 * reset_p1_vs_p2.
	 */
	public static final int START_SCORE = 75;

	public ArrayList<Rectangle> shipListPlayer1;
	public ArrayList<Rectangle> shipListPlayer2;
	public ArrayList<Rectangle> aroundListPlayer1;
	public ArrayList<Rectangle> aroundListPlayer2;
	public ArrayList<Float> xTexturesShipPlayer1;
	public ArrayList<Float> xTexturesShipPlayer2;
	public ArrayList<Float> yTexturesShipPlayer1;
	public ArrayList<Float> yTexturesShipPlayer2;

	/**
	 * Player 1's bought item counts, zeroed by both Initialize_P1 and ResetBuy_1.
	 */
	public int numberPlane_1, numberBomber_1, numberAirDef_1, numberMine_1, numberRadar_1, numberA_Bomb_1;
	public ArrayList<Rectangle> minesListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<Float> yFlightPathList_P1 = new ArrayList<Float>();
	/** Static like its twin in Data_bluetooth: every instance shares it. */
	public static ArrayList<Float> yLineOfDefenseList_P1 = new ArrayList<Float>();

	public int numberPlane_2, numberBomber_2, numberAirDef_2, numberMine_2, numberRadar_2, numberA_Bomb_2;
	public ArrayList<Rectangle> minesListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<Float> yFlightPathList_P2 = new ArrayList<Float>();
	public static ArrayList<Float> yLineOfDefenseList_P2 = new ArrayList<Float>();

	/**
	 * Each balance is restored from its score_*_temp snapshot by ResetBuy; a snapshot never set is
	 * 0, so a reset would empty the balance.
	 */
	public int score_p1 = START_SCORE, score_p2 = START_SCORE;
	/** The balances on entering the buy scenes, restored by ResetBuy_1 and ResetBuy_2. */
	public int score_p1_temp, score_p2_temp;

	public boolean _winP1 = false, _winP2 = false;
	public int winnerP1 = 0, winnerP2 = 0;
	public int battlesP1vsP2 = 0;

	/**
	 * No method here changes these switches, and none of the resets restores them.
	 */
	public boolean bomber_on = true, plane_on = true, radar_on = true, air_def_on = true, a_bomb_on = true, mine_on = true;
	public boolean back_in_buyP1_scene = false;

	/** A new series from the menu: balances, wins and results start again. */
	public void reset_p1_vs_p2() {
		// Only balances, win flags, counters and the buy-scene flag are reset; the per-player
		// lists and counts keep their contents.
		score_p1 = START_SCORE;
		score_p2 = START_SCORE;
		_winP1 = false;
		_winP2 = false;
		winnerP1 = 0;
		winnerP2 = 0;
		battlesP1vsP2 = 0;
		back_in_buyP1_scene = false;
	}

	public void Initialize_P1() {
		shipListPlayer1 = new ArrayList<Rectangle>();
		aroundListPlayer1 = new ArrayList<Rectangle>();
		xTexturesShipPlayer1 = new ArrayList<Float>();
		yTexturesShipPlayer1 = new ArrayList<Float>();
		numberPlane_1 = 0;
		numberBomber_1 = 0;
		numberAirDef_1 = 0;
		numberMine_1 = 0;
		numberRadar_1 = 0;
		numberA_Bomb_1 = 0;
		minesListPlayer1 = new ArrayList<Rectangle>();
		yFlightPathList_P1 = new ArrayList<Float>();
		// This replaces the static list, so every instance now sees the new empty one.
		yLineOfDefenseList_P1 = new ArrayList<Float>();
	}

	public void Initialize_P2() {
		shipListPlayer2 = new ArrayList<Rectangle>();
		aroundListPlayer2 = new ArrayList<Rectangle>();
		xTexturesShipPlayer2 = new ArrayList<Float>();
		yTexturesShipPlayer2 = new ArrayList<Float>();
		numberPlane_2 = 0;
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		numberA_Bomb_2 = 0;
		minesListPlayer2 = new ArrayList<Rectangle>();
		yFlightPathList_P2 = new ArrayList<Float>();
		yLineOfDefenseList_P2 = new ArrayList<Float>();
	}

	/** Undoes player 1's purchases: the balance goes back to score_p1_temp. */
	public void ResetBuy_1() {
		// The snapshot must already hold the balance from entering the buy scene, and the lists
		// must exist, since clear() is called on them.
		score_p1 = score_p1_temp;
		numberPlane_1 = 0;
		numberBomber_1 = 0;
		numberAirDef_1 = 0;
		numberMine_1 = 0;
		numberRadar_1 = 0;
		numberA_Bomb_1 = 0;
		// The lists are emptied in place, unlike Initialize_P1, which makes new ones; the ship and
		// around lists are kept.
		minesListPlayer1.clear();
		yFlightPathList_P1.clear();
		yLineOfDefenseList_P1.clear();
	}

	public void ResetBuy_2() {
		// Mirrors ResetBuy_1 for player 2, including clearing the static defence list shared by
		// all instances.
		score_p2 = score_p2_temp;
		numberPlane_2 = 0;
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		numberA_Bomb_2 = 0;
		minesListPlayer2.clear();
		yFlightPathList_P2.clear();
		yLineOfDefenseList_P2.clear();
	}
}
