/*
 * Drives the EX library end to end through the application's own windows. Once per class, it
 * points user.home at a temporary folder holding a properties file and saves a voice file with
 * four named voices. It then opens the app and its library window, waits for the database to load,
 * and runs the batch import wizard on the folder. The tests share that state (the table, the
 * library and the first import's summary) and check table rows, the filter header, persistence in
 * a new ExLibrary, duplicate handling, performance references, drops, deletion prompts and tree
 * copy rules. Since the instance lives for the whole class, each test sees the imports and edits
 * made by the others.
 */
package app.edit2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.codec.Voice;
import common.DragFeedback;
import common.FileType;
import common.SynthChildWindow;
import common.synth.SynthProperties;
import common.synth.database.FileEntry;
import common.synth.database.LibraryEntry;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import music.performance.Performance;
import music.performance.PerformancePart;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.Timeout;
import zalmeRa.ExSynth;
import zalmeRa.ZalmeRa;
import zalmeRa.table.LibraryTree;

/**
 * The EX library: a folder of EX files that the program saved, batch imported through the wizard into the library
 * window (opened by the code behind its licensed menu item); the filter header, edits kept in the database, and the
 * import rules for duplicates.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@Timeout(180)
class ExLibraryTest
{
	/**
	 * Temporary home folder; the app's configuration goes under it.
	 */
	private File home;
	private File folder;
	private ZalmeRa app;
	private ExLibrary library;
	private SynthChildWindow window;
	private JTable table;
	/**
	 * Summary lines taken right after the first import, e.g. index 0 is "Voices: 5" and index 7 is
	 * "Files: 1".
	 */
	private List<String> imported;
	/**
	 * Table row count after the first import, read on the event thread.
	 */
	private int importedRows;

	@BeforeAll
	void batchImportASavedFolder() throws Exception
	{
		home = Files.createTempDirectory("library").toFile();
		// The properties file is written before user.home is switched and before the app is built.
		File config = new File(home, "acme.apps/ex.factory/configuration");
		config.mkdirs();
		try (FileWriter out = new FileWriter(new File(config, "ex.factory_Properties.cfg")))
		{
			out.write("Show.Tips=false\n");
		}
		System.setProperty("user.home", home.getPath());

		folder = new File(home, "ex5");
		folder.mkdirs();
		// A new S1V document whose first four voices are renamed and then saved. The rest stay as
		// created, which the tests later see as one "Init Voice" row next to the four named ones:
		// 5 rows in all.
		ExSynth saved = new ExSynth(null, FileType.S1V);
		String[] names = { "Warm Pad", "Bright PAD", "Bass One", "Lead" };
		for (int i = 0; i < names.length; i++)
			saved.getVoiceBank().getVoice(i).setText(names[i]);
		saved.writeFile(new File(folder, "pads.s1v"), FileType.S1V);

		SwingUtilities.invokeAndWait(() -> app = new ZalmeRa());
		// Window > View EX Library, shown only when licensed: the code behind it
		SwingUtilities.invokeAndWait(() -> window = app.showTertiaryFrame(true, true, false, false));
		library = app.getLibrary();
		// Polls for up to 30 s (300 × 100 ms) until the authors collection has at least two
		// children.
		for (int i = 0; i < 300 && library.getAuthors().getChildCount() < 2; i++)
			Thread.sleep(100);
		table = (JTable) find(window, c -> c instanceof JTable);

		runWizard();
		imported = new ArrayList<>(library.describeEntries());
		SwingUtilities.invokeAndWait(() -> importedRows = table.getRowCount());
	}

	/** Tools > Batch Import to Library, enabled only when licensed: the code behind it, through the wizard's pages */
	private void runWizard() throws Exception
	{
		// invokeLater rather than invokeAndWait, so the test thread stays free to find and drive
		// the dialog while it is shown.
		SwingUtilities.invokeLater(() -> app.showBatchImport());
		JDialog wizard = null;
		// Waits up to 10 s for a showing dialog whose title starts with "Batch Import".
		for (int i = 0; i < 100 && wizard == null; i++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().startsWith("Batch Import"))
					wizard = (JDialog) w;
		}
		JDialog dialog = wizard;
		assertNotNull(dialog);
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) find(dialog, c -> "sourceDirectory".equals(c.getName()))).setText(folder.getPath());
			button(dialog, "Next >").doClick();
			button(dialog, "Finish").doClick();
		});
		JButton[] close = new JButton[1];
		// Waits up to 120 s for a visible Close button, which marks the end of the import.
		for (int i = 0; i < 1200 && close[0] == null; i++)
		{
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> close[0] = button(dialog, "Close"));
		}
		SwingUtilities.invokeAndWait(() -> close[0].doClick());
	}

	@Test
	void batchImportBringsTheSavedVoicesIntoTheLibraryWindow() throws Exception
	{
		// The five voice rows are the four named voices plus one "Init Voice" row.
		assertEquals("Voices: 5", imported.get(0));
		assertEquals("Files: 1", imported.get(7));
		assertEquals(5, importedRows);
		SwingUtilities.invokeAndWait(() -> {
			int row = rowOf("Warm Pad");
			assertTrue(row >= 0);
			assertEquals("pads.s1v", table.getValueAt(row, table.getColumnModel().getColumnIndex("Source")));
		});

		// the 252 identical init voices: overwritten, as the options page offers by default
		assertEquals("Init Voice", table.getValueAt(2, 1));
		// the folder is known now: a second import adds nothing
		int voices = library.getVoices().getChildCount();
		runWizard();
		assertEquals(voices, library.getVoices().getChildCount());
		FileEntry file = (FileEntry) library.getFiles().findByPath(new File(folder, "pads.s1v"));
		assertNotNull(file);
		LibraryEntry pad = (LibraryEntry) library.getVoices().findChild("Warm Pad");
		// The pad's usage is exactly the one saved file.
		assertEquals(List.of(file), library.getUsage(pad));
	}

	@Test
	void filterHeaderNarrowsTheRowsByNameAndRating() throws Exception
	{
		// "pad" matches "Warm Pad" and "Bright PAD" regardless of case, and "^b" keeps names that
		// start with b. "[" is not a valid pattern, so all rows show again.
		SwingUtilities.invokeAndWait(() -> {
			int all = table.getRowCount();
			Container header = (Container) find(window, c -> c.getClass().getSimpleName().equals("TableFilterHeader"));
			JTextField name = (JTextField) all(header, c -> c instanceof JTextField).get(0);
			name.setText("pad");
			assertEquals(2, table.getRowCount());
			name.setText("^b");
			assertEquals(List.of("Bass One", "Bright PAD"), List.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
			name.setText("[");
			assertEquals(all, table.getRowCount());

			name.setText("pad");
			// With the name filter still on "pad", Warm Pad gets rating 4. Rating choice 4 leaves
			// one row, and choice 1 leaves Bright PAD.
			table.setValueAt(4, rowOf("Warm Pad"), table.getColumnModel().getColumnIndex("Rating"));
			JComboBox rating = (JComboBox) all(header, c -> c instanceof JComboBox && ((JComboBox) c).getItemCount() > 1
				&& ((JComboBox) c).getItemAt(1).getClass().getSimpleName().equals("RatingChoice")).get(0);
			rating.setSelectedIndex(4);
			assertEquals(1, table.getRowCount());
			rating.setSelectedIndex(1);
			assertEquals(1, table.getRowCount());
			assertEquals("Bright PAD", table.getValueAt(0, 1));
			rating.setSelectedIndex(0);
			name.setText("");
			assertEquals(all, table.getRowCount());
		});
	}

	@Test
	void ratingAndCommentAreKeptAfterARestart() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			int row = rowOf("Lead");
			table.setValueAt(5, row, table.getColumnModel().getColumnIndex("Rating"));
			table.setValueAt("solo", row, table.getColumnModel().getColumnIndex("Comment"));
		});

		// A new ExLibrary that creates, connects and loads stands in for a restart, so the values
		// must come from the database.
		ExLibrary restarted = new ExLibrary();
		assertTrue(restarted.createDatabase());
		assertTrue(restarted.connect());
		restarted.loadAll();
		LibraryEntry lead = (LibraryEntry) restarted.getVoices().findChild("Lead");
		assertEquals(5, lead.getRating());
		assertEquals("solo", lead.getComment());
		assertEquals("Lead", lead.getItem().getText());
	}

	@Test
	void duplicatesFollowTheChosenActions() throws Exception
	{
		// each import reads the item anew, as from a file
		Voice flute = new ExSynth(new File(folder, "flutes.s1v"), FileType.S1V).getVoiceBank().getVoice(0);
		flute.setText("Solo Flute");
		int first = library.importItem(null, (Voice) flute.clone(), false, 1, 1);
		int count = library.getVoices().getChildCount();

		// identical: do not add, then add under a numbered name
		assertEquals(first, library.importItem(null, (Voice) flute.clone(), false, 1, 0));
		assertEquals(count, library.getVoices().getChildCount());
		int second = library.importItem(null, (Voice) flute.clone(), false, 0, 1);
		assertNotEquals(first, second);
		// After the second add, the first entry is renamed "#1" and the new one "#2". The new
		// entry's comment names the entry it duplicates.
		assertEquals("Solo Flute #1", library.getVoices().findElementById(first).getText());
		LibraryEntry added = library.getVoices().findElementById(second);
		assertEquals("Solo Flute #2", added.getText());
		assertEquals("Duplicates \"Solo Flute #1\"", added.getComment());

		// identical and overwritten: the entry stays in its place
		assertEquals(first, library.importItem(null, (Voice) flute.clone(), false, 2, 1));
		assertEquals(count + 1, library.getVoices().getChildCount());
		assertEquals(first, library.importItem(null, (Voice) flute.clone(), false, 1, 1));

		// the same name only: the name action decides
		Voice other = (Voice) flute.clone();
		other.setCategory(1);
		library.importItem(null, other, false, 0, 1);
		assertEquals(count + 1, library.getVoices().getChildCount());
		library.importItem(null, (Voice) other.clone(), false, 1, 0);
		assertEquals(count + 2, library.getVoices().getChildCount());
	}

	@Test
	void aPerformanceBringsTheVoiceItPlaysAndBothListTheirUse() throws Exception
	{
		// Part 0's mode and bank are set so that importing the performance also brings in the
		// voice named "Strings", as the asserts show.
		ExSynth document = new ExSynth(new File(folder, "live.s1y"), FileType.S1Y);
		document.getVoiceBank().getVoice(3).setText("Strings");
		Performance performance = document.getPerformanceBank().getPerformance(0);
		performance.setText("Big Perf");
		((PerformancePart) performance.getParts().getChild(0)).setModeAndBank(2, 3);

		library.importItem(null, performance, false, 0, 0);
		LibraryEntry strings = (LibraryEntry) library.getVoices().findChild("Strings");
		LibraryEntry big = (LibraryEntry) library.getPerformances().findChild("Big Perf");
		assertTrue(strings.isReferenced());
		assertEquals(List.of(big), library.getReferences(strings));
		// References run from the voice to the performance only, while both list the same file in
		// their usage.
		assertEquals(List.of(), library.getReferences(big));
		FileEntry live = (FileEntry) library.getFiles().findByPath(new File(folder, "live.s1y"));
		assertEquals(List.of(live), library.getUsage(strings));
		assertEquals(List.of(live), library.getUsage(big));
	}

	@Test
	void voicesDroppedWithNoRowSelectedAreAdded() throws Exception
	{
		ExSynth document = new ExSynth(new File(folder, "drop.s1v"), FileType.S1V);
		Voice voice = document.getVoiceBank().getVoice(0);
		voice.setText("Zither");
		// Clears the selection and starts DragFeedback as a real drag would, then imports straight
		// through the table's transfer handler.
		SwingUtilities.invokeAndWait(() -> {
			table.clearSelection();
			DragFeedback.startDrag(voice, document);
			DragFeedback.startDragging();
			assertTrue(table.getTransferHandler().importData(table, voice));
		});
		// The import finishes later, so this polls for up to 30 s.
		for (int i = 0; i < 300 && library.getVoices().findChild("Zither") == null; i++)
			Thread.sleep(100);
		assertNotNull(library.getVoices().findChild("Zither"));
	}

	@Test
	void closingTheDeleteQuestionKeepsAReferencedEntry() throws Exception
	{
		ExSynth document = new ExSynth(new File(folder, "duet.s1y"), FileType.S1Y);
		document.getVoiceBank().getVoice(5).setText("Cello");
		Performance performance = document.getPerformanceBank().getPerformance(0);
		performance.setText("Duet");
		((PerformancePart) performance.getParts().getChild(0)).setModeAndBank(2, 5);
		library.importItem(null, performance, false, 0, 0);

		// Delete on the voice's row asks first, as the voice is referenced: the user closes the question
		SwingUtilities.invokeAndWait(() -> {
			int row = rowOf("Cello");
			table.setRowSelectionInterval(row, row);
			table.getActionMap().get("delete").actionPerformed(new ActionEvent(table, 0, "delete"));
		});
		JDialog question = null;
		for (int i = 0; i < 100 && question == null; i++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().startsWith("ex.factory - Delete"))
					question = (JDialog) w;
		}
		JDialog closed = question;
		assertNotNull(closed);
		// The question is closed with a window-closing event, not with a button.
		SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		// Fixed pause so that any deletion would have happened before the check.
		Thread.sleep(1000);
		assertNotNull(library.getVoices().findChild("Cello"));
	}

	/** Edit > Cut and Copy on an entry of the library tree: the entry is copied out, the library keeps it */
	@Test
	void anEntryOfTheLibraryTreeIsCopiedNotCut() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Toggled before and after, so the window ends in the view it started in.
			window.toggleView();
			LibraryTree tree = (LibraryTree) window.getTree1();
			// Path from the library root through the voices folder to its first entry, matching
			// what canCopy checks.
			tree.setSelectionPath(new TreePath(new Object[] { library, library.getVoices(), library.getVoices().getChild(0) }));
			assertTrue(tree.canCopy());
			assertFalse(tree.canCut());
			window.toggleView();
		});
	}

	/**
	 * Column 1 holds the names; returns -1 when no row matches.
	 */
	private int rowOf(String name)
	{
		for (int row = 0; row < table.getRowCount(); row++)
			if (name.equals(table.getValueAt(row, 1)))
				return row;
		return -1;
	}

	private static JButton button(Container c, String text)
	{
		// Only visible buttons count, so a hidden wizard button with the same text is skipped.
		return (JButton) find(c, x -> x instanceof JButton && text.equals(((JButton) x).getText()) && x.isVisible());
	}

	private static Component find(Container c, Predicate<Component> p)
	{
		List<Component> found = all(c, p);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Walks the tree depth-first in pre-order, nested containers included; find takes the first
	 * match, or null when there is none.
	 */
	private static List<Component> all(Container c, Predicate<Component> p)
	{
		List<Component> found = new ArrayList<>();
		for (Component x : c.getComponents())
		{
			if (p.test(x))
				found.add(x);
			if (x instanceof Container)
				found.addAll(all((Container) x, p));
		}
		return found;
	}
}
