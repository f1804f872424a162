/*
 * Holds the parameters of the first insert effect as a tree node under a VoiceEffects parent, and
 * serializes them as sixteen single bytes, type first and mix last. Read takes them back in
 * exactly the order write emits them, so the two methods must change together. The constructor
 * applies the defaults from finish, which set type 0 ("Thru"), and clone builds a unit from those
 * defaults before copying every field over it.
 */
package synth.effects;

import app.codec.VoiceEffects;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Effect unit 1 has one parameter less than effect unit 2
 * 
 */
public class InsertEffect1Unit extends InsertEffectBase {

    /**
     * The constructor puts this flavor in the node's first flavor slot, which tags transfers of
     * this unit.
     */
    public static final DataFlavor insertFlavor = new DataFlavor(InsertEffect1Unit.class, "EX Insert Effect Unit 1");
    
    public byte type;
    public byte level;
    public byte rate;
    public byte depth;
    public byte offset;
    public byte balance;
    public byte highCut;
    public byte lowCut;
    public byte tone;
    public byte attack;
    public byte release;
    public byte threshold;
    public byte ratio;
    public byte gain;
    public byte pan;
    public byte mix;
    
    public InsertEffect1Unit(final VoiceEffects parent) {
        // Always registered at index 0 under its parent.
        super(parent, 0);
        textLength = 0;
        flavors[0] = insertFlavor;
        finish();
    }

    @Override
    public Object clone() {
        // The cast back to VoiceEffects holds because the constructor accepts only that type.
        final InsertEffect1Unit copy = new InsertEffect1Unit((VoiceEffects)parent);
        super.copyTo(copy);
        copy.type = type;
        copy.level = level;
        copy.rate = rate;
        copy.depth = depth;
        copy.offset = offset;
        copy.balance = balance;
        copy.highCut = highCut;
        copy.lowCut = lowCut;
        copy.tone = tone;
        copy.attack = attack;
        copy.release = release;
        copy.threshold = threshold;
        copy.ratio = ratio;
        copy.gain = gain;
        copy.pan = pan;
        copy.mix = mix;
        return copy;
    }

    @Override
    public final String getTitle() {
        return "Insert Effect Unit 1";
    }

    /** Writes the unit as the EX stores it in a voice: one byte a parameter. */
    public final void write(final OutputStream out) throws IOException {
        // Each write keeps the low eight bits of its argument, so every byte field round-trips
        // unchanged, sixteen bytes in all.
        out.write(type);
        out.write(level);
        out.write(rate);
        out.write(depth);
        out.write(offset);
        out.write(balance);
        out.write(highCut);
        out.write(lowCut);
        out.write(tone);
        out.write(attack);
        out.write(release);
        out.write(threshold);
        out.write(ratio);
        out.write(gain);
        out.write(pan);
        out.write(mix);
    }

    /** Reads the unit as write stores it. */
    public final void read(final BufferedInputStream in) throws IOException {
        // Read returns 0 to 255, and the cast maps 128 to 255 onto -128 to -1, the same bit
        // pattern that write sends out.
        type = (byte)in.read();
        level = (byte)in.read();
        rate = (byte)in.read();
        depth = (byte)in.read();
        offset = (byte)in.read();
        balance = (byte)in.read();
        highCut = (byte)in.read();
        lowCut = (byte)in.read();
        tone = (byte)in.read();
        attack = (byte)in.read();
        release = (byte)in.read();
        threshold = (byte)in.read();
        ratio = (byte)in.read();
        gain = (byte)in.read();
        pan = (byte)in.read();
        mix = (byte)in.read();
    }
    
    @Override
    public final void finish() {
        // Type 0 is "Thru" in InsertEffect1Names, and release starts at 0x7f, the highest
        // seven-bit value.
        type = 0x00;
        level = 0x27;
        rate = 0x01;
        depth = 0x30;
        offset = 0x37;
        balance = 0x00;
        highCut = 0x00;
        lowCut = 0x00;
        tone = 0x00;
        attack = 0x00;
        release = 0x7f;
        threshold = 0x70;
        ratio = 0x00;
        gain = 0x00;
        pan = 0x00;
        mix = 0x00;
    }
    
    @Override
    public String toString() {
        // Type bytes from 0x80 up are negative, and any type above 24 has no entry, so getName
        // throws for both.
        return "Insert Effect 1 Type: " + InsertEffect1Names.getName(type);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final InsertEffect1Unit other = (InsertEffect1Unit)o;
        // Two units are equal only when the base node comparison and all sixteen parameters match.
        if (type != other.type) return false;
        if (level != other.level) return false;
        if (rate != other.rate) return false;
        if (depth != other.depth) return false;
        if (offset != other.offset) return false;
        if (balance != other.balance) return false;
        if (highCut != other.highCut) return false;
        if (lowCut != other.lowCut) return false;
        if (tone != other.tone) return false;
        if (attack != other.attack) return false;
        if (release != other.release) return false;
        if (threshold != other.threshold) return false;
        if (ratio != other.ratio) return false;
        if (gain != other.gain) return false;
        if (pan != other.pan) return false;
        if (mix != other.mix) return false;
        return true;
    }
    
}
