package zalmeRa.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import javax.sound.midi.ShortMessage;

import org.junit.jupiter.api.Test;

import common.synth.midi.MidiManager;
import common.synth.midi.MidiOutputPort;
import ex.sysex.CustomDump;
import ex.sysex.PartMessage64;

/** The MIDI router passes what the keyboard plays on to the EX (the EX5 stand-in) */
class RouteReceiverTest
{
	@Test
	void keyboardInputReachesTheOutputOnTheChosenChannel() throws Exception
	{
		MidiManager.setInputPort("EX5 Stand-in Out");
		MidiManager.setOutputPort("EX5 Stand-in In");
		MidiOutputPort synth = MidiManager.getOutputPort();
		MidiManager.openPorts();
		try
		{
			// index 3 of the router's channel list is "Channel 3"; index 0 keeps the source channel
			ShortMessage note = new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100);
			// send rewrites the message in place. Index 3 gives channel 2, because ShortMessage
			// counts channels from 0.
			new RouteReceiver(null, synth, 3).send(note, -1);
			assertEquals(2, note.getChannel());
			assertEquals(60, note.getData1());
			ShortMessage kept = new ShortMessage(ShortMessage.NOTE_ON, 5, 62, 90);
			// With index 0, the message keeps its own channel, 5.
			new RouteReceiver(null, synth, 0).send(kept, -1);
			assertEquals(5, kept.getChannel());

			// a voice dump played from the keyboard's sequencer lands in the EX's edit buffer
			byte[] voice = new byte[50];
			Arrays.fill(voice, (byte)0x41);
			CustomDump dump = new CustomDump();
			dump.sendCustom(voice);
			new RouteReceiver(null, synth, 3).send(dump, -1);
			CustomDump reply = new CustomDump();
			new PartMessage64(MidiManager.getSysexDelay()).sendTo(reply);
			// Only the first 50 bytes are compared, so a longer reply still passes.
			assertArrayEquals(voice, Arrays.copyOf(reply.unpack(), voice.length));
		}
		finally
		{
			// This sits in finally so that a failed assertion still closes the ports before other
			// tests use them.
			MidiManager.closePorts();
		}
	}
}
