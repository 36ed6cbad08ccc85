package com.jalnoza.seabattle;

import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel;
import com.jalnoza.seabattle.scenes.BuyScene;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The arsenal of the advanced battle: the computer's purchases and every bonus in use. */
@SuppressWarnings("unchecked")
public class ArsenalTest extends OneGame {

	/** An advanced battle where the player bought a bomber, a radar, two planes, a mine and an atomic bomb. */
	private static GameScene armedBattle(int scorePC) {
		arrangement(false);
		tapAuto();
		driver.run(() -> {
			data.setScore(500);
			data.setScorePC(scorePC);
		});
		tapNext();
		driver.waitForScene(BuyScene.class);
		driver.drag(605, 400, 250, 250);
		driver.drag(620, 260, 250, 250);
		driver.drag(855, 440, 250, 200);
		driver.drag(855, 440, 250, 330);
		driver.drag(632, 138, 250, 250);
		Rectangle free = freeCell();
		driver.drag(866, 117, free.x + 53, free.y + 31);
		tapNext();
		return driver.waitForScene(GameScene.class);
	}

	/** Lowers the bonus panel and taps the row at y (bomber 560, plane 460, radar 360, atomic bomb 267). */
	private static void bonus(GameScene battle, float y) {
		BonusPanel panel = (BonusPanel) GameDriver.field(battle, "bonus_panel");
		driver.tap(250, 560);
		driver.waitUntil("the panel down", 5, () -> (float) GameDriver.field(panel, "y") == 0);
		driver.tap(250, y);
	}

	@Test
	public void theComputerBuysWithinItsMoneyAndSwitchesAndUsesItsArsenal() {
		// 100: two planes, two bombers, three air defences (64)
		GameScene battle = armedBattle(100);
		assertEquals(36, data.scorePC);
		assertEquals(2, ((List<?>) GameDriver.field(battle, "yPositionsPlanePC")).size());
		assertEquals(2, GameDriver.field(GameDriver.field(battle, "bomber_pc"), "number_bomber"));
		List<Rectangle> strips = data.AirDefPC_List;
		assertEquals(3, strips.size());
		for (Rectangle a : strips)
			for (Rectangle b : strips)
				assertTrue(a == b || Math.abs(a.y - b.y) > 43);

		// planes switched off: none bought, none paid for
		driver.run(() -> data.setBonus(2, false));
		battle = armedBattle(100);
		driver.run(() -> data.setBonus(2, true));
		assertEquals(56, data.scorePC);
		assertEquals(0, ((List<?>) GameDriver.field(battle, "yPositionsPlanePC")).size());

		// when its plain shots are used up, the computer's turn brings its bomber: five cells
		Object bomberPC = GameDriver.field(battle, "bomber_pc");
		List<Rectangle> pool = (List<Rectangle>) GameDriver.field(battle, "cellsPlayerRandom");
		GameScene scene = battle;
		driver.run(() -> GameDriver.set(scene, "shot_numberStart", 0));
		missOnce(battle);
		driver.waitUntil("the computer's bomber", 20, () -> (int) GameDriver.field(bomberPC, "number_bomber") == 1);
		driver.waitUntil("its bombs", 10, () -> pool.size() <= 95);
	}

	@Test
	public void torpedoPlaneAirDefenceAndMine() {
		GameScene battle = armedBattle(0);

		// the computer shoots into the player's mine: the mine is gone and fires back at the same cell opposite
		Rectangle mine = data.minesListPlayer.get(0);
		driver.run(() -> battle.shot(mine.x, mine.y));
		assertTrue(data.minesListPlayer.isEmpty());
		assertTrue(shot(battle, cellsOf(battle, "cells", new Rectangle(mine.x + 516, mine.y, 43, 43)), 1));
		waitForPlayersTurn(battle);

		// the torpedo runs along the plane's row (not the mine's) to the first ship in it
		Rectangle ship = null;
		for (Rectangle s : (List<Rectangle>) GameDriver.field(battle, "shipList"))
			if (s.y != mine.y)
				ship = s;
		Rectangle target = null;
		for (Rectangle cell : cellsOf(battle, "cells", new Rectangle(559, ship.y, 430, 43)))
			for (Rectangle s : (List<Rectangle>) GameDriver.field(battle, "shipList"))
				if (s.contains(cell.x + 10, cell.y + 10) && (target == null || cell.x < target.x))
					target = cell;
		Rectangle hit = target, row = ship;
		driver.run(() -> data.yFlightPathList.set(0, row.y));
		bonus(battle, 460);
		driver.waitUntil("the torpedo's hit", 20, () -> marked(battle, "xTexturesRanen", "yTexturesRanen", hit.x, hit.y));
		for (Rectangle cell : cellsOf(battle, "cells", new Rectangle(559, ship.y, hit.x - 559, 43)))
			assertTrue(marked(battle, "xTexturesMimo", "yTexturesMimo", cell.x, cell.y));
		driver.waitUntil("the plane gone", 10, () -> !(Boolean) GameDriver.field(battle, "_planeGo"));
		waitForPlayersTurn(battle);

		// an air defence strip on the second plane's row shoots it down: no torpedo, the turn passes
		driver.run(() -> data.AirDefPC_List.add(new Rectangle(440, data.yFlightPathList.get(0), 400, 86)));
		bonus(battle, 460);
		driver.waitUntil("the plane shot down", 10, () -> (Boolean) GameDriver.field(battle, "_plane_crash"));
		assertTrue(data.AirDefPC_List.isEmpty());
		driver.waitUntil("the computer's turn", 10, () -> (Boolean) GameDriver.field(battle, "PC_shoot"));
		assertFalse((Boolean) GameDriver.field(battle, "_torpedoGo"));
	}

