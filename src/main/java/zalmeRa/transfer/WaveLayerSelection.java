/*
 * Wraps the dragged tree paths as a "Wave Layer" multi-item node and sets this class's DataFlavor
 * first in the inherited flavors array.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;

public class WaveLayerSelection extends MultiItemNode {

    public final static DataFlavor flavor = new DataFlavor(WaveLayerSelection.class,"EX Wave Layer Selection");

    public WaveLayerSelection(TreePath[] path) {
    	super("Wave Layer",path);
    	flavors[0] = flavor;
    }
}
