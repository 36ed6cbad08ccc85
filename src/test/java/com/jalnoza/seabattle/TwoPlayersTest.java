package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.popups.PausePopup;
import com.jalnoza.seabattle.scenes.ArrOfSh_P1_Scene;
import com.jalnoza.seabattle.scenes.ArrOfSh_P2_Scene;
import com.jalnoza.seabattle.scenes.Buy_Player_1_Scene;
import com.jalnoza.seabattle.scenes.Buy_Player_2_Scene;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.P1vsP2FinalScene;
import com.jalnoza.seabattle.scenes.SettingsP1vsP2_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import java.util.List;

import static com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene.shoot_left;
import static com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene.shoot_right;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Two players on one device, from the main menu: a round, and the rules of this mode. Cells are
 * numbered as the scenes number them, column by column from the bottom left; player 1's field
 * starts at x 43 and, in battle, player 2's at x 559.
 */
public class TwoPlayersTest {

	private static final float LEFT = 43, RIGHT = 559;
	private static GameDriver driver;
	private static Data_P1vsP2 data;

	@BeforeClass
	public static void start() {
		driver = GameDriver.start();
		driver.waitForScene(StartMenuScene.class);
		data = driver.game.getData_P1vsP2();
	}

	@AfterClass
	public static void stop() {
		driver.stop();
	}

