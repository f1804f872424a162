/*
 * Leaf node for one preset VL wave. It installs its own DataFlavor as the first flavor and takes
 * its name and numbered label from VlWaveNames.
 */
package app.presets;

import java.awt.datatransfer.DataFlavor;
import common.synth.ElementNode;

public class VlWavePresetItem extends ElementNode {
  public static final DataFlavor flavor = new DataFlavor(VlWavePresetItem.class, "EX Preset VL Wave");
  private int number;

  public VlWavePresetItem(VlWavePresetGroup parent, int index) {
    super(parent, index);
    flavors[0] = flavor;
    this.number = index;
    this.text = VlWaveNames.getVlWaveName(number);
  }

  /**
   * The 0-based number assigned by the group.
   */
  public final int getNumber() {
    return number;
  }

  @Override
  public final String getTitle() {
    return "Preset VL Wave";
  }

  @Override
  public final boolean isTopLevel() {
    return true;
  }


  @Override
  public String toString() {
    return VlWaveNames.formatNumber(number) + "  " + VlWaveNames.getVlWaveName(number);
  }
}
