/*
 * Tree node listing the preset samples; finish, called from the constructor, sets the label and
 * adds one item per sample.
 */
package app.presets;

import common.synth.LeafNode;

public final class SamplePresetGroup extends LeafNode {
  public SamplePresetGroup(SynthDataPresetGroup parent) {
    super(parent, 0);
    finish();
  }

  @Override
  public final void finish() {
    super.finish();
    this.text = "Preset Samples";
    this.textLength = text.length();
    // Sample numbers run from 1 to getSampleCount() inclusive, unlike the 0-based arpeggio list,
    // and each number is passed unchanged to its item.
    for (int i = 1; i <= SampleNames.getSampleCount(); i++) {
      addChild(new SamplePresetItem(this, i));
    }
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
