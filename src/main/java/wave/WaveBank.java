package wave;

import app.sample.SampleCollection;

import app.synth.error.InsufficientWaveLayersException;

import common.synth.ElementNode;

import common.synth.LeafNode;

import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user wave bank: 1024 wave slots written as one fixed-size block.
 */
public class WaveBank extends LeafNode
  {
  public static final DataFlavor flavor = new DataFlavor (WaveBank.class, "EX Wave Collection");
  
  public WaveBank (final ExSynth parent)
    {
    super (parent, 0);

    flavors[0] = flavor;
    
    finish();
    }

  @Override
  public Object clone()
    {
    final WaveBank newWaveBank;

    newWaveBank = new WaveBank ((ExSynth) parent);
    copyTo (newWaveBank);

    return newWaveBank;
    }

  public final void write
  (
  final FileOutputStream outStream, final SampleCollection sampleBank
  )
  throws IOException
    {
    // The format always has 1024 slots, so the bank must hold that many children for getWave() to
    // succeed.
    final int waves = 1024;
    
    // This is the working offset, and will track where we are in the file
    // as we write out the waves
    int workingOffset = 0;
    
    final int[] waveOffsets =  new int [waves];
    
    // Reference for unused slots. It is re-indexed to each slot before comparing, so both carry
    // the same index.
    final Wave emptyWave = new Wave (this, 0);
    
    final int usedWaves = countUsedWaves();
    
    final int layerCount = countLayers();
    
    for (int waveIndex = 0; waveIndex < waves; ++waveIndex)
      {
      final Wave wave = getWave (waveIndex);
      
      // A wave equal to an empty wave gets the offset 0xFFFFFFFF.
      
      emptyWave.setIndex (waveIndex);
      if (wave.equals (emptyWave) == false)
        {
        waveOffsets[waveIndex] = workingOffset;
        
        // Each wave takes a 12-byte header plus 18 bytes per layer.
        workingOffset += wave.getChildCount() * 18 + 12;
        }
      else
        waveOffsets[waveIndex] = -1;
      }
    
    SampleCollection sampleCollection = sampleBank;
    
    // The value that's returned is a byte count. This has to be converted into
    // words. 2 bytes is 1 word.
    final int intermediateSize = sampleCollection.getTotalDataLength() / 2;

    // Flag bits describing the sample memory size.
    int sampleBlockData = 0;

    // These are words, not bytes: 4194304 words is 8 MB of sample data. At 8388608 words or more,
    // none of these bits are set.
    if (intermediateSize < 4194304)
      sampleBlockData = 64;
    else if (intermediateSize < 8388608)
      sampleBlockData = 192;

    // Only the part above 0x80000 words (524288) sets the low size bits. At or below that, they
    // stay clear.
    final int sampleSetSize = intermediateSize - 0x80000;

    if (sampleSetSize > 0)
      {

      if (sampleSetSize < 4194304)
    	sampleBlockData |= 4;
      else if (sampleSetSize < 8388608)
    	sampleBlockData |= 8;
      else if (sampleSetSize < 16777216)
    	sampleBlockData |= 0x10;
      else if (sampleSetSize < 33554432)
    	sampleBlockData |= 0x20;
      }
      
    // Header: 1 flag byte, a 4-byte big-endian total wave data length, a 2-byte layer count, then
    // 1024 four-byte offsets. read() skips the first 7 bytes.
    outStream.write ((byte) sampleBlockData);
    
    outStream.write ((byte)(workingOffset >>> 24));
    outStream.write ((byte)(workingOffset >> 16));
    outStream.write ((byte)(workingOffset >> 8));
    outStream.write ((byte)(workingOffset));

    // Big-endian 16 bits: 1024 layers writes as 0x04 0x00.
    outStream.write ((byte)(layerCount >> 8));
    outStream.write ((byte)(layerCount));

    // Write out the wave offsets.
    
    for (int waveIndex = 0; waveIndex < waves; ++waveIndex)
      {
      outStream.write ((byte)(waveOffsets[waveIndex] >>> 24));
      outStream.write ((byte)(waveOffsets[waveIndex] >> 16));
      outStream.write ((byte)(waveOffsets[waveIndex] >> 8));
      outStream.write ((byte)(waveOffsets[waveIndex]));
      }
      
    // Write out the wave layers.
    
    for (int waveIndex = 0; waveIndex < waves; ++waveIndex)
      {
      final Wave wave = getWave (waveIndex);
      emptyWave.setIndex (waveIndex);
      if (wave.equals (emptyWave) == false)
    	wave.write (outStream);
      }
      
    // Pad the rest of the wave area with 0xFF.
    
    final int paddedSize = 30720 - ((usedWaves * 12) + (layerCount * 18));
    
    for (int padCount = 0; padCount < paddedSize; ++padCount)
      outStream.write (0xFF);
    }
  
  /**
  * Looks up a wave by key.
  */
  public final Wave findWave (final String key)
    {
    return (Wave) super.findChild (key);
    }
    
  /**
   * Counts waves that differ from a freshly built wave, the same test write() uses to decide which
   * slots get data.
   */
  public final int countUsedWaves()
    {
    // This returns the number of waves that differ from an empty wave.

    int waves = 0;
     
    final ElementNode emptyWave = new Wave (this, 0);

    for (int waveIndex = 0; waveIndex < getChildCount(); ++waveIndex)
      {
      final Wave wave = getWave (waveIndex);

      emptyWave.setIndex (waveIndex);
      if (wave.equals (emptyWave) == false)
        ++waves;
      }
      
    return waves;
    }
     
    
  public final int countLayers()
    {
    // This returns the number of wave *layers*. The EX has a limit
    // of 1024.
    
    int layers = 0;
    
    for (int waveIndex = 0; waveIndex < getChildCount(); ++waveIndex)
      {
      final Wave wave = getWave (waveIndex);
      
      layers += wave.getChildCount();
      }
    
    return layers;
    }
  
  @Override
  public final String getTitle()
    {
    return "Waves";
    }
    
  public final Wave getWave (final int index)
    {
    final Wave wave = (Wave) super.getChild (index);
    
    return wave;
    }

  public final void read
    (
    BufferedInputStream inStream
    )
    throws IOException
    {
    final int waves = 1024;

    final int offsets[] = new int[waves];

    inStream.skipNBytes(1);

    inStream.skipNBytes(4);
    inStream.skipNBytes(2);

    for (int waveIndex = 0; waveIndex < waves; ++waveIndex)
      {
      // Four unsigned bytes, big-endian: four 0xFF bytes give -1.
      offsets[waveIndex] |= inStream.read() << 24;
      offsets[waveIndex] |= inStream.read() << 16;
      offsets[waveIndex] |= inStream.read() << 8;
      offsets[waveIndex] |= inStream.read();
      }

    // Offsets count from here. The mark covers the whole 30720-byte wave area, so each reset() can
    // return to its start.
    inStream.mark (30720);

    for (int waveIndex = 0; waveIndex < waves; ++waveIndex)
      {
      final Wave wave = getWave (waveIndex);
      
      // A non -1 value here means that there's layer data to read.
      if (offsets[waveIndex] != -1)
        {
        // Offsets are relative to the start of the wave data.
        inStream.reset();

        // Throws EOFException if the file ends before the offset.
        inStream.skipNBytes(offsets[waveIndex]);

        wave.read (inStream);
        }
      else
        setChild (new Wave (this, waveIndex), waveIndex);
      }

    inStream.reset();

    // Leaves the stream just past the wave area, however many waves held data.
    inStream.skipNBytes(30720);
  	}

  @Override
  public final void finish()
    {
    super.finish();

    text = "User Waves";
    textLength = text.length();
    }

  @Override
  public final boolean isTopLevel()
    {
    return true;
    }
		
	/**
	* Override the default setChild method so that we can check to see if there are enough layers
	* left to complete the operation.
	*/
  @Override
  public final void setChild (final ElementNode newNode, final int index)
    {
    // Requires the bank to sit under an ExSynth root and the index to hold an existing wave.
    final Wave capacityWave = (Wave) newNode;
    
    final ExSynth synth = (ExSynth) getRootDocument();
    
    // Find the capacity difference between the existing wave and the new wave.
    final int capacity1 = capacityWave.getChildCount() - getWave (index).getChildCount();
    
    // See if this will pass the limit.
    final int capacity2 = synth.countWaveLayers();
    
    // Replacing a 3-layer wave with a 5-layer one needs 2 free layers. With 1023 in use only 1 is
    // free, so this throws with a shortfall of 1.
    final int capacity3 = 1024 - capacity2;
    
    // If the capacity would be exceeded, throw an exception.
    if (capacity1 > capacity3)
      throw new InsufficientWaveLayersException ("Wave", capacity1 - capacity3);
    
    super.setChild (newNode, index);
    }

  @Override
  public String toString()
    {
    return "User Waves";
    }
  }
