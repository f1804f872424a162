package app.codec;

import common.synth.ElementNode;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FrameHeader extends VoiceElement implements Cloneable {

    private byte style;
    byte channel;
    private byte flags;
    private byte reserved;
    private byte bitrate;
    private byte padding;
    private int bufferSize;
    private int sampleRate;
    private byte checksum;
    private byte tempo;
    private byte pitch;
    private PitchParams trackInfo;
    private EnvelopeSettings envelope;
    private Operator filter;
    private Carrier effects;
    private DefaultChannelHeader modulation;
    private SimpleChannelHeader reverb;
    private MixerSettings mixer;

    public FrameHeader(ElementNode node, int ValueParam, int channel) {
        super(node, ValueParam);
        finish();
        this.channel = (byte) channel;
    }

    @Override
    public final Object clone() {
        FrameHeader r = new FrameHeader(null, 0, 0);
        super.copyTo(r);
        r.type = type;
        r.volume = volume;
        r.frequency = frequency;
        r.style = style;
        r.pan = pan;
        r.balance = balance;
        r.channel = channel;
        r.flags = flags;
        r.reserved = reserved;
        r.transpose = transpose;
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
        byte msb2 = (byte) (0 | detune | (keySync << 7));
        byte msb3 = (byte) (0 | (byte) style | (byte) (octave << 4));
        byte msb4 = (byte) (0 | bitrate | (padding << 6));
        os.write((byte) type);
        os.write(volume);
        os.write((byte) (frequency >> 8));
        os.write((byte) frequency);
        os.write(msb2);
        os.write(msb3);
        os.write(pan);
        os.write(balance);
        os.write(0);
        os.write(channel);
        os.write(flags);
        os.write(reserved);
        os.write(keyLow);
        os.write(keyHigh);
        os.write(velocityLow);
        os.write(velocityHigh);
        os.write(transpose);
        trackInfo.write(os);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        os.write(0);
        envelope.writeTo(os);
        filter.envelope.bufferSizeHigh = (byte) (bufferSize >> 8);
        filter.envelope.bufferSizeLow = (byte) bufferSize;
        filter.envelope.sampleRateHigh = (byte) (sampleRate >> 8);
        filter.envelope.sampleRateLow = (byte) sampleRate;
        filter.envelope.checksum = checksum;
        filter.write(os);
        os.write(msb4);
        effects.write(os);
        modulation.write(os);
        reverb.params.tempo = (byte) tempo;
        reverb.params.pitch = (byte) pitch;
        reverb.write(os);
        mixer.writeTo(os);
        os.write(trailer);
    }

    public final int getChannel()
    {
        return channel;
    }

    @Override
    public final void read(BufferedInputStream is) throws IOException {
        type = (short) (byte) is.read();
        volume = (byte) ((byte) is.read() & 0xff);
        frequency = (short) (((short) ((byte) is.read() & 0xff)) << 8);
        frequency |= (short) is.read();
        byte msb2 = (byte) ((byte) is.read() & 0xff);
        byte msb3 = (byte) ((byte) is.read() & 0xff);
        pan = (byte) is.read();
        balance = (byte) is.read();
        is.skip(1);
        channel = (byte) is.read();
        flags = (byte) is.read();
        reserved = (byte) is.read();
        keyLow = (byte) is.read();
        keyHigh = (byte) is.read();
        velocityLow = (byte) is.read();
        velocityHigh = (byte) is.read();
        transpose = (byte) is.read();
        trackInfo.read(is);
        is.skip(8);
        envelope.readFrom(is);
        filter.read(is);
        int msb4 = is.read();
        effects.read(is);
        modulation.read(is);
        reverb.read(is);
        mixer.readFrom(is);
        trailer = (byte) is.read();
        bufferSize = ((filter.envelope.bufferSizeHigh & 0xff) << 8) | (filter.envelope.bufferSizeLow & 0xff);
        sampleRate = ((filter.envelope.sampleRateHigh & 0xff) << 8) | (filter.envelope.sampleRateLow & 0xff);
        checksum = (byte) filter.envelope.checksum;
        tempo = (byte) reverb.params.tempo;
        pitch = (byte) reverb.params.pitch;
        detune = (short) (byte) (msb2 & 0x7f);
        keySync = (short) (byte) ((msb2 >> 7) & 1);
        style = (byte) (msb3 & 0xf);
        octave = (byte) ((msb3 >> 4) & 0xf);
        bitrate = (byte) (msb4 & 0x1f);
        padding = (byte) ((msb4 >> 6) & 1);
    }

    @Override
    public final void finish() {
        type = 3;
        volume = 127;
        frequency = 1366;
        style = 0;
        pan = 64;
        balance = 64;
        channel = 0;
        flags = 0;
        reserved = 0;
        transpose = 0;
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
        valid = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FrameHeader p = (FrameHeader) obj;
        if (type != p.type) {
            return false;
        }
        if (volume != p.volume) {
            return false;
        }
        if (frequency != p.frequency) {
            return false;
        }
        if (style != p.style) {
            return false;
        }
        if (pan != p.pan) {
            return false;
        }
        if (balance != p.balance) {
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
        if (transpose != p.transpose) {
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
