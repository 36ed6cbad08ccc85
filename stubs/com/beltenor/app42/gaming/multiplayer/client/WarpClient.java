// Stand-in for the outside multiplayer client library (com.beltenor.app42, not available): its
// WarpClient, with only the members pl_appwarp calls. It talks to the stand-in room server
// (com.beltenor.app42.server.RoomServer) over the private protocol in Protocol; host and port
// come from RoomServerSettings.
package com.beltenor.app42.gaming.multiplayer.client;

import com.beltenor.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomData;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;
import com.beltenor.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;
import com.beltenor.app42.gaming.multiplayer.client.listener.NotifyListener;
import com.beltenor.app42.gaming.multiplayer.client.listener.RoomRequestListener;
import com.beltenor.app42.gaming.multiplayer.client.listener.ZoneRequestListener;
import com.beltenor.app42.server.Protocol;
import com.beltenor.app42.server.RoomServerSettings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * One client per process (a singleton, as the plug-in uses it). Every request returns at once; its
 * result comes later through the registered listeners.
 * <p>
 * Threads: one worker thread runs every request (connecting, writing) and every listener
 * callback, in order; a reader thread per connection reads the server's frames and hands them to
 * the worker. So callbacks arrive on that background worker thread, one at a time.
 * <p>
 * Requests made while not connected fail with result 5 (connection error) through their usual
 * callback; {@link #disconnect()} while not connected reports success. A lost connection is
 * reported as {@code onConnectDone} with result 5.
 * <p>
 * Calling {@link #connectWithUserName} starts a new session: a connection still open, or still
 * closing after {@link #disconnect()}, is ended (the server treats it as dropped), and nothing
 * that belongs to the earlier session is delivered from the moment of that call on (not even its
 * {@code onDisconnectDone}), so a late result of the old session cannot reach the new one.
 */
public class WarpClient {
	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static WarpClient instance;

	private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "WarpClient");
		thread.setDaemon(true);
		return thread;
	});
	private final List<ConnectionRequestListener> connectionListeners = new CopyOnWriteArrayList<>();
	private final List<RoomRequestListener> roomListeners = new CopyOnWriteArrayList<>();
	private final List<ZoneRequestListener> zoneListeners = new CopyOnWriteArrayList<>();
	private final List<NotifyListener> notifyListeners = new CopyOnWriteArrayList<>();

	/** The current connection; read and written on the worker thread only. */
	private Connection connection;
	/** Counts connectWithUserName calls; results of an earlier session are dropped. */
	private final AtomicInteger session = new AtomicInteger();

	private final class Connection {
		final int sessionId;
		final Socket socket;
		final DataOutputStream out;
		final DataInputStream in;
		/** A disconnect was requested; its reply, or the end of the stream, ends this connection. */
		boolean closing;

		Connection(int sessionId, Socket socket) throws IOException {
			this.sessionId = sessionId;
			this.socket = socket;
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		}

		void write(byte[] frame) throws IOException {
			Protocol.writeFrame(out, frame);
		}

		/** Reader thread: hands every frame to the worker until the stream ends. */
		void readLoop() {
			try {
				while (true) {
					byte[] frame = Protocol.readFrame(in);
					worker.execute(() -> {
						if (connection == this && current(sessionId)) dispatch(this, frame);
					});
				}
			} catch (IOException e) {
				// end of stream, or the socket was closed
			} finally {
				try { socket.close(); } catch (IOException ignored) {}
				worker.execute(() -> {
					if (connection != this) return;
					connection = null;
					if (!current(sessionId)) return;
					if (closing) fireDisconnectDone(Protocol.SUCCESS);
					else fireConnectDone(Protocol.CONNECTION_ERROR);
				});
			}
		}

		/** Stops sending; the server then ends the session and the reader drains to the end. */
		void abandon() {
			try { socket.shutdownOutput(); } catch (IOException e) {
				try { socket.close(); } catch (IOException ignored) {}
			}
		}
	}

	private WarpClient() {}

	/**
	 * Creates the client on the first call. The room server has no accounts, so the keys are not
	 * checked by anything.
	 */
	public static synchronized void initialize(String apiKey, String secretKey) {
		if (instance == null) instance = new WarpClient();
	}

	public static synchronized WarpClient getInstance() {
		if (instance == null) throw new IllegalStateException("WarpClient not initialized");
		return instance;
	}

	public void addConnectionRequestListener(ConnectionRequestListener listener) {
		connectionListeners.add(listener);
	}

	public void addRoomRequestListener(RoomRequestListener listener) {
		roomListeners.add(listener);
	}

	public void addZoneRequestListener(ZoneRequestListener listener) {
		zoneListeners.add(listener);
	}

	public void addNotificationListener(NotifyListener listener) {
		notifyListeners.add(listener);
	}

	// ------------------------------------------------------------------ requests

	public void connectWithUserName(String userName) {
		byte[] frame = new Protocol.Out(Protocol.CONNECT).string(userName).toBytes();
		int id = session.incrementAndGet();
		worker.execute(() -> {
			if (connection != null) {
				connection.abandon();
				connection = null;
			}
			Connection c;
			try {
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(RoomServerSettings.host(), RoomServerSettings.port()), CONNECT_TIMEOUT_MS);
				socket.setTcpNoDelay(true);
				c = new Connection(id, socket);
				c.write(frame);
			} catch (IOException | RuntimeException e) {
				System.err.println("WarpClient: cannot reach the room server: " + e);
				if (current(id)) fireConnectDone(Protocol.CONNECTION_ERROR);
				return;
			}
			connection = c;
			Thread reader = new Thread(c::readLoop, "WarpClient-reader");
			reader.setDaemon(true);
			reader.start();
		});
	}

	public void disconnect() {
		int id = session.get();
		worker.execute(() -> {
			Connection c = connection;
			if (c == null) {
				if (current(id)) fireDisconnectDone(Protocol.SUCCESS);
				return;
			}
			if (c.closing) return; // the first disconnect's result is still to come
			c.closing = true;
			try {
				c.write(new Protocol.Out(Protocol.DISCONNECT).toBytes());
			} catch (IOException e) {
				// the reader sees the end of the stream and reports the disconnect
			}
		});
	}

	public void createRoom(String name, String owner, int maxUsers, HashMap<String, Object> properties) {
		send(new Protocol.Out(Protocol.CREATE_ROOM).string(name).string(owner).intValue(maxUsers).properties(properties),
				result -> fireZone(l -> l.onCreateRoomDone(new RoomEvent(result, null))));
	}

	public void joinRoom(String roomId) {
		send(new Protocol.Out(Protocol.JOIN_ROOM).string(roomId),
				result -> fireRoom(l -> l.onJoinRoomDone(new RoomEvent(result, new RoomData(roomId)))));
	}

	/** Joins the oldest room that has every given property and space for one more user. */
	public void joinRoomWithProperties(HashMap<String, Object> properties) {
		send(new Protocol.Out(Protocol.JOIN_ROOM_WITH_PROPERTIES).properties(properties),
				result -> fireRoom(l -> l.onJoinRoomDone(new RoomEvent(result, null))));
	}

	public void subscribeRoom(String roomId) {
		send(new Protocol.Out(Protocol.SUBSCRIBE_ROOM).string(roomId),
				result -> fireRoom(l -> l.onSubscribeRoomDone(new RoomEvent(result, new RoomData(roomId)))));
	}

	public void unsubscribeRoom(String roomId) {
		send(new Protocol.Out(Protocol.UNSUBSCRIBE_ROOM).string(roomId),
				result -> fireRoom(l -> l.onUnSubscribeRoomDone(new RoomEvent(result, new RoomData(roomId)))));
	}

	public void leaveRoom(String roomId) {
		send(new Protocol.Out(Protocol.LEAVE_ROOM).string(roomId),
				result -> fireRoom(l -> l.onLeaveRoomDone(new RoomEvent(result, new RoomData(roomId)))));
	}

	public void deleteRoom(String roomId) {
		send(new Protocol.Out(Protocol.DELETE_ROOM).string(roomId),
				result -> fireZone(l -> l.onDeleteRoomDone(new RoomEvent(result, new RoomData(roomId)))));
	}

	public void getLiveRoomInfo(String roomId) {
		send(new Protocol.Out(Protocol.GET_LIVE_ROOM_INFO).string(roomId),
				result -> fireRoom(l -> l.onGetLiveRoomInfoDone(new LiveRoomInfoEvent(result, new String[0]))));
	}

	/** Sets the given properties and removes the named ones (removeProperties may be null). */
	public void updateRoomProperties(String roomId, HashMap<String, Object> properties, List<String> removeProperties) {
		send(new Protocol.Out(Protocol.UPDATE_ROOM_PROPERTIES).string(roomId).properties(properties).strings(removeProperties),
				result -> fireRoom(l -> l.onUpdatePropertyDone(new RoomEvent(result, new RoomData(roomId)))));
	}

	/** Delivered to toUser's onPrivateUpdateReceived if that user is online; no result is reported. */
	public void sendPrivateUpdate(String toUser, byte[] update) {
		send(new Protocol.Out(Protocol.PRIVATE_UPDATE).string(toUser).bytes(update), result -> {});
	}

	/**
	 * The frame is built at once, on the caller's thread, so later changes to the caller's maps do
	 * not reach it; it is written on the worker thread.
	 */
	private void send(Protocol.Out frame, Consumer<Byte> onFailure) {
		byte[] bytes = frame.toBytes();
		int id = session.get();
		worker.execute(() -> {
			Connection c = connection;
			if (c == null || c.closing) {
				if (current(id)) onFailure.accept(Protocol.CONNECTION_ERROR);
				return;
			}
			try {
				c.write(bytes);
			} catch (IOException e) {
				if (current(id)) onFailure.accept(Protocol.CONNECTION_ERROR);
			}
		});
	}

	private boolean current(int id) {
		return session.get() == id;
	}

	// ------------------------------------------------------------------ replies and notifications (worker thread)

	private void dispatch(Connection c, byte[] frame) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
			byte type = in.readByte();
			if (type >= Protocol.USER_JOINED_ROOM) {
				notification(type, in);
				return;
			}
			byte result = in.readByte();
			String roomId = in.readUTF();
			RoomEvent event = new RoomEvent(result, roomId.isEmpty() ? null : new RoomData(roomId));
			switch (type) {
				case Protocol.CONNECT:
					if (result != Protocol.SUCCESS) {
						connection = null;
						c.abandon();
					}
					fireConnectDone(result);
					break;
				case Protocol.DISCONNECT:
					connection = null;
					fireDisconnectDone(result);
					break;
				case Protocol.CREATE_ROOM: fireZone(l -> l.onCreateRoomDone(event)); break;
				case Protocol.DELETE_ROOM: fireZone(l -> l.onDeleteRoomDone(event)); break;
				case Protocol.JOIN_ROOM:
				case Protocol.JOIN_ROOM_WITH_PROPERTIES: fireRoom(l -> l.onJoinRoomDone(event)); break;
				case Protocol.SUBSCRIBE_ROOM: fireRoom(l -> l.onSubscribeRoomDone(event)); break;
				case Protocol.UNSUBSCRIBE_ROOM: fireRoom(l -> l.onUnSubscribeRoomDone(event)); break;
				case Protocol.LEAVE_ROOM: fireRoom(l -> l.onLeaveRoomDone(event)); break;
				case Protocol.UPDATE_ROOM_PROPERTIES: fireRoom(l -> l.onUpdatePropertyDone(event)); break;
				case Protocol.GET_LIVE_ROOM_INFO: {
					String[] users = Protocol.readStrings(in).toArray(new String[0]);
					fireRoom(l -> l.onGetLiveRoomInfoDone(new LiveRoomInfoEvent(result, users)));
					break;
				}
				default:
					System.err.println("WarpClient: unknown reply type " + type);
			}
		} catch (IOException e) {
			System.err.println("WarpClient: bad frame from the room server: " + e);
		}
	}

	private void notification(byte type, DataInputStream in) throws IOException {
		switch (type) {
			case Protocol.USER_JOINED_ROOM: {
				RoomData room = new RoomData(in.readUTF());
				String user = in.readUTF();
				fireNotify(l -> l.onUserJoinedRoom(room, user));
				break;
			}
			case Protocol.USER_LEFT_ROOM: {
				RoomData room = new RoomData(in.readUTF());
				String user = in.readUTF();
				fireNotify(l -> l.onUserLeftRoom(room, user));
				break;
			}
			case Protocol.ROOM_PROPERTIES_CHANGED: {
				RoomData room = new RoomData(in.readUTF());
				String user = in.readUTF();
				HashMap<String, Object> properties = Protocol.readProperties(in);
				fireNotify(l -> l.onUserChangeRoomProperty(room, user, properties, new HashMap<String, String>()));
				break;
			}
			case Protocol.PRIVATE_UPDATE_RECEIVED: {
				String sender = in.readUTF();
				byte[] data = Protocol.readBytes(in);
				fireNotify(l -> l.onPrivateUpdateReceived(sender, data, false));
				break;
			}
			default:
				System.err.println("WarpClient: unknown notification type " + type);
		}
	}

	private void fireConnectDone(byte result) {
		fire(connectionListeners, l -> l.onConnectDone(new ConnectEvent(result)));
	}

	private void fireDisconnectDone(byte result) {
		fire(connectionListeners, l -> l.onDisconnectDone(new ConnectEvent(result)));
	}

	private void fireRoom(Consumer<RoomRequestListener> call) {
		fire(roomListeners, call);
	}

	private void fireZone(Consumer<ZoneRequestListener> call) {
		fire(zoneListeners, call);
	}

	private void fireNotify(Consumer<NotifyListener> call) {
		fire(notifyListeners, call);
	}

	/** A listener that throws does not stop the worker or the other listeners. */
	private static <L> void fire(List<L> listeners, Consumer<L> call) {
		for (L listener : new ArrayList<>(listeners)) {
			try {
				call.accept(listener);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
