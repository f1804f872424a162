/*
 * Holds the parameters of one envelope-driven operator, with defaults set in the constructor, and
 * encodes them as a fixed 15-byte record. The six inherited rate and level values go first, one
 * byte each. Then come waveform, five key-scale bytes, and three bytes that each pack two small
 * fields. read consumes the same order and splits the packed bytes last.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Carrier extends OperatorBase implements Cloneable {
   private byte waveform;
   /**
    * Kept in bits 4-5 of the scale byte. read masks it with 3, so only 0 to 3 round trip.
    */
   private byte keyScaleRate;
   private byte velocitySens;
   private byte ampSens;
   private byte pitchSens;
   private byte frequencySens;

   public Carrier() {
      // The character literal serves only as its code, 128. That fits the short field and is
      // written back as the byte 0x80.
      this.attack = (short)('\u0080' & 255);
      this.attackKeyScale = 0;
      this.decay = 255;
      this.decayKeyScale = 0;
      this.sustain = 255;
      this.sustainKeyScale = 0;
      this.release = 255;
      this.releaseKeyScale = 30;
      this.level = (short)('\u0080' & 255);
      this.levelKeyScale = 64;
      this.scale = (short)('\u0080' & 255);
      this.scaleKeyScale = 7;
      this.waveform = 0;
      this.keyScaleRate = 0;
      // The four sensitivities default to 7. Each takes a four-bit nibble on the stream, so their
      // range is 0 to 15.
      this.velocitySens = 7;
      this.ampSens = 7;
      this.pitchSens = 7;
      this.frequencySens = 7;
   }

   @Override
   public final Object clone() {
      Carrier copy = new Carrier();
      this.copyTo(copy);
      return copy;
   }

   public final void copyTo(Carrier target) {
      // The inherited fields come from the OperatorBase overload; the six Carrier fields are
      // copied after it.
      super.copyTo(target);
      target.waveform = this.waveform;
      target.keyScaleRate = this.keyScaleRate;
      target.velocitySens = this.velocitySens;
      target.ampSens = this.ampSens;
      target.pitchSens = this.pitchSens;
      target.frequencySens = this.frequencySens;
   }

   public final void write(OutputStream stream) throws IOException {
      byte scaleLow = (byte)(0 | this.scaleKeyScale);
      // Example with the defaults: scaleKeyScale 7 and keyScaleRate 0 give 7. ampSens 7 with
      // velocitySens 7 gives 0x77 = 119, and the frequency byte comes out the same.
      byte scalePacked = (byte)(scaleLow | this.keyScaleRate << 4);
      byte ampLow = (byte)(0 | this.ampSens);
      byte ampPacked = (byte)(ampLow | this.velocitySens << 4);
      byte frequencyLow = (byte)(0 | this.frequencySens);
      byte frequencyPacked = (byte)(frequencyLow | this.pitchSens << 4);
      // The short fields are narrowed to their low byte, so any bits above 255 are dropped.
      stream.write((byte)this.attack);
      stream.write((byte)this.decay);
      stream.write((byte)this.sustain);
      stream.write((byte)this.release);
      stream.write((byte)this.level);
      stream.write((byte)this.scale);
      stream.write(this.waveform);
      stream.write(this.attackKeyScale);
      stream.write(this.decayKeyScale);
      stream.write(this.sustainKeyScale);
      stream.write(this.releaseKeyScale);
      stream.write(this.levelKeyScale);
      stream.write(scalePacked);
      stream.write(ampPacked);
      stream.write(frequencyPacked);
   }

   public final void read(BufferedInputStream stream) throws IOException {
      // read returns an int in 0-255, so the short fields come back non-negative. A 0x80 written
      // as a byte reads back as 128.
      this.attack = (short)stream.read();
      this.decay = (short)stream.read();
      this.sustain = (short)stream.read();
      this.release = (short)stream.read();
      this.level = (short)stream.read();
      this.scale = (short)stream.read();
      this.waveform = (byte)stream.read();
      this.attackKeyScale = (byte)stream.read();
      this.decayKeyScale = (byte)stream.read();
      this.sustainKeyScale = (byte)stream.read();
      this.releaseKeyScale = (byte)stream.read();
      this.levelKeyScale = (byte)stream.read();
      short scalePacked = (short)stream.read();
      short ampPacked = (short)stream.read();
      short frequencyPacked = (short)stream.read();
      // The packed bytes are split only after all fifteen have been read. ampSens is the low
      // nibble and velocitySens the high one, the reverse of their order as fields.
      this.scaleKeyScale = (byte)(scalePacked & 15);
      this.keyScaleRate = (byte)(scalePacked >> 4 & 3);
      this.ampSens = (byte)(ampPacked & 15);
      this.velocitySens = (byte)(ampPacked >> 4 & 15);
      this.frequencySens = (byte)(frequencyPacked & 15);
      this.pitchSens = (byte)(frequencyPacked >> 4 & 15);
   }

   @Override
   public final boolean equals(Object obj) {
      // The inherited OperatorBase fields are compared first, then the six Carrier fields. An
      // argument that is not a Carrier throws instead of returning false.
      if(!super.equals(obj)) {
         return false;
      } else {
         Carrier other = (Carrier)obj;
         if(this.waveform != other.waveform) {
            return false;
         } else if(this.keyScaleRate != other.keyScaleRate) {
            return false;
         } else if(this.velocitySens != other.velocitySens) {
            return false;
         } else if(this.ampSens != other.ampSens) {
            return false;
         } else if(this.pitchSens != other.pitchSens) {
            return false;
         } else if(this.frequencySens != other.frequencySens) {
            return false;
         } else {
            return true;
         }
      }
   }
}
