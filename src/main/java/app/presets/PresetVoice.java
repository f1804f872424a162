package app.presets;

import common.synth.ElementNode;
import java.awt.datatransfer.DataFlavor;

public class PresetVoice extends ElementNode {

    /** Voice Flavour */
    public static final DataFlavor VOICE_FLAVOR = new DataFlavor(PresetVoice.class, "EX Preset Voice");

    private int index5;
    private int bank;
    
    /**
     * Constructor called by PresetVoices for a Preset.
     */
    public PresetVoice(PresetVoices pPresetVoices, int pIndex5) {
        super(pPresetVoices, pIndex5);
        flavors[0] = VOICE_FLAVOR;
        
        if(pIndex5 < 128) {
            index5 = pIndex5;
            bank = 0;
        }
        else {
            index5 = pIndex5 - 128;
            bank = 1;
        }
        text = VoiceNames.getVoiceName(index5, bank);
        startOffset = VoiceNames.getVoiceStart(index5, bank);
    }
    
    public final int getIndex4() {
        return index5;
    }
    
    public final int getBank() {
        return bank;
    }
    
    @Override
    public final String getTitle() {
        return "Preset Voice";
    }
    
    @Override
    public final boolean isTopLevel() {
        return true;
    }

    @Override
    public String toString() {
        return VoiceNames.formatVoiceNumber(index5, bank)
             + "  "
             + VoiceNames.getVoiceGroup(index5, bank) + ": "
             + VoiceNames.getVoiceName(index5, bank);
    }
}
