/*
 * A single desktop game is started once for the class and every test drives it through GameDriver,
 * whose run and call execute code on the render thread. The tests check which locale a new
 * Language picks for a device language, that instant builds keep some locales in English, that
 * leaving the settings writes the language key only after a change, and that the sound toggle
 * stops and restarts three resource loops. Static Data.IS_INSTANT, Language.language and the
 * "prefsLanguage" preferences are shared by the tests, so tests that change them set them back.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnoza.seabattle.resolvers.PlatformResolver;
import com.jalnoza.seabattle.scenes.Settings_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.tools.Language;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the settings: device language, instant builds, saving, sound loops. */
public class SettingsRulesTest {

	private static GameDriver driver;

	@BeforeClass
	public static void start() {
		driver = GameDriver.start();
		driver.waitForScene(StartMenuScene.class);
	}

	@AfterClass
	public static void stop() {
		// IS_INSTANT is static, so a failed instant test could leave it true for later test
		// classes in the same JVM; it is cleared here as well as at the end of that test.
		Data.IS_INSTANT = false;
		driver.stop();
	}

	@Test
	public void theDeviceLanguageIsMatchedInOrderAndElseEnglish() {
		driver.run(() -> {
			// Each pair is a device string and the expected locale; fr_IT must give IT while fr_CA
			// gives FR, so the country is checked before the language, and nl_NL, with no match,
			// gives EN.
			String[][] cases = {{"ru_RU", "RU"}, {"de_AT", "DE"}, {"fr_IT", "IT"}, {"fr_CA", "FR"}, {"es_MX", "ES"},
					{"pt_BR", "PT"}, {"ja_JP", "JA"}, {"ko_KR", "KO"}, {"zh_TW", "ZH_TW"}, {"zh_CN", "ZH_CN"}, {"nl_NL", "EN"}};
			for (String[] c : cases)
				assertEquals(c[0], Language.Locale.valueOf(c[1]), languageOnDevice(c[0]));
		});
	}

	@Test
	public void instantBuildsShowJapaneseKoreanAndChineseInEnglish() {
		driver.run(() -> {
			Data.IS_INSTANT = true;
			assertEquals(Language.Locale.EN, languageOnDevice("ja_JP"));
			// The English text is read while IS_INSTANT is true; setting KO must leave it
			// unchanged, and the same call with IS_INSTANT false must replace it.
			String english = Language.VS_ANDROID;
			driver.game.getLanguage().setLanguage(Language.Locale.KO);
			assertEquals(english, Language.VS_ANDROID);
			Data.IS_INSTANT = false;
			driver.game.getLanguage().setLanguage(Language.Locale.KO);
			assertFalse(english.equals(Language.VS_ANDROID));
			// Back to English so the later tests start from the same language.
			driver.game.getLanguage().setLanguage(Language.Locale.EN);
		});
	}

	@Test
	public void theLanguageIsSavedOnlyWhenItChanged() {
		Preferences prefs = driver.call(() -> Gdx.app.getPreferences("prefsLanguage"));
		// Clearing first means any "lang" key found afterwards was written by this visit to the
		// settings.
		driver.run(() -> prefs.clear());
		openSettings();
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitForScene(StartMenuScene.class);
		assertFalse(driver.call(() -> prefs.contains("lang")));

		openSettings();
		TextureRegion arrow = driver.game.getResources().tArrow_settings_right[0];
		// One tap on the right arrow, centred on its region, moves English to Russian, which is
		// what must end up saved.
		driver.tap(915 + arrow.getRegionWidth() / 2f, 370 + arrow.getRegionHeight() / 2f);
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitForScene(StartMenuScene.class);
		assertEquals("RU", driver.call(() -> prefs.getString("lang")));
		// Resets the live language; the saved "RU" stays in the preferences.
		driver.run(() -> driver.game.getLanguage().setLanguage(Language.Locale.EN));
	}

	@Test
	public void soundOffStopsTheLoopsAndSoundOnStartsThem() {
		Resources res = driver.game.getResources();
		// this machine may have no sound device: the loops are replaced by ones that only record their state
		driver.run(() -> {
			res.ocean = new Loop();
			res.gulls = new Loop();
			res.gudoc = new Loop();
		});
		// The game starts the new loops on its own, so the test waits instead of asserting at
		// once.
		driver.waitUntil("the loops play", 5, () -> res.ocean.isPlaying() && res.gulls.isPlaying() && res.gudoc.isPlaying());
		openSettings();
		TextureRegion toggle = res.textureSound_off[0];
		driver.tap(500 + toggle.getRegionWidth() / 2f, 170 + toggle.getRegionHeight() / 2f);
		assertEquals(0, Data._sound);
		// The pause lets the game handle the toggle over a few frames before the flags are read on
		// the render thread.
		GameDriver.sleep(300);
		assertFalse(driver.call(() -> res.ocean.isPlaying() || res.gulls.isPlaying() || res.gudoc.isPlaying()));
		driver.tap(500 + toggle.getRegionWidth() / 2f, 170 + toggle.getRegionHeight() / 2f);
		driver.waitUntil("the loops play again", 5, () -> res.ocean.isPlaying() && res.gulls.isPlaying() && res.gudoc.isPlaying());
		assertTrue(Data._sound == 1);
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitForScene(StartMenuScene.class);
	}

	/**
	 * Implements Music with only the playing and looping flags kept; volume, pan, position and
	 * listener calls are ignored, and getVolume reports 1.
	 */
	private static class Loop implements Music {
		private boolean playing, looping;

		@Override public void play() { playing = true; }
		@Override public void pause() { playing = false; }
		@Override public void stop() { playing = false; }
		@Override public boolean isPlaying() { return playing; }
		@Override public void setLooping(boolean isLooping) { looping = isLooping; }
		@Override public boolean isLooping() { return looping; }
		@Override public void setVolume(float volume) { }
		@Override public float getVolume() { return 1; }
		@Override public void setPan(float pan, float volume) { }
		@Override public void setPosition(float position) { }
		@Override public float getPosition() { return 0; }
		@Override public void dispose() { }
		@Override public void setOnCompletionListener(OnCompletionListener listener) { }
	}

	private static void openSettings() {
		driver.run(() -> driver.game.setStartLeaf(MyGdxGame.SceneName.Settings_Scene, 0));
		driver.waitForScene(Settings_Scene.class);
	}

	/** A new Language with nothing saved, on a device that reports the given language. */
	private static Language.Locale languageOnDevice(String device) {
		// With nothing saved, the constructor has to fall back to the language the resolver
		// reports.
		Gdx.app.getPreferences("prefsLanguage").clear();
		new Language(new PlatformResolver() {
			@Override
			public String getLanguage() {
				return device;
			}
		});
		// The constructor sets the static Language.language, which is what is returned here.
		return Language.language;
	}
}