	@Test
	public void bomberRadarAndAtomicBomb() {
		GameScene battle = armedBattle(0);
		Rectangle ship = ((List<Rectangle>) GameDriver.field(battle, "shipList")).get(0);

		// bomber: five cells of the 3x3 area chosen by dragging it
		bonus(battle, 560);
		driver.drag(600, 400, ship.x + 21, ship.y + 21);
		Rectangle area = new Rectangle((Rectangle) GameDriver.field(GameDriver.field(GameDriver.field(
				GameDriver.field(battle, "bonus_panel"), "area"), "bomber"), "area"));
		driver.waitUntil("five bombs", 15, () -> shot(battle, (List<Rectangle>) GameDriver.field(battle, "ShotList"), 5));
		List<Rectangle> bombs = (List<Rectangle>) GameDriver.field(battle, "ShotList");
		assertEquals(5, new HashSet<>(bombs).size());
		for (Rectangle bomb : bombs)
			assertTrue(area.contains(bomb.x + 10, bomb.y + 10));
		assertEquals(0, data.numberBomber);
		waitForPlayersTurn(battle);

		// radar: the ship cells of its 3x3 area, then the computer's turn
		bonus(battle, 360);
		driver.drag(600, 400, ship.x + 21, ship.y + 21);
		Rectangle scanned = new Rectangle((float) GameDriver.field(battle, "x_anim_radar"), (float) GameDriver.field(battle, "y_anim_radar"), 129, 129);
		List<Rectangle> shipCells = new ArrayList<>();
		for (Rectangle s : (List<Rectangle>) GameDriver.field(battle, "shipList"))
			for (Rectangle cell : cellsOf(battle, "cells", scanned))
				if (s.contains(cell.x + 10, cell.y + 10))
					shipCells.add(cell);
		assertFalse(shipCells.isEmpty());
		assertEquals(new HashSet<>(shipCells), new HashSet<>((List<Rectangle>) GameDriver.field(battle, "RadarList")));
		assertEquals(0, data.numberRadar);
		driver.waitUntil("the computer's turn", 10, () -> (Boolean) GameDriver.field(battle, "PC_shoot"));
		waitForPlayersTurn(battle);

		// atomic bomb: the 5x5 area dragged onto the field is struck whole
		bonus(battle, 267);
		// dropped off the field it is not spent, and armed again it is back at its start
		driver.drag(650, 350, 520, 300);
		assertEquals(1, data.numberA_Bomb);
		bonus(battle, 267);
		assertEquals(new Rectangle(559, 244, 215, 215), GameDriver.field(GameDriver.field(battle, "atomic_area"), "AreaRect"));
		driver.drag(650, 350, 770, 240);
		Rectangle strike = new Rectangle((Rectangle) GameDriver.field(GameDriver.field(battle, "atomic_area"), "AreaRect"));
		assertEquals(0, data.numberA_Bomb);
		List<Rectangle> struck = cellsOf(battle, "cells", strike);
		assertEquals(25, struck.size());
		driver.waitUntil("the strike", 30, () -> shot(battle, struck, 25));
	}

	private static void missOnce(GameScene battle) {
		waitForPlayersTurn(battle);
		Rectangle water = water(battle);
		driver.tap(water.x + 21, water.y + 21);
	}
}
