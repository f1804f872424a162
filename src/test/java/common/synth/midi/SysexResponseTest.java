/*
 * Feeds SysexResponse a system exclusive answer split into three packets, with a timing clock and
 * an active sensing message between them, and checks that one whole message results.
 */
package common.synth.midi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

import org.junit.jupiter.api.Test;

/** A synth's answer as the MIDI driver hands it on: in pieces, between clock and sensing messages */
class SysexResponseTest
{
	@Test
	void answerInPiecesBecomesOneMessage() throws Exception
	{
		byte[] whole = { (byte)0xF0, 0x43, 0x00, 0x5B, 0, 4, 1, 2, 3, 4, 0x76, (byte)0xF7 };
		SysexResponse response = new SysexResponse(1000);
		// The first piece starts with F0. The later pieces use status 0xF7, which javax.sound.midi
		// uses to continue a sysex, and the last ends in F7. A timestamp of -1 means none.
		response.send(new SysexMessage(new byte[] { (byte)0xF0, 0x43, 0x00, 0x5B, 0 }, 5), -1);
		response.send(new ShortMessage(ShortMessage.TIMING_CLOCK), -1);
		response.send(new SysexMessage(0xF7, new byte[] { 4, 1, 2 }, 3), -1);
		response.send(new ShortMessage(ShortMessage.ACTIVE_SENSING), -1);
		response.send(new SysexMessage(0xF7, new byte[] { 3, 4, 0x76, (byte)0xF7 }, 4), -1);

		response.awaitResponse(1);
		assertEquals(1, response.getMessageCount());
		// Joined, the pieces give 5 + 3 + 4 = 12 bytes, equal to whole, with the clock and sensing
		// bytes left out.
		assertArrayEquals(whole, response.getMessage(0).getMessage());
	}
}
