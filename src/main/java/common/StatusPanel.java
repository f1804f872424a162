package common;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The status bar of the main window: file, bank, file type, sizes of the selected window, and what its two panes show */
public final class StatusPanel extends JPanel {

	private final JLabel fileLabel = createLabel();
	private final JLabel bankLabel = createLabel();
	private final JLabel typeLabel = createLabel();
	private final JLabel elementsLabel = createLabel();
	private final JLabel sizesLabel = createLabel();
	private final JLabel leftLabel = createLabel();
	private final JLabel rightLabel = createLabel();

	StatusPanel(boolean visible) {
		// Fields are left-aligned, with 2 pixels between them and 1 pixel above and below.
		super(new FlowLayout(FlowLayout.LEFT, 2, 1));
		add(fileLabel);
		add(bankLabel);
		add(typeLabel);
		add(elementsLabel);
		add(sizesLabel);
		add(leftLabel);
		add(rightLabel);
		clear();
		setVisible(visible);
	}

	private static JLabel createLabel() {
		JLabel label = new JLabel();
		// A lowered bevel with 4 pixels of padding on either side makes each label look like a
		// separate field.
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
				BorderFactory.createEmptyBorder(0, 4, 0, 4)));
		return label;
	}

	/** Shows the file name of the selected window */
	public final void setFileName(String name) {
		fileLabel.setText(name);
	}

	/** Shows the bank name of the selected window */
	public final void update(String bankName) {
		bankLabel.setText(bankName);
	}

	/** Shows the file type of the selected window */
	public final void update(FileType type) {
		typeLabel.setText(FileType.getDescription(type));
	}

	/** Shows the number of voice elements of the selected window */
	public final void update(FileType type, int elements) {
		elementsLabel.setText("Elements: " + elements);
	}

	/** Shows the wave, wave layer and sample memory counts of the selected window */
	public final void update(FileType type, int waves, int layers, int sampleSize) {
		sizesLabel.setText("Waves: " + waves + "  Layers: " + layers + "  Sample Data: " + sampleSize);
	}

	/** Shows what the left or top pane lists */
	public final void setLeftText(String text) {
		leftLabel.setText(text);
	}

	/** Shows what the right or bottom pane lists */
	public final void setRightText(String text) {
		rightLabel.setText(text);
	}

	/** Empties the status bar when no window is selected */
	public final void clear() {
		for (JLabel label : new JLabel[] { fileLabel, bankLabel, typeLabel, elementsLabel, sizesLabel, leftLabel, rightLabel }) {
			// A space rather than an empty text keeps each label at its height, so the bar does
			// not collapse while no window is selected.
			label.setText(" ");
		}
	}
}
