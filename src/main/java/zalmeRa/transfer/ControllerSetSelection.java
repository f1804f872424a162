/*
 * Wraps the dragged tree paths as a "Controller Set" multi-item node and sets this class's
 * DataFlavor in the first slot of the inherited flavors array.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;

public class ControllerSetSelection extends MultiItemNode {
	
    public static final DataFlavor flavor = new DataFlavor(ControllerSetSelection.class,"EX Voice Controller Set Selection");

    public ControllerSetSelection(TreePath[] path) {
    	super("Controller Set",path);
        flavors[0] = flavor;
    }


}
