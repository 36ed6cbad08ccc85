package com.jalnoza.seabattle.interfaces;

/**
 * Platform Bluetooth control. Most calls return void. Outcomes such as found devices, connection
 * state and permission results reach the IBluetoothManager passed to setBluetoothManager.
 */
public interface IBluetoothResolver {

    boolean supportBluetooth();

    void setBluetoothManager(IBluetoothManager bluetoothManager);

    void getPairedDevices();

    /**
     * Turn on device detection mode
     */
    void discoverDevices();

    /**
     * isEnabledLocation reports the current state, so it can be checked before asking to enable
     * location.
     */
    void enableLocation();

    boolean isEnabledLocation();

    /**
     * Enable bluetooth
     */
    void enableBluetooth();

    /**
     * Disable bluetooth
     */
    void disableBluetooth();

    /**
     * Adds Bluetooth to visible list and asks for permission
     */
    void enableDiscoverable();

    /**
     * Check whether Bluetooth is enabled
     *
     * @return {@code true} if enabled
     */
    boolean isEnabledBluetooth();

    /**
     * Checking visibility of the Bluetooth list
     *
     * @return true if visible
     */
    boolean isDiscoverable();

    /**
     * Asks for permission to access the geolocation
     */
    void checkBTPermissions();

    /**
     * Create Bluetooth connection service
     */
    void initConnectionServiceSimple();


    /**
     * Start service for bluetooth connection
     */
    void startConnectionService();

    /**
     * Stop service for bluetooth connection
     */
    void stopConnectionService();

    /**
     * Pair device
     *
     * @param position device position
     */
    void pairDevice(int position);

    /**
     * Start creating a client socket
     *
     * @param macAddressServer server mac address
     */
    void initClient(String macAddressServer);

    /**
     * Start creating the server socket
     *
     * @param macAddressClient client mac address (client)
     */
    void initServer(String macAddressClient);

    /**
     * Send message
     *
     * @param message message as bytes
     */
    void sendMessage(byte[] message);

    /**
     * Result response when device is enabled in the list
     *
     * @param params parameters
     */
    void onActivityResult(Object... params);

    /**
     * Connect to the selected device
     *
     * @param deviceIndex the index of the device in the list
     */
    void connectDevice(int deviceIndex);

    /**
     * Method to get a message at the time the permission request is completed
     *
     * @param requestCode code requesting permission
     * @param permissions requested permissions
     * @param grantResults permission status array
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Lifecycle hook to be forwarded from the host's destroy event.
     */
    void onDestroy();

    /**
     * Get device name
     * @return the name of the device
     */
    String getDeviceName();
}
