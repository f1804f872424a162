package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

/**
 * The ArpeggioSelection class provides the selection of an arpeggio bank for the Tree Drag and
 * Drop functionality.
 */
public class ArpeggioSelection extends MultiItemNode {
	
    /**
     * DataFlavor equality compares the MIME type and representation class, not the display name,
     * so this flavor matches only ArpeggioSelection.
     */
    public static final DataFlavor flavor = new DataFlavor(ArpeggioSelection.class,"EX Arpeggio Selection");

    //========================================================================================
    // Constructor Methods
    
	public ArpeggioSelection () {
		super("Arpeggio");
		// Set after super(), which Java always runs first; this overwrites slot 0 of the inherited
		// flavors array.
		flavors[0] = flavor;
	}
	
    public ArpeggioSelection(ExSynth synth, int[] select) {
    	super("Arpeggio",synth.getArpeggioBank(),select);
        flavors[0] = flavor;
    }

    public ArpeggioSelection(TreePath[] path) {
    	super("Arpeggio", path);
        flavors[0] = flavor;
    }
}