	@After
	public void backToTheMenu() {
		driver.run(() -> driver.game.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0));
		driver.waitForScene(StartMenuScene.class);
	}

	@Test
	public void aClassicRoundRunsToTheResultAndTheWinnerShootsFirstInTheNext() {
		startSeries(false);
		placeAndGoOn();
		driver.waitForScene(ArrOfSh_P2_Scene.class);
		placeAndGoOn();
		Game_Player1vsPlayer2_Scene battle = driver.waitForScene(Game_Player1vsPlayer2_Scene.class);
		assertTrue(shoot_right && !shoot_left);
		// a tap above player 1's field, where the advanced bonus panel hangs, changes nothing here
		driver.tap(300, 550);
		for (int cell = 0; cell < 100; cell++)
			if (covers(data.shipListPlayer2, RIGHT, cell))
				fire(battle, RIGHT, cell);

		P1vsP2FinalScene result = driver.waitForScene(P1vsP2FinalScene.class);
		assertTrue(data._winP1 && !data._winP2);
		assertEquals(1, data.battlesP1vsP2);
		assertEquals(1, data.winnerP1);
		assertEquals(0, data.winnerP2);
		// the winner gets 80 and the loser 50
		assertEquals("155 125", balances());
		// not rated yet: the first tap opens the rate popup, whose cross goes on to the next round
		driver.tap(512, 300);
		Object ratePopup = GameDriver.field(result, "mPopupRate");
		driver.waitUntil("the rate popup", 5, () -> (float) GameDriver.field(ratePopup, "scale") == 1f);
		TextureRegion cross = driver.game.getResources().tExitBtn[0];
		driver.tap(767 + cross.getRegionWidth() / 2f, 350 + cross.getRegionHeight() / 2f);
		driver.waitForScene(ArrOfSh_P1_Scene.class);
		placeAndGoOn();
		driver.waitForScene(ArrOfSh_P2_Scene.class);
		placeAndGoOn();
		battle = driver.waitForScene(Game_Player1vsPlayer2_Scene.class);
		assertTrue("player 1 won, so shoots first", shoot_right && !shoot_left);

		// Escape, the Back key: the pause popup, whose Yes leaves for the menu
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		PausePopup pause = (PausePopup) GameDriver.field(battle, "pause_popup");
		driver.waitUntil("the pause popup", 5, () -> Gdx.input.getInputProcessor() == GameDriver.field(pause, "inputMultiplexer"));
		TextureRegion plate = driver.game.getResources().small_button_plate1[0];
		driver.tap(pause.getX() + 93 + plate.getRegionWidth() / 2f, pause.getY() + 86 + plate.getRegionHeight() / 2f);
		driver.waitForScene(StartMenuScene.class);
	}

	@Test
	public void eachPlayerBuysFromOwnBalanceWhichResetAndBackGiveBack() {
		// a new series from the menu starts both balances again
		driver.run(() -> {
			data.score_p1 = 200;
			data.score_p2 = 10;
		});
		startSeries(true);
		placeAndGoOn();
		driver.waitForScene(Buy_Player_1_Scene.class);
		int cell = freeCell(data.shipListPlayer1);
		buyMine(cell);
		assertEquals("73 75", balances());
		assertEquals(1, data.minesListPlayer1.size());
		tapButton(582, 22); // Reset
		assertEquals("75 75", balances());
		assertEquals(0, data.minesListPlayer1.size());
		buyMine(cell);
		AtlasRegion gear = driver.game.getResources().textureSettings[0];
		driver.tap(585 - gear.originalWidth / 2f, 15 + gear.originalHeight / 2f);
		driver.waitForScene(SettingsP1vsP2_Scene.class);
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitForScene(Buy_Player_1_Scene.class);
		assertEquals("75 75", balances());
		assertEquals(0, data.numberMine_1);
		buyMine(cell);
		tapButton(804, 22); // In battle
		driver.waitForScene(ArrOfSh_P2_Scene.class);
		placeAndGoOn();
		driver.waitForScene(Buy_Player_2_Scene.class);
		buyMine(freeCell(data.shipListPlayer2));
		assertEquals("73 73", balances());
		assertEquals(1, data.minesListPlayer2.size());
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitForScene(ArrOfSh_P2_Scene.class);
		assertEquals("73 75", balances());
		assertEquals(0, data.minesListPlayer2.size());
	}

	@Test
	public void aMissPassesTheTurnAndAMineFiresBackOntoTheShootersOwnField() {
		startSeries(true);
		placeAndGoOn();
		driver.waitForScene(Buy_Player_1_Scene.class);
		tapButton(804, 22);
		driver.waitForScene(ArrOfSh_P2_Scene.class);
		placeAndGoOn();
		driver.waitForScene(Buy_Player_2_Scene.class);
		// player 2 mines a cell that holds a ship of player 1
		int mine = 0;
		while (!covers(data.shipListPlayer1, LEFT, mine) || covers(data.shipListPlayer2, LEFT, mine))
			mine++;
		buyMine(mine);
		tapButton(804, 22);
		Game_Player1vsPlayer2_Scene battle = driver.waitForScene(Game_Player1vsPlayer2_Scene.class);
		boolean[] field1 = (boolean[]) GameDriver.field(battle, "bool1");
		boolean[] field2 = (boolean[]) GameDriver.field(battle, "bool2");

		int miss = 0;
		while (miss == mine || covers(data.shipListPlayer2, RIGHT, miss))
			miss++;
		fire(battle, RIGHT, miss);
		assertTrue(shoot_left && !shoot_right);
		// a tap on player 1's bonus plate in player 2's turn leaves player 1's panel alone
		driver.tap(300, 550);
		int hit = mine + 1;
		while (!covers(data.shipListPlayer1, LEFT, hit))
			hit = (hit + 1) % 100;
		fire(battle, LEFT, hit);
		assertTrue(shoot_left && !shoot_right);
		miss = 0;
		while (miss == mine || !field1[miss] || covers(data.shipListPlayer1, LEFT, miss))
			miss++;
		fire(battle, LEFT, miss);
		assertTrue(shoot_right && !shoot_left);

		assertTrue(field1[mine]);
		fire(battle, RIGHT, mine);
		assertFalse(field2[mine]);
		assertFalse(field1[mine]);
		assertTrue(((List<?>) GameDriver.field(battle, "woundedList")).contains(new Rectangle(cellX(LEFT, mine), cellY(mine), 43, 43)));
		assertTrue(shoot_left && !shoot_right);
		// player 2's next shot still lands: a miss passes the turn
		while (!field1[miss] || covers(data.shipListPlayer1, LEFT, miss))
			miss++;
		fire(battle, LEFT, miss);
		driver.waitUntil("player 2's miss", 5, () -> shoot_right);
	}

	/** Main menu, Two players, then Classic or Advanced: player 1's placement. */
	private static void startSeries(boolean advanced) {
		AtlasRegion plate = driver.game.getResources().two_players_plate[0];
		driver.tap(297 + plate.originalWidth / 2f, 254 + plate.originalHeight / 2f);
		driver.waitForScene(ModeScene.class);
		AtlasRegion mode = driver.game.getResources().vs_android_plate[0];
		// Advanced at y 240, Classic 10 below it
		driver.tap(291 + mode.originalWidth / 2f, advanced ? 240 + mode.originalHeight / 2f : 230 - mode.originalHeight / 2f);
		driver.waitForScene(ArrOfSh_P1_Scene.class);
	}

	/** Auto, then Next. */
	private static void placeAndGoOn() {
		tapButton(582, 22);
		tapButton(804, 22);
	}

	private static void tapButton(float x, float y) {
		TextureRegion plate = driver.game.getResources().small_button_plate1[0];
		driver.tap(x + plate.getRegionWidth() / 2f, y + plate.getRegionHeight() / 2f);
	}

	/** Drags the mine, one cell held by its centre, so that its left edge lies on the cell. */
	private static void buyMine(int cell) {
		driver.drag(845 + 21, 100 + 21, cellX(LEFT, cell) + 43, cellY(cell) + 21);
	}

	/** Fires at a cell and waits until one side may fire again or the battle is won. */
	private static void fire(Game_Player1vsPlayer2_Scene battle, float field, int cell) {
		driver.tap(cellX(field, cell) + 21, cellY(cell) + 21);
		driver.waitUntil("the shot", 5, () -> shoot_right || shoot_left || (boolean) GameDriver.field(battle, "timerWin"));
	}

	/** Both balances, read on the render thread once the input before has been handled. */
	private static String balances() {
		return driver.call(() -> data.score_p1 + " " + data.score_p2);
	}

	private static int freeCell(List<Rectangle> ships) {
		int cell = 0;
		while (covers(ships, LEFT, cell))
			cell++;
		return cell;
	}

	private static boolean covers(List<Rectangle> ships, float field, int cell) {
		for (Rectangle ship : ships)
			if (ship.contains(cellX(field, cell) + 21, cellY(cell) + 21))
				return true;
		return false;
	}

	private static float cellX(float field, int cell) {
		return field + 43 * (cell / 10);
	}

	private static float cellY(int cell) {
		return 29 + 43 * (cell % 10);
	}
}
