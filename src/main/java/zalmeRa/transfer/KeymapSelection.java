/*
 * Builds a "Keymap" multi-item node either from chosen indexes into the synth's keymap bank or
 * from dragged tree paths, and sets this class's flavor as the first flavor.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

public class KeymapSelection extends MultiItemNode {
	
    public final static DataFlavor flavor = new DataFlavor(KeymapSelection.class,"EX Keymap Selection");
	
    public KeymapSelection(ExSynth synth, int[] select) {
        super("Keymap", synth.getKeymapBank(), select);
        flavors[0] = flavor;
    }

    public KeymapSelection(TreePath[] path) {
    	super("Keymap",path);
        flavors[0] = flavor;
    }

}
