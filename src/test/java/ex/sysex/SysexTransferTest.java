/*
 * Builds a parameter dump with ParamMessage and checks its byte layout and checksum. It then sends
 * a request over MIDI ports that give no answer and times the failure. ExSettings is static, so
 * the ports are opened once before all tests and closed after them.
 */
package ex.sysex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import common.synth.midi.MidiException;
import common.synth.midi.MidiManager;
import common.synth.midi.SysexBlock;

/** EX bulk dumps: their framing and checksum, and a request that the EX (the EX5 stand-in) does not answer */
class SysexTransferTest
{
	@BeforeAll
	static void openStandIn() throws Exception
	{
		ExSettings.setInputPort("EX5 Stand-in Out");
		ExSettings.setOutputPort("EX5 Stand-in In");
		ExSettings.openPorts();
	}

	@AfterAll
	static void closeStandIn()
	{
		ExSettings.closePorts();
	}

	private static byte[] payload(int length)
	{
		// i * 37 soon passes 127, for example 4 * 37 = 148, so the payload has bytes with the high
		// bit set that the packing must carry.
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++)
			data[i] = (byte)(i * 37);
		return data;
	}

	@Test
	void packedDumpIsFramedSevenBitAndChecksummed()
	{
		byte[] performance = payload(200);
		ParamMessage msg = new ParamMessage();
		msg.sendParam(5, performance);
		byte[] data = msg.getMessage();

		// F0 43 0n 5B count-high count-low 11 00 05 <8 bytes for each 7> checksum F7
		int packed = 232;
		// 200 bytes make 29 groups of 7 (28 full and one of 4), and each group packs to 8 bytes:
		// 29 * 8 = 232. With 9 header bytes, a checksum and F7 the message is 243 bytes.
		assertEquals(9 + packed + 2, data.length);
		assertArrayEquals(new byte[] { (byte)0xF0, 0x43, 0, 0x5B, 1, 0x68, 0x11, 0, 5 }, Arrays.copyOf(data, 9));
		// The count bytes 1 and 0x68 give 1 * 128 + 104 = 232.
		assertEquals(packed, MidiManager.decodeLength(data[4], data[5]));
		assertEquals((byte)0xF7, data[data.length - 1]);
		// Every byte between F0 and F7 must be below 128.
		for (int i = 1; i < data.length - 1; i++)
			assertTrue(data[i] >= 0, "byte " + i + " has its high bit set");
		assertTrue(msg.isValid());
		// Compared over the first 200 bytes only, so anything the packing adds after the payload
		// does not count.
		assertArrayEquals(performance, Arrays.copyOf(msg.unpack(), performance.length));

		// Byte 20 lies inside the packed data, so changing it must make the checksum fail.
		data[20]++;
		ParamMessage corrupted = new ParamMessage();
		corrupted.copyFrom(new SysexBlock(data));
		assertFalse(corrupted.isValid());
	}

	@Test
	void requestNobodyAnswersEndsInTheTimeOut()
	{
		// With a 300 ms time-out the wait must last at least that long, but stay well under 3
		// seconds.
		ExSettings.setTimeoutDelay(300);
		long start = System.currentTimeMillis();
		MidiException e = assertThrows(MidiException.class,
			() -> new PartMessage17(ExSettings.getSysexDelay(), 99).sendTo(new ParamMessage()));
		long waited = System.currentTimeMillis() - start;
		assertTrue(e.getMessage().startsWith("MIDI Interface time out"), e.getMessage());
		assertTrue(waited >= 300 && waited < 3000, "waited " + waited + " ms");
	}
}
