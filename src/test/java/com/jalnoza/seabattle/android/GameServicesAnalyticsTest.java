/*
 * Five tests each launch the Android game, accept the policy, then reach a screen by taps or by
 * changing game data on the render thread. They check the outcome in the log lines that the
 * game-services and Firebase plug-ins write, read through ShadowLog by the log helper. No player
 * signs in, so the game-services lines expected are a failed sign-in or "sign-in required".
 */
package com.jalnoza.seabattle.android;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.GameServicesResolver;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.FinalScene_P1;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.Online_Mode_Scene;
import com.jalnoza.seabattle.scenes.Settings_Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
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
		// Taps the middle of the settings icon placed at 5, 500.
		driver.tap(res.textureSettings[0], 5, 500);
		driver.waitForScene(Settings_Scene.class);
		// The small plate at 785, 510 on the settings page is the sign-in button.
		driver.tap(res.small_button_plate1[0], 785, 510);
		driver.waitUntil("sign-in", 5, () -> log("PluginGameServices").contains("signIn: failed"));
		// After the failed sign-in, the resolver still reports no signed-in player.
		assertFalse(driver.game.gameServicesResolver.isSignedIn());
		driver.stop();
	}

	@Test
	public void theLobbyLeaderboardButtonAsksForTheLeaderboardsOnlyWhenSignedIn() {
		// A one-element array lets the anonymous override read a value the test changes later.
		boolean[] signedIn = {false};
		// The resolver is replaced in the prepare step, before the game is created, so the game
		// only ever uses this override.
		AndroidGame driver = AndroidGame.launch(null, game -> game.gameServicesResolver = new GameServicesResolver(null, null) {
			@Override
			public boolean isSignedIn() {
				return signedIn[0];
			}
		});
		driver.acceptPolicy();
		driver.tap(450, 115); // Online battle
		driver.waitForScene(ModeScene.class);
		driver.tap(450, 190); // Classic
		driver.waitForScene(Online_Mode_Scene.class);
		TextureAtlas.AtlasRegion leaderboard = driver.game.getResources().tleader[0];
		driver.tap(leaderboard, 925, 500);
		// While the override says not signed in, the lobby does not pass the request to the
		// plug-in, so nothing is logged.
		assertFalse(log("PluginGameServices").contains("showAllLeaderboards: sign-in required"));
		signedIn[0] = true; // as the service would report a signed-in player
		driver.tap(leaderboard, 925, 500);
		// Once the override says signed in, the request reaches the plug-in, which has no real
		// player and logs that sign-in is required. The lobby's gate is therefore the resolver's
		// isSignedIn.
		assertTrue(log("PluginGameServices").contains("showAllLeaderboards: sign-in required"));
		driver.stop();
	}

	@Test
	public void theTenthWinAgainstTheComputerUnlocksItsAchievement() {
		AndroidGame driver = AndroidGame.launch(null);
		driver.acceptPolicy();
		// Set on the render thread so the game never sees the count change mid-frame; one more win
		// brings it from 9 to 10.
		driver.run(() -> driver.game.getData().wins_android_classic = 9);
		driver.winClassicBattle();
		assertEquals(10, driver.game.getData().wins_android_classic);
		assertTrue(log("PluginGameServices").contains("unlockAchievement CgkIrpmT180LEAIQAQ: sign-in required"));
		driver.stop();
	}

	@Test
	public void aWonQuickGameSeriesAddsToTheLeaderboard() {
		AndroidGame driver = AndroidGame.launch(null);
		driver.acceptPolicy();
		driver.run(() -> {
			// player 1 has won two battles of a quick game
			Data_bluetooth db = driver.game.getDataBluetooth();
			// Quick-game mode with two wins recorded for player 1, then the game is sent straight
			// to player 1's final scene.
			db.quick_game = true;
			db.setWinQuickGame(1);
			db.setWinQuickGame(1);
			driver.game.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
		});
		driver.waitForScene(FinalScene_P1.class);
		// Reaching the final scene after a won quick-game series makes the game add to the
		// all-time leaderboard.
		assertTrue(log("PluginGameServices").contains("incLeaderboardScoreAllTime LEADERBOARD_ID_PLACEHOLDER: sign-in required"));
		driver.stop();
	}

	@Test
	public void choosingAGameModeLogsIt() {
		AndroidGame driver = AndroidGame.launch(null);
		driver.acceptPolicy();
		driver.vsAndroidAdvanced();
		// Choosing vs Android then Advanced logs a game_mode event naming that mode.
		assertTrue(log("PluginFirebase").contains("game_mode mode=Android_Advanced"));
		driver.stop();
	}

	private static List<String> log(String tag) {
		// Only the message text of the entries under the tag is kept, in logged order.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
