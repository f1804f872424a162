/*
 * Tree node listing the preset VL waves; finish, called from the constructor, sets the label and
 * adds the items.
 */
package app.presets;

import common.synth.LeafNode;

public final class VlWavePresetGroup extends LeafNode {
  public VlWavePresetGroup(SynthDataPresetGroup parent) {
    super(parent, 0);
    this.finish();
  }

  @Override
  public final void finish() {
    super.finish();
    text = "Preset VL Waves";
    textLength = text.length();
    // Items are numbered 0 to getWaveOffset() - 1, so that value serves here as the VL wave count.
    for (int i = 0; i < VlWaveNames.getWaveOffset(); i++) {
      addChild(new VlWavePresetItem(this, i));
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
