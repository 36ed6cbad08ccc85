package com.jalnoza.seabattle.android;

import android.content.Intent;
import android.net.Uri;

import com.beltenor.app42.server.RoomServer;
import com.jalnoza.seabattle.OnlinePlayer;
import com.jalnoza.seabattle.managers.GameServicesManager;
import com.jalnoza.seabattle.scenes.ArrOfSh_P1_Scene;
import com.jalnoza.seabattle.scenes.ArrOfSh_P2_Scene;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.Online_Mode_Scene;
import com.jalnoza.seabattle.tools.Language;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invitation by link on the Android start, through the room server stand-in: the lobby's Invite
 * players makes a room and shares a link to it; a second game started with that link (InvitedPlayer,
 * in a JVM of its own) joins the room and both start the game. Links without a room or a mode are
 * refused; a link to a room that is gone, or with no server to reach, ends in the main menu. The
 * invited game, a first start, waits for its policy to be accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationLinkTest {

	@Test
	public void theSharedLinkStartsTheGameOnBothSidesAndAStaleOrUnreachableRoomLeadsToTheMenu() throws Exception {
		int port = OnlinePlayer.freePort();
		RoomServer server = OnlinePlayer.roomServer(port);

		AndroidGame inviter = AndroidGame.launch(null);
		inviter.acceptPolicy();
		GameServicesManager manager = inviter.game.getGameServicesManager();
		// a link without a room, or whose mode is no number, is refused
		for (String deep : new String[]{"http://www.studio.example/game?m=1&v=1.0.0", "http://www.studio.example/game?r=7&m=x"}) {
			inviter.launcher.setIntent(view("https://game-link.example?link=" + Uri.encode(deep)));
			inviter.run(manager::checkInvitation);
			inviter.settle();
			assertFalse(manager.isAcceptedInvitation);
		}

		inviter.tap(450, 115); // Online battle
		inviter.waitForScene(ModeScene.class);
		inviter.tap(450, 190); // Classic
		Online_Mode_Scene lobby = inviter.waitForScene(Online_Mode_Scene.class);
		inviter.tap(606, 258); // Invite players
		inviter.tap(inviter.game.getResources().small_button_plate1[0], 400, 190); // Send
		Intent[] chooser = new Intent[1];
		inviter.waitUntil("share chooser", 10, () -> (chooser[0] = shadowOf(inviter.launcher).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		String link = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(link, Uri.parse(Uri.parse(link).getQueryParameter("link")).getQueryParameter("m").equals("1"));

		Process invited = invited(link, port);
		String his = result(invited);
		inviter.waitUntil("placement", 30, () -> inviter.scene() instanceof ArrOfSh_P1_Scene || inviter.scene() instanceof ArrOfSh_P2_Scene);
		boolean p1 = inviter.scene() instanceof ArrOfSh_P1_Scene;
		// the invited game waited for its policy in the preloader
		assertEquals((p1 ? "ArrOfSh_P2_Scene" : "ArrOfSh_P1_Scene") + " classic true toast null waited in PreloaderScene", his);

		// the invited player goes away: the inviter is back in the lobby, and the room is gone
		invited.destroy();
		inviter.waitUntil("lobby", 30, () -> inviter.scene() instanceof Online_Mode_Scene && inviter.scene() != lobby);
		inviter.stop();
		// the link once more: the room is not found; and with no server to reach
		Process stale = invited(link, port), unreachable = invited(link, OnlinePlayer.freePort());
		assertTrue(result(stale).matches("StartMenuScene .* toast " + Language.ONLINE_CONNECTION_ERROR + "2 .*"));
		assertTrue(result(unreachable).matches("StartMenuScene .* toast " + Language.ONLINE_CONNECTION_ERROR + "5 .*"));
		stale.destroy();
		unreachable.destroy();
		server.close();
	}

	/** A second Android game started with the link, in a JVM of its own, its room server on the port. */
	private static Process invited(String link, int port) throws Exception {
		return new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"-Drobolectric.usePreinstrumentedJars=false", "-Droomserver.port=" + port, "-Dlink=" + link,
				InvitedPlayer.class.getName())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
	}

	/** The scene the invited game came to, its rules and its latest toast. */
	private static String result(Process process) throws Exception {
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("RESULT "))
			;
		assertTrue("the invited game gave no result", line != null);
		return line.substring(7);
	}

	private static Intent view(String link) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
	}
}
