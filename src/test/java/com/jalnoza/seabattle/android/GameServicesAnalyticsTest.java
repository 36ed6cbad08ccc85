package com.jalnoza.seabattle.android;

import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.Settings_Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Game services and analytics on the Android start, through their plug-ins' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesAnalyticsTest {

	@Test
	public void theSettingsSignInButtonReachesTheGameServices() {
		AndroidGame driver = AndroidGame.launch(null);
		driver.acceptPolicy();
		Resources res = driver.game.getResources();
		driver.tap(res.textureSettings[0], 5, 500);
		driver.waitForScene(Settings_Scene.class);
		driver.tap(res.small_button_plate1[0], 785, 510);
		driver.waitUntil("sign-in", 5, () -> log("PluginGameServices").contains("signIn: failed"));
		assertFalse(driver.game.gameServicesResolver.isSignedIn());
		driver.stop();
	}

	@Test
	public void choosingAGameModeLogsIt() {
		AndroidGame driver = AndroidGame.launch(null);
		driver.acceptPolicy();
		driver.vsAndroidAdvanced();
		assertTrue(log("PluginFirebase").contains("game_mode mode=Android_Advanced"));
		driver.stop();
	}

	private static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
