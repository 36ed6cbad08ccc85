/*
 * One game, started once for the class, serves both tests. The first saves a bonus and the rate
 * through the running game's Data and reads them back through a new Data. The second asks for two
 * scenes in one frame and checks that only the first is shown.
 */
package com.jalnoza.seabattle;

import com.jalnoza.seabattle.scenes.Settings_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the scenes rest on: what Data saves, and one page turn at a time. */
public class CoreRulesTest {

	private static GameDriver driver;

	@BeforeClass
	public static void start() {
		driver = GameDriver.start();
		driver.waitForScene(StartMenuScene.class);
	}

	@AfterClass
	public static void stop() {
		driver.stop();
	}

	@Test
	public void aNewDataReadsWhatTheLastOneSaved() {
		driver.run(() -> {
			Data data = driver.game.getData();
			data.setBonus(3, false);
			data.setRate();
		});
		// Built on the render thread, as the game's own Data is; the test expects setBonus(3,
		// false) to turn radar_on off while bomber_on stays on.
		Data fresh = driver.call(Data::new);
		assertFalse(fresh.radar_on);
		assertTrue(fresh.bomber_on);
		assertTrue(fresh.getRate());
	}

	@Test
	public void aSecondSceneRequestDuringAPageTurnIsIgnored() {
		driver.run(() -> {
			driver.game.setStartLeaf(MyGdxGame.SceneName.Settings_Scene, 0);
			driver.game.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
		});
		driver.waitForScene(Settings_Scene.class);
		// Half a second more shows that the second request, ModeScene, never took over.
		GameDriver.sleep(500);
		assertTrue(driver.scene() instanceof Settings_Scene);
		driver.run(() -> driver.game.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0));
		driver.waitForScene(StartMenuScene.class);
	}
}
