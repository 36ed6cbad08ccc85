/*
 * Implements IBluetoothResolver with empty methods and fixed answers: Bluetooth is reported as
 * supported and enabled but not discoverable. The manager passed to setBluetoothManager is not
 * kept, so no IBluetoothManager callbacks start from here.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IBluetoothManager;
import com.jalnoza.seabattle.interfaces.IBluetoothResolver;

public class BluetoothResolver implements IBluetoothResolver {
    @Override
    public void setBluetoothManager(IBluetoothManager pIBluetoothManager) {

    }

    @Override
    public void onActivityResult(Object... vars) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Always true, so callers that check for support go ahead without querying any device.
     */
    @Override
    public boolean supportBluetooth() {
        return true;
    }

    @Override
    public boolean isEnabledBluetooth() {
        return true;
    }

    /**
     * Always false, and ensureDiscoverable does nothing, so this answer never changes.
     */
    @Override
    public boolean isDiscoverable() {
        return false;
    }

    @Override
    public void initBluetooth() {

    }

    @Override
    public void startBluetoothService() {

    }

    @Override
    public void ensureDiscoverable() {

    }

    @Override
    public void scanDevice() {

    }

    @Override
    public void scanDeviceCustom() {

    }

    @Override
    public void connectDeviceCustom(int typeScan) {

    }

    @Override
    public void setName(String s) {

    }

    /**
     * Messages passed here are discarded.
     */
    @Override
    public void sendBluetoothMessage(String message) {

    }

    @Override
    public void stopBluetooth() {

    }
}
