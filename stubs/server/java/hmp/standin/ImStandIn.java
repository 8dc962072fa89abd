// Plain stand-in for the IM server (a loopback line server), for tests and the start only; see the class comment.
package hmp.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM server (test classpath only): a loopback line server. A client sends
 * "LOGIN user@domain/resource password"; a non-empty user and password get "OK" and a session that
 * lasts until the client closes the connection, anything else gets "FAIL".
 */
public final class ImStandIn {
	private final ServerSocket server;
	private final List<String> logins = new ArrayList<String>();
	private final List<String> sessions = new ArrayList<String>();

	private ImStandIn(ServerSocket server) {
		this.server = server;
	}

	/** Binds 127.0.0.1 on a free port and starts accepting. */
	public static ImStandIn start() {
		try {
			final ImStandIn im = new ImStandIn(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
			Thread accept = new Thread(new Runnable() {
				public void run() {
					im.accept();
				}
			}, "ImStandIn");
			accept.setDaemon(true);
			accept.start();
			return im;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getLocalPort();
	}

	/** What followed "LOGIN " in each login line received ("jid password"), in order. */
	public synchronized List<String> logins() {
		return new ArrayList<String>(logins);
	}

	/** The jids whose session is open now. */
	public synchronized List<String> sessions() {
		return new ArrayList<String>(sessions);
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket client = server.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(client);
					}
				}, "ImStandIn-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		String jid = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			PrintWriter out = new PrintWriter(new OutputStreamWriter(client.getOutputStream(), "UTF-8"), true);
			String line = in.readLine();
			if (line != null && line.startsWith("LOGIN ")) {
				synchronized (this) {
					logins.add(line.substring(6));
				}
				String[] parts = line.split(" ");
				if (parts.length == 3 && !parts[1].startsWith("@") && !parts[2].isEmpty()) {
					jid = parts[1];
					synchronized (this) {
						sessions.add(jid);
					}
					out.println("OK");
					while (in.readLine() != null) {
					}
					return;
				}
			}
			out.println("FAIL");
		} catch (IOException e) {
		} finally {
			if (jid != null) {
				synchronized (this) {
					sessions.remove(jid);
				}
			}
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}
}
