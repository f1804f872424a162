/*
 * Builds a "Performance Part" multi-item node, either empty or from dragged tree paths, and sets
 * this class's DataFlavor as the first flavor after the superclass constructor runs.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;

public class PerformancePartSelection extends MultiItemNode {
	
    public final static DataFlavor flavor = new DataFlavor(PerformancePartSelection.class,"EX Performance PART Selection");
	
    public PerformancePartSelection() {
    	super("Performance Part");
    	flavors[0] = flavor;
    }

    public PerformancePartSelection(TreePath[] path) {
    	super("Performance Part",path);
        flavors[0] = flavor;
    }

}
