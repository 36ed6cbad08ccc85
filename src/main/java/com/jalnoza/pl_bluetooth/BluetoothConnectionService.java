package com.jalnoza.pl_bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Holds at most one accept, one connect and one connected thread at a time. Thread fields and
 * state change under this instance's lock. Constructing the service starts listening at once.
 */
public class BluetoothConnectionService {
    private final int             INDEX_SERVER               = 0;
    private final int             INDEX_CLIENT               = 1;
    private ArrayList<String>    arrIds                     = null; // массив id устройств

    private String               myId                       = null; // id этого девайса
    private BluetoothAdapter     bluetoothAdapter;
    private IPluginCallbacks     pIPlugin;                          // связь с JAVA Plugin
    private ConnectedThread      mConnectedThread;
    private Activity             mActivity;
    private AcceptThread         mAcceptThread;
    private ConnectThread        mConnectThread;
    private ConnectionState      state;
    private Utils                utils;
    /**
     * Service name advertised with the server socket's service record. The client side only
     * matches on MY_UUID_INSECURE.
     */
    private static final String NAME                       = "seabattle2";
    // Уникальный UUID для предназначаемого приложения
    public static final UUID MY_UUID_INSECURE         = UUID.fromString("aaaaaaaa-bbbb-cccc-dddd-000000000000");

    public enum ConnectionState {
        NONE,       // Бездействует
        LISTEN,     // Прослушивание входящих
        CONNECTING, // Начало исходящего соединения
        CONNECTED   // Соединение с удаленным устройством
    }

    public BluetoothConnectionService(Activity activity, IPluginCallbacks pCallbacks, Utils utils) {
        this.mActivity = activity;
        this.pIPlugin = pCallbacks;
        this.utils = utils;

        // getDefaultAdapter returns null on hardware without Bluetooth, and every later adapter
        // call would then throw.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // это головной мозг всех BT приложений !!!!
        // utils must already be assigned here, because setState logs through it.
        setState(ConnectionState.NONE);

        start(); // запуск серверного сокета слушать входящие соединения
    }

    /**
     * Every state transition goes through here so that each one is logged.
     */
    private synchronized void setState(ConnectionState state){
        this.state = state;
        utils.printLog(state.toString());
    }

    /**
     * Gives each of two peers a different delay by sorting both adapter names. The name that sorts
     * first gets 0 ms and the other gets 9000 ms. For example, "Alpha" and "Beta" give Alpha 0 and
     * Beta 9000. Both names must be non-null.
     */
    private long getTimeSleep(BluetoothDevice device) {
        this.myId = bluetoothAdapter.getName();

        // Equal names cannot be ordered, so a random delay of 0 to 9999 ms is used instead.
        if (this.myId.equals(device.getName())){
            utils.printLog("random");
            return (long) (Math.random() * 10000);
        }

        arrIds = new ArrayList<>();
        arrIds.clear();
        arrIds.add(this.myId);
        arrIds.add(device.getName());

        Collections.sort(arrIds);
        utils.printLog("-------sort-----------");
        for (int i = 0; i < arrIds.size(); i ++){
            utils.printLog("arrIds: " + arrIds.get(i));
        }
        utils.printLog("---------------------");

        // The list holds exactly two names, so indexOf is 0 or 1 and the result is 0 or 9000.
        return arrIds.indexOf(this.myId) * 9000;
    }

    /**
     * Запуск службы. В частности, запускается AcceptThread для начала сеанса в режиме приема (серверный режим)
     */
    public synchronized void start() {
        // Keeps a running AcceptThread, so the server socket is not bound twice. State becomes
        // LISTEN only when a new AcceptThread is created.
        utils.printLog("***start");

        // очистите все потоки и сокеты для попытки соединения
        if (mConnectThread != null) {mConnectThread.cancel(); mConnectThread = null;}
        // Очистить все потоки и сокеты, подключенные к устройству
        if (mConnectedThread != null){mConnectedThread.cancel(); mConnectedThread = null;}
        // Запустите поток принятия, чтобы прослушать сервер BluetoothServerSocket
        if (mAcceptThread != null && !mAcceptThread.isAlive()) {mAcceptThread.cancel(); mAcceptThread = null;}
        if (mAcceptThread == null) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
    }

    /**
     * Остановите все нити
     */
    public synchronized void stop() {
        // Cancels in the order connect, connected, accept, then sets NONE. If the AcceptThread
        // still accepts a socket, it is closed because of the NONE state.
        utils.printLog("***stop");

        if (mConnectThread != null) {mConnectThread.cancel(); mConnectThread = null;}
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}
        if (mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}

        setState(ConnectionState.NONE);
    }

private class AcceptThread extends Thread {
    private final BluetoothServerSocket mmServerSocket;

