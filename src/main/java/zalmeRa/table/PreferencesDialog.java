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
FormPanel advancedMidiPanel;
private FormPanel miscPanel;
private FormPanel libraryPanel;
private FormPanel fileReferencesPanel;
private JCheckBox autoUpdateEnabledCheck;
private JSpinner sysexNumberSpinner;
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
String[] outputPortNames;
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
JComboBox defaultViewSplitCombo;
private JComboBox defaultViewCombo;
JComboBox libraryDefaultViewSplitCombo;
JComboBox libraryViewSplitCombo;
private JComboBox libraryDefaultViewCombo;
JComboBox libraryPaneViewCombo;
private JCheckBox viewToolBarCheck;
private JCheckBox viewStatusBarCheck;
private JCheckBox viewBackdropCheck;
private JComboBox addToLibraryCombo;
private JComboBox sameNameObjectCombo;
private String[] addToLibraryOptions = {"Add to Library", "Do not add to Library", "Overwrite Object in the Library", "Ask what to do"};
private JCheckBox copyReferencedObjectsCheck;
private JCheckBox promptAuthorCheck;
private DefaultFilterEditor ratingColumnFilter;
private DefaultFilterEditor commentColumnFilter;
private DefaultFilterEditor authorColumnFilter;
private DefaultFilterEditor sourceColumnFilter;
JLabel paneLabel;
JLabel rightPaneLabel;
JLabel libraryPaneLabel;
JLabel rightLibraryPaneLabel;
private JCheckBox loadLastFileCheck;
private DirectoryPanel startupDirectoryChooser;
private DirectoryPanel libraryDirectoryChooser;
private DirectoryPanel cubasePatchDirectoryChooser;
JCheckBox showAdvancedPreferencesCheck;
private JComboBox audioOutputCombo;
private String[] audioOutputNames;
private String[] exDeviceTypeNames = { "EX5/EX5R", "EX7" };
private String[] channelChoices = { "Use Source Channel", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16" };
private JCheckBox midiLoggingCheck;
private JFrame parentFrame;

public PreferencesDialog(final ZalmeRa parentFrame)
{
	super(parentFrame, "ex.factory Preferences");
	this.parentFrame = parentFrame;
	updatePerformancesAfterVoiceMoveCheck = new JCheckBox(
		"Update Performances/Performance Parts After Voice Move",
		SynthProperties.updatePerformancesAfterVoiceMove);
	updateWaveLayersAfterSampleMoveCheck = new JCheckBox(
		"Update Wave Layers After Sample Move", SynthProperties.updateWaveLayersAfterSampleMove);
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
		"Show If Voices Have Custom Elements", SynthProperties.showCustomElements);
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
		SynthProperties.checkDuplicates);
	warnReferencedDestinationCheck = new JCheckBox(
		"Warn if Destination Object is Referenced When Moving or Copying Objects",
		SynthProperties.warnIfDestinationReferenced);
	startVoiceCopyWithPerformancesCheck = new JCheckBox(
		"Start Voice Copy With Performances In Bank I2",
		SynthProperties.startVoiceCopyWithPerformances);
	viewToolBarCheck = new JCheckBox("View Tool Bar", SynthProperties.viewToolBar);
	viewStatusBarCheck = new JCheckBox("View Status Bar", SynthProperties.viewStatusBar);
	viewBackdropCheck = new JCheckBox("View Backdrop In Child Window", SynthProperties.viewBackdrop);
	loadLastFileCheck = new JCheckBox("Load Last File On Startup", SynthProperties.loadLastFile);
	showAdvancedPreferencesCheck = new JCheckBox("Show Advanced Preferences", SynthProperties.showAdvancedPreferences);
	showAdvancedPreferencesCheck.addActionListener(new AdvancedOptionsListener(this));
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
	audioOutputNames = SampleTransfer.listCompatibleMixers();
	audioOutputCombo = new JComboBox<String>(audioOutputNames);
	sysexNumberModel = new SpinnerNumberModel(SynthProperties.sysexDeviceNumber + 1,
		1, 16, 1);
	sysexNumberSpinner = new JSpinner(sysexNumberModel);
	channelNumberModel = new SpinnerNumberModel((SynthProperties.midiChannel + 1),
		1, 16, 1);
	channelNumberSpinner = new JSpinner(channelNumberModel);
	enableMidiCheck = new JCheckBox("Enable MIDI Support", SynthProperties.midiEnabled);
	enableMidiCheck.addActionListener(new EnableMidiListener(this));
	readExMidiDataCheck = new JCheckBox(
		"Read EX MIDI Data On ex.factory Startup", SynthProperties.readMidiDataOnStartup);
	exDeviceTypeCombo = new JComboBox<String>(exDeviceTypeNames);
	keyboardInputPortCombo = new JComboBox<String>(inputPortNames);
	keyboardInputChannelCombo = new JComboBox<String>(channelChoices);
	inputPortCombo = new JComboBox<String>(inputPortNames);
	outputPortCombo = new JComboBox<String>(outputPortNames);
	testMidiButton = new JButton("Test EX MIDI Settings");
	testMidiButton.addActionListener(new ImportListener(this));
	autoUpdateEnabledCheck = new JCheckBox(
		"Automatically Update EX after Synth Window Edit",
		SynthProperties.autoUpdateAfterEdit);
	bulkTransferCheck = new JCheckBox(
		"Include Performances in Bulk Transfer",
		SynthProperties.includePerformancesInBulk);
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
	exDeviceTypeCombo.setSelectedIndex(SynthProperties.deviceType);
	buildLayout(SynthProperties.midiEnabled);
	keyboardInputChannelCombo.setSelectedIndex(ExSettings.getKeyboardInputChannel());
	for (int i = 0; i < inputPortNames.length; i++)
	{
		if (SynthProperties.keyboardInputPort.equals(inputPortNames[i]))
		{
			keyboardInputPortCombo.setSelectedIndex(i);
		}
	}
	for (int i = 0; i < inputPortNames.length; i++)
	{
		if (SynthProperties.inputPort.equals(inputPortNames[i]))
		{
			inputPortCombo.setSelectedIndex(i);
		}
	}
	for (int i = 0; i < outputPortNames.length; i++)
	{
		if (SynthProperties.outputPort.equals(outputPortNames[i]))
		{
			outputPortCombo.setSelectedIndex(i);
		}
	}
	for (int i = 0; i < audioOutputNames.length; i++)
	{
		if (SynthProperties.audioOutput.equals(audioOutputNames[i]))
		{
			audioOutputCombo.setSelectedIndex(i);
		}
	}
	if (SynthProperties.defaultViewNoSplit)
	{
		defaultViewSplitCombo.setSelectedIndex(0);
		libraryDefaultViewSplitCombo.setVisible(false);
		paneLabel.setText("Pane");
		rightPaneLabel.setText("");
		if (SynthProperties.defaultViewFirstPaneTree)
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
		if (SynthProperties.defaultViewHorizontalSplit)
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
		if (SynthProperties.defaultViewFirstPaneTree)
		{
			defaultViewCombo.setSelectedIndex(0);
		}
		else
		{
			defaultViewCombo.setSelectedIndex(1);
		}
		if (SynthProperties.defaultViewSecondPaneTree)
		{
			libraryDefaultViewSplitCombo.setSelectedIndex(0);
		}
		else
		{
			libraryDefaultViewSplitCombo.setSelectedIndex(1);
		}
	}
	if (SynthProperties.libraryViewNoSplit)
	{
		libraryViewSplitCombo.setSelectedIndex(0);
		libraryPaneViewCombo.setVisible(false);
		libraryPaneLabel.setText("Library Pane");
		rightLibraryPaneLabel.setText("");
		if (SynthProperties.libraryViewFirstPaneTree)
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
		if (SynthProperties.libraryViewHorizontalSplit)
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
		if (SynthProperties.libraryViewFirstPaneTree)
		{
			libraryDefaultViewCombo.setSelectedIndex(0);
		}
		else
		{
			libraryDefaultViewCombo.setSelectedIndex(1);
		}
		if (SynthProperties.libraryViewSecondPaneTree)
		{
			libraryPaneViewCombo.setSelectedIndex(0);
		}
		else
		{
			libraryPaneViewCombo.setSelectedIndex(1);
		}
	}
	addToLibraryCombo = new JComboBox(addToLibraryOptions);
	addToLibraryCombo.setSelectedIndex(SynthProperties.existingObjectAction);
	sameNameObjectCombo = new JComboBox(addToLibraryOptions);
	sameNameObjectCombo.setSelectedIndex(SynthProperties.sameNameObjectAction);
	copyReferencedObjectsCheck = new JCheckBox("Copy Referenced Objects to Library", SynthProperties.copyReferencedObjects);
	promptAuthorCheck = new JCheckBox("Prompt for Author of File When Adding a File", SynthProperties.promptForAuthor);
	ratingColumnFilter = new DefaultFilterEditor("Default Filter for Rating Column", "Match When Equal", "Match when Greater Than Or Equal To", SynthProperties.ratingFilterMode);
	commentColumnFilter = new DefaultFilterEditor("Default Filter for Comment Column", "Regular Expression", "Match Value", SynthProperties.commentFilterMode);
	authorColumnFilter = new DefaultFilterEditor("Default Filter for Author Column", "Regular Expression", "Match Value", SynthProperties.authorFilterMode);
	sourceColumnFilter = new DefaultFilterEditor("Default Filter for Source Column", "Regular Expression", "Match Value", SynthProperties.sourceFilterMode);
	midiLoggingCheck = new JCheckBox("Enable MIDI Logging", SynthProperties.midiLogging);
	startupDirectoryChooser = new DirectoryPanel(this, "ex.factory", "Select Startup Directory");
	startupDirectoryChooser.setDirectory(SynthProperties.startupDirectory);
	libraryDirectoryChooser = new DirectoryPanel(this, "ex.factory", "Select Library Directory");
	libraryDirectoryChooser.setDirectory(SynthProperties.libraryDirectory);
	cubasePatchDirectoryChooser = new DirectoryPanel(this, "ex.factory", "Select Cubase Patch Script Directory");
	cubasePatchDirectoryChooser.setDirectory(SynthProperties.cubasePatchScriptDirectory);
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

	libraryPanel.addRow("Library Directory", libraryDirectoryChooser);
	libraryPanel.addRow("When an object being added is already in the Library: ", addToLibraryCombo);
	libraryPanel.addRow("When an object being added has the same name as an object already in the Library: ", sameNameObjectCombo);
	libraryPanel.addRow("", copyReferencedObjectsCheck);
	libraryPanel.addRow("", promptAuthorCheck);
	libraryPanel.addRow("", ratingColumnFilter);
	libraryPanel.addRow("", commentColumnFilter);
	libraryPanel.addRow("", authorColumnFilter);
	libraryPanel.addRow("", sourceColumnFilter);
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
	if (SynthProperties.showAdvancedPreferences && LicenseManager.hasValidLicense())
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
	if (LicenseManager.hasValidLicense())
	{
		miscPanel.addRow("", showAdvancedPreferencesCheck);
		miscPanel.addRow("", midiLoggingCheck);
	}
	
	final FileTemplate dramFileReferences = new FileTemplate("DRAM File References", "ex.factory", ReferenceStore.getReverseRefs(), false);
	final FileTemplate flashFileReferences = new FileTemplate("FLASH File References", "ex.factory", ReferenceStore.getForwardRefs(), true);
	fileReferencesPanel.addRow("", dramFileReferences);
	fileReferencesPanel.addRow("", flashFileReferences);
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
	pack();
	startupDirectoryChooser.setSize(400, (int) cubasePatchDirectoryChooser.getSize().getHeight());
	startupDirectoryChooser.setMinimumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	startupDirectoryChooser.setMaximumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	startupDirectoryChooser.setPreferredSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	libraryDirectoryChooser.setSize(400, (int) cubasePatchDirectoryChooser.getSize().getHeight());
	libraryDirectoryChooser.setMinimumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	libraryDirectoryChooser.setMaximumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	libraryDirectoryChooser.setPreferredSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	cubasePatchDirectoryChooser.setSize(400, (int) cubasePatchDirectoryChooser.getSize().getHeight());
	cubasePatchDirectoryChooser.setMinimumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	cubasePatchDirectoryChooser.setMaximumSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	cubasePatchDirectoryChooser.setPreferredSize(new Dimension(400, (int) cubasePatchDirectoryChooser.getSize().getHeight()));
	pack();
	centerDialog();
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
private void buildLayout(final boolean enabled)
{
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

@Override
public final void onDismiss()
{
	ReferenceStore.sortReferences();
	SynthProperties.updatePerformancesAfterVoiceMove = updatePerformancesAfterVoiceMoveCheck.isSelected();
	SynthProperties.copyUserVoicesWithPerformance = copyUserVoicesCheck.isSelected();
	SynthProperties.updateWaveLayersAfterSampleMove = updateWaveLayersAfterSampleMoveCheck.isSelected();
	SynthProperties.copyUserSamplesWithWave = copyUserSamplesWithWaveCheck.isSelected();
	SynthProperties.updateVoicesAfterWaveMove = updateVoicesAfterWaveMoveCheck.isSelected();
	SynthProperties.copyUserWavesWithVoice = copyUserWavesCheck.isSelected();
	SynthProperties.updateVoicesAfterSampleMove = updateVoicesAfterSampleMoveCheck.isSelected();
	SynthProperties.copyUserSamplesWithVoice = copyUserSamplesWithVoiceCheck.isSelected();
	SynthProperties.showCustomElements = showCustomElementsCheck.isSelected();
	SynthProperties.updateVoicesAfterArpeggioMove = updateVoicesAfterArpeggioMoveCheck.isSelected();
	SynthProperties.copyUserArpeggioWithVoice = copyUserArpeggioWithVoiceCheck.isSelected();
	SynthProperties.updatePerformancesAfterArpeggioMove = updatePerformancesAfterArpeggioMoveCheck.isSelected();
	SynthProperties.copyUserArpeggioWithPerformance = copyUserArpeggioWithPerformanceCheck.isSelected();
	SynthProperties.updateKeymapsAfterSampleMove = updateKeymapsAfterSampleMoveCheck.isSelected();
	SynthProperties.copyUserSamplesWithKeymap = copyUserSamplesWithKeymapCheck.isSelected();
	SynthProperties.updateKeymapsAfterPatternMove = updateKeymapsAfterPatternMoveCheck.isSelected();
	SynthProperties.copyUserPatternsWithKeymap = copyUserPatternsWithKeymapCheck.isSelected();
	SynthProperties.checkDuplicates = checkDuplicatesCheck.isSelected();
	SynthProperties.warnIfDestinationReferenced = warnReferencedDestinationCheck.isSelected();
	SynthProperties.startVoiceCopyWithPerformances = startVoiceCopyWithPerformancesCheck.isSelected();
	SynthProperties.viewToolBar = viewToolBarCheck.isSelected();
	SynthProperties.viewStatusBar = viewStatusBarCheck.isSelected();
	SynthProperties.viewBackdrop = viewBackdropCheck.isSelected();
	SynthProperties.startupDirectory = startupDirectoryChooser.getDirectory();
	SynthProperties.libraryDirectory = libraryDirectoryChooser.getDirectory();
	SynthProperties.cubasePatchScriptDirectory = cubasePatchDirectoryChooser.getDirectory();
	SynthProperties.loadLastFile = loadLastFileCheck.isSelected();
	if (defaultViewSplitCombo.getSelectedIndex() == 0)
	{
		SynthProperties.defaultViewNoSplit = true;
		SynthProperties.defaultViewHorizontalSplit = false;
		if (defaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.defaultViewFirstPaneTree = true;
		}
		else
		{
			SynthProperties.defaultViewFirstPaneTree = false;
		}
	}
	else
	{
		SynthProperties.defaultViewNoSplit = false;
		if (defaultViewSplitCombo.getSelectedIndex() == 1)
		{
			SynthProperties.defaultViewHorizontalSplit = true;
		}
		else
		{
			SynthProperties.defaultViewHorizontalSplit = false;
		}
		if (defaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.defaultViewFirstPaneTree = true;
		}
		else
		{
			SynthProperties.defaultViewFirstPaneTree = false;
		}
		if (libraryDefaultViewSplitCombo.getSelectedIndex() == 0)
		{
			SynthProperties.defaultViewSecondPaneTree = true;
		}
		else
		{
			SynthProperties.defaultViewSecondPaneTree = false;
		}
	}
	if (libraryViewSplitCombo.getSelectedIndex() == 0)
	{
		SynthProperties.libraryViewNoSplit = true;
		SynthProperties.libraryViewHorizontalSplit = false;
		if (libraryDefaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.libraryViewFirstPaneTree = true;
		}
		else
		{
			SynthProperties.libraryViewFirstPaneTree = false;
		}
	}
	else
	{
		SynthProperties.libraryViewNoSplit = false;
		if (libraryViewSplitCombo.getSelectedIndex() == 1)
		{
			SynthProperties.libraryViewHorizontalSplit = true;
		}
		else
		{
			SynthProperties.libraryViewHorizontalSplit = false;
		}
		if (libraryDefaultViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.libraryViewFirstPaneTree = true;
		}
		else
		{
			SynthProperties.libraryViewFirstPaneTree = false;
		}
		if (libraryPaneViewCombo.getSelectedIndex() == 0)
		{
			SynthProperties.libraryViewSecondPaneTree = true;
		}
		else
		{
			SynthProperties.libraryViewSecondPaneTree = false;
		}
	}
	SynthProperties.readMidiDataOnStartup = readExMidiDataCheck.isSelected();
	SynthProperties.midiEnabled = enableMidiCheck.isSelected();
	SynthProperties.sysexDeviceNumber = sysexNumberModel.getNumber().intValue() - 1;
	SynthProperties.midiChannel = channelNumberModel.getNumber().intValue() - 1;
	SynthProperties.deviceType = exDeviceTypeCombo.getSelectedIndex();
	if (keyboardInputPortCombo.getSelectedIndex() != -1)
	{
		SynthProperties.keyboardInputPort = inputPortNames[keyboardInputPortCombo.getSelectedIndex()];
	}
	if (inputPortCombo.getSelectedIndex() != -1)
	{
		SynthProperties.inputPort = inputPortNames[inputPortCombo.getSelectedIndex()];
	}
	if (outputPortCombo.getSelectedIndex() != -1)
	{
		SynthProperties.outputPort = outputPortNames[outputPortCombo.getSelectedIndex()];
	}
	SynthProperties.keyboardInputChannel = keyboardInputChannelCombo.getSelectedIndex();
	SynthProperties.autoUpdateAfterEdit = autoUpdateEnabledCheck.isSelected();
	SynthProperties.includePerformancesInBulk = bulkTransferCheck.isSelected();
	SynthProperties.showAdvancedPreferences = showAdvancedPreferencesCheck.isSelected();
	SynthProperties.sendBankChange = sendBankChangeCheck.isSelected();
	SynthProperties.sendPatchChange = sendPatchChangeCheck.isSelected();
	SynthProperties.transmitVoice = transmitVoiceCheck.isSelected();
	SynthProperties.editConfirmDuringTransfer = editConfirmTransferCheck.isSelected();
	SynthProperties.simulateStore = simulateStoreCheck.isSelected();
	SynthProperties.pingDelay = pingDelayModel.getNumber().intValue();
	SynthProperties.bankChangeDelay = bankChangeDelayModel.getNumber().intValue();
	SynthProperties.patchChangeDelay = patchChangeDelayModel.getNumber().intValue();
	SynthProperties.voiceTransmitDelay = voiceTransmitDelayModel.getNumber().intValue();
	SynthProperties.voiceStoreDelay = voiceStoreDelayModel.getNumber().intValue();
	SynthProperties.remoteSwitchDelay = remoteSwitchDelayModel.getNumber().intValue();
	SynthProperties.timeoutDelay = timeoutDelayModel.getNumber().intValue();
	SynthProperties.transmitBufferSize = transmitBufferSizeModel.getNumber().intValue();
	SynthProperties.transmitBufferDelay = transmitBufferDelayModel.getNumber().intValue();
	SynthProperties.objectTransmitDelay = objectDelayModel.getNumber().intValue();
	SynthProperties.existingObjectAction = addToLibraryCombo.getSelectedIndex();
	SynthProperties.sameNameObjectAction = sameNameObjectCombo.getSelectedIndex();
	SynthProperties.copyReferencedObjects = copyReferencedObjectsCheck.isSelected();
	SynthProperties.promptForAuthor = promptAuthorCheck.isSelected();
	SynthProperties.ratingFilterMode = ratingColumnFilter.getFilterMode();
	SynthProperties.commentFilterMode = commentColumnFilter.getFilterMode();
	SynthProperties.authorFilterMode = authorColumnFilter.getFilterMode();
	SynthProperties.sourceFilterMode = sourceColumnFilter.getFilterMode();
	if (audioOutputCombo.getSelectedIndex() != -1)
	{
		SynthProperties.audioOutput = audioOutputNames[audioOutputCombo.getSelectedIndex()];
	}
	SynthProperties.midiLogging = midiLoggingCheck.isSelected();
	try
	{
		ExSettings.setInputPort(SynthProperties.inputPort);
		ExSettings.setKeyboardInputChannel(SynthProperties.keyboardInputChannel);
		ExSettings.setInputPort(SynthProperties.inputPort);
		ExSettings.setOutputPort(SynthProperties.outputPort);
		ExSettings.setSysexDeviceNumber(SynthProperties.sysexDeviceNumber);
		ExSettings.setDeviceType(SynthProperties.deviceType);
		ExSettings.setChannelNumber(SynthProperties.midiChannel);
		ExSettings.setTimeoutDelay(SynthProperties.timeoutDelay);
		ExSettings.setTransmitBufferSize(SynthProperties.transmitBufferSize);
		ExSettings.setTransmitBufferDelay(SynthProperties.transmitBufferDelay);
		ExSettings.setObjectTransmitDelay(SynthProperties.objectTransmitDelay);
		ExSettings.setBankChangeEnabled(SynthProperties.sendBankChange);
		ExSettings.setPatchChangeEnabled(SynthProperties.sendPatchChange);
		ExSettings.setTransmitVoice(SynthProperties.transmitVoice);
		ExSettings.setEditConfirm(SynthProperties.editConfirmDuringTransfer);
		ExSettings.setSimulateStore(SynthProperties.simulateStore);
		ExSettings.setPingDelay(SynthProperties.pingDelay);
		ExSettings.setBankChangeDelay(SynthProperties.bankChangeDelay);
		ExSettings.setPatchChangeDelay(SynthProperties.patchChangeDelay);
		ExSettings.setVoiceTransmitDelay(SynthProperties.voiceTransmitDelay);
		ExSettings.setVoiceStoreDelay(SynthProperties.voiceStoreDelay);
		ExSettings.setRemoteSwitchDelay(SynthProperties.remoteSwitchDelay);
	}
	catch (final javax.sound.midi.MidiUnavailableException e)
	{
		ErrorLog.log("Application Error", e);
	}
}

public final void selectTab(final int index)
{
	tabbedPane.setSelectedIndex(index);
}

final void centerDialog()
{
	pack();
	final Dimension size = getSize();
	setLocation(parentFrame.getX() + (parentFrame.getWidth() - size.width) / 2, parentFrame.getY() + (parentFrame.getHeight() - size.height) / 2);
	if (getX() < 0)
	{
		setLocation(0, getY());
	}
	if (getY() < 0)
	{
		setLocation(getX(), 0);
	}
}

}
