/*
 * Accepts every notification and does nothing with it; confirm returns null, so callers reading
 * its answer must handle null.
 */
package ru.brinero.messenger;

public class MessagesNull implements MessageToUser {

	private static final String SOURCE_CLASS = MessagesNull.class.getSimpleName();

	@Override
	public void errorAlert(String title, String headerText, String message) {
	}
	
	@Override
	public void info(String typeName, String title, String s) {
	}
	
	@Override
	public void infoNoTitles(String msg) {
	}
	
	@Override
	public void infoTimer(int timeOutSec, String infoMsg) {
	}

	@Override
	public String confirm(String title, String header, String text) {
		return null;
	}
}
