package app.codec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Operator extends OperatorBase implements Cloneable {
   private byte velocitySensFlag;
   private byte detuneFlag;
   private short detune;
   private byte fixedFreqFlag;
   private byte feedbackLevel;
   private byte ampModFlag;
   private byte lfoRate;
   private byte lfoDepth;
   private byte keyScaleFlag;
   private byte keyScaleDepth;
   Envelope envelope;

   public Operator() {
      this.attack = 255;
      this.attackKeyScale = 0;
      this.decay = 255;
      this.decayKeyScale = 0;
      this.sustain = (short)('\u0000' & 255);
      this.sustainKeyScale = 0;
      this.release = (short)('\u0000' & 255);
      this.releaseKeyScale = 30;
      this.level = 255;
      this.levelKeyScale = 64;
      this.scale = (short)('\u0000' & 255);
      this.scaleKeyScale = 7;
      this.velocitySensFlag = 0;
      this.detuneFlag = 0;
      this.detune = (short)('\u0000' & 255);
      this.fixedFreqFlag = 0;
      this.feedbackLevel = 64;
      this.ampModFlag = 7;
      this.lfoRate = 7;
      this.lfoDepth = 7;
      this.keyScaleFlag = 7;
      this.keyScaleDepth = 7;
      this.envelope = new Envelope();
   }

   @Override
   public final Object clone() {
      Operator copy = new Operator();
      this.copyTo(copy);
      return copy;
   }

   public final void copyTo(Operator target) {
      super.copyTo(target);
      target.velocitySensFlag = this.velocitySensFlag;
      target.detuneFlag = this.detuneFlag;
      target.detune = this.detune;
      target.fixedFreqFlag = this.fixedFreqFlag;
      target.feedbackLevel = this.feedbackLevel;
      target.ampModFlag = this.ampModFlag;
      target.lfoRate = this.lfoRate;
      target.lfoDepth = this.lfoDepth;
      target.keyScaleFlag = this.keyScaleFlag;
      target.keyScaleDepth = this.keyScaleDepth;
      this.envelope.copyTo(target.envelope);
   }

   public final void write(OutputStream stream) throws IOException {
      byte attackByte = (byte)(0 | this.attack);
      byte attackLow = (byte)(0 | this.attackKeyScale);
      byte attackPacked = (byte)(attackLow | this.velocitySensFlag << 7);
      byte releaseLow = (byte)(0 | this.releaseKeyScale);
      byte releasePacked = (byte)(releaseLow | this.fixedFreqFlag << 7);
      byte lfoLow = (byte)(0 | this.lfoRate);
      byte lfoPacked = (byte)(lfoLow | this.ampModFlag << 4);
      byte depthLow = (byte)(0 | this.lfoDepth);
      byte depthPacked = (byte)(depthLow | this.scaleKeyScale << 4);
      byte keyScaleLow = (byte)(0 | this.keyScaleDepth);
      byte keyScalePacked = (byte)(keyScaleLow | this.keyScaleFlag << 4);
      stream.write(attackByte);
      stream.write(attackPacked);
      stream.write(this.decayKeyScale);
      stream.write((byte)this.sustain);
      stream.write(this.sustainKeyScale);
      stream.write((byte)this.release);
      stream.write(this.detuneFlag);
      stream.write((byte)this.detune);
      stream.write(releasePacked);
      stream.write((byte)this.level);
      stream.write(this.levelKeyScale);
      this.envelope.write(stream);
      stream.write(this.feedbackLevel);
      stream.write(lfoPacked);
      stream.write(depthPacked);
      stream.write(keyScalePacked);
   }

   public final void read(BufferedInputStream stream) throws IOException {
      this.attack = (short)stream.read();
      short attackPacked = (short)stream.read();
      this.decayKeyScale = (byte)stream.read();
      this.sustain = (short)stream.read();
      this.sustainKeyScale = (byte)stream.read();
      this.release = (short)stream.read();
      this.detuneFlag = (byte)stream.read();
      this.detune = (short)stream.read();
      short releasePacked = (short)stream.read();
      this.level = (short)stream.read();
      this.levelKeyScale = (byte)stream.read();
      this.envelope.read(stream);
      this.feedbackLevel = (byte)stream.read();
      short lfoPacked = (short)stream.read();
      short depthPacked = (short)stream.read();
      short keyScalePacked = (short)stream.read();
      this.attackKeyScale = (byte)(attackPacked & 127);
      this.velocitySensFlag = (byte)(attackPacked >> 7 & 1);
      this.releaseKeyScale = (byte)(releasePacked & 127);
      this.fixedFreqFlag = (byte)(releasePacked >> 7 & 1);
      this.lfoRate = (byte)(lfoPacked & 15);
      this.ampModFlag = (byte)(lfoPacked >> 4 & 15);
      this.lfoDepth = (byte)(depthPacked & 15);
      this.scaleKeyScale = (byte)(depthPacked >> 4 & 15);
      this.keyScaleDepth = (byte)(keyScalePacked & 15);
      this.keyScaleFlag = (byte)(keyScalePacked >> 4 & 15);
   }

   @Override
   public final boolean equals(Object obj) {
      if(!super.equals(obj)) {
         return false;
      } else {
         Operator other = (Operator)obj;
         if(this.velocitySensFlag != other.velocitySensFlag) {
            return false;
         } else if(this.detuneFlag != other.detuneFlag) {
            return false;
         } else if(this.detune != other.detune) {
            return false;
         } else if(this.fixedFreqFlag != other.fixedFreqFlag) {
            return false;
         } else if(this.feedbackLevel != other.feedbackLevel) {
            return false;
         } else if(this.ampModFlag != other.ampModFlag) {
            return false;
         } else if(this.lfoRate != other.lfoRate) {
            return false;
         } else if(this.lfoDepth != other.lfoDepth) {
            return false;
         } else if(this.keyScaleFlag != other.keyScaleFlag) {
            return false;
         } else if(this.keyScaleDepth != other.keyScaleDepth) {
            return false;
         } else if(!this.envelope.equals(other.envelope)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
