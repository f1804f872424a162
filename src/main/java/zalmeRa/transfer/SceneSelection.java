/*
 * Wraps the dragged tree paths as a "Scene" multi-item node and sets this class's DataFlavor first
 * in the flavors array.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;

public class SceneSelection extends MultiItemNode {
	
    public final static DataFlavor flavor = new DataFlavor(SceneSelection.class,"EX Scene Selection");
	
    public SceneSelection(TreePath[] path) {
    	super("Scene",path);
        flavors[0] = flavor;
    }

}
