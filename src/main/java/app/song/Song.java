/*
 * A user song: a 12-character name, 16 track names, header settings, per-part mixer settings and
 * wave numbers, an effects block, up to 16 tracks held as children and two optional phrase tracks.
 * read and write share one layout: the fixed part, then the data of each non-empty track in order,
 * then phrase1 and phrase2. The layout carries no track lengths, so read takes them as arguments.
 * finish sets the defaults that the constructor and clone start from.
 */
package app.song;

import common.synth.ElementNode;
import synth.effects.MixerSettings;
import synth.effects.RawData;
import synth.effects.Track;
import synth.effects.TrackCollection;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Song extends TrackCollection {

  public static final DataFlavor SONG_FLAVOR = new DataFlavor(Song.class,
      "EX Song");

  /**
   * Default track names. read replaces them with the stored names, trimmed, and write pads each
   * one back to 8 characters.
   */
  private String[] trackNames = {
      "track 1", "track 2", "track 3", "track 4", "track 5", "track 6",
      "track 7", "track 8", "track 9", "track 10", "track 11", "track 12",
      "track 13", "track 14", "track 15", "track 16"
  };


  private short tempo;
  private int tempoFraction;
  private byte volume;
  private byte pan;
  private int swing;
  private byte reverbType;
  private byte chorusType;
  private byte delayType;
  private byte mixerPreset;
  private byte mixerMode;
  private byte bend;
  private int pedal;
  private int pedalLevel;
  private byte sysBase;
  private byte sysMode;
  private byte sysFlag;
  private byte sysLevel;
  /**
   * Sixteen mixer settings objects and sixteen wave numbers, one of each per part; finish creates
   * them and copyTo copies them into fresh arrays.
   */
  private MixerSettings[] voiceElements;
  private short[] voiceWaveNumbers;
  private RawData effects;
  public Track phrase1;
  public Track phrase2;


  /**
   * Fixes textLength at 12, the name width that read and write use, then loads the defaults and
   * clears valid.
   */
  public Song(ElementNode parent, int index) {
    super(parent, index);
    this.textLength = 12;
    this.flavors[0] = SONG_FLAVOR;
    this.finish();
    this.valid = false;
  }


  /**
   * The new song runs finish first and copyTo then overwrites it, so a track slot this song leaves
   * empty keeps whatever the new song's finish put there.
   */
  @Override
  public Object clone() {
    Song that = new Song(parent, index);
    this.copyTo(that);
    return that;
  }

  public final void copyTo(Song that) {
    that.parent = this.parent;
    that.index = this.index;
    that.text = new String(this.text);
    that.tempo = this.tempo;
    that.tempoFraction = this.tempoFraction;
    that.volume = this.volume;
    that.pan = this.pan;
    that.swing = this.swing;
    that.reverbType = this.reverbType;
    that.chorusType = this.chorusType;
    that.delayType = this.delayType;
    that.mixerPreset = this.mixerPreset;
    that.mixerMode = this.mixerMode;
    that.bend = this.bend;
    that.pedal = this.pedal;
    that.pedalLevel = this.pedalLevel;
    that.sysBase = this.sysBase;
    that.sysMode = this.sysMode;
    that.sysFlag = this.sysFlag;
    that.sysLevel = this.sysLevel;
    // Each part's mixer settings, each present track, the effects block and each phrase go through
    // clone rather than being assigned directly.
    that.voiceElements = new MixerSettings[16];
    that.voiceWaveNumbers = new short[16];
    for (int i=0; i < 16; i++) {
      that.voiceElements[i] = (MixerSettings)this.voiceElements[i].clone();
      that.voiceWaveNumbers[i] = this.voiceWaveNumbers[i];
      if (this.getTrack(i) != null)
        that.setChild((Track)this.getTrack(i).clone(), i);
      that.trackNames[i] = new String(this.trackNames[i]);
    }
    that.effects = (RawData)this.effects.clone();
    if (this.phrase1 != null)
      that.phrase1 = (Track)this.phrase1.clone();
    else
      that.phrase1 = null;
    if (this.phrase2 != null)
      that.phrase2 = (Track)this.phrase2.clone();
    else
      that.phrase2 = null;
    that.valid = true;
  }


  /**
   * Writes the fixed part, then the data of each track and phrase that has a length, in the order
   * read expects.
   */
  public final void write(OutputStream out) throws IOException {
    // The name is written as one ISO-8859-1 byte per character and padded with spaces to 12; Init
    // Song has 9 characters, so it gets 3 spaces.
    out.write(this.text.getBytes(StandardCharsets.ISO_8859_1));
    for (int i = this.text.length(); i < 12; i++)
      out.write(' ');
    for (int i = 0; i < 16; i++) {
      out.write(trackNames[i].getBytes(StandardCharsets.ISO_8859_1));
      for (int j = trackNames[i].length(); j < 8; j++)
        out.write(' ');
    }
    // Two-byte values go high byte first: tempo 1200 is 0x04B0, written as 0x04 then 0xB0. The
    // header from tempo to sysLevel takes 22 bytes.
    out.write((byte)(this.tempo >> 8));
    out.write((byte)this.tempo);
    out.write((byte)(this.tempoFraction >> 8));
    out.write((byte)this.tempoFraction);
    out.write(this.volume);
    out.write(this.pan);
    out.write((byte)(this.swing >> 8));
    out.write((byte)this.swing);
    out.write(this.reverbType);
    out.write(this.chorusType);
    out.write(this.delayType);
    out.write(this.mixerPreset);
    out.write(this.mixerMode);
    out.write(this.bend);
    out.write((byte)(this.pedal >> 8));
    out.write((byte)this.pedal);
    out.write((byte)(this.pedalLevel >> 8));
    out.write((byte)this.pedalLevel);
    out.write(this.sysBase);
    out.write(this.sysMode);
    out.write(this.sysFlag);
    out.write(this.sysLevel);
    for (int i = 0; i < 16; i++)
      this.voiceElements[i].save(out);
    // Only the low byte of each wave number is stored.
    for (int i = 0; i < 16; i++)
      out.write((byte)this.voiceWaveNumbers[i]);
    this.effects.save(out);
    // Fills the 122-byte reserved area with zeros; read skips the same area.
    for (int i = 0; i < 122; i++)
      out.write(0);		// reserved
    // A missing or zero-length track writes nothing, so the lengths passed to read are what tell
    // it which tracks are present.
    for (int i = 0; i < 16; i++)
      if ((this.getTrack(i) != null) && (this.getTrack(i).getLength() != 0))
        this.getTrack(i).write(out);
    if ((this.phrase1 != null) && (this.phrase1.getLength() != 0))
      this.phrase1.write(out);
    if ((this.phrase2 != null) && (this.phrase2.getLength() != 0))
      this.phrase2.write(out);
    this.valid = false;
  }


  @Override
  public final int getTrackCount() {
    return 16;
  }

  @Override
  public final String getTitle() {
    return "Song";
  }


  /**
   * lengths holds one byte count per track, with 0 for a track without data, and the two further
   * counts give the phrase sizes. The stream must be positioned at the song's name.
   */
  public final void read(BufferedInputStream in, int lengths[], int phraseLength,
      int playPhraseLength) throws IOException {
    byte[] name = new byte[12];
    in.read(name, 0, 12);
    this.text = new String(name, 0, 12, StandardCharsets.ISO_8859_1);
    for (int i = 0; i < 16; i++) {
      byte[] trackName = new byte[8];
      in.read(trackName, 0, 8);
      // Track names are trimmed, so the padding that write adds does not survive a reload; the
      // song name keeps all 12 characters.
      this.trackNames[i] = new String(trackName, 0, 8, StandardCharsets.ISO_8859_1).trim();
    }

    this.tempo = (short)(in.read() << 8);
    this.tempo |= (short)in.read();
    this.tempoFraction = in.read() << 8;
    this.tempoFraction |= in.read();
    this.volume = (byte)in.read();
    this.pan = (byte)in.read();
    this.swing = in.read() << 8;
    this.swing |= in.read();
    this.reverbType = (byte)in.read();
    this.chorusType = (byte)in.read();
    this.delayType = (byte)in.read();
    this.mixerPreset = (byte)in.read();
    this.mixerMode = (byte)in.read();
    this.bend = (byte)in.read();
    this.pedal = in.read() << 8;
    this.pedal |= in.read();
    this.pedalLevel = in.read() << 8;
    this.pedalLevel |= in.read();
    this.sysBase = (byte)in.read();
    this.sysMode = (byte)in.read();
    this.sysFlag = (byte)in.read();
    this.sysLevel = (byte)in.read();

    for (int i = 0; i < 16; i++)
      this.voiceElements[i].load(in);
    for (int i = 0; i < 16; i++)
      this.voiceWaveNumbers[i] = (byte)in.read();
    this.effects.load(in);
    // skipNBytes throws EOFException if the stream ends inside the reserved area.
    in.skipNBytes(122);		// reserved bytes

    int i;
    for(i=0; i < 16; i++)
    {
      // A present track is created if needed and reads exactly its byte count; a track with count
      // 0 is reset through finish and given index i again.
      if (lengths[i] != 0)
      {
        if (this.getTrack(i) == null)
          this.setChild(new Track(this, i), i);
        this.getTrack(i).read(in, lengths[i]);
      }
      else {
        this.getTrack(i).finish();
        this.getTrack(i).setIndex2(i);
      }
    }

    // After the loop i is 16, so both phrase tracks take index 16, one past the last song track; a
    // zero length drops the phrase.
    if (phraseLength != 0)
    {
      if (this.phrase1 == null)
        this.phrase1 = new Track(this, i);
      this.phrase1.read(in, phraseLength);
    }
    else
      this.phrase1 = null;
    if (playPhraseLength != 0)
    {
      if (this.phrase2 == null)
        this.phrase2 = new Track(this, i);
      this.phrase2.read(in, playPhraseLength);
    }
    else
      this.phrase2 = null;
  }


  /**
   * Replaces both per-part arrays and the effects block with fresh objects and drops both phrases,
   * discarding what an earlier read loaded; the track names are not reset here.
   */
  @Override
  public final void finish() {
    super.finish();
    this.text = "Init Song";
    this.tempo = (short)1200;
    this.tempoFraction = 0;
    this.volume = (byte)0xff;
    this.pan = (byte)0xff;
    this.swing = 0xFFFF;   // -1 in the 16 bits stored
    this.reverbType = 0;
    this.chorusType = 0;
    this.delayType = 0;
    this.mixerPreset = 126;
    this.mixerMode = (byte)28;
    this.bend = 0;
    this.pedal = 0;
    this.pedalLevel = 0;
    this.sysBase = 0x02;
    this.sysMode = 0x01;
    this.sysFlag = 0;
    this.sysLevel = 0;
    this.voiceElements = new MixerSettings[16];
    this.voiceWaveNumbers = new short[16];
    // Parts get consecutive wave numbers starting at 112, so part 0 has 112 and part 15 has 127.
    byte waveNumber = (byte)112;
    this.phrase1 = null;
    this.phrase2 = null;
    for (int i = 0; i < 16; i++) {
      this.voiceElements[i] = new MixerSettings();
      this.voiceWaveNumbers[i] = (short)waveNumber++;
    }

    this.effects = new RawData();
    this.valid = true;
  }


  @Override
  public final boolean isTopLevel() {
    return true;
  }


  @Override
  public String toString() {
    return new String("User Song: " + this.text);
  }


  public final int getPhrase1Count() {
    if (this.phrase1 != null)
      return this.phrase1.getLength();
    return 0;
  }

  /** Bytes of the song's track and phrase data, which follow its fixed part in a file. */
  public final int getDataSize() {
    // For example, tracks totalling 1000 bytes plus a 200-byte phrase1 and no phrase2 give 1200.
    return getTotalLength() + getPhrase1Count() + getPhrase2Count();
  }

  public final int getPhrase2Count() {
    if (this.phrase2 != null)
      return this.phrase2.getLength();
    return 0;
  }
  
  /**
   * Compares the header fields, then the name, mixer settings and wave number at each child index,
   * then the effects. The phrases must be absent on both songs, or present on both and equal.
   */
  @Override
  public boolean equals(Object object) {
    if (!super.equals(object)) return false;
    Song that = (Song)object;
    
    if (this.tempo != that.tempo) return false;
    if (this.tempoFraction != that.tempoFraction) return false;
    if (this.volume != that.volume) return false;
    if (this.pan != that.pan) return false;
    if (this.swing != that.swing) return false;
    if (this.reverbType != that.reverbType) return false;
    if (this.chorusType != that.chorusType) return false;
    if (this.delayType != that.delayType) return false;
    if (this.mixerMode != that.mixerMode) return false;
    if (this.bend != that.bend) return false;
    if (this.pedal != that.pedal) return false;
    if (this.mixerPreset != that.mixerPreset) return false;
    if (this.pedalLevel != that.pedalLevel) return false;
    if (this.sysBase != that.sysBase) return false;
    if (this.sysMode != that.sysMode) return false;
    if (this.sysFlag != that.sysFlag) return false;
    if (this.sysLevel != that.sysLevel) return false;
    
    for (int i = 0; i < this.getChildCount(); i++) {
    	if (!this.trackNames[i].equals(that.trackNames[i])) return false;
    	if (!this.voiceElements[i].equals(that.voiceElements[i])) return false;
    	if (this.voiceWaveNumbers[i] != that.voiceWaveNumbers[i]) return false;
    }
    
    if (!this.effects.equals(that.effects)) return false;
    
    if ((this.phrase1 != null) && (that.phrase1 != null)) {
      if (!this.phrase1.equals(that.phrase1)) return false;
    } else if (this.phrase1 != that.phrase1) return false;
    
    if ((this.phrase2 != null) && (that.phrase2 != null)) {
      if (!this.phrase2.equals(that.phrase2)) return false;
    } else if (this.phrase2 != that.phrase2) return false;
    
    return true;
  }
}
