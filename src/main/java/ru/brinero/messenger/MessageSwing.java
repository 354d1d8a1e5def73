/*
 * Only errorAlert works. It opens a frame holding a red panel with a black button labelled with
 * the title and a wrapping text area showing the header and message. Pressing the button ends the
 * whole JVM, while closing the window only disposes that frame. Every other method throws
 * UnsupportedOperationException. main is a deprecated demo that raises an alert built from the
 * class's own names.
 */
package ru.brinero.messenger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class MessageSwing implements MessageToUser {
	
	
	@Deprecated
	public static void main(String[] args) {
		MessageToUser messageSwing = new MessageSwing();
		messageSwing.errorAlert(MessageSwing.class.getSimpleName(), MessageSwing.class.getTypeName(),
			MessageSwing.class.toString());
	}
	
	@Override
	public void errorAlert(String title, String head, String message) {
		// The frame is already visible when returned, before any component is added; the
		// revalidate at the end lays the panel out after it joins the frame.
		JFrame jFrame = jFrame();
		JPanel jPanel = new JPanel();
		JButton jButton = new JButton();
		JTextArea jTextArea = new JTextArea();
		JScrollPane jScrollPane = new JScrollPane();
		
		jButton.setText(title);
		jButton.setBackground(Color.black);
		
		jTextArea.add(jScrollPane);
		// Forty columns by thirteen rows fixes the area's preferred size, and word wrapping keeps
		// long messages within that width.
		jTextArea.setColumns(40);
		jTextArea.setRows(13);
		jTextArea.setLineWrap(true);
		jTextArea.setWrapStyleWord(true);
		jTextArea.setAutoscrolls(true);
		jTextArea.append(head + "\nMessage:\n" + message);
		
		jFrame.setTitle("ERROR ALERT");
		
		jButton.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Terminates the entire application with exit status 666, not just this window.
				System.exit(666);
			}
		});
		
		jPanel.setBackground(Color.RED);
		jPanel.add(jButton);
		jPanel.add(jScrollPane);
		jPanel.add(jTextArea);
		
		jFrame.add(jPanel);
		jPanel.revalidate();
	}
	
	private JFrame jFrame() {
		JFrame jFrame = new JFrame();
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Puts the frame's top-left corner at a third of the screen width and half its height,
		// with a 505 by 320 size. On a 1920x1080 screen it starts at (640, 540).
		jFrame.setBounds(dimension.width / 3, dimension.height / 2, 505, 320);
		jFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		jFrame.setVisible(true);
		
		return jFrame;
	}
	
	@Override
	public void info(String typeName, String title, String s) {
		throw new UnsupportedOperationException("In Progress...");
		
	}
	
	@Override
	public void infoNoTitles(String message) {
		throw new UnsupportedOperationException("In Progress");
	}
	
	@Override
	public void infoTimer(int millis, String s) {
		throw new UnsupportedOperationException("In Progress");
	}
	
	@Override
	public String confirm(String title, String header, String text) {
		throw new UnsupportedOperationException("No-No-No!");
	}
}
