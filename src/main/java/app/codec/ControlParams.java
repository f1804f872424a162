/*
 * A group of nine single-byte values that can be copied, compared and serialized. writeTo and
 * readFrom both use the order ctrl1 through ctrl9, so each block takes exactly nine bytes in a
 * stream; AnElement embeds two of them.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ControlParams implements Cloneable {
  byte ctrl1;
  byte ctrl2;
  byte ctrl3;
  byte ctrl4;
  byte ctrl5;
  byte ctrl6;
  byte ctrl7;
  byte ctrl8;
  byte ctrl9;

  public ControlParams() {
    this.ctrl1 = 0;
    this.ctrl2 = 64;
    this.ctrl3 = 64;
    this.ctrl4 = 100;
    this.ctrl5 = 64;
    this.ctrl6 = 64;
    this.ctrl7 = 0;
    // -128 is the byte 0x80 on the stream; readFrom casts 128 back to -128, so this default
    // survives a round trip.
    this.ctrl8 = -128;
    this.ctrl9 = 0;
  }

  /**
   * Makes a fresh instance and overwrites every field through copyTo, so the result shares nothing
   * with this one.
   */
  @Override
  public final Object clone()
  {
    ControlParams localControlParams = new ControlParams();
    copyTo(localControlParams);
    return localControlParams;
  }

  /**
   * Copies all nine values into an existing instance; AnElement.clone uses this to fill blocks the
   * clone already owns.
   */
  public final void copyTo(ControlParams paramControlParams)
  {
    paramControlParams.ctrl1 = this.ctrl1;
    paramControlParams.ctrl2 = this.ctrl2;
    paramControlParams.ctrl3 = this.ctrl3;
    paramControlParams.ctrl4 = this.ctrl4;
    paramControlParams.ctrl5 = this.ctrl5;
    paramControlParams.ctrl6 = this.ctrl6;
    paramControlParams.ctrl7 = this.ctrl7;
    paramControlParams.ctrl8 = this.ctrl8;
    paramControlParams.ctrl9 = this.ctrl9;
  }

  /**
   * OutputStream.write(int) sends the low 8 bits, so negative values go out as 0x80 to 0xFF.
   */
  public final void writeTo( OutputStream paramOutputStream) throws IOException
  {
    paramOutputStream.write( ctrl1);
    paramOutputStream.write( ctrl2);
    paramOutputStream.write( ctrl3);
    paramOutputStream.write( ctrl4);
    paramOutputStream.write( ctrl5);
    paramOutputStream.write( ctrl6);
    paramOutputStream.write( ctrl7);
    paramOutputStream.write( ctrl8);
    paramOutputStream.write( ctrl9);
  }

  public final void readFrom(BufferedInputStream paramInputStream) throws IOException {
    this.ctrl1 = (byte)paramInputStream.read();
    this.ctrl2 = (byte)paramInputStream.read();
    this.ctrl3 = (byte)paramInputStream.read();
    this.ctrl4 = (byte)paramInputStream.read();
    this.ctrl5 = (byte)paramInputStream.read();
    this.ctrl6 = (byte)paramInputStream.read();
    this.ctrl7 = (byte)paramInputStream.read();
    this.ctrl8 = (byte)paramInputStream.read();
    this.ctrl9 = (byte)paramInputStream.read();
  }

  /**
   * The argument is cast directly, so callers pass a ControlParams. The nine values are compared
   * in order, returning false at the first difference.
   */
  @Override
  public final boolean equals( Object paramObject) {
    ControlParams localControlParams = (ControlParams)paramObject;
    if (this.ctrl1 != localControlParams.ctrl1)
      return false;
    if (this.ctrl2 != localControlParams.ctrl2)
      return false;
    if (this.ctrl3 != localControlParams.ctrl3)
      return false;
    if (this.ctrl4 != localControlParams.ctrl4)
      return false;
    if (this.ctrl5 != localControlParams.ctrl5)
      return false;
    if (this.ctrl6 != localControlParams.ctrl6)
      return false;
    if (this.ctrl7 != localControlParams.ctrl7)
      return false;
    if (this.ctrl8 != localControlParams.ctrl8)
      return false;
    if (this.ctrl9 != localControlParams.ctrl9)
      return false;
    return true;
  }
} // end of class ControlParams
