/*
 * Voice of kind 6 whose finish runs the base reset and then fills the DSP effect unit of the voice
 * structure with fixed starting values. The constructor calls finish, so each new drum voice
 * starts from them.
 */
package app.codec;

import common.synth.ElementNode;

public final class DrumVoice extends Voice {

  public DrumVoice(ElementNode parent, int index) {
    super(parent, index);
    this.kind = (byte)6;
    this.finish();
  }

  @Override
  public final void finish() {
    FdspEffectUnit unit = structure.getDspUnit();

    super.finish();
    unit.type = 0;
    unit.level = 1;
    unit.attack = 70;
    unit.decay = 44;
    unit.sustain = 24;
    unit.release = 36;
    unit.rate = 20;
    unit.feedback = 72;
    unit.mix = 75;
    unit.offset = 64;
    unit.speed = 44;
    unit.phase = 64;
    unit.tone = 64;
    unit.drive = 64;
    unit.width = 64;
    unit.cutoff = 20;
    unit.resonance = 32;
    unit.gainA = 90;
    unit.gainB = 40;
    unit.spread = 12;
  }
}
