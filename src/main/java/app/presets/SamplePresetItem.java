package app.presets;

import java.awt.datatransfer.DataFlavor;
import common.synth.ElementNode;

public class SamplePresetItem extends ElementNode {
  private int index2;
  public static final DataFlavor flavor = new DataFlavor(SamplePresetItem.class, "EX Preset Sample");

  public SamplePresetItem(SamplePresetGroup parent, int index) {
    super(parent, index);
    flavors[0] = flavor;
    this.index2 = index;
    this.text = SampleNames.getSampleName(index2);
  }

  public final int getIndex2() {
    return index2;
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
    return SampleNames.formatSampleNumber(index2) + "  " + SampleNames.getSampleName(index2);
  }
}
