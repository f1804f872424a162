/*
 * Checks six exporters against one S1Y document that openDocument writes and opens once for the
 * whole class; every test reads the same static document and frame. Each export goes through
 * export(), which answers the export's dialogs from a helper thread. The test then reads the
 * written file and either matches its text or parses it as XML and queries it with XPath. The
 * expected numbers follow from voice 0, voice 129 and performance 5 being the named items.
 */
package zalmeRa.cubase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.FileType;

import zalmeRa.ExSynth;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** File > Export to: each export of an opened S1Y file writes the names and numbers of its voices and performances */
class ExportFormatsTest {

	@TempDir
	static Path dir;

	private static ExSynth synth;
	private static File source;
	/**
	 * The frame is passed as the parent to loadView and to every export. The test itself never
	 * shows it.
	 */
	private static final JFrame frame = new JFrame();

	/** Writes an S1Y file with named voices and a named performance through the program's writer, and opens it */
	@BeforeAll
	static void openDocument() throws Exception {
		ExSynth written = new ExSynth(null, FileType.S1Y);
		written.getVoiceBank().getVoice(0).setText("Grand Pno");
		// Voice 129 is the second voice of the second bank. The listings show it as number 2 or
		// A02 of Voices I2 with program 1, and the spreadsheet numbers it 130 across all voices.
		// Performance 5 shows as number 6, A06 and program 5.
		written.getVoiceBank().getVoice(129).setText("Warm Pad");
		written.getPerformanceBank().getPerformance(5).setText("Big Split");
		source = dir.resolve("demo.s1y").toFile();
		written.writeFile(source, FileType.S1Y);

		// The document is reopened from disk so the exports see it as loadView builds it.
		synth = new ExSynth(source, FileType.S1Y);
		assertTrue(synth.loadView(frame, true));
	}

	@Test
	void htmlListsTheNamesInTables() throws Exception {
		String html = export(() -> new HtmlListingWriter().export(frame, synth, source, null), "demo.html");
		assertTrue(html.contains("<tr><td>1</td><td>A01</td>"), html);
		assertTrue(html.contains("<td>Grand Pno"));
		assertTrue(html.contains("<h2>Voices I2</h2>") && html.contains("<td>2</td><td>A02</td>"));
		assertTrue(html.contains("<td>Warm Pad"));
		assertTrue(html.contains("<td>6</td><td>A06</td>") && html.contains("<td>Big Split"));
	}

	@Test
	void xmlHoldsAnItemANameWithItsNumber() throws Exception {
		Document xml = parse(export(() -> new XmlListingExporter().exportXml(frame, synth, source, null), "demo.xml"));
		assertEquals("1", xpath(xml, "//Bank[@Name='Voices I1']/Item[starts-with(@Name,'Grand Pno')]/@Number"));
		assertEquals("2", xpath(xml, "//Bank[@Name='Voices I2']/Item[starts-with(@Name,'Warm Pad')]/@Number"));
		assertEquals("A06", xpath(xml, "//Bank[@Name='Performances']/Item[starts-with(@Name,'Big Split')]/@BankNumber"));
	}

	@Test
	void cubaseScriptHasAPatchLineANameWithProgramAndBank() throws Exception {
		String script = export(() -> new CubasePatchExporter().export(frame, synth, source, null), "demo.txt");
		assertTrue(script.startsWith("[cubase parse file]"));
		// (?s) lets .* cross lines, and [^\n]* stands for whatever comes before the name on the
		// patch's own line.
		assertTrue(script.matches("(?s).*\\[p2,   0, 8066\\] [^\\n]*:Grand Pno.*"), script);
		assertTrue(script.matches("(?s).*\\[p2,   1, 8067\\] [^\\n]*:Warm Pad.*"));
		assertTrue(script.matches("(?s).*\\[p2,   5, 8128\\] [^\\n]*:Big Split.*"));
		assertTrue(script.trim().endsWith("[end]"));
	}

