/*
 * Callbacks through which the connection service reports Bluetooth events to the plugin, some from
 * its worker threads.
 */
package com.jalnoza.pl_bluetooth;

public interface IPluginCallbacks {
    void enabled();
    void disabled();
    void locationEnabled();

    void discoverable(boolean res);
    void permissionGranted(boolean res);

    void discoveryStarted();
    void discoveryFinished();
    void foundDevice(String deviceName);

    void connectionServiceStarted();
    /**
     * index is 0 when the link was accepted as server and 1 when connected as client.
     */
    void connect(int index);
    void connectionFailed();
    void connectionLost();
    void peerLeft();

    void message(byte[] byteMassage, int length);


}
