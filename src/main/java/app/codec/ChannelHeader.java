/*
 * Holds the shared state and the 15-byte encoding for two header variants that differ only in
 * their constructor defaults. Four flags share one byte, followed by two single-byte tuning values
 * and a nine-byte Envelope. Then come two bytes that each pack a pair of four-bit wave values, and
 * a final lfoDepth byte. read consumes the same order and unpacks the flag and wave bytes at the
 * end.
 */
package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ChannelHeader implements Cloneable {
   /**
    * These package-level fields get their defaults from each subclass constructor. The wave values
    * and lfoDepth share the defaults declared here.
    */
   byte algorithmType;
   byte opMode;
   byte mixFlag;
   byte panFlag;
   /**
    * Kept as shorts so 255 fits. Only the low byte is written, and read returns 0-255, so 255
    * round trips.
    */
   short pitchOffset;
   short fineTune;
   Envelope envelope = new Envelope();
   private byte waveA = 7;
   private byte waveB = 7;
   private byte waveC = 7;
   private byte waveD = 0;
   private byte lfoDepth = 80;

   public final void copyTo(ChannelHeader target) {
      target.algorithmType = this.algorithmType;
      target.opMode = this.opMode;
      target.mixFlag = this.mixFlag;
      target.panFlag = this.panFlag;
      target.pitchOffset = this.pitchOffset;
      target.fineTune = this.fineTune;
      target.waveA = this.waveA;
      target.waveB = this.waveB;
      target.waveC = this.waveC;
      target.waveD = this.waveD;
      target.lfoDepth = this.lfoDepth;
      // The envelope is copied into the target's own instance, not shared.
      this.envelope.copyTo(target.envelope);
   }

   public final void write(OutputStream stream) throws IOException {
      // Bit layout: algorithmType in bits 0-3, opMode in bit 4, mixFlag in bit 5, panFlag in bit
      // 6. The DefaultChannelHeader defaults give 8 | 16 | 32 | 64 = 120.
      byte typeBits = (byte)(0 | this.algorithmType);
      byte modeBits = (byte)(typeBits | this.opMode << 4);
      byte mixBits = (byte)(modeBits | this.mixFlag << 5);
      byte flagsPacked = (byte)(mixBits | this.panFlag << 6);
      byte waveALow = (byte)(0 | this.waveA);
      // waveA is the low nibble and waveB the high one. The defaults 7 and 7 give 0x77, and waveC
      // 7 with waveD 0 gives 7.
      byte waveABPacked = (byte)(waveALow | this.waveB << 4);
      byte waveCLow = (byte)(0 | this.waveC);
      byte waveCDPacked = (byte)(waveCLow | this.waveD << 4);
      stream.write(flagsPacked);
      stream.write((byte)this.pitchOffset);
      stream.write((byte)this.fineTune);
      this.envelope.write(stream);
      stream.write(waveABPacked);
      stream.write(waveCDPacked);
      stream.write(this.lfoDepth);
   }

   public final void read(BufferedInputStream stream) throws IOException {
      short flagsPacked = (short)stream.read();
      this.pitchOffset = (short)stream.read();
      this.fineTune = (short)stream.read();
      this.envelope.read(stream);
      short waveABPacked = (short)stream.read();
      short waveCDPacked = (short)stream.read();
      this.lfoDepth = (byte)stream.read();
      // Unpacking waits until all fifteen bytes are consumed. opMode, mixFlag and panFlag keep one
      // bit each, so only 0 or 1 survive.
      this.algorithmType = (byte)(flagsPacked & 15);
      this.opMode = (byte)(flagsPacked >> 4 & 1);
      this.mixFlag = (byte)(flagsPacked >> 5 & 1);
      this.panFlag = (byte)(flagsPacked >> 6 & 1);
      this.waveA = (byte)(waveABPacked & 15);
      this.waveB = (byte)(waveABPacked >> 4 & 15);
      this.waveC = (byte)(waveCDPacked & 15);
      this.waveD = (byte)(waveCDPacked >> 4 & 15);
   }

   @Override
   public boolean equals(Object obj) {
      // The cast is unchecked, so a null or unrelated argument throws rather than returning false.
      // envelope is compared last.
      ChannelHeader other = (ChannelHeader)obj;
      if(this.algorithmType != other.algorithmType) {
         return false;
      } else if(this.opMode != other.opMode) {
         return false;
      } else if(this.mixFlag != other.mixFlag) {
         return false;
      } else if(this.panFlag != other.panFlag) {
         return false;
      } else if(this.pitchOffset != other.pitchOffset) {
         return false;
      } else if(this.fineTune != other.fineTune) {
         return false;
      } else if(this.waveA != other.waveA) {
         return false;
      } else if(this.waveB != other.waveB) {
         return false;
      } else if(this.waveC != other.waveC) {
         return false;
      } else if(this.waveD != other.waveD) {
         return false;
      } else if(this.lfoDepth != other.lfoDepth) {
         return false;
      } else if(!this.envelope.equals(other.envelope)) {
         return false;
      } else {
         return true;
      }
   }
}
