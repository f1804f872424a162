/*
 * Holds one envelope block and moves it to and from a 17-byte record. The base class supplies the
 * stage values and their key scales, and this class adds gain, pan and six nibble-sized mode
 * fields that share three bytes on the wire. DrumElement reads and writes this block in the middle
 * of its own record, so the byte count here fixes the offsets of every block after it.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EnvelopeSettings extends OperatorBase implements Cloneable {

    private byte gain;
    private byte pan;
    private byte waveA;
    private byte waveB;
    private byte attack2;
    private byte decay2;
    private byte sustain2;
    private byte release2;

    public EnvelopeSettings() {
        // Stage values default to 128 and are written as a single byte each: 128 goes out as 0x80,
        // and read() brings it back as 128 because the stream yields 0 to 255.
        attack = 128;
        attackKeyScale = 0;
        decay = 128;
        decayKeyScale = 0;
        sustain = 128;
        sustainKeyScale = 0;
        release = 128;
        releaseKeyScale = 0;
        level = 128;
        levelKeyScale = 0;
        scale = 128;
        // scaleKeyScale shares a byte with waveA on write, so it must stay within 0 to 15.
        scaleKeyScale = 7;
        gain = 127;
        pan = 0;
        waveA = 0;
        waveB = 0;
        attack2 = 7;
        decay2 = 7;
        sustain2 = 7;
        release2 = 7;
    }

    @Override
    public final Object clone() {
        EnvelopeSettings r = new EnvelopeSettings();
        // copyTo fills the new instance in place, base-class fields first.
        copyTo(r);
        return r;
    }

    public final void copyTo(EnvelopeSettings r) {
        super.copyTo(r);
        r.gain = gain;
        r.pan = pan;
        r.waveA = waveA;
        r.waveB = waveB;
        r.attack2 = attack2;
        r.decay2 = decay2;
        r.sustain2 = sustain2;
        r.release2 = release2;
    }

    public final void writeTo(OutputStream outstream) throws IOException {
        // Each of these three bytes pairs two fields, low nibble first; with the defaults,
        // scaleKeyScale 7 and waveA 0 give 0x07, as do attack2 7 and waveB 0.
        byte scaleWave = (byte) (0 | scaleKeyScale | (waveA << 4));
        byte attackWave = (byte) (0 | attack2 | (waveB << 4));
        byte sustainDecay = (byte) (0 | sustain2 | (decay2 << 4));
        outstream.write((byte) attack);
        outstream.write((byte) decay);
        outstream.write((byte) sustain);
        outstream.write((byte) release);
        outstream.write((byte) level);
        outstream.write((byte) scale);
        outstream.write(gain);
        outstream.write(pan);
        outstream.write(attackKeyScale);
        outstream.write(decayKeyScale);
        outstream.write(sustainKeyScale);
        outstream.write(releaseKeyScale);
        outstream.write(levelKeyScale);
        outstream.write(scaleWave);
        outstream.write(attackWave);
        outstream.write(sustainDecay);
        // release2 is written whole rather than packed, and read back whole.
        outstream.write(release2);
    }

    public final void readFrom(BufferedInputStream instream) throws IOException {
        attack = (short) instream.read();
        decay = (short) instream.read();
        sustain = (short) instream.read();
        release = (short) instream.read();
        level = (short) instream.read();
        scale = (short) instream.read();
        gain = (byte) instream.read();
        pan = (byte) instream.read();
        attackKeyScale = (byte) instream.read();
        decayKeyScale = (byte) instream.read();
        sustainKeyScale = (byte) instream.read();
        releaseKeyScale = (byte) instream.read();
        levelKeyScale = (byte) instream.read();
        // The three packed bytes stay as ints until release2 has been read, then they are split
        // below.
        int scaleSourceMode_AttackMode = instream.read();
        int attackSourceMode_ReleaseMode = instream.read();
        int sustainMode_DecayMode = instream.read();
        release2 = (byte) instream.read();
        scaleKeyScale = (byte) (scaleSourceMode_AttackMode & 0xf);
        // Only two bits are kept for waveA, so only values 0 to 3 survive a round trip; waveA 5 is
        // written as 0x50 and read back as 1.
        waveA = (byte) ((scaleSourceMode_AttackMode >> 4) & 3);
        attack2 = (byte) (attackSourceMode_ReleaseMode & 0xf);
        waveB = (byte) ((attackSourceMode_ReleaseMode >> 4) & 0xf);
        sustain2 = (byte) (sustainMode_DecayMode & 0xf);
        decay2 = (byte) ((sustainMode_DecayMode >> 4) & 0xf);
    } 

    @Override
    public final boolean equals(Object obj) {
        // Base-class fields are compared first, then the eight fields declared here.
        if (!super.equals(obj)) {
            return false;
        }
        EnvelopeSettings p = (EnvelopeSettings) obj;
        if (gain != p.gain) {
            return false;
        }
        if (pan != p.pan) {
            return false;
        }
        if (waveA != p.waveA) {
            return false;
        }
        if (waveB != p.waveB) {
            return false;
        }
        if (attack2 != p.attack2) {
            return false;
        }
        if (decay2 != p.decay2) {
            return false;
        }
        if (sustain2 != p.sustain2) {
            return false;
        }
        if (release2 != p.release2) {
            return false;
        }
        return true;
    }
}
