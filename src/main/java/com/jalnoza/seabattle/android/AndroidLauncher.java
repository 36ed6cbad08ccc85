package com.jalnoza.seabattle.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jalnoza.seabattle.BillingResolverV4;
import com.jalnoza.seabattle.BluetoothResolver;
import com.jalnoza.seabattle.FirebaseResolver;
import com.jalnoza.seabattle.GameServicesResolver;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.PlatformResolver;
import com.jalnoza.seabattle.interfaces.IAdsResolver;
import com.jalnoza.seabattle.interfaces.IBillingResolver;
import com.jalnoza.seabattle.interfaces.IBluetoothResolver;
import com.jalnoza.seabattle.interfaces.IFirebaseResolver;
import com.jalnoza.seabattle.interfaces.IGameServicesResolver;
import com.jalnoza.seabattle.resolvers.AdsResolver;

/**
 * Android start: the game in a RelativeLayout (ads add their views to it) with the Android
 * resolvers; the activity's lifecycle and results are forwarded to them.
 */
public class AndroidLauncher extends AndroidApplication {

	private RelativeLayout layout;
	private PlatformResolver platformResolver;
	private IAdsResolver adsResolver;
	private IBillingResolver billingResolver;
	private IBluetoothResolver bluetoothResolver;
	private IGameServicesResolver gameServicesResolver;
	private IFirebaseResolver firebaseResolver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyGdxGame game = createGame();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		layout.addView(initializeForView(game, config));
		setContentView(layout);
	}

	/** The layout, the resolvers and the game they are handed to (on the UI thread). */
	public MyGdxGame createGame() {
		layout = new RelativeLayout(this);
		platformResolver = new PlatformResolver(this);
		adsResolver = new AdsResolver();
		billingResolver = new BillingResolverV4(this);
		bluetoothResolver = new BluetoothResolver(this);
		gameServicesResolver = new GameServicesResolver(this, layout);
		firebaseResolver = new FirebaseResolver(this);
		return new MyGdxGame(platformResolver, adsResolver, billingResolver, bluetoothResolver,
				gameServicesResolver, firebaseResolver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		adsResolver.onStart();
		gameServicesResolver.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adsResolver.onResume();
		billingResolver.onResume();
		gameServicesResolver.onResume();
	}

	@Override
	protected void onPause() {
		adsResolver.onPause();
		gameServicesResolver.onPause();
		platformResolver.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		adsResolver.onStop();
		gameServicesResolver.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		adsResolver.onDestroy();
		billingResolver.onDestroy();
		bluetoothResolver.onDestroy();
		gameServicesResolver.onDestroy();
		platformResolver.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		platformResolver.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		bluetoothResolver.onActivityResult(requestCode, resultCode, data);
		gameServicesResolver.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		bluetoothResolver.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
