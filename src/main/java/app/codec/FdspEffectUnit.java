/*
 * Holds one effect unit's settings as 22 byte parameters in a tree node. finish sets the defaults,
 * clone copies every parameter, and write and read move 21 of them one byte each in the same fixed
 * order. volume stays out of the stream and out of equals.
 */
package app.codec;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

import common.synth.ElementNode;

public class FdspEffectUnit extends ElementNode {
  /**
   * Placed in flavors[0] by the constructor so that data transfer can recognise this node type.
   */
  public static final DataFlavor flavor = new DataFlavor(FdspEffectUnit.class, "EX FDSP Effect Unit");

  /**
   * Each parameter is a signed byte: write sends its low eight bits, and read casts each stream
   * byte back, so a stream byte of 200 is held as -56 and is written as 200 again.
   */
  byte type, level, attack, decay, sustain, release;
  byte rate, depth, feedback, mix, offset;
  byte speed, phase, tone, drive, width;
  byte cutoff, resonance, gainA, gainB, spread;
  byte volume;

  /**
   * textLength is 0 and finish runs at once, so a new unit starts with the defaults, for example
   * type 4 and volume 64.
   */
  public FdspEffectUnit(VoiceEffects parent) {
    super(parent, 0);
    this.textLength = 0;
    this.flavors[0] = FdspEffectUnit.flavor;
    finish();
  }

  @Override
  public Object clone() {
    // The copy gets the same parent and the base-node state through copyTo before each parameter
    // is set, volume included.
    FdspEffectUnit element = new FdspEffectUnit((VoiceEffects)this.parent);
    super.copyTo(element);
    element.type = this.type;
    element.level = this.level;
    element.attack = this.attack;
    element.decay = this.decay;
    element.sustain = this.sustain;
    element.release = this.release;
    element.rate = this.rate;
    element.depth = this.depth;
    element.feedback = this.feedback;
    element.mix = this.mix;
    element.offset = this.offset;
    element.speed = this.speed;
    element.phase = this.phase;
    element.tone = this.tone;
    element.drive = this.drive;
    element.width = this.width;
    element.cutoff = this.cutoff;
    element.resonance = this.resonance;
    element.gainA = this.gainA;
    element.gainB = this.gainB;
    element.spread = this.spread;
    element.volume = this.volume;
    return element;
  }

  @Override
  public final String getTitle() {
    return "FDSP Effect Unit";
  }

  /** Writes the unit as the EX stores it in a voice, one byte a parameter; the volume is stored apart by the voice. */
  public final void write(OutputStream out) throws IOException {
    // This order must match read exactly; moving one line shifts every later parameter by one
    // byte.
    out.write(this.type);
    out.write(this.level);
    out.write(this.attack);
    out.write(this.decay);
    out.write(this.sustain);
    out.write(this.release);
    out.write(this.rate);
    out.write(this.depth);
    out.write(this.feedback);
    out.write(this.mix);
    out.write(this.offset);
    out.write(this.speed);
    out.write(this.phase);
    out.write(this.tone);
    out.write(this.drive);
    out.write(this.width);
    out.write(this.cutoff);
    out.write(this.resonance);
    out.write(this.gainA);
    out.write(this.gainB);
    out.write(this.spread);
  }

  /** Reads the unit as write stores it. */
  public final void read(BufferedInputStream in) throws IOException {
    // At end of stream in.read returns -1, and the cast stores that as -1 without raising an
    // error.
    this.type = (byte) in.read();
    this.level = (byte) in.read();
    this.attack = (byte) in.read();
    this.decay = (byte) in.read();
    this.sustain = (byte) in.read();
    this.release = (byte) in.read();
    this.rate = (byte) in.read();
    this.depth = (byte) in.read();
    this.feedback = (byte) in.read();
    this.mix = (byte) in.read();
    this.offset = (byte) in.read();
    this.speed = (byte) in.read();
    this.phase = (byte) in.read();
    this.tone = (byte) in.read();
    this.drive = (byte) in.read();
    this.width = (byte) in.read();
    this.cutoff = (byte) in.read();
    this.resonance = (byte) in.read();
    this.gainA = (byte) in.read();
    this.gainB = (byte) in.read();
    this.spread = (byte) in.read();
  }

  @Override
  public final void finish() {
    // These defaults hold until a caller overwrites them; FdspVoice replaces most of them after
    // its own finish.
    this.type = 4;
    this.level = 67;
    this.attack = 80;
    this.decay = 64;
    this.sustain = 61;
    this.release = 88;
    this.rate = 0;
    this.depth = 64;
    this.feedback = 85;
    this.mix = 64;
    this.offset = 0;
    this.speed = 10;
    this.phase = 0;
    this.tone = 57;
    this.drive = 104;
    this.width = 88;
    this.cutoff = 104;
    this.resonance = 84;
    this.gainA = 0;
    this.gainB = 0;
    this.spread = 0;
    this.volume = 64;
  }

  @Override
  public String toString() {
    // The type goes through nameOf, which uses only its low four bits.
    return "FDSP Type: " + EffectNames.nameOf(this.type);
  }

  @Override
  public boolean equals(Object other) {

    if (!super.equals(other)) return false;

    // This cast runs only after super.equals has returned true.
    FdspEffectUnit that = (FdspEffectUnit) other;

    // Only the 21 streamed parameters are compared, so two units that differ only in volume are
    // equal.
    if (this.type != that.type) return false;
    if (this.level != that.level) return false;
    if (this.attack != that.attack) return false;
    if (this.decay != that.decay) return false;
    if (this.sustain != that.sustain) return false;
    if (this.release != that.release) return false;
    if (this.rate != that.rate) return false;
    if (this.depth != that.depth) return false;
    if (this.feedback != that.feedback) return false;
    if (this.mix != that.mix) return false;
    if (this.offset != that.offset) return false;
    if (this.speed != that.speed) return false;
    if (this.phase != that.phase) return false;
    if (this.tone != that.tone) return false;
    if (this.drive != that.drive) return false;
    if (this.width != that.width) return false;
    if (this.cutoff != that.cutoff) return false;
    if (this.resonance != that.resonance) return false;
    if (this.gainA != that.gainA) return false;
    if (this.gainB != that.gainB) return false;
    if (this.spread != that.spread) return false;
    return true;
  }
}
