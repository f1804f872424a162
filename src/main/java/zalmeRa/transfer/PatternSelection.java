/*
 * Builds a "Pattern" multi-item node for drag and drop in one of three ways: empty, from chosen
 * indexes into the synth's pattern bank, or from dragged tree paths. Each constructor then sets
 * this class's DataFlavor first.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

public class PatternSelection extends MultiItemNode {
	
    public final static DataFlavor flavor = new DataFlavor(PatternSelection.class,"EX Pattern Selection");
	
	public PatternSelection() {
		super("Pattern");
		flavors[0] = flavor;
	}

    public PatternSelection(ExSynth synth, int[] select) {
        super("Pattern", synth.getPatternBank(), select);
        flavors[0] = flavor;
    }

    public PatternSelection(TreePath[] path) {
    	super("Pattern",path);
        flavors[0] = flavor;
    }
    
}
