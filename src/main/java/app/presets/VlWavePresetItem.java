package app.presets;

import java.awt.datatransfer.DataFlavor;
import common.synth.ElementNode;

public class VlWavePresetItem extends ElementNode {
  public static final DataFlavor flavor = new DataFlavor(VlWavePresetItem.class, "EX Preset VL Wave");
  private int index4;

  public VlWavePresetItem(VlWavePresetGroup parent, int index) {
    super(parent, index);
    flavors[0] = flavor;
    this.index4 = index;
    this.text = VlWaveNames.getVlWaveName(index4);
  }

  public final int getIndex3() {
    return index4;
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
    return VlWaveNames.formatNumber(index4) + "  " + VlWaveNames.getVlWaveName(index4);
  }
}
