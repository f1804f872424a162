package synth.effects;

import synth.codec.InsertEffectHost;
import common.synth.ElementNode;

/**
 * Base class for insert effect units.
 * 
 */
public abstract class InsertEffectBase extends ElementNode {

    public InsertEffectBase(final InsertEffectHost parent, @SuppressWarnings("unused") final int index) {
        super(parent, 0);
    }
    
}
