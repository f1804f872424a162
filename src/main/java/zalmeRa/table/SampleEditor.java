/*
 * Shows a dialog for editing one sample's name, category, play mode, centre key, fine tune and
 * loop layout, with buttons to audition it. Spinner, combo and button changes go to small listener
 * objects that hold this editor, and those listeners, PlaybackTask and PlaybackLoop read and write
 * its package-private fields directly. The constructor opens a MIDI input port and starts a
 * PlaybackLoop that runs until onDismiss clears running. Each play request starts a PlaybackTask
 * that stores its clip here. buildSample returns a new Sample with the control values applied over
 * a copy of the original.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.ConfirmDialog;
import common.ErrorLog;
import common.FormPanel;
import common.LimitedTextField;
import common.NoteNames;
import common.Categories;
import common.SynthChildWindow;

import app.sample.Sample;
import common.synth.midi.MidiInputPort;
import ex.sysex.ExSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.sound.midi.MidiUnavailableException;
import javax.sound.sampled.Clip;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * An editor for basic sample parameters.
 */
public final class SampleEditor extends ConfirmDialog
{
// fields
	
	private FormPanel sampleParams, loopParams;
	private LimitedTextField waveView;
	private JComboBox sourceCombo;
	
	JSpinner centreKeySpinner;
	SpinnerListModel centreKeyModel;
	
	private JSpinner loopTuneSpinner;
	private SpinnerNumberModel loopTuneModel;
	
	JComboBox playModeCombo, incrementCombo;
	JSpinner waveStartSpinner;
	SpinnerNumberModel waveStartModel;
	JSpinner loopTopSpinner;
	SpinnerNumberModel loopTopModel;
	JSpinner loopLengthSpinner;
	SpinnerNumberModel loopLengthModel;
	
	private JSpinner loopEndSpinner;
	SpinnerNumberModel loopEndModel;
	private JSpinner loopFractionSpinner;
	private SpinnerNumberModel loopFractionModel;
	JCheckBox loopLockBox;
	JToggleButton playButton;
	private JButton stopButton;
	JToggleButton loopButton;
	JLabel infoLabel;
	
	/**
	 * Total frame count, fixed at construction; it is the upper bound for every position spinner.
	 */
	private int sampleLength;
	
	/**
	 * reversed and rateIndex feed the transposed rate that PlaybackTask computes; running is
	 * polled by PlaybackLoop every 50 ms, and only onDismiss sets it false.
	 */
	boolean playing, reversed;
	boolean running = true;
	int rateIndex;
	/**
	 * While loopEnabled is true a running PlaybackTask keeps its clip open; clearing it lets the
	 * clip drain and close.
	 */
	boolean dirty, loopEnabled;
	
	Sample sample;
	/**
	 * Each call starts a new PlaybackTask, which replaces clip with the line it opens.
	 */
	final void startPlayback() {(new PlaybackTask(this)).start();}
	private String[] loopModes = {"Forward Loop", "Forward No Loop", "Rev No Loop"};
	private String[] incrementLabels = new String[]
	{"X 1", "X 10", "X 100", "X 1,000", "X 10,000"};
	private JPanel topPanel, buttonPanel;
	
