/*
 * Builds a "Performance" multi-item node either from chosen indexes into the synth's performance
 * bank or from dragged tree paths, then sets this class's DataFlavor as the first entry of the
 * flavors array.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

public class PerformanceSelection extends MultiItemNode {
	
    public final static DataFlavor flavor = new DataFlavor(PerformanceSelection.class,"EX Performance Selection");
	
    public PerformanceSelection(ExSynth synth, int[] select) {
        super("Performance", synth.getPerformanceBank(), select);
        flavors[0] = flavor;
    }

    public PerformanceSelection(TreePath[] path) {
    	super("Performance",path);
        flavors[0] = flavor;
    }

}
