/*
 * Holds nine single-byte rate and level values with defaults, and gives them a fixed nine-byte
 * encoding, copy and field-wise equality. write and read use the same order, with level4 placed
 * before level3, so any reordering must be made in both.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Envelope implements Cloneable {
   /**
    * The character literals are used only for their numeric codes, 36, 48, 60 and 72, narrowed to
    * bytes.
    */
   byte rate1 = (byte)('$' & 255);
   byte rate2 = (byte)('0' & 255);
   byte rate3 = (byte)('<' & 255);
   byte rate4 = (byte)('H' & 255);
   /**
    * -128 is the byte 0x80. write puts 128 on the stream, and the byte cast in read turns 128 back
    * into -128.
    */
   byte level1 = -128;
   byte level2 = -128;
   private byte level4 = -128;
   byte level3 = -128;
   private byte releaseRate = (byte)('@' & 255);

   @Override
   public final Object clone() {
      Envelope copy = new Envelope();
      this.copyTo(copy);
      return copy;
   }

   public final void copyTo(Envelope target) {
      target.rate1 = this.rate1;
      target.rate2 = this.rate2;
      target.rate3 = this.rate3;
      target.rate4 = this.rate4;
      target.level1 = this.level1;
      target.level2 = this.level2;
      target.level4 = this.level4;
      target.level3 = this.level3;
      target.releaseRate = this.releaseRate;
   }

   public final void write(OutputStream stream) throws IOException {
      stream.write(this.rate1);
      stream.write(this.rate2);
      stream.write(this.rate3);
      stream.write(this.rate4);
      stream.write(this.level1);
      stream.write(this.level2);
      stream.write(this.level4);
      stream.write(this.level3);
      stream.write(this.releaseRate);
   }

   public final void read(BufferedInputStream stream) throws IOException {
      // At end of stream read returns -1, which the cast stores as 0xFF, the same value a real 255
      // byte gives.
      this.rate1 = (byte)stream.read();
      this.rate2 = (byte)stream.read();
      this.rate3 = (byte)stream.read();
      this.rate4 = (byte)stream.read();
      this.level1 = (byte)stream.read();
      this.level2 = (byte)stream.read();
      this.level4 = (byte)stream.read();
      this.level3 = (byte)stream.read();
      this.releaseRate = (byte)stream.read();
   }

   @Override
   public final boolean equals(Object obj) {
      // The cast is unchecked, so an argument that is not an Envelope throws instead of returning
      // false.
      Envelope other = (Envelope)obj;
      if(this.rate1 != other.rate1) {
         return false;
      } else if(this.rate2 != other.rate2) {
         return false;
      } else if(this.rate3 != other.rate3) {
         return false;
      } else if(this.rate4 != other.rate4) {
         return false;
      } else if(this.level1 != other.level1) {
         return false;
      } else if(this.level2 != other.level2) {
         return false;
      } else if(this.level4 != other.level4) {
         return false;
      } else if(this.level3 != other.level3) {
         return false;
      } else if(this.releaseRate != other.releaseRate) {
         return false;
      } else {
         return true;
      }
   }
}
