/*
 * Sets up a voice of kind 2 with its own effect parameter set. finish takes the effect unit from
 * structure, runs the base finish, and then overwrites every parameter of that unit except depth
 * and volume.
 */
package app.codec;

import common.synth.ElementNode;

public final class FdspVoice extends Voice {

  public FdspVoice(ElementNode parent, int index) {
    super(parent, index);
    this.kind = 2;
    finish();
  }

  @Override
  public final void finish() {
    FdspEffectUnit fdsp = structure.getDspUnit();
    super.finish();
    fdsp.type = 0;
    fdsp.level = 1;
    fdsp.attack = 70;
    fdsp.decay = 44;
    fdsp.sustain = 24;
    fdsp.release = 36;
    fdsp.rate = 20;
    fdsp.feedback = 72;
    fdsp.mix = 75;
    fdsp.offset = 64;
    fdsp.speed = 44;
    fdsp.phase = 64;
    fdsp.tone = 64;
    fdsp.drive = 64;
    fdsp.width = 64;
    fdsp.cutoff = 20;
    fdsp.resonance = 32;
    fdsp.gainA = 90;
    fdsp.gainB = 40;
    fdsp.spread = 12;
  }
}
