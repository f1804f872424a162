/*
 * Serializes one drum voice to and from a fixed binary record, and keeps its settings for copying
 * and comparison. The constructor passes the node to the base class, and finish() then installs
 * defaults and fresh nested blocks. Clone, read and write all dereference those blocks, so
 * finish() must run before any of them. write() and read() follow the same byte order: a header
 * made of inherited and own fields, then the nested blocks in a fixed sequence. bufferSize,
 * sampleRate, checksum, tempo and pitch have no bytes of their own; they travel inside fields of
 * the filter and reverb blocks.
 */
package app.codec;

import common.synth.ElementNode;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DrumElement extends VoiceElement implements Cloneable {

    private byte style;
    byte channel;
    private byte flags;
    private byte reserved;
    private byte bitrate;
    private byte padding;
    /**
     * Held as a 16-bit value: write() stores its high and low byte in the filter envelope's first
     * two rate fields, and read() rebuilds it as 0 to 65535, so 1000 goes out as 0x03, 0xE8.
     */
    private int bufferSize;
    /**
     * Carried the same way as bufferSize, in the filter envelope's third and fourth rate fields.
     */
    private int sampleRate;
    /**
     * Carried in the filter envelope's first level field.
     */
    private byte checksum;
    /**
     * Carried in the reverb envelope's first rate field, with pitch in the second.
     */
    private byte tempo;
    private byte pitch;
    private PitchParams trackInfo;
    private EnvelopeSettings envelope;
    private Operator filter;
    private Carrier effects;
    private DefaultChannelHeader modulation;
    private SimpleChannelHeader reverb;
    private MixerSettings mixer;

    public DrumElement(ElementNode node, int ValueParam, int channel) {
        super(node, ValueParam);
        // finish() overwrites the header fields and creates the nested blocks; the channel is
        // stored afterwards so that the reset does not zero it.
        finish();
        this.channel = (byte) channel;
    }

    @Override
    public final Object clone() {
        // The fresh instance already owns default nested blocks from finish(), so the copyTo calls
        // below fill those objects in place instead of sharing this instance's blocks.
        DrumElement r = new DrumElement(null, 0, 0);
        super.copyTo(r);
        r.type = type;
        r.level = level;
        r.waveNumber = waveNumber;
        r.style = style;
        r.levelA = levelA;
        r.levelB = levelB;
        r.channel = channel;
        r.flags = flags;
        r.reserved = reserved;
        r.ratioC = ratioC;
        r.bufferSize = bufferSize;
        r.sampleRate = sampleRate;
        r.checksum = checksum;
        r.tempo = tempo;
        r.pitch = pitch;
        r.bitrate = bitrate;
        r.padding = padding;
        trackInfo.copyTo(r.trackInfo);
        envelope.copyTo(r.envelope);
        filter.copyTo(r.filter);
        effects.copyTo(r.effects);
        modulation.copyTo(r.modulation);
        reverb.copyTo(r.reverb);
        mixer.copyTo(r.mixer);
        return r;
    }

    @Override
    public final void write(OutputStream os) throws IOException {
        // Fields are ORed, not masked, so detuneAmount must stay within 0 to 127 and extraFlag
        // within 0 to 1, or they overlap; detuneAmount 5 with extraFlag 1 gives 0x85.
        byte msb2 = (byte) (0 | detuneAmount | (extraFlag << 7));
        // style takes the low nibble and subPan the high nibble, each 0 to 15; style 3 with subPan
        // 2 gives 0x23.
        byte msb3 = (byte) (0 | (byte) style | (byte) (subPan << 4));
        // bitrate uses bits 0 to 4 and padding uses bit 6, so bitrate 4 with padding 1 gives 0x44.
        byte msb4 = (byte) (0 | bitrate | (padding << 6));
        os.write((byte) type);
        os.write(level);
        // waveNumber goes out big-endian: the default 1366 is written as 0x05 then 0x56.
        os.write((byte) (waveNumber >> 8));
        os.write((byte) waveNumber);
        os.write(msb2);
        os.write(msb3);
        os.write(levelA);
        os.write(levelB);
        // A zero byte that read() passes over with skipNBytes(1).
        os.write(0);
        os.write(channel);
        os.write(flags);
        os.write(reserved);
        os.write(ratioA);
        os.write(ratioB);
        os.write(ratioD);
        os.write(ratioE);
        os.write(ratioC);
        trackInfo.write(os);
        // Eight zero bytes that read() passes over with skipNBytes(8).
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        envelope.writeTo(os);
        // These stores replace whatever the filter envelope held with bufferSize, sampleRate and
        // checksum just before the block is written, which is how those values reach the stream.
        filter.envelope.rate1 = (byte) (bufferSize >> 8);
        filter.envelope.rate2 = (byte) bufferSize;
        filter.envelope.rate3 = (byte) (sampleRate >> 8);
        filter.envelope.rate4 = (byte) sampleRate;
        filter.envelope.level1 = checksum;
        filter.write(os);
        // msb4 sits between the filter and effects blocks, the same point at which read() takes
        // it.
        os.write(msb4);
        effects.write(os);
        modulation.write(os);
        reverb.envelope.rate1 = (byte) tempo;
        reverb.envelope.rate2 = (byte) pitch;
        reverb.write(os);
        mixer.writeTo(os);
        os.write(offsetB);
    }

    public final int getChannel()
    {
        return channel;
    }

    @Override
    public final void read(BufferedInputStream is) throws IOException {
        // Fields are read in exactly the order write() emits them; the packed bytes are held in
        // locals and split only after the whole record, nested blocks included, has been consumed.
        type = (short) (byte) is.read();
        level = (byte) ((byte) is.read() & 0xff);
        waveNumber = (short) (((short) ((byte) is.read() & 0xff)) << 8);
        // read() yields 0 to 255 here, so the OR supplies the low byte unchanged: 0x05, 0x56
        // rebuilds 1366.
        waveNumber |= (short) is.read();
        byte msb2 = (byte) ((byte) is.read() & 0xff);
        byte msb3 = (byte) ((byte) is.read() & 0xff);
        levelA = (byte) is.read();
        levelB = (byte) is.read();
        // skipNBytes throws EOFException if the stream ends first, whereas read() returns -1.
        is.skipNBytes(1);
        channel = (byte) is.read();
        flags = (byte) is.read();
        reserved = (byte) is.read();
        ratioA = (byte) is.read();
        ratioB = (byte) is.read();
        ratioD = (byte) is.read();
        ratioE = (byte) is.read();
        ratioC = (byte) is.read();
        trackInfo.read(is);
        is.skipNBytes(8);
        envelope.readFrom(is);
        filter.read(is);
        int msb4 = is.read();
        effects.read(is);
        modulation.read(is);
        reverb.read(is);
        mixer.readFrom(is);
        offsetB = (byte) is.read();
        // The derived values can only be taken after the nested blocks are read, reversing the
        // stores write() made into them; masking with 0xff stops sign extension, so 0xFF, 0xFF
        // gives 65535, not -1.
        bufferSize = ((filter.envelope.rate1 & 0xff) << 8) | (filter.envelope.rate2 & 0xff);
        sampleRate = ((filter.envelope.rate3 & 0xff) << 8) | (filter.envelope.rate4 & 0xff);
        checksum = (byte) filter.envelope.level1;
        tempo = (byte) reverb.envelope.rate1;
        pitch = (byte) reverb.envelope.rate2;
        // Splits the saved header bytes: the low 7 bits and top bit of msb2, then the two nibbles
        // of msb3.
        detuneAmount = (short) (byte) (msb2 & 0x7f);
        extraFlag = (short) (byte) ((msb2 >> 7) & 1);
        style = (byte) (msb3 & 0xf);
        subPan = (byte) ((msb3 >> 4) & 0xf);
        // Bits 5 and 7 of msb4 are dropped, so 0xFF yields bitrate 31 and padding 1.
        bitrate = (byte) (msb4 & 0x1f);
        padding = (byte) ((msb4 >> 6) & 1);
    }

    @Override
    public final void finish() {
        // Besides the scalar defaults, this replaces every nested block with a new object, so a
        // block reference held elsewhere no longer tracks this element.
        type = 3;
        level = 127;
        waveNumber = 1366;
        style = 0;
        levelA = 64;
        levelB = 64;
        channel = 0;
        flags = 0;
        reserved = 0;
        ratioC = 0;
        bufferSize = (int) 0;
        sampleRate = (int) 0;
        checksum = (byte) 0;
        tempo = (byte) 20;
        pitch = (byte) 0;
        bitrate = (byte) 4;
        padding = (byte) 0;
        trackInfo = new PitchParams();
        envelope = new EnvelopeSettings();
        filter = new Operator();
        effects = new Carrier();
        modulation = new DefaultChannelHeader();
        reverb = new SimpleChannelHeader();
        mixer = new MixerSettings();
    }

    public final void setChannel(int channel)
    {
        this.channel = (byte)channel;
        // Only this setter marks the element valid; the constructor's direct channel assignment
        // leaves valid untouched.
        valid = true;
    }

    @Override
    public final boolean equals(Object obj) {
        // The base comparison runs first, then each scalar, then each nested block by its own
        // equals, returning false at the first difference.
        if (!super.equals(obj)) {
            return false;
        }
        DrumElement p = (DrumElement) obj;
        if (type != p.type) {
            return false;
        }
        if (level != p.level) {
            return false;
        }
        if (waveNumber != p.waveNumber) {
            return false;
        }
        if (style != p.style) {
            return false;
        }
        if (levelA != p.levelA) {
            return false;
        }
        if (levelB != p.levelB) {
            return false;
        }
        if (channel != p.channel) {
            return false;
        }
        if (flags != p.flags) {
            return false;
        }
        if (reserved != p.reserved) {
            return false;
        }
        if (ratioC != p.ratioC) {
            return false;
        }
        if (bufferSize != p.bufferSize) {
            return false;
        }
        if (sampleRate != p.sampleRate) {
            return false;
        }
        if (checksum != p.checksum) {
            return false;
        }
        if (tempo != p.tempo) {
            return false;
        }
        if (pitch != p.pitch) {
            return false;
        }
        if (bitrate != p.bitrate) {
            return false;
        }
        if (padding != p.padding) {
            return false;
        }
        if (!trackInfo.equals(p.trackInfo)) {
            return false;
        }
        if (!envelope.equals(p.envelope)) {
            return false;
        }
        if (!filter.equals(p.filter)) {
            return false;
        }
        if (!effects.equals(p.effects)) {
            return false;
        }
        if (!modulation.equals(p.modulation)) {
            return false;
        }
        if (!reverb.equals(p.reverb)) {
            return false;
        }
        if (!mixer.equals(p.mixer)) {
            return false;
        }
        
        return true;
    }
}
