/*
 * Answers the Bluetooth interface without touching any radio. Its actions have empty bodies, its
 * four status queries report true, and its only manager callback is connectionServiceStarted from
 * initConnectionServiceSimple. The manager set through setBluetoothManager is kept just for that
 * call.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IBluetoothManager;
import com.jalnoza.seabattle.interfaces.IBluetoothResolver;

public class BluetoothResolverSt implements IBluetoothResolver {
    private IBluetoothManager pIBluetoothManager;


    @Override
    public void setBluetoothManager(IBluetoothManager pIBluetoothManager) {
        this.pIBluetoothManager = pIBluetoothManager;
    }

    @Override
    public void checkBTPermissions() {

    }

    @Override
    public void enableBluetooth() {

    }

    @Override
    public void disableBluetooth() {

    }

    @Override
    public void enableDiscoverable() {

    }

    @Override
    public void discoverDevices() {

    }

    @Override
    public void connectDevice(int i) {

    }

     @Override
    public void initClient(String strMac) {

    }

    @Override
    public void initServer(String strMac) {

    }

    @Override
    public void stopConnectionService() {

    }

    @Override
    public void sendMessage(byte[] str) {

    }

    @Override
    public void pairDevice(int position) {

    }

    /**
     * These four checks all report true whatever the device state, so a caller guided by them
     * never asks to enable Bluetooth, discovery or location.
     */
    @Override
    public boolean isDiscoverable() {
        return true;
    }

    @Override
    public boolean isEnabledBluetooth() {
        return true;
    }

    @Override
    public boolean supportBluetooth() {
        return true;
    }

    @Override
    public boolean isEnabledLocation() {
        return true;
    }

    @Override
    public void enableLocation() {

    }

    @Override
    public void initConnectionServiceSimple() {
        // Signals the start synchronously, inside this call. setBluetoothManager must have been
        // called first, or this throws a NullPointerException.
        pIBluetoothManager.connectionServiceStarted();
    }

    @Override
    public void startConnectionService() {

    }

    @Override
    public void getPairedDevices() {

    }

    @Override
    public String getDeviceName() {
        // Gives an empty device name.
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Object... args) {

    }

    @Override
    public void onDestroy() {

    }
}
