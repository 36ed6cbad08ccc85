package com.jalnoza.seabattle.interfaces;

/**
 *  What is it used for?
 *  Here are the events that are listened to from bluetooth manager
 */
@SuppressWarnings("EmptyMethod")
public abstract class IBluetoothEvent {
    /**
     * Every callback has an empty body, so a subclass overrides only the Bluetooth events it
     * handles.
     */
    public IBluetoothEvent() {
    }

    /**
     * On device connection completed
     *
     * @param index index of the connected device in the list
     */
    public void connect(int index) {
    }

    /**
     * On device connection failed
     */
    public void connectionFailed() {

    }

    /**
     * On device connection lost
     */
    public void connectionLost() {
    }


    /**
     * Discovering devices started
     */
    public void discoveryStarted() {
    }

    /**
     * Discovering devices finished
     */
    public void discoveryFinished() {
    }

    /**
     * Device found
     * @param name the address of the device to connect
     */
    public void foundDevice(String name) {
    }

    /**
     * This event with device address is sent for
     * "server" to wait for choosing the game by the "client"
     *
     * @param macAddressServer server mac address
     */
    public void inWaitScene(String macAddressServer) {
    }


    /**
     * This event with game mode is sent for
     * "client" to wait for the connection to complete by the "server"
     *
     * @param variantGameId game variant id
     */
    public void inGame(int variantGameId) {
    }

    /**
     * Receives a game variant id, like inGame, but carries no documented meaning of its own.
     */
    public void variant(int variantGameId) {

    }


    /**
     * Bluetooth on
     */
    public void enabled() {
    }

    /**
     * Bluetooth off
     */
    public void disabled() {
    }

    /**
     * Returns whether the bluetooth permission has been obtained
     *
     * @param granted значение разрешения
     */
    public void permissionGranted(boolean granted) {
    }

    public void discoverable(boolean isDiscoverable) {
    }

    /**
     * Connection success event
     *
     * @param resultCode code result
     */
    public void response(int resultCode) {
    }

    /**
     * Bluetooth state change event
     */
    public void statePoweredOn(){

    }

    public void statePoweredOff() {

    }

    public void connectionServiceStarted() {

    }

    public void start(String message) {

    }

    public void item(int indexItem) {

    }

    /**
     * Delivers a received message as text; message(byte[], int) delivers the raw bytes.
     */
    public void readMessage(String message) {

    }

    public void peerLeft() {

    }

    public void locationEnabled() {

    }

    /**
     * Only the first length bytes of data are meaningful.
     */
    public void message(byte[] data, int length) {
    }
}