	private PlaybackLoop waiter;
	private Color background;
	private MidiInputPort player = null;
	/**
	 * Null until the first playback opens a line, which onDismiss checks before stopping it.
	 */
	Clip clip;
	/**
	 * Decibel gain set on the clip's master gain at the start of each playback.
	 */
	float gainDb;
	private VolumeSlider volumeSlider;
	
/**
 * Construct this dialog.
 * @param window the owning document.
 * @param sample the sample to be edited.
 */	
	public SampleEditor(SynthChildWindow window, Sample sample)
	{
		super(window.getMainFrame(), "Edit Sample");
	
		this.sample = sample;
		sampleParams = new FormPanel();
		loopParams = new FormPanel();
		topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		sampleLength = sample.getTotalFrames();
		
		waveView = new LimitedTextField(sample.getText(), sample.getTextLength());
		waveView.setBorder(BorderFactory.createLoweredBevelBorder());
		
		sourceCombo = new JComboBox(Categories.getCategoryNames());
		sourceCombo.setSelectedIndex(sample.getCategory());
		
		infoLabel = new JLabel(sample.getDescription());
		infoLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		
		// set up centre key spinner
		
		centreKeyModel = new SpinnerListModel(NoteNames.getNoteNames());
		centreKeySpinner = new JSpinner(centreKeyModel);
		centreKeySpinner.addChangeListener(new CentreKeyListener(this));
		JTextField noteField = ((JSpinner.ListEditor)centreKeySpinner.getEditor()).getTextField();
		noteField.setHorizontalAlignment(SwingConstants.RIGHT);
		noteField.setDocument(new UpperCaseDocument(this));
		centreKeyModel.setValue(NoteNames.getNoteName(1));
		centreKeyModel.setValue(NoteNames.getNoteName(sample.getRootKey()));
		
		// set up wave start and loop spinners
		
		waveStartModel = new SpinnerNumberModel(sample.getOffset(), 0, sampleLength, 1);
		// SpinnerNumberModel rejects a starting value outside its bounds, so the sample's offset,
		// loop start, lead-in and loop end must each lie in 0..sampleLength or construction
		// throws.
		waveStartSpinner = new JSpinner(waveStartModel);
		waveStartSpinner.addChangeListener(new SceneMinListener(this));
		
		loopTopModel = new SpinnerNumberModel(sample.getLoopStart(), 0, sampleLength, 1);
		loopTopSpinner = new JSpinner(loopTopModel);
		loopTopSpinner.addChangeListener(new SceneStartListener(this));
		
		loopLengthModel = new SpinnerNumberModel(sample.getLeadIn(), 0, sampleLength, 1);
		loopLengthSpinner = new JSpinner(loopLengthModel);
		loopLengthSpinner.addChangeListener(new SceneEndListener(this));
		
		loopEndModel = new SpinnerNumberModel(sample.getLoopEnd(), 0, sampleLength, 1);
		loopEndSpinner = new JSpinner(loopEndModel);
		loopEndSpinner.addChangeListener(new SceneRangeListener(this));
		
		loopFractionModel = new SpinnerNumberModel(sample.getNote(), 0, 64, 1);
		loopFractionSpinner = new JSpinner(loopFractionModel);
			
		// set up combo boxes
		
		playModeCombo = new JComboBox(loopModes);
		// The index follows loopModes: 0 forward loop, 1 forward no loop, 2 reverse no loop; a
		// loop mode outside -1..2 makes setSelectedIndex throw.
		playModeCombo.setSelectedIndex(sample.getLoopMode());
		playModeCombo.addActionListener(new SceneSelectListener(this));
		
		// set up loop and increment features
		
		loopLockBox = new JCheckBox();
		loopLockBox.addActionListener(new PanelRefreshListener(this));
		incrementCombo = new JComboBox(incrementLabels);
		incrementCombo.addActionListener(new StepSizeListener(this));
		
		// set up loop tune spinner
		
		loopTuneModel = new SpinnerNumberModel(sample.getFineTune(), -64, 63, 1);
		// The sample's fine tune must lie in -64..63 for the model to accept it.
		loopTuneSpinner = new JSpinner(loopTuneModel);
		loopTuneSpinner.addChangeListener(new LoopTuneListener(this));
		
		// set up buttons
		
		topPanel.add(sourceCombo);
		topPanel.add(waveView);
		
		playButton = new JToggleButton(new ImageIcon(
			ClassLoader.getSystemResource("images/Play16.gif")));
		playButton.addChangeListener(new PlaybackToggleListener(this));
		playButton.setToolTipText("Play Sample");		
		background = playButton.getBackground();
		loopButton = new JToggleButton(new ImageIcon(
			ClassLoader.getSystemResource("images/Refresh16.gif")));
		loopButton.addChangeListener(new PlaybackStopListener(this));
		loopButton.setToolTipText("Loop Sample During Playback");
		// This call must follow the loop button's creation, because setPlayMode enables or
		// disables that button.
		setPlayMode(playModeCombo.getSelectedIndex());
		stopButton = new JButton(new ImageIcon(
			ClassLoader.getSystemResource("images/Stop16.gif")));
		stopButton.addActionListener(new ResetListener(this));
		stopButton.setToolTipText("Stop Sample Playback");
		
		// set up volume slider
		
		volumeSlider = new VolumeSlider(this);
		volumeSlider.setValue(100);
		volumeSlider.addSliderListener(new PanelUpdateListener(this));
		// Running this once here sets gainDb before any playback can start.
		updateGain();
		
		buttonPanel.add(playButton);
		buttonPanel.add(loopButton);
		buttonPanel.add(stopButton);
		
		sampleParams.addRow("Sample Name", topPanel);
		sampleParams.addRow("Sample Play", playModeCombo);
		sampleParams.addRow("Centre Key", centreKeySpinner);
		sampleParams.addRow("Loop Tune", loopTuneSpinner);
		sampleParams.addRow("Information:", infoLabel);
		sampleParams.addRow("", buttonPanel);
		sampleParams.addRow("Playback Volume", volumeSlider);
		
		sampleParams.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Sample Parameters"));
				
		loopParams.addRow("Wave Start", waveStartSpinner);
		loopParams.addRow("Loop Top", loopTopSpinner);
		loopParams.addRow("Loop Length", loopLengthSpinner);
		loopParams.addRow("Loop End", loopEndSpinner);
		loopParams.addRow("Loop Fraction", loopFractionSpinner);
		loopParams.addRow("Loop Lock", loopLockBox);
		loopParams.addRow("Increment", incrementCombo);
		
		loopParams.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Loop Parameters"));
		
		// display the panel in the parent frame content pane
		
		JPanel body = new JPanel();
		body.setLayout(new GridLayout(1, 2));
		body.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		body.add(sampleParams);
		body.add(loopParams);
		setContentPane(body);
		body.setOpaque(false);
		topPanel.setOpaque(false);
		buttonPanel.setOpaque(false);
		sampleParams.setOpaque(false);
		loopParams.setOpaque(false);
		loopLockBox.setOpaque(false);
		infoLabel.setOpaque(true);
		setResizable(false);
		pack();
		
		// open the MIDI input and start the playback loop task
			
		try
		{
			// A failure to open MIDI input is only logged, and the dialog still opens without a
			// player.
			player = ExSettings.openInputPort();
			if (player != null) player.open();
		}
		catch (MidiUnavailableException e)
			{ErrorLog.logError("Application Error", e);}
		
		(waiter = new PlaybackLoop(this, null)).start();
			
		// set the window location
		
		Dimension size = getSize();
		// Centres the dialog over the window; for example, a window at x 100 and width 400 with a
		// 600-wide dialog gives x = 100 + 200 - 300 = 0.
		setLocation((int) (window.getLocationOnScreen().getX() +
			window.getWidth()/2 - size.width/2), (int) (window.getLocationOnScreen().getY() +
				window.getHeight()/2 - size.height/2));
		// Only a negative x is clamped; y is left as computed.
		if (getX() < 0) setLocation(0, getY());
		// The spinner limits depend on the lock box, so they are applied once every control
		// exists.
		updateRanges();
		AbstractMainFrame.enableHelp(getRootPane(), "EditSample");
	}
	
/**
 * Get the amended Sample.
 * @return an amended sample object.
 */	
	public final Sample buildSample()
	{
		Sample newSample = new Sample(null, 0);
		// Copying the whole original first carries over any field this dialog has no control for;
		// the edited fields are then overwritten.
		sample.copyTo(newSample);
		
		newSample.setText(waveView.getText());
		newSample.setCategory(sourceCombo.getSelectedIndex());
		newSample.setFlags(sample.getFlags());
		newSample.setLoopMode(playModeCombo.getSelectedIndex());
		newSample.setNote(loopFractionModel.getNumber().intValue());
		newSample.setFineTune(loopTuneModel.getNumber().intValue());
		newSample.setRootKey(NoteNames.getNoteNumber((String)centreKeyModel.getValue()));
		// The layout is given by wave start, loop top, loop end and the total frame count.
		newSample.setLayout(waveStartModel.getNumber().intValue(),
			loopTopModel.getNumber().intValue(), loopEndModel.getNumber().intValue(), sampleLength);
		return newSample;	
	}
	
/**
 * Stop playback and return the dialog state.
 */
	
