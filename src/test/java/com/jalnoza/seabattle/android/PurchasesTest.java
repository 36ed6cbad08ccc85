/*
 * Replaces the game's ads resolver, before the game is created, with a subclass that records each
 * request. The test then presses Remove ads in the menu. The store answers that billing is
 * unavailable, so the test feeds the billing manager's pending and completed purchase calls
 * directly on the render thread and checks which of them end the ads. A second launch sharing the
 * same preferences folder shows the removal was stored. The second test sets the static instant
 * flag and clears it in finally so later tests in the same JVM are unaffected.
 */
package com.jalnoza.seabattle.android;

import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.GameDriver;
import com.jalnoza.seabattle.buttons.ButtonActor;
import com.jalnoza.seabattle.data.BillingData;
import com.jalnoza.seabattle.resolvers.AdsResolver;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.lwjgl.glfw.GLFW;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Remove ads on the Android start: the store answers unpaid; a completed purchase ends the ads. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

	/** What the game asks of the (no-op) ads resolver. */
	static class Ads extends AdsResolver {
		/**
		 * A synchronized list, as the game adds to it from its own threads while the test thread
		 * polls, checks and clears it.
		 */
		final List<String> asked = Collections.synchronizedList(new ArrayList<>());

		/**
		 * Each override records a fixed label and drops its arguments, so assertions can match
		 * plain strings.
		 */
		@Override
		public void initBannerAd(String blockAdID, int width, int height, int align, int x, int y) {
			asked.add("initBanner");
		}

		@Override
		public void initFullscreenAd(String blockAdID) {
			asked.add("initFullscreen");
		}

		@Override
		public void setVisibleBannerAd(boolean visible) {
			// The label carries the flag, so showing the banner can be told apart from hiding it.
			asked.add("bannerVisible " + visible);
		}

		@Override
		public void closeBannerAd() {
			asked.add("closeBanner");
		}

		@Override
		public void showFullscreenAd(String blockAdID) {
			asked.add("showFullscreen");
		}
	}

	@Test
	public void removeAdsStaysUnpaidUntilThePurchaseCompletesAndThenEndsTheAds() {
		// One folder for both launches, so the second game reads what the first stored.
		File prefs = GameDriver.newPrefsDir();
		Ads ads = new Ads();
		AndroidGame driver = AndroidGame.launch(null, game -> game.adsResolver = ads, prefs);
		StartMenuScene menu = driver.acceptPolicy();
		// Waits for the fullscreen ad to be set up; the banner must have been asked for by then.
		driver.waitUntil("ads started", 5, () -> ads.asked.contains("initFullscreen"));
		assertTrue(ads.asked.contains("initBanner"));

		// The private button field is read by reflection and tapped at the centre of its bounds.
		ButtonActor button = (ButtonActor) GameDriver.field(menu, "removeAdsBtn");
		driver.tap(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
		driver.waitUntil("the store's answer", 5, () -> !ShadowLog.getLogsForTag("PluginBillingV4").isEmpty());
		driver.settle();
		// The first billing log line is the store's answer to the purchase request.
		assertEquals("buy " + BillingData.REMOVE_ADS_SKU + ": billing unavailable", ShadowLog.getLogsForTag("PluginBillingV4").get(0).msg);
		// pending, or another product: still unpaid
		driver.run(() -> driver.game.mBillingManager.pendingPurchase(new ArrayList<>(List.of(BillingData.REMOVE_ADS_SKU))));
		driver.run(() -> driver.game.mBillingManager.purchaseCompleted("jalnoza.seabattle.other"));
		assertFalse(driver.game.getData().isAdsRemoved());
		assertTrue(button.isVisible());
		// Cleared so the checks below see only what starting a battle asks for.
		ads.asked.clear();
		driver.vsAndroidAdvanced();
		assertTrue(ads.asked.contains("bannerVisible true"));
		assertTrue(ads.asked.contains("showFullscreen"));

		// Escape twice goes back through the mode page to a new menu, whose button is fetched
		// again.
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		driver.waitForScene(ModeScene.class);
		driver.key(GLFW.GLFW_KEY_ESCAPE);
		menu = driver.waitForScene(StartMenuScene.class);
		ButtonActor again = (ButtonActor) GameDriver.field(menu, "removeAdsBtn");
		// Completing the remove-ads product marks the data, closes the banner and hides the new
		// menu's button.
		driver.run(() -> driver.game.mBillingManager.purchaseCompleted(BillingData.REMOVE_ADS_SKU));
		assertTrue(driver.game.getData().isAdsRemoved());
		assertTrue(ads.asked.contains("closeBanner"));
		assertFalse(again.isVisible());
		driver.stop();

		// the next run: no button, and no ad is asked for
		Ads next = new Ads();
		AndroidGame second = AndroidGame.launch(null, game -> game.adsResolver = next, prefs);
		menu = second.waitForScene(StartMenuScene.class);
		// On a start with ads already removed, the menu never creates the button.
		assertNull(GameDriver.field(menu, "removeAdsBtn"));
		second.vsAndroidAdvanced();
		// Gives any delayed ad request time to arrive before the negative check; settling then
		// runs what was queued.
		GameDriver.sleep(1500);
		second.settle();
		assertFalse(next.asked.contains("initBanner") || next.asked.contains("initFullscreen")
				|| next.asked.contains("bannerVisible true") || next.asked.contains("showFullscreen"));
		second.stop();
	}

	@Test
	public void anInstantBuildAsksForNoFullscreenAd() {
		// A static flag shared by every game in this JVM, hence the reset in finally.
		Data.IS_INSTANT = true;
		try {
			Ads ads = new Ads();
			AndroidGame driver = AndroidGame.launch(null, game -> game.adsResolver = ads);
			driver.acceptPolicy();
			driver.waitUntil("banner started", 5, () -> ads.asked.contains("initBanner"));
			driver.settle();
			// The banner is still asked for in an instant build; only the fullscreen ad is left
			// out.
			assertFalse(ads.asked.contains("initFullscreen"));
			driver.stop();
		} finally {
			Data.IS_INSTANT = false;
		}
	}
}
