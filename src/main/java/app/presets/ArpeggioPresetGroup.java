/*
 * Tree node listing every preset arpeggio; the constructor calls finish, which sets the label and
 * adds one item per name in ArpeggioNames.
 */
package app.presets;

import common.synth.LeafNode;

public final class ArpeggioPresetGroup extends LeafNode {
  public ArpeggioPresetGroup(SynthDataPresetGroup parent) {
    super(parent, 0);
    finish();
  }

  @Override
  public final void finish() {
    super.finish();
    this.text = "Preset Arpeggios";
    this.textLength = text.length();
    // Item indexes run from 0 to count() - 1, matching the 0-based name table.
    for (int i = 0; i < ArpeggioNames.count(); i++) {
      addChild(new ArpeggioPresetItem(this, i));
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
