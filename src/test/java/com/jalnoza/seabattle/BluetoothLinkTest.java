/*
 * Each test first calls start, which swaps Gdx.app for a proxy, builds a fresh activity, sets the
 * shadow adapter and links game, manager, resolver and listener to one another. Listener events
 * and toasts land in heard as short strings, and waitFor runs frames until the expected one shows
 * up. joinHost plays discovery through system broadcasts and connects to the found device, whose
 * socket streams then act for the host phone. The static MultiplayerData.M_INDEX and Data.MODE are
 * set by the tests themselves.
 */
package com.jalnoza.seabattle;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.jalnoza.pl_bluetooth.PluginBluetooth;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.managers.BluetoothManager;
import com.jalnoza.seabattle.resolvers.AdsResolver;
import com.jalnoza.seabattle.resolvers.BillingResolverSt;
import com.jalnoza.seabattle.resolvers.FirebaseResolverSt;
import com.jalnoza.seabattle.resolvers.GameServicesResolverSt;
import com.jalnoza.seabattle.resolvers.PlatformResolver;
import com.jalnoza.seabattle.tools.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.jalnoza.seabattle.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android Bluetooth link as the game joins it: BluetoothManager over the root BluetoothResolver
 * and PluginBluetooth on an activity. Robolectric's adapter is this phone; the other phone is the
 * shadows' socket streams. libGDX does not run: its render thread is played by frame(), which runs
 * what was posted with Gdx.app.postRunnable and then MyGdxGame's runPostDelay queue.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {

	/**
	 * start grants all four when permitted is true; otherwise the plugin must ask, and the tests
	 * answer its request under code 1001 themselves.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
			Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION};

	/**
	 * Filled through the proxy, possibly from the connection threads, and emptied by frame, so
	 * both sides take its lock.
	 */
	private final List<Runnable> posted = new ArrayList<>();
	/** What reached the game: the listener's events (as the scenes get them) and the toasts. */
	private final List<String> heard = new ArrayList<>();
	private Activity activity;
	private BluetoothAdapter adapter;
	private BluetoothResolver resolver;
	private MyGdxGame game;

	/** The game on this phone, built as MyGdxGame.create() joins the Bluetooth parts. */
	private BluetoothManager start(boolean permitted, boolean on) {
		// Only postRunnable is recorded; every other Application call does nothing and returns
		// null.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class}, (p, m, a) -> {
			if (m.getName().equals("postRunnable"))
				synchronized (posted) {
					posted.add((Runnable) a[0]);
				}
			return null;
		});
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		if (permitted)
			shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
		// Null once a test has called setIsBluetoothSupported(false), hence the guard.
		adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			shadowOf(adapter).setEnabled(on);
			// With Bluetooth on this phone is also discoverable; off, the scan mode is none, and
			// initConnectionServiceSimple then asks to be seen first.
			shadowOf(adapter).setScanMode(on ? BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE : BluetoothAdapter.SCAN_MODE_NONE);
		}
		// M_INDEX is static and holds this phone's role once linked (1 after joining, 0 as host),
		// so -1 clears what a previous test left.
		MultiplayerData.M_INDEX = -1;
		resolver = new BluetoothResolver(activity);
		// Toasts are recorded with a "toast " prefix, so the lost-link test can find
		// Language.BLUETOOTH_CONNECTION_LOST among the events.
		game = new MyGdxGame(new PlatformResolver() {
			@Override
			public void showToast(String text) {
				heard.add("toast " + text);
			}
		}, new AdsResolver(), new BillingResolverSt(), resolver, new GameServicesResolverSt(), new FirebaseResolverSt());
		game.mBluetoothManager = new BluetoothManager(game);
		game.mBluetoothManager.setBluetoothResolver(resolver);
		resolver.setBluetoothManager(game.mBluetoothManager);
		// Each event becomes one string such as "variant 1" or "message 0 3 4", which waitFor and
		// the assertions match exactly.
		game.mBluetoothManager.setBluetoothListener(new IBluetoothEvent() {
			public void connectionServiceStarted() { heard.add("service started"); }
			public void permissionGranted(boolean granted) { heard.add("permission " + granted); }
			public void discoverable(boolean on) { heard.add("discoverable " + on); }
			public void enabled() { heard.add("enabled"); }
			public void locationEnabled() { heard.add("location enabled"); }
			public void foundDevice(String name) { heard.add("found " + name); }
			public void discoveryFinished() { heard.add("discovery finished"); }
			public void connect(int index) { heard.add("connect " + index); }
			public void variant(int variant) { heard.add("variant " + variant); }
			public void readMessage(String message) { heard.add("message " + message); }
			public void connectionFailed() { heard.add("connection failed"); }
			public void connectionLost() { heard.add("connection lost"); }
		});
		return game.mBluetoothManager;
	}

	/** One frame of the render thread after the given seconds. */
	private void frame(float delta) throws Exception {
		// The main looper is idled first, so broadcasts and activity results queued on it run and
		// what they post is drained in this same frame.
		shadowOf(Looper.getMainLooper()).idle();
		List<Runnable> runnables;
		synchronized (posted) {
			// Copied and cleared under the lock, then run without it: a runnable that posts
			// another leaves it for the next frame.
			runnables = new ArrayList<>(posted);
			posted.clear();
		}
		for (Runnable r : runnables)
			r.run();
		// runDelayedTasks is private, so it is reached by reflection; delta is the time it is told
		// has passed, so frame(1.5f) and then frame(0.5f) make two seconds in all.
		Method delayed = MyGdxGame.class.getDeclaredMethod("runDelayedTasks", float.class);
		delayed.setAccessible(true);
		delayed.invoke(game, delta);
	}

	private void waitFor(String event) throws Exception {
		// At most 500 frames with 10 ms sleeps, about five seconds; these frames pass delta 0, so
		// waiting adds no time to the delayed queue.
		for (int i = 0; i < 500 && !heard.contains(event); i++) {
			frame(0);
			Thread.sleep(10);
		}
		assertTrue("waited for " + event + "; heard " + heard, heard.contains(event));
	}

	private void broadcast(String action, BluetoothDevice device) {
		activity.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
	}

	private Object service() {
		return field(field(resolver, "mPluginBluetooth"), "connectionService");
	}

	private static String read(InputStream in) throws Exception {
		// Reads only the bytes already waiting, so it does not block; callers make sure the game
		// has written first.
		byte[] buf = new byte[in.available()];
		return new String(buf, 0, in.read(buf, 0, buf.length));
	}

	/** Menu's Bluetooth button, then Join game: the host phone is found and tapped. */
	private BluetoothSocket joinHost(BluetoothManager manager, boolean bluetoothOffBeforeTheTap) throws Exception {
		assertTrue(manager.supportBluetooth());
		// The service starts first, then discovery is played by hand in the order the system
		// reports it: started, found, finished.
		manager.initConnectionServiceSimple();
		waitFor("service started");
		manager.discoverDevices();
		BluetoothDevice host = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(host).setName("Host phone");
		broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED, null);
		broadcast(BluetoothDevice.ACTION_FOUND, host);
		adapter.cancelDiscovery();
		broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
		waitFor("discovery finished");
		assertTrue(heard.contains("found Host phone"));
		if (bluetoothOffBeforeTheTap)
			shadowOf(adapter).setEnabled(false);
		// Index 0 picks the host, the only device found.
		manager.connectDevice(0);
		if (bluetoothOffBeforeTheTap)
			return null;
		// The link is up when M_INDEX turns 1, this phone's role as the joiner.
		for (int i = 0; i < 500 && MultiplayerData.M_INDEX != 1; i++) {
			frame(0);
			Thread.sleep(10);
		}
		assertEquals(1, MultiplayerData.M_INDEX);
		return (BluetoothSocket) field(field(service(), "mConnectedThread"), "mmSocket");
	}

	@Test
	public void theJoinerGetsTheHostsVariantAndGameMessagesPassBothWaysAtTheManagersPace() throws Exception {
		BluetoothManager manager = start(true, true);
		BluetoothSocket socket = joinHost(manager, false);
		// Bytes written to the feeder reach the game as received data; the sink holds what the
		// game sends.
		OutputStream host = shadowOf(socket).getInputStreamFeeder();
		InputStream fromGame = shadowOf(socket).getOutputStreamSink();

		// The leading letter picks the kind: V carries the host's variant, G a game message whose
		// text reaches the listener without the G.
		host.write("V1".getBytes());
		waitFor("variant 1");
		host.write("G0 3 4".getBytes());
		waitFor("message 0 3 4");

		// The first message is written at once; the one right after it needs a second of delayed
		// time, so nothing is there after 0.5 s and it arrives at 1 s.
		manager.sendMessage("G2 3 4".getBytes());
		assertEquals("G2 3 4", read(fromGame));
		manager.sendMessage("G11000".getBytes());
		frame(0.5f);
		assertEquals(0, fromGame.available());
		frame(0.5f);
		assertEquals("G11000", read(fromGame));
	}

	@Test
	public void theHostSendsItsModeTwoSecondsAfterThePeerConnects() throws Exception {
		BluetoothManager manager = start(true, true);
		manager.initConnectionServiceSimple();
		waitFor("service started");
		// Data.MODE is static and is what the host sends as its variant, here V2.
		Data.MODE = 2;
		BluetoothServerSocket server = (BluetoothServerSocket) field(field(service(), "mAcceptThread"), "mmServerSocket");
		// deviceConnected plays the other phone connecting to the accept thread's server socket,
		// which makes this phone host, index 0.
		BluetoothSocket socket = shadowOf(server).deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:66"));
		waitFor("connect 0");
		assertEquals(0, MultiplayerData.M_INDEX);
		InputStream fromGame = shadowOf(socket).getOutputStreamSink();
		frame(1.5f);
		assertEquals(0, fromGame.available());
		frame(0.5f);
		assertEquals("V2", read(fromGame));
	}

	@Test
	public void withoutAnAdapterBluetoothIsNotSupported() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertFalse(start(true, true).supportBluetooth());
	}

	@Test
	public void bluetoothOffAsksToBeSeenAndStartsOnlyWhenTheUserAgrees() throws Exception {
		BluetoothManager manager = start(true, false);
		ShadowActivity shadowActivity = shadowOf(activity);
		manager.initConnectionServiceSimple();
		waitFor("permission true");
		// With Bluetooth off no service starts yet; the first step is the system's request to make
		// this phone discoverable.
		ShadowActivity.IntentForResult request = shadowActivity.getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.intent.getAction());
		// The test hands the result to the resolver itself; a cancel reports discoverable false
		// and still no service.
		resolver.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
		waitFor("discoverable false");
		assertFalse(heard.contains("service started"));

		// Asked again, the request carries code 503; the adapter is switched on and made
		// discoverable before the OK is delivered.
		manager.initConnectionServiceSimple();
		request = shadowActivity.getNextStartedActivityForResult();
		assertEquals(503, request.requestCode);
		// the system turns Bluetooth on and lets this phone be seen
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		resolver.onActivityResult(503, Activity.RESULT_OK, null);
		waitFor("service started");

		// Turning Bluetooth and location on (502, 507) is reported the same way
		shadowOf(adapter).setEnabled(false);
		resolver.enableBluetooth();
		assertEquals(502, shadowActivity.getNextStartedActivityForResult().requestCode);
		resolver.onActivityResult(502, Activity.RESULT_OK, null);
		waitFor("enabled");
		// GPS off makes enableLocation open the location settings, whose result comes back under
		// 507.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		resolver.enableLocation();
		request = shadowActivity.getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
		resolver.onActivityResult(507, Activity.RESULT_OK, null);
		waitFor("location enabled");
	}

	@Test
	public void refusedPermissionsStartNoService() throws Exception {
		BluetoothManager manager = start(false, true);
		manager.initConnectionServiceSimple();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1001, request.requestCode);
		int g = PackageManager.PERMISSION_GRANTED;
		// One denial among four answers is enough for the refusal, reported as permission false,
		// and one more frame lets anything still posted run first.
		resolver.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{g, g, g, PackageManager.PERMISSION_DENIED});
		waitFor("permission false");
		frame(0);
		assertFalse(heard.contains("service started"));
	}

	@Test
	public void aGrantedLocationRequestIsReportedGranted() throws Exception {
		start(false, true);
		PluginBluetooth plugin = (PluginBluetooth) field(resolver, "mPluginBluetooth");
		// Called directly, outside any service start; a single granted answer is reported as
		// granted.
		plugin.checkBTPermissions1();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		resolver.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		waitFor("permission true");
	}

	@Test
	public void aDeviceThatCannotBeReachedFailsTheConnection() throws Exception {
		// Bluetooth goes off after discovery but before the tap, so the connect cannot reach the
		// host.
		joinHost(start(true, true), true);
		waitFor("connection failed");
	}

	@Test
	public void aPeerThatLeavesSaysFiveAndTheLinkIsLostWithAToast() throws Exception {
		BluetoothSocket socket = joinHost(start(true, true), false);
		OutputStream host = shadowOf(socket).getInputStreamFeeder();
		// The host phone writes G5 from a thread of its own, joined before waiting; the game
		// reports message 5, then the lost link with its toast.
		Thread hostPhone = new Thread(() -> {
			try {
				host.write("G5".getBytes());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		hostPhone.start();
		hostPhone.join();
		waitFor("message 5");
		waitFor("connection lost");
		assertTrue(heard.contains("toast " + Language.BLUETOOTH_CONNECTION_LOST));
	}
}
