/*
 * Plays the remote side of MessageTelnet on a local ServerSocket: for each message the fake peer
 * sends "hello", reads one string back, then sends "shown" and "ack". The first test checks that
 * each call opens its own connection, echoes "hello", prints the peer's reply and the message, and
 * leaves no thread running; the second expects a refused connection to surface as
 * UncheckedIOException.
 */
package ru.brinero.messenger;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class MessageTelnetTest {

	@Test(timeout = 30000)
	public void messagesGoThroughTheControlPortOneConnectionEach() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// A Vector, because the peer thread adds entries that the test thread reads later.
		List<String> echoes = new Vector<>();
		// Port 0 lets the OS choose a free port, handed to MessageTelnet through getLocalPort.
		try (ServerSocket control = new ServerSocket(0)) {
			Thread peer = new Thread(() -> {
				// Two accepts, one for each call below: errorAlert and info.
				for (int i = 0; i < 2; i++) {
					try (Socket socket = control.accept();
						 DataInputStream in = new DataInputStream(socket.getInputStream());
						 DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
						// writeUTF pairs with readUTF through a two-byte length prefix, so the
						// other side must read with DataInputStream.
						out.writeUTF("hello");
						echoes.add(in.readUTF());
						out.writeUTF("shown");
						out.writeUTF("ack");
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Daemon, so a peer stuck in accept cannot keep the JVM alive after a failure.
			peer.setDaemon(true);
			peer.start();
			// The calls run in their own thread group, so any threads MessageTelnet starts from
			// them are counted by activeCount below.
			ThreadGroup group = new ThreadGroup("telnet");
			FutureTask<Void> calls = new FutureTask<>(() -> {
				MessageToUser messageToUser = new MessageTelnet(control.getLocalPort());
				messageToUser.errorAlert("title", "head", "first");
				messageToUser.info("type", "title", "second");
				return null;
			});
			System.setOut(new PrintStream(printed, true));
			new Thread(group, calls).start();
			calls.get();
			// Polls up to 100 times at 50 ms, about 5 seconds, for those threads to finish.
			for (int tries = 0; group.activeCount() > 0 && tries < 100; tries++) Thread.sleep(50);
			assertEquals(0, group.activeCount());
		}
		finally {
			System.setOut(stdout);
		}
		assertEquals(List.of("hello", "hello"), echoes);
		// After dropping empty lines and those starting with ">>>>>" or "message = [", each call
		// leaves the peer's "shown" and then the message: errorAlert prints title and "head  :
		// first", and info prints type and "title: second".
		assertEquals(List.of("shown", "title", "head  :  first", "shown", "type", "title: second"),
			Stream.of(printed.toString().split("\n"))
				.filter(line -> !line.isEmpty() && !line.startsWith(">>>>>") && !line.startsWith("message = ["))
				.collect(Collectors.toList()));
	}

	@Test(expected = UncheckedIOException.class, timeout = 30000)
	public void errorAlertThrowsWhenNothingListens() throws Exception {
		// A bound socket that is not listening holds the port, so a connection to it is expected
		// to be refused.
		try (Socket bound = new Socket()) {
			bound.bind(new InetSocketAddress(0));
			new MessageTelnet(bound.getLocalPort()).errorAlert("title", "head", "message");
		}
	}
}
