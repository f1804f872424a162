package zalmeRa.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.FileType;
import common.SynthChildWindow;
import common.synth.SynthTableType;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import music.performance.PerformancePart;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.Timeout;
import zalmeRa.ExSynth;
import zalmeRa.ZalmeRa;

/** A saved S1A opened in its window: the banks in the tree, the table of one bank, and their context actions */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@Timeout(120)
class DocumentWindowTest
{
	private SynthChildWindow window;
	private ObjectTree tree;
	private ObjectTable table;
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
		System.setProperty("user.home", home.getPath());

		File file = new File(home, "Bank.S1A");
		ExSynth saved = new ExSynth(null, FileType.S1A);
		saved.getVoiceBank().getVoice(0).setText("HELLO");
		saved.getPerformanceBank().getPerformance(0).setText("BIG PERF");
		saved.writeFile(file, FileType.S1A);

		ZalmeRa[] app = new ZalmeRa[1];
		SwingUtilities.invokeAndWait(() -> app[0] = new ZalmeRa());
		SwingUtilities.invokeAndWait(() -> window = app[0].openDocument(file, false, true, true, false));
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
		assertEquals("User Voices", banks.get(0));
		assertTrue(banks.contains("User Performances") && banks.contains("User Samples") && banks.contains("System Settings"), banks.toString());

		assertEquals(SynthTableType.VOICE_TABLE, model.getTableType());
		assertEquals(256, table.getRowCount());
		assertTrue(rowOf("HELLO") >= 0);

		// the table's "Show Performances" item switches the table to the performance bank
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(0, 0, false, false);
			item(table.createPopupMenu(new java.awt.event.MouseEvent(table, 0, 0, 0, 5, 5, 1, true)), "Show Performances").doClick();
		});
		assertEquals(128, table.getRowCount());
		assertEquals("BIG PERF", table.getValueAt(0, 2));
		SwingUtilities.invokeAndWait(() -> model.setTableType(SynthTableType.VOICE_TABLE));
	}

	@Test
	void renamedVoicesAreSortedByName() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			model.setValueAt("ZEBRA", 1, 2);
			model.setValueAt("APPLE", 2, 2);
			new SortByNameAction(table).actionPerformed(null);
		});
		assertEquals("APPLE", table.getValueAt(0, 2));
		assertEquals("HELLO", table.getValueAt(1, 2));
		assertEquals("ZEBRA", table.factory.getVoiceBank().getVoice(255).getText());
	}

	@Test
	void listReferencesNamesThePerformanceUsingTheVoice() throws Exception
	{
		int row = rowOf("HELLO");
		PerformancePart part = (PerformancePart) table.factory.getPerformanceBank().getPerformance(0).getParts().getChild(3);
		part.setModeAndBank(2, row);

		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(row, 0, false, false);
			new ListReferencesAction(table).actionPerformed(null);
		});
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

	private int rowOf(String name)
	{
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
		throw new AssertionError("no menu item " + text);
	}

	private static <T> T find(Container container, Class<T> kind)
	{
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
