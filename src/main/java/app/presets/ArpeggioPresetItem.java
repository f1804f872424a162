/*
 * Leaf node for one preset arpeggio. It installs its own DataFlavor as the first entry of the
 * inherited flavors array and takes its text and numbered label from ArpeggioNames.
 */
package app.presets;

import java.awt.datatransfer.DataFlavor;
import common.synth.ElementNode;

public class ArpeggioPresetItem extends ElementNode {
  private int index2;
  public static final DataFlavor flavor = new DataFlavor(ArpeggioPresetItem.class, "EX Preset Arpeggio");

  public ArpeggioPresetItem(ArpeggioPresetGroup parent, int index) {
    super(parent, index);
    flavors[0] = flavor;
    this.index2 = index;
    this.text = ArpeggioNames.nameOf(index2);
  }

  @Override
  public final String getTitle() {
    return "Preset Arpeggio";
  }

  @Override
  public final boolean isTopLevel() {
    return true;
  }


  @Override
  public String toString() {
    // Index 0 displays as "01  UpOct1".
    return ArpeggioNames.formatNumber(index2) + "  " + ArpeggioNames.nameOf(index2);
  }
}