	@Override
	public final boolean isCancelled()
	{
		// Clearing these flags ends a running PlaybackTask's wait, so asking for the result also
		// stops playback.
		playing = false;
		loopEnabled = false;
		return super.isCancelled();
	}
	
/**
 * Update range limits.
 */	

	final void updateRanges()
	{
		int start = waveStartModel.getNumber().intValue();
		int top = loopTopModel.getNumber().intValue();
		int length = loopLengthModel.getNumber().intValue();
		
		// When locked, the limits follow each other. For example, with 1000 frames, start 100, top
		// 300 and length 200, start may reach 300, top 100..800, length 0..700 and end 300..1000.
		if (loopLockBox.isSelected())
		{
			waveStartModel.setMinimum(0);
			waveStartModel.setMaximum(top);
			loopTopModel.setMinimum(start);
			loopTopModel.setMaximum(sampleLength - length);
			loopLengthModel.setMinimum(0);
			loopLengthModel.setMaximum(sampleLength - top);
			loopEndModel.setMinimum(start + length);
			loopEndModel.setMaximum(sampleLength);	
		}
		else
		{
			// When unlocked, each position may span the whole sample, but length still stops at
			// the end of the sample measured from the current top.
			waveStartModel.setMinimum(0);
			waveStartModel.setMaximum(sampleLength);
			loopTopModel.setMinimum(0);
			loopTopModel.setMaximum(sampleLength);
			loopLengthModel.setMinimum(0);
			loopLengthModel.setMaximum(sampleLength - top);
			loopEndModel.setMinimum(0);
			loopEndModel.setMaximum(sampleLength);
		}
	}
	
/**
 * Update the loop button for the selected play mode.
 * @param index the new play mode index.
 */	

