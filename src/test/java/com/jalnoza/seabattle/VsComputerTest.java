package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.scenes.WinnerScene;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A classic battle against the computer, from the main menu to the next round. */
public class VsComputerTest {

	@Test
	public void aWonBattleLeadsThroughTheRatePopupToTheNextRound() {
		GameDriver driver = GameDriver.start();
		driver.waitForScene(StartMenuScene.class);
		Resources res = driver.game.getResources();
		WinnerScene winner = driver.winClassicBattle();
		assertTrue(driver.game.getData().classic);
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
}
