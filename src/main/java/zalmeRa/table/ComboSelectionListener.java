package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Events from a JComboBox
 */
final class ComboSelectionListener implements ActionListener {
	private WaveLayerEditor editor;

	/**
	 * Creates a listener that refreshes the sample numbers of the given editor.
	 * 
	 * @param edit
	 *            the editor to refresh
	 */
	ComboSelectionListener(WaveLayerEditor edit) {
		editor = edit;
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Reloads the sample list for the newly chosen bank; the editor keeps the previous index
		// where the new list allows.
		editor.refreshSampleNumbers(editor.sampleBankCombo.getSelectedIndex());
	}
}
