/*
 * Splits an incoming text message into a one-letter type code and a payload, then calls the
 * matching IBluetoothManager callback.
 */
package com.jalnoza.seabattle.data;

import com.jalnoza.seabattle.interfaces.IBluetoothManager;

public final class BluetoothData {

    /**
     * The message must hold at least one character, since charAt(0) throws on an empty string. A
     * first letter outside G, I, S, N, R and V is ignored.
     */
    public static void readMessageData(String readMessage, IBluetoothManager pIBluetoothManager) {
        // The first character selects the message type, the rest is the payload
        char SYMBOL = readMessage.charAt(0);
        String s = readMessage.substring(1, readMessage.length());
        if (SYMBOL == 'G') {
            pIBluetoothManager.readMessage(s);
        } else if (SYMBOL == 'I') {
            pIBluetoothManager.inGame(s);
        } else if (SYMBOL == 'S') {
            pIBluetoothManager.start(s);
        } else if (SYMBOL == 'N') {
            pIBluetoothManager.playerData(s);
        } else if (SYMBOL == 'R') {
            pIBluetoothManager.restart(s);
        } else if (SYMBOL == 'V') {
            // The payload must be an integer, because Integer.parseInt throws on anything else;
            // for example "V2" calls variant(2).
            pIBluetoothManager.variant(Integer.parseInt(s));
        }
    }
}
