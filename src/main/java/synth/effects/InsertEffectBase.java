/*
 * Common parent type for both insert effect units, each of which sits under a VoiceEffects parent.
 */
package synth.effects;

import app.codec.VoiceEffects;
import common.synth.ElementNode;

/**
 * Base class for insert effect units.
 * 
 */
public abstract class InsertEffectBase extends ElementNode {

    public InsertEffectBase(final VoiceEffects parent, @SuppressWarnings("unused") final int index) {
        // The index argument is ignored, so every insert effect node is created at index 0.
        super(parent, 0);
    }
    
}
