/*
 * Reads and writes one voice element as a fixed-order byte layout, and supports deep copy and
 * field-by-field equality. write and read walk the same sequence: first the superclass block, then
 * single bytes and the sub-objects' own encoders, with several small fields packed two to a byte.
 * read holds the packed bytes in locals and splits them only after the whole layout has been
 * consumed. Any change to the order in one method must be made in the other as well.
 */
package app.codec;

import common.synth.ElementNode;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AwmElement extends VoiceElement implements Cloneable {
   /**
    * Stored in bits 0-4 of the packed algorithm byte, because read keeps `& 31`, so only values 0
    * to 31 survive a round trip.
    */
   private byte algorithm = 4;
   /**
    * A single bit at bit 6 of the algorithm byte. With the defaults, algorithm 4 and feedback 0,
    * that byte is 4.
    */
   private byte feedback = 0;
   /**
    * A single bit at bit 6 of the last byte of the layout; offsetB takes bits 0-1 of the same
    * byte.
    */
   private byte transpose = 0;
   /**
    * Each instance builds its own sub-objects, so clone can copy values into the new element's
    * objects instead of sharing them.
    */
   private PitchParams pitchParams = new PitchParams();
   private LevelParams levelParams = new LevelParams();
   private EnvelopeSettings lfo = new EnvelopeSettings();
   private Operator operator = new Operator();
   private Carrier pitchEnvelope = new Carrier();
   private DefaultChannelHeader carrierA = new DefaultChannelHeader();
   private SimpleChannelHeader carrierB = new SimpleChannelHeader();
   private MixerSettings filter = new MixerSettings();

   public AwmElement(ElementNode node, int index) {
      super(node, index);
   }

   @Override
   public final Object clone() {
      // The copy starts with a null node and index 0. Every field the class declares is then
      // overwritten from this instance.
      AwmElement copy = new AwmElement(null, 0);
      AwmElement target = copy;
      AwmElement source = this;
      super.copyTo(target);
      target.algorithm = source.algorithm;
      target.feedback = source.feedback;
      target.transpose = source.transpose;
      source.pitchParams.copyTo(target.pitchParams);
      source.levelParams.copyTo(target.levelParams);
      source.lfo.copyTo(target.lfo);
      source.operator.copyTo(target.operator);
      source.pitchEnvelope.copyTo(target.pitchEnvelope);
      source.carrierA.copyTo(target.carrierA);
      source.carrierB.copyTo(target.carrierB);
      source.filter.copyTo(target.filter);
      return copy;
   }

   @Override
   public final void write(OutputStream stream) throws IOException {
      // Packed bytes are computed before anything is written. rateY takes bits 0-2 and rateZ
      // starts at bit 3. Example: rateY 5 and rateZ 2 give 5 | 16 = 21.
      byte lfoLow = (byte)(0 | this.rateY);
      byte lfoPacked = (byte)(lfoLow | this.rateZ << 3);
      byte algorithmLow = (byte)(0 | this.algorithm);
      // Example: algorithm 4 with feedback 1 gives 4 | 64 = 68. read recovers 68 & 31 = 4 and 68
      // >> 6 & 1 = 1.
      byte algorithmPacked = (byte)(algorithmLow | this.feedback << 6);
      byte pitchModeLow = (byte)(0 | this.offsetB);
      byte pitchModePacked = (byte)(pitchModeLow | this.transpose << 6);
      super.write(stream);
      stream.write(this.rateX);
      this.pitchParams.write(stream);
      // LevelParams has no stream methods of its own, so its six bytes are encoded here. read
      // decodes them inline in the same order.
      LevelParams params = this.levelParams;
      OutputStream out = stream;
      byte channelInLow = (byte)(0 | params.channelIn);
      byte channelPacked = (byte)(channelInLow | params.pan << 3);
      byte channelOutLow = (byte)(0 | params.channelOut);
      // With the defaults channelOut 0 and enabledFlag 1 this is 0x80, a negative byte.
      // OutputStream.write keeps only the low eight bits, so 128 reaches the stream.
      byte enabledPacked = (byte)(channelOutLow | params.enabledFlag << 7);
      out.write(params.kind);
      out.write(channelPacked);
      out.write(params.volume);
      out.write(params.waveEnv);
      out.write(enabledPacked);
      // Only the low byte of delay is stored.
      out.write((byte)params.delay);
      stream.write(lfoPacked);
      stream.write(this.offsetA);
      this.lfo.writeTo(stream);
      this.operator.write(stream);
      stream.write(algorithmPacked);
      this.pitchEnvelope.write(stream);
      this.carrierA.write(stream);
      this.carrierB.write(stream);
      this.filter.writeTo(stream);
      stream.write(pitchModePacked);
   }

   @Override
   public final void read(BufferedInputStream stream) throws IOException {
      super.read(stream);
      // Each read returns 0-255, or -1 at end of stream. The casts and masks turn -1 into all-ones
      // values instead of raising an error.
      this.rateX = (byte)stream.read();
      this.pitchParams.read(stream);
      LevelParams params = this.levelParams;
      BufferedInputStream in = stream;
      params.kind = (byte)in.read();
      short channelPacked = (short)in.read();
      params.volume = (byte)in.read();
      params.waveEnv = (byte)in.read();
      short enabledPacked = (short)in.read();
      params.delay = (short)in.read();
      params.channelIn = (byte)(channelPacked & 7);
      params.pan = (byte)(channelPacked >> 3 & 3);
      params.channelOut = (byte)(enabledPacked & 127);
      params.enabledFlag = (byte)(enabledPacked >> 7 & 1);
      // Packed bytes are held as shorts so they stay non-negative until they are unpacked below.
      short lfoPacked = (short)stream.read();
      this.offsetA = (byte)stream.read();
      this.lfo.readFrom(stream);
      this.operator.read(stream);
      short algorithmPacked = (short)stream.read();
      this.pitchEnvelope.read(stream);
      this.carrierA.read(stream);
      this.carrierB.read(stream);
      this.filter.readFrom(stream);
      short pitchModePacked = (short)stream.read();
      // Unpacking waits until the whole layout is consumed. Each field takes separate bits, so the
      // order of these assignments does not matter.
      this.rateY = (byte)(lfoPacked & 7);
      this.rateZ = (byte)(lfoPacked >> 3 & 31);
      this.algorithm = (byte)(algorithmPacked & 31);
      this.feedback = (byte)(algorithmPacked >> 6 & 1);
      this.offsetB = (byte)(pitchModePacked & 3);
      this.transpose = (byte)(pitchModePacked >> 6 & 1);
   }

   @Override
   public final boolean equals(Object obj) {
      // The superclass check runs before the cast. Each sub-object is then compared with its own
      // equals.
      if(!super.equals(obj)) {
         return false;
      } else {
         AwmElement other = (AwmElement)obj;
         if(this.algorithm != other.algorithm) {
            return false;
         } else if(this.feedback != other.feedback) {
            return false;
         } else if(this.transpose != other.transpose) {
            return false;
         } else if(!this.pitchParams.equals(other.pitchParams)) {
            return false;
         } else if(!this.levelParams.equals(other.levelParams)) {
            return false;
         } else if(!this.lfo.equals(other.lfo)) {
            return false;
         } else if(!this.operator.equals(other.operator)) {
            return false;
         } else if(!this.pitchEnvelope.equals(other.pitchEnvelope)) {
            return false;
         } else if(!this.carrierA.equals(other.carrierA)) {
            return false;
         } else if(!this.carrierB.equals(other.carrierB)) {
            return false;
         } else if(!this.filter.equals(other.filter)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
