/*
 * A three-byte record filled by readFrom in the order rate, depth, phase; depth is a short, so its
 * byte stays 0 to 255.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;

final class ParamBlock
{
  byte rate;
  short depth;
  byte phase;

  public ParamBlock()
  {
  }

  public final void readFrom( BufferedInputStream stream) throws IOException
  {
    rate = (byte) stream.read();
    depth = (short)stream.read();
    phase = (byte) stream.read();
  }
} // end of class ParamBlock
