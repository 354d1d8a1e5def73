/*
 * Picks one MessageToUser implementation from the first argument, using the console one when there
 * is none, and sends it an error, an info and a confirm, printing the confirm result. When a
 * second argument is present it is parsed as a port, and a TNetServer is started on it before any
 * message is shown.
 */
import javafx.application.Platform;

import ru.brinero.messenger.MessageCons;
import ru.brinero.messenger.MessageFX;
import ru.brinero.messenger.MessageSwing;
import ru.brinero.messenger.MessageToUser;
import ru.brinero.messenger.MessagesNull;
import ru.brinero.messenger.TNetServer;

public class MessengerExample {

	private static final String SOURCE_CLASS = MessengerExample.class.getSimpleName();

	public static void main(String[] args) {
		String kind = args.length > 0 ? args[0] : "cons";
		if (args.length > 1) {
			// Integer.parseInt throws NumberFormatException on a non-numeric second argument, so
			// the program stops before any message.
			new TNetServer(Integer.parseInt(args[1])).start();
		}
		switch (kind) {
			case "fx" -> {
				// runLater needs a started JavaFX toolkit; Platform.exit after tell lets the
				// program end once the queued dialogs have run.
				Platform.startup(() -> {});
				Platform.runLater(() -> {
					tell(new MessageFX());
					Platform.exit();
				});
			}
			// The Swing case calls errorAlert directly, so it shows no info or confirm.
			case "swing" -> new MessageSwing().errorAlert(SOURCE_CLASS, "Swing error", "Press the button to end the program.");
			case "null" -> tell(new MessagesNull());
			default -> {
				MessageToUser messageToUser = new MessageCons();
				tell(messageToUser);
				// The bytes come from getBytes in the platform default charset.
				messageToUser.out(SOURCE_CLASS, "Hello from the console messenger".getBytes());
			}
		}
	}

	private static void tell(MessageToUser messageToUser) {
		messageToUser.errorAlert(SOURCE_CLASS, "Example error", "Something went wrong");
		messageToUser.info(SOURCE_CLASS, "Example info", "Everything is fine");
		System.out.println(messageToUser.confirm(SOURCE_CLASS, "Example confirm", "Go on?"));
	}
}
