/*
 * Singleton TCP link to the game server. send records the id with the Registry on the calling
 * thread, then queues the frame on one writer thread, which opens the socket from the URL on first
 * use and starts a reader thread for it. The reader parses frames until the stream fails and posts
 * each Packet to the main looper for the Dispatcher. A failed write, a URL change or the end of
 * the stream drops the socket, so the next send reconnects.
 */
package engine.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import engine.core.Engine;
import engine.dispatch.Dispatcher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game server link: frames [short id][int length][body] are written on one background thread
 * (connecting lazily to tcp://host:port); a reader thread posts each received packet to the main
 * looper, where the Dispatcher handles it.
 */
public final class Connection {
    private static final String TAG = "Connection";
    private static final Connection instance = new Connection();
    /**
     * One daemon thread writes every frame, so frames leave in send order and never interleave.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        final Thread t = new Thread(r, "net-writer");
        t.setDaemon(true);
        return t;
    });
    /**
     * Bound to the main looper, so dispatch and listener code run on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private Socket socket;
    private DataOutputStream out;

    public static Connection getInstance() {
        return instance;
    }

    /** A different URL closes the current socket; the next send connects to the new one. */
    public synchronized void setUrl(final String url) {
        // Setting the same URL again keeps the open socket.
        if (!Objects.equals(url, this.url)) {
            close();
            this.url = url;
        }
    }

    public void send(final Packet p) {
        // Called before queuing, so the awaited reply is registered before the request can leave.
        Engine.getInstance().getRegistry().sent(p.getId());
        this.writer.execute(() -> {
            try {
                final DataOutputStream o = output();
                o.writeShort(p.getId());
                // Frame header is a 2-byte id then a 4-byte body length, both big-endian; a
                // 10-byte body gives a 16-byte frame.
                o.writeInt(p.getBody().length);
                o.write(p.getBody());
                o.flush();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "send " + p.getId() + " failed", e);
                close();
            }
        });
    }

    public synchronized void close() {
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed", e);
            }
        }
        // Cleared even if closing threw, so output() builds a new socket next time.
        this.socket = null;
        this.out = null;
    }

    private synchronized DataOutputStream output() throws IOException {
        if (this.out == null) {
            // A URL without a port gives getPort() -1, which makes the Socket constructor throw
            // IllegalArgumentException.
            final URI uri = URI.create(this.url);
            final Socket s = new Socket(uri.getHost(), uri.getPort());
            this.socket = s;
            this.out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            // One reader per socket, given that socket object so it can tell later whether it is
            // still current.
            final Thread reader = new Thread(() -> read(s), "net-reader");
            reader.setDaemon(true);
            reader.start();
        }
        return this.out;
    }

    private void read(final Socket s) {
        try {
            final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                final short id = in.readShort();
                final byte[] body = new byte[in.readInt()];
                // readFully blocks until the whole body has arrived or the stream ends.
                in.readFully(body);
                final Packet p = new Packet(id, body);
                // Posted rather than dispatched here, so handling runs on the main thread in
                // arrival order.
                this.main.post(() -> Dispatcher.getInstance().dispatch(p));
            }
        } catch (IOException e) {
            // An EOFException at end of stream, or the SocketException caused by close(), ends the
            // loop here.
            Log.i(TAG, "connection ended: " + e);
        }
        synchronized (this) {
            // Only closes if no newer socket replaced this one, so an old reader cannot drop a
            // fresh connection.
            if (this.socket == s) {
                close();
            }
        }
    }
}
