/*
 * Holds the shared match state for a two-player game: each side's ship and surrounding-area
 * rectangles, ship texture coordinates, counts of bought items, mine and path lists, scores and
 * win tallies. Initialize_P1 and Initialize_P2 allocate fresh lists for a side. ResetBuy_1 and
 * ResetBuy_2 roll a side's purchases back to the score saved in score_temp. Initialize_Data and
 * setStartScore clear the match-level flags and tallies. Most fields are public and are read and
 * written directly by their users.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Data_bluetooth {

	public String ShipsStr;
	public String xyMines;

	public ArrayList<Rectangle> shipListPlayer1;
	public ArrayList<Rectangle> shipListPlayer2;

	public ArrayList<Rectangle> aroundListPlayer1;
	public ArrayList<Rectangle> aroundListPlayer2;

	public ArrayList<Float> xTexturesShipPlayer1;
	public ArrayList<Float> xTexturesShipPlayer2;
	public ArrayList<Float> yTexturesShipPlayer1;
	public ArrayList<Float> yTexturesShipPlayer2;

	public ArrayList<TextureRegion> regions_ship_player2;

	public int numberPlane_1 = 0;
	public int numberBomber_1 = 0;
	public int numberAirDef_1 = 0;
	public int numberMine_1 = 0;
	public int numberRadar_1 = 0;
	public int numberA_Bomb_1 = 0;
	public String yAirDefStrList;
	public String yPlaneStrList;
	public ArrayList<Rectangle> minesListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<Integer> yFlightPathList_P1 = new ArrayList<Integer>();
	/**
	 * Static, so one list is shared by every instance; Initialize_P1 replaces it and ResetBuy_1
	 * clears it for all of them, and the player-2 list below behaves the same way.
	 */
	public static ArrayList<Integer> yLineOfDefenseList_P1 = new ArrayList<Integer>();

	public int score_p1 = 100;
	public int numberPlane_2 = 0;
	public int numberBomber_2 = 0;
	public int numberAirDef_2 = 0;
	public int numberMine_2 = 0;
	public int numberRadar_2 = 0;
	public int numberA_Bomb_2 = 0;
	/**
	 * Score that ResetBuy_1 and ResetBuy_2 restore; it stays 0 unless it is set before those
	 * calls.
	 */
	public int score_temp;

	public ArrayList<Rectangle> minesListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<Integer> yFlightPathList_P2 = new ArrayList<Integer>();
	public static ArrayList<Integer> yLineOfDefenseList_P2 = new ArrayList<Integer>();

	public int score_p2 = 100;
	public boolean _winP1 = false, _winP2 = false;
	public int winnerP1 = 0, winnerP2 = 0;
	public int auto_win, auto_lose;
	public int battlesP1vsP2 = 0;
	public boolean next = false;
	public boolean read_finish = false;
	public boolean auto_win_lose = false;
	public boolean use_timer = false;

	/**
	 * Kept as the score times 32, and the getters divide by 32, so setScoreCheetP1(100) stores
	 * 3200 and getScoreCheetP1 returns 100.0.
	 */
	private float score_cheet_P1, score_cheet_P2;

	private int win_count_p1 = 0, win_count_p2 = 0;
	public boolean quick_game = false;

	/**
	 * Clears the per-match win flags, winners, battle count and next flag; the win_count tallies
	 * and the scores are left untouched.
	 */
	public void Initialize_Data() {
		_winP1 = false;
		_winP2 = false;
		winnerP1 = 0;
		winnerP2 = 0;
		battlesP1vsP2 = 0;
		next = false;
	}

	/**
	 * Replaces every player-1 list with a new empty one rather than clearing it, so references
	 * held elsewhere to the old lists keep their contents.
	 */
	public void Initialize_P1() {
		// ////////// PLAYER 1 ///////////////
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
		yFlightPathList_P1 = new ArrayList<Integer>();
		yLineOfDefenseList_P1 = new ArrayList<Integer>();
	}
	/**
	 * Restores score_p1 from score_temp, mirrors it into the scaled copy, zeros the item counts
	 * and empties the mine and path lists in place, so the list objects stay the same.
	 */
	public void ResetBuy_1() {
		score_p1 = score_temp;
		setScoreCheetP1(score_p1);
		numberPlane_1 = 0;
		numberBomber_1 = 0;
		numberAirDef_1 = 0;
		numberMine_1 = 0;
		numberRadar_1 = 0;
		numberA_Bomb_1 = 0;
		minesListPlayer1.clear();
		yFlightPathList_P1.clear();
		yLineOfDefenseList_P1.clear();
	}
	public void Initialize_P2() {
		// ////////// PLAYER 2 ///////////////
		shipListPlayer2 = new ArrayList<Rectangle>();
		aroundListPlayer2 = new ArrayList<Rectangle>();
		xTexturesShipPlayer2 = new ArrayList<Float>();
		yTexturesShipPlayer2 = new ArrayList<Float>();
		regions_ship_player2 = new ArrayList<TextureRegion>();

		numberPlane_2 = 0;
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		numberA_Bomb_2 = 0;
		minesListPlayer2 = new ArrayList<Rectangle>();
		yFlightPathList_P2 = new ArrayList<Integer>();
		yLineOfDefenseList_P2 = new ArrayList<Integer>();
	}

	public void ResetBuy_2() {
		score_p2 = score_temp;
		setScoreCheetP2(score_p2);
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

	/**
	 * Resets both scores to 100 and the quick-game win counters; the scaled score copies are not
	 * changed here.
	 */
	public void setStartScore() {
		score_p1 = 100;
		score_p2 = 100;
		win_count_p1 = 0;
		win_count_p2 = 0;
	}

	/**
	 * Only 1 or 2 counts as a win; any other value is ignored.
	 */
	public void setWinQuickGame(int winner) {
		switch (winner) {
		case 1:
			win_count_p1++;
			break;
		case 2:
			win_count_p2++;
			break;
		}
	}

	public int get_win_count_p1() {
		return win_count_p1;
	}

	public int get_win_count_p2() {
		return win_count_p2;
	}

	public void setScoreCheetP1(float score) {
		score_cheet_P1 = score * 32f;
	}

	public float getScoreCheetP1() {
		return score_cheet_P1 / 32;
	}

	public void setScoreCheetP2(float score) {
		score_cheet_P2 = score * 32;
	}

	public float getScoreCheetP2() {
		return score_cheet_P2 / 32;
	}

}
