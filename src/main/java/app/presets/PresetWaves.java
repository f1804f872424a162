/*
 * Builds the top-level list of preset waves: the constructor calls finish, which names the list
 * and adds one PresetWave child per WaveNames entry.
 */
package app.presets;

import common.synth.LeafNode;

public final class PresetWaves extends LeafNode {
    
    public PresetWaves(SynthDataPresetGroup pSynthDataPresetGroup) {
        super(pSynthDataPresetGroup, 0);
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
        
        text = "Preset Waves";
        textLength = text.length();
        
        // The bound follows the length of the WaveNames table, so adding a name there adds a child
        // here.
        for(int i = 0; i < WaveNames.getWaveCount(); i++) {
            addChild(new PresetWave(this, i));
        }
    }
    
    @Override
    public final String getTitle() {
        return text;
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }
}
