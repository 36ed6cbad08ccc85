package com.jalnoza.seabattle.android;

import android.content.Intent;
import android.net.Uri;

import com.jalnoza.seabattle.managers.GameServicesManager;
import com.jalnoza.seabattle.resolvers.OnlineMultiplayerResolverSt;
import com.jalnoza.seabattle.scenes.PreloaderScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitation by link: the link made for a new room is shared; a start with it joins that room. */
@RunWith(RobolectricTestRunner.class)
public class InvitationLinkTest {

	private final List<String> joined = new ArrayList<>();

	@Test
	public void theSharedLinkJoinsItsRoomAndALinkWithoutRoomIsRefused() {
		AndroidGame inviter = AndroidGame.launch(null);
		inviter.acceptPolicy();
		GameServicesManager manager = inviter.game.getGameServicesManager();
		// what the online resolver reports once Invite players -> Send has made a room
		inviter.run(() -> manager.invitationCreated("room7", 1));
		Intent[] chooser = new Intent[1];
		inviter.waitUntil("share chooser", 10, () -> (chooser[0] = shadowOf(inviter.launcher).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		String link = share.getStringExtra(Intent.EXTRA_TEXT);

		// a link without a room is refused
		inviter.launcher.setIntent(view("https://game-link.example?link=" + Uri.encode("http://www.studio.example/game?m=1&v=1.0.0")));
		inviter.run(manager::checkInvitation);
		inviter.settle();
		assertFalse(manager.isAcceptedInvitation);
		inviter.stop();

		AndroidGame invited = AndroidGame.launch(view(link), game -> game.onlineMultiplayerResolver = new OnlineMultiplayerResolverSt() {
			@Override
			public void playInvitation(String room) {
				joined.add(room);
			}
		});
		invited.waitUntil("the room joined", 30, () -> !joined.isEmpty());
		assertEquals("room7", joined.get(0));
		assertTrue(invited.game.getGameServicesManager().isAcceptedInvitation);
		assertTrue(invited.scene() instanceof PreloaderScene);
		invited.stop();
	}

	private static Intent view(String link) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
	}
}
