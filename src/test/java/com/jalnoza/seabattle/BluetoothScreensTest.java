/*
 * Runs the Bluetooth screens by tapping a real game whose platform and Bluetooth resolvers only
 * append labels to calls, then checks those labels and the scenes reached. Link events are fed in
 * by calling the game's Bluetooth manager on the render thread. The first pass hosts a Classic
 * game and fails its connection. The second opens the search popup, feeds it a device, refreshes,
 * closes, reopens, taps the device row and goes Back.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnoza.seabattle.popups.SearchPopup;
import com.jalnoza.seabattle.resolvers.AdsResolver;
import com.jalnoza.seabattle.resolvers.BillingResolverSt;
import com.jalnoza.seabattle.resolvers.BluetoothResolverSt;
import com.jalnoza.seabattle.resolvers.FirebaseResolverSt;
import com.jalnoza.seabattle.resolvers.GameServicesResolverSt;
import com.jalnoza.seabattle.resolvers.PlatformResolver;
import com.jalnoza.seabattle.scenes.BluetoothScene;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.tools.ScrollList;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalnoza.seabattle.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Bluetooth battle's screens through the desktop start, on the desktop device stand-in: what
 * the link would report (a found device, a failed connection) is told to the game's manager.
 */
public class BluetoothScreensTest {

	/**
	 * Synchronized because the resolver methods add to it on the render thread while the test
	 * thread reads and clears it.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	@Test
	public void createAndJoinAGameThenBackToTheMenu() {
		// The progress message is dropped, so every wait dialog records the same label.
		PlatformResolver platform = new PlatformResolver() {
			public void showToast(String text) { calls.add("toast " + text); }
			public void showProgressDialog(String message) { calls.add("wait dialog"); }
		};
		BluetoothResolverSt bluetooth = new BluetoothResolverSt() {
			public void discoverDevices() { calls.add("discover"); }
			public void connectDevice(int index) { calls.add("connect " + index); }
			public void stopConnectionService() { calls.add("service stopped"); }
		};
		GameDriver driver = new GameDriver(new MyGdxGame(platform, new AdsResolver(), new BillingResolverSt(), bluetooth,
				new GameServicesResolverSt(), new FirebaseResolverSt()), GameDriver.newPrefsDir());
		driver.waitForScene(StartMenuScene.class);
		Resources res = driver.game.getResources();

		tap(driver, res.bluetooth_plate[0], 297, 171);
		driver.waitForScene(BluetoothScene.class);
		// Create game, then Classic: the wait dialog until the peer joins; a failed link says so
		tap(driver, res.vs_android_plate[0], 291, 240);
		driver.waitForScene(ModeScene.class);
		// Classic sits under the plate at 240, one plate height plus a 10 px gap lower.
		tap(driver, res.vs_android_plate[0], 291, 240 - (res.vs_android_plate[0].originalHeight + 10));
		waitFor(driver, "wait dialog");
		assertEquals(1, Data.MODE);
		driver.run(() -> driver.game.mBluetoothManager.connectionFailed());
		assertTrue(calls.contains("toast Connection failed"));
		tap(driver, res.textureBack[0], 5, 520);
		driver.waitForScene(StartMenuScene.class);

		// Join game: the found devices, refresh, close; then a device is tapped
		tap(driver, res.bluetooth_plate[0], 297, 171);
		BluetoothScene scene = driver.waitForScene(BluetoothScene.class);
		// The popup and its list are read once and reused, so both openings go through the same
		// objects. The later cross and row taps are offsets from posX and posY as read here.
		SearchPopup popup = (SearchPopup) field(scene, "searchPopup");
		ScrollList list = (ScrollList) field(popup, "sList");
		float posX = (float) field(popup, "posX"), posY = (float) field(popup, "posY");
		// Cleared so that only the discover calls of this search are counted.
		calls.clear();
		tap(driver, res.bluetooth_plate[0], 291, 131);
		driver.waitUntil("search popup open", 5, () -> (float) field(popup, "scale") == 1f);
		driver.run(() -> driver.game.mBluetoothManager.foundDevice("Host phone"));
		assertEquals(1, (int) driver.call(list::size));
		tap(driver, res.textureTurnButton[0], 462, 48);
		// The test expects opening the popup to make the first discover call and Refresh to make
		// the second, with Refresh also emptying the list.
		driver.waitUntil("list refreshed", 5, () -> list.size() == 0 && calls.size() == 2);
		assertEquals(List.of("discover", "discover"), calls);
		tap(driver, res.tBtnCross[0], posX + 340, posY + 455);
		driver.waitUntil("search popup closed", 5, () -> !popup.getState());

		tap(driver, res.bluetooth_plate[0], 291, 131);
		driver.waitUntil("search popup open", 5, () -> (float) field(popup, "scale") == 1f);
		driver.run(() -> driver.game.mBluetoothManager.foundDevice("Host phone"));
		float rowHeight = res.tScroll[0].getRegionHeight();
		// Taps the centre of the first row, which hangs from posY + 422. With a 40 px row the tap
		// lands at posY + 402, and as row 0 it should give connect 0.
		driver.tap(posX + 170, posY + 422 - rowHeight / 2);
		waitFor(driver, "wait dialog");
		assertTrue(calls.contains("connect 0"));

		calls.clear();
		tap(driver, res.textureBack[0], 5, 520);
		waitFor(driver, "service stopped");
		// Back stops the service first; the scene is still BluetoothScene at that point, while the
		// page turn runs.
		assertTrue(driver.scene() instanceof BluetoothScene);
		driver.waitForScene(StartMenuScene.class);
		driver.stop();
	}

	private void waitFor(GameDriver driver, String call) {
		driver.waitUntil(call, 5, () -> calls.contains(call));
	}

	/**
	 * Adds the atlas offset of the trimmed image and half its size. For example, a plate at 297
	 * with offsetX 0 and width 400 is tapped at x 497.
	 */
	private static void tap(GameDriver driver, TextureRegion plate, float x, float y) {
		driver.tap(x + ((AtlasRegion) plate).offsetX + plate.getRegionWidth() / 2f, y + ((AtlasRegion) plate).offsetY + plate.getRegionHeight() / 2f);
	}
}
