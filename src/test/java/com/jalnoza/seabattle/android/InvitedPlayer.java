package com.jalnoza.seabattle.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalnoza.seabattle.GameDriver;
import com.jalnoza.seabattle.scenes.PreloaderScene;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The invited side of InvitationLinkTest, run as a program in a JVM of its own (the online client
 * is one per JVM): a first start of the Android game with the link given as -Dlink. Once its room
 * is joined or refused it accepts the policy; it prints the scene the game comes to then
 * (placement as player 1 or 2, or the main menu), its rules, the latest toast and the scene it
 * waited in before, and ends when its input closes.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitedPlayer {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(InvitedPlayer.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void openTheLink() throws Exception {
		AndroidGame d = AndroidGame.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link"))));
		AlertDialog policy = d.policyDialog();
		// until the policy is accepted, the game waits in the preloader, its room joined or refused
		d.waitUntil("the room", 30, () -> !d.game.getGameServicesManager().isAcceptedInvitation
				|| (Boolean) GameDriver.field(d.scene(), "startOnlineGame"));
		String waited = d.call(() -> d.scene().getClass().getSimpleName());
		policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.waitUntil("the scene after the preloader", 30, () -> !(d.scene() instanceof PreloaderScene));
		d.waitForScene(d.scene().getClass());
		d.settle();
		System.out.println("RESULT " + d.call(() -> d.scene().getClass().getSimpleName() + " classic " + d.game.getData().classic)
				+ " toast " + ShadowToast.getTextOfLatestToast() + " waited in " + waited);
		System.out.flush();
		System.in.read();
		d.stop();
	}
}
