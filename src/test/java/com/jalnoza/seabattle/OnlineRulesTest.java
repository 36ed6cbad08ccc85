package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.desktop.DesktopLauncher;
import com.jalnoza.seabattle.popups.NicknameWindow;
import com.jalnoza.seabattle.resolvers.OnlineMultiplayerResolverSt;
import com.jalnoza.seabattle.scenes.ArrOfSh_P1_Scene;
import com.jalnoza.seabattle.scenes.ArrOfSh_P2_Scene;
import com.jalnoza.seabattle.scenes.FinalScene_P1;
import com.jalnoza.seabattle.scenes.FinalScene_P2;
import com.jalnoza.seabattle.scenes.Online_Mode_Scene;
import com.jalnoza.seabattle.scenes.Send_objects_P1_Scene;
import com.jalnoza.seabattle.scenes.Send_objects_P2_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.scenes.WaitScene1;
import com.jalnoza.seabattle.scenes.WaitScene2;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;
import com.jalnoza.seabattle.tools.Keyboard;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene.shoot_left;
import static com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene.shoot_right;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the online battle in one desktop game whose opponent is the test: what the game
 * sends is recorded at its online resolver, and the opponent's messages reach GameServicesManager
 * as the online resolver hands them on.
 */
public class OnlineRulesTest {

	private static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
	private static int leaves;
	private static GameDriver driver;

	/** The opponent's fleet as its placement sends it: x, y, width, height of ten ships. */
	private static final int[][] FLEET = {{43, 29, 172, 43}, {301, 29, 129, 43}, {43, 115, 129, 43}, {258, 115, 86, 43},
			{387, 115, 86, 43}, {43, 201, 86, 43}, {215, 201, 43, 43}, {301, 201, 43, 43}, {387, 201, 43, 43}, {43, 287, 43, 43}};

	@BeforeClass
	public static void start() {
		MyGdxGame game = DesktopLauncher.createGame();
		game.onlineMultiplayerResolver = new OnlineMultiplayerResolverSt() {
			@Override
			public void sendReliableMessage(byte[] data) {
				sent.add(new String(data));
			}

			@Override
			public void leaveGame() {
				leaves++;
			}
		};
		driver = new GameDriver(game, GameDriver.newPrefsDir());
		driver.waitForScene(StartMenuScene.class);
	}

	@AfterClass
	public static void stop() {
		driver.stop();
	}

	@Test
	public void nicknameIsTypedOnTheKeyboardAndCancelRestoresIt() {
		Online_Mode_Scene lobby = lobby();
		Keyboard keyboard = (Keyboard) GameDriver.field(lobby, "keyboard");
		NicknameWindow window = (NicknameWindow) GameDriver.field(lobby, "nicknameWindow");
		driver.run(() -> Data.NICKNAME = "Player");
		openKeyboard(keyboard, window);
		for (int i = 0; i < 6; i++)
			tap(976, 116); // Backspace
		tap(511, 41); // a space may not come first
		assertEquals("", Data.NICKNAME);
		for (int i = 0; i < 12; i++)
			tap(46 + 93 * (i % 10), i < 10 ? 266 : 191); // q..p, then a and s
		assertEquals("qwertyuiopa", Data.NICKNAME);
		tap(630, 398); // Cancel
		assertEquals("Player", Data.NICKNAME);

		driver.waitUntil("keyboard down", 5, () -> !keyboard.getState());
		openKeyboard(keyboard, window);
		for (int i = 0; i < 6; i++)
			tap(976, 116);
		driver.key(GLFW.GLFW_KEY_ESCAPE); // an emptied name is not kept
		assertEquals("Player", Data.NICKNAME);

		driver.waitUntil("keyboard down", 5, () -> !keyboard.getState());
		openKeyboard(keyboard, window);
		tap(976, 116);
		tap(511, 41);
		tap(232, 266); // e
		tap(377, 398); // Save
		assertEquals("Playe e", Data.NICKNAME);
	}

