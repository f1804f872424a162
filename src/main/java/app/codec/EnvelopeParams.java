/*
 * Five single-byte values that are copied, compared and serialized as a five-byte block in the
 * order startLevel, sustainLevel, attackRate, releaseRate, decayRate. AnElement holds two of these
 * blocks and overrides decayRate to 85 in its pitch block.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EnvelopeParams implements Cloneable // Envelope Parameter
{
  byte startLevel;
  byte sustainLevel;
  byte attackRate;
  byte releaseRate;
  byte decayRate;

  public EnvelopeParams()
  {
    this.startLevel = 64;
    this.sustainLevel = 0;
    this.attackRate = 64;
    this.releaseRate = 127;
    this.decayRate = 36;
  }

  /**
   * A fresh instance filled through copyTo, so it shares nothing with this one.
   */
  @Override
  public final Object clone()
  {
    EnvelopeParams localEnvelopeParams = new EnvelopeParams();
    copyTo( localEnvelopeParams);
    return localEnvelopeParams;
  }

  public final void copyTo( EnvelopeParams paramEnvelopeParams)
  {
    paramEnvelopeParams.startLevel = this.startLevel;
    paramEnvelopeParams.sustainLevel = this.sustainLevel;
    paramEnvelopeParams.attackRate = this.attackRate;
    paramEnvelopeParams.releaseRate = this.releaseRate;
    paramEnvelopeParams.decayRate = this.decayRate;
  }

  /**
   * The order here must match readFrom byte for byte, because no length or tag is written.
   */
  public final void writeTo( OutputStream paramOutputStream) throws IOException
  {
    paramOutputStream.write( this.startLevel);
    paramOutputStream.write( this.sustainLevel);
    paramOutputStream.write( this.attackRate);
    paramOutputStream.write( this.releaseRate);
    paramOutputStream.write( this.decayRate);
  }

  /**
   * Each read() result of 0 to 255 is cast to a signed byte, so 200 becomes -56; the default
   * releaseRate of 127 stays positive.
   */
  public final void readFrom( BufferedInputStream paramInputStream) throws IOException
  {
    this.startLevel = (byte)paramInputStream.read();
    this.sustainLevel = (byte)paramInputStream.read();
    this.attackRate = (byte)paramInputStream.read();
    this.releaseRate = (byte)paramInputStream.read();
    this.decayRate = (byte)paramInputStream.read();
  }

  /**
   * Compares all five fields by value. The argument is cast directly, so it is expected to be an
   * EnvelopeParams.
   */
  @Override
  public final boolean equals( Object paramObject)
  {
    EnvelopeParams localEnvelopeParams = (EnvelopeParams)paramObject;
    if (this.startLevel != localEnvelopeParams.startLevel)
      return false;
    if (this.sustainLevel != localEnvelopeParams.sustainLevel)
      return false;
    if (this.attackRate != localEnvelopeParams.attackRate)
      return false;
    if (this.releaseRate != localEnvelopeParams.releaseRate)
      return false;
    if (this.decayRate != localEnvelopeParams.decayRate)
      return false;
    return true;
  }
} // end of class EnvelopeParams
