// Stand-in for the online game's room server (an outside service, not rebuilt). It serves the
// stand-in WarpClient in com.beltenor.app42.gaming.multiplayer.client over the private TCP
// protocol in Protocol. Start: java -cp <classes incl. stubs/> com.beltenor.app42.server.RoomServer
package com.beltenor.app42.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Users (one per connection, by user name) and rooms (id, maximum users, properties, joined users,
 * subscribed users). Rules:
 * <ul>
 * <li>Join by properties takes the oldest room whose properties hold every given pair and that
 * has room for one more user, else result 2.</li>
 * <li>Join by id: 2 if the room is unknown or full, 4 if the user is already in it.</li>
 * <li>Joins, leaves and property changes are notified to the room's subscribers, except the user
 * who caused them.</li>
 * <li>A room can be deleted only when nobody is in it (else 4).</li>
 * <li>When a connection ends (disconnect request or dropped socket), its user leaves every room
 * and every subscription; rooms that end empty by this, or that it created and that are empty,
 * are removed.</li>
 * </ul>
 * All state is guarded by the server's monitor; each connection has a reader thread and a writer
 * thread, so a slow client never holds the others up.
 */
public final class RoomServer {
	private final ServerSocket serverSocket;
	private final Map<String, Session> users = new HashMap<>();
	private final Map<String, Room> rooms = new LinkedHashMap<>();
	private final Random random = new Random();

	private static final class Room {
		final String id;
		final int maxUsers;
		final HashMap<String, Object> properties;
		final List<String> users = new ArrayList<>();
		final Set<String> subscribers = new LinkedHashSet<>();
		final Session creator;

		Room(String id, int maxUsers, HashMap<String, Object> properties, Session creator) {
			this.id = id;
			this.maxUsers = maxUsers;
			this.properties = properties;
			this.creator = creator;
		}

		boolean matches(Map<String, Object> wanted) {
			for (Map.Entry<String, Object> e : wanted.entrySet())
				if (!e.getValue().equals(properties.get(e.getKey()))) return false;
			return true;
		}
	}

