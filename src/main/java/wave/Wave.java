package wave;

import app.synth.error.InsufficientWaveLayersException;

import app.synth.error.TooManyWaveLayersException;

import common.ErrorLog;

import common.Categories;

import common.synth.ElementNode;

import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/*
* A wave: a named group of wave layers with a root note.
*/

public class Wave extends ElementNode
  {
  /**
   * Identifies a wave in data transfers; the constructor installs it as the first flavor.
   */
  public static final DataFlavor flavor = new DataFlavor (Wave.class, "EX Wave");
	private byte bankFlags;
	private byte bankMode;

  public Wave (final WaveBank parent, final int index)
    {
    super (parent, index);
    
    // The 'text' field (the name) is 8 characters.
    textLength = 8;
    
    flavors[0] = flavor;

	  // finish() names the wave "Int-Wave" and clears its layers, so every new wave starts empty
	  // and equal to the reference wave that WaveBank compares against.
	  finish();
    }
	
	/**
	* Adds a wave layer to this wave. If it runs out of space, it
	* throws an exception.
	*/ 
  @Override
  public final void insertChild (final int index, final ElementNode newNode)
    {
    // The check runs before the insert, so a rejected layer never reaches the child list.
    checkCapacity();
    super.insertChild (index, newNode);
    }
  
  /**
  * Adds a child to the wave. If the child would cause the node
  * to exceed its capacity, throws the appropriate exception.
  * This method is used also when reading files. Therefore, checking
  * for overflow has to happen here, not the UI.
  */
  @Override
  public final void addChild (final ElementNode newNode)
    {
    checkCapacity();
    super.addChild (newNode);
    }
    
    
  /**
   * Both limits apply only while the wave sits under a root document; a detached wave accepts any
   * number of layers. The 128 test uses >=, so the 129th layer throws.
   */
  private void checkCapacity()
    {
	  final ExSynth synth;
    
  	if ((synth = (ExSynth) getRootDocument()) != null)
  	  {
      // A wave holds at most 128 layers.
      if (getChildCount() >= 128)
    	  throw new TooManyWaveLayersException();
    
      // The EX has a maximum of 1024 wave layers.
      final int capacity1;
      // At least one layer must be free synth-wide: with 1024 already in use, this throws with a
      // shortfall of 1.
      if ((capacity1 = 1024 - synth.countWaveLayers()) <= 0)
        throw new InsufficientWaveLayersException ("Wave", 1);
  	  }
    }
  
  /**
  * Returns a clone of the Wave.
  */
  @Override
  public Object clone()
    {
    final Wave newWave;
    
    newWave = new Wave ((WaveBank) parent, index);
    copyWaveTo (newWave);
    
    return newWave;
    }
    
  /**
  * Copies the wave into the specified wave.
  */
  public final void copyWaveTo (final Wave destination)
    {
    super.copyTo (destination);

    destination.bankFlags = bankFlags;
    destination.bankMode = bankMode;
    
    // Marks the copy as changed. valid is true for edited data and false once it matches the file.
    destination.valid = true;
    }

  /**
  * Returns boolean indicating whether or not the waves
  * are the same (by value, not by reference).
  */
  @Override
  public boolean equals (final Object wave)
    {
    if (super.equals (wave) == false)
      return false;
    
    final Wave candidate;
    candidate = (Wave) wave;
    
    if (this.bankFlags != candidate.bankFlags)
      return false;
    
    if (this.bankMode != candidate.bankMode)
      return false;
    
    // ElementNode's equals() covers the rest.
      
    return true;
    }

  /**
   * Writes a 12-byte header (8 name bytes, flags, layer count, mode, root key) and then 18 bytes
   * per layer, matching the offsets WaveBank computes.
   */
  public final void write (final OutputStream outStream) throws IOException
    {
    // Write the name, ensuring that it is a full 8 characters.
    outStream.write (text.getBytes(StandardCharsets.ISO_8859_1));
    // Pads short names to 8 bytes: "Bass" gets four spaces.
    for (int count = text.length(); count < 8; ++count)
      outStream.write (' ');
    
    outStream.write (bankFlags);
    
    // Number of layers in this wave.
    outStream.write ((byte) getChildCount());
      
    outStream.write (bankMode);

    // This is the key that the wave is recorded at.
    outStream.write ((byte) category);

    for (int index = 0; index < super.getChildCount() ; ++index)
      if ( getLayer (index) != null)
        getLayer (index).write (outStream);

    // This clears the valid flag since the memory copy is
    // now in sync with the file copy.
    valid = false;
    }
  
  public final String getRootNote()
    {
    return Categories.getCategoryName (category);
    }
    
  @Override
  public final String getDisplayNumber()
    {
    final StringBuffer label;
    
    label = new StringBuffer (50);

    // Zero-pads the one-based number to four digits: index 0 gives "0001", index 41 gives "0042".
    if (index < 9)
      label.append ("0");

    if (index < 99)
      label.append ("0");
      
    if (index < 999)
      label.append ("0");
      
    label.append (index + 1);
    
    return label.toString();
    }
	
  // The ElementNode 'text' field is used for the name.

  @Override
  public final String getTitle()
    {
    return "Wave";
    }
    
  public final WaveLayer getLayer (final int index)
    {
    return (WaveLayer) super.getChild (index);
    }

  public final void read
    (
    BufferedInputStream inStream
    )
    throws IOException
    {
    final byte[] name = new byte[8];

    inStream.read (name, 0, 8);

    // The name keeps any trailing pad spaces.
    text = new String (name, 0, 8, StandardCharsets.ISO_8859_1);
    bankFlags = (byte) inStream.read();
    // read() returns 0 to 255, so the count is unsigned.
    final short layers = (short) inStream.read();
    
    bankMode = (byte) inStream.read();
    category = (byte) inStream.read();

    // Layers go through addChild so the capacity checks apply. A layer refused for lack of
    // synth-wide space is logged and dropped. Its 18 bytes are already consumed, so the stream
    // stays aligned for the next layer. TooManyWaveLayersException is not caught here.
    for (int waveIndex = 0; waveIndex < layers; ++waveIndex)
      {
      final WaveLayer waveLayer = new WaveLayer (this, waveIndex);
      waveLayer.read (inStream);
      try { addChild (waveLayer); }
      catch (InsufficientWaveLayersException error) { ErrorLog.log ("Application Error", error); }
      }
  	}
  
  @Override
  public final void finish()
    {
    super.finish();

    // These defaults define the empty wave. WaveBank writes any wave equal to them as an unused
    // slot.
    text = new String ("Int-Wave");
    bankFlags = 0;
    bankMode = 0;
    category = 0;
    
    // Delete the children.
    children.removeAllElements();
    
    valid = false;
    }
    
  @Override
  public final boolean isEditable()
    {
    return true;
    }
    
  @Override
  public final boolean isTopLevel()
    {
    return true;
    }

  @Override
  public String toString()
    {
    final Wave wave;
    
    wave = this;
    
    return getDisplayNumber() + "  " + Categories.getCategoryName (category) + ": "
    + getText() + " (" + Integer.toString (getChildCount()) + ")";
    }
  }