	@Test
	public void player1ReadsTheFleetTakesTurnsAndPlaysBestOfThree() {
		quickGame(0);
		assertTrue(sent.contains("N" + Data.NICKNAME));
		driver.run(() -> receive("Ncarol"));
		assertEquals("carol", Data.OPPONENT_NAME);
		Data_bluetooth db = driver.game.getDataBluetooth();
		placeAndWait(WaitScene1.class);
		driver.run(() -> receive("G11000"));
		driver.waitForScene(Send_objects_P1_Scene.class);

		// Malformed messages change nothing; the well-formed ones fill the opponent's lists.
		driver.run(() -> {
			receive("G" + fleet().substring(0, fleet().lastIndexOf(' ')));
			receive("G" + fleet().replace(" 43 ", " x "));
			receive("G55000 x");
			receive("G3000 215 a");
			receive("G5000 b");
			receive("G56000 2");
			receive("G6000 1 y");
		});
		assertEquals(0, db.shipListPlayer2.size());
		assertEquals(100, db.score_p2);
		assertEquals(0, db.yFlightPathList_P2.size() + Data_bluetooth.yLineOfDefenseList_P2.size() + db.minesListPlayer2.size());
		assertFalse(db.use_timer || db.read_finish);
		driver.run(() -> {
			receive("G55000 70");
			receive("G3000 215 301");
			receive("G5000 172");
			receive("G56000 3");
			receive("G6000 344 373 387");
			receive("G" + fleet());
		});
		assertEquals(70, db.score_p2);
		assertEquals(Arrays.asList(215, 301), db.yFlightPathList_P2);
		assertEquals(Collections.singletonList(172), Data_bluetooth.yLineOfDefenseList_P2);
		assertEquals(Collections.singletonList(new Rectangle(860, 373, 43, 43)), db.minesListPlayer2);
		assertEquals(new Rectangle(559, 29, 172, 43), db.shipListPlayer2.get(0));
		assertTrue(db.use_timer && db.read_finish);

		driver.waitForScene(Game_bluetooth_P1_Scene.class);
		assertTrue(sent.contains("G" + db.ShipsStr));
		assertTrue(shoot_right && !shoot_left);
		sent.clear();
		tap(559 + 43 * 4 + 21, 29 + 21); // wide: the turn passes, and the shot goes out
		assertTrue(sent.get(0), sent.get(0).startsWith("G4 "));
		assertTrue(!shoot_right && shoot_left);
		List<float[]> mine = driver.call(() -> OnlinePlayer.cells(db.shipListPlayer1));
		driver.run(() -> receive(shot(mine.get(0)))); // a hit keeps the opponent's turn
		driver.waitUntil("explosion", 5, () -> shoot_left);
		assertFalse(shoot_right);
		driver.run(() -> receive(shot(OnlinePlayer.wide(mine, 43))));
		assertTrue(shoot_right && !shoot_left);
		tap(559 + 21, 287 + 21); // a one-decker: sunk, and the turn stays
		assertFalse(shoot_right);
		driver.waitUntil("explosion", 5, () -> shoot_right);
		tap(559 + 43 * 4 + 21, 29 + 43 + 21);
		// The opponent sinks this side's fleet.
		for (float[] cell : mine.subList(1, mine.size())) {
			driver.waitUntil("opponent's turn", 5, () -> shoot_left);
			driver.run(() -> receive(shot(cell)));
		}
		driver.waitForScene(FinalScene_P1.class);
		assertTrue(db._winP2 && !db._winP1);
		assertEquals(1, db.get_win_count_p2());
		assertEquals(150, db.score_p1);

		// Best of three: one lost battle, the next round; a second, the series is over.
		tap(500, 300);
		driver.waitForScene(ArrOfSh_P1_Scene.class);
		driver.run(() -> {
			db.setWinQuickGame(2);
			driver.game.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
		});
		FinalScene_P1 last = driver.waitForScene(FinalScene_P1.class);
		int left = leaves;
		tap(500, 300);
		assertEquals(left + 1, leaves);
		PopupRate rate = (PopupRate) GameDriver.field(last, "mPopupRate");
		driver.waitUntil("rate popup", 5, rate::isPopupOpen);
		tap(797, 380); // its cross
		driver.waitForScene(Online_Mode_Scene.class);
	}

