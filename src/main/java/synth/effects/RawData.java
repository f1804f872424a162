/*
 * Holds an opaque 340-byte block that starts zero-filled, is written whole by save and filled from
 * the stream by load, and is cloned and compared element by element.
 */
package synth.effects;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Raw block of 340 bytes that is saved and loaded as is
 */
public final class RawData implements Cloneable {

    private byte[] bytes;
    
    public RawData() {
        bytes = new byte[340];
    }
    
    @Override
    public final Object clone() {
        final RawData copy = new RawData();
        // Copies element by element into the new zeroed array, so the clone shares no storage with
        // the original.
        for (int i = 0; i < bytes.length; i++) copy.bytes[i] = bytes[i];
        return copy;
    }
    
    @Override
    public final boolean equals(final Object o) {
        final RawData other = (RawData)o;
        for (int i = 0; i < bytes.length; i++) if (bytes[i] != other.bytes[i]) return false;
        return true;
    }

    public final void save(final OutputStream stream) throws IOException {
        // Writes the whole 340-byte array, whatever load last filled.
        stream.write(bytes);
    }
    
    public final void load(final BufferedInputStream stream) throws IOException {
        stream.read(bytes);
    }
    
}
