/*
 * Starts the game and waits for the main menu after loading. It then opens the exit popup with
 * Escape twice: No closes it and leaves the menu in place, and Yes ends the game thread, which
 * waitForExit checks.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.Assert.assertTrue;

/** The desktop start: preloader, main menu, and the exit popup's No and Yes. */
public class MainMenuTest {

	@Test
	public void startReachesTheMenuAndTheExitPopupAnswers() {
		GameDriver driver = GameDriver.start();
		StartMenuScene menu = driver.waitForScene(StartMenuScene.class);
		assertTrue(driver.game.isLoadCompleted);
		ExitPopup exitPopup = (ExitPopup) GameDriver.field(menu, "exitPopup");
		TextureRegion plate = driver.game.getResources().small_button_plate1[0];

		driver.key(GLFW.GLFW_KEY_ESCAPE);
		// A scale of 1 means the popup has finished opening, so the tap lands on a shown button.
		driver.waitUntil("exit popup open", 5, () -> exitPopup.isPopup && (float) GameDriver.field(exitPopup, "scale") == 1f);
		// No, at 530,210
		driver.tap(530 + plate.getRegionWidth() / 2f, 210 + plate.getRegionHeight() / 2f);
		driver.waitUntil("exit popup closed", 5, () -> !exitPopup.isPopup);
		assertTrue(driver.scene() instanceof StartMenuScene);

		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitUntil("exit popup open", 5, () -> exitPopup.isPopup && (float) GameDriver.field(exitPopup, "scale") == 1f);
		// Yes, at 280,210
		driver.tap(280 + plate.getRegionWidth() / 2f, 210 + plate.getRegionHeight() / 2f);
		// Yes passes only if the game's thread ends without error within 20 seconds.
		driver.waitForExit(20);
	}
}
