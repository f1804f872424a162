/*
 * Supplies the ChannelHeader defaults for an AwmElement's second carrier header. Its flags pack to
 * 16 | 32 = 48, and all other behaviour is inherited.
 */
package app.codec;

public final class SimpleChannelHeader extends ChannelHeader implements Cloneable {
   public SimpleChannelHeader() {
      this.algorithmType = 0;
      this.opMode = 1;
      this.mixFlag = 1;
      this.panFlag = 0;
      this.pitchOffset = 255;
      this.fineTune = (short)(' ' & 255);
   }

   @Override
   public final Object clone() {
      SimpleChannelHeader copy = new SimpleChannelHeader();
      this.copyTo(copy);
      return copy;
   }
}
