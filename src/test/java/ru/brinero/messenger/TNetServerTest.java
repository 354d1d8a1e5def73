/*
 * Starts TNetServer on a free port and acts as its client. The server sends a welcome line,
 * answers each writeUTF string with a "message = [...]" line and another welcome, logs the
 * connection and system properties to TNetServer.prn, and takes a new client after the first one
 * closes. A second test expects start to return and leave no thread when the port is already in
 * use.
 */
package ru.brinero.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

public class TNetServerTest {

	private static final String WELCOME = "message = [Welcome, My Friend!]";

	@Test(timeout = 30000)
	public void echoesClientMessagesThenServesTheNextClient() throws Exception {
		int port;
		// The probe socket closes at once so the server can bind the same port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		File prn = new File("TNetServer.prn");
		// Set before start, because the properties written to the .prn file must include it.
		System.setProperty("messenger.greeting", "\u041f\u0440\u0438\u0432\u0435\u0442");
		// start is expected to return and keep serving, since the test connects after it.
		new TNetServer(port).start();
		try {
			try (Socket client = connect(port)) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				DataOutputStream out = new DataOutputStream(client.getOutputStream());
				// await skips lines until an exact match, so extra lines in between are tolerated.
				await(in, WELCOME);
				for (String text : new String[] {"first", "second"}) {
					out.writeUTF(text);
					await(in, "message = [" + text + "]");
					await(in, WELCOME);
				}
			}
			// Read only after the first client has been served, when the connection entry must
			// already exist.
			String written = new String(Files.readAllBytes(prn.toPath()));
			assertTrue(written.contains(" is connected! true\n"));
			assertTrue(written.contains("messenger.greeting=\u041f\u0440\u0438\u0432\u0435\u0442"));
			// A welcome on a second connection shows the server went back to accepting.
			try (Socket client = connect(port)) {
				await(new BufferedReader(new InputStreamReader(client.getInputStream())), WELCOME);
			}
		}
		finally {
			prn.delete();
		}
	}

	@Test(timeout = 30000)
	public void stopsWhenThePortIsTaken() throws Exception {
		try (ServerSocket taken = new ServerSocket(0)) {
			ThreadGroup group = new ThreadGroup("taken");
			// join waits for start to return; after one more second activeCount must be zero, so a
			// failed bind may leave no server thread alive.
			Thread starter = new Thread(group, () -> new TNetServer(taken.getLocalPort()).start());
			starter.start();
			starter.join();
			Thread.sleep(1000);
			assertEquals(0, group.activeCount());
		}
	}

	private static Socket connect(int port) throws Exception {
		// Retries ConnectException every 50 ms, up to 101 attempts, since the server may not be
		// listening yet.
		for (int tries = 0; ; tries++) {
			try {
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
				// The 10-second read timeout makes a silent server fail readLine rather than run
				// to the 30-second test timeout.
				socket.setSoTimeout(10000);
				return socket;
			}
			catch (ConnectException e) {
				if (tries == 100) throw e;
				Thread.sleep(50);
			}
		}
	}

	private static void await(BufferedReader in, String expected) throws IOException {
		String line;
		do {
			line = in.readLine();
			// A null means the server closed the stream before the expected line arrived.
			assertNotNull("closed before " + expected, line);
		} while (!line.equals(expected));
	}
}
