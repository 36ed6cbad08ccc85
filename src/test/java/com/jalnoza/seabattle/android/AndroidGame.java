package com.jalnoza.seabattle.android;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jalnoza.seabattle.GameDriver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import org.robolectric.Robolectric;
import java.io.File;
import java.util.function.Consumer;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Android start under Robolectric: the launcher activity (attached, not created) builds its
 * layout, resolvers and game, and the game runs in a desktop window, since libGDX's Android backend
 * cannot make its GL surface here. While a test waits, its thread runs the activity's main looper.
 */
public class AndroidGame extends GameDriver {

	public final AndroidLauncher launcher;

	public AndroidGame(AndroidLauncher launcher, MyGdxGame game, File prefsDir) {
		super(game, prefsDir);
		this.launcher = launcher;
	}

	/**
	 * A launcher as the system starts it, with the given launch intent (or the plain one), its
	 * game built and the activity started (so its fragments, like the policy popup, show).
	 */
	public static AndroidGame launch(Intent intent) {
		return launch(intent, game -> {
		});
	}

	/** The same, with a change to the game before it is created. */
	public static AndroidGame launch(Intent intent, Consumer<MyGdxGame> prepare) {
		return launch(intent, prepare, newPrefsDir());
	}

	/** The same, keeping the game's own data (libGDX preferences) in the given folder. */
	public static AndroidGame launch(Intent intent, Consumer<MyGdxGame> prepare, File prefsDir) {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class, intent);
		MyGdxGame game = controller.get().createGame();
		prepare.accept(game);
		controller.start();
		return new AndroidGame(controller.get(), game, prefsDir);
	}

	/** A launcher activity as the system makes it, attached, not created. */
	public static AndroidLauncher launcher(Intent intent) {
		return Robolectric.buildActivity(AndroidLauncher.class, intent).get();
	}

	/** The policy popup of a first start, once it shows. */
	public AlertDialog policyDialog() {
		waitUntil("policy popup", 30, () -> {
			DialogFragment popup = (DialogFragment) launcher.getFragmentManager().findFragmentByTag("acceptPopup");
			return popup != null && popup.getDialog() != null && popup.getDialog().isShowing();
		});
		return (AlertDialog) ((DialogFragment) launcher.getFragmentManager().findFragmentByTag("acceptPopup")).getDialog();
	}

	/** Accepts the policy of a first start and waits for the main menu. */
	public StartMenuScene acceptPolicy() {
		policyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return waitForScene(StartMenuScene.class);
	}

	/** From the menu: vs Android, then Advanced; the page turns to the ship placement. */
	public void vsAndroidAdvanced() {
		tap(game.getResources().vs_android_plate[0], 300, 337);
		waitForScene(ModeScene.class);
		tap(game.getResources().vs_android_plate[0], 291, 240);
		waitForScene(Arrangement_of_ships_Scene.class);
	}

	/** A tap on the middle of a region placed at x, y. */
	public void tap(TextureAtlas.AtlasRegion region, float x, float y) {
		tap(x + region.originalWidth / 2f, y + region.originalHeight / 2f);
	}

	/** Runs what the main looper and then the render thread have queued. */
	public void settle() {
		idle();
		run(() -> {
		});
	}

	@Override
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		super.idle();
	}
}
