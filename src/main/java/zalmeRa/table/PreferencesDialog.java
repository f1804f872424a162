/*
 * Lets the user edit the application's global preferences in a tabbed dialog. The constructor
 * copies the current values from the static SynthProperties fields and from ExSettings into check
 * boxes, spinners, combo boxes, filter editors and directory fields. It lays these controls out on
 * one form panel per tab, sizes and centers the dialog over its parent, and attaches context help
 * IDs. onDismiss reads the controls back and writes them into SynthProperties, then forwards the
 * MIDI values to ExSettings. Many combo boxes are saved by selected index, so the order of each
 * option list is part of the stored format.
 */
package zalmeRa.table;

import common.ConfirmDialog;
import common.AbstractMainFrame;
import common.DefaultFilterEditor;
import common.ErrorLog;
import common.FormPanel;
import common.LicenseManager;
import common.synth.SynthProperties;
import zalmeRa.ZalmeRa;
import zalmeRa.ReferenceStore;
import zalmeRa.edit.SampleTransfer;
import ex.sysex.ExSettings;

import java.awt.Dimension;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/**
 * The dialog is final. Several fields are package-private rather than private (tabbedPane,
 * advancedMidiPanel, the view and split combos, the pane labels, the port-name arrays,
 * enableMidiCheck, showAdvancedPreferencesCheck), so other classes in zalmeRa.table can reach
 * them.
 */