	@Test
	public void anOpponentWhoLeavesGivesTheSeriesToTheOneWhoStays() {
		Data_bluetooth db = driver.game.getDataBluetooth();
		// Player 2 in battle: its own fleet on the right, the opponent's as sent; then "left".
		quickGame(1);
		placeAndWait(WaitScene2.class);
		driver.run(() -> {
			while (Gdx.gl.glGetError() != GL20.GL_NO_ERROR) ;
			receive("G11000");
		});
		driver.waitForScene(Send_objects_P2_Scene.class);
		// the wait scene draws nothing with the batch that its switch disposed
		assertEquals(GL20.GL_NO_ERROR, (int) driver.call(Gdx.gl::glGetError));
		driver.run(() -> receive("G" + fleet()));
		driver.waitForScene(Game_bluetooth_P2_Scene.class);
		assertEquals(new Rectangle(43, 29, 172, 43), db.shipListPlayer1.get(0));
		assertTrue(db.shipListPlayer2.stream().allMatch(s -> s.x >= 559));
		int left = leaves;
		driver.run(() -> receive("G5"));
		driver.waitForScene(FinalScene_P2.class);
		assertEquals(2, db.get_win_count_p2());
		assertEquals(left + 1, leaves);

		// The online room reports the opponent gone during placement.
		quickGame(0);
		driver.run(() -> driver.game.getGameServicesManager().peerLeft(1));
		driver.waitForScene(FinalScene_P1.class);
		assertEquals(2, db.get_win_count_p1());

		// Outside a quick game it is back to the lobby.
		quickGame(0);
		driver.run(() -> {
			db.quick_game = false;
			driver.game.getGameServicesManager().peerLeft(1);
		});
		driver.waitForScene(Online_Mode_Scene.class);

		// Back in placement tells the opponent.
		quickGame(1);
		left = leaves;
		tap(40, 560);
		driver.waitForScene(Online_Mode_Scene.class);
		assertTrue(sent.contains("G5"));
		assertTrue(leaves > left);
	}

	@Test
	public void aSeriesDecidedByTimeoutStaysOverAfterTheRatePopupCloses() {
		quickGame(0);
		Data_bluetooth db = driver.game.getDataBluetooth();
		driver.run(() -> {
			GameDriver.set(driver.game.getData(), "rate", false);
			driver.game.getData()._rateSave = false;
			db.quick_game = false;
			db.auto_win_lose = true;
			db._winP1 = true;
			db._winP2 = false;
			driver.game.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
		});
		FinalScene_P1 last = driver.waitForScene(FinalScene_P1.class);
		tap(500, 300); // the game is left, the rate popup opens
		PopupRate rate = (PopupRate) GameDriver.field(last, "mPopupRate");
		driver.waitUntil("rate popup", 5, rate::isPopupOpen);
		driver.key(GLFW.GLFW_KEY_ESCAPE); // Back closes it; the scene stays
		driver.waitUntil("popup closed", 5, () -> !rate.getState());
		tap(500, 300); // no new round after the game was left
		driver.waitForScene(Online_Mode_Scene.class);
	}

	@Test
	public void aWaitSceneGivesUpAfter200Seconds() {
		quickGame(1);
		placeAndWait(WaitScene2.class);
		Scene wait = driver.scene();
		driver.run(() -> wait.update(199));
		assertTrue(driver.scene() instanceof WaitScene2);
		driver.run(() -> wait.update(1));
		driver.waitForScene(Online_Mode_Scene.class);
	}

	/** A tap, and the frame that handles it. */
	private static void tap(float x, float y) {
		driver.tap(x, y);
		driver.run(() -> {});
	}

	private static String shot(float[] cell) {
		return "G4 " + (int) cell[0] + " " + (int) cell[1];
	}

	private static String fleet() {
		StringBuilder s = new StringBuilder("12000");
		for (int i = 0; i < 4; i++)
			for (int[] ship : FLEET)
				s.append(' ').append(ship[i]);
		return s.toString();
	}

	/** What AppWarpResolver hands on when the opponent sends data. */
	private static void receive(String message) {
		driver.game.getGameServicesManager().message(message.getBytes(), 1);
	}

	private static Online_Mode_Scene lobby() {
		driver.run(() -> {
			MultiplayerData.VARIANT = 1;
			Data.isConnect = false;
			driver.game.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
		});
		return driver.waitForScene(Online_Mode_Scene.class);
	}

	/** Quick game in the lobby, and the online resolver starts the game as player index+1. */
	private static void quickGame(int index) {
		lobby();
		tap(356, 258);
		sent.clear();
		driver.run(() -> driver.game.getGameServicesManager().startGame(index));
		if (index == 0)
			driver.waitForScene(ArrOfSh_P1_Scene.class);
		else
			driver.waitForScene(ArrOfSh_P2_Scene.class);
	}

	private static void openKeyboard(Keyboard keyboard, NicknameWindow window) {
		tap(512, 440); // the name frame
		driver.waitUntil("keyboard", 5, () -> keyboard.getState() && window.isPopupOpen());
	}

	/** Auto, Next: the wait scene tells the opponent this side is ready. */
	private static void placeAndWait(Class<? extends Scene> waitScene) {
		tap(680, 60);
		tap(903, 60);
		driver.waitForScene(waitScene);
		driver.waitUntil("ready sent", 5, () -> sent.contains("G11000"));
	}
}
