/*
 * Builds a "Voice" multi-item node for tree drag and drop in one of four ways: empty, from chosen
 * indexes into the synth's voice bank, from a whole voice collection, or from dragged tree paths.
 * Each constructor then sets this class's flavor as the first flavor.
 */
package zalmeRa.transfer;

import app.codec.VoiceCollection;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

/**
 * The VoiceSelection class provides the selection of a voice bank for the Tree Drag and Drop
 * functionality.
 */
public class VoiceSelection extends MultiItemNode {

    public final static DataFlavor flavor = new DataFlavor(VoiceSelection.class,"EX Voice Selection");

    //========================================================================================
    // Constructor Methods
    
    public VoiceSelection() {
        super("Voice");
        flavors[0] = flavor;
    }
    
    public VoiceSelection(ExSynth synth, int[] select) {
        super("Voice", synth.getVoiceBank(), select);
        flavors[0] = flavor;
    }

    /**
     * The collection form passes the collection ahead of the label, so it uses a different
     * superclass constructor from the label-first bank and path forms.
     */
    public VoiceSelection(VoiceCollection collection) {
        super(collection, "Voice");
        flavors[0] = flavor;
    }
    
    public VoiceSelection(TreePath[] path) {
        super("Voice",path);
        flavors[0] = flavor;
    }
}
