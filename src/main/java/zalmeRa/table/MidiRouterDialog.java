/*
 * Shows a modal dialog that describes a MIDI route from the chosen keyboard input port to the
 * chosen output port, and runs a RouterTask for as long as the dialog stays open. show picks the
 * primary or secondary port names and keyboard channel from the PortSelection, builds the text
 * labels, centres the dialog over its owner and binds the escape key, the window listener and the
 * button to handlers that receive this object. The task and those handlers share this object's
 * dialog, running, synth and channelIndex fields.
 */
package zalmeRa.table;

import common.ui.ContentPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class MidiRouterDialog
{
	/**
	 * Set from the owner in show and used to centre the dialog.
	 */
	private JFrame frame = null;
	/**
	 * Package-visible so the close handlers can hide and dispose it.
	 */
	JDialog dialog;
	
	private RouterTask task;
	
	// Cleared when the dialog closes, which ends the routing task
	boolean running = true;
	
	/**
	 * Filled by RouterTask with the primary or secondary output port, which it also closes when
	 * routing ends.
	 */
	common.synth.midi.MidiOutputPort synth;
	
	/**
	 * Indexed by MidiManager.getResolution(mode), so that value must be 0 or 1; the chosen text is
	 * the first label in the dialog.
	 */
	private String modelNames[] = new String[] {
			"EX5/EX5R",
			"EX7"
	};

	/**
	 * Index n names MIDI channel n, which RouteReceiver writes into messages as the zero-based
	 * channel n - 1.
	 */
	private String channelNames[] = new String[] {
			"Source Channel",
			"Channel 1", "Channel 2", "Channel 3", "Channel 4",
			"Channel 5", "Channel 6", "Channel 7", "Channel 8",
			"Channel 9", "Channel 10", "Channel 11", "Channel 12",
			"Channel 13", "Channel 14", "Channel 15", "Channel 16"
	};
	// Index into channelNames, 0 keeps the source channel
	int channelIndex;
	
	public final void show(common.AbstractMainFrame owner, common.synth.midi.PortSelection mode)
	{
		frame = owner;
		
		JButton button = new JButton("Close Channel");
		button.addActionListener(new HideDialogListener(this));
		// Finds the selected MIDI channel for the port
		if (mode == common.synth.midi.PortSelection.PRIMARY) {
			// The returned value must be 0 to 16 because it indexes channelNames and is passed on
			// to RouteReceiver.
			channelIndex = common.synth.midi.MidiManager.getKeyboardInputChannel();
		} else {
			channelIndex = common.synth.midi.MidiManager.getSecondaryKeyboardInputChannel();
		}
		// Finds the selected output synth model
		String synthModel = modelNames[common.synth.midi.MidiManager.getResolution(mode)];
		// Description of what it's doing
		String description1 = "Routing Midi data from \"" + common.synth.SynthProperties.midiKeyboardInputPort + "\"";
		String description2 = "through to \"" + common.synth.SynthProperties.midiOutputPort + "\"";
		
		String description3 = "Click \"Close Channel\" when finished.";
		// Secondary mode swaps in the secondary port names; otherwise the primary text built above
		// is kept.
		if (mode == common.synth.midi.PortSelection.SECONDARY) {
			description1 = "Routing Midi data from \"" + common.synth.SynthProperties.secondaryMidiKeyboardInputPort + "\"";
			description2 = "through to \"" + common.synth.SynthProperties.secondaryMidiOutputPort + "\"";
		}
		
		// Example: index 3 gives the output line followed by ", using Channel 3".
		String description5 = description2 + ", using " + channelNames[channelIndex];
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// Adds the description
		panel.add(Box.createVerticalStrut(10));
		panel.add(new JLabel(synthModel));
		panel.add(Box.createVerticalStrut(10));

		panel.add(new JLabel(description1));
		panel.add(new JLabel(description5));
		panel.add(Box.createVerticalStrut(10));
		panel.add(new JLabel(description3));	
		panel.add(Box.createVerticalStrut(10));
		panel.add(Box.createVerticalGlue());
		panel.setOpaque(false);

		// Creates the dialog window
		dialog = new JDialog(frame, "ex.factory MIDI Router", true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		ContentPanel contentPane = new ContentPanel();
		contentPane.setLayout(new BorderLayout(10,10));
		dialog.setContentPane(contentPane);
		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.getContentPane().add(button, BorderLayout.SOUTH);
		// pack must run before the size is read below for centring.
		dialog.pack();
		dialog.setResizable(false);
		
		// Positions the dialog over the owning window
		Dimension frameSize = frame.getSize();
		Dimension dialogSize = dialog.getSize();
		
		// Example: a frame 800 wide at x 100 and a dialog 400 wide give x = 100 + (800 - 400) / 2
		// = 300; a dialog larger than the frame lands left of or above it.
		dialog.setLocation(frame.getX() + (frameSize.width - dialogSize.width) / 2,
				frame.getY() + (frameSize.height - dialogSize.height) / 2);
		
		// Reacts to the escape key
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever child of the dialog has the
		// focus.
		dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
		dialog.getRootPane().getActionMap().put("ESCAPE", new CloseAction(this));
		dialog.addWindowListener(new WindowCloseListener(this));
		
		common.AbstractMainFrame.enableHelp(dialog.getRootPane(), "Midi Channel");
		// The task must start before setVisible, because a modal dialog blocks this thread until
		// it closes; the task runs until running is cleared.
		task = new RouterTask(this, owner, mode);
		task.start();
		dialog.setVisible(true);
	}
	
	// Finds the named device that has transmitters
	protected static MidiDevice findOutputDevice(String portName) throws MidiUnavailableException
	{
		// Returns the first device whose name matches and whose getMaxTransmitters is non-zero, so
		// -1, meaning unlimited, also matches.
		for (MidiDevice.Info deviceInfo : MidiSystem.getMidiDeviceInfo()) {
			MidiDevice device = MidiSystem.getMidiDevice(deviceInfo);

			if (device.getMaxTransmitters() != 0) {
				if (device.getDeviceInfo().getName().equals(portName)) {
					return device;
				}
			}
		}
		// Null when no device matches; RouterTask then opens and connects no input.
		return null;
	}
}
