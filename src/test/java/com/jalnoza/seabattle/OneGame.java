package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.BuyScene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.ArrayList;
import java.util.List;

/** One game start for a test class (each runs in a JVM of its own), and the steps of a battle against the computer. */
@SuppressWarnings("unchecked")
public abstract class OneGame {

	static GameDriver driver;
	static Data data;

	@BeforeClass
	public static void start() {
		driver = GameDriver.start();
		driver.waitForScene(StartMenuScene.class);
		data = driver.game.getData();
	}

	@AfterClass
	public static void stop() {
		driver.stop();
	}

	/** Goes to the ship arrangement of a battle against the computer, classic or advanced. */
	static Arrangement_of_ships_Scene arrangement(boolean classic) {
		driver.run(() -> driver.game.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0));
		Arrangement_of_ships_Scene scene = driver.waitForScene(Arrangement_of_ships_Scene.class);
		// set once the battle before has gone (it reads the mode while it is drawn)
		driver.run(() -> data.classic = classic);
		return scene;
	}

	/** Taps the centre of a button drawn from the region at x, y. */
	static void tap(TextureAtlas.AtlasRegion region, float x, float y) {
		driver.tap(x + region.originalWidth / 2f, y + region.originalHeight / 2f);
	}

	static void tapAuto() {
		tap(driver.game.getResources().small_button_plate1[0], 582, 22);
	}

	/** Next in the arrangement, "In battle" in the shop. */
	static void tapNext() {
		tap(driver.game.getResources().small_button_plate1[0], 804, 22);
	}

	/** A new battle with an Auto fleet, through the shop (buying nothing) in the advanced mode. */
	static GameScene battle(boolean classic) {
		arrangement(classic);
		tapAuto();
		tapNext();
		if (!classic) {
			driver.waitForScene(BuyScene.class);
			tapNext();
		}
		return driver.waitForScene(GameScene.class);
	}

	static void waitForPlayersTurn(GameScene battle) {
		driver.waitUntil("the player's turn", 20, () -> GameScene.nextShot && GameScene.bHit
				&& (Boolean) GameDriver.field(battle, "i_shoot"));
	}

	/** Whether x, y is among the marks kept in the two lists of the named fields. */
	static boolean marked(Object battle, String xs, String ys, float x, float y) {
		List<Float> xl = (List<Float>) GameDriver.field(battle, xs), yl = (List<Float>) GameDriver.field(battle, ys);
		for (int i = 0; i < xl.size(); i++)
			if (xl.get(i) == x && yl.get(i) == y)
				return true;
		return false;
	}

	/** Whether the cells of the computer's field, as many as given, are all marked hit or missed. */
	static boolean shot(GameScene battle, List<Rectangle> cells, int count) {
		for (Rectangle cell : cells)
			if (!marked(battle, "xTexturesMimo", "yTexturesMimo", cell.x, cell.y) && !marked(battle, "xTexturesRanen", "yTexturesRanen", cell.x, cell.y))
				return false;
		return cells.size() == count;
	}

	static List<Rectangle> cellsOf(Object battle, String cellsField, Rectangle area) {
		List<Rectangle> result = new ArrayList<>();
		for (Rectangle cell : (List<Rectangle>) GameDriver.field(battle, cellsField))
			if (area.contains(cell.x + 10, cell.y + 10))
				result.add(cell);
		return result;
	}

	/** A cell of the computer's field, not yet shot, in no ship's zone. */
	static Rectangle water(GameScene battle) {
		for (Rectangle cell : (List<Rectangle>) GameDriver.field(battle, "cells")) {
			boolean free = !marked(battle, "xTexturesMimo", "yTexturesMimo", cell.x, cell.y);
			for (Rectangle s : (List<Rectangle>) GameDriver.field(battle, "aroundList"))
				free &= !s.contains(cell.x + 10, cell.y + 10);
			if (free)
				return cell;
		}
		return null;
	}

	/** A cell of the player's field under no ship. */
	static Rectangle freeCell() {
		for (int x = 43; x < 473; x += 43)
			for (int y = 29; y < 459; y += 43) {
				boolean free = true;
				for (Rectangle ship : data.shipListPlayer)
					free &= !ship.contains(x + 10, y + 10);
				if (free)
					return new Rectangle(x, y, 43, 43);
			}
		return null;
	}
}
