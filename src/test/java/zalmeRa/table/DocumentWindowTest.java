/*
 * Starts the whole application once, opens a saved S1A in a document window, and drives its tree
 * and table through popup menus, actions, editors, dialogs and the transfer handler. PER_CLASS
 * lets the @BeforeAll method be an instance method that fills the shared fields. Every test
 * therefore works on the same window and document, and renames and sorts stay for the tests after
 * it, so tests find voices by name through rowOf rather than by a fixed row. Swing work goes
 * through invokeAndWait, and background tasks are awaited by polling loops that sleep 100 ms.
 */
package zalmeRa.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.codec.DrumElement;
import app.codec.Voice;
import app.edit.AddDrumElementEdit;
import app.edit.AddWaveLayerEdit;
import app.edit.SceneEdit;
import common.FileType;
import common.SynthChildWindow;
import common.synth.NodeTransferHandler;
import common.synth.SynthTableType;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeModel;
import javax.swing.undo.UndoManager;
import javax.swing.tree.TreePath;
import music.performance.PerformancePart;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.Timeout;
import wave.Wave;
import wave.WaveLayer;
import zalmeRa.ExSynth;
import zalmeRa.ZalmeRa;

/** A saved S1A opened in its window: the banks in the tree, the table of one bank, and their context actions */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@Timeout(120)
class DocumentWindowTest
{
	private ZalmeRa app;
	private SynthChildWindow window;
	private ObjectTree tree;
	private ObjectTable table;
	/**
	 * Column 2 of this model holds item names, which rowOf searches.
	 */
	private SynthTableModel model;

	@BeforeAll
	void openSavedFile() throws Exception
	{
		// a home of its own, whose settings turn the start-up tips off
		File home = Files.createTempDirectory("views").toFile();
		File config = new File(home, "acme.apps/ex.factory/configuration");
		config.mkdirs();
		try (FileWriter out = new FileWriter(new File(config, "ex.factory_Properties.cfg")))
		{
			out.write("Show.Tips=false\n");
		}
		// The property is set before the application is created, so it reads the configuration
		// written above.
		System.setProperty("user.home", home.getPath());

		File file = new File(home, "Bank.S1A");
		ExSynth saved = new ExSynth(null, FileType.S1A);
		saved.getVoiceBank().getVoice(0).setText("HELLO");
		saved.getPerformanceBank().getPerformance(0).setText("BIG PERF");
		saved.writeFile(file, FileType.S1A);

		SwingUtilities.invokeAndWait(() -> app = new ZalmeRa());
		SwingUtilities.invokeAndWait(() -> window = app.openDocument(file, false, true, true, false));
		// The tree and the second table of this window are the views the tests drive.
		tree = (ObjectTree) window.getTree1();
		table = (ObjectTable) window.getTable2();
		model = (SynthTableModel) table.model;
		// the file is read by a background task
		for (int i = 0; i < 100 && rowOf("HELLO") < 0; i++)
			Thread.sleep(100);
	}

