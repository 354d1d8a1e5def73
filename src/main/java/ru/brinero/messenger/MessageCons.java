/*
 * Prints each kind of notification to standard output as one labelled line, and asks for
 * confirmation by reading a single line from standard input.
 */
package ru.brinero.messenger;

import java.io.UnsupportedEncodingException;
import java.util.Scanner;

public class MessageCons implements MessageToUser {
	
	@Override
	public void errorAlert(String title, String head, String message) {
		System.out.println("ERROR >>>>> title = [" + title + "], head = [" + head + "], message = [" + message + "]\n");
	}
	
	@Override
	public void info(String typeName, String title, String s) {
		
		System.out.println("INFO >>>>> typeName = [" + typeName + "], title = [" + title + "], s = [" + s + "]\n");
	}
	
	@Override
	public void infoNoTitles(String message) {
		System.out.println(">>>>>\nmessage = [" + message + "]\n");
	}
	
	@Override
	public void infoTimer(int timer, String message) {
		System.out.println("millis = [" + timer + "]," + ">>>>>\n" + " s = [" + message + "]\n");
	}
	
	@Override
	public String confirm(String sourceClass, String s, String message) {
		// A new Scanner over System.in is made on each call and never closed, so standard input
		// stays open for later reads.
		Scanner scanner = new Scanner(System.in);
		
		try {
			String msg = sourceClass + "\n" + s + "\n" + message + "\n (y/n):";
			System.out.println(new String(msg.getBytes("UTF-8"), "UTF-8"));
			String answer = scanner.nextLine();
			// Only "y" in any case gives "ok"; any other answer, even an empty line, gives
			// "cancel".
			if (!answer.equalsIgnoreCase("y")) return "cancel";
			else return "ok";
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}
}
