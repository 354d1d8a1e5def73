/*
 * Defines the notification methods each channel implements, plus out, which saves a timestamped
 * copy of a message to a file.
 */
package ru.brinero.messenger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;

public interface MessageToUser {
	
	void errorAlert(String title, String headerText, String message);
	
	void info(String headerText, String title, String text);
	
	void infoNoTitles(String msg);
	
	void infoTimer(int timeOutSec, String infoMsg);
	
	/**
	 * Overwrites messageCodeProject plus ".prn" with the current LocalDateTime on its own line,
	 * then the message decoded as UTF-8. The last getBytes uses the platform charset, and any
	 * IOException is dropped.
	 */
	default void out(String messageCodeProject, byte[] msgByte) {
		try (FileOutputStream fileOutputStream = new FileOutputStream(messageCodeProject + ".prn")) {
			String localDateTime = LocalDateTime.now().toString();
			String s = new String(msgByte, "UTF-8");
			msgByte = new String((localDateTime + "\n" + s).getBytes("UTF-8"), "UTF-8").getBytes();
			for (byte b : msgByte) {
				fileOutputStream.write(b);
			}
		} catch (IOException ignored) {

		}
	}
	
	String confirm(String title, String header, String text);
	
}
