/*
 * A game is started on a new preferences directory, Settings_Scene is opened from the gear, and
 * difficulty, vibration, sound and language are changed by taps and a drag. Escape leaves for the
 * menu, which saves the settings and rebuilds the fonts; then the game is stopped. A second game
 * started on the same directory must read back Hard, vibration off, sound off and Japanese, with
 * the Japanese text matching the game's own json file.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonReader;
import com.jalnoza.seabattle.scenes.Settings_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.tools.Language;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** Settings chosen in Settings_Scene are in force after a new start. */
public class SettingsTest {

	@Test
	public void theChosenSettingsHoldAfterANewStart() throws Exception {
		// Both starts use this directory, so the second one can only see what the first one saved.
		File prefs = GameDriver.newPrefsDir();
		GameDriver driver = GameDriver.start(prefs);
		driver.waitForScene(StartMenuScene.class);
		Resources res = driver.game.getResources();
		TextureRegion gear = res.textureSettings[0];
		driver.tap(5 + gear.getRegionWidth() / 2f, 500 + gear.getRegionHeight() / 2f);
		driver.waitForScene(Settings_Scene.class);

		driver.drag(146, 364, 216, 161); // from Easy over Normal to Hard
		TextureRegion toggle = res.textureVibro_off[0];
		driver.tap(650 + toggle.getRegionWidth() / 2f, 170 + toggle.getRegionHeight() / 2f); // vibration off
		driver.tap(500 + toggle.getRegionWidth() / 2f, 170 + toggle.getRegionHeight() / 2f); // sound off
		TextureRegion arrow = res.tArrow_settings_right[0];
		for (int i = 0; i < 7; i++) // EN -> JA
			driver.tap(915 + arrow.getRegionWidth() / 2f, 370 + arrow.getRegionHeight() / 2f);
		BitmapFont fontBefore = driver.game.getFont(1);
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitForScene(StartMenuScene.class);
		// assertNotSame compares identity, so a font object reused after the language change fails
		// here.
		assertNotSame("fonts are rebuilt for the new script", fontBefore, driver.game.getFont(1));
		driver.stop();
		Data._sound = 1; // what the new start reads must come from the saved settings
		Language.language = Language.Locale.EN;

		GameDriver again = GameDriver.start(prefs);
		again.waitForScene(StartMenuScene.class);
		// AI 3 is the value that Hard, chosen by the drag above, is saved as.
		assertEquals(3, again.game.getData().AI);
		assertEquals(0, again.game.getData()._vibro);
		assertEquals(0, Data._sound);
		assertEquals(Language.Locale.JA, Language.language);
		// The path is relative to the working directory, so the test must run where the json
		// folder is found.
		String japanese = new JsonReader().parse(new String(Files.readAllBytes(Paths.get("json/ja.json")), "UTF-8")).getString("VS_ANDROID");
		assertEquals(japanese, Language.VS_ANDROID);
		again.stop();
	}
}
