/*
 * Plays battles against the computer through the shared test game, reading and setting scene
 * fields by name. The first test taps the computer's field as the player does, covering a hit, a
 * repeated cell, a sinking and a miss. The second fires GameScene.shot straight at a ship of the
 * player and compares the computer's follow-up candidates with the cells each level should aim at.
 * The third ends battles by setting a sunk-ship counter to 10 and calling update, then reads how
 * both scores changed.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.WinnerScene;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shots of a battle against the computer, its answer at each level, and the score. */
@SuppressWarnings("unchecked")
public class BattleRulesTest extends OneGame {

	@Test
	public void aHitKeepsTheTurnASinkMarksItsZoneAndAMissPassesTheTurn() {
		GameScene battle = battle(true);
		// The loop keeps the last ship in the list that is at least two decks long (86 = 2 × 43),
		// so one hit leaves it afloat.
		Rectangle ship = null;
		for (Rectangle s : (List<Rectangle>) GameDriver.field(battle, "shipList"))
			if (Math.max(s.width, s.height) >= 86)
				ship = s;
		List<Rectangle> decks = cellsOf(battle, "cells", ship);

		Rectangle first = decks.get(0);
		driver.tap(first.x + 21, first.y + 21);
		waitForPlayersTurn(battle);
		assertTrue(marked(battle, "xTexturesRanen", "yTexturesRanen", first.x, first.y));
		// The hit is marked but sinks nothing, so j_pobeda, which reaches 1 once this ship is
		// down, is still 0.
		assertEquals(0, GameDriver.field(battle, "j_pobeda"));
		// the same cell again: refused, the turn stays
		driver.tap(first.x + 21, first.y + 21);
		// Checked right after the tap with no wait: a second hit mark would mean the cell was shot
		// twice.
		assertTrue((Boolean) GameDriver.field(battle, "i_shoot"));
		assertEquals(1, ((List<?>) GameDriver.field(battle, "xTexturesRanen")).size());

		for (Rectangle deck : decks.subList(1, decks.size())) {
			driver.tap(deck.x + 21, deck.y + 21);
			waitForPlayersTurn(battle);
		}
		assertEquals(1, GameDriver.field(battle, "j_pobeda"));
		// The ship grown by one cell on every side; for a horizontal 2-deck ship this is 172×129,
		// twelve cells, and the ten around the decks must carry a miss mark.
		Rectangle zone = new Rectangle(ship.x - 43, ship.y - 43, ship.width + 86, ship.height + 86);
		for (Rectangle cell : cellsOf(battle, "cells", zone))
			assertTrue(ship.contains(cell.x + 10, cell.y + 10) || marked(battle, "xTexturesMimo", "yTexturesMimo", cell.x, cell.y));

		Rectangle miss = water(battle);
		driver.tap(miss.x + 21, miss.y + 21);
		driver.waitUntil("the computer's turn", 5, () -> (Boolean) GameDriver.field(battle, "PC_shoot"));
		assertTrue(marked(battle, "xTexturesMimo", "yTexturesMimo", miss.x, miss.y));
		// The computer's pool of untried player cells starts at 100 and shrinks once it has fired.
		driver.waitUntil("the computer's shot", 10, () -> ((List<?>) GameDriver.field(battle, "cellsPlayerRandom")).size() < 100);
	}

