/*
 * Holds every parameter of one voice element and converts it to and from a fixed byte layout.
 * write and read walk the same field order after the base class's own record: scalar tone values,
 * one byte packing two rates, two ControlParams blocks, two EnvelopeParams blocks, two raw byte
 * arrays and a trailing value. That comes to 116 bytes beyond the base record. clone and equals
 * cover the same scalars and nested blocks. A new field must therefore be added to the
 * constructor, clone, write, read and equals together, with write and read kept in step.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AnElement extends VoiceElement implements Cloneable {
  byte toneA;
  byte toneB;
  byte toneC;
  byte toneN;
  /**
   * Held as a short so that read can keep the stream byte unsigned, 0 to 255. write sends only the
   * low 8 bits, so values above 255 do not survive a round trip. The default 0x58 is 88.
   */
  short toneO;
  byte toneP;
  byte toneQ;
  /**
   * Uses the same unsigned single-byte handling as toneO; its default 0x20 is 32.
   */
  short toneR;
  byte toneS;
  byte toneT;
  byte toneU;
  byte toneV;
  byte toneW;
  byte toneX;
  byte toneY;
  byte toneZ;
  byte toneAa;
  byte toneAb;
  byte toneAc;
  byte toneAd;
  byte toneAe;
  byte toneAf;
  /**
   * Both ControlParams blocks are nine bytes each and sit back to back in the stream after toneAf.
   * The constructor creates them, so clone and read fill existing instances rather than replacing
   * them.
   */
  ControlParams ampEnvelope;
  ControlParams pitchEnvelope;
  /**
   * These five-byte EnvelopeParams blocks are not adjacent in the stream: the amp block follows
   * toneAj and the pitch block follows toneAp.
   */
  EnvelopeParams ampEnvelopeParams;
  EnvelopeParams pitchEnvelopeParams;
  byte toneAg;
  byte toneAh;
  byte toneAi;
  byte toneAj;
  byte toneAk;
  byte toneAl;
  byte toneAm;
  byte toneAn;
  byte toneAo;
  byte toneAp;
  byte toneAq;
  byte toneAr;
  byte toneAs;
  byte toneAt;
  /**
   * Held as a short for the same unsigned reason as toneO. Its default 160 is outside the signed
   * byte range; it is written as the byte 0xA0 and read back as 160.
   */
  short toneAu;
  byte toneAv;
  byte toneAw;
  byte toneAx;
  /**
   * The only field stored as two stream bytes, high byte first; for example 0x1234 is written as
   * 0x12 and then 0x34.
   */
  short toneAy;
  /**
   * Raw bytes passed through unchanged. read fills them, write emits them between toneAx and
   * toneAy, and clone copies their contents.
   */
  private byte[] aBlock; // 3
  /**
   * Raw bytes written after toneAy, followed only by offsetB.
   */
  private byte[] bBlock; // 40

  /**
   * The nested blocks and both arrays are created before any value is set, so later copyTo,
   * readFrom and arraycopy calls always have objects to fill.
   */
  public AnElement( common.synth.ElementNode parent, int number) {
    super( parent, number);
    this.ampEnvelope = new ControlParams();
    this.pitchEnvelope = new ControlParams();
    this.ampEnvelopeParams = new EnvelopeParams();
    this.pitchEnvelopeParams = new EnvelopeParams();
    aBlock = new byte[3];
    bBlock = new byte[40];
    // type, level, waveNumber and extraFlag are inherited fields; this element's defaults for them
    // are assigned here.
    type = 2;
    level = 127;
    waveNumber = 0;
    extraFlag = 0;
    toneA = 0;
    toneB = 0;
    toneC = 0;
    toneN = 1;
    toneO = 0x58;
    toneP = 0;
    toneQ = 1;
    toneR = 0x20;
    toneS = 0x40;
    toneT = 0x40;
    toneU = 3;
    toneV = 0;
    toneW = 64;
    toneX = 64;
    toneY = 0;
    toneZ = 64;
    toneAa = 64;
    toneAb = 0;
    toneAc = 3;
    toneAd = 64;
    toneAe = 0;
    toneAf = 0;
    toneAg = 127;
    toneAh = 0;
    toneAi = 0;
    toneAj = 0;
    toneAk = 0;
    toneAl = 114;
    toneAm = 64;
    toneAn = 64;
    toneAo = 64;
    toneAp = 0;
    toneAq = 0;
    toneAr = 0;
    toneAs = 100;
    toneAt = 25;
    toneAu = 160;
    toneAv = 64;
    toneAw = 64;
    toneAx = 64;
    toneAy = 0;
    // Overrides the ControlParams default of 100, for the pitch block only.
    pitchEnvelope.ctrl4 = 127;
    // Overrides the EnvelopeParams default of 36, for the pitch block only.
    pitchEnvelopeParams.decayRate = 85;
  }

  /**
   * Builds a fresh element with a null parent and number 0 and then copies state across, so the
   * copy starts detached from any parent node.
   */
  @Override
  public final Object clone() {
    AnElement localToneNodeParams = new AnElement( null, 0);
    // super.copyTo handles the base-class state; the four inherited fields below are then assigned
    // explicitly from this element.
    super.copyTo( localToneNodeParams);
    localToneNodeParams.type = type;
    localToneNodeParams.level = level;
    localToneNodeParams.waveNumber = waveNumber;
    localToneNodeParams.extraFlag = extraFlag;
    localToneNodeParams.toneA = this.toneA;
    localToneNodeParams.toneB = this.toneB;
    localToneNodeParams.toneC = this.toneC;
    localToneNodeParams.toneN = this.toneN;
    localToneNodeParams.toneO = this.toneO;
    localToneNodeParams.toneP = this.toneP;
    localToneNodeParams.toneQ = this.toneQ;
    localToneNodeParams.toneR = this.toneR;
    localToneNodeParams.toneS = this.toneS;
    localToneNodeParams.toneT = this.toneT;
    localToneNodeParams.toneU = this.toneU;
    localToneNodeParams.toneV = this.toneV;
    localToneNodeParams.toneW = this.toneW;
    localToneNodeParams.toneX = this.toneX;
    localToneNodeParams.toneY = this.toneY;
    localToneNodeParams.toneZ = this.toneZ;
    localToneNodeParams.toneAa = this.toneAa;
    localToneNodeParams.toneAb = this.toneAb;
    localToneNodeParams.toneAc = this.toneAc;
    localToneNodeParams.toneAd = this.toneAd;
    localToneNodeParams.toneAe = this.toneAe;
    localToneNodeParams.toneAf = this.toneAf;
    localToneNodeParams.toneAg = this.toneAg;
    localToneNodeParams.toneAh = this.toneAh;
    localToneNodeParams.toneAi = this.toneAi;
    localToneNodeParams.toneAj = this.toneAj;
    localToneNodeParams.toneAk = this.toneAk;
    localToneNodeParams.toneAl = this.toneAl;
    localToneNodeParams.toneAm = this.toneAm;
    localToneNodeParams.toneAn = this.toneAn;
    localToneNodeParams.toneAo = this.toneAo;
    localToneNodeParams.toneAp = this.toneAp;
    localToneNodeParams.toneAq = this.toneAq;
    localToneNodeParams.toneAr = this.toneAr;
    localToneNodeParams.toneAs = this.toneAs;
    localToneNodeParams.toneAt = this.toneAt;
    localToneNodeParams.toneAu = this.toneAu;
    localToneNodeParams.toneAv = this.toneAv;
    localToneNodeParams.toneAw = this.toneAw;
    localToneNodeParams.toneAx = this.toneAx;
    localToneNodeParams.toneAy = this.toneAy;
    // Nested blocks are copied field by field into the clone's own instances, which its
    // constructor made. Later edits to either element therefore do not affect the other.
    this.ampEnvelope.copyTo( localToneNodeParams.ampEnvelope);
    this.pitchEnvelope.copyTo( localToneNodeParams.pitchEnvelope);
    this.ampEnvelopeParams.copyTo( localToneNodeParams.ampEnvelopeParams);
    this.pitchEnvelopeParams.copyTo( localToneNodeParams.pitchEnvelopeParams);
    // Contents are copied, not references. Both arrays are private and only allocated in the
    // constructor with fixed sizes, so the lengths always match.
    System.arraycopy( this.aBlock, 0, localToneNodeParams.aBlock, 0, this.aBlock.length);
    System.arraycopy( this.bBlock, 0, localToneNodeParams.bBlock, 0, this.bBlock.length);
    return localToneNodeParams;
  }

  /**
   * OutputStream.write(int) keeps only the low 8 bits, so negative byte fields go out as 0x80 to
   * 0xFF and read restores them exactly.
   */
  @Override
  public final void write( OutputStream paramOutputStream) throws IOException {
    // The base-class record comes first, and read consumes it first too; the two must stay in the
    // same order.
    super.write( paramOutputStream);
    paramOutputStream.write( this.toneA);
    paramOutputStream.write( this.toneB);
    paramOutputStream.write( this.toneC);
    paramOutputStream.write( this.toneN);
    // The narrowing cast sends only the low byte of the short, which matches the single byte that
    // read stores back.
    paramOutputStream.write( (byte)this.toneO);
    paramOutputStream.write( this.toneP);
    paramOutputStream.write( this.toneQ);
    paramOutputStream.write( (byte)this.toneR);
    paramOutputStream.write( this.toneS);
    paramOutputStream.write( this.toneT);
    paramOutputStream.write( this.toneU);
    paramOutputStream.write( this.toneV);
    paramOutputStream.write( this.toneW);
    paramOutputStream.write( this.toneX);
    
    // low 3 bits and high 5 bits packed into one byte
    byte vo = 0;
    // For rateX 5 and rateY 10 the byte is 5 | 80 = 85 (0x55). rateX must fit in 3 bits and rateY
    // in 5 bits; otherwise their bits overlap or are dropped.
    vo |= (byte)this.rateX;
    vo |= (byte)this.rateY << 3;
    paramOutputStream.write( vo);

    paramOutputStream.write( this.rateZ);
    paramOutputStream.write( this.toneY);
    paramOutputStream.write( this.toneZ);
    paramOutputStream.write( this.toneAa);
    paramOutputStream.write( this.toneAb);
    paramOutputStream.write( this.toneAc);
    paramOutputStream.write( this.toneAd);
    paramOutputStream.write( this.toneAe);
    paramOutputStream.write( this.toneAf);
    // Each block adds nine bytes, in the order ControlParams.readFrom expects.
    this.ampEnvelope.writeTo( paramOutputStream);
    this.pitchEnvelope.writeTo( paramOutputStream);
    paramOutputStream.write( this.toneAg);
    paramOutputStream.write( this.toneAh);
    paramOutputStream.write( this.toneAi);
    paramOutputStream.write( this.toneAj);
    this.ampEnvelopeParams.writeTo( paramOutputStream);
    paramOutputStream.write( this.toneAk);
    paramOutputStream.write( this.toneAl);
    paramOutputStream.write( this.toneAm);
    paramOutputStream.write( this.toneAn);
    paramOutputStream.write( this.toneAo);
    paramOutputStream.write( this.toneAp);
    this.pitchEnvelopeParams.writeTo( paramOutputStream);
    paramOutputStream.write( this.toneAq);
    paramOutputStream.write( this.toneAr);
    paramOutputStream.write( this.toneAs);
    paramOutputStream.write( this.toneAt);
    paramOutputStream.write( (byte)this.toneAu);
    paramOutputStream.write( this.toneAv);
    paramOutputStream.write( this.toneAw);
    paramOutputStream.write( this.toneAx);
    paramOutputStream.write( this.aBlock);
    // The high byte goes first and the low byte second, so read rebuilds the same short by
    // shifting the first byte left by 8.
    paramOutputStream.write( (byte)(this.toneAy >> 8));
    paramOutputStream.write( (byte)this.toneAy);
    paramOutputStream.write( this.bBlock);
    // offsetB is the last byte of the record.
    paramOutputStream.write( this.offsetB);
  }

  /**
   * Each read() result is cast to its field's type. Bytes above 127 therefore become negative in
   * byte fields but stay 0 to 255 in short fields.
   */
  @Override
  public final void read( BufferedInputStream paramInputStream) throws IOException {
    super.read( paramInputStream);
    this.toneA = (byte)paramInputStream.read();
    this.toneB = (byte)paramInputStream.read();
    this.toneC = (byte)paramInputStream.read();
    this.toneN = (byte)paramInputStream.read();
    this.toneO = (short)paramInputStream.read();
    this.toneP = (byte)paramInputStream.read();
    this.toneQ = (byte)paramInputStream.read();
    this.toneR = (short)paramInputStream.read();
    this.toneS = (byte)paramInputStream.read();
    this.toneT = (byte)paramInputStream.read();
    this.toneU = (byte)paramInputStream.read();
    this.toneV = (byte)paramInputStream.read();
    this.toneW = (byte)paramInputStream.read();
    this.toneX = (byte)paramInputStream.read();
 
    // The packed rate byte is kept in a local and split into rateX and rateY only after the rest
    // of the record is read; rateZ follows it directly in the stream.
    byte vo = (byte)paramInputStream.read();

    this.rateZ = (byte)paramInputStream.read();
    this.toneY = (byte)paramInputStream.read();
    this.toneZ = (byte)paramInputStream.read();
    this.toneAa = (byte)paramInputStream.read();
    this.toneAb = (byte)paramInputStream.read();
    this.toneAc = (byte)paramInputStream.read();
    this.toneAd = (byte)paramInputStream.read();
    this.toneAe = (byte)paramInputStream.read();
    this.toneAf = (byte)paramInputStream.read();
    // Nested blocks are read in place into the instances the constructor made.
    this.ampEnvelope.readFrom( paramInputStream);
    this.pitchEnvelope.readFrom( paramInputStream);
    this.toneAg = (byte)paramInputStream.read();
    this.toneAh = (byte)paramInputStream.read();
    this.toneAi = (byte)paramInputStream.read();
    this.toneAj = (byte)paramInputStream.read();
    this.ampEnvelopeParams.readFrom( paramInputStream);
    this.toneAk = (byte)paramInputStream.read();
    this.toneAl = (byte)paramInputStream.read();
    this.toneAm = (byte)paramInputStream.read();
    this.toneAn = (byte)paramInputStream.read();
    this.toneAo = (byte)paramInputStream.read();
    this.toneAp = (byte)paramInputStream.read();
    this.pitchEnvelopeParams.readFrom( paramInputStream);
    this.toneAq = (byte)paramInputStream.read();
    this.toneAr = (byte)paramInputStream.read();
    this.toneAs = (byte)paramInputStream.read();
    this.toneAt = (byte)paramInputStream.read();
    this.toneAu = (short)paramInputStream.read();
    this.toneAv = (byte)paramInputStream.read();
    this.toneAw = (byte)paramInputStream.read();
    this.toneAx = (byte)paramInputStream.read();
    // Fills the existing array up to its fixed length. The array is never reallocated, so the
    // stream layout keeps the same size.
    paramInputStream.read( this.aBlock);
    
    // The first byte becomes the high half. The low byte is read as 0 to 255, so OR-ing it in
    // cannot disturb the high half: 0x12 then 0x34 give 0x1234.
    this.toneAy = (short)(paramInputStream.read() << 8);
    this.toneAy |= (short)paramInputStream.read();
 
    paramInputStream.read( this.bBlock);
    this.offsetB = (byte)paramInputStream.read();
    
    // For the packed byte 85 (0x55), 85 & 7 = 5 gives rateX and (85 >> 3) & 31 = 10 gives rateY.
    // The mask also removes the sign bits that shifting a negative byte brings in.
    rateX = (byte) (vo & 7);
    rateY = (byte) ((vo >> 3) & 31);
  }

  /**
   * Asks the base class first and returns false as soon as any compared value differs. The
   * inherited type, level, waveNumber and extraFlag, every tone field and the four nested blocks
   * are compared.
   */
  @Override
  public final boolean equals( Object paramObject) {
    if (!super.equals( paramObject))
      return false;
    AnElement localToneNodeParams = (AnElement)paramObject;
    if (this.type != localToneNodeParams.type)
      return false;
    if (this.level != localToneNodeParams.level)
      return false;
    if (this.waveNumber != localToneNodeParams.waveNumber)
      return false;
    if (this.extraFlag != localToneNodeParams.extraFlag)
      return false;
    if (this.toneA != localToneNodeParams.toneA)
      return false;
    if (this.toneB != localToneNodeParams.toneB)
      return false;
    if (this.toneC != localToneNodeParams.toneC)
      return false;
    if (this.toneN != localToneNodeParams.toneN)
      return false;
    if (this.toneO != localToneNodeParams.toneO)
      return false;
    if (this.toneP != localToneNodeParams.toneP)
      return false;
    if (this.toneQ != localToneNodeParams.toneQ)
      return false;
    if (this.toneR != localToneNodeParams.toneR)
      return false;
    if (this.toneS != localToneNodeParams.toneS)
      return false;
    if (this.toneT != localToneNodeParams.toneT)
      return false;
    if (this.toneU != localToneNodeParams.toneU)
      return false;
    if (this.toneV != localToneNodeParams.toneV)
      return false;
    if (this.toneW != localToneNodeParams.toneW)
      return false;
    if (this.toneX != localToneNodeParams.toneX)
      return false;
    if (this.toneY != localToneNodeParams.toneY)
      return false;
    if (this.toneZ != localToneNodeParams.toneZ)
      return false;
    if (this.toneAa != localToneNodeParams.toneAa)
      return false;
    if (this.toneAb != localToneNodeParams.toneAb)
      return false;
    if (this.toneAc != localToneNodeParams.toneAc)
      return false;
    if (this.toneAd != localToneNodeParams.toneAd)
      return false;
    if (this.toneAe != localToneNodeParams.toneAe)
      return false;
    if (this.toneAf != localToneNodeParams.toneAf)
      return false;
    if (this.toneAg != localToneNodeParams.toneAg)
      return false;
    if (this.toneAh != localToneNodeParams.toneAh)
      return false;
    if (this.toneAi != localToneNodeParams.toneAi)
      return false;
    if (this.toneAj != localToneNodeParams.toneAj)
      return false;
    if (this.toneAk != localToneNodeParams.toneAk)
      return false;
    if (this.toneAl != localToneNodeParams.toneAl)
      return false;
    if (this.toneAm != localToneNodeParams.toneAm)
      return false;
    if (this.toneAn != localToneNodeParams.toneAn)
      return false;
    if (this.toneAo != localToneNodeParams.toneAo)
      return false;
    if (this.toneAp != localToneNodeParams.toneAp)
      return false;
    if (this.toneAq != localToneNodeParams.toneAq)
      return false;
    if (this.toneAr != localToneNodeParams.toneAr)
      return false;
    if (this.toneAs != localToneNodeParams.toneAs)
      return false;
    if (this.toneAt != localToneNodeParams.toneAt)
      return false;
    if (this.toneAu != localToneNodeParams.toneAu)
      return false;
    if (this.toneAv != localToneNodeParams.toneAv)
      return false;
    if (this.toneAw != localToneNodeParams.toneAw)
      return false;
    if (this.toneAx != localToneNodeParams.toneAx)
      return false;
    if (this.toneAy != localToneNodeParams.toneAy)
      return false;
    // Nested blocks are compared with their own equals, which compares every field by value.
    if (!this.ampEnvelope.equals( localToneNodeParams.ampEnvelope))
      return false;
    if (!this.pitchEnvelope.equals( localToneNodeParams.pitchEnvelope))
      return false;
    if (!this.ampEnvelopeParams.equals( localToneNodeParams.ampEnvelopeParams))
      return false;
    if (!this.pitchEnvelopeParams.equals( localToneNodeParams.pitchEnvelopeParams))
      return false;
    return true;
  }
} // end of class AnElement
