/*
 * Holds the routing fields shared by PitchParams and LevelParams, with copy and field-wise
 * comparison. Each subclass does its own encoding; for LevelParams, AwmElement does it.
 */
package app.codec;

public abstract class ControlBase implements Cloneable {
   byte kind;
   byte channelIn = 1;
   byte channelOut = 0;
   /**
    * On the stream, channelOut takes the low seven bits of one byte and enabledFlag its top bit.
    */
   byte enabledFlag = 1;
   short delay = 0;

   public final void copyTo(ControlBase target) {
      target.kind = this.kind;
      target.channelIn = this.channelIn;
      target.channelOut = this.channelOut;
      target.enabledFlag = this.enabledFlag;
      target.delay = this.delay;
   }

   @Override
   public boolean equals(Object obj) {
      ControlBase other = (ControlBase)obj;
      if(this.kind != other.kind) {
         return false;
      } else if(this.channelIn != other.channelIn) {
         return false;
      } else if(this.channelOut != other.channelOut) {
         return false;
      } else if(this.enabledFlag != other.enabledFlag) {
         return false;
      } else if(this.delay != other.delay) {
         return false;
      } else {
         return true;
      }
   }
}
