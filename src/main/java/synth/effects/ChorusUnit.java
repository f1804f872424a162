/*
 * Holds the chorus effect parameters as a tree node and serializes them as 20 bytes. The type byte
 * comes first, then rate, depth, delay and feedback as two bytes each with the high byte first,
 * then eleven single-byte parameters. Load reads the bytes back in the same order, so save and
 * load must change together. Finish supplies the defaults applied at construction, and clone and
 * copyTo2 copy every field.
 */
package synth.effects;

import common.synth.ElementNode;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A chorus unit contains all parameters for chorus effect
 * 
 */
public class ChorusUnit extends ElementNode {
        
    public byte type;
    /**
     * Rate, depth, delay and feedback are ints because they travel as 16-bit values; only their
     * low 16 bits reach the stream.
     */
    public int rate;
    public int depth;
    public int delay;
    public int feedback;
    public byte phase;
    public byte level;
    public byte balance;
    public byte highCut;
    public byte lowCut;
    public byte spread;
    public byte pan;
    public byte reverbSend;
    public byte dryLevel;
    public byte wetLevel;
    public byte tone;
    
    public ChorusUnit(final ElementNode parent, final int index) {
        super(parent, index);
        textLength = 0;
        // Applies the default parameters, so a new unit starts as type 1 rather than all zeros.
        finish();
    }

    @Override
    public Object clone() {
        final ChorusUnit copy = new ChorusUnit(parent, index);
        copyTo2(copy);
        return copy;
    }
    
    /**
     * Copies into an existing unit, the base node state first and then all sixteen parameters;
     * clone calls it on a freshly built unit.
     */
    public final void copyTo2(final ChorusUnit target) {
        super.copyTo(target);
        target.type = type;
        target.rate = rate;
        target.depth = depth;
        target.delay = delay;
        target.feedback = feedback;
        target.phase = phase;
        target.level = level;
        target.balance = balance;
        target.highCut = highCut;
        target.lowCut = lowCut;
        target.spread = spread;
        target.pan = pan;
        target.reverbSend = reverbSend;
        target.dryLevel = dryLevel;
        target.wetLevel = wetLevel;
        target.tone = tone;
    }
    
	public final void save(final OutputStream stream) throws IOException {
	    stream.write(type);
        // High byte first: a rate of 0x0106 goes out as 0x01, then 0x06.
        stream.write((byte)(rate >> 8));
        stream.write((byte)rate);
        stream.write((byte)(depth >> 8));
        stream.write((byte)depth);
        stream.write((byte)(delay >> 8));
        stream.write((byte)delay);
        stream.write((byte)(feedback >> 8));
        stream.write((byte)feedback);
        stream.write(phase);
        stream.write(level);
        stream.write(balance);
        stream.write(highCut);
        stream.write(lowCut);
        stream.write(spread);
        stream.write(pan);
        stream.write(reverbSend);
        stream.write(dryLevel);
        stream.write(wetLevel);
        stream.write(tone);
	}

    @Override
    public final String getTitle() {
        return "Chorus Unit";
    }
	
	public final void load(final BufferedInputStream stream) throws IOException {
	    type = (byte)stream.read();
	    // Rebuilds each 16-bit value as high byte shifted by eight ORed with the low byte, the
	    // reverse of save: 0x01 then 0x06 gives 0x0106.
	    rate = (stream.read() << 8);
	    rate = rate | stream.read();
	    depth = (stream.read() << 8);
	    depth = depth | stream.read();
	    delay = (stream.read() << 8);
	    delay = delay | stream.read();
	    feedback = (stream.read() << 8);
	    feedback = feedback | stream.read();
	    phase = (byte)stream.read();
	    level = (byte)stream.read();
	    balance = (byte)stream.read();
	    highCut = (byte)stream.read();
	    lowCut = (byte)stream.read();
	    spread = (byte)stream.read();
	    pan = (byte)stream.read();
	    reverbSend = (byte)stream.read();
	    dryLevel = (byte)stream.read();
	    wetLevel = (byte)stream.read();
	    tone = (byte)stream.read();
	}
	
	@Override
	public void finish() {
	    // Type 1 is the default and shows as "Chorus 1" through ChorusNames.
	    type = 0x01;
	    rate = 0x0006;
	    depth = 0x0036;
	    delay = 0x004d;
	    feedback = 0x006a;
	    phase = 0x00;
	    level = 0x1c;
	    balance = 0x40;
	    highCut = 0x2e;
	    lowCut = 0x40;
	    spread = 0x00;
	    pan = 0x00;
	    reverbSend = 0x00;
	    dryLevel = 0x7f;
	    wetLevel = 0x40;
	    tone = 0x00;
	}
    
	@Override
	public String toString() {
	    // Any type outside 0 to 17 produces ChorusNames' error text rather than an exception; this
	    // includes stored bytes from 0x80 up, which the signed byte makes negative.
	    return "Chorus Type: " + ChorusNames.getName(type);
	}

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final ChorusUnit other = (ChorusUnit)o;
        // Two units are equal only when the base node comparison and all sixteen parameters match.
        if (type != other.type) return false;
        if (rate != other.rate) return false;
        if (depth != other.depth) return false;
        if (delay != other.delay) return false;
        if (feedback != other.feedback) return false;
        if (phase != other.phase) return false;
        if (level != other.level) return false;
        if (balance != other.balance) return false;
        if (highCut != other.highCut) return false;
        if (lowCut != other.lowCut) return false;
        if (spread != other.spread) return false;
        if (pan != other.pan) return false;
        if (reverbSend != other.reverbSend) return false;
        if (dryLevel != other.dryLevel) return false;
        if (wetLevel != other.wetLevel) return false;
        if (tone != other.tone) return false;
        return true;
    } 

}
