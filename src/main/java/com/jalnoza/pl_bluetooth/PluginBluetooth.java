/*
 * Wraps the default Bluetooth adapter for a host activity and reports every outcome through the
 * IPluginCallbacks object given to the constructor. Enable, discoverable, location and permission
 * requests finish only when the host forwards onActivityResult and onRequestPermissionsResult
 * here. Short-lived listener fields chain these asynchronous steps: a listener is set before an
 * action starts, fired from a result or broadcast handler, and clears itself, which lets
 * initConnectionServiceSimple run permissions, discoverability and then the connection service in
 * order. Discovery fills discoveredDevices from found and bonded devices, and connectDevice,
 * pairDevice and fetchUuids address that list by index. onDestroy unregisters all five broadcast
 * receivers and stops the connection service.
 */
package com.jalnoza.pl_bluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PluginBluetooth {
    /**
     * onActivityResult switches on these codes to tell the enable, discoverable and location
     * results apart, so they must differ from any other request code the host activity forwards.
     */
    private static final int REQUEST_DISCOVERABLE = 503;
    private static final int REQUEST_ENABLE_BT = 502;
    public static final int REQUEST_GPS = 507;
    /**
     * This is the only permission request code the class uses, and onRequestPermissionsResult
     * ignores results under any other code.
     */
    private static final int REQUEST_PERMISSION_BLUETOOTH = 1001;

    private Activity mActivity;
    private IPluginCallbacks pIPlugin;
    private Utils utils;
    /**
     * Holds null on hardware without Bluetooth. Most methods dereference it with no null check, so
     * supportBluetooth must return true before they are called.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Holds a one-shot continuation that onActivityResult runs when the discoverable dialog
     * returns. Each listener assigned here sets the field back to null itself.
     */
    private IDiscoverableListener discoverableListener;
    /**
     * Set by createPermissionsListener. It is notified after pIPlugin, both from
     * checkBTPermissions when nothing is missing and from onRequestPermissionsResult after a
     * prompt.
     */
    private IPermissionsListener permissionsListener;
    /**
     * Holds a continuation run at ACTION_DISCOVERY_FINISHED after a cancelDiscovery. While it is
     * set, the finished handler skips the bonded-device pass.
     */
    private IDiscoveryListener discoveryListener;
    /**
     * Keeps devices in the order foundDevice was sent to pIPlugin, so position i matches the
     * (i+1)th callback since the last startDiscovery, which clears it.
     */
    private ArrayList<BluetoothDevice> discoveredDevices;
    /**
     * Holds null until startConnectionService and again after stopConnectionService. connectDevice
     * and sendMessage do nothing while it is null.
     */
    private BluetoothConnectionService connectionService;

    /**
     * Receives the scan mode read after the discoverable dialog closes, not the dialog's result
     * code.
     */
    public interface IDiscoverableListener {
        void discoverable(boolean isDiscoverable);
    }

    /**
     * Receives true only when the permissions checked by the matching branch of
     * onRequestPermissionsResult or checkBTPermissions were granted.
     */
    public interface IPermissionsListener {
        void permissionGranted(boolean isGranted);
    }

    /**
     * Signals that discovery ended, so an action queued behind cancelDiscovery can run.
     */
    public interface IDiscoveryListener {
        void discoveryFinished();
    }

    /**
     * getDefaultAdapter returns null when the device has no Bluetooth. That null is stored as is,
     * and the check is left to supportBluetooth.
     */
    public PluginBluetooth(Activity activity, boolean isPrintLog, IPluginCallbacks pIPluginCallbacks) {
        pIPlugin = pIPluginCallbacks;
        mActivity = activity;
        utils = new Utils(activity, isPrintLog);

        discoveredDevices = new ArrayList<>();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean supportBluetooth() {
        utils.printLog("***supportBluetooth: " + (bluetoothAdapter != null));
        return bluetoothAdapter != null;
    }

    public String getDeviceName() {
        utils.printLog("***getDeviceName");
        return bluetoothAdapter.getName();
    }

    /**
     * The host activity must forward its results here. Request codes other than the three handled
     * below fall through untouched, so forwarding every result is harmless.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only RESULT_OK produces a callback. A refusal is logged, and pIPlugin hears nothing.
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    utils.printLog("+++Bluetooth is now enabled");
                    pIPlugin.enabled();
                } else {
                    utils.printLog("ERROR!!! User did not enable Bluetooth or an error occurred");
                }
                break;
            // The result code is ignored and the current scan mode decides. A device that was
            // already discoverable therefore reports true even if the user dismissed the dialog,
            // and pIPlugin is told before any waiting discoverableListener runs.
            case REQUEST_DISCOVERABLE:
                utils.printLog("REQUEST_DISCOVERABLE: " + 1);
                pIPlugin.discoverable(isDiscoverable());
                if (discoverableListener != null) {
                    discoverableListener.discoverable(isDiscoverable());
                }
                break;
            // As with enabling, only success is forwarded, and a cancelled location request sends
            // no callback.
            case REQUEST_GPS:
                utils.printLog("REQUEST_GPS");
                if (resultCode == Activity.RESULT_OK) {
                    utils.printLog("*****Location Enabled");
                    pIPlugin.locationEnabled();
                }
                break;
        }
    }

    /**
     * The host must forward permission results here. pIPlugin always hears the outcome first, then
     * permissionsListener if one is waiting, and that listener may clear or replace itself while
     * running.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_BLUETOOTH:
                utils.printLog("***REQUEST_PERMISSION_BLUETOOTH");
                // On S and later, checkBTPermissions requests all four of requiredPermissions even
                // when only some are missing, so a completed prompt returns four results and takes
                // this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && grantResults.length > 3) {
                    // The indices follow the order of requiredPermissions in checkBTPermissions: 0
                    // is BLUETOOTH_CONNECT and 3 is ACCESS_FINE_LOCATION. Only those two decide
                    // the result, while SCAN and ADVERTISE at 1 and 2 are not checked.
                    if (grantResults.length > 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                        // For example, results of granted, denied, denied, granted still reach
                        // this branch and report true.
                        utils.printLog("+++Permission granted: " + permissions[0]);
                        utils.printLog("+++Permission granted: " + permissions[3]);
                        pIPlugin.permissionGranted(true);
                        if (permissionsListener != null) {
                            permissionsListener.permissionGranted(true);
                        }
                    } else {
                        utils.printLog("---Permission not granted.");
                        pIPlugin.permissionGranted(false);
                        if (permissionsListener != null) {
                            permissionsListener.permissionGranted(false);
                        }
                    }
                } else {
                    // Below S, and for a location request on S or later, index 0 is the whole
                    // answer. An empty array from a cancelled request counts as a denial.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        utils.printLog("+++Permission granted: " + permissions[0]);
                        pIPlugin.permissionGranted(true);
                        if (permissionsListener != null) {
                            permissionsListener.permissionGranted(true);
                        }
                    } else {
                        utils.printLog("---Permission not granted.");
                        pIPlugin.permissionGranted(false);
                        if (permissionsListener != null) {
                            permissionsListener.permissionGranted(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receivers are registered only when the method that needs them runs. Unregistering one that
     * was never registered throws IllegalArgumentException, and catching each call separately lets
     * the remaining receivers and the service still be released.
     */
    public void onDestroy() {
        utils.printLog("***onDestroy");

        try {
            mActivity.unregisterReceiver(receiverStateChanged);
        } catch (IllegalArgumentException e) {
        }

        try {
            mActivity.unregisterReceiver(receiverScanModeChanged);
        } catch (IllegalArgumentException e) {
        }

        try {
            mActivity.unregisterReceiver(receiverDiscoverDevices);
        } catch (IllegalArgumentException e) {
        }

        try {
            mActivity.unregisterReceiver(receiverBondChanged);
        } catch (IllegalArgumentException e) {
        }

        try {
            mActivity.unregisterReceiver(receiverUUID);
        } catch (IllegalArgumentException e) {
        }

        // Stopping the service also cancels a running discovery, but only when a service existed.
        stopConnectionService();
    }

    /**
     * Stores a new BluetoothConnectionService in connectionService. connectDevice and sendMessage
     * always use whatever instance that field holds at call time.
     */
    public void startConnectionService() {
        utils.printLog("***startConnectionService");
        connectionService = new BluetoothConnectionService(mActivity, pIPlugin, utils);
    }

    /**
     * Does nothing when no service exists, and in that case it does not cancel discovery either.
     * Clearing the field turns later connectDevice and sendMessage calls into no-ops.
     */
    public void stopConnectionService() {
        utils.printLog("***stopConnectionService");
        if (connectionService != null) {
            connectionService.stop();
            connectionService = null;
            if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    /**
     * Builds the step that runs once permissions are known. On S and later a grant must also be
     * followed by discoverability before the service starts. Below S, initConnectionServiceSimple
     * has already secured discoverability, so a grant starts the service at once.
     */
    private void createPermissionsListener() {
        utils.printLog("***createPermissionsListener");
        permissionsListener = new IPermissionsListener() {
            @Override
            public void permissionGranted(boolean isGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!isGranted) {
                        // A denial ends the chain, and the listener removes itself so a later
                        // permission result restarts nothing.
                        permissionsListener = null;
                    } else if (isDiscoverable()) {
                        startConnectionService();
                        pIPlugin.connectionServiceStarted();
                        permissionsListener = null;
                    } else {
                        // In this nested continuation, permissionsListener stays set until
                        // discoverability succeeds. If the user declines, only
                        // discoverableListener is cleared, and no connectionServiceStarted
                        // callback follows.
                        discoverableListener = new IDiscoverableListener() {
                            @Override
                            public void discoverable(boolean isDiscoverable) {
                                if (isDiscoverable) {
                                    startConnectionService();
                                    pIPlugin.connectionServiceStarted();
                                    permissionsListener = null;
                                }
                                discoverableListener = null;
                            }
                        };
                        enableDiscoverable();
                    }
                } else {
                    if (isGranted) {
                        startConnectionService();
                        pIPlugin.connectionServiceStarted();
                    }
                    permissionsListener = null;
                }
            }
        };
    }

    /**
     * Starts the chain that ends in startConnectionService and pIPlugin.connectionServiceStarted.
     * From S, permissions come first and discoverability is asked for inside the permissions
     * listener. Below S, discoverability comes first and the permission check follows.
     */
    public void initConnectionServiceSimple() {
        utils.printLog("***initConnectionServiceSimple");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            createPermissionsListener();
            checkBTPermissions();
        } else if (isDiscoverable()) {
            createPermissionsListener();
            checkBTPermissions();
        } else {
            // Below S, when the device is not discoverable, the permission step runs only if the
            // scan mode read after the dialog is discoverable. Otherwise the chain stops after
            // pIPlugin.discoverable(false).
            discoverableListener = new IDiscoverableListener() {
                @Override
                public void discoverable(boolean isDiscoverable) {
                    if (isDiscoverable) {
                        createPermissionsListener();
                        checkBTPermissions();
                    }
                    discoverableListener = null;
                }
            };
            enableDiscoverable();
        }
    }

    /**
     * index is a position in discoveredDevices, as numbered by the foundDevice callbacks. With
     * three devices, index 3 fails the check against 2 and returns early. A negative index is not
     * handled here, so it must be zero or more.
     */
    public void connectDevice(int index) {
        utils.printLog("***connectDevice: " + index);
        if (index > discoveredDevices.size() - 1) {
            utils.printLog("***ERROR!!! size: " + discoveredDevices.size());
            return;
        }

        utils.printLog("selected device: " + discoveredDevices.get(index).getName() + " :: " + discoveredDevices.get(index).getAddress());
        utils.printLog("isDiscovering: " + bluetoothAdapter.isDiscovering());
        // While a scan runs, discovery is cancelled and the connect is deferred to the
        // ACTION_DISCOVERY_FINISHED broadcast through discoveryListener. That broadcast reaches
        // this class only through receiverDiscoverDevices, which startDiscovery registers.
        if (bluetoothAdapter.isDiscovering()) {
            discoveryListener = new IDiscoveryListener() {
                @Override
                public void discoveryFinished() {
                    // connectionService is read when discovery ends, not when connectDevice was
                    // called, so a service stopped in between means no connect happens.
                    if (connectionService != null) {
                        connectionService.connect(discoveredDevices.get(index));
                    }
                    discoveryListener = null;
                }
            };
            bluetoothAdapter.cancelDiscovery();
        } else {
            if (connectionService != null) {
                connectionService.connect(discoveredDevices.get(index));
            }
        }
    }

    /**
     * Empty arrays, and calls made before startConnectionService, are dropped without a callback.
     * out105 must not be null, because its length is read before any check.
     */
    public void sendMessage(byte[] out105) {
        utils.printLog("***sendMessage length: " + out105.length);
        if (connectionService != null && out105.length > 0) {
            connectionService.write(out105);
        }
    }

    public boolean isEnabledBluetooth() {
        utils.printLog("***isEnabledBluetooth: " + bluetoothAdapter.isEnabled());
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Enabling goes through the system dialog, and its answer returns via onActivityResult under
     * REQUEST_ENABLE_BT. The state receiver is registered whether or not Bluetooth was already on,
     * and it forwards only STATE_OFF.
     */
    public void enableBluetooth() {
        utils.printLog("***enableBluetooth");
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mActivity.startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
        }

        IntentFilter BTIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mActivity.registerReceiver(receiverStateChanged, BTIntent);
    }

    /**
     * Turns the adapter off without a dialog. The outcome reaches pIPlugin.disabled only through
     * receiverStateChanged, once the adapter broadcasts STATE_OFF.
     */
    public void disableBluetooth() {
        utils.printLog("***disableBluetooth");
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
        IntentFilter BTIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mActivity.registerReceiver(receiverStateChanged, BTIntent);
    }

    /**
     * Returns true only for SCAN_MODE_CONNECTABLE_DISCOVERABLE. Connectable-only and no scan mode
     * both give false.
     */
    public boolean isDiscoverable() {
        utils.printLog("***scanMode: " + bluetoothAdapter.getScanMode());
        return (bluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
    }

    /**
     * EXTRA_DISCOVERABLE_DURATION is given in seconds, so 600 asks for ten minutes. The answer
     * comes back in onActivityResult under REQUEST_DISCOVERABLE, and the scan-mode receiver
     * registered here only logs later changes.
     */
    public void enableDiscoverable() {
        utils.printLog("***enableDiscoverable");
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 600);
        mActivity.startActivityForResult(discoverableIntent, REQUEST_DISCOVERABLE);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        mActivity.registerReceiver(receiverScanModeChanged, intentFilter);
    }

    /**
     * To restart a running scan, it is cancelled now and started again from the
     * ACTION_DISCOVERY_FINISHED handler. The old run's finish broadcast is therefore handled
     * before the list is cleared, and because discoveryListener is set, no bonded devices are
     * appended to a list about to be emptied.
     */
    public void discoverDevices() {
        utils.printLog("***discoverDevices");
        if (bluetoothAdapter.isDiscovering()) {
            utils.printLog("---------cancelDiscovery");
            discoveryListener = new IDiscoveryListener() {
                @Override
                public void discoveryFinished() {
                    startDiscovery();
                    discoveryListener = null;
                }
            };
            bluetoothAdapter.cancelDiscovery();
        } else {
            startDiscovery();
        }
    }

    /**
     * Clearing first means indices from an earlier scan no longer apply. From here on, the
     * started, found and finished broadcasts drive the pIPlugin callbacks.
     */
    private void startDiscovery() {
        utils.printLog("----------startDiscovery");
        discoveredDevices.clear();
        utils.printLog("----------STATUS: " + bluetoothAdapter.startDiscovery());
        IntentFilter discoverDevicesIntent = new IntentFilter();
        discoverDevicesIntent.addAction(BluetoothDevice.ACTION_FOUND);
        discoverDevicesIntent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        discoverDevicesIntent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mActivity.registerReceiver(receiverDiscoverDevices, discoverDevicesIntent);
    }

    /**
     * Only logs the bonded devices. Nothing is returned or added to discoveredDevices, unlike the
     * bonded pass at the end of a discovery.
     */
    public void getPairedDevices() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        utils.printLog("***getPairedDevices: " + pairedDevices.size());
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                utils.printLog("+++device: " + device.getName() + " :: " + device.getAddress());
            }
        }
    }

    /**
     * Stops discovery before pairing and registers a receiver that only logs bond changes. index
     * is used with no range check, so it must be a valid position in discoveredDevices.
     */
    public void pairDevice(int index) {
        utils.printLog("***pairDevice: " + index);
        bluetoothAdapter.cancelDiscovery();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mActivity.registerReceiver(receiverBondChanged, filter);

        String deviceName = discoveredDevices.get(index).getName();
        utils.printLog("selected device: " + deviceName + " :: " + discoveredDevices.get(index).getAddress());
        // createBond exists from API 19, the first level above JELLY_BEAN_MR2. On older versions
        // no pairing is attempted, and no callback is sent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            utils.printLog("Trying to pair with " + deviceName);
            discoveredDevices.get(index).createBond();
        }
    }

    /**
     * Starts an SDP query for the device at index, which must be valid. The UUIDs arrive later as
     * ACTION_UUID and are only logged by receiverUUID.
     */
    public void fetchUuids(int index) {
        utils.printLog("***fetchUuids: " + index);

        BluetoothDevice bluetoothDevice = discoveredDevices.get(index);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            bluetoothDevice.fetchUuidsWithSdp();
        }

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_UUID);

        mActivity.registerReceiver(receiverUUID, filter);
    }

    //Broadcast Receiver that detects bond state changes (Pairing status changes)
    private final BroadcastReceiver receiverBondChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // The bond state is only logged here, and no callback reaches pIPlugin.
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //3 cases:
                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    utils.printLog("+++BroadcastReceiver: BOND_BONDED.");
                }
                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                    utils.printLog("BroadcastReceiver: BOND_BONDING.");
                }
                if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    utils.printLog("BroadcastReceiver: BOND_NONE.");
                }
            }
        }
    };

    //Broadcast Receiver that detects bluetooth state changes
    private final BroadcastReceiver receiverStateChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only STATE_OFF is forwarded. Nothing is sent on STATE_ON, because a successful
            // enable is reported from onActivityResult instead.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the fallback when the extra is missing, and it matches no case below.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        utils.printLog("onReceive: STATE OFF");
                        pIPlugin.disabled();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        utils.printLog("onReceive: STATE TURNING OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        utils.printLog("onReceive: STATE ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        utils.printLog("onReceive: STATE TURNING ON");
                        break;
                }
            }
        }
    };

    /**
     * Broadcast Receiver for changes made to bluetooth states such as:
     * 1) Discoverability mode on/off or expire.
     */
    private final BroadcastReceiver receiverScanModeChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The mode is only logged. Callers learn about discoverability from onActivityResult,
            // not from this receiver.
            if (action.equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
                final int mode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.ERROR);

                switch (mode) {
                    //Device is in Discoverable Mode
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                        utils.printLog("onReceive: Discoverability Enabled.");
                        break;
                    //Device not in discoverable mode
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                        utils.printLog("onReceive: Discoverability Disabled. Able to receive connections.");
                        break;
                    case BluetoothAdapter.SCAN_MODE_NONE:
                        utils.printLog("onReceive: Discoverability Disabled. Not able to receive connections.");
                        break;
                    case BluetoothAdapter.STATE_CONNECTING:
                        utils.printLog("onReceive: Connecting....");
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        utils.printLog("onReceive: Connected.");
                        break;
                }

            }
        }
    };

    /**
     * Broadcast Receiver that detects bluetooth devices discovered.
     * After calling startDiscovery() this code will be called once a Bluetooth device has been found.
     */
    private final BroadcastReceiver receiverDiscoverDevices = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            utils.printLog("onReceive action: " + action);

            // A device is kept only if it is not LE-only and is not already in the list. Dual-mode
            // devices pass, and below JELLY_BEAN_MR2 getType is not called, so the default
            // deviceType stands.
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String deviceName = device.getName();
                String deviceAddress = device.getAddress();
                int deviceType = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    deviceType = device.getType();
                }
                // contains uses BluetoothDevice equality, which compares addresses, so repeated
                // ACTION_FOUND broadcasts for one device add it once.
                if (deviceType != BluetoothDevice.DEVICE_TYPE_LE && !discoveredDevices.contains(device)) {
                    discoveredDevices.add(device);
                    utils.printLog("+++device: " + (discoveredDevices.size() - 1) + " :: " + deviceName + " :: " + deviceAddress + " :: " + deviceType);
                    // Callers get the name, or the address when the name is null. The third
                    // callback after startDiscovery refers to discoveredDevices index 2, the
                    // number connectDevice and pairDevice expect.
                    pIPlugin.foundDevice(deviceName != null ? "" + deviceName : deviceAddress);
                } else {
                    utils.printLog("---device: " + deviceName + " :: " + deviceAddress + " :: " + deviceType);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                utils.printLog("onReceive: ACTION_DISCOVERY_STARTED.");
                pIPlugin.discoveryStarted();
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                utils.printLog("onReceive: ACTION_DISCOVERY_FINISHED.");

                // Paired devices are added only when no follow-up action is waiting for the discovery end
                if (discoveryListener == null) {
                    // Bonded devices not seen in the scan are appended after the found ones, with
                    // the same filter and callback. For example, with two found devices and one
                    // new bonded device, the bonded one gets index 2.
                    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

                    utils.printLog("***getPairedDevices: " + pairedDevices.size());
                    if (pairedDevices.size() > 0) {
                        for (BluetoothDevice device : pairedDevices) {
                            String deviceName = device.getName();
                            String deviceAddress = device.getAddress();
                            int deviceType = 1;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                deviceType = device.getType();
                            }
                            if (deviceType != BluetoothDevice.DEVICE_TYPE_LE && !discoveredDevices.contains(device)) {
                                discoveredDevices.add(device);
                                utils.printLog("+++device: " + (discoveredDevices.size() - 1) + " :: " + deviceName + " :: " + deviceAddress + " :: " + deviceType);
                                pIPlugin.foundDevice(deviceName != null ? "" + deviceName : deviceAddress);
                            } else {
                                utils.printLog("---device: " + deviceName + " :: " + deviceAddress + " :: " + deviceType);
                            }
                        }
                    }
                }
                // pIPlugin hears that discovery finished before the listener runs, so a deferred
                // connect or restart begins after the caller has been told discovery ended.
                pIPlugin.discoveryFinished();

                if (discoveryListener != null) {
                    discoveryListener.discoveryFinished();
                }
            }
        }
    };

    //Broadcast Receiver that detects UUID
    private final BroadcastReceiver receiverUUID = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_UUID)) {
                utils.printLog("onReceive: ACTION_UUID");
                // The device and its UUIDs are only logged, and a null UUID array is logged rather
                // than treated as an error.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Parcelable[] uuidExtra = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
                utils.printLog("DeviceExtra address - " + device.getAddress());

                if (uuidExtra != null) {
                    for (int i = 0; i < uuidExtra.length; i++) {
                        utils.printLog("uuidExtra - " + uuidExtra[i]);
                    }
                } else {
                    utils.printLog("uuidExtra is still null");
                }
            }
        }
    };

    /**
     * Used by initConnectionServiceSimple. Each branch either opens a system prompt answered in
     * onRequestPermissionsResult, or at once reports true to pIPlugin and then
     * permissionsListener, so when nothing is missing a waiting listener runs before this method
     * returns.
     */
    public void checkBTPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] requiredPermissions = {
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            List<String> permissionsToRequest = new ArrayList<>();

            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    utils.printLog("Permission " + permission + " is not granted (Android >= 12).");
                    permissionsToRequest.add(permission);
                } else {
                    utils.printLog("Permission " + permission + " is already granted (Android >= 12).");
                }
            }

            // permissionsToRequest decides only whether to prompt. The prompt always asks for all
            // of requiredPermissions in their declared order, which keeps indices 0 and 3 fixed
            // for onRequestPermissionsResult.
            if (permissionsToRequest.size() != 0) {
                utils.printLog("Request permissions (Android >= 12).");
                ActivityCompat.requestPermissions(mActivity, requiredPermissions, REQUEST_PERMISSION_BLUETOOTH);
            } else {
                utils.printLog("Permissions already granted (Android >= 12).");
                pIPlugin.permissionGranted(true);
                if (permissionsListener != null) {
                    permissionsListener.permissionGranted(true);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                utils.printLog("Request permission.");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_BLUETOOTH);
            } else {
                utils.printLog("Permission already granted.");
                pIPlugin.permissionGranted(true);
                if (permissionsListener != null) {
                    permissionsListener.permissionGranted(true);
                }
            }
        } else {
            pIPlugin.permissionGranted(true);
            if (permissionsListener != null) {
                permissionsListener.permissionGranted(true);
            }
        }
    }

    /**
     * Asks for fine location from Q and coarse location from M, using the same request code. A
     * single permission is requested, so its result is judged by the index 0 branch of
     * onRequestPermissionsResult on every version.
     */
    public void checkBTPermissions1() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                utils.printLog("Request permission (Android >= 10).");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_BLUETOOTH);
            } else {
                utils.printLog("Permission already granted (Android >= 10).");
                pIPlugin.permissionGranted(true);
                if (permissionsListener != null) {
                    permissionsListener.permissionGranted(true);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                utils.printLog("Request permission.");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_BLUETOOTH);
            } else {
                utils.printLog("Permission already granted.");
                pIPlugin.permissionGranted(true);
                if (permissionsListener != null) {
                    permissionsListener.permissionGranted(true);
                }
            }
        } else {
            pIPlugin.permissionGranted(true);
            if (permissionsListener != null) {
                permissionsListener.permissionGranted(true);
            }
        }
    }

    /**
     * Runs on the UI thread. checkSelfPermission returns 0 for granted and a negative value for
     * denied, so the sum is 0 only when both are granted. With fine granted and coarse denied, 0 +
     * -1 = -1, which triggers the prompt. Below M it does nothing and sends no callback.
     */
    public void checkBTPermissions2() {
        utils.printLog("***checkBTPermissions");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int permissionCheck = mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    utils.printLog("0) permissionCheck: " + permissionCheck);
                    permissionCheck += mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    utils.printLog("1) permissionCheck: " + permissionCheck);
                    if (permissionCheck != 0) {
                        utils.printLog("Request permission.");
                        // Both permissions are requested, but onRequestPermissionsResult judges a
                        // two-result answer by index 0 alone, which is fine location.
                        mActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                REQUEST_PERMISSION_BLUETOOTH);
                    } else {
                        utils.printLog("Permission already granted.");
                        pIPlugin.permissionGranted(true);
                        if (permissionsListener != null) {
                            permissionsListener.permissionGranted(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * When the system asks for a rationale, only a toast appears, and no request or callback
     * follows. Below M nothing is sent at all.
     */
    public void checkBTPermissions3() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    utils.showToast("Permission must be granted to use the app.");
                } else {
                    utils.printLog("Request permission.");
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_BLUETOOTH);
                }
            } else {
                utils.printLog("Permission already granted.");
                pIPlugin.permissionGranted(true);
                if (permissionsListener != null) {
                    permissionsListener.permissionGranted(true);
                }
            }
        }
    }

    /**
     * Shows an explanation dialog first and requests coarse location only after Okay is pressed,
     * rechecking in case it was granted meanwhile. If the permission is already held, no dialog
     * appears and no callback is sent.
     */
    public void checkBTPermissions4() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mActivity.getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("Runtime Permissions up ahead");
                        builder.setMessage(Html.fromHtml("<p>To find nearby bluetooth devices please click \"Allow\" on the runtime permissions popup.</p>"
                                + "<p>For more info see <a href=\"http://developer.android.com/about/versions/marshmallow/android-6.0-changes.html#behavior-hardware-id\">here</a>.</p>"));
                        builder.setNeutralButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ContextCompat.checkSelfPermission(mActivity.getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_BLUETOOTH);
                                }
                            }
                        });
                        // The message view exists only after show, so it is looked up from the
                        // shown dialog. LinkMovementMethod lets the HTML anchor in the message
                        // respond to taps.
                        TextView alertTextView = (TextView) builder.show().findViewById(android.R.id.message);
                        alertTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });
            }
        }
    }

    /**
     * Only from Q is the GPS provider checked. Earlier versions return true without asking
     * LocationManager.
     */
    public boolean isEnabledLocation() {
        utils.printLog("***isEnabledLocation");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LocationManager service = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
            return service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return true;
        }
    }

    /**
     * Delegates to GpsUtils, and only a positive status reaches pIPlugin.locationEnabled. A
     * negative status is logged and dropped.
     */
    public void enableLocation() {
        utils.printLog("***enableLocation");
        new GpsUtils(mActivity).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                utils.printLog("+++++Location Enabled: " + isGPSEnable);
                if (isGPSEnable) {
                    pIPlugin.locationEnabled();
                }
            }
        });
    }

    /**
     * The dialog is built inside runOnUiThread, so this method may be called from any thread. Yes
     * opens the system location settings without reporting back, No only closes the dialog, and
     * setCancelable(false) stops a back press from dismissing it without a choice.
     */
    public void showAlertGPS() {
        utils.printLog("***showSettingsAlert");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tell the user to enable GPS
                final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                final String message = "Your GPS seems to be disabled, do you want to enable it?";

                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int id) {
                                mActivity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
}
