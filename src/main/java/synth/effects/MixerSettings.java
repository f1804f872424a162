/*
 * Holds sixteen mixer parameters of one signed byte each, as a plain cloneable value outside the
 * node tree. Save writes them as sixteen bytes in declaration order, volume first and fine tune
 * last, and load reads them back in that same order, so the two lists must stay aligned. The
 * constructor supplies the defaults, and clone and equals cover every field.
 */
package synth.effects;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Sixteen mixer parameters, saved and loaded as single bytes
 * 
 */
public final class MixerSettings implements Cloneable {
    
    private byte volume;
    private byte pan;
    private byte reverbLevel;
    private byte chorusLevel;
    private byte delayLevel;
    private byte eqLow;
    private byte eqMid;
    private byte eqHigh;
    private byte filterCutoff;
    private byte filterResonance;
    private byte brightness;
    private byte attack;
    private byte release;
    private byte detune;
    private byte transpose;
    private byte fineTune;

    /**
     * Chorus, delay, the three EQ bands and brightness default to 0x64 (100), and every other
     * parameter defaults to zero.
     */
    public MixerSettings() {
        volume = 0;
        pan = 0;
        reverbLevel = 0;
        chorusLevel = 0x64;
        delayLevel = 0x64;
        eqLow = 0x64;
        eqMid = 0x64;
        eqHigh = 0x64;
        filterCutoff = 0;
        filterResonance = 0;
        brightness = 0x64;
        attack = 0;
        release = 0;
        detune = 0;
        transpose = 0;
        fineTune = 0;
    }
    
    @Override
    public final Object clone() {
        // Built through the constructor, whose defaults are then overwritten field by field; every
        // field is a primitive, so the copy is independent of the original.
        final MixerSettings copy = new MixerSettings();
        copy.volume = volume;
        copy.pan = pan;
        copy.reverbLevel = reverbLevel;
        copy.chorusLevel = chorusLevel;
        copy.delayLevel = delayLevel;
        copy.eqLow = eqLow;
        copy.eqMid = eqMid;
        copy.eqHigh = eqHigh;
        copy.filterCutoff = filterCutoff;
        copy.filterResonance = filterResonance;
        copy.brightness = brightness;
        copy.attack = attack;
        copy.release = release;
        copy.detune = detune;
        copy.transpose = transpose;
        copy.fineTune = fineTune;
        return copy;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Settings are equal only when all sixteen bytes match, which means two settings compare
        // equal exactly when save would write the same bytes for them.
        final MixerSettings other = (MixerSettings)o;
        if (volume != other.volume) return false;
        if (pan != other.pan) return false;
        if (reverbLevel != other.reverbLevel) return false;
        if (chorusLevel != other.chorusLevel) return false;
        if (delayLevel != other.delayLevel) return false;
        if (eqLow != other.eqLow) return false;
        if (eqMid != other.eqMid) return false;
        if (eqHigh != other.eqHigh) return false;
        if (filterCutoff != other.filterCutoff) return false;
        if (filterResonance != other.filterResonance) return false;
        if (brightness != other.brightness) return false;
        if (attack != other.attack) return false;
        if (release != other.release) return false;
        if (detune != other.detune) return false;
        if (transpose != other.transpose) return false;
        if (fineTune != other.fineTune) return false;
        return true;
    }
    
    public final void save(final OutputStream stream) throws IOException {
        // Each write keeps the low eight bits, so a negative byte goes out as its unsigned
        // pattern: -1 becomes 0xFF.
        stream.write(volume);
        stream.write(pan);
        stream.write(reverbLevel);
        stream.write(chorusLevel);
        stream.write(delayLevel);
        stream.write(eqLow);
        stream.write(eqMid);
        stream.write(eqHigh);
        stream.write(filterCutoff);
        stream.write(filterResonance);
        stream.write(brightness);
        stream.write(attack);
        stream.write(release);
        stream.write(detune);
        stream.write(transpose);
        stream.write(fineTune);
    }
    
    public final void load(final BufferedInputStream stream) throws IOException {
        // The cast turns a read value of 0xFF back into -1, so a saved setting loads back
        // identical.
        volume = (byte)stream.read();
        pan = (byte)stream.read();
        reverbLevel = (byte)stream.read();
        chorusLevel = (byte)stream.read();
        delayLevel = (byte)stream.read();
        eqLow = (byte)stream.read();
        eqMid = (byte)stream.read();
        eqHigh = (byte)stream.read();
        filterCutoff = (byte)stream.read();
        filterResonance = (byte)stream.read();
        brightness = (byte)stream.read();
        attack = (byte)stream.read();
        release = (byte)stream.read();
        detune = (byte)stream.read();
        transpose = (byte)stream.read();
        fineTune = (byte)stream.read();
    }
    
}
