/*
 * Root of the preset tree; the constructor adds the voice, wave, optional VL wave, sample and
 * arpeggio groups as children in that order.
 */
package app.presets;

import zalmeRa.ExSynth;
import common.synth.LeafNode;

public final class SynthDataPresetGroup extends LeafNode {

  public SynthDataPresetGroup(ExSynth parent, int mode) {
    super(parent, 0);
    super.finish();
    text = "Preset Synth Data";
    textLength = text.length();
    addChild(new PresetVoices(this));
    addChild(new PresetWaves(this));
    // The VL wave group is added only when mode is 0; otherwise the sample and arpeggio groups sit
    // one position earlier.
    if (mode == 0)
      addChild(new VlWavePresetGroup(this));
    addChild(new SamplePresetGroup(this));
    addChild(new ArpeggioPresetGroup(this));
  }

  @Override
  public final String getTitle() {
    return text;
  }

  //top level
  @Override
  public final boolean isTopLevel() {
    return true;
  }
}
