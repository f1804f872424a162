/*
 * Base for synthesizer elements stored as fixed 16-byte records. create peeks at a record's first
 * byte to pick the subclass, and read then fills the element from the stream; write emits the same
 * layout. The type code starts the record and drives describe, which names waves or samples from
 * preset tables or from the document's RAM or FLASH banks. upgradeType and downgradeType move
 * codes between their RAM and FLASH forms. Setters set valid, while read and write clear it.
 */
package app.codec;

import app.presets.SampleNames;
import app.presets.VlWaveNames;
import app.presets.WaveNames;
import common.FileType;
import common.synth.ElementNode;
import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class VoiceElement extends ElementNode {

  public static final DataFlavor VOICE_ELEMENT_FLAVOR = new DataFlavor(VoiceElement.class, "EX Voice Element");

  /**
   * Type code and first record byte, as describe labels it: 0 is a preset AWM wave, 1 VL, 2 AN, 3
   * a preset drum sample, 64 a RAM wave, 128 a FLASH wave, 35 a RAM sample and 67 a FLASH sample.
   */
  short type;
  byte level;
  short waveNumber;
  short extraFlag;
  short detuneAmount;
  byte subLevel;
  byte subPan;
  byte levelA;
  byte levelB;
  short envelope;
  byte ratioA;
  byte ratioB;
  byte ratioC;
  byte ratioD;
  byte ratioE;
  byte ratioF;
  byte ratioG;
  /**
   * rateX through offsetB are not part of the 16-byte record: finish sets them, copyTo copies them
   * and equals compares them, but read and write skip them.
   */
  byte rateX;
  byte rateY;
  byte rateZ;
  byte offsetA;
  byte offsetB;


  public static VoiceElement create(BufferedInputStream is, ElementCollection parent, int index) throws IOException {
    VoiceElement element = null; 
    // mark and reset put the stream back on the first byte, so the element's own read still sees
    // the whole record.
    is.mark(1);
    int byteZero = is.read() & 0xff;
    is.reset();

    // Only the two low bits of the first byte decide the class: 0 gives AWM, 1 VL, 2 AN and 3
    // drum. For example, a first byte of 0x43 masks to 3 and gives a drum element.
    switch (byteZero & 3) {
    case 0:     // 00
    case 64:    // 01 000000
    case 128:   // 10 000000
      element = new AwmElement(null, 0);
      break;
    case 1:     // 00 000001
      element = new VlElement(null, 0);
      break;
    case 2:     // 00 000010
      element = new AnElement(null, 0);
      break;
    case 3:     // 00 000011
    case 35:    // 00 100011
    case 67:    // 01 000011
      element = new DrumElement(null, 0, 0);
      break;
    default:
      System.out.println("** Error -- Invalid Element Type: element " +
          Integer.valueOf(0) + " type " + Integer.toHexString(byteZero & 0xff));
    }
    return element;
  }


  /**
   * Calls finish to load the defaults, then clears valid, so a new element starts with valid false
   * even though finish sets it.
   */
  public VoiceElement(ElementNode parent, int index) {
    super(parent, index);
    this.flavors[0] = VOICE_ELEMENT_FLAVOR;
    this.finish();
    this.valid = false;
  }

  @Override
  public abstract Object clone();

  /**
   * Copies each field after the base copy. A field added to the class must also be added here and
   * in equals, and in read and write if it belongs in the record.
   */
  public final void copyTo(VoiceElement that) {
    super.copyTo(that);
    that.type = this.type;
    that.level = this.level;
    that.waveNumber = this.waveNumber;
    that.extraFlag = this.extraFlag;
    that.detuneAmount = this.detuneAmount;
    that.subLevel = this.subLevel;
    that.subPan = this.subPan;
    that.levelA = this.levelA;
    that.levelB = this.levelB;
    that.envelope = this.envelope;
    that.ratioA = this.ratioA;
    that.ratioB = this.ratioB;
    that.ratioC = this.ratioC;
    that.ratioD = this.ratioD;
    that.ratioE = this.ratioE;
    that.ratioF = this.ratioF;
    that.ratioG = this.ratioG;
    that.rateX = this.rateX;
    that.rateY = this.rateY;
    that.rateZ = this.rateZ;
    that.offsetA = this.offsetA;
    that.offsetB = this.offsetB;
  }


  /**
   * Writes the 16 bytes in this order: type, level, the wave number high byte then low byte, two
   * packed bytes, levelA, levelB, envelope, and ratioA to ratioG. Only the low byte of type and of
   * envelope is kept.
   */
  public void write(OutputStream out) throws IOException {
    byte packedByte2 = 0;
    // Packed byte 2 holds detuneAmount in bits 0 to 6 and extraFlag in bit 7; detune 64 with flag
    // 1 gives 0x40 | 0x80 = 0xC0.
    packedByte2 |= (byte)this.detuneAmount;
    packedByte2 = (byte)(packedByte2 | (this.extraFlag << 7));
    // Packed byte 3 holds subLevel in the low nibble and subPan in the high nibble; subLevel 3
    // with subPan 8 gives 0x83.
    byte packedByte3 = (byte)(0 | (byte)this.subLevel);
    packedByte3 = (byte)(packedByte3 | (this.subPan << 4));
    out.write((byte)this.type);
    out.write(this.level);
    out.write((byte)(this.waveNumber >> 8));
    out.write((byte)this.waveNumber);
    out.write(packedByte2);
    out.write(packedByte3);
    out.write(this.levelA);
    out.write(this.levelB);
    out.write((byte)this.envelope);
    out.write(this.ratioA);
    out.write(this.ratioB);
    out.write(this.ratioC);
    out.write(this.ratioD);
    out.write(this.ratioE);
    out.write(this.ratioF);
    out.write(this.ratioG);
    this.valid = false;
  }


  /**
   * Builds a label from the type code. Drum elements get a three-digit number, and wave or sample
   * numbers get four digits. A type not listed in the switch leaves the result null.
   */
  public final String describe(ExSynth document) {
    String elementString = null;
    StringBuffer waveString = new StringBuffer(50);
    StringBuffer numberString = new StringBuffer(50);

    if (this instanceof DrumElement) {
      // Pads the 1-based number to three digits: index 4 gives 005, index 9 gives 010 and index 99
      // gives 100.
      if (this.index < 9)
        numberString.append("0");
      if (this.index < 99)
        numberString.append("0");
      numberString.append(this.index + 1);
    }

    // Padding is judged on the stored number, while types other than 0 and 3 show that number plus
    // one. The result still has four digits: type 64 with wave 9 gets 00 and then 10, giving 0010.
    if (this.waveNumber < 9)
      waveString.append("0");
    if (this.waveNumber < 99)
      waveString.append("0");
    if (this.waveNumber < 999)
      waveString.append("0");
    if ((this.type == 0) || (this.type == 3))
      waveString.append(this.waveNumber);
    else
      waveString.append(this.waveNumber + 1);

    switch (this.type) {
    case 0:
      elementString = Integer.toString(this.index+1) + ": AWM Element (Preset Wave " +
      waveString + ", " + WaveNames.getGroupCode(this.waveNumber) +
      ": " + WaveNames.getWaveName(this.waveNumber) + ")";
      break;
    case 1:
      elementString = Integer.toString(this.index+1) + ": VL Element (VL Wave " +
      waveString + ", " + VlWaveNames.getVlWaveName(this.waveNumber) + ")";
      break;
    case 2:
      elementString = Integer.toString(this.index+1) + ": AN Element";
      break;
    case 3:
      elementString = numberString + ": Drum Element (Preset Sample " +
      waveString + ", " + SampleNames.getSampleName(this.waveNumber) + ")";
      break;
    // FLASH and RAM entries take their name from the document bank at the wave number; when that
    // part is absent, the label shows only the number.
    case 128:  // FLASH wave #
      if (document.hasFlashPart())
        elementString = Integer.toString(this.index+1) + ": AWM Element (FLASH Wave " +
        waveString + ", " + document.getFlashWaveBank().getChild(this.waveNumber).getText() + ")";
      else
        elementString = Integer.toString(this.index+1) + ": AWM Element (FLASH Wave " +
        waveString + ")";
      break;
    case 64:	// RAM wave #
      // For S1A files, RAM waves are found through findWaveBank rather than through the RAM part;
      // RAM samples below work the same way.
      if (document.getFileType() == FileType.S1A)
        elementString = Integer.toString(this.index+1) + ": AWM Element (RAM Wave " +
        waveString + ", " + document.findWaveBank().getChild(this.waveNumber).getText() + ")";
      else {
        if (document.hasRamPart())
          elementString = Integer.toString(this.index+1) + ": AWM Element (RAM Wave " +
          waveString + ", " + document.getRamWaveBank().getChild(this.waveNumber).getText() + ")";
        else
          elementString = Integer.toString(this.index+1) + ": AWM Element (RAM Wave " +
          waveString + ")";
      }
      break;
    case 67:  // FLASH sample #
      if (document.hasFlashPart())
        elementString = numberString + ": Drum Element (FLASH Sample " +
        waveString + ", " + document.getFlashSampleBank().getChild(this.waveNumber).getText() + ")";
      else
        elementString = numberString + ": Drum Element (FLASH Sample " +
        waveString + ")";
      break;
    case 35:	// RAM sample #
      if (document.getFileType() == FileType.S1A)
        elementString = numberString + ": Drum Element (RAM Sample " +
        waveString + ", " + document.findSampleBank().getChild(waveNumber).getText() + ")";
      else {
        if (document.hasRamPart())
          elementString = numberString + ": Drum Element (RAM Sample " +
          waveString + ", " + document.getRamSampleBank().getChild(this.waveNumber).getText() + ")";
        else
          elementString = numberString + ": Drum Element (RAM Sample " +
          waveString + ")";
      }
      break;
    }
    return elementString;
  }


  public final int getType() {
    return type;
  }

  /**
   * Gives the 1-based number, padded to three digits for drum elements only, using the same rule
   * as describe.
   */
  @Override
  public final String getDisplayNumber() {
    StringBuffer insert = new StringBuffer(50);

    if (this instanceof DrumElement)
    {
      if (this.index < 9)
        insert.append("0");
      if (this.index < 99)
        insert.append("0");
    }
    insert.append((this.index+1));
    return insert.toString();
  }

  @Override
  public final String getTitle() {
    return "Element";
  }


  public final int getWaveNumber() {
    return waveNumber;
  }


  /**
   * Reads the 16 bytes in the order write emits them, then unpacks the two packed bytes. For
   * example, wave bytes 0x01 and 0x2C give 300, and packed bytes 0xC0 and 0x83 give detune 64,
   * flag 1, subLevel 3 and subPan 8.
   */
  public void read(BufferedInputStream in) throws IOException {
    this.type = (short)in.read();
    this.level = (byte)in.read();
    this.waveNumber = (short)(in.read() << 8);
    this.waveNumber |= (short)in.read();
    int packedByte2 = in.read();
    int packedByte3 = in.read();
    this.levelA = (byte)in.read();
    this.levelB = (byte)in.read();
    // The cast through byte sign-extends, so a stored 0x80 becomes -128, which is the same value
    // finish uses as its default.
    this.envelope = (short)(byte)in.read();
    this.ratioA = (byte)in.read();
    this.ratioB = (byte)in.read();
    this.ratioC = (byte)in.read();
    this.ratioD = (byte)in.read();
    this.ratioE = (byte)in.read();
    this.ratioF = (byte)in.read();
    this.ratioG = (byte)in.read();

    this.detuneAmount = (short)(packedByte2 & 0x7f);
    this.extraFlag = (short)((packedByte2 >> 7) & 1);
    this.subLevel = (byte)(packedByte3 & 0x0F);
    this.subPan = (byte)((packedByte3 >> 4) & 0x0F);

    this.valid = false;
  }

  /**
   * Resets every field, including the five outside the record, and names the element from its
   * 1-based index, so index 0 becomes Element 1.
   */
  @Override
  public void finish() {
    this.text = "Element " + Integer.toString(this.index + 1);
    this.textLength = text.length();
    this.type = 0;
    this.level = (byte)100;
    this.waveNumber = (short)1;
    this.extraFlag = (short)0;
    this.detuneAmount = (short)64;
    this.subLevel = (byte)0;
    this.subPan = (byte)8;
    this.levelA = (byte)64;
    this.levelB = (byte)64;
    this.envelope = (short)(byte)0x80;
    this.ratioA = 0;
    this.ratioB = 127;
    this.ratioC = 0;
    this.ratioD = 1;
    this.ratioE = 127;
    this.ratioF = 0;
    this.ratioG = 0;
    this.rateX = 0;
    this.rateY = 0;
    this.rateZ = 0;
    this.offsetA = 60;
    this.offsetB = 0;
    this.valid = true;
  }


  @Override
  public final boolean isEditable() {
    return true;
  }


  /**
   * Moves RAM codes to their FLASH counterparts, 35 to 67 for samples and 64 to 128 for waves, and
   * sets valid only when a code changes; other types stay as they are.
   */
  public final void upgradeType() {
    switch (this.type) {
    case 35:              // sample
      this.type = 67;
      this.valid = true;
      break;
    case 64:              // wave
      this.type = 128;
      this.valid = true;
      break;
    }
  }

  /**
   * Reverses upgradeType: 128 becomes 64 and 67 becomes 35.
   */
  public final void downgradeType() {
    switch (this.type) {
    case 128:		// wave
      this.type = 64;
      this.valid = true;
      break;
    case 67:	// sample
      this.type = 35;
      this.valid = true;
      break;
    }
  }

  public final void setType(int type) {
    this.type = (short)type;
    this.valid = true;
  }

  public final void setWaveNumber(int waveNumber) {
    this.waveNumber = (short)waveNumber;
    this.valid = true;
  }


  /**
   * Needs a parent whose root document is an ExSynth, since describe reads that document's banks.
   */
  @Override
  public String toString() {
    return describe((ExSynth)this.parent.getRootDocument());
  }
  
  /**
   * After the base check, compares every field, including those that read and write skip.
   */
  @Override
  public boolean equals(Object object) {
    if (!super.equals(object)) return false;
    VoiceElement that = (VoiceElement)object;
    
    if (this.type != that.type) return false;
    if (this.level != that.level) return false;
    if (this.waveNumber != that.waveNumber) return false;
    if (this.extraFlag != that.extraFlag) return false;
    if (this.detuneAmount != that.detuneAmount) return false;
    if (this.subLevel != that.subLevel) return false;
    if (this.subPan != that.subPan) return false;
    if (this.levelA != that.levelA) return false;
    if (this.levelB != that.levelB) return false;
    if (this.envelope != that.envelope) return false;
    if (this.ratioA != that.ratioA) return false;
    if (this.ratioB != that.ratioB) return false;
    if (this.ratioC != that.ratioC) return false;
    if (this.ratioD != that.ratioD) return false;
    if (this.ratioE != that.ratioE) return false;
    if (this.ratioF != that.ratioF) return false;
    if (this.ratioG != that.ratioG) return false;
    if (this.rateX != that.rateX) return false;
    if (this.rateY != that.rateY) return false;
    if (this.rateZ != that.rateZ) return false;
    if (this.offsetA != that.offsetA) return false;
    if (this.offsetB != that.offsetB) return false;

    return true;
  }
}
