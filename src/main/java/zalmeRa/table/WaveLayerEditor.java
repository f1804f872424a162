/*
 * A dialog that shows one WaveLayer's settings in three titled panels (Sample, Mix, Zone) and
 * returns the edited values as a new WaveLayer. The constructor fills every control from the given
 * layer. It also builds the sample-name lists for the three banks. When the bank combo changes,
 * ComboSelectionListener calls refreshSampleNumbers, which reloads the sample-number combo.
 * getWaveLayer reads the controls back. Preset sample numbers are 1-based while the other banks
 * are 0-based, so both the loading code and getWaveLayer shift the preset index by one.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.ConfirmDialog;
import common.FormPanel;
import common.NoteNames;
import common.SynthChildWindow;
import app.presets.ComboItems;
import app.presets.SampleNames;
import app.sample.SampleCollection;
import wave.WaveLayer;
import zalmeRa.ExSynth;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The Class WaveLayerEditor.
 */
public final class WaveLayerEditor extends ConfirmDialog {
	private FormPanel sampleBox;
	private FormPanel mixBox;
	private FormPanel zoneBox;
	private JSpinner noteLimitLowSpinner;
	private SpinnerListModel noteLimitLowModel;
	private JSpinner noteLimitHighSpinner;
	private SpinnerListModel noteLimitHighModel;
	private JSpinner velocityLimitLowSpinner;
	private SpinnerNumberModel velocityLimitLowModel;
	private JSpinner velocityLimitHighSpinner;
	private SpinnerNumberModel velocityLimitHighModel;
	/**
	 * Package-private so that ComboSelectionListener can read the selected bank index.
	 */
	JComboBox sampleBankCombo;
	private JComboBox sampleNumberCombo;
	private JComboBox samplePlayCombo;
	private JComboBox frequencyModeCombo;
	private JSpinner levelSpinner;
	private SpinnerNumberModel levelModel;
	private JComboBox panCombo;
	private JSpinner startOffsetSpinner;
	private SpinnerNumberModel startOffsetModel;
	private JSpinner loopLengthSpinner;
	private SpinnerNumberModel loopLengthModel;
	private JSpinner coarseTuneSpinner;
	private SpinnerNumberModel coarseTuneModel;
	private JSpinner fineTuneSpinner;
	private SpinnerNumberModel fineTuneModel;

	/**
	 * The array position is the layer's source type: 0 preset, 1 RAM, 2 FLASH. This is the same
	 * numbering that the switch in refreshSampleNumbers uses.
	 */
	private String bankNames[] = { "Preset Samples", "RAM Samples", "FLASH Samples" };
	private String playModeNames[] = { "Forward Loop", "Forward Loop Ex", "Forward No Loop", "Reverse No Loop", "Default" };
	private String frequencyModeNames[] = { "Ratio", "Fixed" };
	private String presetSampleNames[];
	private String ramSampleNames[];
	private String flashSampleNames[];

