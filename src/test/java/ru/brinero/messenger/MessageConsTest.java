/*
 * Redirects System.out to an in-memory buffer before each test and restores it after. It checks
 * the exact console text of MessageCons, the answer confirm reads from a replaced System.in, and
 * the file that out writes.
 */
package ru.brinero.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MessageConsTest {

	/**
	 * Saved on construction; JUnit builds a new instance for each test, so each test restores the
	 * stream it found.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final MessageToUser messageToUser = new MessageCons();

	@Before
	public void capture() {
		// Autoflush keeps printed output in the buffer before the assertion reads it.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	@Test
	public void printsEachMessageInItsFormat() {
		messageToUser.errorAlert("title", "head", "message");
		messageToUser.info("type", "title", "text");
		messageToUser.infoNoTitles("message");
		messageToUser.infoTimer(500, "message");
		// Compared as one string in call order, so changing any prefix, bracket or blank line
		// between messages fails the test.
		assertEquals("ERROR >>>>> title = [title], head = [head], message = [message]\n\n"
			+ "INFO >>>>> typeName = [type], title = [title], s = [text]\n\n"
			+ ">>>>>\nmessage = [message]\n\n"
			+ "millis = [500],>>>>>\n s = [message]\n\n", printed.toString());
	}

	@Test
	public void confirmAnswersOkOnlyForY() {
		assertEquals("ok", confirm("Y"));
		// The prompt prints the source, the question and the third argument on separate lines,
		// followed by " (y/n):".
		assertTrue(printed.toString().endsWith("source\nquestion\n\u0414\u0430?\n (y/n):\n"));
		// The answer "n" must give "cancel" where "Y" gave "ok".
		assertEquals("cancel", confirm("n"));
	}

	private String confirm(String answer) {
		// Each call installs a fresh stdin holding a single answer line.
		System.setIn(new ByteArrayInputStream((answer + "\n").getBytes()));
		return messageToUser.confirm("source", "question", "\u0414\u0430?");
	}

	@Test
	public void outWritesTimeStampThenMessage() throws Exception {
		// out is expected to write to a file named after its source argument plus ".prn" in the
		// working directory: "MessageConsTest" gives MessageConsTest.prn.
		File prn = new File("MessageConsTest.prn");
		try {
			messageToUser.out("MessageConsTest", "\u041f\u0440\u0438\u0432\u0435\u0442\nline two".getBytes("UTF-8"));
			List<String> lines = Files.readAllLines(prn.toPath(), Charset.defaultCharset());
			// The first line must parse as an ISO local date-time, or parse throws and the test
			// fails; the remaining lines must equal the payload split at its newline.
			LocalDateTime.parse(lines.get(0));
			assertEquals(List.of("\u041f\u0440\u0438\u0432\u0435\u0442", "line two"), lines.subList(1, lines.size()));
		}
		finally {
			// Deleted in finally so a failed assertion leaves no file for the next run.
			prn.delete();
		}
	}
}
