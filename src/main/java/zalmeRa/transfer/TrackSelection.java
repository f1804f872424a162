/*
 * Wraps the dragged tree paths as a "Track" multi-item node and sets this class's DataFlavor first
 * in the flavors array.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;

public class TrackSelection extends MultiItemNode {
	
    public final static DataFlavor flavor = new DataFlavor(TrackSelection.class,"EX Track Selection");
	
    public TrackSelection(TreePath[] path) {
    	super("Track",path);
        flavors[0] = flavor;
    }

}
