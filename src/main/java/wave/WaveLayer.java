/*
 * Stores one layer of a wave and moves it to and from an 18-byte record. read and write use the
 * same field order. Two fields share bytes with others: the source type sits in the top two bits
 * of the sample-number word, and the frequency mode sits in the top bit of the pan byte. Several
 * fields are stored in the device's form and converted by their getters and setters. Tuning is
 * offset by 0x40, level is inverted from 127, and playback mode uses fixed codes. The valid flag
 * marks unsaved changes: setters and clone set it, while write and finish clear it.
 */
package wave;

import app.presets.SampleNames;

import common.synth.ElementNode;

import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WaveLayer extends ElementNode
  {
  public static final DataFlavor flavor = new DataFlavor (WaveLayer.class, "EX Wave Layer");
  
  /**
   * Holds only the low 14 bits; read strips the two source-type bits into sourceType.
   */
  private short sampleNumber;
  /**
   * Two-bit field: 0 is shown as PRE, 1 as RAM, 2 as FLS by toString.
   */
  private byte sourceType;
  private byte level;
  private byte volume;
  private byte noteLimitLow;
  private byte noteLimitHigh;
  private byte velocityLimitLow;
  private byte velocityLimitHigh;
  private byte pan;
  /**
   * Single bit packed above the 7-bit pan value in the same byte.
   */
  private byte frequencyMode;
  /**
   * Stored with a 0x40 offset, so 0x40 means no transposition; fineTune works the same way.
   */
  private byte coarseTune;
  private byte fineTune;
  /**
   * Holds a device code, not an index; getPlaybackMode and setPlaybackMode translate between them.
   */
  private byte playbackMode;
  private int loopStart;
  private int startOffset;
  private int loopLength;
  
  public WaveLayer
    (
    final Wave parent, final int index
    )
    {
    super (parent, index);
    
    flavors[0] = flavor;

    finish();
    }

  @Override
  public Object clone()
    {
    final WaveLayer newWave = new WaveLayer ((Wave) parent, index);

    super.copyTo (newWave);

    newWave.sampleNumber = sampleNumber;
    newWave.sourceType = sourceType;
    newWave.level = level;
    newWave.volume = volume;
    newWave.noteLimitLow = noteLimitLow;
    newWave.noteLimitHigh = noteLimitHigh;
    newWave.velocityLimitLow = velocityLimitLow;
    newWave.velocityLimitHigh = velocityLimitHigh;
    newWave.pan = pan;
    newWave.frequencyMode = frequencyMode;
    newWave.coarseTune = coarseTune;
    newWave.fineTune = fineTune;
    newWave.playbackMode = playbackMode;
    newWave.loopStart = loopStart;
    newWave.startOffset = startOffset;
    newWave.loopLength = loopLength;
    newWave.parent = parent;

    // Marks the copy as changed, unlike a freshly finished layer.
    newWave.valid = true;

    return newWave;
    }
    
  /**
  * Returns boolean indicating whether or not the wave layers
  * are the same (by value, not by reference).
  */
  @Override
  public boolean equals (final Object waveLayer)
    {
    if (super.equals (waveLayer) == false)
      return false;
    
    final WaveLayer candidate;
    candidate = (WaveLayer) waveLayer;
    
    if (this.sampleNumber != candidate.sampleNumber)
      return false;
    
    if (this.sourceType != candidate.sourceType)
      return false;
    
    if (this.level != candidate.level)
      return false;
    
    if (this.volume != candidate.volume)
      return false;
    
    if (this.noteLimitLow != candidate.noteLimitLow)
      return false;
    
    if (this.noteLimitHigh != candidate.noteLimitHigh)
      return false;
    
    if (this.velocityLimitLow != candidate.velocityLimitLow)
      return false;
    
    if (this.velocityLimitHigh != candidate.velocityLimitHigh)
      return false;
    
    if (this.pan != candidate.pan)
      return false;
    
    if (this.frequencyMode != candidate.frequencyMode)
      return false;
    
    if (this.coarseTune != candidate.coarseTune)
      return false;
    
    if (this.fineTune != candidate.fineTune)
      return false;
    
    if (this.playbackMode != candidate.playbackMode)
      return false;
    
    if (this.loopStart != candidate.loopStart)
      return false;
    
    if (this.startOffset != candidate.startOffset)
      return false;
    
    if (this.loopLength != candidate.loopLength)
      return false;
    
    // ElementNode's equals() covers the rest.
      
    return true;
    }

  public final void write (final OutputStream outStream) throws IOException
    {
    // sampleNumber only covers the low 14 bits, so the 2 bits of the source type
    // go into the top of the high byte.
    
    outStream.write ((byte)((sourceType << 6) | ((sampleNumber >> 8) & 0xFF)));
    
    outStream.write ((byte) sampleNumber);

    outStream.write (level);
    outStream.write (volume);
    outStream.write (noteLimitLow);
    outStream.write (noteLimitHigh);
    outStream.write (velocityLimitLow);
    outStream.write (velocityLimitHigh);
    // OutputStream.write keeps only the low 8 bits. With a frequency mode of 1, or -1 as read
    // produces, and pan 0x40, this writes 0xC0.
    outStream.write ((byte)(frequencyMode << 7) | pan);
    outStream.write (coarseTune);
    outStream.write (fineTune);
    outStream.write (playbackMode);
    // loopStart, startOffset and loopLength are written high byte first as 16-bit values, which
    // completes the 18 bytes.
    outStream.write ((byte)(loopStart >> 8));
    outStream.write ((byte) loopStart);
    outStream.write ((byte)(startOffset >> 8));
    outStream.write ((byte) startOffset);
    outStream.write ((byte)(loopLength >> 8));
    outStream.write ((byte) loopLength);

    // This clears the valid flag, since the in-memory copy is
    // now synchronized with the file copy.

    valid = false;
    }
    
  public final int getStartOffset()
    {
    return startOffset;
    }
    
  public final byte getFrequencyMode()
    {
    return frequencyMode;
    }
    
  public final String getIndexLabel()
    {
    final StringBuffer label;
   
    label = new StringBuffer (50);

    // Pads the one-based index to three digits: index 8 gives "009", index 9 gives "010" and index
    // 99 gives "100".
    if (index < 9)
      label.append ("0");

    if (index < 99)
      label.append ("0");

    label.append (index + 1);

    return label.toString();
    }

  public final int getLoopLength()
    {
    return loopLength;
    }
    
  public final int getPlaybackMode()
    {
    // Maps stored codes to indices 0 to 4. Any other code, including the 0x40 left by finish,
    // reports as 4. The case -112 is the byte 0x90 seen as signed.
    switch (playbackMode)
      {
      case 16 : return 0;
      case -112 : return 1;
      case 80 : return 2;
      case 48 : return 3;
      case 32 : return 4;
      default: return 4;
      }
    }
    
  public final byte getNoteLimitHigh()
    {
    return noteLimitHigh;
    }
    
  public final byte getNoteLimitLow()
    {
    return noteLimitLow;
    }
    
  public final byte getPan()
    {
    return pan;
    }
    
  @Override
  public final String getTitle()
    {
    return "Wave Layer";
    }
    
  public final int getSourceType()
    {
    return sourceType;
    }
    
  public final int getSampleNumber()
    {
    return sampleNumber;
    }
  
  public final String getSampleLabel()
    {
    final StringBuffer label;
   
    label = new StringBuffer (50);
    
    // Preset samples are shown as stored, the others one-based.
    final int displayed = (sourceType == 0) ? sampleNumber : sampleNumber + 1;

    if (displayed < 10)
      label.append ("0");

    if (displayed < 100)
      label.append ("0");
       
    if (displayed < 1000)
      label.append ("0");
        
    label.append (displayed);

    return label.toString();
    }
  
  public final int getCoarseTune()
    {
    // Removes the 0x40 offset, so a stored 52 reports as -12.
    return coarseTune - 0x40;
    }

  public final int getFineTune()
    {
    return fineTune - 0x40;
    }

  public final byte getVelocityLimitHigh()
    {
    return velocityLimitHigh;
    }
    
  public final byte getVelocityLimitLow()
    {
    return velocityLimitLow;
    }
    
  public final byte getLevel()
    {
    // Level is stored inverted, so a stored 27 reports as 100 and the finish default of 0 reports
    // as 127.
    return (byte)(127 - (int) level);
    }
    
  public final void read (BufferedInputStream inStream) throws IOException
    {
    // The high byte is shifted before the low byte is ORed in; bytes 0x41 and 0x05 give 0x4105
    // before the two fields are split.
    sampleNumber = (short)(inStream.read() << 8);
    sampleNumber |=  (short) inStream.read();
   
    sourceType = (byte) (sampleNumber >> 14 & 0x0003);
    sampleNumber = (short) (sampleNumber & 0x3FFF);

    level = (byte) inStream.read();
    volume = (byte) inStream.read();
    noteLimitLow = (byte) inStream.read();
    noteLimitHigh = (byte) inStream.read();
    velocityLimitLow = (byte) inStream.read();
    velocityLimitHigh = (byte) inStream.read();
    pan = (byte) inStream.read();

    // Arithmetic shift of the signed byte gives -1, not 1, when the top bit is set; write's shift
    // restores the same bit.
    frequencyMode = (byte) (pan >> 7);
    pan &= 0x7F;

    coarseTune = (byte) inStream.read();
    fineTune = (byte) inStream.read();

    // Stored as read, so an unknown code survives a read and write round trip unchanged.
    playbackMode = (byte) inStream.read();

    // Each of the three 16-bit fields is assembled high byte first, matching write.
    loopStart = inStream.read() << 8;
    loopStart |= inStream.read();

    startOffset = inStream.read() << 8;
    startOffset |= inStream.read();

    loopLength = inStream.read() << 8;
    loopLength |= inStream.read();
    }

  @Override
  public final void finish()
    {
    super.finish();
    
    // Defaults cover the full note and velocity ranges 0 to 127, a centre pan and zero tuning at
    // the 0x40 offset.
    sampleNumber = 1;
    sourceType = 0;
    level = 00;
    volume = 00;
    noteLimitLow = 00;
    noteLimitHigh = 0x7F;
    velocityLimitLow = 00;
    velocityLimitHigh = 0x7F;
    pan = 0x40;
    frequencyMode = 00;
    coarseTune = 0x40;
    fineTune = 0x40;
    playbackMode = 0x40;	// not one of the set modes
    loopStart = 00;
    startOffset = 00;
    loopLength = 00;

    // A default layer counts as unchanged until a setter or clone marks it.
    valid = false;
    }
    
  @Override
  public final boolean isEditable()
    {
    return true;
    }
    
  /*
  * Property setters. Each one marks the layer as changed.
  */

  public final void setStartOffset (final int startOffset)
    {
    this.startOffset = startOffset;
    valid = true;
    }

  public final void setFrequencyMode (final int frequencyMode)
    {
    this.frequencyMode = (byte) frequencyMode;
    valid = true;
    }

  public final void setLoopLength (final int loopLength)
    {
    this.loopLength = loopLength;
    valid = true;
    }

  public final void setPlaybackMode (final int playbackMode)
    {
    // Inverse of getPlaybackMode. A value outside 0 to 4 leaves the code untouched and does not
    // mark the layer changed.
    switch (playbackMode)
      {
      case 0:
        this.playbackMode = 16;
        valid = true;
        break;

      case 1:
        this.playbackMode = -112;
        valid = true;
        break;

      case 2:
        this.playbackMode = 80;
        valid = true;
        break;

      case 3:
        this.playbackMode = 48;
        valid = true;
        break;

      case 4:
        this.playbackMode = 32;
        valid = true;
        break;
      }
    }

  public final void setNoteLimitHigh (final int intNoteLimitHigh)
    {
    this.noteLimitHigh = (byte) intNoteLimitHigh;
    valid = true;
    }

  public final void setNoteLimitLow (final int noteLimitLow)
    {
    this.noteLimitLow = (byte) noteLimitLow;
    valid = true;
    }

  public final void setPan (final int pan)
    {
    this.pan = (byte) pan;
    valid = true;
    }

  public final void setSourceType (final int sourceType)
    {
    this.sourceType = (byte) sourceType;
    valid = true;
    }
    
  public final void setSampleNumber (final int sampleNumber)
    {
    this.sampleNumber = (short) sampleNumber;
    valid = true;
    }
   
  public final void setCoarseTune (final int coarseTune)
    {
    // Adds the 0x40 offset back, so -12 is stored as 52.
    this.coarseTune = (byte) (coarseTune + 0x40);
    valid = true;
    }

  public final void setFineTune (final int fineTune)
    {
    this.fineTune = (byte) (fineTune + 0x40);
    valid = true;
    }
    
  public final void setVelocityLimitHigh (final int velocityLimitHigh)
    {
    this.velocityLimitHigh = (byte) velocityLimitHigh;
    valid = true;
    }
    
  public final void setVelocityLimitLow (final int velocityLimitLow)
    {
    this.velocityLimitLow = (byte) velocityLimitLow;
    valid = true;
    }
    
  public final void setLevel (final int level)
    {
    // Inverts the level to the stored form, so setLevel(100) stores 27.
    this.level = (byte)(127 - level);
    valid = true;
    }
    
  @Override
  public String toString()
    {
    String sampleSourceText = "";
    String sampleName = "";
    switch (sourceType)
      {
      case 0:
        sampleSourceText = "PRE";
        sampleName = SampleNames.getSampleName (sampleNumber);
        break;
        
      case 1:
        sampleSourceText = "RAM";
        // RAM samples are named by looking up sampleNumber in the root synth's sample bank. Other
        // source types use a fixed name or none.
        final ExSynth exSynth = (ExSynth) parent.getRootDocument();
        sampleName = exSynth.findSampleBank().getSample (sampleNumber).getText();
        break;
        
      case 2:
        sampleSourceText = "FLS";
        sampleName = "";
        break;
      }
      
    // Combines the index label, source tag, padded sample number and name, for example "Layer 003:
    // RAM Sample (0042, name)".
    return "Layer " + getIndexLabel() + ": " + sampleSourceText + " Sample (" + getSampleLabel()
      + ", " + sampleName + ")";
    }
  }