	public RoomServer(String host, int port) throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
	}

	public static void main(String[] args) throws IOException {
		String host = RoomServerSettings.host();
		int port = RoomServerSettings.port();
		RoomServer server = new RoomServer(host, port);
		log("listening on " + host + ":" + port);
		server.serve();
	}

	/** Accepts connections until the server socket is closed. */
	public void serve() throws IOException {
		while (!serverSocket.isClosed()) {
			Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				if (serverSocket.isClosed()) return;
				throw e;
			}
			socket.setTcpNoDelay(true);
			Session session = new Session(socket);
			Thread reader = new Thread(session::readLoop, "RoomServer-reader-" + socket.getPort());
			reader.setDaemon(true);
			reader.start();
		}
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	private static void log(String text) {
		System.out.println("[RoomServer] " + text);
	}

	// ------------------------------------------------------------------ one connection

	private final class Session {
		final Socket socket;
		final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<>();
		/** Set after a successful CONNECT. */
		String user;
		boolean ended;

		Session(Socket socket) {
			this.socket = socket;
			Thread writer = new Thread(this::writeLoop, "RoomServer-writer-" + socket.getPort());
			writer.setDaemon(true);
			writer.start();
		}

		void send(Protocol.Out frame) {
			if (!ended) outbox.add(frame.toBytes());
		}

		/** Queued frames are written first, then the socket is closed. */
		void closeAfterWrites() {
			outbox.add(new byte[0]);
		}

		void writeLoop() {
			try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()))) {
				while (true) {
					byte[] frame = outbox.take();
					if (frame.length == 0) break;
					Protocol.writeFrame(out, frame);
				}
			} catch (IOException | InterruptedException e) {
				// the reader sees the socket end and cleans up
			} finally {
				try { socket.close(); } catch (IOException ignored) {}
			}
		}

		void readLoop() {
			try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
				while (true) {
					byte[] frame = Protocol.readFrame(in);
					synchronized (RoomServer.this) {
						if (ended) break;
						handle(this, new DataInputStream(new ByteArrayInputStream(frame)));
					}
				}
			} catch (IOException e) {
				// end of stream or broken connection
			} finally {
				synchronized (RoomServer.this) {
					if (!ended) {
						log("connection of " + (user != null ? user : "a client not connected as a user") + " dropped");
						end(this);
					}
				}
			}
		}
	}

	// ------------------------------------------------------------------ requests (monitor held)

	private void handle(Session s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		if (type != Protocol.CONNECT && s.user == null) {
			if (type != Protocol.PRIVATE_UPDATE) reply(s, type, Protocol.BAD_REQUEST, "");
			return;
		}
		switch (type) {
			case Protocol.CONNECT: connect(s, in.readUTF()); break;
			case Protocol.DISCONNECT:
				log(s.user + " disconnects");
				reply(s, type, Protocol.SUCCESS, "");
				end(s);
				break;
			case Protocol.CREATE_ROOM: {
				in.readUTF(); // name: kept by nobody here
				in.readUTF(); // owner: the plug-in passes a fixed text, so the creating connection is tracked instead
				createRoom(s, in.readInt(), Protocol.readProperties(in));
				break;
			}
			case Protocol.JOIN_ROOM: joinRoom(s, in.readUTF()); break;
			case Protocol.JOIN_ROOM_WITH_PROPERTIES: joinRoomWithProperties(s, Protocol.readProperties(in)); break;
			case Protocol.SUBSCRIBE_ROOM: subscribe(s, in.readUTF(), true); break;
			case Protocol.UNSUBSCRIBE_ROOM: subscribe(s, in.readUTF(), false); break;
			case Protocol.LEAVE_ROOM: leaveRoom(s, in.readUTF()); break;
			case Protocol.DELETE_ROOM: deleteRoom(s, in.readUTF()); break;
			case Protocol.GET_LIVE_ROOM_INFO: liveRoomInfo(s, in.readUTF()); break;
			case Protocol.UPDATE_ROOM_PROPERTIES: {
				String roomId = in.readUTF();
				HashMap<String, Object> properties = Protocol.readProperties(in);
				updateRoomProperties(s, roomId, properties, Protocol.readStrings(in));
				break;
			}
			case Protocol.PRIVATE_UPDATE: {
				String to = in.readUTF();
				byte[] data = Protocol.readBytes(in);
				Session target = users.get(to);
				if (target != null)
					target.send(new Protocol.Out(Protocol.PRIVATE_UPDATE_RECEIVED).string(s.user).bytes(data));
				break;
			}
			default:
				log("unknown request type " + type + " from " + s.user);
		}
	}

	private void reply(Session s, byte type, byte result, String roomId) {
		s.send(new Protocol.Out(type).byteValue(result).string(roomId));
	}

	private void connect(Session s, String user) {
		byte result;
		if (s.user != null || user == null || user.isEmpty() || users.containsKey(user)) {
			result = Protocol.BAD_REQUEST;
		} else {
			s.user = user;
			users.put(user, s);
			result = Protocol.SUCCESS;
		}
		log("connect " + user + " -> " + result);
		reply(s, Protocol.CONNECT, result, "");
	}

	private void createRoom(Session s, int maxUsers, HashMap<String, Object> properties) {
		if (maxUsers < 1) {
			reply(s, Protocol.CREATE_ROOM, Protocol.BAD_REQUEST, "");
			return;
		}
		String id;
		do {
			id = Long.toString(1_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 9_000_000_000L);
		} while (rooms.containsKey(id));
		rooms.put(id, new Room(id, maxUsers, properties, s));
		log(s.user + " created room " + id + " " + properties);
		reply(s, Protocol.CREATE_ROOM, Protocol.SUCCESS, id);
	}

	private void joinRoom(Session s, String roomId) {
		Room room = rooms.get(roomId);
		byte result;
		if (room == null || room.users.size() >= room.maxUsers) result = Protocol.RESOURCE_NOT_FOUND;
		else if (room.users.contains(s.user)) result = Protocol.BAD_REQUEST;
		else result = Protocol.SUCCESS;
		log(s.user + " joins room " + roomId + " -> " + result);
		reply(s, Protocol.JOIN_ROOM, result, roomId);
		if (result == Protocol.SUCCESS) join(room, s.user);
	}

	private void joinRoomWithProperties(Session s, HashMap<String, Object> wanted) {
		Room found = null;
		for (Room room : rooms.values()) {
			if (room.users.size() < room.maxUsers && !room.users.contains(s.user) && room.matches(wanted)) {
				found = room;
				break;
			}
		}
		log(s.user + " joins by " + wanted + " -> " + (found == null ? "none" : found.id));
		if (found == null) {
			reply(s, Protocol.JOIN_ROOM_WITH_PROPERTIES, Protocol.RESOURCE_NOT_FOUND, "");
		} else {
			reply(s, Protocol.JOIN_ROOM_WITH_PROPERTIES, Protocol.SUCCESS, found.id);
			join(found, s.user);
		}
	}

	private void join(Room room, String user) {
		room.users.add(user);
		notifySubscribers(room, user, new Protocol.Out(Protocol.USER_JOINED_ROOM).string(room.id).string(user));
	}

	private void subscribe(Session s, String roomId, boolean subscribe) {
		byte type = subscribe ? Protocol.SUBSCRIBE_ROOM : Protocol.UNSUBSCRIBE_ROOM;
		Room room = rooms.get(roomId);
		byte result;
		if (room == null) result = Protocol.RESOURCE_NOT_FOUND;
		else if (subscribe ? !room.subscribers.add(s.user) : !room.subscribers.remove(s.user)) result = Protocol.BAD_REQUEST;
		else result = Protocol.SUCCESS;
		reply(s, type, result, roomId);
	}

	private void leaveRoom(Session s, String roomId) {
		Room room = rooms.get(roomId);
		byte result;
		if (room == null) result = Protocol.RESOURCE_NOT_FOUND;
		else if (!room.users.contains(s.user)) result = Protocol.BAD_REQUEST;
		else result = Protocol.SUCCESS;
		log(s.user + " leaves room " + roomId + " -> " + result);
		reply(s, Protocol.LEAVE_ROOM, result, roomId);
		if (result == Protocol.SUCCESS) leave(room, s.user);
	}

	private void leave(Room room, String user) {
		room.users.remove(user);
		notifySubscribers(room, user, new Protocol.Out(Protocol.USER_LEFT_ROOM).string(room.id).string(user));
	}

	private void deleteRoom(Session s, String roomId) {
		Room room = rooms.get(roomId);
		byte result;
		if (room == null) result = Protocol.RESOURCE_NOT_FOUND;
		else if (!room.users.isEmpty()) result = Protocol.BAD_REQUEST;
		else result = Protocol.SUCCESS;
		if (result == Protocol.SUCCESS) rooms.remove(roomId);
		log(s.user + " deletes room " + roomId + " -> " + result);
		reply(s, Protocol.DELETE_ROOM, result, roomId);
	}

	private void liveRoomInfo(Session s, String roomId) {
		Room room = rooms.get(roomId);
		byte result = room == null ? Protocol.RESOURCE_NOT_FOUND : Protocol.SUCCESS;
		s.send(new Protocol.Out(Protocol.GET_LIVE_ROOM_INFO).byteValue(result).string(roomId)
				.strings(room == null ? null : room.users));
	}

	private void updateRoomProperties(Session s, String roomId, HashMap<String, Object> changed, List<String> removed) {
		Room room = rooms.get(roomId);
		byte result;
		if (room == null) result = Protocol.RESOURCE_NOT_FOUND;
		else if (!room.users.contains(s.user)) result = Protocol.BAD_REQUEST;
		else result = Protocol.SUCCESS;
		if (result == Protocol.SUCCESS) {
			room.properties.putAll(changed);
			for (String key : removed) room.properties.remove(key);
		}
		log(s.user + " updates room " + roomId + " " + changed + " -> " + result);
		reply(s, Protocol.UPDATE_ROOM_PROPERTIES, result, roomId);
		if (result == Protocol.SUCCESS)
			notifySubscribers(room, s.user, new Protocol.Out(Protocol.ROOM_PROPERTIES_CHANGED)
					.string(room.id).string(s.user).properties(room.properties));
	}

	private void notifySubscribers(Room room, String causedBy, Protocol.Out frame) {
		for (String subscriber : room.subscribers) {
			Session target = users.get(subscriber);
			if (target != null && !subscriber.equals(causedBy)) target.send(frame);
		}
	}

	/** The user of this connection leaves everything; the connection is closed. */
	private void end(Session s) {
		if (s.ended) return;
		if (s.user != null) {
			List<Room> emptied = new ArrayList<>();
			for (Room room : new ArrayList<>(rooms.values())) {
				room.subscribers.remove(s.user);
				if (room.users.contains(s.user)) {
					leave(room, s.user);
					if (room.users.isEmpty()) emptied.add(room);
				}
				if (room.creator == s && room.users.isEmpty()) emptied.add(room);
			}
			for (Room room : emptied) {
				if (rooms.remove(room.id) != null) log("room " + room.id + " removed");
			}
			users.remove(s.user);
		}
		s.closeAfterWrites();
		s.ended = true;
	}
}
