/*
 * Tree element for one user VL wave slot, identified by its wave index. The label text, display
 * number and toString all derive from that index through VlWaveNames.
 */
package app.garvevia;

import app.presets.VlWaveNames;

import java.awt.datatransfer.DataFlavor;

import common.synth.ElementNode;

public class UserWave extends ElementNode {
    public static final DataFlavor waveFlavor = new DataFlavor(UserWave.class, "EX User VL Wave");
    private int waveIndex;

    public UserWave(UserWaveList parent, int index) {
        super(parent, index);

        flavors[0] = UserWave.waveFlavor;
        // The element index passed to the super constructor doubles as the initial wave index.
        waveIndex = index;
        text = VlWaveNames.getUserWaveName(waveIndex);
    }

    public final void setWaveIndex(int waveIndex) {
        // The text is recomputed here so the shown name follows the new index.
        this.waveIndex = waveIndex;
        text = VlWaveNames.getUserWaveName(waveIndex);
    }

    public final int getWaveIndex() {
        return waveIndex;
    }

    @Override
    public final String getTitle() {
        return "User VL Wave";
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }

    @Override
    public final String getDisplayNumber() {
        return VlWaveNames.formatWaveLabel(waveIndex);
    }

    @Override
    public String toString() {
        // Two spaces separate the formatted label from the wave name.
        return VlWaveNames.formatWaveLabel(waveIndex) + "  " + VlWaveNames.getUserWaveName(waveIndex);
    }
}
