/*
 * Takes every Bluetooth event, from adapter power and discovery through connection changes and
 * incoming messages, and ignores it, since all bodies are empty.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IBluetoothManager;

public class BluetoothManagerSt implements IBluetoothManager {
    @Override
    public void enabled() {


    }

    @Override
    public void disabled() {

    }

    @Override
    public void statePoweredOn() {

    }

    @Override
    public void statePoweredOff() {

    }

    @Override
    public void discoverable(boolean discoverable) {

    }

    @Override
    public void permissionGranted(boolean permissionGranted) {

    }

    @Override
    public void locationEnabled() {

    }

    @Override
    public void peerLeft() {

    }

    @Override
    public void foundDevice(String strDevice) {

    }

    @Override
    public void connectionServiceStarted() {

    }

    /**
     * A connect request by device index starts nothing here.
     */
    @Override
    public void connect(int macIndex) {

    }

    @Override
    public void connectionFailed() {

    }

    @Override
    public void connectionLost() {

    }

    @Override
    public void discoveryStarted() {

    }

    @Override
    public void discoveryFinished() {

    }

    /**
     * Incoming message bytes and the sender index are discarded.
     */
    @Override
    public void message(byte[] msgBuf, int senderIndex) {

    }


}
