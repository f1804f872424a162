/*
 * A voice with kind 3 that gets the same effect-unit defaults and starting element as AnFdspVoice
 * and AnLayerAwmVoice.
 */
package app.codec;

public final class AnPolyAwmVoice extends Voice
{
  public AnPolyAwmVoice( common.synth.ElementNode parent, int number)
  {
    super( parent, number);
    // 3 is the position of "AN(Poly)+AWM" in VoiceTypeNames.
    kind = 3;
    finish();
  }

  @Override
  public final void finish()
  {
		 FdspEffectUnit localFdsp = structure.getDspUnit();
    super.finish();
    localFdsp.type = 0;
    localFdsp.level = 1;
    localFdsp.attack = 70;
    localFdsp.decay = 44;
    localFdsp.sustain = 24;
    localFdsp.release = 36;
    localFdsp.rate = 20;
    localFdsp.feedback = 72;
    localFdsp.mix = 75;
    localFdsp.offset = 64;
    localFdsp.speed = 44;
    localFdsp.phase = 64;
    localFdsp.tone = 64;
    localFdsp.drive = 64;
    localFdsp.width = 64;
    localFdsp.cutoff = 20;
    localFdsp.resonance = 32;
    localFdsp.gainA = 90;
    localFdsp.gainB = 40;
    localFdsp.spread = 12;
    // Slot 0 of elements is replaced by a new AnElement parented to elements.
    elements.setChild( new AnElement( elements, 0), 0);
  }
} // end of class AnPolyAwmVoice.java
