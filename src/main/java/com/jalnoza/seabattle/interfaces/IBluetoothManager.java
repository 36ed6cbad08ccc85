/*
 * Receiver for Bluetooth outcomes, registered through IBluetoothResolver.setBluetoothManager. It
 * covers connection state, the service start, device discovery, adapter power and enable state,
 * permission, discoverability, location, peer departure, and incoming data given as a byte buffer
 * with a length.
 */
package com.jalnoza.seabattle.interfaces;

public interface IBluetoothManager {

    void connect(int deviceIndex);

    void connectionLost();

    void connectionFailed();

    void connectionServiceStarted();

    void discoveryStarted();

    void discoveryFinished();

    /**
     * Received data message
     * @param buff data
     * @param length data length
     */
    void message(byte[] buff, int length);

    void foundDevice(String name);

    void enabled();

    void disabled();

    void permissionGranted(boolean granted);

    void discoverable(boolean isDiscoverable);

    void locationEnabled();

    void statePoweredOn();

    void statePoweredOff();

    void peerLeft();
}
