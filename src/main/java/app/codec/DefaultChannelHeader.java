/*
 * Sets the ChannelHeader defaults used for an AwmElement's first carrier header. Encoding, copying
 * and comparison are all inherited.
 */
package app.codec;

public final class DefaultChannelHeader extends ChannelHeader implements Cloneable {
   public DefaultChannelHeader() {
      this.algorithmType = 8;
      this.opMode = 1;
      this.mixFlag = 1;
      this.panFlag = 1;
      this.pitchOffset = 255;
      this.fineTune = 255;
   }

   @Override
   public final Object clone() {
      DefaultChannelHeader copy = new DefaultChannelHeader();
      this.copyTo(copy);
      return copy;
   }
}
