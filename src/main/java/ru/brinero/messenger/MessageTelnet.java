/*
 * Sends notifications over a local TCP exchange. run starts a TNetServer for the port in a
 * one-thread executor, reconnects the shared socket to that port, reads one UTF string, echoes it
 * back and prints the next string received. errorAlert, info and infoTimer each call run first;
 * errorAlert and info then read one more string before printing their text to standard output. The
 * socket, both streams and the last greeting s are instance state replaced on each run. confirm
 * always throws.
 */
package ru.brinero.messenger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageTelnet implements MessageToUser, Runnable {

	Socket socket = new Socket();
	String s;
	private static final String SOURCE_CLASS = MessageTelnet.class.getSimpleName();
	private int portNum;
	private DataInputStream dataInputStream;
	private DataOutputStream dataOutputStream;
	
	public MessageTelnet(int portNum) {
		this.portNum = portNum;
	}

	@Override
	public void errorAlert(String title, String head, String message) {
		run();

		try {
			// Consumes one more string from the connection; an IOException skips the local
			// printing.
			dataInputStream.readUTF();
			System.out.println(title);
			System.out.println(head + "  :  " + message);
		}
		catch (IOException e) {
			e.printStackTrace();
		}


	}
	
	@Override
	public void info(String typeName, String title, String text) {
		run();
		try {
			dataInputStream.readUTF();
			System.out.println(typeName);
			System.out.println(title + ": " + text);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void infoNoTitles(String msg) {
		System.out.println(msg);
	}
	
	@Override
	public void infoTimer(int timeOutSec, String infoMsg) {
		run();
		
	}
	
	@Override
	public String confirm(String title, String header, String text) {
		throw new UnsupportedOperationException("WRONG. " + SOURCE_CLASS + ".confirm");
	}
	
	@Override
	public void run() {
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		Runnable telServer = new TNetServer(portNum);
		executorService.execute(telServer);
		executorService.shutdown();

		try {
			// A closed Socket cannot reconnect, so the old one is closed and a fresh one made for
			// each run.
			socket.close();
			socket = new Socket();
			socket.connect(new InetSocketAddress(portNum));
			InputStream inputStream = socket.getInputStream();
			this.dataInputStream = new DataInputStream(inputStream);

			// The first string received is kept in s and written back unchanged, echoing the
			// server's greeting.
			this.s = dataInputStream.readUTF();

			OutputStream outputStream = socket.getOutputStream();

			this.dataOutputStream = new DataOutputStream(outputStream);

			dataOutputStream.writeUTF(s);
		}
		catch (IOException e) {
			// Connection or stream failures escape as UncheckedIOException, so the calling method
			// prints nothing.
			throw new UncheckedIOException(e);
		}
		try {
			// Errors on this second read are only logged, and run returns normally with the
			// connection left open.
			infoNoTitles(dataInputStream.readUTF());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
