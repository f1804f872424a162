/*
 * Drives the Edit dialogs of DialogUtils on the event thread against a View that only counts the
 * searches it is asked to run. Each dialog is modal, so answer starts a Swing Timer before running
 * the command. The timer finds the showing ConfirmDialog, fills its fields through find, and
 * closes it with OK or Escape. invokeAndWait returns once the dialog is gone. The assertions then
 * read the search state that DialogUtils keeps between calls, which is why the cancelled Find is
 * checked against the Find before it.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Edit > Find, Find Next, Find Category and Goto, through their dialogs, on a view that counts the searches */
class DialogUtilsTest {

	/** A view of a child window, as the tables and trees answer the Edit menu */
	static final class View extends JPanel implements Refreshable {
		/**
		 * Counters for the name, category and goto searches. Each override below adds one and
		 * reports a hit.
		 */
		int byName, byCategory, gotos;

		@Override public boolean findNext() { byName++; return true; }
		@Override public boolean findNextCategory() { byCategory++; return true; }
		@Override public boolean selectGotoItem() { gotos++; return true; }
		/**
		 * Two goto targets: index 0 is Voice and index 1 is Performance. The Performance item's
		 * last argument, 128, is the number the goto test expects after clamping.
		 */
		@Override public void fillComboBox(JComboBox combo) {
			combo.addItem(new ChoiceItem("Voice", 0, 1, 256));
			combo.addItem(new ChoiceItem("Performance", 1, 1, 128));
		}
	}

	/**
	 * One visible main window serves as the dialogs' parent for all tests. It is made and disposed
	 * on the event thread.
	 */
	private static JFrame frame;
	private final View view = new View();

	@BeforeAll
	static void openFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("main");
			frame.setBounds(0, 0, 400, 300);
			frame.setVisible(true);
		});
	}

	@AfterAll
	static void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/** Runs a command that shows a modal dialog; fills the dialog, then presses OK (or Escape) */
	private static void answer(Runnable command, Consumer<ConfirmDialog> fill, boolean ok) throws Exception {
		// Fires every 50 ms on the event thread. While command.run() blocks in the modal dialog,
		// Swing keeps dispatching events, so the timer still runs and can close the dialog.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			// A tick that comes before the dialog is showing finds no ConfirmDialog, and the timer
			// simply fires again.
			for (Window window : Window.getWindows()) {
				if (window instanceof ConfirmDialog && window.isShowing()) {
					// Stopped first so that a later tick cannot act on the next dialog.
					timer.stop();
					ConfirmDialog dialog = (ConfirmDialog) window;
					fill.accept(dialog);
					if (ok) {
						dialog.getRootPane().getDefaultButton().doClick();
					} else {
						// Cancels the way the Escape key does, by running the action the root pane
						// binds to Escape while its window has focus.
						dialog.getRootPane().getActionMap().get(dialog.getRootPane()
								.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
								.get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))).actionPerformed(null);
					}
					return;
				}
			}
		});
		// Both run in one event-thread task, so no tick can come before the command starts. This
		// call returns only after the dialog is closed.
		SwingUtilities.invokeAndWait(() -> {
			timer.start();
			command.run();
		});
	}

	/**
	 * Searches depth first and returns the first component of the given type. When text is given,
	 * the match must also be a button with that label, so text only works with button types. A
	 * child of the right type but with the wrong label is still searched inside.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The first text field found takes the name.
	 */
	private static void findName(ConfirmDialog dialog, String name, boolean wholeName, boolean matchCase) {
		find(dialog, JTextField.class, null).setText(name);
		find(dialog, AbstractButton.class, "Match Whole Name").setSelected(wholeName);
		find(dialog, AbstractButton.class, "Match Case").setSelected(matchCase);
	}

	@Test
	void findSearchesTheViewForTheNameAsked() throws Exception {
		answer(() -> DialogUtils.showFindDialog(frame, view), d -> findName(d, "piano", false, false), true);

		assertEquals(1, view.byName);
		assertTrue(DialogUtils.hasFindPattern());
		// Without whole name or case, piano is found inside Grand Piano 2 whatever its case.
		assertTrue(DialogUtils.matchesFilter("Grand Piano 2"));
		assertFalse(DialogUtils.matchesFilter("Organ"));

		// a whole name with case: the dot is a plain character
		answer(() -> DialogUtils.showFindDialog(frame, view), d -> findName(d, "Pad.1", true, true), true);
		assertTrue(DialogUtils.matchesFilter("Pad.1"));
		assertFalse(DialogUtils.matchesFilter("Pad-1"));
		assertFalse(DialogUtils.matchesFilter("pad.1"));
		assertFalse(DialogUtils.matchesFilter("Pad.1 Soft"));

		// a cancelled Find keeps the last search and searches nothing
		answer(() -> DialogUtils.showFindDialog(frame, view), d -> findName(d, "Organ", false, false), false);
		// Still two: each of the two dialogs closed with OK searched once.
		assertEquals(2, view.byName);
		// Organ is refused because the filter is still the whole, case-sensitive Pad.1.
		assertFalse(DialogUtils.matchesFilter("Organ"));

		// Find Next searches again for the same name
		DialogUtils.findNext(view);
		// Find Next reuses the Pad.1 search without showing a dialog.
		assertEquals(3, view.byName);
	}

	@Test
	void findCategorySearchesTheViewForTheCategoryChosen() throws Exception {
		Vector categories = new Vector();
		categories.add("--");
		categories.add("Piano");
		categories.add("Organ");
		// Index 2 picks Organ from the list of three.
		answer(() -> DialogUtils.showFindCategoryDialog(frame, view, categories),
				d -> find(d, JComboBox.class, null).setSelectedIndex(2), true);

		assertEquals(1, view.byCategory);
		assertTrue(DialogUtils.hasFindCategory());
		// The category is checked by its index in the list, 2 for Organ.
		assertTrue(DialogUtils.isFindCategory(2));
		assertFalse(DialogUtils.isFindCategory(1));
	}

	@Test
	void gotoSelectsTheItemNumberAsked() throws Exception {
		answer(() -> DialogUtils.showGotoDialog(frame, view), d -> {
			// Asks for item 200 and then switches the type to Performance.
			find(d, JSpinner.class, null).setValue(200);
			find(d, JComboBox.class, null).setSelectedIndex(1);
		}, true);

		assertEquals(1, view.gotos);
		// The item type is the combo index of Performance.
		assertEquals(1, DialogUtils.getGotoItemType());
		// choosing Performances after voice 200 stops at the last performance
		assertEquals(128, DialogUtils.getGotoNumber());
	}
}
