/*
 * Reads one 70-byte record: six single bytes followed by four 16-byte tables, each table filled
 * completely before the next.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;

final class TableParams
{
  private byte tableA;
  private byte tableB;
  private byte tableC;
  private byte tableD;
  private byte tableE;
  private byte tableF;
  private byte[] waveTable1;
  private byte[] waveTable2;
  private byte[] waveTable3;
  private byte[] waveTable4;

  /**
   * Only the tables are allocated; the six single-byte fields stay 0 until readFrom runs.
   */
  public TableParams()
  {   
    waveTable1 = new byte[16];
    waveTable2 = new byte[16];
    waveTable3 = new byte[16];
    waveTable4 = new byte[16];
  }

  public final void readFrom( BufferedInputStream paramInputStream) throws IOException
  {
    this.tableA = (byte)paramInputStream.read();
    tableB = (byte)paramInputStream.read();
    tableC = (byte)paramInputStream.read();
    tableD = (byte)paramInputStream.read();
    tableE = (byte)paramInputStream.read();
    tableF = (byte)paramInputStream.read();
    
    // Each loop consumes sixteen consecutive bytes: waveTable1 takes the bytes right after tableF,
    // and waveTable4 takes the last sixteen.
    for (int i = 0; i < 16; ++i)
      waveTable1[i] = (byte)paramInputStream.read();
    for (int i = 0; i < 16; ++i)
      waveTable2[i] = (byte)paramInputStream.read();
    for (int i = 0; i < 16; ++i)
      waveTable3[i] = (byte)paramInputStream.read();
    for (int i = 0; i < 16; ++i)
      waveTable4[i] = (byte)paramInputStream.read();
  }
} // end of class TableParams
