/*
 * Launches the Android game with no intent and accepts the first-start policy. Then checks by
 * reflection (GameDriver.field) that each resolver points back at the game or at one of its
 * managers, and that the menu's network check keeps an offline player in the menu. The second test
 * shows that the policy popup holds the game in the preloader, with ads not started, until it is
 * accepted, and that the acceptance carries over to a later launch.
 */
package com.jalnoza.seabattle.android;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jalnoza.seabattle.BillingResolverV4;
import com.jalnoza.seabattle.FirebaseResolver;
import com.jalnoza.seabattle.GameDriver;
import com.jalnoza.seabattle.GameServicesResolver;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.PlatformResolver;
import com.jalnoza.seabattle.scenes.PreloaderScene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.tools.Language;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
		MyGdxGame game = driver.game;
		// The platform resolver's private manager field must be the game object itself, so the
		// game serves as its platform manager.
		assertSame(game, GameDriver.field((PlatformResolver) game.platformResolver, "pIPlatformManager"));
		// The billing resolver is read from the game's private field, then checked to hold the
		// same billing manager the game exposes.
		BillingResolverV4 billing = (BillingResolverV4) GameDriver.field(game, "billingResolver");
		assertSame(game.mBillingManager, GameDriver.field(billing, "pIBillingManager"));
		GameServicesResolver gameServices = (GameServicesResolver) game.gameServicesResolver;
		assertSame(game.getGameServicesManager(), GameDriver.field(gameServices, "gameServicesManager"));
		// Only the type of the analytics manager's resolver is checked, not its identity.
		assertTrue(GameDriver.field(game.getAnalyticsManager(), "firebaseResolver") instanceof FirebaseResolver);

		// no network: Online battle shows the toast and stays in the menu
		ConnectivityManager connectivity = (ConnectivityManager) driver.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity service report no connection, which the
		// Online battle button consults.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Taps the middle of the Online battle plate, placed at 300, 88.
		driver.tap(driver.game.getResources().vs_android_plate[0], 300, 88);
		driver.waitUntil("toast", 5, () -> Language.INTERNET_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
		// The same menu object still being current proves no scene change was started.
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
		// The ads manager's private flag stays false until acceptance.
		assertFalse((Boolean) GameDriver.field(driver.game.mAdsManager, "initialized"));

		driver.acceptPolicy();
		assertTrue((Boolean) GameDriver.field(driver.game.mAdsManager, "initialized"));
		driver.stop();
		// A fresh launcher's game, made after the first run stopped, reports the stored acceptance
		// at once, so no second popup is needed.
		assertTrue(AndroidGame.launcher(null).createGame().platformResolver.isAcceptedPolicy());
	}
}
