/*
 * Stand-in for the Yamaha EX5 synthesizer, a device that is not here. It keeps the bulk dumps it receives
 * (F0 43 0n model count-high count-low address[3] data checksum F7, as ex/sysex writes them) under their model
 * and address, and answers a dump request (F0 43 2n model address[3] F7) with the stored bulk of that model and
 * address. With nothing stored it stays silent, as a synth that ignores a request. It holds no data of its own.
 * The program stores an edited voice by sending it to the edit buffer (address 40 00 00), selecting the memory
 * with bank select (LSB 2 or 3) and program change, and pressing the panel switches by remote, the last being
 * switch 20 (ExSynth.sendVoiceWithMode); on that press the stand-in keeps the edit buffer at the voice's memory
 * address (53 00 program or 54 00 program), where the program asks for it (PartMessage80).
 */
package ex5.device;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

/** The memory and the sysex handling of the EX5 stand-in */
final class Ex5StandIn
{
	private static final int YAMAHA = 0x43;
	private static final int EX = 0x5B;
	private static final int EDIT_BUFFER = 0x40;
	private static final int REMOTE_SWITCH = 0x0A;
	private static final int STORE_SWITCH = 20;

	final Ex5Port in = new Ex5Port(this, "EX5 Stand-in In", true);
	final Ex5Port out = new Ex5Port(this, "EX5 Stand-in Out", false);

	private final Map<Integer, byte[]> memory = new HashMap<Integer, byte[]>();
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private int bank;
	private int program;

	// answers go out on their own thread, as from a device
	private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "EX5 stand-in MIDI OUT");
		t.setDaemon(true);
		return t;
	});

	// takes one message from the MIDI IN port; a long sysex message may come in pieces
	synchronized void receive(MidiMessage message)
	{
		if (message instanceof ShortMessage)
		{
			ShortMessage m = (ShortMessage)message;
			if (m.getCommand() == ShortMessage.CONTROL_CHANGE && m.getData1() == 32)
				bank = m.getData2();
			else if (m.getCommand() == ShortMessage.PROGRAM_CHANGE)
				program = m.getData1();
			return;
		}
		byte[] bytes = message.getMessage();
		for (int i = 0; i < message.getLength(); i++)
		{
			int b = bytes[i] & 0xFF;
			if (b == 0xF0)
				pending.reset();
			else if (pending.size() == 0 || (b == 0xF7 && i == 0 && message.getLength() > 1))
				continue; // outside a message, or the status byte of a continued one
			pending.write(b);
			if (b == 0xF7)
			{
				handle(pending.toByteArray());
				pending.reset();
			}
		}
	}

	private void handle(byte[] m)
	{
		if (m.length < 8 || m[1] != YAMAHA)
			return;
		int model = m[3];
		switch (m[2] & 0xF0)
		{
			case 0x00: // bulk dump
				if (m.length >= 11 && isChecksumValid(m))
					memory.put(key(model, m[6], m[7], m[8]), m.clone());
				break;
			case 0x20: // dump request
				byte[] bulk = memory.get(key(model, m[4], m[5], m[6]));
				if (bulk != null)
					sender.execute(() -> answer(bulk));
				break;
			case 0x10: // parameter change
				if (m.length == 9 && model == EX && m[4] == REMOTE_SWITCH && m[6] == STORE_SWITCH && m[7] != 0)
					storeEditBuffer();
				break;
			default:
				break;
		}
	}

	private void storeEditBuffer()
	{
		byte[] voice = memory.get(key(EX, EDIT_BUFFER, 0, 0));
		if (voice == null)
			return;
		byte[] stored = voice.clone();
		stored[6] = (byte)(0x50 | (bank + 1));
		stored[7] = 0;
		stored[8] = (byte)program;
		int sum = 0;
		for (int i = 4; i < stored.length - 2; i++)
			sum += stored[i];
		stored[stored.length - 2] = (byte)(-sum & 0x7F);
		memory.put(key(EX, stored[6], stored[7], stored[8]), stored);
	}

	private void answer(byte[] bulk)
	{
		try
		{
			out.transmit(new SysexMessage(bulk, bulk.length));
		}
		catch (InvalidMidiDataException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// the bytes from the byte count to the checksum add up to a multiple of 128
	private static boolean isChecksumValid(byte[] m)
	{
		int sum = 0;
		for (int i = 4; i < m.length - 1; i++)
			sum += m[i];
		return (sum & 0x7F) == 0;
	}

	private static int key(int model, int a1, int a2, int a3)
	{
		return ((model & 0x7F) << 21) | ((a1 & 0x7F) << 14) | ((a2 & 0x7F) << 7) | (a3 & 0x7F);
	}
}
