/*
 * Runs a single-connection TCP listener on a port. It accepts one client, logs the peer and system
 * properties to the console and to a .prn file, redirects System.out into the connection, then
 * greets and echoes each UTF string the client sends. When the session ends with anything but a
 * BindException, it restores System.out to System.err and starts a fresh TNetServer thread on the
 * same port. Listening therefore goes on until binding fails.
 */
package ru.brinero.messenger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

public class TNetServer extends Thread implements Runnable {
	
	private static final String SOURCE_CLASS = TNetServer.class.getSimpleName();

	private static MessageToUser messageToUser = new MessageCons();

	private final int portNum;

	public TNetServer(int portNum) {
		this.portNum = portNum;
	}

	private static void telnetControl(int portNum) {


		try (ServerSocket tnetCont = new ServerSocket(portNum);
			 Socket socket = tnetCont.accept();
			 InputStream sin = socket.getInputStream();
			 OutputStream soutStream = socket.getOutputStream();
			 DataInputStream in = new DataInputStream(sin);
			 DataOutputStream out = new DataOutputStream(soutStream);
			 PrintStream printStream = new PrintStream(out)) {
			messageToUser.info(SOURCE_CLASS, socket.getRemoteSocketAddress() + " is connected! " + socket.isConnected(), System.getProperties()
				.toString());
			messageToUser.out(SOURCE_CLASS, (socket.getRemoteSocketAddress() + " is connected! " + socket.isConnected() + "\n" + System
				.getProperties()
				.toString()).getBytes("UTF-8"));
			while (socket.isConnected()) {
				// Replaces the process-wide System.out, so MessageCons output, including the two
				// lines below, goes to the client as plain text.
				System.setOut(printStream);
				messageToUser.infoNoTitles("Welcome, My Friend!");
				messageToUser.infoNoTitles(in.readUTF());
			}

		} catch (Exception ex) {
			messageToUser.infoNoTitles(System.currentTimeMillis() + " current");
			// A BindException, such as the port being in use, returns here without restarting the
			// listener.
			if (ex instanceof BindException) return;
		}
		System.setOut(System.err);
		Thread thread = new TNetServer(portNum);
		thread.start();
		// Only sets this thread's interrupt flag; the method then returns and this thread ends
		// while the new one listens.
		Thread.currentThread().interrupt();

	}

	@Override
	public void run() {
		messageToUser.infoNoTitles(Thread.currentThread().getState().toString());
		telnetControl(portNum);
	}
}