	/**
	 * Instantiates a new wave layer editor.
	 * 
	 * @param parent
	 *            the parent
	 * @param wave
	 *            the wave
	 */
	public WaveLayerEditor(SynthChildWindow parent, WaveLayer wave) {
		super(parent.getMainFrame(), "Edit Wave Layer");

		ExSynth synth = (ExSynth) wave.getRootDocument();
		SampleCollection sampleBank = synth.findSampleBank();

		presetSampleNames = new String[SampleNames.getSampleCount()];
		// Entry c labels preset sample c + 1, so combo index 0 is sample 1.
		for (int c = 0; c < presetSampleNames.length; c++) {
			presetSampleNames[c] = new String(SampleNames.formatSampleNumber(c + 1) + ": "
					+ SampleNames.getSampleName(c + 1));
		}

		// Both lists have 1024 entries. The loop below takes its bound from
		// flashSampleNames.length and fills both arrays, so the two arrays must keep the same
		// length.
		ramSampleNames = new String[1024];
		flashSampleNames = new String[1024];
		for (int c = 0; c < flashSampleNames.length; c++) {
			// RAM entries read sample c from the synth's sample bank, using its display number and
			// text. FLASH entries instead get the formatted number c + 1 with a fixed label.
			ramSampleNames[c] = new String(sampleBank.getSample(c).getDisplayNumber() + ": "
					+ sampleBank.getSample(c).getText());
			flashSampleNames[c] = new String(SampleNames.formatSampleNumber(c + 1) + ": " + "NewSampl");
		}

		byte velLow = wave.getVelocityLimitLow();
		byte velHigh = wave.getVelocityLimitHigh();
		// The velocity spinners have a minimum of 1, and the SpinnerNumberModel constructor throws
		// IllegalArgumentException for a value outside min..max. A stored 0 is therefore shown as
		// 1.
		if (velLow == 0) {
			velLow = 1;
		}
		if (velHigh == 0) {
			velHigh = 1;
		}

		sampleBox = new FormPanel();
		mixBox = new FormPanel();
		zoneBox = new FormPanel();

		sampleBankCombo = new JComboBox(bankNames);
		// The bank is selected before the listener is attached, so no refresh fires while
		// sampleNumberCombo is still null. The combo is filled explicitly once it exists.
		sampleBankCombo.setSelectedIndex(wave.getSourceType());
		sampleBankCombo.addActionListener(new ComboSelectionListener(this));

		sampleNumberCombo = new JComboBox();
		// The combo is empty at this point, so its selected index is -1. refreshSampleNumbers
		// keeps -1 and clears the selection, and the real selection is then set just below.
		refreshSampleNumbers(wave.getSourceType());

		// preset sample numbers start at 1, the other banks at 0
		if (wave.getSourceType() == 0) {
			// Preset sample 1 maps to index 0. For RAM or FLASH, sample 0 is index 0.
			sampleNumberCombo.setSelectedIndex(wave.getSampleNumber() - 1);
		} else {
			sampleNumberCombo.setSelectedIndex(wave.getSampleNumber());
		}

		noteLimitLowModel = new SpinnerListModel(NoteNames.getNoteNames());
		noteLimitLowSpinner = new JSpinner(noteLimitLowModel);
		((JSpinner.ListEditor) noteLimitLowSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
		((JSpinner.ListEditor) noteLimitLowSpinner.getEditor()).getTextField().setDocument(
				new WaveLayerUpperCaseDocument(this));
		noteLimitLowModel.setValue(NoteNames.getNoteName(1));
		// SpinnerListModel.setValue throws IllegalArgumentException unless the name is an element
		// of the list. getNoteName must therefore return a name that is present in getNoteNames.
		noteLimitLowModel.setValue(NoteNames.getNoteName(wave.getNoteLimitLow()));

		noteLimitHighModel = new SpinnerListModel(NoteNames.getNoteNames());
		noteLimitHighSpinner = new JSpinner(noteLimitHighModel);
		((JSpinner.ListEditor) noteLimitHighSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
		((JSpinner.ListEditor) noteLimitHighSpinner.getEditor()).getTextField().setDocument(
				new WaveLayerUpperCaseDocument(this));
		noteLimitHighModel.setValue(NoteNames.getNoteName(1));
		noteLimitHighModel.setValue(NoteNames.getNoteName(wave.getNoteLimitHigh()));

		// The start offset and the loop length are bounded 0..65535. A stored value outside that
		// range makes the constructor throw.
		startOffsetModel = new SpinnerNumberModel(wave.getStartOffset(), 0, 65535, 1);

		startOffsetSpinner = new JSpinner(startOffsetModel);

		loopLengthModel = new SpinnerNumberModel(wave.getLoopLength(), 0, 65535, 1);

		loopLengthSpinner = new JSpinner(loopLengthModel);

		samplePlayCombo = new JComboBox(playModeNames);
		samplePlayCombo.setSelectedIndex(wave.getPlaybackMode());

		levelModel = new SpinnerNumberModel(wave.getLevel(), 0, 127, 1);

		levelSpinner = new JSpinner(levelModel);

		panCombo = new JComboBox(ComboItems.getItems());
		// The pan value is used directly as the combo index, and getWaveLayer reads it back the
		// same way.
		panCombo.setSelectedIndex(wave.getPan());

		frequencyModeCombo = new JComboBox(frequencyModeNames);
		frequencyModeCombo.setSelectedIndex(wave.getFrequencyMode());

		// Coarse and fine tune are signed, from -64 to 63.
		coarseTuneModel = new SpinnerNumberModel(wave.getCoarseTune(), -64, 63, 1);

		coarseTuneSpinner = new JSpinner(coarseTuneModel);

		fineTuneModel = new SpinnerNumberModel(wave.getFineTune(), -64, 63, 1);

		fineTuneSpinner = new JSpinner(fineTuneModel);

		velocityLimitLowModel = new SpinnerNumberModel(velLow, 1, 127, 1);

		velocityLimitLowSpinner = new JSpinner(velocityLimitLowModel);

		velocityLimitHighModel = new SpinnerNumberModel(velHigh, 1, 127, 1);

		velocityLimitHighSpinner = new JSpinner(velocityLimitHighModel);

		sampleBox.addRow("Sample Bank", sampleBankCombo);
		sampleBox.addRow("Sample Number", sampleNumberCombo);
		sampleBox.addRow("Start Offset", startOffsetSpinner);
		sampleBox.addRow("Loop Length", loopLengthSpinner);
		sampleBox.addRow("Sample Play", samplePlayCombo);
		sampleBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Sample"));

		mixBox.addRow("Level", levelSpinner);
		mixBox.addRow("Pan", panCombo);
		mixBox.addRow("Frequency Mode", frequencyModeCombo);
		mixBox.addRow("Coarse Tune", coarseTuneSpinner);
		mixBox.addRow("Fine Tune", fineTuneSpinner);
		mixBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Mix"));

		zoneBox.addRow("Note Limit Low", noteLimitLowSpinner);
		zoneBox.addRow("Note Limit High", noteLimitHighSpinner);
		zoneBox.addRow("Velocity Limit Low", velocityLimitLowSpinner);
		zoneBox.addRow("Velocity Limit High", velocityLimitHighSpinner);
		zoneBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Zone"));

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new GridLayout(1, 3));
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contentPane.add(sampleBox);
		contentPane.add(mixBox);
		contentPane.add(zoneBox);

		setContentPane(contentPane);

		contentPane.setOpaque(false);
		sampleBox.setOpaque(false);
		mixBox.setOpaque(false);
		zoneBox.setOpaque(false);

		setResizable(false);
		pack();

		Dimension size = getSize();
		// Centres the dialog over the parent. For example, with the parent at screen x 100 and
		// width 400, and a dialog width of 300, x = 100 + 200 - 150 = 150.
		setLocation((int) (parent.getLocationOnScreen().getX() + parent.getWidth() / 2 - size.width / 2),
				(int) (parent.getLocationOnScreen().getY() + parent.getHeight() / 2 - size.height / 2));

		// Only a negative x is pulled back to 0; y is left unchanged.
		if (getX() < 0) {
			setLocation(0, getY());
		}

		AbstractMainFrame.enableHelp(getRootPane(), "EditWaveLayer");
	}

	/**
	 * Gets the wave layer.
	 * 
	 * @return the wave layer
	 */
	public final WaveLayer getWaveLayer() {
		// Builds a new WaveLayer rather than changing the one given to the constructor. Each
		// setting is copied from the current state of its control.
		WaveLayer wave = new WaveLayer(null, 0);

		wave.setSourceType(sampleBankCombo.getSelectedIndex());
		if (sampleBankCombo.getSelectedIndex() == 0) {
			// Reverses the shift made when loading: preset index 0 becomes sample 1.
			wave.setSampleNumber(sampleNumberCombo.getSelectedIndex() + 1);
		} else {
			wave.setSampleNumber(sampleNumberCombo.getSelectedIndex());
		}

		wave.setLevel(levelModel.getNumber().intValue());
		// Note limits are stored as numbers, so the displayed names are converted back with
		// NoteNames.
		wave.setNoteLimitLow(NoteNames.getNoteNumber((String) noteLimitLowModel.getValue()));
		wave.setNoteLimitHigh(NoteNames.getNoteNumber((String) noteLimitHighModel.getValue()));
		wave.setVelocityLimitLow(velocityLimitLowModel.getNumber().intValue());
		wave.setVelocityLimitHigh(velocityLimitHighModel.getNumber().intValue());
		wave.setPan(panCombo.getSelectedIndex());
		wave.setFrequencyMode(frequencyModeCombo.getSelectedIndex());
		wave.setCoarseTune(coarseTuneModel.getNumber().intValue());
		wave.setFineTune(fineTuneModel.getNumber().intValue());
		wave.setPlaybackMode(samplePlayCombo.getSelectedIndex());
		wave.setStartOffset(startOffsetModel.getNumber().intValue());
		wave.setLoopLength(loopLengthModel.getNumber().intValue());

		return wave;
	}

	/**
	 * Refresh sample numbers.
	 * 
	 * @param sampleBank
	 *            the sample bank
	 */
	final void refreshSampleNumbers(int sampleBank) {
		// The old index is kept so that switching banks stays at the same position when the new
		// list is long enough. For example, index 500 stays 500 when moving from RAM to FLASH,
		// because both lists have 1024 entries.
		int selected = sampleNumberCombo.getSelectedIndex();
		sampleNumberCombo.removeAllItems();

		// A bank value other than 0, 1 or 2 leaves the combo empty, and the selection is then
		// cleared to -1.
		switch (sampleBank) {
		case 0:
			for (int c = 0; c < presetSampleNames.length; c++) {
				sampleNumberCombo.addItem(presetSampleNames[c]);
			}
			break;
		case 1:
			for (int c = 0; c < ramSampleNames.length; c++) {
				sampleNumberCombo.addItem(ramSampleNames[c]);
			}
			break;
		case 2:
			for (int c = 0; c < flashSampleNames.length; c++) {
				sampleNumberCombo.addItem(flashSampleNames[c]);
			}
			break;
		}

		// If the new list is shorter than the old index, the selection clamps to the last entry.
		// For example, index 1000 with a 300-entry list becomes 299.
		if (selected >= sampleNumberCombo.getItemCount()) {
			selected = sampleNumberCombo.getItemCount() - 1;
		}

		sampleNumberCombo.setSelectedIndex(selected);

		// Re-applies the current look and feel to every component in the dialog after the combo's
		// items have been replaced.
		SwingUtilities.updateComponentTreeUI(this);
	}
}
