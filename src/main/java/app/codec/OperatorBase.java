/*
 * Holds twelve envelope-shape values shared by Carrier and Operator. Each stage has a short main
 * value and a byte key-scale value. Subclasses set the defaults and do all encoding, writing the
 * short values as their low byte; this class only copies and compares.
 */
package app.codec;

public abstract class OperatorBase implements Cloneable {
   /**
    * A short keeps the values 128-255 that come from the stream positive. The write path keeps
    * only the low eight bits.
    */
   short attack;
   byte attackKeyScale;
   short decay;
   byte decayKeyScale;
   short sustain;
   byte sustainKeyScale;
   short release;
   byte releaseKeyScale;
   short level;
   byte levelKeyScale;
   short scale;
   byte scaleKeyScale;

   /**
    * Subclass copyTo overloads call this first, then copy their own fields.
    */
   public final void copyTo(OperatorBase target) {
      target.attack = this.attack;
      target.attackKeyScale = this.attackKeyScale;
      target.decay = this.decay;
      target.decayKeyScale = this.decayKeyScale;
      target.sustain = this.sustain;
      target.sustainKeyScale = this.sustainKeyScale;
      target.release = this.release;
      target.releaseKeyScale = this.releaseKeyScale;
      target.level = this.level;
      target.levelKeyScale = this.levelKeyScale;
      target.scale = this.scale;
      target.scaleKeyScale = this.scaleKeyScale;
   }

   @Override
   public boolean equals(Object obj) {
      // Compares all twelve fields in declaration order and returns at the first difference. The
      // unchecked cast throws for an argument of a foreign type, and a null argument throws as
      // well.
      OperatorBase other = (OperatorBase)obj;
      if(this.attack != other.attack) {
         return false;
      } else if(this.attackKeyScale != other.attackKeyScale) {
         return false;
      } else if(this.decay != other.decay) {
         return false;
      } else if(this.decayKeyScale != other.decayKeyScale) {
         return false;
      } else if(this.sustain != other.sustain) {
         return false;
      } else if(this.sustainKeyScale != other.sustainKeyScale) {
         return false;
      } else if(this.release != other.release) {
         return false;
      } else if(this.releaseKeyScale != other.releaseKeyScale) {
         return false;
      } else if(this.level != other.level) {
         return false;
      } else if(this.levelKeyScale != other.levelKeyScale) {
         return false;
      } else if(this.scale != other.scale) {
         return false;
      } else if(this.scaleKeyScale != other.scaleKeyScale) {
         return false;
      } else {
         return true;
      }
   }
}
