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
  
  private short sampleNumber;
  private byte sourceType;
  private byte tuning;
  private byte volume;
  private byte attack;
  private byte decay;
  private byte sustain;
  private byte release;
  private byte pan;
  private byte loopEnabled;
  private byte keyRangeLow;
  private byte keyRangeHigh;
  private byte playbackMode;
  private int loopStart;
  private int loopEnd;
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
    newWave.tuning = tuning;
    newWave.volume = volume;
    newWave.attack = attack;
    newWave.decay = decay;
    newWave.sustain = sustain;
    newWave.release = release;
    newWave.pan = pan;
    newWave.loopEnabled = loopEnabled;
    newWave.keyRangeLow = keyRangeLow;
    newWave.keyRangeHigh = keyRangeHigh;
    newWave.playbackMode = playbackMode;
    newWave.loopStart = loopStart;
    newWave.loopEnd = loopEnd;
    newWave.loopLength = loopLength;
    newWave.parent = parent;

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
    
    if (this.tuning != candidate.tuning)
      return false;
    
    if (this.volume != candidate.volume)
      return false;
    
    if (this.attack != candidate.attack)
      return false;
    
    if (this.decay != candidate.decay)
      return false;
    
    if (this.sustain != candidate.sustain)
      return false;
    
    if (this.release != candidate.release)
      return false;
    
    if (this.pan != candidate.pan)
      return false;
    
    if (this.loopEnabled != candidate.loopEnabled)
      return false;
    
    if (this.keyRangeLow != candidate.keyRangeLow)
      return false;
    
    if (this.keyRangeHigh != candidate.keyRangeHigh)
      return false;
    
    if (this.playbackMode != candidate.playbackMode)
      return false;
    
    if (this.loopStart != candidate.loopStart)
      return false;
    
    if (this.loopEnd != candidate.loopEnd)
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

    outStream.write (tuning);
    outStream.write (volume);
    outStream.write (attack);
    outStream.write (decay);
    outStream.write (sustain);
    outStream.write (release);
    outStream.write ((byte)(loopEnabled << 7) | pan);
    outStream.write (keyRangeLow);
    outStream.write (keyRangeHigh);
    outStream.write (playbackMode);
    outStream.write ((byte)(loopStart >> 8));
    outStream.write ((byte) loopStart);
    outStream.write ((byte)(loopEnd >> 8));
    outStream.write ((byte) loopEnd);
    outStream.write ((byte)(loopLength >> 8));
    outStream.write ((byte) loopLength);

    // This clears the valid flag, since the in-memory copy is
    // now synchronized with the file copy.

    valid = false;
    }
    
  public final int getLoopEnd()
    {
    return loopEnd;
    }
    
  public final byte getLoopEnabled()
    {
    return loopEnabled;
    }
    
  public final String getIndexLabel()
    {
    final StringBuffer label;
   
    label = new StringBuffer (50);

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
    
  public final byte getDecay()
    {
    return decay;
    }
    
  public final byte getAttack()
    {
    return attack;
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
  
  public final int getKeyRangeLow()
    {
    return keyRangeLow - 0x40;
    }

  public final int getKeyRangeHigh()
    {
    return keyRangeHigh - 0x40;
    }

  public final byte getRelease()
    {
    return release;
    }
    
  public final byte getSustain()
    {
    return sustain;
    }
    
  public final byte getTuning()
    {
    return (byte)(127 - (int) tuning);
    }
    
  public final void read (BufferedInputStream inStream) throws IOException
    {
    sampleNumber = (short)(inStream.read() << 8);
    sampleNumber |=  (short) inStream.read();
   
    sourceType = (byte) (sampleNumber >> 14 & 0x0003);
    sampleNumber = (short) (sampleNumber & 0x3FFF);

    tuning = (byte) inStream.read();
    volume = (byte) inStream.read();
    attack = (byte) inStream.read();
    decay = (byte) inStream.read();
    sustain = (byte) inStream.read();
    release = (byte) inStream.read();
    pan = (byte) inStream.read();

    loopEnabled = (byte) (pan >> 7);
    pan &= 0x7F;

    keyRangeLow = (byte) inStream.read();
    keyRangeHigh = (byte) inStream.read();

    playbackMode = (byte) inStream.read();

    loopStart = inStream.read() << 8;
    loopStart |= inStream.read();

    loopEnd = inStream.read() << 8;
    loopEnd |= inStream.read();

    loopLength = inStream.read() << 8;
    loopLength |= inStream.read();
    }

  @Override
  public final void finish()
    {
    super.finish();
    
    sampleNumber = 1;
    sourceType = 0;
    tuning = 00;
    volume = 00;
    attack = 00;
    decay = 0x7F;
    sustain = 00;
    release = 0x7F;
    pan = 0x40;
    loopEnabled = 00;
    keyRangeLow = 0x40;
    keyRangeHigh = 0x40;
    playbackMode = 0x40;	// not one of the set modes
    loopStart = 00;
    loopEnd = 00;
    loopLength = 00;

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

  public final void setLoopEnd (final int loopEnd)
    {
    this.loopEnd = loopEnd;
    valid = true;
    }

  public final void setLoopEnabled (final int loopEnabled)
    {
    this.loopEnabled = (byte) loopEnabled;
    valid = true;
    }

  public final void setLoopLength (final int loopLength)
    {
    this.loopLength = loopLength;
    valid = true;
    }

  public final void setPlaybackMode (final int playbackMode)
    {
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

  public final void setDecay (final int intDecay)
    {
    this.decay = (byte) intDecay;
    valid = true;
    }

  public final void setAttack (final int attack)
    {
    this.attack = (byte) attack;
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
   
  public final void setKeyRangeLow (final int keyRangeLow)
    {
    this.keyRangeLow = (byte) (keyRangeLow + 0x40);
    valid = true;
    }

  public final void setKeyRangeHigh (final int keyRangeHigh)
    {
    this.keyRangeHigh = (byte) (keyRangeHigh + 0x40);
    valid = true;
    }
    
  public final void setRelease (final int release)
    {
    this.release = (byte) release;
    valid = true;
    }
    
  public final void setSustain (final int sustain)
    {
    this.sustain = (byte) sustain;
    valid = true;
    }
    
  public final void setTuning (final int tuning)
    {
    this.tuning = (byte)(127 - tuning);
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
        final ExSynth exSynth = (ExSynth) parent.getRootDocument();
        sampleName = exSynth.findSampleBank().getSample (sampleNumber).getText();
        break;
        
      case 2:
        sampleSourceText = "FLS";
        sampleName = "";
        break;
      }
      
    return "Layer " + getIndexLabel() + ": " + sampleSourceText + " Sample (" + getSampleLabel()
      + ", " + sampleName + ")";
    }
  }
