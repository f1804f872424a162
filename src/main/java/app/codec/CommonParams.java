/*
 * Reads one fixed-length parameter record from a stream: a header byte, sixty-one values, a footer
 * byte, then sixteen three-byte ParamBlock records. Five of the values (param10, param12, param28,
 * param36 and param49) are each built from two stream bytes. The record is therefore 68 bytes
 * before the blocks and 116 bytes in all. load overwrites every field and block in place, so an
 * instance can be loaded again.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;

final class CommonParams
{
  /**
   * header and footer are consumed so that the values after them line up with their stream
   * positions.
   */
  private byte header;
  byte param01;
  byte param02;
  byte param03;
  byte param04;
  byte param05;
  byte param06;
  byte param07;
  byte param08;
  byte param09;
  byte param10;
  byte param11;
  byte param12;
  byte param13;
  byte param14;
  byte param15;
  byte param16;
  byte param17;
  byte param18;
  byte param19;
  byte param20;
  byte param21;
  byte param22;
  byte param23;
  byte param24;
  byte param25;
  byte param26;
  byte param27;
  byte param28;
  byte param29;
  byte param30;
  byte param31;
  byte param32;
  byte param33;
  byte param34;
  byte param35;
  byte param36;
  byte param37;
  byte param38;
  byte param39;
  byte param40;
  byte param41;
  byte param42;
  byte param43;
  byte param44;
  byte param45;
  byte param46;
  byte param47;
  byte param48;
  byte param49;
  byte param50;
  byte param51;
  byte param52;
  byte param53;
  byte param54;
  byte param55;
  byte param56;
  byte param57;
  byte param58;
  byte param59;
  byte param60;
  byte param61;
  private byte footer;
  /**
   * Created in the constructor so that load can fill each block in place; the length 16 matches
   * the loop in load.
   */
  ParamBlock[] blocks; // 16 parameter blocks

  /**
   * Only the blocks are allocated; every byte field stays 0 until load runs.
   */
  public CommonParams()
  {
    blocks = new ParamBlock[ 16];
    for ( int i = 0; i < 16; ++i)
      blocks[ i] = new ParamBlock();
  }

  /**
   * Reads strictly in stream order. At end of stream read() returns -1, which the byte casts store
   * as -1.
   */
  public final void load( BufferedInputStream paramBufferedInputStream) throws IOException
  {
    header = (byte) paramBufferedInputStream.read();
    param01 = (byte) paramBufferedInputStream.read();
    param02 = (byte) paramBufferedInputStream.read();
    param03 = (byte) paramBufferedInputStream.read();
    param04 = (byte) paramBufferedInputStream.read();
    param05 = (byte) paramBufferedInputStream.read();
    param06 = (byte) paramBufferedInputStream.read();
    param07 = (byte) paramBufferedInputStream.read();
    param08 = (byte) paramBufferedInputStream.read();
    param09 = (byte) paramBufferedInputStream.read();
    // The first byte is shifted left by 7 and cast to byte, so only its lowest bit survives,
    // landing in bit 7. The second byte is then OR-ed in. For 0x01 then 0x05 this gives 0x80 |
    // 0x05 = 0x85, stored as -123.
    this.param10 = (byte) (paramBufferedInputStream.read() << 7);
    this.param10 |= (byte) paramBufferedInputStream.read();
    param11 = (byte) paramBufferedInputStream.read();
    this.param12 = (byte) (paramBufferedInputStream.read() << 7);
    this.param12 |= (byte) paramBufferedInputStream.read();
    param13 = (byte) paramBufferedInputStream.read();
    param14 = (byte) paramBufferedInputStream.read();
    param15 = (byte) paramBufferedInputStream.read();
    param16 = (byte) paramBufferedInputStream.read();
    param17 = (byte) paramBufferedInputStream.read();
    param18 = (byte) paramBufferedInputStream.read();
    param19 = (byte) paramBufferedInputStream.read();
    param20 = (byte) paramBufferedInputStream.read();
    param21 = (byte) paramBufferedInputStream.read();
    param22 = (byte) paramBufferedInputStream.read();
    param23 = (byte) paramBufferedInputStream.read();
    param24 = (byte) paramBufferedInputStream.read();
    param25 = (byte) paramBufferedInputStream.read();
    param26 = (byte) paramBufferedInputStream.read();
    param27 = (byte) paramBufferedInputStream.read();
    // Uses the same packing as param10. A second byte above 0x7F also sets bit 7, so it gives the
    // same result as a first byte with its low bit set.
    this.param28 = (byte) (paramBufferedInputStream.read() << 7);
    this.param28 |= (byte) paramBufferedInputStream.read();
    param29 = (byte) paramBufferedInputStream.read();
    param30 = (byte) paramBufferedInputStream.read();
    param31 = (byte) paramBufferedInputStream.read();
    param32 = (byte) paramBufferedInputStream.read();
    param33 = (byte) paramBufferedInputStream.read();
    param34 = (byte) paramBufferedInputStream.read();
    param35 = (byte) paramBufferedInputStream.read();
    this.param36 = (byte) (paramBufferedInputStream.read() << 7);
    this.param36 |= (byte) paramBufferedInputStream.read();
    param37 = (byte) paramBufferedInputStream.read();
    param38 = (byte) paramBufferedInputStream.read();
    param39 = (byte) paramBufferedInputStream.read();
    param40 = (byte) paramBufferedInputStream.read();
    param41 = (byte) paramBufferedInputStream.read();
    param42 = (byte) paramBufferedInputStream.read();
    param43 = (byte) paramBufferedInputStream.read();
    param44 = (byte) paramBufferedInputStream.read();
    param45 = (byte) paramBufferedInputStream.read();
    param46 = (byte) paramBufferedInputStream.read();
    param47 = (byte) paramBufferedInputStream.read();
    param48 = (byte) paramBufferedInputStream.read();
    this.param49 = (byte) (paramBufferedInputStream.read() << 7);
    this.param49 |= (byte) paramBufferedInputStream.read();
    param50 = (byte) paramBufferedInputStream.read();
    param51 = (byte) paramBufferedInputStream.read();
    param52 = (byte) paramBufferedInputStream.read();
    param53 = (byte) paramBufferedInputStream.read();
    param54 = (byte) paramBufferedInputStream.read();
    param55 = (byte) paramBufferedInputStream.read();
    param56 = (byte) paramBufferedInputStream.read();
    param57 = (byte) paramBufferedInputStream.read();
    param58 = (byte) paramBufferedInputStream.read();
    param59 = (byte) paramBufferedInputStream.read();
    param60 = (byte) paramBufferedInputStream.read();
    param61 = (byte) paramBufferedInputStream.read();
    footer = (byte) paramBufferedInputStream.read();
    // Exactly sixteen blocks follow, three bytes each, filling the array built in the constructor.
    for (int i = 0; i < 16; ++i)
      this.blocks[i].readFrom(paramBufferedInputStream);
  }
} // end of class CommonParams
