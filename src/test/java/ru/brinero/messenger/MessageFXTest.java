/*
 * Starts JavaFX once for the class, then runs MessageFX info calls on the FX thread and reads each
 * open window's title, header and content before hiding it.
 */
package ru.brinero.messenger;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessageFXTest {

	@BeforeClass
	public static void startPlatform() {
		// Platform.startup may be called only once per JVM, so it sits in BeforeClass.
		Platform.startup(() -> {});
	}

	@Test
	public void infoDialogsShowTitleHeaderAndText() throws Exception {
		// A FutureTask lets the test thread wait for the FX-thread result and give up after 30
		// seconds.
		FutureTask<List<String>> shown = new FutureTask<>(() -> {
			MessageToUser messageToUser = new MessageFX();
			messageToUser.info("Window title", "Header", "Text");
			messageToUser.infoNoTitles("Message");
			List<String> dialogs = new ArrayList<>();
			// The copy is needed because hide removes windows from the live list during the loop;
			// the dialogs must still be open here, so both calls return without waiting for them
			// to close.
			for (Window window : new ArrayList<>(Window.getWindows())) {
				DialogPane pane = (DialogPane) window.getScene().getRoot();
				dialogs.add(((Stage) window).getTitle() + " | " + pane.getHeaderText() + " | " + pane.getContentText());
				window.hide();
			}
			return dialogs;
		});
		Platform.runLater(shown);
		// For infoNoTitles, "Information" is expected as the title, with a fixed non-ASCII header.
		assertEquals(List.of("Window title | Header | Text",
			"Information | \u0414\u043b\u044f \u0432\u0430\u0441 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435: | Message"),
			shown.get(30, TimeUnit.SECONDS));
	}
}
