/*
 * Builds a sample multi-item node for tree drag and drop in one of four ways: empty, from a whole
 * sample collection, from chosen indexes into the bank returned by the synth's findSampleBank, or
 * from dragged tree paths. Each constructor then sets this class's flavor first.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import app.sample.SampleCollection;
import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

/**
 * The SampleSelection class provides the selection of a sample bank for the Tree Drag and Drop
 * functionality.
 */
public class SampleSelection extends MultiItemNode {
	
    public static final DataFlavor flavor = new DataFlavor(SampleSelection.class,"EX Sample Selection");

    //========================================================================================
    // Constructor Methods
    
	public SampleSelection() {
		super("Sample");
		flavors[0] = flavor;
	}
	
	/**
	 * This superclass constructor takes the collection before the label, unlike the index and path
	 * forms, and so copies from the collection itself rather than from a bank.
	 */
	public SampleSelection(SampleCollection collection) {
        super(collection, "Wave");
        flavors[0] = flavor;
    }
	
    public SampleSelection(ExSynth synth, int[] select) {
        super("Sample", synth.findSampleBank(), select);
        flavors[0] = flavor;
    }

    public SampleSelection(TreePath[] path) {
    	super("Sample",path);
        flavors[0] = flavor;
    }

}
