/*
 * Represents one preset voice entry. PresetVoices creates one for each index from 0 to 255, and
 * this class splits that index into a bank and a number within the bank. The display text,
 * category and toString label all come from VoiceNames, using that number and bank pair.
 */
package app.presets;

import common.synth.ElementNode;
import java.awt.datatransfer.DataFlavor;

public class PresetVoice extends ElementNode {

    /** Voice Flavour */
    public static final DataFlavor VOICE_FLAVOR = new DataFlavor(PresetVoice.class, "EX Preset Voice");

    private int number;
    private int bank;
    
    /**
     * Constructor called by PresetVoices for a Preset.
     */
    public PresetVoice(PresetVoices pPresetVoices, int pIndex) {
        super(pPresetVoices, pIndex);
        // Replaces the first data-transfer flavour so this node is identified as a preset voice.
        flavors[0] = VOICE_FLAVOR;
        
        // Indexes 0 to 127 are in bank 0. Higher indexes go to bank 1 with 128 subtracted, so
        // index 200 becomes number 72 in bank 1.
        if(pIndex < 128) {
            number = pIndex;
            bank = 0;
        }
        else {
            number = pIndex - 128;
            bank = 1;
        }
        text = VoiceNames.getVoiceName(number, bank);
        category = VoiceNames.getVoiceCategory(number, bank);
    }
    
    public final int getNumber() {
        return number;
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
        return VoiceNames.formatVoiceNumber(number, bank)
             + "  "
             + VoiceNames.getVoiceGroup(number, bank) + ": "
             + VoiceNames.getVoiceName(number, bank);
    }
}
