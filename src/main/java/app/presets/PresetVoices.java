/*
 * Builds the top-level list of preset voices: the constructor calls finish, which names the list
 * and adds 256 PresetVoice children, one per index.
 */
package app.presets;

import common.synth.LeafNode;

public final class PresetVoices extends LeafNode {
    
    public PresetVoices(SynthDataPresetGroup pSynthDataPresetGroup) {
        super(pSynthDataPresetGroup, 0);
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
        
        text = "Preset Voices";
        textLength = text.length();
        
        // 256 covers both banks, at 128 voices each, matching how PresetVoice splits the index.
        for(int i = 0; i < 256; i++) {
            addChild(new PresetVoice(this, i));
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
