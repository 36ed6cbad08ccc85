/*
 * Wraps a Bluetooth resolver for two-player games. Calls from the game go out to the resolver, and
 * the resolver's connection, discovery and power events come back, are logged and are passed to
 * one optional listener. Incoming messages carry a one-byte tag, and readMessageData splits off
 * the tag to route the rest as game data, a player's in-game index or the game variant. On
 * connecting, the side given index 0 sends its mode to the peer. sendMessage paces outgoing
 * messages through the game's delayed-run queue, tracking the time of the last send and the count
 * of queued messages.
 */
package com.jalnoza.seabattle.managers;

import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IBluetoothManager;
import com.jalnoza.seabattle.interfaces.IBluetoothResolver;
import com.jalnoza.seabattle.interfaces.IPostDelay;
import com.jalnoza.seabattle.resolvers.BluetoothResolverSt;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.utils.Utils;

public class BluetoothManager implements IBluetoothManager {
    private IBluetoothEvent listener = null;
    /**
     * Default resolver, used until setBluetoothResolver replaces it.
     */
    private IBluetoothResolver bluetoothResolver = new BluetoothResolverSt();
    private MyGdxGame gm;
    /**
     * Time in milliseconds of the most recent send. It starts at zero, so the first message goes
     * out at once.
     */
    private long saveSendTime;
    /**
     * Number of messages scheduled but not yet sent; each one adds one second to the delay of the
     * next.
     */
    private int indexMsg = 0;

    public BluetoothManager(MyGdxGame gm) {
        this.gm = gm;
    }

    public void setBluetoothListener(IBluetoothEvent listener) {
        this.listener = listener;
    }

    public void setBluetoothResolver(IBluetoothResolver bluetoothResolver) {
        this.bluetoothResolver = bluetoothResolver;
    }

    @Override
    public void connect(final int index) {
        Utils.printLog("===connect: " + index);
        MultiplayerData.M_INDEX = index;
        if (MultiplayerData.M_INDEX == 0) {
            gm.runPostDelay(2, new IPostDelay() {
                @Override
                public void run() {
                    // The mode is sent with tag V, which the peer's readMessageData parses as the
                    // variant. For example, mode 2 goes out as the bytes of "V2".
                    String chosenMode = "V" + Data.MODE;
                    bluetoothResolver.sendMessage(chosenMode.getBytes());
                }
            });

            if (listener != null) {
                listener.connect(index);
            }
        }
    }

    @Override
    public void message(byte[] buff, int len) {
        // Both the log and readMessageData decode the bytes with the platform default charset.
        Utils.printLog("===message: " + new String(buff, 0, len));
        readMessageData(buff, len);
    }

    public void readMessageData(byte[] buff, int len) {
        // Rejects a missing buffer, an empty message or a length beyond the array, so the string
        // below cannot run past the data. A length of 1 gives an empty payload.
        if (buff == null || len < 1 || len > buff.length) {
            return;
        }
        String receivedMessage = new String(buff, 1, len - 1);

        if (buff[0] == 'G') {
            if (listener != null) {
                listener.readMessage(receivedMessage);
            }
        } else if (buff[0] == 'I') {
            int playerIndex = parsePlayerIndex(receivedMessage);
            if (playerIndex < 0) {
                return;
            }
            MultiplayerData.ONLINE_PLAYERS_IN_GAME[playerIndex] = true;
            if (listener != null) {
                listener.inGame(playerIndex);
            }
        } else if (buff[0] == 'V') {
            int variant;
            try {
                // A non-numeric variant drops the message without telling the listener.
                variant = Integer.parseInt(receivedMessage);
            } catch (NumberFormatException e) {
                return;
            }
            if (listener != null) {
                listener.variant(variant);
            }
        }
    }

