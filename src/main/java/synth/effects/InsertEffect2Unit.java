/*
 * Holds the parameters of the second insert effect as a tree node under a VoiceEffects parent; it
 * has one field more than insert effect 1, the bypass value. It serializes them as 33 bytes: the
 * type byte, then each of the sixteen int parameters as a 16-bit value with the high byte first.
 * Read rebuilds each value from two bytes in the order write emits them, so both methods must
 * change together. Finish holds the defaults applied at construction, and clone starts from them
 * before copying each field.
 */
package synth.effects;

import app.codec.VoiceEffects;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class InsertEffect2Unit extends InsertEffectBase {

    /**
     * The constructor puts this flavor in the node's first flavor slot; it is a separate flavor
     * from InsertEffect1Unit.insertFlavor.
     */
    public static final DataFlavor insertFlavor = new DataFlavor(InsertEffect2Unit.class, "EX Insert Effect Unit 2");
    
    public byte type;
    /**
     * The parameters are ints because each is stored as 16 bits; only the low 16 bits of a value
     * reach the stream.
     */
    public int level;
    public int rate;
    public int depth;
    public int offset;
    public int balance;
    public int highCut;
    public int lowCut;
    public int tone;
    public int attack;
    public int release;
    public int threshold;
    public int ratio;
    public int gain;
    public int pan;
    public int mix;
    public int bypass;

    public InsertEffect2Unit(final VoiceEffects parent) {
        // Always registered at index 0 under its parent.
        super(parent, 0);
        textLength = 0;
        flavors[0] = insertFlavor;
        finish();
    }

    @Override
    public Object clone() {
        // The cast back to VoiceEffects holds because the constructor accepts only that type.
        final InsertEffect2Unit copy = new InsertEffect2Unit((VoiceEffects)parent);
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
        copy.bypass = bypass;
        return copy;
    }
    
    @Override
    public final String getTitle() {
        return "Insert Effect Unit 2";
    }

    /** Writes the unit as the EX stores it in a voice: the type, then two bytes for each parameter. */
    public final void write(final OutputStream out) throws IOException {
        out.write(type);
        // High byte first: a level of 0x0120 goes out as 0x01, then 0x20, and any bits above 16
        // are dropped.
        out.write((byte)(level >> 8));
        out.write((byte)level);
        out.write((byte)(rate >> 8));
        out.write((byte)rate);
        out.write((byte)(depth >> 8));
        out.write((byte)depth);
        out.write((byte)(offset >> 8));
        out.write((byte)offset);
        out.write((byte)(balance >> 8));
        out.write((byte)balance);
        out.write((byte)(highCut >> 8));
        out.write((byte)highCut);
        out.write((byte)(lowCut >> 8));
        out.write((byte)lowCut);
        out.write((byte)(tone >> 8));
        out.write((byte)tone);
        out.write((byte)(attack >> 8));
        out.write((byte)attack);
        out.write((byte)(release >> 8));
        out.write((byte)release);
        out.write((byte)(threshold >> 8));
        out.write((byte)threshold);
        out.write((byte)(ratio >> 8));
        out.write((byte)ratio);
        out.write((byte)(gain >> 8));
        out.write((byte)gain);
        out.write((byte)(pan >> 8));
        out.write((byte)pan);
        out.write((byte)(mix >> 8));
        out.write((byte)mix);
        out.write((byte)(bypass >> 8));
        out.write((byte)bypass);
    }

    /** Reads the unit as write stores it. */
    public final void read(final BufferedInputStream in) throws IOException {
        type = (byte)in.read();
        // Each pair is joined as the high byte shifted by eight ORed with the low byte, so 0x01
        // then 0x20 gives 0x0120, and values come back in the range 0 to 65535.
        level = in.read() << 8;
        level |= in.read();
        rate = in.read() << 8;
        rate |= in.read();
        depth = in.read() << 8;
        depth |= in.read();
        offset = in.read() << 8;
        offset |= in.read();
        balance = in.read() << 8;
        balance |= in.read();
        highCut = in.read() << 8;
        highCut |= in.read();
        lowCut = in.read() << 8;
        lowCut |= in.read();
        tone = in.read() << 8;
        tone |= in.read();
        attack = in.read() << 8;
        attack |= in.read();
        release = in.read() << 8;
        release |= in.read();
        threshold = in.read() << 8;
        threshold |= in.read();
        ratio = in.read() << 8;
        ratio |= in.read();
        gain = in.read() << 8;
        gain |= in.read();
        pan = in.read() << 8;
        pan |= in.read();
        mix = in.read() << 8;
        mix |= in.read();
        bypass = in.read() << 8;
        bypass |= in.read();
    }
        
    @Override
    public final void finish() {
        // Type 0 is the default, and mix and bypass both start at zero.
        type = 0x00;
        level = 0x20;
        rate = 0x11;
        depth = 0x1a;
        offset = 0x02;
        balance = 0x00;
        highCut = 0x1c;
        lowCut = 0x40;
        tone = 0x2e;
        attack = 0x3c;
        release = 0x60;
        threshold = 0x28;
        ratio = 0x40;
        gain = 0x0a;
        pan = 0x04;
        mix = 0;
        bypass = 0;
    }
        
    @Override
    public String toString() {
        // The name comes from InsertEffect2Names, indexed by the signed type byte.
        return "Insert Effect 2 Type: " + InsertEffect2Names.getName(type);
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final InsertEffect2Unit other = (InsertEffect2Unit)o;
        // Two units are equal only when the base node comparison, the type and all sixteen int
        // parameters match, bypass included.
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
        if (bypass != other.bypass) return false;
        return true;
    }
    
}
