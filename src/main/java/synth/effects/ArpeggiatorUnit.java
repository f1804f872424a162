/*
 * Holds one arpeggiator's settings as a tree node and moves them through a byte stream in a fixed
 * order: the preset byte, a user-flag byte only when the parent is a Performance, then rate,
 * velocity and gate. The variant byte has its own save and load pair. The preset byte packs the
 * arpeggio number in its low seven bits and the on/off flag in bit 7, so readers mask with 0x7f.
 * Numbers below 50 are preset arpeggios, and numbers from 50 up index the user arpeggio bank at
 * number minus 50.
 */
package synth.effects;

import app.codec.Voice;
import app.presets.ArpeggioNames;
import common.FileType;
import common.synth.ElementNode;
import zalmeRa.ExSynth;
import music.performance.Performance;
import synth.arpeggio.ArpeggioCollection;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Arpeggiator settings: a preset or user arpeggio number with an on/off flag, rate, velocity and gate.
 */
public class ArpeggiatorUnit extends ElementNode {
    /**
     * The constructor puts this flavor in the node's first flavor slot, which tags transfers of
     * this unit.
     */
    public static final DataFlavor arpeggioFlavor = new DataFlavor(ArpeggiatorUnit.class, "EX Arpeggiator Unit");
    /**
     * preset number in the low seven bits + enabled on/off as bit 7
     */
    private short presetIndex;
    private byte rate;
    private byte velocity;
    private short gate;
    private byte variant;
    /**
     * Read and written only when the parent is a Performance; for other parents it keeps the value
     * set by finish or clone.
     */
    private byte userFlag; // performance only
    
    public ArpeggiatorUnit(final ElementNode parent, final int index) {
        super(parent, index);
        textLength = 0;
        flavors[0] = arpeggioFlavor;
        // Resets every field to its default, so a new unit starts at arpeggio 0, switched off,
        // with velocity 127 and gate 90.
        finish();
    }

    @Override
    public Object clone() {
        final ArpeggiatorUnit copy = new ArpeggiatorUnit(parent, index);
        super.copyTo(copy);
        copy.presetIndex = presetIndex;
        copy.rate = rate;
        copy.velocity = velocity;
        copy.gate = gate;
        copy.variant = variant;
        copy.userFlag = userFlag;
        return copy;
    }
    
    public final void save(final OutputStream stream) throws IOException {
        // The cast keeps the low eight bits, so the enabled flag travels with the number: 0x85
        // goes out as one byte meaning arpeggio 5, on.
        stream.write((byte)presetIndex);
        // A Performance parent gets five bytes and any other parent gets four, so load must see
        // the same parent type to stay in step.
        if (parent instanceof Performance) stream.write(userFlag);
        stream.write(rate);
        stream.write(velocity);
        stream.write((byte)gate);
    }
    
    public final void saveVariant(final OutputStream stream) throws IOException {
        stream.write(variant);
    }
    
    public final int getPresetIndex() {
        return presetIndex & 0x7f;
    }
    
    @Override
    public final String getText() {
        String info = null;
        ExSynth document = null;
        if (parent instanceof Performance) document = (ExSynth)parent.getRootDocument();
        else if (parent instanceof Voice) document = (ExSynth)parent.getRootDocument();
        // Preset arpeggios 0 to 49 take their names from ArpeggioNames, without consulting the
        // document.
        if ((presetIndex & 0x7f) < 50) return ArpeggioNames.nameOf(presetIndex & 0x7f);
        // A user arpeggio's name comes from the bank entry at number minus 50, but only for S1A
        // files; other file types give an empty string.
        if (document.getFileType() == FileType.S1A) {
            final ArpeggioCollection arpeggios = document.getArpeggioBank();
            info = arpeggios.getArpeggio((presetIndex & 0x7f) - 50).getText();
        } else info = new String();
        return info;
    }
    
    @Override
    public final String getTitle() {
        return "Arpeggio";
    }

    public final void load(final BufferedInputStream stream) throws IOException {
        // Read as 0 to 255 into a short, so bit 7, the enabled flag, survives as a positive value.
        presetIndex = (short)stream.read();
        if (parent instanceof Performance) userFlag = (byte)stream.read();
        rate = (byte)stream.read();
        velocity = (byte)stream.read();
        gate = (short)stream.read();
    }

    public final void loadVariant(final BufferedInputStream stream) throws IOException {
        variant = (byte)stream.read();
    }

    @Override
    public final void finish() {
        // Preset 0 with bit 7 clear, so a fresh arpeggiator is disabled.
        presetIndex = 0;
        rate = 0;
        velocity = 127;
        gate = 90;
        variant = 0;
        userFlag = 0;
    }

    /**
     * Sets the preset number, keeping the enabled flag.
     */
    public final void setPresetIndex(final int preset) {
        // The argument is ORed in unmasked, so it must fit in seven bits; with the flag set,
        // preset 3 gives 0x83.
        presetIndex = (short)((presetIndex & 0x80) | preset);
    }
    
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        final ExSynth document = (ExSynth)parent.getRootDocument();
        buffer.append("Arpeggiator: ");
        if ((presetIndex & 0x7f) < 50) {
            buffer.append("Preset ");
            // Numbers are shown one-based and padded to two digits: stored 4 prints "Preset 05",
            // stored 9 prints "Preset 10".
            if ((presetIndex & 0x7f) < 9) buffer.append("0");
            buffer.append(((presetIndex & 0x7f) + 1));
            buffer.append(": ");
            buffer.append(ArpeggioNames.nameOf(presetIndex & 0x7f));
        }
        else {
            buffer.append("User Arpeggio ");
            // User numbering restarts at one: stored 52 prints "User Arpeggio 03", and stored 59
            // prints "User Arpeggio 10" with no leading zero.
            if ((presetIndex & 0x7f) < 59) buffer.append("0");
            buffer.append(((presetIndex & 0x7f) - 50 + 1));
            if (document.getFileType() == FileType.S1A) {
                buffer.append(": ");
                final ArpeggioCollection arpeggios = document.getArpeggioBank();
                buffer.append(arpeggios.getArpeggio((presetIndex & 0x7f) - 50).getText());
            }
        }
        final boolean enabled = (presetIndex & 0x80) != 0;
        if (enabled) buffer.append(" (On)");
        else buffer.append(" (Off)");
        return buffer.toString();
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final ArpeggiatorUnit other = (ArpeggiatorUnit)o;
        // Compares the packed value, so two units with the same arpeggio but different on/off
        // flags are unequal.
        if (presetIndex != other.presetIndex) return false;
        if (rate != other.rate) return false;
        if (velocity != other.velocity) return false;
        if (gate != other.gate) return false;
        if (variant != other.variant) return false;
        if (userFlag != other.userFlag) return false;
        return true;
    }
    
}