	@Test
	void midnamNamesThePatchesOfTheUserBanks() throws Exception {
		Document xml = parse(export(() -> new MidnamExporter().exportMidnam(frame, synth, source, null), "demo.midnam"));
		// ProgramChange counts from 0, unlike the 1-based numbers of the HTML and XML listings.
		assertEquals("0", xpath(xml, "//PatchBank[@Name='Voices I1']//Patch[contains(@Name,':Grand Pno')]/@ProgramChange"));
		assertEquals("1", xpath(xml, "//PatchBank[@Name='Voices I2']//Patch[contains(@Name,':Warm Pad')]/@ProgramChange"));
		assertEquals("5", xpath(xml, "//PatchBank[@Name='Performances']//Patch[contains(@Name,':Big Split')]/@ProgramChange"));
	}

	@Test
	void sonarInstrumentFileListsProgramNumbersAndNames() throws Exception {
		String ins = export(() -> new SonarScriptExporter().exportSonarScript(frame, synth, source, null), "demo.ins");
		assertTrue(ins.matches("(?s).*\\[demo Voices I1 >8066\\]\\R0=A01 [^\\n]*:Grand Pno.*"), ins);
		assertTrue(ins.matches("(?s).*\\[demo Voices I2 >8067\\]\\R0=A01 [^\\n]*\\R1=A02 [^\\n]*:Warm Pad.*"));
		assertTrue(ins.matches("(?s).*\\R5=006 \\(A06\\) [^\\n]*:Big Split.*"));
		assertTrue(ins.contains("Patch[8128]=demo Performances >8128"));
	}

	@Test
	void spreadsheetHasASheetABankWithNumberedNames() throws Exception {
		Document xml = parse(export(() -> new SpreadsheetMlExporter().export(frame, synth, source, null), "demo.xml"));
		// The expression takes the first cell of the row whose fourth cell starts with the name,
		// in the worksheet of that name. local-name() matches whatever namespace the file
		// declares.
		String row = "normalize-space(//*[local-name()='Worksheet'][@*[local-name()='Name']='%s']"
			+ "//*[local-name()='Row'][*[4][starts-with(normalize-space(),'%s')]]/*[1])";
		assertEquals("1", xpath(xml, String.format(row, "Voices I1", "Grand Pno")));
		assertEquals("130", xpath(xml, String.format(row, "Voices I2", "Warm Pad")));
		assertEquals("6", xpath(xml, String.format(row, "Performances", "Big Split")));
	}

	/** Runs an export while answering its dialogs: OK in the export options, the output file in the file chooser */
	private static String export(Runnable export, String fileName) throws Exception {
		File output = dir.resolve(fileName).toFile();
		// Two tests write demo.xml. Deleting it first means a failed export ends in a missing-file
		// error instead of reading the other test's output.
		output.delete();
		// Every 100 ms the helper answers the showing dialogs on the event thread while
		// export.run() blocks this thread. The interrupt ends the loop through sleep or
		// invokeAndWait, and as a daemon the helper cannot keep the JVM alive.
		Thread answer = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> answerDialogs(output));
				}
			} catch (Exception stopped) {
				// interrupted once the export returned
			}
		});
		answer.setDaemon(true);
		answer.start();
		try {
			export.run();
		} finally {
			answer.interrupt();
		}
		return Files.readString(output.toPath());
	}

	private static void answerDialogs(File output) {
		for (Window window : Window.getWindows()) {
			if (!window.isShowing())
				continue;
			// A window holding a file chooser gets the output file and is approved. Any other
			// showing window has its OK button pressed, if it has one.
			JFileChooser chooser = (JFileChooser) find(window, JFileChooser.class, null);
			if (chooser != null) {
				chooser.setSelectedFile(output);
				chooser.approveSelection();
			} else {
				AbstractButton ok = (AbstractButton) find(window, AbstractButton.class, "OK");
				if (ok != null)
					ok.doClick();
			}
		}
	}

	private static Component find(Container container, Class<?> type, String text) {
		for (Component child : container.getComponents()) {
			// The cast to AbstractButton happens only when a text is given, so callers pair a text
			// with a button type.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With this feature off, a DOCTYPE naming an external DTD is not loaded while parsing.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	private static String xpath(Document document, String expression) throws Exception {
		// Returns the string value, or an empty string when nothing matches, so a missing item
		// shows up as a failed comparison.
		return XPathFactory.newInstance().newXPath().evaluate(expression, document);
	}
}