    public AcceptThread() {
        BluetoothServerSocket tmp = null;
        // If listen fails, mmServerSocket stays null and run returns at once.
        utils.printLog("-----AcceptThread: started");

        // Создать новый слушающий серверный сокет
        try {
            tmp = bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord(NAME, MY_UUID_INSECURE);
        } catch (IOException e) {
            utils.printLog("-----ERROR!!! Socket's listen() method failed");
        }

        mmServerSocket = tmp;

        setState(ConnectionState.LISTEN);
    }

    public void run() {
        utils.printLog("-----run: AcceptThread Running");
        if (mmServerSocket == null){
            return;
        }
        BluetoothSocket socket = null;
        // Слушать серверный сокет, если не подключены
        while (BluetoothConnectionService.this.state != ConnectionState.CONNECTED) {
            try {
                // Это блокирующий вызов, и вернется только при успешном соединении
                // или исключение
                utils.printLog("-----run: AcceptThread accept(): " +state.toString());
                socket = mmServerSocket.accept();
            } catch (IOException e) {
                utils.printLog("-----ERROR!!! Socket's accept() method failed");
                break;
            }

            if (socket != null) {
                // Holding the service lock keeps state from changing between the switch and
                // connected().
                synchronized (BluetoothConnectionService.this) {
                    switch (state) {
                        // An incoming socket is also taken while our own outgoing attempt is still
                        // CONNECTING.
                        case LISTEN:
                        case CONNECTING:
                            // Ситуация нормальная. Начать соединённый поток.
                            // Вызываем прием
                            connected(socket, INDEX_SERVER);
                            break;
                        case NONE:
                        case CONNECTED:
                            // Либо не готовы или уже подключены. Терминал нежелательного сокета.
                            try {
                                // Refuses a second peer or a socket that arrived after stop().
                                socket.close();
                            } catch (IOException e) {
                                utils.printLog("-----ERROR!!! Could not close unwanted socket");
                            }
                            break;
                    }
                }
            }
        }
        utils.printLog("-----END AcceptThread");
    }

    public void cancel() {
        utils.printLog("-----cancel: Canceling AcceptThread");
        try {
            if (mmServerSocket != null) mmServerSocket.close();
        } catch (IOException e) {
            utils.printLog("-----ERROR!!! Could not close the server socket");
        }
    }
}

    /**
     * Запустить поток ConnectThread, чтобы начать соединение с удаленными устройство
     * @param device объект Bluetoothник к собеседнику
     */
    public synchronized void connect(BluetoothDevice device) {
        // AcceptThread keeps listening, so this device can still end up as either server or
        // client.
        utils.printLog("***connect to: " + device);

        // Отмените любую тему, пытающуюся установить соединение
        if (state == ConnectionState.CONNECTING) {
            if (mConnectThread != null) {mConnectThread.cancel(); mConnectThread = null;}
        }

        // Отмена любого потока, имеющего текущее соединение
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        // Начало резьбы ,чтобы связаться с данным устройством
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
    }

private class ConnectThread extends Thread {
    private final BluetoothSocket mmSocket;
    private volatile boolean mmCanceled = false;

    public ConnectThread(BluetoothDevice device) {
        // Используйте временный объект, который позже назначен mmSocket, как
        // mmSocket является окончательным
        BluetoothSocket tmp = null;
        utils.printLog("+++++ConnectThread: started");

        // Получить BluetoothSocket для подключения в данное BluetoothDevice
        try {
            // If creation fails, mmSocket stays null and the NullPointerException catches in run
            // and cancel handle it.
            tmp = device.createInsecureRfcommSocketToServiceRecord(MY_UUID_INSECURE);
        } catch (IOException e) {
            utils.printLog("+++++ERROR!!! Socket's create() method failed");
        }

        mmSocket = tmp;

        setState(ConnectionState.CONNECTING);
    }

    public void run() {
        utils.printLog("+++++run: ConnectThread Running");

        try {
            // Это блокирующий вызов и будет вызывать исключение только в случае неудачи
            mmSocket.connect();
        } catch (IOException connectException) {
            // Невозможно подключиться, закрыть сокет и выйти
            try {
                mmSocket.close();
            } catch (IOException closeException) {
                utils.printLog("+++++ERROR!!! Could not close the client socket");
            }
            utils.printLog("+++++ERROR!!! run: ConnectThread: Could not connect to UUID");
            // Skipped when the AcceptThread has already connected in the meantime, so the plugin
            // does not get a failure after a success.
            if(!mmCanceled && state != ConnectionState.CONNECTED){pIPlugin.connectionFailed();}
            return;
        } catch (NullPointerException e) {
            utils.printLog("+++++ERROR!!! mmSocket == null");
            if(state != ConnectionState.CONNECTED){pIPlugin.connectionFailed();}
            return;
        }

        // Сбросить поток соединении, потому что мы закончили
        synchronized (BluetoothConnectionService.this) {
            // Cleared under the lock so that later start, connect or stop calls no longer close
            // this socket, which now passes to ConnectedThread.
            if (mmCanceled) return;
            mConnectThread = null;

            // Начать тему подключен
            connected(mmSocket, INDEX_CLIENT);
        }
    }

