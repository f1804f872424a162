/*
 * Leaf node for one preset sample number. It installs its own DataFlavor as the first flavor and
 * takes its name and numbered label from SampleNames.
 */
package app.presets;

import java.awt.datatransfer.DataFlavor;
import common.synth.ElementNode;

public class SamplePresetItem extends ElementNode {
  private int number;
  public static final DataFlavor flavor = new DataFlavor(SamplePresetItem.class, "EX Preset Sample");

  public SamplePresetItem(SamplePresetGroup parent, int index) {
    super(parent, index);
    flavors[0] = flavor;
    this.number = index;
    this.text = SampleNames.getSampleName(number);
  }

  /**
   * The number assigned by the group, which starts counting at 1.
   */
  public final int getNumber() {
    return number;
  }

  @Override
  public final String getTitle() {
    return "Preset Sample";
  }

  @Override
  public final boolean isTopLevel() {
    return true;
  }


  @Override
  public String toString() {
    return SampleNames.formatSampleNumber(number) + "  " + SampleNames.getSampleName(number);
  }
}