	@Test
	public void eachLevelFollowsUpAHitOnTheCellsItMeans() {
		// levels 1 and 2 share the follow-up of a hit
		for (int ai : new int[]{2, 3}) {
			driver.run(() -> data.setAI(ai));
			GameScene battle = battle(true);
			Rectangle ship = null;
			for (Rectangle s : (List<Rectangle>) GameDriver.field(battle, "shipListPlayer"))
				if (Math.max(s.width, s.height) >= 129)
					ship = s;
			// the hit is on the second deck, so the ship goes on both ways
			Rectangle hit = ship.width > ship.height ? new Rectangle(ship.x + 43, ship.y, 43, 43) : new Rectangle(ship.x, ship.y + 43, 43, 43);
			Set<String> meant = new HashSet<>();
			if (ai == 3) {
				for (Rectangle deck : cellsOf(battle, "cellsPlayer", ship))
					if (!deck.equals(hit))
						meant.add(deck.x + "," + deck.y);
			} else {
				// A neighbour counts only if a point 10 px inside it lies in the field: for a
				// 3-deck ship at (43, 29) the hit is (86, 29), and (86, -14) drops out, leaving
				// three cells.
				for (float[] d : new float[][]{{0, 43}, {43, 0}, {0, -43}, {-43, 0}})
					if (new Rectangle(43, 29, 430, 430).contains(hit.x + d[0] + 10, hit.y + d[1] + 10))
						meant.add((hit.x + d[0]) + "," + (hit.y + d[1]));
			}

			driver.run(() -> battle.shot(hit.x, hit.y));
			Set<String> candidates = new HashSet<>();
			for (Rectangle c : (List<Rectangle>) GameDriver.field(battle, ai == 3 ? "List_Cells" : "List_4_Cells"))
				candidates.add(c.x + "," + c.y);
			assertEquals("level " + ai, meant, candidates);
			// the first deck, beside the wound, is still open to the computer's torpedo
			List<Rectangle> board = (List<Rectangle>) GameDriver.field(battle, "cellsPlayer");
			boolean[] open = (boolean[]) GameDriver.field(battle, "boolPlayer");
			for (int i = 0; i < board.size(); i++)
				if (board.get(i).contains(ship.x + 10, ship.y + 10))
					assertTrue("level " + ai, open[i]);

			// the computer's next shot, 1.5 s after the player's turn has ended
			List<Rectangle> pool = (List<Rectangle>) GameDriver.field(battle, "cellsPlayerRandom");
			List<Rectangle> before = driver.call(() -> new ArrayList<>(pool));
			// With bHit cleared the test waits for the pool to shrink; the one cell that left it
			// is the follow-up shot.
			driver.run(() -> GameScene.bHit = false);
			driver.waitUntil("the follow-up shot", 10, () -> pool.size() < before.size());
			before.removeAll(driver.call(() -> new ArrayList<>(pool)));
			assertTrue("level " + ai, meant.contains(before.get(0).x + "," + before.get(0).y));
		}
	}

	@Test
	public void theScoreOfAWinOrALossFollowsTheLevelAndARatedGameOffersNoRating() {
		GameScene battle = battle(false);
		// Points per level as {player, computer} for a player win; a computer win pays the same
		// pair the other way round, so at level 1 each total grows by 70 + 40 = 110 over the two
		// updates.
		int[][] win = {{70, 40}, {80, 50}, {100, 60}};
		for (int level = 1; level <= 3; level++) {
			int ai = level;
			int score = data.score, scorePC = data.scorePC;
			driver.run(() -> {
				GameDriver.set(battle, "AI", ai);
				// The counter is set back to 0 right after the update, so only that one update
				// sees the finished battle.
				GameDriver.set(battle, "j_pobeda", 10);
				battle.update(0);
				GameDriver.set(battle, "j_pobeda", 0);
			});
			assertEquals(win[ai - 1][0], data.score - score);
			assertEquals(win[ai - 1][1], data.scorePC - scorePC);
			driver.run(() -> {
				GameDriver.set(battle, "_addCoins", true);
				GameDriver.set(battle, "j_pobedaPC", 10);
				battle.update(0);
				GameDriver.set(battle, "j_pobedaPC", 0);
				GameDriver.set(battle, "_addCoins", true);
				GameDriver.set(battle, "_timerPobeda", false);
			});
			assertEquals(win[ai - 1][0] + win[ai - 1][1], data.score - score);
			assertEquals(win[ai - 1][1] + win[ai - 1][0], data.scorePC - scorePC);
		}

		// a win at level 2 shows +80 and +50; once rated, a tap goes straight to the next round
		driver.run(() -> {
			data.setAI(2);
			data.setRate();
			GameDriver.set(battle, "AI", 2);
			GameDriver.set(battle, "j_pobeda", 10);
		});
		WinnerScene winner = driver.waitForScene(WinnerScene.class);
		assertEquals(80, GameDriver.field(winner, "score"));
		assertEquals(50, GameDriver.field(winner, "scorePC"));
		driver.tap(500, 100);
		assertFalse(((PopupRate) GameDriver.field(winner, "mPopupRate")).isPopupOpen());
		driver.waitForScene(Arrangement_of_ships_Scene.class);
	}
}
