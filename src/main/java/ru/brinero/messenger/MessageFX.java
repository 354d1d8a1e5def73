/*
 * Shows each notification as a JavaFX Alert dialog, passing the texts through toUTF first.
 * errorAlert and confirm block until the dialog closes, while info and infoNoTitles return at
 * once. infoTimer is not supported and throws.
 */
package ru.brinero.messenger;

import java.io.UnsupportedEncodingException;

import javafx.scene.control.Alert;

public class MessageFX implements MessageToUser {

	@Override
	public void errorAlert(String title, String headerText, String contentMessage) {
		Alert alert = new Alert(Alert.AlertType.ERROR);
		alert.setTitle(toUTF(title));
		// A "!" is appended before conversion, so a null header shows as "null!".
		alert.setHeaderText(toUTF(headerText + "!"));
		alert.setContentText(toUTF(contentMessage));
		alert.showAndWait();
	}
	
	@Override
	public synchronized void info(String headerText, String title, String text) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle(toUTF(headerText));
		alert.setHeaderText(toUTF(title));
		alert.setContentText(toUTF(text));
		alert.show();
	}
	
	@Override
	public void infoNoTitles(String msg) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle("Information");
		alert.setHeaderText(toUTF("\u0414\u043b\u044f \u0432\u0430\u0441 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435:"));
		alert.setContentText(toUTF(msg));
		alert.show();
	}
	
	@Override
	public void infoTimer(int timeOutSec, String infoMsg) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String confirm(String title, String header, String text) {
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle(title);
		alert.setHeaderText(toUTF(header));
		alert.setContentText(toUTF(text));
		alert.showAndWait();
		// Returns the text form of the ButtonType that closed the dialog, not the "ok"/"cancel"
		// tokens the console variant returns.
		return alert.getResult().toString();
	}
	
	/**
	 * Encodes to UTF-8 and decodes straight back, so the characters come out unchanged. A null
	 * text throws NullPointerException from getBytes, and the encoding-failure branch ends in
	 * UnsupportedOperationException instead of returning a value.
	 */
	private String toUTF(String text) {
		try {
			return new String(text.getBytes("UTF-8"), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		throw new UnsupportedOperationException("Cant decode your string");
	}
}