    /**
     * Returns -1 for non-numeric text or an index outside ONLINE_PLAYERS_IN_GAME, so callers skip
     * the message instead of indexing out of bounds.
     */
    private static int parsePlayerIndex(String value) {
        try {
            int index = Integer.parseInt(value);
            return index >= 0 && index < MultiplayerData.ONLINE_PLAYERS_IN_GAME.length ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void peerLeft() {
        Utils.printLog("===peerLeft");
        if (listener != null) {
            listener.peerLeft();
        }
    }

    @Override
    public void statePoweredOff() {
        Utils.printLog("===statePoweredOff");
        if (listener != null) {
            listener.statePoweredOff();
        }
    }

    @Override
    public void statePoweredOn() {
        Utils.printLog("===statePoweredOn");
        if (listener != null) {
            listener.statePoweredOn();
        }
    }

    @Override
    public void permissionGranted(boolean isGranted) {
        Utils.printLog("===permissionGranted: " + isGranted);
        if (listener != null) {
            listener.permissionGranted(isGranted);
        }
    }

    @Override
    public void discoverable(boolean isDiscoverable) {
        Utils.printLog("===discoverable: " + isDiscoverable);
        if (listener != null) {
            listener.discoverable(isDiscoverable);
        }
    }

    @Override
    public void foundDevice(String name) {
        Utils.printLog("===foundDevice: " + name);
        if (listener != null) {
            listener.foundDevice(name);
        }
    }

    @Override
    public void discoveryStarted() {
        Utils.printLog("===discoveryStarted");
        if (listener != null) {
            listener.discoveryStarted();
        }
    }

    @Override
    public void discoveryFinished() {
        Utils.printLog("===discoveryFinished");
        if (listener != null) {
            listener.discoveryFinished();
        }
    }

    @Override
    public void connectionServiceStarted() {
        Utils.printLog("===connectionServiceStarted");
        if (listener != null) {
            listener.connectionServiceStarted();
        }
    }

    @Override
    public void connectionFailed() {
        Utils.printLog("===connectionFailed");
        if (listener != null) {
            listener.connectionFailed();
        }
    }

    @Override
    public void connectionLost() {
        Utils.printLog("===connectionLost");
        // The toast is shown even when no listener is set.
        gm.platformResolver.showToast(Language.BLUETOOTH_CONNECTION_LOST);
        if (listener != null) {
            listener.connectionLost();
        }
    }

    @Override
    public void enabled() {
        Utils.printLog("===enabled");
        if (listener != null) {
            listener.enabled();
        }
    }

    @Override
    public void disabled() {
        Utils.printLog("===disabled");
        if (listener != null) {
            listener.disabled();
        }
    }

    @Override
    public void locationEnabled() {
        Utils.printLog("===locationEnabled");
        if (listener != null) {
            listener.locationEnabled();
        }
    }

    // Messages are spaced at least one second apart; queued ones are delayed further
    public void sendMessage(final byte[] buf) {
        float curDelay = 1f;
        // Seconds still needed to reach one second since the last send. For example, 400 ms after
        // a send this is 0.6; after a second or more it becomes negative and is clamped to zero.
        float delay = (float) (1.0 - ((System.currentTimeMillis() - saveSendTime) * 0.001f));
        if (delay < 0) {
            delay = 0;
        }
        // Queued messages push this one further back. With one already queued and a send 400 ms
        // ago, the delay is 0.6 + 1 = 1.6 seconds.
        float delay2 = delay + indexMsg * curDelay;

        if (delay2 <= 0) {
            bluetoothResolver.sendMessage(buf);
            saveSendTime = System.currentTimeMillis();
        } else {
            // The deferred task records its own send time and removes itself from the queue count,
            // which is kept from going below zero. The count is raised right after scheduling.
            gm.runPostDelay(delay2, new IPostDelay() {
                @Override
                public void run() {
                    bluetoothResolver.sendMessage(buf);
                    saveSendTime = System.currentTimeMillis();
                    indexMsg--;
                    if (indexMsg < 0) {
                        indexMsg = 0;
                    }
                }
            });
            indexMsg++;
        }
    }

    public void stopConnectionService() {
        Utils.printLog("===stopConnectionService");
        bluetoothResolver.stopConnectionService();
    }

    public void discoverDevices() {
        Utils.printLog("===discoverDevices");
        bluetoothResolver.discoverDevices();
    }

    public void connectDevice(int index) {
        Utils.printLog("===connectDevice: " + index);
        bluetoothResolver.connectDevice(index);
    }

    public boolean supportBluetooth() {
        Utils.printLog("===supportBluetooth");
        return bluetoothResolver.supportBluetooth();
    }

    public String getDeviceName() {
        Utils.printLog("===getDeviceName");
        return bluetoothResolver.getDeviceName();
    }

    public void initConnectionServiceSimple() {
        Utils.printLog("===initConnectionServiceSimple");
        bluetoothResolver.initConnectionServiceSimple();
    }

    public void startConnectionService() {
        Utils.printLog("===startConnectionService");
        bluetoothResolver.startConnectionService();
    }

    public void initServer(String name) {
        Utils.printLog("===initServer");
        bluetoothResolver.initServer(name);
    }

    public void initClient(String mac) {
        Utils.printLog("===initClient");
        bluetoothResolver.initClient(mac);
    }
}