public final class PreferencesDialog extends ConfirmDialog
{
private FormPanel mainPanel;
JTabbedPane tabbedPane;
private FormPanel deviceTypePanel;
private FormPanel voicePanel;
private FormPanel performancePanel;
private FormPanel wavePanel;
private FormPanel keymapPanel;
private FormPanel checkPanel;
private FormPanel defaultViewPanel;
private FormPanel midiPanel;
/**
 * The constructor always fills this panel with rows, but adds it as a tab only when the
 * advanced-options flag is set and a valid license is present at that moment.
 */
FormPanel advancedMidiPanel;
private FormPanel miscPanel;
private FormPanel libraryPanel;
private FormPanel fileReferencesPanel;
private JCheckBox autoUpdateEnabledCheck;
private JSpinner sysexNumberSpinner;
/**
 * The model shows a one-based device number from 1 to 16, while SynthProperties.midiDeviceNumber
 * is zero-based. A stored 0 shows as 1, and onDismiss writes the shown value minus one.
 */
SpinnerNumberModel sysexNumberModel;
private JSpinner channelNumberSpinner;
private SpinnerNumberModel channelNumberModel;
private JCheckBox readExMidiDataCheck;
private JCheckBox bulkTransferCheck;
JCheckBox enableMidiCheck;
JComboBox exDeviceTypeCombo;
private JComboBox keyboardInputPortCombo;
private JComboBox keyboardInputChannelCombo;
JComboBox inputPortCombo;
JComboBox outputPortCombo;
private JButton testMidiButton;
/**
 * The order of this array matches the items of outputPortCombo. onDismiss turns the selected index
 * i back into outputPortNames[i], so the array and the combo must keep the same order.
 */
String[] outputPortNames;
/**
 * Supplies the items of both keyboardInputPortCombo and inputPortCombo. onDismiss maps the
 * selected index of either combo back into this array.
 */
String[] inputPortNames;
private JSpinner pingDelaySpinner;
private SpinnerNumberModel pingDelayModel;
private JSpinner bankChangeDelaySpinner;
private SpinnerNumberModel bankChangeDelayModel;
private JSpinner patchChangeDelaySpinner;
private SpinnerNumberModel patchChangeDelayModel;
private JSpinner voiceTransmitDelaySpinner;
private SpinnerNumberModel voiceTransmitDelayModel;
private JSpinner voiceStoreDelaySpinner;
private SpinnerNumberModel voiceStoreDelayModel;
private JSpinner remoteSwitchDelaySpinner;
private SpinnerNumberModel remoteSwitchDelayModel;
private JSpinner timeoutDelaySpinner;
SpinnerNumberModel timeoutDelayModel;
private JSpinner transmitBufferSizeSpinner;
private SpinnerNumberModel transmitBufferSizeModel;
private JSpinner transmitBufferDelaySpinner;
private SpinnerNumberModel transmitBufferDelayModel;
private JSpinner objectDelaySpinner;
private SpinnerNumberModel objectDelayModel;
private JCheckBox sendBankChangeCheck;
private JCheckBox sendPatchChangeCheck;
private JCheckBox transmitVoiceCheck;
private JCheckBox editConfirmTransferCheck;
private JCheckBox simulateStoreCheck;
private JCheckBox updatePerformancesAfterVoiceMoveCheck;
private JCheckBox copyUserVoicesCheck;
private JCheckBox updateWaveLayersAfterSampleMoveCheck;
private JCheckBox copyUserSamplesWithWaveCheck;
private JCheckBox updateVoicesAfterWaveMoveCheck;
private JCheckBox copyUserWavesCheck;
private JCheckBox updateVoicesAfterSampleMoveCheck;
private JCheckBox copyUserSamplesWithVoiceCheck;
private JCheckBox showCustomElementsCheck;
private JCheckBox updateVoicesAfterArpeggioMoveCheck;
private JCheckBox copyUserArpeggioWithVoiceCheck;
private JCheckBox updatePerformancesAfterArpeggioMoveCheck;
private JCheckBox copyUserArpeggioWithPerformanceCheck;
private JCheckBox updateKeymapsAfterSampleMoveCheck;
private JCheckBox copyUserSamplesWithKeymapCheck;
private JCheckBox updateKeymapsAfterPatternMoveCheck;
private JCheckBox copyUserPatternsWithKeymapCheck;
private JCheckBox checkDuplicatesCheck;
private JCheckBox warnReferencedDestinationCheck;
private JCheckBox startVoiceCopyWithPerformancesCheck;
/**
 * Item index 0 is no split, 1 is horizontal and 2 is vertical. onDismiss decodes these indexes
 * into defaultViewSingle and defaultSplitHorizontal.
 */
JComboBox defaultViewSplitCombo;
private JComboBox defaultViewCombo;
/**
 * Picks the view of the second pane of the main default view: index 0 is tree and 1 is table,
 * saved as viewTree2. It sits next to rightPaneLabel and is shown only when the main view is
 * split.
 */
JComboBox libraryDefaultViewSplitCombo;
/**
 * Uses the same 0/1/2 split scheme as defaultViewSplitCombo, but for the library view. It is saved
 * into databaseDefaultViewSingle and databaseDefaultSplitHorizontal.
 */
JComboBox libraryViewSplitCombo;
private JComboBox libraryDefaultViewCombo;
/**
 * Picks the second library pane's view, saved as viewDatabaseTree2. It is visible only when the
 * library view is split.
 */
JComboBox libraryPaneViewCombo;
private JCheckBox viewToolBarCheck;
private JCheckBox viewStatusBarCheck;
private JCheckBox viewBackdropCheck;
private JComboBox addToLibraryCombo;
private JComboBox sameNameObjectCombo;
/**
 * Both library duplicate combos share this list, and their selected index is stored directly.
 * Index 3, for example, stores "Ask what to do" as 3 in databaseDuplicateAction or
 * databaseDuplicateNameAction.
 */
private String[] addToLibraryOptions = {"Add to Library", "Do not add to Library", "Overwrite Object in the Library", "Ask what to do"};
private JCheckBox copyReferencedObjectsCheck;
private JCheckBox promptAuthorCheck;
private DefaultFilterEditor ratingColumnFilter;
private DefaultFilterEditor commentColumnFilter;
private DefaultFilterEditor authorColumnFilter;
private DefaultFilterEditor sourceColumnFilter;
/**
 * The constructor retitles these labels to match the split. A horizontal split gives "Left Pane"
 * and "Right Pane", a vertical split gives "Top Pane" and "Bottom Pane", and a single view gives
 * "Pane" with an empty right label.
 */
JLabel paneLabel;
JLabel rightPaneLabel;
JLabel libraryPaneLabel;
JLabel rightLibraryPaneLabel;
private JCheckBox loadLastFileCheck;
private EditorWindow startupDirectoryChooser;
private EditorWindow libraryDirectoryChooser;
private EditorWindow cubasePatchDirectoryChooser;
JCheckBox showAdvancedPreferencesCheck;
private JComboBox audioOutputCombo;
private String[] audioOutputNames;
/**
 * The selected index of exDeviceTypeCombo is what gets stored as midiDeviceType, so index 0 is the
 * first entry and index 1 the second.
 */
private String[] exDeviceTypeNames = { "EX5/EX5R", "EX7" };
/**
 * Index 0 means the source channel is used. Index n from 1 to 16 selects channel n, so the index
 * equals the channel number and is stored unchanged as midiRouterPrimaryChannel.
 */
private String[] channelChoices = { "Use Source Channel", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16" };
private JCheckBox midiLoggingCheck;
/**
 * Kept so that centerDialog can place the dialog relative to the main window.
 */
private JFrame parentFrame;

public PreferencesDialog(final ZalmeRa parentFrame)
{
	super(parentFrame, "ex.factory Preferences");
	this.parentFrame = parentFrame;
	// Each check box starts from its current SynthProperties flag, and onDismiss writes the same
	// flag back. A check box added here needs both a matching read in onDismiss and a row on one
	// of the panels.
	updatePerformancesAfterVoiceMoveCheck = new JCheckBox(
		"Update Performances/Performance Parts After Voice Move",
		SynthProperties.updatePerformanceAfterVoiceMove);
	updateWaveLayersAfterSampleMoveCheck = new JCheckBox(
		"Update Wave Layers After Sample Move", SynthProperties.updateWavesAfterSampleMove);
	updateVoicesAfterWaveMoveCheck = new JCheckBox(
		"Update Voices/Elements After Wave Move", SynthProperties.updateVoicesAfterWaveMove);
	updateVoicesAfterSampleMoveCheck = new JCheckBox(
		"Update Voices/Elements After Sample Move", SynthProperties.updateVoicesAfterSampleMove);
	updateVoicesAfterArpeggioMoveCheck = new JCheckBox(
		"Update Voices After Arpeggio Move", SynthProperties.updateVoicesAfterArpeggioMove);
	updatePerformancesAfterArpeggioMoveCheck = new JCheckBox(
		"Update Performances After Arpeggio Move", SynthProperties.updatePerformancesAfterArpeggioMove);
	updateKeymapsAfterSampleMoveCheck = new JCheckBox(
		"Update Keymaps After Sample Move", SynthProperties.updateKeymapsAfterSampleMove);
	updateKeymapsAfterPatternMoveCheck = new JCheckBox(
		"Update Keymaps After Pattern Move", SynthProperties.updateKeymapsAfterPatternMove);
	copyUserVoicesCheck = new JCheckBox(
		"Copy User Voices With Performance", SynthProperties.copyUserVoicesWithPerformance);
	copyUserSamplesWithWaveCheck = new JCheckBox(
		"Copy User Samples With Wave/Layers", SynthProperties.copyUserSamplesWithWave);
	copyUserWavesCheck = new JCheckBox(
		"Copy User Waves With Voice/Elements", SynthProperties.copyUserWavesWithVoice);
	copyUserSamplesWithVoiceCheck = new JCheckBox(
		"Copy User Samples With Voice/Elements", SynthProperties.copyUserSamplesWithVoice);
	showCustomElementsCheck = new JCheckBox(
		"Show If Voices Have Custom Elements", SynthProperties.showIfVoiceUsesCustomElements);
	copyUserArpeggioWithVoiceCheck = new JCheckBox(
		"Copy User Arpeggio With Voice", SynthProperties.copyUserArpeggioWithVoice);
	copyUserArpeggioWithPerformanceCheck = new JCheckBox(
		"Copy User Arpeggio With Performance", SynthProperties.copyUserArpeggioWithPerformance);
	copyUserSamplesWithKeymapCheck = new JCheckBox(
		"Copy User Samples With Keymap", SynthProperties.copyUserSamplesWithKeymap);
	copyUserPatternsWithKeymapCheck = new JCheckBox(
		"Copy User Patterns With Keymap", SynthProperties.copyUserPatternsWithKeymap);
	checkDuplicatesCheck = new JCheckBox(
		"Check For Duplicates When Moving or Copying Objects",
		SynthProperties.checkForDuplicates);
	warnReferencedDestinationCheck = new JCheckBox(
		"Warn if Destination Object is Referenced When Moving or Copying Objects",
		SynthProperties.warnIfObjectReferenced);
	startVoiceCopyWithPerformancesCheck = new JCheckBox(
		"Start Voice Copy With Performances In Bank I2",
		SynthProperties.voiceCopyWithPerformanceStartsInBankB);
	viewToolBarCheck = new JCheckBox("View Tool Bar", SynthProperties.viewToolBar);
	viewStatusBarCheck = new JCheckBox("View Status Bar", SynthProperties.viewStatusBar);
	viewBackdropCheck = new JCheckBox("View Backdrop In Child Window", SynthProperties.viewWallpaper);
	loadLastFileCheck = new JCheckBox("Load Last File On Startup", SynthProperties.loadLastFile);
	showAdvancedPreferencesCheck = new JCheckBox("Show Advanced Preferences", SynthProperties.showAdvancedOptions);
	// The listener is given this dialog, so it can act on the package-private fields such as
	// tabbedPane and advancedMidiPanel.
	showAdvancedPreferencesCheck.addActionListener(new AdvancedOptionsListener(this));
	// Items are added in a fixed order because both the constructor and onDismiss use indexes 0, 1
	// and 2 rather than the item text.
	defaultViewSplitCombo = new JComboBox<String>();
	defaultViewSplitCombo.addItem("No Split");
	defaultViewSplitCombo.addItem("Horizontal Split");
	defaultViewSplitCombo.addItem("Vertical Split");
	defaultViewSplitCombo.addActionListener(new PaneListener(this));
	defaultViewCombo = new JComboBox<String>();
	defaultViewCombo.addItem("Tree View");
	defaultViewCombo.addItem("Table View");
	defaultViewCombo.addActionListener(new PaneListener(this));
	paneLabel = new JLabel("Pane");
	libraryDefaultViewSplitCombo = new JComboBox<String>();
	libraryDefaultViewSplitCombo.addItem("Tree View");
	libraryDefaultViewSplitCombo.addItem("Table View");
	libraryDefaultViewSplitCombo.addActionListener(new PaneListener(this));
	// Hidden at first. The view-restore block below shows it only when the stored main view is
	// split.
	libraryDefaultViewSplitCombo.setVisible(false);
	rightPaneLabel = new JLabel();
	libraryViewSplitCombo = new JComboBox<String>();
	libraryViewSplitCombo.addItem("No Split");
	libraryViewSplitCombo.addItem("Horizontal Split");
	libraryViewSplitCombo.addItem("Vertical Split");
	libraryViewSplitCombo.addActionListener(new LibraryPaneListener(this));
	libraryDefaultViewCombo = new JComboBox<String>();
	libraryDefaultViewCombo.addItem("Tree View");
	libraryDefaultViewCombo.addItem("Table View");
	libraryDefaultViewCombo.addActionListener(new LibraryPaneListener(this));
	libraryPaneLabel = new JLabel("Pane");
	libraryPaneViewCombo = new JComboBox<String>();
	libraryPaneViewCombo.addItem("Tree View");
	libraryPaneViewCombo.addItem("Table View");
	libraryPaneViewCombo.addActionListener(new LibraryPaneListener(this));
	libraryPaneViewCombo.setVisible(false);
	rightLibraryPaneLabel = new JLabel();
	// The port lists are fetched before any port combo is built. If MIDI is unavailable, the
	// exception is logged and a modal error dialog with no parent is shown.
	try
	{
		outputPortNames = ExSettings.getOutputPortNames();
		inputPortNames = ExSettings.getInputPortNames();
	}
	catch (final javax.sound.midi.MidiUnavailableException e)
	{
		ErrorLog.log("Application Error", e);
		javax.swing.JOptionPane.showMessageDialog(null, "MIDI Interface Error: " + e.getMessage(), "SysEx Sender", JOptionPane.ERROR_MESSAGE);
	}
	// The selected index of audioOutputCombo is later mapped back into audioOutputNames, so both
	// keep the same order.
	audioOutputNames = SampleTransfer.listCompatibleMixers();
	audioOutputCombo = new JComboBox<String>(audioOutputNames);
	// The stored device number is shifted up by one for display. SpinnerNumberModel throws
	// IllegalArgumentException when the initial value lies outside the minimum and maximum, so
	// midiDeviceNumber must be 0 to 15 here.
	sysexNumberModel = new SpinnerNumberModel(SynthProperties.midiDeviceNumber + 1,
		1, 16, 1);
	sysexNumberSpinner = new JSpinner(sysexNumberModel);
	// The channel uses the same zero-based to one-based shift: a stored 9 displays as 10.
	channelNumberModel = new SpinnerNumberModel((SynthProperties.midiChannelNumber + 1),
		1, 16, 1);
	channelNumberSpinner = new JSpinner(channelNumberModel);
	// The check box starts from the same midiEnableSupport flag that is later passed to
	// buildLayout, so the box and the enabled state of the MIDI controls agree when the dialog
	// opens.
	enableMidiCheck = new JCheckBox("Enable MIDI Support", SynthProperties.midiEnableSupport);
	enableMidiCheck.addActionListener(new EnableMidiListener(this));
	readExMidiDataCheck = new JCheckBox(
		"Read EX MIDI Data On ex.factory Startup", SynthProperties.midiReadSynthDataOnStartup);
	exDeviceTypeCombo = new JComboBox<String>(exDeviceTypeNames);
	// The keyboard input combo and the input combo are built from the same array. Each combo built
	// from an array gets its own model, so their selections are independent.
	keyboardInputPortCombo = new JComboBox<String>(inputPortNames);
	keyboardInputChannelCombo = new JComboBox<String>(channelChoices);
	inputPortCombo = new JComboBox<String>(inputPortNames);
	outputPortCombo = new JComboBox<String>(outputPortNames);
	testMidiButton = new JButton("Test EX MIDI Settings");
	testMidiButton.addActionListener(new ImportListener(this));
	autoUpdateEnabledCheck = new JCheckBox(
		"Automatically Update EX after Synth Window Edit",
		SynthProperties.autoUpdateSynth);
	bulkTransferCheck = new JCheckBox(
		"Include Performances in Bulk Transfer",
		SynthProperties.includePerformancesInBulkTransfer);
	// All six advanced delay spinners allow whole steps from 0 to 20000. Each initial value comes
	// from an ExSettings getter and must lie in that range, or the model constructor throws.
	pingDelayModel = new SpinnerNumberModel(ExSettings.getPingDelay(),
		0, 20000, 1);
	pingDelaySpinner = new JSpinner(pingDelayModel);
	bankChangeDelayModel = new SpinnerNumberModel(
		ExSettings.getBankChangeDelay(), 0, 20000, 1);
	bankChangeDelaySpinner = new JSpinner(bankChangeDelayModel);
	patchChangeDelayModel = new SpinnerNumberModel(
		ExSettings.getPatchChangeDelay(), 0, 20000, 1);
	patchChangeDelaySpinner = new JSpinner(patchChangeDelayModel);
	voiceTransmitDelayModel = new SpinnerNumberModel(
		ExSettings.getVoiceTransmitDelay(), 0, 20000, 1);
	voiceTransmitDelaySpinner = new JSpinner(voiceTransmitDelayModel);
	voiceStoreDelayModel = new SpinnerNumberModel(
		ExSettings.getVoiceStoreDelay(), 0, 20000, 1);
	voiceStoreDelaySpinner = new JSpinner(voiceStoreDelayModel);
	remoteSwitchDelayModel = new SpinnerNumberModel(
		ExSettings.getRemoteSwitchDelay(), 0, 20000, 1);
	remoteSwitchDelaySpinner = new JSpinner(remoteSwitchDelayModel);
	timeoutDelayModel = new SpinnerNumberModel(ExSettings.getTimeoutDelay(),
		0, 20000, 1);
	timeoutDelaySpinner = new JSpinner(timeoutDelayModel);
	// The buffer size has a minimum of 1, so an empty buffer cannot be entered. The two delays
	// that follow are limited to 0 to 1000.
	transmitBufferSizeModel = new SpinnerNumberModel(ExSettings.getTransmitBufferSize(),
		1, 512, 1);
	transmitBufferSizeSpinner = new JSpinner(transmitBufferSizeModel);
	transmitBufferDelayModel = new SpinnerNumberModel(ExSettings.getTransmitBufferDelay(),
		0, 1000, 1);
	transmitBufferDelaySpinner = new JSpinner(transmitBufferDelayModel);
	objectDelayModel = new SpinnerNumberModel(ExSettings.getObjectTransmitDelay(),
		0, 1000, 1);
	objectDelaySpinner = new JSpinner(objectDelayModel);
	sendBankChangeCheck = new JCheckBox("Send Bank Change", ExSettings.isBankChangeEnabled());
	sendPatchChangeCheck = new JCheckBox("Send Patch Change", ExSettings.isPatchChangeEnabled());
	transmitVoiceCheck = new JCheckBox("Transmit Voice", ExSettings.isTransmitVoice());
	editConfirmTransferCheck = new JCheckBox(
		"Edit Confirm during Transfer To EX Memeory", ExSettings.isEditConfirm());
	simulateStoreCheck = new JCheckBox("Simulate Store", ExSettings.isSimulateStore());
	// JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside the item
	// range. The stored device type therefore has to be 0 or 1 for the two entries.
	exDeviceTypeCombo.setSelectedIndex(SynthProperties.midiDeviceType);
	// Called only after every control it touches has been created, and before the selections below
	// are restored.
	buildLayout(SynthProperties.midiEnableSupport);
	// The keyboard channel is loaded from ExSettings, but onDismiss saves it into
	// SynthProperties.midiRouterPrimaryChannel before passing it back to ExSettings.
	keyboardInputChannelCombo.setSelectedIndex(ExSettings.getKeyboardInputChannel());
	// Matches the stored port name against each entry. The loop has no break, so if two entries
	// are equal the last one is selected. If none match, the combo keeps its default selection,
	// which for a non-empty array is the first entry.
	for (int i = 0; i < inputPortNames.length; i++)
	{
		if (SynthProperties.midiKeyboardInputPort.equals(inputPortNames[i]))
		{
			keyboardInputPortCombo.setSelectedIndex(i);
		}
	}
	for (int i = 0; i < inputPortNames.length; i++)
	{
		if (SynthProperties.midiInputPort.equals(inputPortNames[i]))
		{
			inputPortCombo.setSelectedIndex(i);
		}
	}
	// The output port is matched the same way, against outputPortNames.
	for (int i = 0; i < outputPortNames.length; i++)
	{
		if (SynthProperties.midiOutputPort.equals(outputPortNames[i]))
		{
			outputPortCombo.setSelectedIndex(i);
		}
	}
	// Restores the audio mixer by name in the same way: the last equal entry wins, and with no
	// match the first mixer stays selected.
	for (int i = 0; i < audioOutputNames.length; i++)
	{
		if (SynthProperties.systemMixer.equals(audioOutputNames[i]))
		{
			audioOutputCombo.setSelectedIndex(i);
		}
	}
	// Restores the main default view. A single view selects index 0, hides the second-pane combo
	// and resets the labels. A split selects index 1 for horizontal or 2 for vertical and names
	// both panes. For example, a stored vertical split gives index 2, "Top Pane" and "Bottom
	// Pane".
	if (SynthProperties.defaultViewSingle)
	{
		defaultViewSplitCombo.setSelectedIndex(0);
		libraryDefaultViewSplitCombo.setVisible(false);
		paneLabel.setText("Pane");
		rightPaneLabel.setText("");
		if (SynthProperties.viewTree1)
		{
			defaultViewCombo.setSelectedIndex(0);
		}
		else
		{
			defaultViewCombo.setSelectedIndex(1);
		}
	}
	else
	{
		libraryDefaultViewSplitCombo.setVisible(true);
		if (SynthProperties.defaultSplitHorizontal)
		{
			defaultViewSplitCombo.setSelectedIndex(1);
			paneLabel.setText("Left Pane");
			rightPaneLabel.setText("Right Pane");
		}
		else
		{
			defaultViewSplitCombo.setSelectedIndex(2);
			paneLabel.setText("Top Pane");
			rightPaneLabel.setText("Bottom Pane");
		}
		if (SynthProperties.viewTree1)
		{
			defaultViewCombo.setSelectedIndex(0);
		}
		else
		{
			defaultViewCombo.setSelectedIndex(1);
		}
		// viewTree2 is only read when the view is split, which matches onDismiss only writing it
		// in that case.
		if (SynthProperties.viewTree2)
		{
			libraryDefaultViewSplitCombo.setSelectedIndex(0);
		}
		else
		{
			libraryDefaultViewSplitCombo.setSelectedIndex(1);
		}
	}
	// Restores the library view with the same scheme, using the database flags and
	// libraryPaneViewCombo as the second pane.
	if (SynthProperties.databaseDefaultViewSingle)
	{
		libraryViewSplitCombo.setSelectedIndex(0);
		libraryPaneViewCombo.setVisible(false);
		libraryPaneLabel.setText("Library Pane");
		rightLibraryPaneLabel.setText("");
		if (SynthProperties.viewDatabaseTree1)
		{
			libraryDefaultViewCombo.setSelectedIndex(0);
		}
		else
		{
			libraryDefaultViewCombo.setSelectedIndex(1);
		}
	}
	else
	{
		libraryPaneViewCombo.setVisible(true);
		if (SynthProperties.databaseDefaultSplitHorizontal)
		{
			libraryViewSplitCombo.setSelectedIndex(1);
			libraryPaneLabel.setText("Left Library Pane");
			rightLibraryPaneLabel.setText("Right Library Pane");
		}
		else
		{
			libraryViewSplitCombo.setSelectedIndex(2);
			libraryPaneLabel.setText("Top Library Pane");
			rightLibraryPaneLabel.setText("Bottom Library Pane");
		}
		if (SynthProperties.viewDatabaseTree1)
		{
			libraryDefaultViewCombo.setSelectedIndex(0);
		}
		else
		{
			libraryDefaultViewCombo.setSelectedIndex(1);
		}
		if (SynthProperties.viewDatabaseTree2)
		{
			libraryPaneViewCombo.setSelectedIndex(0);
		}
		else
		{
			libraryPaneViewCombo.setSelectedIndex(1);
		}
	}
	// The stored action is used directly as an index into the four options, so it must be 0 to 3.
	addToLibraryCombo = new JComboBox(addToLibraryOptions);
	addToLibraryCombo.setSelectedIndex(SynthProperties.databaseDuplicateAction);
	sameNameObjectCombo = new JComboBox(addToLibraryOptions);
	sameNameObjectCombo.setSelectedIndex(SynthProperties.databaseDuplicateNameAction);
	copyReferencedObjectsCheck = new JCheckBox("Copy Referenced Objects to Library", SynthProperties.copyReferencedItemsToDatabase);
	promptAuthorCheck = new JCheckBox("Prompt for Author of File When Adding a File", SynthProperties.databasePromptForFileAuthor);
	// Each filter editor gets a title, two mode labels and the current stored mode. onDismiss
	// reads the chosen mode back with getFilterMode.
	ratingColumnFilter = new DefaultFilterEditor("Default Filter for Rating Column", "Match When Equal", "Match when Greater Than Or Equal To", SynthProperties.databaseRatingFilter);
	commentColumnFilter = new DefaultFilterEditor("Default Filter for Comment Column", "Regular Expression", "Match Value", SynthProperties.databaseCommentFilter);
	authorColumnFilter = new DefaultFilterEditor("Default Filter for Author Column", "Regular Expression", "Match Value", SynthProperties.databaseAuthorFilter);
	sourceColumnFilter = new DefaultFilterEditor("Default Filter for Source Column", "Regular Expression", "Match Value", SynthProperties.databaseSourceFilter);
	midiLoggingCheck = new JCheckBox("Enable MIDI Logging", SynthProperties.enableMidiLogging);
	// Each directory chooser holds a path string. The constructor sets it from SynthProperties,
	// and onDismiss reads it back with getValue into the same property.
	startupDirectoryChooser = new EditorWindow(this, "ex.factory", "Select Startup Directory");
	startupDirectoryChooser.setValue(SynthProperties.startDirectory);
	libraryDirectoryChooser = new EditorWindow(this, "ex.factory", "Select Library Directory");
	libraryDirectoryChooser.setValue(SynthProperties.dataBaseDirectory);
	cubasePatchDirectoryChooser = new EditorWindow(this, "ex.factory", "Select Cubase Patch Script Directory");
	cubasePatchDirectoryChooser.setValue(SynthProperties.cubasePatchDirectory);
	mainPanel = new FormPanel();
	tabbedPane = new JTabbedPane();
	deviceTypePanel = new FormPanel();
	voicePanel = new FormPanel();
	performancePanel = new FormPanel();
	wavePanel = new FormPanel();
	keymapPanel = new FormPanel();
	checkPanel = new FormPanel();
	defaultViewPanel = new FormPanel();
	midiPanel = new FormPanel();
	advancedMidiPanel = new FormPanel();
	libraryPanel = new FormPanel();
	miscPanel = new FormPanel();
	fileReferencesPanel = new FormPanel();

	// Rows are added in order, and that order is the top-to-bottom order shown on the tab.
	libraryPanel.addRow("Library Directory", libraryDirectoryChooser);
	libraryPanel.addRow("When an object being added is already in the Library: ", addToLibraryCombo);
	libraryPanel.addRow("When an object being added has the same name as an object already in the Library: ", sameNameObjectCombo);
	libraryPanel.addRow("", copyReferencedObjectsCheck);
	libraryPanel.addRow("", promptAuthorCheck);
	libraryPanel.addRow("", ratingColumnFilter);
	libraryPanel.addRow("", commentColumnFilter);
	libraryPanel.addRow("", authorColumnFilter);
	libraryPanel.addRow("", sourceColumnFilter);
	// The order of the addTab calls fixes the tab indexes that selectTab uses. Index 0 is device
	// type, then voice, performance, wave, keymap, check, default view, MIDI, file references,
	// library and misc up to index 10. Index 11 exists only when the advanced tab is added.
	tabbedPane.addTab("Device Type Preferences", deviceTypePanel);
	tabbedPane.addTab("Voice/Element Preferences", voicePanel);
	tabbedPane.addTab("Performance/Part Preferences", performancePanel);
	tabbedPane.addTab("Wave/Layer Preferences", wavePanel);
	tabbedPane.addTab("Keymap Preferences", keymapPanel);
	tabbedPane.addTab("Check Preferences", checkPanel);
	tabbedPane.addTab("Default View Preferences", defaultViewPanel);
	tabbedPane.addTab("MIDI Preferences", midiPanel);
	tabbedPane.addTab("File References", fileReferencesPanel);
	tabbedPane.addTab("Library Preferences", libraryPanel);
	tabbedPane.addTab("Misc Preferences", miscPanel);
	// Both conditions are checked once, at construction.
	if (SynthProperties.showAdvancedOptions && LicenseManager.hasValidLicense())
	{
		tabbedPane.addTab("Advanced MIDI Preferences", advancedMidiPanel);
	}
	mainPanel.add(tabbedPane);
	tabbedPane.setOpaque(false);
	mainPanel.setOpaque(false);
	deviceTypePanel.addRow("EX Device Type", exDeviceTypeCombo);
	voicePanel.addRow("", updateVoicesAfterArpeggioMoveCheck);
	voicePanel.addRow("", updateVoicesAfterWaveMoveCheck);
	voicePanel.addRow("", updateVoicesAfterSampleMoveCheck);
	voicePanel.addRow("", copyUserArpeggioWithVoiceCheck);
	voicePanel.addRow("", copyUserWavesCheck);
	voicePanel.addRow("", copyUserSamplesWithVoiceCheck);
	voicePanel.addRow("", showCustomElementsCheck);
	performancePanel.addRow("", updatePerformancesAfterArpeggioMoveCheck);
	performancePanel.addRow("", updatePerformancesAfterVoiceMoveCheck);
	performancePanel.addRow("", copyUserArpeggioWithPerformanceCheck);
	performancePanel.addRow("", copyUserVoicesCheck);
	performancePanel.addRow("", startVoiceCopyWithPerformancesCheck);
	wavePanel.addRow("", updateWaveLayersAfterSampleMoveCheck);
	wavePanel.addRow("", copyUserSamplesWithWaveCheck);
	keymapPanel.addRow("", updateKeymapsAfterSampleMoveCheck);
	keymapPanel.addRow("", updateKeymapsAfterPatternMoveCheck);
	keymapPanel.addRow("", copyUserSamplesWithKeymapCheck);
	keymapPanel.addRow("", copyUserPatternsWithKeymapCheck);
	checkPanel.addRow("", checkDuplicatesCheck);
	checkPanel.addRow("", warnReferencedDestinationCheck);
	defaultViewPanel.addRow("Default View", defaultViewSplitCombo);
	defaultViewPanel.addRow(paneLabel, defaultViewCombo);
	defaultViewPanel.addRow(rightPaneLabel, libraryDefaultViewSplitCombo);
	defaultViewPanel.addRow("Default Library View", libraryViewSplitCombo);
	defaultViewPanel.addRow(libraryPaneLabel, libraryDefaultViewCombo);
	defaultViewPanel.addRow(rightLibraryPaneLabel, libraryPaneViewCombo);
	defaultViewPanel.addRow("", viewToolBarCheck);
	defaultViewPanel.addRow("", viewStatusBarCheck);
	defaultViewPanel.addRow("", viewBackdropCheck);
	midiPanel.addRow("", enableMidiCheck);
	midiPanel.addRow("Keyboard Input MIDI Port", keyboardInputPortCombo);
	midiPanel.addRow("Keyboard Input MIDI Channel", keyboardInputChannelCombo);
	midiPanel.addRow("Input MIDI Port", inputPortCombo);
	midiPanel.addRow("Output MIDI Port", outputPortCombo);
	midiPanel.addRow("SYSEX Device Number", sysexNumberSpinner);
	midiPanel.addRow("Channel Number", channelNumberSpinner);
	midiPanel.addRow("Timeout Delay", timeoutDelaySpinner);
	midiPanel.addRow("Transmit Buffer size", transmitBufferSizeSpinner);
	midiPanel.addRow("Transmit Delay Between Buffers", transmitBufferDelaySpinner);
	midiPanel.addRow("Transmit Delay Between Objects", objectDelaySpinner);
	midiPanel.addRow("", autoUpdateEnabledCheck);
	midiPanel.addRow("", readExMidiDataCheck);
	midiPanel.addRow("", bulkTransferCheck);
	midiPanel.addRow("", editConfirmTransferCheck);
	midiPanel.addRow("", testMidiButton);
	advancedMidiPanel.addRow("Ping Delay", pingDelaySpinner);
	advancedMidiPanel.addRow("Bank Change Delay", bankChangeDelaySpinner);
	advancedMidiPanel.addRow("Patch Change Delay", patchChangeDelaySpinner);
	advancedMidiPanel.addRow("Voice Transmit Delay", voiceTransmitDelaySpinner);
	advancedMidiPanel.addRow("Voice Store Delay", voiceStoreDelaySpinner);
	advancedMidiPanel.addRow("Remote Switch Delay", remoteSwitchDelaySpinner);
	advancedMidiPanel.addRow("", sendBankChangeCheck);
	advancedMidiPanel.addRow("", sendPatchChangeCheck);
	advancedMidiPanel.addRow("", transmitVoiceCheck);
	advancedMidiPanel.addRow("", simulateStoreCheck);
	miscPanel.addRow("Startup Directory", startupDirectoryChooser);
	miscPanel.addRow("Cubase Patch Script Directory", cubasePatchDirectoryChooser);
	miscPanel.addRow("", loadLastFileCheck);
	miscPanel.addRow("Audio Output for Sample Playback", audioOutputCombo);
	// Without a valid license these two check boxes are never shown. onDismiss still reads them,
	// so their saved values stay exactly as they were loaded.
	if (LicenseManager.hasValidLicense())
	{
		miscPanel.addRow("", showAdvancedPreferencesCheck);
		miscPanel.addRow("", midiLoggingCheck);
	}
	
	// Two reference panels are built over ReferenceStore's reverse and forward reference
	// collections, differing in title and in the final flag. onDismiss calls
	// ReferenceStore.sortReferences before anything else.
	final FileTemplate dramFileReferences = new FileTemplate("DRAM File References", "ex.factory", ReferenceStore.getReverseRefs(), false);
	final FileTemplate flashFileReferences = new FileTemplate("FLASH File References", "ex.factory", ReferenceStore.getForwardRefs(), true);
	fileReferencesPanel.addRow("", dramFileReferences);
	fileReferencesPanel.addRow("", flashFileReferences);
	// The controls are made transparent so the panel backgrounds show through; mainPanel and
	// tabbedPane were set non-opaque above for the same reason.
	autoUpdateEnabledCheck.setOpaque(false);
	copyReferencedObjectsCheck.setOpaque(false);
	copyUserArpeggioWithPerformanceCheck.setOpaque(false);
	copyUserArpeggioWithVoiceCheck.setOpaque(false);
	copyUserArpeggioWithVoiceCheck.setOpaque(false);
	copyUserPatternsWithKeymapCheck.setOpaque(false);
	copyUserSamplesWithVoiceCheck.setOpaque(false);
	copyUserSamplesWithKeymapCheck.setOpaque(false);
	copyUserSamplesWithWaveCheck.setOpaque(false);
	copyUserVoicesCheck.setOpaque(false);
	copyUserWavesCheck.setOpaque(false);
	checkDuplicatesCheck.setOpaque(false);
	editConfirmTransferCheck.setOpaque(false);
	enableMidiCheck.setOpaque(false);
	loadLastFileCheck.setOpaque(false);
	bulkTransferCheck.setOpaque(false);
	promptAuthorCheck.setOpaque(false);
	readExMidiDataCheck.setOpaque(false);
	warnReferencedDestinationCheck.setOpaque(false);
	sendBankChangeCheck.setOpaque(false);
	sendPatchChangeCheck.setOpaque(false);
	showAdvancedPreferencesCheck.setOpaque(false);
	showCustomElementsCheck.setOpaque(false);
	simulateStoreCheck.setOpaque(false);
	transmitVoiceCheck.setOpaque(false);
	updateVoicesAfterSampleMoveCheck.setOpaque(false);
	updateVoicesAfterWaveMoveCheck.setOpaque(false);
	updateKeymapsAfterPatternMoveCheck.setOpaque(false);
	updateKeymapsAfterSampleMoveCheck.setOpaque(false);
	updateWaveLayersAfterSampleMoveCheck.setOpaque(false);
	updatePerformancesAfterVoiceMoveCheck.setOpaque(false);
	updatePerformancesAfterArpeggioMoveCheck.setOpaque(false);
	updateVoicesAfterArpeggioMoveCheck.setOpaque(false);
	viewStatusBarCheck.setOpaque(false);
	viewToolBarCheck.setOpaque(false);
	viewBackdropCheck.setOpaque(false);
	startVoiceCopyWithPerformancesCheck.setOpaque(false);
	authorColumnFilter.setOpaque(false);
	commentColumnFilter.setOpaque(false);
	ratingColumnFilter.setOpaque(false);
	sourceColumnFilter.setOpaque(false);
	dramFileReferences.setOpaque(false);
	flashFileReferences.setOpaque(false);
	startupDirectoryChooser.setOpaque(false);
	libraryDirectoryChooser.setOpaque(false);
	cubasePatchDirectoryChooser.setOpaque(false);
	midiLoggingCheck.setOpaque(false);
	setContentPane(mainPanel);
	setResizable(false);
	// The first pack gives cubasePatchDirectoryChooser a real laid-out height. The lines below
	// then give all three choosers a width of 400 and that height as their current, minimum,
	// maximum and preferred size, and the second pack lays the dialog out again with those sizes.
	pack();
	startupDirectoryChooser.setSize(400, (int) cubasePatchDirectoryChooser.getSize().getHeight());
	startupDirectoryChooser.setMinimumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	startupDirectoryChooser.setMaximumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	startupDirectoryChooser.setPreferredSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	libraryDirectoryChooser.setSize(400, (int) cubasePatchDirectoryChooser.getSize().getHeight());
	libraryDirectoryChooser.setMinimumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	libraryDirectoryChooser.setMaximumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	libraryDirectoryChooser.setPreferredSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	// The cubase chooser's height is read from its current size before each of its own setters.
	// Only the width changes, so the height it reads stays the same throughout.
	cubasePatchDirectoryChooser.setSize(400, (int) cubasePatchDirectoryChooser.getSize().getHeight());
	cubasePatchDirectoryChooser.setMinimumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	cubasePatchDirectoryChooser.setMaximumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	cubasePatchDirectoryChooser.setPreferredSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	pack();
	// centerDialog packs once more before computing the position, so the centering uses the final
	// dialog size.
	centerDialog();
	// Gives the dialog as a whole the help topic "Options", and gives each panel its own context
	// help ID. advancedMidiPanel gets an ID even when it is not shown as a tab.
	AbstractMainFrame.enableHelp(getRootPane(), "Options");
	CSH.setHelpIDString(deviceTypePanel, "DeviceOptions");
	CSH.setHelpIDString(voicePanel, "VoiceOptions");
	CSH.setHelpIDString(performancePanel, "PerformanceOptions");
	CSH.setHelpIDString(wavePanel, "WaveOptions");
	CSH.setHelpIDString(keymapPanel, "KeymapOptions");
	CSH.setHelpIDString(checkPanel, "CheckOptions");
	CSH.setHelpIDString(defaultViewPanel, "DefaultViewOptions");
	CSH.setHelpIDString(midiPanel, "MidiOptions");
	CSH.setHelpIDString(advancedMidiPanel, "AdvancedMidiOptions");
	CSH.setHelpIDString(miscPanel, "MiscOptions");
	CSH.setHelpIDString(libraryPanel, "DatabaseOptions");
	CSH.setHelpIDString(fileReferencesPanel, "FileReferencesOptions");
}

// Enables or disables the controls that only apply when MIDI support is on.
void buildLayout(final boolean enabled)
{
	// The constructor calls this with the stored midiEnableSupport flag. enableMidiCheck,
	// exDeviceTypeCombo and the advanced MIDI controls are not touched here, so they stay editable
	// while MIDI is off.
	sysexNumberSpinner.setEnabled(enabled);
	channelNumberSpinner.setEnabled(enabled);
	readExMidiDataCheck.setEnabled(enabled);
	keyboardInputPortCombo.setEnabled(enabled);
	keyboardInputChannelCombo.setEnabled(enabled);
	inputPortCombo.setEnabled(enabled);
	outputPortCombo.setEnabled(enabled);
	testMidiButton.setEnabled(enabled);
	autoUpdateEnabledCheck.setEnabled(enabled);
	bulkTransferCheck.setEnabled(enabled);
	editConfirmTransferCheck.setEnabled(enabled);
	timeoutDelaySpinner.setEnabled(enabled);
	transmitBufferSizeSpinner.setEnabled(enabled);
	transmitBufferDelaySpinner.setEnabled(enabled);
	objectDelaySpinner.setEnabled(enabled);
}

/**
 * Overrides the ConfirmDialog hook. It copies the dialog state into SynthProperties and then
 * forwards the MIDI settings to ExSettings. Values are not checked beyond the ranges the spinner
 * models already enforce.
 */
@Override
public final void onDismiss()
{
	ReferenceStore.sortReferences();
	SynthProperties.updatePerformanceAfterVoiceMove = updatePerformancesAfterVoiceMoveCheck.isSelected();
	SynthProperties.copyUserVoicesWithPerformance = copyUserVoicesCheck.isSelected();
	SynthProperties.updateWavesAfterSampleMove = updateWaveLayersAfterSampleMoveCheck.isSelected();
	SynthProperties.copyUserSamplesWithWave = copyUserSamplesWithWaveCheck.isSelected();
	SynthProperties.updateVoicesAfterWaveMove = updateVoicesAfterWaveMoveCheck.isSelected();
	SynthProperties.copyUserWavesWithVoice = copyUserWavesCheck.isSelected();
	SynthProperties.updateVoicesAfterSampleMove = updateVoicesAfterSampleMoveCheck.isSelected();
	SynthProperties.copyUserSamplesWithVoice = copyUserSamplesWithVoiceCheck.isSelected();
	SynthProperties.showIfVoiceUsesCustomElements = showCustomElementsCheck.isSelected();
	SynthProperties.updateVoicesAfterArpeggioMove = updateVoicesAfterArpeggioMoveCheck.isSelected();
	SynthProperties.copyUserArpeggioWithVoice = copyUserArpeggioWithVoiceCheck.isSelected();
	SynthProperties.updatePerformancesAfterArpeggioMove = updatePerformancesAfterArpeggioMoveCheck.isSelected();
	SynthProperties.copyUserArpeggioWithPerformance = copyUserArpeggioWithPerformanceCheck.isSelected();
	SynthProperties.updateKeymapsAfterSampleMove = updateKeymapsAfterSampleMoveCheck.isSelected();
	SynthProperties.copyUserSamplesWithKeymap = copyUserSamplesWithKeymapCheck.isSelected();
	SynthProperties.updateKeymapsAfterPatternMove = updateKeymapsAfterPatternMoveCheck.isSelected();
	SynthProperties.copyUserPatternsWithKeymap = copyUserPatternsWithKeymapCheck.isSelected();
	SynthProperties.checkForDuplicates = checkDuplicatesCheck.isSelected();
	SynthProperties.warnIfObjectReferenced = warnReferencedDestinationCheck.isSelected();
	SynthProperties.voiceCopyWithPerformanceStartsInBankB = startVoiceCopyWithPerformancesCheck.isSelected();
	SynthProperties.viewToolBar = viewToolBarCheck.isSelected();
	SynthProperties.viewStatusBar = viewStatusBarCheck.isSelected();
	SynthProperties.viewWallpaper = viewBackdropCheck.isSelected();
	SynthProperties.startDirectory = startupDirectoryChooser.getValue();
	SynthProperties.dataBaseDirectory = libraryDirectoryChooser.getValue();
	SynthProperties.cubasePatchDirectory = cubasePatchDirectoryChooser.getValue();
	SynthProperties.loadLastFile = loadLastFileCheck.isSelected();
	// Decodes the split combo index. Index 0 means a single view and forces defaultSplitHorizontal
	// to false. Index 1 sets a horizontal split and any other index a vertical split. In single
	// mode viewTree2 is not written, so its previous value is kept for the next time the view is
	// split.
	if (defaultViewSplitCombo.getSelectedIndex() == 0)
	{
		SynthProperties.defaultViewSingle = true;
		SynthProperties.defaultSplitHorizontal = false;
		if (defaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.viewTree1 = true;
		}
		else
		{
			SynthProperties.viewTree1 = false;
		}
	}
	else
	{
		SynthProperties.defaultViewSingle = false;
		if (defaultViewSplitCombo.getSelectedIndex() == 1)
		{
			SynthProperties.defaultSplitHorizontal = true;
		}
		else
		{
			SynthProperties.defaultSplitHorizontal = false;
		}
		if (defaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.viewTree1 = true;
		}
		else
		{
			SynthProperties.viewTree1 = false;
		}
		if (libraryDefaultViewSplitCombo.getSelectedIndex() == 0)
		{
			SynthProperties.viewTree2 = true;
		}
		else
		{
			SynthProperties.viewTree2 = false;
		}
	}
	// The library view uses the same decoding: index 0 means single, 1 horizontal and 2 vertical.
	// viewDatabaseTree2 is only written when the library view is split.
	if (libraryViewSplitCombo.getSelectedIndex() == 0)
	{
		SynthProperties.databaseDefaultViewSingle = true;
		SynthProperties.databaseDefaultSplitHorizontal = false;
		if (libraryDefaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.viewDatabaseTree1 = true;
		}
		else
		{
			SynthProperties.viewDatabaseTree1 = false;
		}
	}
	else
	{
		SynthProperties.databaseDefaultViewSingle = false;
		if (libraryViewSplitCombo.getSelectedIndex() == 1)
		{
			SynthProperties.databaseDefaultSplitHorizontal = true;
		}
		else
		{
			SynthProperties.databaseDefaultSplitHorizontal = false;
		}
		if (libraryDefaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.viewDatabaseTree1 = true;
		}
		else
		{
			SynthProperties.viewDatabaseTree1 = false;
		}
		if (libraryPaneViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.viewDatabaseTree2 = true;
		}
		else
		{
			SynthProperties.viewDatabaseTree2 = false;
		}
	}
	SynthProperties.midiReadSynthDataOnStartup = readExMidiDataCheck.isSelected();
	SynthProperties.midiEnableSupport = enableMidiCheck.isSelected();
	// Reverses the display shift: a spinner showing 16 stores 15, and one showing 1 stores 0.
	SynthProperties.midiDeviceNumber = sysexNumberModel.getNumber().intValue() - 1;
	SynthProperties.midiChannelNumber = channelNumberModel.getNumber().intValue() - 1;
	SynthProperties.midiDeviceType = exDeviceTypeCombo.getSelectedIndex();
	// An index of -1 means nothing is selected, for example when the combo has no items. The
	// previously stored port name is then kept, and the array is never indexed with -1.
	if (keyboardInputPortCombo.getSelectedIndex() != -1)
	{
		SynthProperties.midiKeyboardInputPort = inputPortNames[keyboardInputPortCombo.getSelectedIndex()];
	}
	if (inputPortCombo.getSelectedIndex() != -1)
	{
		SynthProperties.midiInputPort = inputPortNames[inputPortCombo.getSelectedIndex()];
	}
	if (outputPortCombo.getSelectedIndex() != -1)
	{
		SynthProperties.midiOutputPort = outputPortNames[outputPortCombo.getSelectedIndex()];
	}
	// The channel combo index is stored as it is: 0 for the source channel, otherwise the channel
	// number 1 to 16.
	SynthProperties.midiRouterPrimaryChannel = keyboardInputChannelCombo.getSelectedIndex();
	SynthProperties.autoUpdateSynth = autoUpdateEnabledCheck.isSelected();
	SynthProperties.includePerformancesInBulkTransfer = bulkTransferCheck.isSelected();
	SynthProperties.showAdvancedOptions = showAdvancedPreferencesCheck.isSelected();
	SynthProperties.sendBankChange = sendBankChangeCheck.isSelected();
	SynthProperties.sendPatchChange = sendPatchChangeCheck.isSelected();
	SynthProperties.transmitVoice = transmitVoiceCheck.isSelected();
	SynthProperties.editConfirm = editConfirmTransferCheck.isSelected();
	SynthProperties.simulateStore = simulateStoreCheck.isSelected();
	// midiDelay0 to midiDelay5 hold, in order, the ping, bank change, patch change, voice
	// transmit, voice store and remote switch delays. The ExSettings calls below use the same
	// mapping.
	SynthProperties.midiDelay0 = pingDelayModel.getNumber().intValue();
	SynthProperties.midiDelay1 = bankChangeDelayModel.getNumber().intValue();
	SynthProperties.midiDelay2 = patchChangeDelayModel.getNumber().intValue();
	SynthProperties.midiDelay3 = voiceTransmitDelayModel.getNumber().intValue();
	SynthProperties.midiDelay4 = voiceStoreDelayModel.getNumber().intValue();
	SynthProperties.midiDelay5 = remoteSwitchDelayModel.getNumber().intValue();
	SynthProperties.midiTimeout = timeoutDelayModel.getNumber().intValue();
	SynthProperties.midiBufferSize = transmitBufferSizeModel.getNumber().intValue();
	SynthProperties.midiBufferDelay = transmitBufferDelayModel.getNumber().intValue();
	SynthProperties.midiWriteDelay = objectDelayModel.getNumber().intValue();
	SynthProperties.databaseDuplicateAction = addToLibraryCombo.getSelectedIndex();
	SynthProperties.databaseDuplicateNameAction = sameNameObjectCombo.getSelectedIndex();
	SynthProperties.copyReferencedItemsToDatabase = copyReferencedObjectsCheck.isSelected();
	SynthProperties.databasePromptForFileAuthor = promptAuthorCheck.isSelected();
	SynthProperties.databaseRatingFilter = ratingColumnFilter.getFilterMode();
	SynthProperties.databaseCommentFilter = commentColumnFilter.getFilterMode();
	SynthProperties.databaseAuthorFilter = authorColumnFilter.getFilterMode();
	SynthProperties.databaseSourceFilter = sourceColumnFilter.getFilterMode();
	// Kept for the same reason as the port checks above: with no selection the stored mixer name
	// is unchanged.
	if (audioOutputCombo.getSelectedIndex() != -1)
	{
		SynthProperties.systemMixer = audioOutputNames[audioOutputCombo.getSelectedIndex()];
	}
	SynthProperties.enableMidiLogging = midiLoggingCheck.isSelected();
	// SynthProperties is fully updated before any ExSettings call. If one setter throws
	// MidiUnavailableException, the setters after it are skipped and the exception is only logged.
	// SynthProperties keeps the new values either way.
	try
	{
		ExSettings.setKeyboardInputPort(SynthProperties.midiKeyboardInputPort);
		ExSettings.setKeyboardInputChannel(SynthProperties.midiRouterPrimaryChannel);
		ExSettings.setInputPort(SynthProperties.midiInputPort);
		ExSettings.setOutputPort(SynthProperties.midiOutputPort);
		ExSettings.setSysexDeviceNumber(SynthProperties.midiDeviceNumber);
		ExSettings.setDeviceType(SynthProperties.midiDeviceType);
		ExSettings.setChannelNumber(SynthProperties.midiChannelNumber);
		ExSettings.setTimeoutDelay(SynthProperties.midiTimeout);
		ExSettings.setTransmitBufferSize(SynthProperties.midiBufferSize);
		ExSettings.setTransmitBufferDelay(SynthProperties.midiBufferDelay);
		ExSettings.setObjectTransmitDelay(SynthProperties.midiWriteDelay);
		ExSettings.setBankChangeEnabled(SynthProperties.sendBankChange);
		ExSettings.setPatchChangeEnabled(SynthProperties.sendPatchChange);
		ExSettings.setTransmitVoice(SynthProperties.transmitVoice);
		ExSettings.setEditConfirm(SynthProperties.editConfirm);
		ExSettings.setSimulateStore(SynthProperties.simulateStore);
		ExSettings.setPingDelay(SynthProperties.midiDelay0);
		ExSettings.setBankChangeDelay(SynthProperties.midiDelay1);
		ExSettings.setPatchChangeDelay(SynthProperties.midiDelay2);
		ExSettings.setVoiceTransmitDelay(SynthProperties.midiDelay3);
		ExSettings.setVoiceStoreDelay(SynthProperties.midiDelay4);
		ExSettings.setRemoteSwitchDelay(SynthProperties.midiDelay5);
	}
	catch (final javax.sound.midi.MidiUnavailableException e)
	{
		ErrorLog.log("Application Error", e);
	}
}

/**
 * The index follows the addTab order in the constructor. JTabbedPane throws
 * IndexOutOfBoundsException for an index outside -1 to tabCount - 1, and index 11 is valid only
 * when the advanced tab was added.
 */
public final void selectTab(final int index)
{
	tabbedPane.setSelectedIndex(index);
}

/**
 * Centers the dialog over parentFrame and keeps its top-left corner from going above or left of
 * the screen origin.
 */
final void centerDialog()
{
	pack();
	final Dimension size = getSize();
	// Offsets the dialog by half the size difference on each axis. For example, a parent at x =
	// 100 with width 800 and a dialog 600 wide gives x = 100 + (800 - 600) / 2 = 200.
	setLocation(parentFrame.getX() + (parentFrame.getWidth() - size.width) / 2, parentFrame.getY() + (parentFrame.getHeight() - size.height) / 2);
	// When the dialog is wider than its parent near the left edge, the result can be negative. A
	// parent at x = 0 with width 400 and a dialog 600 wide gives -100, which is clamped to 0 here.
	if (getX() < 0)
	{
		setLocation(0, getY());
	}
	// The vertical position is clamped the same way, so the title bar stays reachable.
	if (getY() < 0)
	{
		setLocation(getX(), 0);
	}
}

}
