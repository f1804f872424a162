package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import zalmeRa.ExSynth;
import wave.WaveBank;

/**
 * The WaveSelection class provides the selection of a wave bank for the Tree Drag and Drop
 * functionality.
 */
public class WaveSelection extends MultiItemNode {
	
	/**
	 * Keyed on this class, so it never equals DatabaseWaveSelection.flavor.
	 */
	public final static DataFlavor flavor = new DataFlavor(WaveSelection.class,"EX Wave Selection");

    //========================================================================================
    // Constructor Methods
    
	public WaveSelection() {
		super("Wave");
		flavors[0] = flavor;
	}
	
	public WaveSelection(ExSynth synth, int[] select){
        // The bank is obtained through findWaveBank() and paired with the select array.
        super("Wave", synth.findWaveBank(), select);
        flavors[0] = flavor;
	}
	
	/**
	 * Takes a WaveBank directly with no select array; this overload passes the bank before the
	 * label.
	 */
	public WaveSelection(WaveBank bank){
		super(bank,"Wave");
		flavors[0] = flavor;
	}
	
    public WaveSelection(TreePath[] path) {
    	super("Wave", path);
        flavors[0] = flavor;
    }
	
}
