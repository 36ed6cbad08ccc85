package com.jalnoza.seabattle;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.desktop.DesktopLauncher;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.WinnerScene;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Runs a game through the desktop start in a window on its own thread (the tests run under
 * xvfb-run) and lets a test act on the render thread: taps and keys in the 1024x600 layout, and
 * waits for scenes. Preferences go to a fresh folder, unless one is given.
 */
public class GameDriver {

	public final MyGdxGame game;
	public final File prefsDir;
	private final Thread thread;
	private final AtomicReference<Throwable> failure = new AtomicReference<>();

	public GameDriver(MyGdxGame game, File prefsDir) {
		this.game = game;
		this.prefsDir = prefsDir;
		Lwjgl3ApplicationConfiguration config = DesktopLauncher.createConfiguration();
		config.setPreferencesConfig(prefsDir.getAbsolutePath(), Files.FileType.Absolute);
		thread = new Thread(() -> {
			try {
				GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
				DesktopLauncher.start(game, config);
			} catch (Throwable t) {
				failure.set(t);
			}
		}, "game");
		thread.start();
	}

	public static GameDriver start() {
		return start(newPrefsDir());
	}

	public static GameDriver start(File prefsDir) {
		return new GameDriver(DesktopLauncher.createGame(), prefsDir);
	}

	public static File newPrefsDir() {
		try {
			return java.nio.file.Files.createTempDirectory("prefs").toFile();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the call on the render thread and returns its result. */
	public <T> T call(Callable<T> callable) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		waitUntilStarted();
		Gdx.app.postRunnable(() -> {
			try {
				result.set(callable.call());
			} catch (Throwable t) {
				error.set(t);
			}
			done.countDown();
		});
		try {
			while (!done.await(100, TimeUnit.MILLISECONDS))
				checkAlive();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (error.get() != null)
			throw new AssertionError(error.get());
		return result.get();
	}

	public void run(Runnable runnable) {
		call(() -> {
			runnable.run();
			return null;
		});
	}

	/** Polls the condition on the render thread until it holds. */
	public void waitUntil(String what, float seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + "; scene: " + call(() -> scene().getClass().getSimpleName()));
			idle();
		}
	}

	/** Between two polls of waitUntil. */
	protected void idle() {
		sleep(50);
	}

	/** Waits until the scene is current and the page turn into it has ended. */
	@SuppressWarnings("unchecked")
	public <T extends Scene> T waitForScene(Class<T> sceneClass) {
		waitUntil(sceneClass.getSimpleName(), 30, () -> sceneClass.isInstance(scene())
				&& (game.getLeaf() == null || !(Boolean) field(game.getLeaf(), "drawLeaf")));
		return (T) call(this::scene);
	}

	public Scene scene() {
		return (Scene) field(game, "scene");
	}

	/** A tap at a point of the 1024x600 layout, through the window's own mouse callbacks. */
	public void tap(float x, float y) {
		run(() -> {
			cursor(x, y);
			button(GLFW.GLFW_PRESS);
		});
		run(() -> button(GLFW.GLFW_RELEASE));
		run(() -> { }); // lets the frame that handles the release finish
	}

	/** Presses at one point, moves in steps to another and releases there. */
	public void drag(float x1, float y1, float x2, float y2) {
		run(() -> {
			cursor(x1, y1);
			button(GLFW.GLFW_PRESS);
		});
		for (int i = 1; i <= 10; i++) {
			float t = i / 10f;
			run(() -> cursor(x1 + (x2 - x1) * t, y1 + (y2 - y1) * t));
		}
		run(() -> button(GLFW.GLFW_RELEASE));
		run(() -> { });
	}

	/** A key press and release, as GLFW reports it (Escape is the Back key on desktop). */
	public void key(int glfwKey) {
		run(() -> keyCallback().invoke(window(), glfwKey, 0, GLFW.GLFW_PRESS, 0));
		run(() -> keyCallback().invoke(window(), glfwKey, 0, GLFW.GLFW_RELEASE, 0));
		run(() -> { });
	}

	private void cursor(float x, float y) {
		double sx = MyGdxGame.svX + x * MyGdxGame.svW / 1024;
		double sy = MyGdxGame.svY + (600 - y) * MyGdxGame.svH / 600;
		((GLFWCursorPosCallback) field(Gdx.input, "cursorPosCallback")).invoke(window(), sx, sy);
	}

	private void button(int action) {
		((GLFWMouseButtonCallback) field(Gdx.input, "mouseButtonCallback")).invoke(window(), GLFW.GLFW_MOUSE_BUTTON_LEFT, action, 0);
	}

	private GLFWKeyCallback keyCallback() {
		return (GLFWKeyCallback) field(Gdx.input, "keyCallback");
	}

	private static long window() {
		return ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
	}

	/**
	 * From the main menu: vs Android, Classic, Auto placement, Next, then a shot at each cell of the
	 * computer's ships (every hit keeps the turn, so the computer never answers); returns the
	 * WinnerScene.
	 */
	@SuppressWarnings("unchecked")
	public WinnerScene winClassicBattle() {
		TextureAtlas.AtlasRegion plate = game.getResources().vs_android_plate[0];
		tap(300 + plate.originalWidth / 2f, 337 + plate.originalHeight / 2f);
		waitForScene(ModeScene.class);
		// Classic is the plate under Advanced (240)
		tap(291 + plate.originalWidth / 2f, 240 - 10 - plate.originalHeight / 2f);
		waitForScene(Arrangement_of_ships_Scene.class);
		TextureAtlas.AtlasRegion small = game.getResources().small_button_plate1[0];
		tap(582 + small.getRegionWidth() / 2f, 22 + small.getRegionHeight() / 2f); // Auto
		tap(804 + small.getRegionWidth() / 2f, 22 + small.getRegionHeight() / 2f); // Next
		GameScene battle = waitForScene(GameScene.class);
		List<float[]> cells = new ArrayList<>();
		for (Rectangle ship : (ArrayList<Rectangle>) field(battle, "shipList"))
			for (Rectangle cell : (ArrayList<Rectangle>) field(battle, "cells"))
				if (ship.contains(cell.x + 10, cell.y + 10))
					cells.add(new float[]{cell.x + 21, cell.y + 21});
		for (float[] cell : cells) {
			waitUntil("the player's turn", 10, () -> GameScene.nextShot && GameScene.bHit && (Boolean) field(battle, "i_shoot"));
			tap(cell[0], cell[1]);
		}
		return waitForScene(WinnerScene.class);
	}

	/** Waits for the game to end by itself. */
	public void waitForExit(float seconds) {
		try {
			thread.join((long) (seconds * 1000));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (thread.isAlive())
			throw new AssertionError("the game did not exit");
		if (failure.get() != null)
			throw new AssertionError(failure.get());
	}

	/** Ends the game. */
	public void stop() {
		if (thread.isAlive() && Gdx.app != null)
			Gdx.app.exit();
		waitForExit(20);
	}

	public static Object field(Object owner, String name) {
		try {
			return declared(owner, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets a field as field reads it (call it on the render thread for the game's state). */
	public static void set(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field declared(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(name);
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private void waitUntilStarted() {
		long end = System.currentTimeMillis() + 30000;
		while (Gdx.app == null || game.getResources() == null) {
			checkAlive();
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the game did not start");
			sleep(20);
		}
	}

	private void checkAlive() {
		if (failure.get() != null)
			throw new AssertionError(failure.get());
		if (!thread.isAlive())
			throw new AssertionError("the game has ended");
	}
}
