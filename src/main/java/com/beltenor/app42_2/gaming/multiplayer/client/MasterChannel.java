/*
 * Keeps one non-blocking socket connection to a host and port and runs a selector loop on its own
 * thread that completes the connect, reads and writes. Incoming bytes collect in socketBuffer
 * until WarpMessageDecoder reports a full message; each decoded message goes to the MasterClient
 * singleton's onResponse or onNotify. Callers on other threads queue requests through SendRequest,
 * and channelWrite drains that queue one encoded message at a time. Both methods synchronize on
 * the channel, which guards the shared queue. disconnect sets shouldStop and wakes the selector so
 * the loop returns, and any exception in the loop closes the channel and reports onConnect(false).
 */
package com.beltenor.app42_2.gaming.multiplayer.client;

import com.beltenor.app42_2.gaming.multiplayer.client.message.WarpMessage;
import com.beltenor.app42_2.gaming.multiplayer.client.message.WarpNotifyMessage;
import com.beltenor.app42_2.gaming.multiplayer.client.message.WarpRequestMessage;
import com.beltenor.app42_2.gaming.multiplayer.client.message.WarpResponseMessage;
import com.beltenor.app42_2.gaming.multiplayer.client.transformer.WarpMessageDecoder;
import com.beltenor.app42_2.gaming.multiplayer.client.transformer.WarpRequestEncoder;
import com.beltenor.app42_2.gaming.multiplayer.client.util.Util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class MasterChannel implements Runnable {
	private Selector          selector;
	/**
	 * Filled by SendRequest on caller threads and emptied by channelWrite on the selector thread;
	 * both are synchronized on this object, which guards the list.
	 */
	private List<WarpRequestMessage> pendingWriteOperations = new LinkedList<WarpRequestMessage>();
	/**
	 * Static, so this flag is shared by every MasterChannel instance; when true, channelRead keeps
	 * the bytes left from the previous read instead of clearing the buffer.
	 */
	private static boolean waitForMore    = false;

	private SocketChannel     theChannel;
	private String            host     = null; // the host to connect to
	private int               port     = 0;      // the port to connect

	/**
	 * A message is decoded only once it is complete, so a partial message together with its
	 * leftover bytes must fit in these 4096 bytes.
	 */
	private ByteBuffer socketBuffer=ByteBuffer.allocate(4096);
	private ByteBuffer unwrittenBuffer = null; // a request's bytes that the socket has not taken yet
	/**
	 * Set by disconnect and checked after each select returns.
	 */
	private boolean           shouldStop    = false;

	private MasterClient theGame;


	// ===============================================================
	// Constructor
	// ===============================================================

	MasterChannel(String host, int port) {
		this.host = host;
		this.port = port;
		try{
			theGame  = MasterClient.getInstance();
		}catch (Exception e) {
			Util.trace("Exception in ClientChannel "+e.getMessage());
		}

	}

	// ===============================================================
	// Private Methods
	// ===============================================================
	private void startConnect() throws Exception {
		// The connect is non-blocking, so the channel registers for OP_CONNECT and channelConnect
		// completes the handshake once the selector reports it.
		selector    = SelectorProvider.provider().openSelector();
		theChannel  = SocketChannel.open();
		theChannel.configureBlocking(false);
		theChannel.connect(new InetSocketAddress(InetAddress.getByName(host), port));
		theChannel.register(selector, SelectionKey.OP_CONNECT);

	}


	private void channelRead(SelectionKey key) throws Exception {
		// For reading the incoming data.
		SocketChannel socketChannel = (SocketChannel) key.channel();

		if (waitForMore == false) {
			// Not more to read so clear the buffer
			socketBuffer.clear();

		}
		// Adding the position counts bytes kept from an earlier partial message; e.g. 6 leftover
		// bytes plus 30 newly read gives numRead 36, all starting at index 0.
		int numRead = socketBuffer.position() + socketChannel.read(socketBuffer);

		// View over all bytes received so far
		ByteBuffer inBuffer = ByteBuffer.wrap(socketBuffer.array(), 0, numRead);

		int offset = 0;
		while (offset < numRead) {
			waitForMore = WarpMessageDecoder.needsMoreData(inBuffer.array(), offset, inBuffer.limit());
			if (waitForMore) {
				// A partial message that already fills the buffer could never complete, so reading
				// stops with an exception, which makes run disconnect.
				if (numRead - offset >= socketBuffer.capacity()) {
					throw new Exception("Incoming message exceeds buffer capacity");
				}
				// Move the data in this buffer to the first
				socketBuffer = inBuffer.compact();
				return;
			}

			WarpMessage warpMessage = WarpMessageDecoder.decode(inBuffer);
			// Responses (type 1) have a 9-byte header, other messages 8; e.g. a response with
			// payload 20 advances offset by 29.
			int headerSize = (warpMessage.getType() == 1) ? 9 : 8;
			int payLoadSize = warpMessage.getPayLoadSize();
			// Rejecting a negative payload or one running past the received bytes keeps offset
			// from moving beyond numRead.
			if (payLoadSize < 0 || payLoadSize > numRead - offset - headerSize) {
				throw new Exception("Invalid payload size " + payLoadSize);
			}

			if (warpMessage.getType() == 1) {
				// Listeners run synchronously on this selector thread, so a slow handler delays
				// further reads and writes.
				theGame.onResponse((WarpResponseMessage) warpMessage);
			}
			else {
				theGame.onNotify((WarpNotifyMessage) warpMessage);
			}
			// Skip past the header and payload of the decoded message
			offset += headerSize + payLoadSize;
		}
	}


	private synchronized void channelWrite(SelectionKey key) throws Exception {
		SocketChannel socketChannel =  (SocketChannel) key.channel();
		// we write the rest of a message that the socket took only in part, else the next queued message.
		WarpRequestMessage warpRequestMessage= unwrittenBuffer == null ? pendingWriteOperations.remove(0) : null;
		if(warpRequestMessage!=null){
			unwrittenBuffer=WarpRequestEncoder.encode(warpRequestMessage);
			unwrittenBuffer.flip();
		}
		if(unwrittenBuffer!=null){
			socketChannel.write(unwrittenBuffer);
			// A non-blocking write may take only part of the buffer; the rest stays in
			// unwrittenBuffer and the key keeps OP_WRITE, so the next writable event continues it.
			if(!unwrittenBuffer.hasRemaining())
				unwrittenBuffer = null;
			if (unwrittenBuffer == null && (pendingWriteOperations.size() <= 0)) {
				//We wrote  away all data, so we're no longer interested in writing on this channel.
				key.interestOps(SelectionKey.OP_READ);
			}
		}
	}


	private void channelConnect(SelectionKey key) throws Exception {
		SocketChannel socketChannel =  (SocketChannel) key.channel();
		socketChannel.finishConnect();
		// This replaces OP_CONNECT; if finishConnect throws, run catches the exception and reports
		// onConnect(false).
		key.interestOps(SelectionKey.OP_READ);
		theGame.onConnect(true);
	}

	@Override
	public void run() {
		try {
			startConnect();
			while (true) {
				// select blocks until a key is ready or wakeup is called; SendRequest and
				// disconnect both call wakeup, so new interest ops and stop requests take effect.
				selector.select();
				if (shouldStop) {
					Util.trace("shouldStop... returning");
					return;
				}

				// Process keys
				Iterator<SelectionKey> selectedKeys = selector.selectedKeys()
						.iterator();

				while (selectedKeys.hasNext()) {
					SelectionKey key = (SelectionKey) selectedKeys.next();
					// The selector does not clear its selected set, so without this removal the
					// key would be handled again on the next pass.
					selectedKeys.remove();
					if (!key.isValid()) {
						continue;
					}
					// The checks are exclusive and read comes before write, so a key ready for
					// both is only read in this pass.
					if (key.isConnectable()) {
						channelConnect(key);
					}
					else if (key.isReadable()) {
						channelRead(key);
					}
					else if (key.isWritable()) {
						channelWrite(key);
					}
				}
			}// while(true)
		}//try
		catch (Exception e) {
			Class name=e.getClass();
			String name1=e.getMessage();
			Util.trace("Exception "+name+" in thread run "+name1);
			disconnect();
			theGame.onConnect(false);
		}
	}


	/**
	 * Needs run to have executed startConnect first, since it uses theChannel and selector.
	 */
	synchronized void SendRequest(WarpRequestMessage warpRequest) {
		pendingWriteOperations.add(warpRequest);
		SelectionKey key =  theChannel.keyFor(selector);
		if((key != null) && key.isValid()){
			// This replaces the interest set with OP_WRITE alone, so reads are not selected until
			// channelWrite drains the queue and restores OP_READ.
			key.interestOps(SelectionKey.OP_WRITE);
			selector.wakeup();
		}else{
			Util.trace("key "+key +" is invalid.");
			disconnect();
			theGame.onConnect(false);
		}
	}

	void disconnect(){
		// The flag is set before close and wakeup, so the woken selector thread returns instead of
		// processing keys.
		shouldStop = true;
		try {
			theChannel.close();
			selector.wakeup();
		} catch (Exception e) {
			Util.trace("Exception in disconnect closing the channel "+e);
		}
	}
}
