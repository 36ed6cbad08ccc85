package com.jalnoza.seabattle.android;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jalnoza.seabattle.GameDriver;
import com.jalnoza.seabattle.PlatformResolver;
import com.jalnoza.seabattle.scenes.PreloaderScene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.tools.Language;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Android start: the launcher's resolvers in the game, the policy popup, the network check. */
@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {

	@Test
	public void theLauncherJoinsItsResolversToTheGameAndTheMenuChecksTheNetwork() {
		AndroidGame driver = AndroidGame.launch(null);
		StartMenuScene menu = driver.acceptPolicy();
		PlatformResolver platform = (PlatformResolver) driver.game.platformResolver;
		assertSame(driver.game, GameDriver.field(platform, "pIPlatformManager"));

		// no network: Online battle shows the toast and stays in the menu
		ConnectivityManager connectivity = (ConnectivityManager) driver.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		driver.tap(driver.game.getResources().vs_android_plate[0], 300, 88);
		driver.waitUntil("toast", 5, () -> Language.INTERNET_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
		assertSame(menu, driver.scene());
		driver.stop();
	}

	@Test
	public void theFirstStartAsksForThePolicyUntilAcceptedAndTheNextStartDoesNot() {
		AndroidGame driver = AndroidGame.launch(null);
		AlertDialog dialog = driver.policyDialog();
		// Back does not decline it: the popup stays, the game waits, ads are not started
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		assertTrue(driver.scene() instanceof PreloaderScene);
		assertFalse(driver.game.platformResolver.isAcceptedPolicy());
		assertFalse((Boolean) GameDriver.field(driver.game.mAdsManager, "initialized"));

		driver.acceptPolicy();
		assertTrue((Boolean) GameDriver.field(driver.game.mAdsManager, "initialized"));
		driver.stop();
		assertTrue(AndroidGame.launcher(null).createGame().platformResolver.isAcceptedPolicy());
	}
}