	@Test
	void savedBanksShowInTreeAndTable() throws Exception
	{
		TreeModel treeModel = tree.getModel();
		Object root = treeModel.getRoot();
		List<String> banks = new ArrayList<>();
		for (int i = 0; i < treeModel.getChildCount(root); i++)
			banks.add(treeModel.getChild(root, i).toString());
		// The voice bank is expected as the root's first child; the other banks only need to be
		// present.
		assertEquals("User Voices", banks.get(0));
		assertTrue(banks.contains("User Performances") && banks.contains("User Samples") && banks.contains("System Settings"), banks.toString());

		assertEquals(SynthTableType.VOICE_TABLE, model.getTableType());
		assertEquals(256, table.getRowCount());
		assertTrue(rowOf("HELLO") >= 0);

		// the table's "Show Performances" item switches the table to the performance bank
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(0, 0, false, false);
			// A MouseEvent at 5,5 flagged as a popup trigger makes createPopupMenu build the
			// table's context menu. Row 0 is selected first.
			item(table.createPopupMenu(new java.awt.event.MouseEvent(table, 0, 0, 0, 5, 5, 1, true)), "Show Performances").doClick();
		});
		// 128 performances replace the 256 voices. The type is set back to the voice table
		// afterwards because other tests read voices through the model.
		assertEquals(128, table.getRowCount());
		assertEquals("BIG PERF", table.getValueAt(0, 2));
		SwingUtilities.invokeAndWait(() -> model.setTableType(SynthTableType.VOICE_TABLE));
	}

	@Test
	void aFileIsUnmodifiedOnceItHasBeenReadAndASongShowsInATable() throws Exception
	{
		File file = new File(window.getSynth().getFile().getParentFile(), "Unchanged.S1A");
		ExSynth saved = new ExSynth(null, FileType.S1A);
		saved.getVoiceBank().getVoice(0).setText("UNCHANGED");
		saved.writeFile(file, FileType.S1A);
		SynthChildWindow[] opened = new SynthChildWindow[1];
		SwingUtilities.invokeAndWait(() -> opened[0] = app.openDocument(file, false, true, true, false));
		ExSynth document = (ExSynth) opened[0].getSynth();
		// The loop first waits for the background read to fill voice 0, then up to five seconds
		// more for the modified flag to clear.
		for (int i = 0; i < 100 && !"UNCHANGED".equals(document.getVoiceBank().getVoice(0).getText().trim()); i++)
			Thread.sleep(100);
		for (int i = 0; i < 50 && document.isModified(); i++)
			Thread.sleep(100);
		assertFalse(document.isModified());

		File song = new File(file.getParentFile(), "Song.S1S");
		new ExSynth(null, FileType.S1S).writeFile(song, FileType.S1S);
		// View > Table
		SwingUtilities.invokeAndWait(() -> (opened[0] = app.openDocument(song, true, true, true, false)).toggleView());
		// The song file is opened with the first flag true and switched by toggleView, after which
		// its first table must show the song.
		assertEquals(SynthTableType.SONG_TABLE, ((SynthTableModel) ((ObjectTable) opened[0].getTable1()).model).getTableType());
	}

	@Test
	void renamedVoicesAreSortedByName() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Rows 1 and 2 are renamed through the model, as a cell edit would do it.
			model.setValueAt("ZEBRA", 1, 2);
			model.setValueAt("APPLE", 2, 2);
			new SortByNameAction(table).actionPerformed(null);
		});
		// After the sort, APPLE and HELLO come first and ZEBRA ends at index 255, the last of 256.
		// Every other voice name therefore sorts between HELLO and ZEBRA.
		assertEquals("APPLE", table.getValueAt(0, 2));
		assertEquals("HELLO", table.getValueAt(1, 2));
		assertEquals("ZEBRA", table.factory.getVoiceBank().getVoice(255).getText());
	}

	@Test
	void listReferencesNamesThePerformanceUsingTheVoice() throws Exception
	{
		// The voice is looked up by name because an earlier test may have sorted the voices.
		int row = rowOf("HELLO");
		PerformancePart part = (PerformancePart) table.factory.getPerformanceBank().getPerformance(0).getParts().getChild(3);
		// Part 3 of performance 0 (BIG PERF) is pointed at that voice's index, so the list must
		// hold that one performance.
		part.setModeAndBank(2, row);

		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(row, 0, false, false);
			new ListReferencesAction(table).actionPerformed(null);
		});
		// The action has returned while the dialog still shows. The dialog is found among the
		// showing windows by its title and disposed at the end to keep later window scans clear.
		JDialog dialog = null;
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog && "List References".equals(((JDialog) w).getTitle()))
				dialog = (JDialog) w;
		assertNotNull(dialog);
		ListModel refs = find(dialog.getContentPane(), JList.class).getModel();
		assertEquals(1, refs.getSize());
		assertTrue(refs.getElementAt(0).toString().contains("BIG PERF"), refs.getElementAt(0).toString());
		dialog.dispose();
	}

	@Test
	void sortByCategoryOrdersPerformancesByTheirCategory() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			model.setTableType(SynthTableType.PERFORMANCE_TABLE);
			model.setValueAt("AA-STRINGS", 1, 2);
			// Column 1 holds the category: St for the first renamed performance and Ba for the
			// second.
			model.setValueAt("St", 1, 1);
			model.setValueAt("ZZ-BASS", 2, 2);
			model.setValueAt("Ba", 2, 1);
			new SortByCategoryAction(table).actionPerformed(null);
			model.setTableType(SynthTableType.VOICE_TABLE);
		});
		// "--" first, then Ba, then St
		assertEquals("ZZ-BASS", table.factory.getPerformanceBank().getPerformance(126).getText());
		// Of 128 performances, the 126 under -- take indexes 0 to 125, Ba goes to 126 and St to
		// 127.
		assertEquals("AA-STRINGS", table.factory.getPerformanceBank().getPerformance(127).getText());
	}

	@Test
	void sortDrumElementsPutsEveryElementInKeyOrder() throws Exception
	{
		Voice drums = table.factory.getVoiceBank().getVoice(30);
		drums.setKind(6);
		drums.getElements().finish();
		new AddDrumElementEdit(drums.getElements(), 3).redo();
		int[] keys = { 60, 40, 50 };
		// The keys are 60, 40, 50 in element order. Sorting must give 40, 50, 60, which is the 40
		// + 10 * i checked below.
		for (int i = 0; i < keys.length; i++)
			((DrumElement) drums.getElements().getChild(i)).setChannel(keys[i]);
		SwingUtilities.invokeAndWait(() -> {
			// The tree path runs from document to voice bank to voice to element list, and the
			// action sorts the selected list.
			tree.setSelectionPath(new TreePath(new Object[] { table.factory, table.factory.getVoiceBank(), drums, drums.getElements() }));
			new SortDrumElementsAction(tree).actionPerformed(null);
		});
		// the sort runs in a background task
		for (int i = 0; i < 50 && ((DrumElement) drums.getElements().getChild(2)).getChannel() != 60; i++)
			Thread.sleep(100);
		for (int i = 0; i < keys.length; i++)
			assertEquals(40 + 10 * i, ((DrumElement) drums.getElements().getChild(i)).getChannel());
	}

	@Test
	void waveLayerEditorKeepsTheNoteLimitsItShows() throws Exception
	{
		Wave wave = table.factory.findWaveBank().getWave(0);
		new AddWaveLayerEdit(wave, 1).redo();
		WaveLayer layer = wave.getLayer(0);
		layer.setNoteLimitLow(12);
		layer.setNoteLimitHigh(100);
		WaveLayer[] edited = new WaveLayer[1];
		SwingUtilities.invokeAndWait(() -> {
			// The editor is built, read and disposed in one event-thread call. The layer it
			// returns must carry the limits set before it was built.
			WaveLayerEditor editor = new WaveLayerEditor(window, layer);
			edited[0] = editor.getWaveLayer();
			editor.dispose();
		});
		assertEquals(12, edited[0].getNoteLimitLow());
		assertEquals(100, edited[0].getNoteLimitHigh());
	}

	@Test
	void pasteOnTheTreeGoesToTheSelectionNotTheLastDropLocation() throws Exception
	{
		ExSynth doc = table.factory;
		doc.getVoiceBank().getVoice(10).setText("PASTED");
		// where a drag over this tree last pointed: the performance bank
		copyAndPaste(new Object[] { doc, doc.getVoiceBank(), doc.getVoiceBank().getVoice(10) },
				new Object[] { doc, doc.getVoiceBank(), doc.getVoiceBank().getVoice(20) }, new Object[] { doc, doc.getPerformanceBank() });
		// Waits up to five seconds for voice 20 to take the copied name.
		for (int i = 0; i < 50 && !"PASTED".equals(doc.getVoiceBank().getVoice(20).getText()); i++)
			Thread.sleep(100);
		assertEquals("PASTED", doc.getVoiceBank().getVoice(20).getText());
	}

	@Test
	void pasteOnAnEffectUnitReplacesIt() throws Exception
	{
		ExSynth doc = table.factory;
		Voice from = doc.getVoiceBank().getVoice(40), to = doc.getVoiceBank().getVoice(41);
		from.getReverb().type = 3;
		// Both paths end at the reverb node under its parent, so the copy carries only voice 40's
		// effect unit onto voice 41.
		copyAndPaste(new Object[] { doc, doc.getVoiceBank(), from, from.getReverb().getParent(), from.getReverb() },
				new Object[] { doc, doc.getVoiceBank(), to, to.getReverb().getParent(), to.getReverb() }, null);
		for (int i = 0; i < 50 && to.getReverb().type != 3; i++)
			Thread.sleep(100);
		assertEquals(3, to.getReverb().type);
	}

	@Test
	void sceneEditorValuesStayOnTheVoiceThroughUndoAndRedo() throws Exception
	{
		Voice voice = table.factory.getVoiceBank().getVoice(50);
		UndoManager undo = new UndoManager();
		SwingUtilities.invokeAndWait(() -> {
			// Knob 1 / Scene 1 typed into the spinner, then OK
			SceneEditorDialog dialog = new SceneEditorDialog(window, voice);
			JTable scenes = find(dialog.getContentPane(), JTable.class);
			scenes.editCellAt(0, 2);
			((JSpinner.DefaultEditor) ((JSpinner) scenes.getEditorComponent()).getEditor()).getTextField().setText("42");
			dialog.getRootPane().getDefaultButton().doClick();
			// buildScenes() reads the dialog's values into the edit, and redo() applies them
			// before the edit goes to the undo manager.
			SceneEdit edit = new SceneEdit(voice, dialog.buildScenes());
			edit.redo();
			undo.addEdit(edit);
		});
		assertEquals(42, voice.getScenes().getScene(0).getScene1());
		undo.undo();
		// Voice 50 held 0 before the edit, so undo must return it to 0.
		assertEquals(0, voice.getScenes().getScene(0).getScene1());
		undo.redo();
		assertEquals(42, voice.getScenes().getScene(0).getScene1());
	}

	@Test
	void closingTheReloadQuestionKeepsTheEdits() throws Exception
	{
		File file = new File(window.getSynth().getFile().getParentFile(), "Reload.S1V");
		ExSynth saved = new ExSynth(null, FileType.S1V);
		saved.getVoiceBank().getVoice(0).setText("SAVED");
		saved.writeFile(file, FileType.S1V);
		SynthChildWindow[] opened = new SynthChildWindow[1];
		SwingUtilities.invokeAndWait(() -> opened[0] = app.openDocument(file, false, true, true, false));
		Voice voice = ((ExSynth) opened[0].getSynth()).getVoiceBank().getVoice(0);
		for (int i = 0; i < 100 && !"SAVED".equals(voice.getText().trim()); i++)
			Thread.sleep(100);
		voice.setText("EDITED");

		// File > Open of the same file asks whether to reload it: the user closes the question
		Thread close = new Thread(() -> closeQuestion("is already open"));
		// The closer starts before the reopen so it is already watching when the question appears;
		// invokeAndWait may not return until the question is gone.
		close.start();
		SwingUtilities.invokeAndWait(() -> app.openDocument(file, false, true, true, false));
		close.join();
		// The pause gives any work started by the reopen time to run before the test checks that
		// the edit survived.
		Thread.sleep(1000);
		assertEquals("EDITED", ((ExSynth) opened[0].getSynth()).getVoiceBank().getVoice(0).getText());
	}

	/** Closes the showing question that holds the given text with its window's close box */
	private static void closeQuestion(String text)
	{
		// Tries for up to ten seconds, 100 ms apart, and stops at the first match.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
			{
				JOptionPane pane = w.isShowing() && w instanceof JDialog ? find(((JDialog) w).getContentPane(), JOptionPane.class) : null;
				if (pane != null && String.valueOf(pane.getMessage()).contains(text))
				{
					// WINDOW_CLOSING is posted on the event thread, as the close box would send
					// it, so none of the question's buttons is chosen.
					SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
					return;
				}
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** Edit > Copy on one tree node and Edit > Paste on another (the paste runs in a background task) */
	private void copyAndPaste(Object[] from, Object[] to, Object[] lastDrop) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			tree.setSelectionPath(new TreePath(from));
			// The standard copy action uses the transfer handler of the event's source, here the
			// tree.
			TransferHandler.getCopyAction().actionPerformed(new ActionEvent(tree, 0, "copy"));
			if (lastDrop != null)
			{
				// The drop location is set five pixels inside the node's top-left corner, so the
				// handler holds that node as the last drop target when the paste runs.
				Rectangle node = tree.getPathBounds(new TreePath(lastDrop));
				((NodeTransferHandler) tree.getTransferHandler()).setDropLocation(new Point(node.x + 5, node.y + 5));
			}
			tree.setSelectionPath(new TreePath(to));
			TransferHandler.getPasteAction().actionPerformed(new ActionEvent(tree, 0, "paste"));
		});
	}

	private int rowOf(String name)
	{
		// Reads names from column 2 of the model in model order, and returns -1 when no row
		// matches.
		for (int row = 0; row < model.getRowCount(); row++)
			if (name.equals(model.getValueAt(row, 2)))
				return row;
		return -1;
	}

	private static JMenuItem item(JPopupMenu menu, String text)
	{
		for (Component c : menu.getComponents())
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
		// A missing item fails the test and names the text it looked for.
		throw new AssertionError("no menu item " + text);
	}

	private static <T> T find(Container container, Class<T> kind)
	{
		// The search is depth-first: it returns the first match in component order, searching
		// nested containers, or null.
		for (Component c : container.getComponents())
		{
			if (kind.isInstance(c))
				return kind.cast(c);
			if (c instanceof Container)
			{
				T found = find((Container) c, kind);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
