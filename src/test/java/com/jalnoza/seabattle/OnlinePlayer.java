package com.jalnoza.seabattle;

import com.badlogic.gdx.math.Rectangle;
import com.beltenor.app42.server.RoomServer;
import com.jalnoza.seabattle.scenes.ArrOfSh_P1_Scene;
import com.jalnoza.seabattle.scenes.ArrOfSh_P2_Scene;
import com.jalnoza.seabattle.scenes.FinalScene_P1;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.Online_Mode_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * One player of a classic online quick game in the desktop game, as a user plays it: lobby, Quick
 * game, Auto placement, then on each of its turns a shot at the opponent's fleet, the first one
 * wide. Run as a program it is the second player of OnlineQuickGameTest in a JVM of its own (the
 * online client is one per JVM): it prints its result and ends when its input closes.
 */
public class OnlinePlayer {

	public static void main(String[] args) throws Exception {
		GameDriver driver = GameDriver.start();
		lobby(driver, args[0]);
		System.out.println("RESULT " + play(driver));
		System.out.flush();
		System.in.read();
		System.exit(0);
	}

	/** A room server on the port, serving on a thread of its own; the games of this JVM use it. */
	public static RoomServer roomServer(int port) throws IOException {
		RoomServer server = new RoomServer("127.0.0.1", port);
		Thread serving = new Thread(() -> {
			try {
				server.serve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		serving.setDaemon(true);
		serving.start();
		System.setProperty("roomserver.port", "" + port);
		return server;
	}

	public static int freePort() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	/** From the menu to the lobby of the classic variant, and Quick game. */
	static void lobby(GameDriver d, String nickname) {
		d.waitForScene(StartMenuScene.class);
		d.run(() -> Data.NICKNAME = nickname);
		d.tap(450, 115); // Online battle
		d.waitForScene(ModeScene.class);
		d.tap(450, 190); // Classic
		d.waitForScene(Online_Mode_Scene.class);
		d.tap(356, 258); // Quick game
	}

	/** Placement and battle; returns "FinalScene_Pn winner w opponent name". */
	static String play(GameDriver d) {
		d.waitUntil("placement", 60, () -> d.scene() instanceof ArrOfSh_P1_Scene || d.scene() instanceof ArrOfSh_P2_Scene);
		d.waitForScene(d.scene().getClass());
		d.tap(680, 60); // Auto
		d.tap(903, 60); // Next
		d.waitUntil("battle", 60, () -> d.scene() instanceof Game_bluetooth_P2_Scene);
		boolean p1 = d.scene() instanceof Game_bluetooth_P1_Scene;
		Data_bluetooth db = d.game.getDataBluetooth();
		List<float[]> targets = d.call(() -> cells(p1 ? db.shipListPlayer2 : db.shipListPlayer1));
		float[] wide = wide(targets, p1 ? 559 : 43);
		boolean missed = false;
		int next = 0;
		while (true) {
			d.waitUntil("a turn or the end", 120, () -> d.scene() instanceof FinalScene_P1
					|| (p1 ? Game_bluetooth_P2_Scene.shoot_right : Game_bluetooth_P2_Scene.shoot_left));
			// after the last hit the turn stays until the final scene opens
			if (d.scene() instanceof FinalScene_P1 || next == targets.size())
				break;
			float[] cell = missed ? targets.get(next++) : wide;
			missed = true;
			d.tap(cell[0], cell[1]);
		}
		d.waitForScene(FinalScene_P1.class);
		return d.call(() -> d.scene().getClass().getSimpleName() + " winner " + (db._winP1 ? 1 : db._winP2 ? 2 : 0)
				+ " opponent " + Data.OPPONENT_NAME);
	}

	/** The centre of a cell of the field at x0 that none of the ship cells is. */
	static float[] wide(List<float[]> ships, float x0) {
		float[] wide = {x0 + 21, 29 + 21};
		while (ships.stream().anyMatch(c -> c[0] == wide[0] && c[1] == wide[1]))
			wide[1] += 43;
		return wide;
	}

	/** Centres of the 43 px cells the ships cover. */
	static List<float[]> cells(List<Rectangle> ships) {
		List<float[]> cells = new ArrayList<>();
		for (Rectangle s : ships)
			for (float x = s.x; x < s.x + s.width; x += 43)
				for (float y = s.y; y < s.y + s.height; y += 43)
					cells.add(new float[]{x + 21, y + 21});
		return cells;
	}
}
