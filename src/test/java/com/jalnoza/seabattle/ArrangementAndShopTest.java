package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.BuyScene;
import com.jalnoza.seabattle.scenes.SettingsBuyScene;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Placing the fleet and buying the arsenal before a battle against the computer. */
public class ArrangementAndShopTest extends OneGame {

	@Test
	public void shipsSnapOnlyClearOfEachOtherTurnOnlyWhereTheyFitAndNextNeedsAll() {
		Arrangement_of_ships_Scene scene = arrangement(true);
		List<Rectangle> ships = scene.shipListPlayer;
		Rectangle four = ships.get(0), one = ships.get(6);
		Rectangle oneDock = new Rectangle(one);

		// dropped with its first deck at (150,394): it snaps to that cell, (129,373)
		driver.drag(four.x + 86, four.y + 21, 215, 394.5f);
		assertEquals(new Rectangle(129, 373, 172, 43), four);
		// a 1-deck ship dropped beside it goes back to the dock
		driver.drag(one.x + 21, one.y + 21, 107, 394);
		assertEquals(oneDock, one);

		// the chosen 4-deck ship would turn up out of the field: refused, the turn flashes
		TextureAtlas.AtlasRegion turn = driver.game.getResources().textureTurnButton[0];
		driver.tap(215, 394);
		tap(turn, 480, 20);
		assertEquals(new Rectangle(129, 373, 172, 43), four);
		assertTrue((Boolean) GameDriver.field(scene, "_startTime"));
		// in the bottom row it turns up
		driver.drag(215, 394, 215, 50);
		tap(turn, 480, 20);
		assertEquals(new Rectangle(129, 29, 43, 172), four);

		// Next with one ship on the field does not leave
		tapNext();
		assertFalse((Boolean) GameDriver.field(driver.game.getLeaf(), "drawLeaf"));

		// Auto: the whole fleet on the field, no ship inside another's zone
		tapAuto();
		ships = scene.shipListPlayer;
		Rectangle field = new Rectangle(42, 28, 433, 433);
		int[] decks = new int[5];
		for (int i = 0; i < 10; i++) {
			Rectangle ship = ships.get(i);
			assertTrue(field.contains(ship));
			decks[(int) Math.max(ship.width, ship.height) / 43]++;
			Rectangle zone = new Rectangle(ship.x - 43, ship.y - 43, ship.width + 86, ship.height + 86);
			for (int j = 0; j < 10; j++)
				assertTrue(i == j || !zone.overlaps(ships.get(j)));
		}
		assertEquals("[0, 4, 3, 2, 1]", java.util.Arrays.toString(decks));
		tapNext();
		driver.waitForScene(GameScene.class);
	}

	@Test
	public void purchasesAreChargedWithinTheirLimitsAndLeavingTheShopRefunds() {
		arrangement(false);
		tapAuto();
		driver.run(() -> data.setScore(140));
		tapNext();
		BuyScene shop = driver.waitForScene(BuyScene.class);

		driver.drag(605, 400, 250, 250); // bomber 10
		driver.drag(605, 400, 250, 250);
		driver.drag(605, 400, 250, 250); // a third: none left to drag
		assertEquals(120, data.score);
		assertEquals(2, data.numberBomber);

		driver.drag(855, 440, 250, 200); // plane 10, on row y 158
		driver.drag(855, 440, 250, 200); // not on the same row
		assertEquals(110, data.score);
		assertEquals("[158.0]", data.yFlightPathList.toString());

		driver.drag(875, 235, 250, 380); // air defence 8, on row y 373
		driver.drag(875, 235, 250, 337); // not beside it
		assertEquals(102, data.score);
		assertEquals("[373.0]", data.yLineOfDefenseList.toString());

		// a mine is held by its right edge: its cell is the one under its lower-left corner
		Rectangle shipCell = data.shipListPlayer.get(0);
		driver.drag(866, 117, shipCell.x + 53, shipCell.y + 31);
		Rectangle free = freeCell();
		driver.drag(866, 117, free.x + 53, free.y + 31);
		assertEquals(100, data.score);
		assertEquals(free, data.minesListPlayer.get(0));
		assertEquals(1, data.minesListPlayer.size());

		// the atomic bomb costs 110: the popup, nothing charged; the tap on the radar that closes it picks up nothing
		driver.drag(632, 138, 250, 250);
		assertTrue((Boolean) GameDriver.field(shop, "isPopup"));
		assertEquals(100, data.score);
		assertEquals(0, data.numberA_Bomb);
		driver.tap(620, 260);
		assertFalse((Boolean) GameDriver.field(shop, "isPopup"));
		driver.tap(250, 250);
		assertEquals(0, data.numberRadar);

		driver.drag(620, 260, 250, 250); // radar 15
		assertEquals(85, data.score);
		assertEquals(1, data.numberRadar);

		// Reset gives everything back
		TextureAtlas.AtlasRegion plate = driver.game.getResources().small_button_plate1[0];
		tap(plate, 582, 22);
		assertEquals(140, data.score);
		assertEquals(140, driver.call(Data::new).score);
		assertEquals(0, data.numberBomber + data.numberRadar + data.yFlightPathList.size() + data.minesListPlayer.size());

		// Back refunds too, and what was bought is gone when the shop opens again
		driver.drag(605, 400, 250, 250);
		assertEquals(130, data.score);
		TextureAtlas.AtlasRegion back = driver.game.getResources().textureBack[0];
		tap(back, 5, 520);
		driver.waitForScene(Arrangement_of_ships_Scene.class);
		assertEquals(140, data.score);
		tapNext();
		driver.waitForScene(BuyScene.class);
		assertEquals(0, data.numberBomber);

		// the gear: a switched-off item cannot be bought
		driver.drag(605, 400, 250, 250);
		TextureAtlas.AtlasRegion gear = driver.game.getResources().textureSettings[0];
		tap(gear, 585 - gear.originalWidth, 15);
		driver.waitForScene(SettingsBuyScene.class);
		assertEquals(140, data.score);
		TextureAtlas.AtlasRegion radio = driver.game.getResources().textureRadioBtn[1];
		driver.tap(driver.game.getResources().textureBomberBuy.originalWidth - 50 + radio.offsetX + radio.packedWidth / 2f,
				180 + radio.offsetY + radio.packedHeight / 2f);
		assertFalse(data.radar_on);
		tap(back, 5, 520);
		BuyScene again = driver.waitForScene(BuyScene.class);
		assertNull(GameDriver.field(again, "RadarRect"));
		driver.drag(620, 260, 250, 250);
		assertEquals(0, data.numberRadar + data.numberBomber);
		assertEquals(140, data.score);
		tap(plate, 582, 22); // Reset brings no switched-off item back
		assertNull(GameDriver.field(again, "RadarRect"));
		driver.run(() -> data.setBonus(3, true));
	}
}