    public void cancel() {
        utils.printLog("+++++cancel: Canceling ConnectThread");
        mmCanceled = true;
        try {
            mmSocket.close();
        } catch (IOException e) {
            utils.printLog("+++++ERROR!!! Could not close the client socket");
        } catch (NullPointerException e) {
            utils.printLog("+++++ERROR!!! mmSocket == null");
        }
    }
}

    /**
     * Запускаем  ConnectedThread, чтобы начать управлять Bluetooth соединением
     * @param socket BluetoothSocket, на котором сделано соединение
     */
    private synchronized void connected(BluetoothSocket socket, int index) {
        // Replaces any existing connection and stops listening, so only one peer is served at a
        // time.
        utils.printLog("=====connected: " + index);
        // Отменяем  ConnectedThread
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}
        if (mConnectThread != null) {mConnectThread.cancel(); mConnectThread = null;}
        // Отменяем AcceptThread потому что мы хотим соединиться только с одним устройством
        if (mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}
        // запускаем ConnectedThread, чтобы управлять Bluetooth соединением.
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        // The ConnectedThread constructor has already set CONNECTED before this callback runs,
        // still under the service lock.
        pIPlugin.connect(index);
    }

    public void write(byte[] out) {
        // Создать временный объект
        ConnectedThread r;
        // Bytes are dropped silently unless the state is CONNECTED.
        utils.printLog("=====write :: " + state.toString());
        // Синхронизируем копию ConnectedThread
        synchronized (this) {
            if (state != ConnectionState.CONNECTED) return;
            // The reference is copied under the lock and the blocking write happens outside it, so
            // a slow write does not hold up state changes.
            r = mConnectedThread;
        }
        // Выполнить запись
        r.write(out);
    }

private class ConnectedThread extends Thread {
    private final BluetoothSocket mmSocket;
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    private byte[] mmBuffer; // массив, чтобы сохранить поток

    public ConnectedThread(BluetoothSocket socket) {
        // Создание объекта ConnectedThread
        utils.printLog("=====ConnectedThread: started");
        mmSocket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Получить входной и выходной поток, используя временные объекты
        try {
            tmpIn = socket.getInputStream();
        } catch (IOException e) {
            utils.printLog("=====Error!!! occurred when creating input stream");
        }
        try {
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            utils.printLog("=====Error!!! occurred when creating output stream");
        }

        mmInStream = tmpIn;
        mmOutStream = tmpOut;

        setState(ConnectionState.CONNECTED);
    }

    public void run() {
        utils.printLog("=====run: ConnectedThread Running");
        // Reads at most 1024 bytes at a time. A longer message arrives over several message()
        // calls, and one read can hold parts of several writes.
        mmBuffer = new byte[1024];
        int numBytes; // Число байт, возвращаемое при чтении

        // Прослушиваем поток InputStream, пока он не остановится или не произойдет ошибка
        while (state == ConnectionState.CONNECTED) {
            try {
                // Читаем InputStream
                numBytes = mmInStream.read(mmBuffer);
                // Передаём полученные байты плагину
                utils.printLog("=====read");
                // The buffer is reused on every read. Only the first numBytes entries are valid,
                // and the next read overwrites them.
                pIPlugin.message(mmBuffer, numBytes);
            } catch (IOException e) {
                utils.printLog("=====Error!!! Input stream was disconnected");
                // Also reached when cancel() closes the stream from another thread, so a local
                // cancel reports connectionLost too.
                pIPlugin.connectionLost();
                break;
            }catch (java.lang.NullPointerException e){
                // Reached when cancel() has already set mmInStream to null; the loop exits without
                // a callback.
                utils.printLog("+++++ERROR!!! mmInStream == null");
                break;
            }
        }
    }

    // Отправка данных собеседнику
    public void write(byte[] bytes) {
        try {
            utils.printLog("=====write");
            // Blocks the calling thread. A failure is reported to the plugin, but state stays
            // unchanged.
            mmOutStream.write(bytes);
        } catch (IOException e) {
            utils.printLog("=====Error!!! occurred when sending data");
            pIPlugin.connectionLost();
        }
    }

    // Остановить соединение
    public void cancel() {
        // Streams are closed before the socket. Setting them to null makes a pending read loop
        // exit through its NullPointerException catch.
        utils.printLog("=====cancel: Canceling ConnectedThread");
        if (mmInStream != null) {
            try {
                mmInStream.close();
            } catch (IOException e) {
                utils.printLog("=====Error!!! Could not close the InputStream");
            }
            mmInStream = null;
        }
        if (mmOutStream != null) {
            try {
                mmOutStream.close();
            } catch (IOException e) {
                utils.printLog("=====Error!!! Could not close the OutputStream");
            }
            mmOutStream = null;
        }
        try {
            mmSocket.close();
        } catch (IOException e) {
            utils.printLog("=====Error!!! Could not close the connect socket");
        }
    }
}

}
