/*
 * Wraps the dragged tree paths as a "Drum Note" multi-item node and puts this class's DataFlavor
 * first in the inherited flavors array.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;

public class DrumNoteSelection extends MultiItemNode {

    public static final DataFlavor flavor = new DataFlavor(DrumNoteSelection.class,"EX Drum Note Selection");

    public DrumNoteSelection(TreePath[] path) {
    	super("Drum Note",path);
        flavors[0] = flavor;
    }

}
