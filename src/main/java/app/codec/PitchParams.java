package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PitchParams extends ControlBase implements Cloneable {
   private short pitch;
   private short fine;
   private byte waveSelect;
   private byte lfoRate;
   private byte lfoDepth;
   private boolean negative;

   public PitchParams() {
      this.kind = 27;
      this.pitch = (short)('\u0000' & 255);
      this.fine = (short)('\u0000' & 255);
      this.waveSelect = 0;
      this.lfoRate = 7;
      this.lfoDepth = 0;
   }

   @Override
   public final Object clone() {
      PitchParams copy = new PitchParams();
      this.copyTo(copy);
      return copy;
   }

   public final void copyTo(PitchParams target) {
      super.copyTo(target);
      target.pitch = this.pitch;
      target.fine = this.fine;
      target.waveSelect = this.waveSelect;
      target.lfoRate = this.lfoRate;
      target.lfoDepth = this.lfoDepth;
      target.negative = this.negative;
   }

   public final void write(OutputStream stream) throws IOException {
      byte kindLow = (byte)(0 | this.kind);
      byte kindPacked = (byte)(kindLow | this.channelIn << 6);
      byte pitchByte;
      byte fineByte;
      // the sign of the pitch travels in the high bit of the fine byte
      if(this.pitch >= 0 && !this.negative) {
         pitchByte = (byte)this.pitch;
         fineByte = (byte)this.fine;
      } else {
         pitchByte = (byte)(0 - this.pitch);
         fineByte = (byte)(this.fine | 128);
      }

      byte channelOutLow = (byte)(0 | this.channelOut);
      byte enabledPacked = (byte)(channelOutLow | this.enabledFlag << 7);
      byte lfoLow = (byte)(0 | this.lfoRate);
      byte lfoPacked = (byte)(lfoLow | this.lfoDepth << 4);
      stream.write(kindPacked);
      stream.write(pitchByte);
      stream.write(fineByte);
      stream.write(this.waveSelect);
      stream.write(enabledPacked);
      stream.write((byte)this.delay);
      stream.write(lfoPacked);
   }

   public final void read(BufferedInputStream stream) throws IOException {
      short kindPacked = (short)stream.read();
      this.pitch = (short)stream.read();
      this.fine = (short)stream.read();
      this.waveSelect = (byte)stream.read();
      short enabledPacked = (short)stream.read();
      this.delay = (short)stream.read();
      short lfoPacked = (short)stream.read();
      this.kind = (byte)(kindPacked & 63);
      this.channelIn = (byte)(kindPacked >> 6 & 3);
      if((this.fine & 128) != 0) {
         this.pitch = (short)(0 - this.pitch);
         this.fine = (short)(this.fine & 127);
         this.negative = true;
      } else {
         this.negative = false;
      }

      this.channelOut = (byte)(enabledPacked & 127);
      this.enabledFlag = (byte)(enabledPacked >> 7 & 1);
      this.lfoRate = (byte)(lfoPacked & 15);
      this.lfoDepth = (byte)(lfoPacked >> 4 & 15);
   }

   @Override
   public final boolean equals(Object obj) {
      if(!super.equals(obj)) {
         return false;
      } else {
         PitchParams other = (PitchParams)obj;
         if(this.pitch != other.pitch) {
            return false;
         } else if(this.fine != other.fine) {
            return false;
         } else if(this.waveSelect != other.waveSelect) {
            return false;
         } else if(this.lfoRate != other.lfoRate) {
            return false;
         } else if(this.lfoDepth != other.lfoDepth) {
            return false;
         } else {
            return true;
         }
      }
   }
}
