package com.jalnoza.seabattle;

import com.beltenor.app42.server.RoomServer;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Two desktop games find each other with Quick game through the room server stand-in (the desktop
 * start hands them AppWarpResolver, which reports to GameServicesManager) and play a classic
 * battle to the final scene: names, fleets and shots go over the network. The second game runs in
 * a JVM of its own (OnlinePlayer), since the online client is one per JVM.
 */
public class OnlineQuickGameTest {

	@Test
	public void twoGamesPairAndPlayToTheFinalScene() throws Exception {
		int port = OnlinePlayer.freePort();
		RoomServer server = OnlinePlayer.roomServer(port);

		GameDriver alice = GameDriver.start();
		OnlinePlayer.lobby(alice, "alice");
		// The second game searches once the first waits in its room.
		Process bob = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"-Droomserver.port=" + port, OnlinePlayer.class.getName(), "bob")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try {
			String mine = OnlinePlayer.play(alice);
			BufferedReader out = new BufferedReader(new InputStreamReader(bob.getInputStream()));
			String line;
			while ((line = out.readLine()) != null && !line.startsWith("RESULT "))
				;
			assertTrue("bob's game gave no result", line != null);
			String his = line.substring(7);

			// Player 1 shoots first and wide, player 2 wide too, then player 1 sinks the fleet.
			assertTrue(mine, mine.matches("FinalScene_P[12] winner 1 opponent bob"));
			assertTrue(his, his.matches("FinalScene_P[12] winner 1 opponent alice"));
			assertEquals("one game is player 1, the other player 2",
					mine.startsWith("FinalScene_P1"), his.startsWith("FinalScene_P2"));
			assertEquals(1, (int) alice.call(() -> Math.max(alice.game.getDataBluetooth().get_win_count_p1(),
					alice.game.getDataBluetooth().get_win_count_p2())));
		} finally {
			bob.destroy();
			alice.stop();
			server.close();
		}
	}
}
