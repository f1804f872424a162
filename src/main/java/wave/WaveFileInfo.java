package wave;

import common.synth.SynthProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
* Reads the root note, tuning and loop data from the smpl chunk
* of a WAV file.
*/
public final class WaveFileInfo
  {
  /**
   * Defaults apply when the file has no smpl chunk: root note 60 (middle C), one-shot, no loop.
   */
  private int sampleRate = 22675;
  private int rootNote = 60;
  private int loopStart = 0;
  private int loopEnd = 0;
  private int pitchFraction = 0;
  private boolean oneShot = true;
  private boolean reverseLoop = false;
  
  /**
  * This is true when the file has a smpl header section
  * in it, even if it has no other data in it. This is a
  * different value than 'oneShot', which may have a true
  * value if there is no smpl header.
  */
  private boolean hasSamplerChunk = false;
  
  public WaveFileInfo(File file) throws IOException
    {
    FileInputStream fis = new FileInputStream (file);

    // Any IOException is swallowed, including the end-of-file one that ends the chunk scan, so the
    // getters return parsed values or the defaults.
    try
      {
      // RIFX: Big Endian
      // RIFF: Little Endian
    
      if (readString (fis).equals ("RIFF") || readString (fis).equals ("RIFX"))
        {
        // Skips the 4-byte RIFF size.
        fis.skip (4);
  
        String format = readString (fis);
    
        if (format.equals ("WAVE"))
          {
          // The chunk scan runs until the end of the file throws.
          while (true)
            {
            String chunkId = readString (fis);
  
            if (chunkId.equals ("smpl"))
              {
              hasSamplerChunk = true;
              readInt (fis);  // chunk size
              readInt (fis);  // manufacturer
              readInt (fis);  // product
              // In the smpl layout this field is the sample period in nanoseconds.
              sampleRate = readInt (fis);
              rootNote = readInt (fis);
              pitchFraction = readInt (fis);
              readInt (fis);  // SMPTE format
              readInt (fis);  // SMPTE offset
              int loops = readInt (fis);
              readInt (fis);  // sampler data size

              // Loop data is read only when exactly one loop is present.
              if (loops == 1)
                {
                readInt (fis);  // loop id
                // Loop types other than 0 and 3 leave oneShot and reverseLoop unchanged.
                switch (readInt (fis))
                  {
                  case 0:
                    reverseLoop = false;
                    oneShot = false;
                    break;
                  case 3:
                    reverseLoop = true;
                    oneShot = false;
                    break;
                  }
                loopStart = readInt (fis);
                loopEnd = readInt (fis);
                // Skips the loop fraction and play count.
                readInt (fis);
                readInt (fis);
                }
              }
              else
              {
              // Skip this chunk.
              fis.skip (readInt (fis));
              }
            }
          }
        }
      }
      catch (IOException e) {}
      finally
        {
        // Closed even when parsing fails.
        fis.close();
        }
    }

  /**
  * Returns the end-point of the loop.
  */
  public final int getLoopEnd()
    {
    return loopEnd;
    }
    
    
  /**
  * Returns the start-point of the loop.
  */
  public final int getLoopStart()
    {
    return loopStart;
    }
    
  /**
  * Returns the MIDI note.
  */
  public final int getRootNote()
    {
    return rootNote;
    }
    
  /**
  * When true, there's no loop.
  */
  public final boolean isOneShot()
    {
    return oneShot;
    }
    
  /**
  * When true, the loop is reversed.
  */
  public final boolean isReverseLoop()
    {
    return reverseLoop;
    }
    
  private static String readString (FileInputStream fis) throws IOException
    {
    byte[] s = new byte[4];
    if (fis.read (s) != -1)
      return new String (s);
    else
      throw new IOException();
    }

  /**
   * Reads a 32-bit little-endian value: bytes 3C 00 00 00 give 60. End of file throws, which ends
   * the chunk scan.
   */
  private static int readInt (FileInputStream fis) throws IOException
    {
    byte[] ia = new byte[4];
    if (fis.read (ia) != -1)
      {
      // Little endian.
      return (ia[0] & 0xFF) | ((ia[1] & 0xFF) << 8)
        | ((ia[2] & 0xFF) << 16) | ((ia[3] & 0xFF) << 24);
      }
    else
      throw new IOException();
    }

  /**
  * Returns boolean indicating if the file has a smpl header or not.
  */
  public final boolean hasSamplerChunk()
    {
    return hasSamplerChunk;
    }
  
  /**
  * This returns a value that will take the pitch correction
  * to 1 cent of resolution.
  */
  public final int getPitchFraction()
    {
    // One step is one cent: a fraction of 429496720 gives 10 before scaling by
    // SynthProperties.sampleLoopTuningAdjustment. Fractions of 2^31 or more arrive negative in the
    // int.
    return (int)(pitchFraction / 42949672 // 2^32 / 100
    / SynthProperties.sampleLoopTuningAdjustment);
    }
  }
