/*
 * Bridges the game's Bluetooth manager and the Android Bluetooth plugin. The constructor builds
 * the plugin with a callback object whose every method wraps its event in a Runnable and posts it
 * with Gdx.app.postRunnable. Through these callbacks, state changes, found devices, connection
 * events and received bytes reach the manager on the libGDX application thread. Most requests from
 * the game are direct calls on the plugin, and the queries return its answer at once on the
 * caller's thread. The manager starts as a BluetoothManagerSt and can be replaced with
 * setBluetoothManager.
 */
package com.jalnoza.seabattle;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.jalnoza.pl_bluetooth.IPluginCallbacks;
import com.jalnoza.pl_bluetooth.PluginBluetooth;
import com.jalnoza.seabattle.interfaces.IBluetoothManager;
import com.jalnoza.seabattle.interfaces.IBluetoothResolver;
import com.jalnoza.seabattle.resolvers.BluetoothManagerSt;

public class BluetoothResolver implements IBluetoothResolver {

    /**
     * Read by each runnable when it runs, not when it is posted, so swapping the manager also
     * redirects events already queued.
     */
    private IBluetoothManager pIBluetoothManager = new BluetoothManagerSt();

    private PluginBluetooth mPluginBluetooth;

    public BluetoothResolver(Activity activity) {
        mPluginBluetooth = new PluginBluetooth(activity, false, new IPluginCallbacks() {
            @Override
            public void discoverable(boolean discoverable) {
                // Copied into a final local so the anonymous Runnable can capture it; the
                // parameters declared final, as in foundDevice, serve the same purpose.
                final boolean finalDiscoverable = discoverable;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.discoverable(finalDiscoverable);
                    }
                });
            }

            @Override
            public void discoveryFinished() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.discoveryFinished();
                    }
                });
            }

            @Override
            public void discoveryStarted() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.discoveryStarted();
                    }
                });
            }

            @Override
            public void foundDevice(final String device) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.foundDevice(device);
                    }
                });
            }

            @Override
            public void message(final byte[] bytes, final int length) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.message(bytes, length);
                    }
                });
            }

            @Override
            public void permissionGranted(boolean granted) {
                final boolean finalGranted = granted;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.permissionGranted(finalGranted);
                    }
                });
            }

            @Override
            public void connectionServiceStarted() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.connectionServiceStarted();
                    }
                });
            }

            @Override
            public void connect(int deviceId) {
                // The primitive is copied into a final local so the runnable can capture it, as
                // above.
                final int finalDeviceId = deviceId;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.connect(finalDeviceId);
                    }
                });
            }

            @Override
            public void peerLeft() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.peerLeft();
                    }
                });
            }

            // Each connection-ending event keeps its own manager method; peerLeft,
            // connectionFailed and connectionLost are not merged here.
            @Override
            public void connectionFailed() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.connectionFailed();
                    }
                });
            }

            @Override
            public void connectionLost() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.connectionLost();
                    }
                });
            }

            @Override
            public void enabled() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.enabled();
                    }
                });
            }

            @Override
            public void disabled() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.disabled();
                    }
                });
            }

            @Override
            public void locationEnabled() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBluetoothManager.locationEnabled();
                    }
                });
            }
        });
    }

    /**
     * Replaces the receiver for later callbacks, including callbacks already posted but not yet
     * run.
     */
    @Override
    public void setBluetoothManager(IBluetoothManager pIBluetoothManager) {
        this.pIBluetoothManager = pIBluetoothManager;
    }

    /**
     * Only the plugin is shut down; the manager reference is kept.
     */
    @Override
    public void onDestroy() {
        mPluginBluetooth.onDestroy();
    }

    /**
     * Expects an Integer, an Integer and an Intent at positions 0, 1 and 2; a shorter array throws
     * ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
     */
    @Override
    public void onActivityResult(Object... params) {
        mPluginBluetooth.onActivityResult((Integer) params[0], (Integer) params[1], (Intent) params[2]);
    }

    /**
     * Passes the activity's permission result arrays to the plugin unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPluginBluetooth.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The queries from here on return the plugin's answer synchronously, unlike events, which
     * arrive later through the posted callbacks.
     */
    @Override
    public boolean supportBluetooth() {
        return mPluginBluetooth.supportBluetooth();
    }

    @Override
    public String getDeviceName() {
        return mPluginBluetooth.getDeviceName();
    }

    @Override
    public boolean isEnabledBluetooth() {
        return mPluginBluetooth.isEnabledBluetooth();
    }

    /**
     * Enable, disable and location requests return nothing here; this class reports any change
     * only through the enabled, disabled and locationEnabled callbacks.
     */
    @Override
    public void enableBluetooth() {
        mPluginBluetooth.enableBluetooth();
    }

    @Override
    public void disableBluetooth() {
        mPluginBluetooth.disableBluetooth();
    }

    @Override
    public void enableDiscoverable() {
        mPluginBluetooth.enableDiscoverable();
    }

    @Override
    public boolean isDiscoverable() {
        return mPluginBluetooth.isDiscoverable();
    }

    @Override
    public boolean isEnabledLocation() {
        return mPluginBluetooth.isEnabledLocation();
    }

    @Override
    public void enableLocation() {
        mPluginBluetooth.enableLocation();
    }

    /**
     * getPairedDevices and discoverDevices have no return value; within this class, foundDevice is
     * the only route for device data back to the manager.
     */
    @Override
    public void getPairedDevices() {
        mPluginBluetooth.getPairedDevices();
    }

    @Override
    public void discoverDevices() {
        mPluginBluetooth.discoverDevices();
    }

    @Override
    public void checkBTPermissions() {
        mPluginBluetooth.checkBTPermissions();
    }

    @Override
    public void pairDevice(int deviceId) {
        mPluginBluetooth.pairDevice(deviceId);
    }

    @Override
    public void initClient(String bluetoothAddress) {

    }

    @Override
    public void initServer(String name) {

    }

    /**
     * The connection-service calls go straight to the plugin and keep no state here, so their
     * order is whatever the plugin requires.
     */
    @Override
    public void startConnectionService() {
        mPluginBluetooth.startConnectionService();
    }

    @Override
    public void stopConnectionService() {
        mPluginBluetooth.stopConnectionService();
    }

    @Override
    public void initConnectionServiceSimple() {
        mPluginBluetooth.initConnectionServiceSimple();
    }

    /**
     * Takes the same int id form as pairDevice.
     */
    @Override
    public void connectDevice(int deviceId) {
        mPluginBluetooth.connectDevice(deviceId);
    }

    /**
     * The array goes to the plugin as is; incoming data comes back separately through the message
     * callback.
     */
    @Override
    public void sendMessage(byte[] out) {
        mPluginBluetooth.sendMessage(out);
    }


}
