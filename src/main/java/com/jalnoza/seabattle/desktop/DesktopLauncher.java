package com.jalnoza.seabattle.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.managers.ScreenManager;
import com.jalnoza.seabattle.resolvers.AdsResolver;
import com.jalnoza.seabattle.resolvers.AppWarpResolver;
import com.jalnoza.seabattle.resolvers.BillingResolverSt;
import com.jalnoza.seabattle.resolvers.BluetoothResolverSt;
import com.jalnoza.seabattle.resolvers.FirebaseResolverSt;
import com.jalnoza.seabattle.resolvers.GameServicesResolverSt;
import com.jalnoza.seabattle.resolvers.PlatformResolver;
import org.lwjgl.glfw.GLFW;

/**
 * Desktop start: the game in a 1024x600 window with the desktop resolvers. Run it with the assets
 * folder as the working directory. Escape acts as the phone's Back key.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		start(createGame(), createConfiguration());
	}

	public static MyGdxGame createGame() {
		MyGdxGame game = new MyGdxGame(new PlatformResolver(), new AdsResolver(), new BillingResolverSt(),
				new BluetoothResolverSt(), new GameServicesResolverSt(), new FirebaseResolverSt());
		// Online through the room server stand-in; it has no accounts, so the keys are not checked.
		game.onlineMultiplayerResolver = new AppWarpResolver("APPWARP_KEY", "APPWARP_SECRET", game);
		return game;
	}

	public static Lwjgl3ApplicationConfiguration createConfiguration() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("seabattle");
		config.setWindowedMode(ScreenManager.WIN_WIDTH_CONST, ScreenManager.WIN_HEIGHT_CONST);
		config.setForegroundFPS(60);
		return config;
	}

	/** Runs the game until it exits. */
	public static void start(MyGdxGame game, Lwjgl3ApplicationConfiguration config) {
		new Lwjgl3Application(game, config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public int getGdxKeyCode(int lwjglKeyCode) {
						return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
					}
				};
			}
		};
	}
}
