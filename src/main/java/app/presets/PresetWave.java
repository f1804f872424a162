/*
 * Represents one preset wave, created by PresetWaves for each zero-based index. Its text, numeric
 * category and toString label all come from WaveNames.
 */
package app.presets;

import common.synth.ElementNode;
import java.awt.datatransfer.DataFlavor;

public class PresetWave extends ElementNode {

    /** Wave Flavour */
    public static final DataFlavor WAVE_FLAVOR = new DataFlavor(PresetWave.class, "EX Preset Wave");

    /**
     * Constructor called by PresetWaves.
     */
    public PresetWave(PresetWaves pPresetWaves, int pIndex) {
        super(pPresetWaves, pIndex);
        flavors[0] = WAVE_FLAVOR;

        // WaveNames takes 1-based wave numbers, so the index is raised by one. Index 0 reads wave
        // 1, which is the first name in the table.
        text = WaveNames.getWaveName(index + 1);
        category = WaveNames.getGroupIndex(index + 1);
    }
    
    @Override
    public final String getTitle() {
        return "Preset Wave";
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }

    @Override
    public String toString() {
        return WaveNames.formatWaveNumber(index + 1)
             + "  "
             + WaveNames.getGroupCode(index + 1) + ": "
             + WaveNames.getWaveName(index + 1);
    }
}