	final void setPlayMode(int index)
	{
		// Mode 0 enables and presses the loop button; modes 1 and 2 disable and release it; any
		// other index leaves the button and loopEnabled unchanged.
		switch (index)
		{
			case 0:
			loopButton.setEnabled(true);
			loopButton.setSelected(true);
			loopEnabled = true;
			break;
			
			case 1: case 2:
			loopButton.setEnabled(false);
			loopButton.setSelected(false);
			loopEnabled = false;
			break;
		}
	}
	
/**
 * Update the playback volume.
 */		
	
	final void updateGain()
	{
		// The volume is scaled to a 0..1 fraction and converted as 60 times its base-10 log. For
		// example, 50 gives 0.5 and about -18 dB, and 100 gives 0 dB.
		float gain = volumeSlider.getVolume() / 100.0F;
		
		// Zero is replaced so the logarithm stays finite, so volume 0 gives -240 dB.
		if (gain == 0.0F) gain = 0.0001F;
		gainDb = (float)(Math.log(gain) / Math.log(10.0) * 60.0);
	}
	
/**
 * Stop playback and release the MIDI input when the dialog closes.
 */	
	
	@Override
	public final void onDismiss()
	{
		// Clearing running ends PlaybackLoop's wait so it closes its port, and the other flags end
		// a PlaybackTask wait.
		running = false;
		playing = false;
		loopEnabled = false;
		if (clip != null)
		{
			// loop(0) stops further repeats before the clip is flushed and closed.
			clip.loop(0);
			clip.flush();
			clip.close();
		}
		// The wait is 100 ms, twice PlaybackLoop's polling interval, before the player port is
		// closed.
		ExSettings.pause(100);
		if (player != null && player.isOpen()) player.close();
	}
}
