package common;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** A titled choice between two filter modes of a library column; the mode is true when the first is chosen */
public class DefaultFilterEditor extends JPanel {
	/** the first mode */
	private final JRadioButton first;

	/** Creates the choice, showing the first mode chosen when mode is true */
	public DefaultFilterEditor(String title, String firstMode, String secondMode, boolean mode) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createTitledBorder(title));
		first = new JRadioButton(firstMode, mode);
		JRadioButton second = new JRadioButton(secondMode, !mode);
		// Not opaque, so the panel's background shows behind the buttons.
		first.setOpaque(false);
		second.setOpaque(false);
		// The group keeps exactly one button selected, so a false mode always means the second is
		// chosen.
		ButtonGroup group = new ButtonGroup();
		group.add(first);
		group.add(second);
		add(first);
		add(second);
	}

	/** Returns true when the first mode is chosen */
	public boolean getFilterMode() {
		return first.isSelected();
	}
}
