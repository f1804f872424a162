package zalmeRa.table;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;
import javax.swing.JSpinner;

/**
 * Feeds notes from the keyboard input into the sample editor.
 */
public final class MidiNoteListener extends common.synth.midi.MessageReceiver
{
	private zalmeRa.table.SampleEditor panel;
	
	MidiNoteListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	// Plays the sample from the keyboard, or sets the centre key while its
	// field has the focus
	@Override
	public void onMessage(MidiMessage message)
	{
		if (message instanceof ShortMessage) {
			// The mask drops the channel. A note on with velocity 0 counts as a release and is
			// handled below.
			if ((message.getStatus() & 0xf0) == 0x90 && ((ShortMessage) message).getData2() != 0) {
				// When editing the centre key, set the new key and never
				// play the note
				if (((JSpinner.ListEditor) panel.centreKeySpinner.getEditor()).getTextField().isFocusOwner()) {
					// The spinner model holds the note name, not the key number.
					panel.centreKeyModel.setValue(common.NoteNames.getNoteName(((ShortMessage) message).getData1()));
					return;
				}
				// Ignores further notes while one is playing
				if (!panel.playing) {
					panel.playing = true;
					panel.reversed = true;
					panel.loopEnabled = false;
					panel.dirty = false;
					// Remembers the note so only its release stops playback
					panel.rateIndex = ((ShortMessage) message).getData1();
					panel.startPlayback();
				}
			} else if (((message.getStatus() & 0xf0) == 0x90 && ((ShortMessage) message).getData2() == 0 || (message.getStatus() & 0xf0) == 0x80)
					&& panel.playing && panel.rateIndex == ((ShortMessage) message).getData1()) {
				// Stops after the current run
				panel.clip.loop(0);
				panel.playing = false;
				panel.reversed = false;
				panel.loopEnabled = false;
			}
		}
	}
}
