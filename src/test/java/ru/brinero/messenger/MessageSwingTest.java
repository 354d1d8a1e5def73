/*
 * Shows a MessageSwing error alert and finds its visible frame titled "ERROR ALERT". It checks
 * that the first button shows the title argument and that the text area joins head and message
 * under a "Message:" line.
 */
package ru.brinero.messenger;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.Test;

public class MessageSwingTest {

	@Test
	public void errorAlertShowsFrameWithHeadMessageAndTitleButton() {
		new MessageSwing().errorAlert("Title", "Head", "Message text");
		// orElseThrow fails the test if errorAlert returned without a showing frame.
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
			.filter(f -> f.isShowing() && "ERROR ALERT".equals(f.getTitle()))
			.findFirst()
			.orElseThrow();
		try {
			JPanel panel = (JPanel) frame.getContentPane().getComponent(0);
			assertEquals("Title", ((JButton) panel.getComponent(0)).getText());
			assertEquals("Head\nMessage:\nMessage text", ((JTextArea) panel.getComponent(2)).getText());
		}
		finally {
			// Disposed in finally so the frame does not outlive a failed assertion.
			frame.dispose();
		}
	}
}
