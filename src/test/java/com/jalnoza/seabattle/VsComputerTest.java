package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.scenes.WinnerScene;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A classic battle against the computer, from the main menu to the next round. */
public class VsComputerTest {

	@Test
	public void aWonBattleLeadsThroughTheRatePopupToTheNextRound() {
		GameDriver driver = GameDriver.start();
		driver.waitForScene(StartMenuScene.class);
		Resources res = driver.game.getResources();
		TextureAtlas.AtlasRegion plate = res.vs_android_plate[0];

		driver.tap(300 + plate.originalWidth / 2f, 337 + plate.originalHeight / 2f);
		driver.waitForScene(ModeScene.class);
		// Classic is the plate under Advanced (240)
		driver.tap(291 + plate.originalWidth / 2f, 240 - 10 - plate.originalHeight / 2f);
		driver.waitForScene(Arrangement_of_ships_Scene.class);
		TextureAtlas.AtlasRegion small = res.small_button_plate1[0];
		driver.tap(582 + small.getRegionWidth() / 2f, 22 + small.getRegionHeight() / 2f); // Auto
		driver.tap(804 + small.getRegionWidth() / 2f, 22 + small.getRegionHeight() / 2f); // Next
		GameScene battle = driver.waitForScene(GameScene.class);
		assertTrue(driver.game.getData().classic);

		// every hit keeps the turn, so aiming only at the computer's ships wins without its answer
		for (float[] cell : shipCells(battle)) {
			driver.waitUntil("the player's turn", 10, () -> GameScene.nextShot && GameScene.bHit
					&& (Boolean) GameDriver.field(battle, "i_shoot"));
			driver.tap(cell[0], cell[1]);
		}
		WinnerScene winner = driver.waitForScene(WinnerScene.class);
		assertEquals(1, driver.game.getData().battles);
		assertEquals(1, driver.game.getData().i_win);

		// the first tap offers the rate popup while the game is not rated; its cross goes on
		driver.tap(500, 100);
		driver.waitUntil("rate popup open", 5, () -> ((PopupRate) GameDriver.field(winner, "mPopupRate")).isPopupOpen());
		TextureAtlas.AtlasRegion cross = res.tExitBtn[0];
		GameDriver.sleep(500);
		driver.tap(767 + cross.getRegionWidth() / 2f, 350 + cross.getRegionHeight() / 2f);
		driver.waitForScene(Arrangement_of_ships_Scene.class);
		assertTrue(driver.game.getData().getRate());
		driver.stop();
	}

	/** Centres of the cells of the computer's ships. */
	@SuppressWarnings("unchecked")
	static List<float[]> shipCells(GameScene battle) {
		List<float[]> result = new ArrayList<>();
		for (Rectangle ship : (ArrayList<Rectangle>) GameDriver.field(battle, "shipList"))
			for (Rectangle cell : (ArrayList<Rectangle>) GameDriver.field(battle, "cells"))
				if (ship.contains(cell.x + 10, cell.y + 10))
					result.add(new float[]{cell.x + 21, cell.y + 21});
		return result;
	}
}
