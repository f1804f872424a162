/*
 * Holds one mixer block and moves it to and from a fixed 12-byte record, the last nested block
 * DrumElement writes before its trailing byte. Six fields are packed as nibbles, two per byte, and
 * the two short fields travel in a single byte each. readFrom therefore restores those fields only
 * within these narrower ranges. copyTo, clone and equals each cover all fifteen fields.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MixerSettings implements Cloneable {

    private byte kind;
    private short length;
    private byte index;
    private byte count;
    private byte levelA;
    private byte levelB;
    private byte levelC;
    private byte levelD;
    private short delay;
    private byte cycle;
    private byte step;
    private byte rateA;
    private byte rateB;
    private byte depth;
    private byte tail;

    public MixerSettings() {
        // kind is the only field with a non-zero default.
        this.kind = 8;
        this.length = 0;
        this.index = 0;
        this.count = 0;
        this.levelA = 0;
        this.levelB = 0;
        this.levelC = 0;
        this.levelD = 0;
        this.delay = 0;
        this.cycle = 0;
        this.step = 0;
        this.rateA = 0;
        this.rateB = 0;
        this.depth = 0;
        this.tail = 0;
    }

    @Override
    public final Object clone() {
        MixerSettings r = new MixerSettings();
        copyTo(r);
        return r;
    }

    public final void copyTo(MixerSettings r) {
        
        // Copies into an existing instance, so DrumElement.clone can fill the mixer block its
        // fresh copy already owns.
        r.kind = kind;
        r.length = length;
        r.index = index;
        r.count = count;
        r.levelA = levelA;
        r.levelB = levelB;
        r.levelC = levelC;
        r.levelD = levelD;
        r.delay = delay;
        r.cycle = cycle;
        r.step = step;
        r.rateA = rateA;
        r.rateB = rateB;
        r.depth = depth;
        r.tail = tail;
    }

    public final void writeTo(OutputStream outstream) throws IOException {
        // Each pair is ORed without masking, so every level and rate must stay within 0 to 15;
        // levelA 3 with levelB 2 gives 0x23.
        byte levelAB = (byte) (0 | levelA | (levelB << 4));
        byte levelCD = (byte) (0 | levelC | (levelD << 4));
        byte rateAB = (byte) (0 | rateA | (rateB << 4));
        outstream.write(kind);
        // Only the low byte of length is written: 300 goes out as 0x2C and is read back as 44.
        outstream.write((byte) length);
        outstream.write(index);
        outstream.write(count);
        outstream.write(levelAB);
        outstream.write(levelCD);
        // delay is truncated the same way, so it survives a round trip only for 0 to 255.
        outstream.write((byte) delay);
        outstream.write(cycle);
        outstream.write(step);
        outstream.write(rateAB);
        outstream.write(depth);
        outstream.write(tail);
    }

    public final void readFrom(BufferedInputStream instream) throws IOException {
        
        kind = (byte) instream.read();
        length = (short) instream.read();
        index = (byte) instream.read();
        count = (byte) instream.read();
        
        // The packed bytes are kept as ints and split only after the last field is read.
        int levelAB = instream.read();
        int levelCD = instream.read();
        
        delay = (short) instream.read();
        cycle = (byte) instream.read();
        step = (byte) instream.read();
        
        int rateAB = instream.read();
        
        depth = (byte) instream.read();
        tail = (byte) instream.read();
        
        // Masking after the shift keeps each half within 0 to 15, so a byte 0x23 yields levelA 3
        // and levelB 2.
        levelA = (byte) (levelAB & 0xf);
        levelB = (byte) ((levelAB>>4) & 0xf);
        levelC = (byte) (levelCD & 0xf);
        levelD = (byte) ((levelCD>>4) & 0xf);
        rateA = (byte) (rateAB & 0xf);
        rateB = (byte) ((rateAB>>4) & 0xf);
        
    } 

    @Override
    public final boolean equals(Object obj) {
        // Compares all fifteen fields in declaration order and returns false at the first
        // difference.
        MixerSettings p = (MixerSettings) obj;
        if (kind != p.kind) {
            return false;
        }
        if (length != p.length) {
            return false;
        }
        if (index != p.index) {
            return false;
        }
        if (count != p.count) {
            return false;
        }
        if (levelA != p.levelA) {
            return false;
        }
        if (levelB != p.levelB) {
            return false;
        }
        if (levelC != p.levelC) {
            return false;
        }
        if (levelD != p.levelD) {
            return false;
        }
        if (delay != p.delay) {
            return false;
        }
        if (cycle != p.cycle) {
            return false;
        }
        if (step != p.step) {
            return false;
        }
        if (rateA != p.rateA) {
            return false;
        }
        if (rateB != p.rateB) {
            return false;
        }
        if (depth != p.depth) {
            return false;
        }
        if (tail != p.tail) {
            return false;
        }
        return true;
    }
}
