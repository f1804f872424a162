/*
 * Stand-in for the Yamaha EX5 synthesizer, a device that is not here. It keeps the bulk dumps it receives
 * (F0 43 0n model count-high count-low address[3] data checksum F7, as ex/sysex writes them) under their model
 * and address, and answers a dump request (F0 43 2n model address[3] F7) with the stored bulk of that model and
 * address. With nothing stored it stays silent, as a synth that ignores a request. It holds no data of its own.
 * The program stores an edited voice by sending it to the edit buffer (address 40 00 00), selecting the memory
 * with bank select (LSB 2 or 3) and program change, and pressing the panel switches by remote, the last being
 * switch 20 (ExSynth.sendVoiceWithMode); on that press the stand-in keeps the edit buffer at the voice's memory
 * address (53 00 program or 54 00 program), where the program asks for it (PartMessage80). A program change
 * brings the voice kept at that bank and number into the edit buffer, or empties it, and a request for 60 e 00 is
 * answered with element e of the voice in the edit buffer, cut from its bulk by the layout the program writes.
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
	private static final int ELEMENT = 0x60;
	// a voice's data as Voice.write and writeElements lay it out: the common block with its element mask, then
	// each element present in turn
	private static final int COMMON_SIZE = 236;
	private static final int ELEMENT_MASK = 14;
	private static final int ELEMENT_SIZE = 132;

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
			{
				program = m.getData1();
				byte[] voice = memory.get(key(EX, 0x50 | (bank + 1), 0, program));
				memory.remove(key(EX, EDIT_BUFFER, 0, 0));
				if (voice != null)
					keep(voice, EDIT_BUFFER, 0);
			}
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
				byte[] bulk = model == EX && m[4] == ELEMENT ? element(m[5])
					: memory.get(key(model, m[4], m[5], m[6]));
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
		if (voice != null)
			keep(voice, 0x50 | (bank + 1), program);
	}

	// keeps a copy of a voice's bulk at another address
	private void keep(byte[] voice, int a1, int a3)
	{
		byte[] kept = voice.clone();
		kept[6] = (byte)a1;
		kept[7] = 0;
		kept[8] = (byte)a3;
		memory.put(key(EX, a1, 0, a3), withChecksum(kept));
	}

	// element e of the voice in the edit buffer as a bulk of its own (60 e 00): the voice's data unpacked (a
	// packet of 8 bytes holds 7, the 8th their high bits), the element cut out and packed again; none if absent
	private byte[] element(int e)
	{
		byte[] voice = memory.get(key(EX, EDIT_BUFFER, 0, 0));
		if (voice == null)
			return null;
		byte[] data = new byte[(voice.length - 11) / 8 * 7];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte)(voice[9 + i / 7 * 8 + i % 7] | (voice[9 + i / 7 * 8 + 7] >> i % 7 & 1) << 7);
		if ((data[ELEMENT_MASK] >> e & 1) == 0)
			return null;
		int start = COMMON_SIZE + ELEMENT_SIZE * Integer.bitCount(data[ELEMENT_MASK] & ((1 << e) - 1));
		int count = (ELEMENT_SIZE + 6) / 7 * 8;
		byte[] bulk = new byte[count + 11];
		System.arraycopy(voice, 0, bulk, 0, 4);
		bulk[4] = (byte)(count >> 7);
		bulk[5] = (byte)(count & 0x7F);
		bulk[6] = ELEMENT;
		bulk[7] = (byte)e;
		for (int i = 0; i < ELEMENT_SIZE; i++)
		{
			bulk[9 + i / 7 * 8 + i % 7] = (byte)(data[start + i] & 0x7F);
			bulk[9 + i / 7 * 8 + 7] |= (data[start + i] >> 7 & 1) << i % 7;
		}
		bulk[bulk.length - 1] = (byte)0xF7;
		return withChecksum(bulk);
	}

	// sets the checksum: the bytes from the byte count to the checksum add up to a multiple of 128
	private static byte[] withChecksum(byte[] bulk)
	{
		int sum = 0;
		for (int i = 4; i < bulk.length - 2; i++)
			sum += bulk[i];
		bulk[bulk.length - 2] = (byte)(-sum & 0x7F);
		return bulk;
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
