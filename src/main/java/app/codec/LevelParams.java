/*
 * Adds pan, volume and waveEnv to the ControlBase routing fields, with defaults kind 30 and volume
 * 127. It has no stream methods. AwmElement packs pan into bits 3-4 beside channelIn and writes
 * the other fields as whole bytes.
 */
package app.codec;

public final class LevelParams extends ControlBase implements Cloneable {
   byte pan;
   byte volume;
   byte waveEnv;

   public LevelParams() {
      this.kind = 30;
      this.pan = 0;
      this.volume = (byte)('\u007f' & 255);
      this.waveEnv = 0;
   }

   @Override
   public final Object clone() {
      LevelParams copy = new LevelParams();
      this.copyTo(copy);
      return copy;
   }

   public final void copyTo(LevelParams target) {
      // Copies the shared ControlBase fields through the base overload first.
      super.copyTo(target);
      target.pan = this.pan;
      target.volume = this.volume;
      target.waveEnv = this.waveEnv;
   }

   @Override
   public final boolean equals(Object obj) {
      if(!super.equals(obj)) {
         return false;
      } else {
         LevelParams other = (LevelParams)obj;
         if(this.pan != other.pan) {
            return false;
         } else if(this.volume != other.volume) {
            return false;
         } else if(this.waveEnv != other.waveEnv) {
            return false;
         } else {
            return true;
         }
      }
   }
}
