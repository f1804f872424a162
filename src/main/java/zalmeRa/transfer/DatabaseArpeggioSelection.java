package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import app.edit2.ExLibrary;
import common.synth.ItemSelection;

/**
 * The DatabaseArpeggioSelection class provides the selection of an arpeggio bank for the Tree
 * Drag and Drop functionality.
 */
public class DatabaseArpeggioSelection extends ItemSelection {

    /**
     * Keyed on this class, so it never equals ArpeggioSelection.flavor and targets can tell
     * library items from synth bank items.
     */
    public static final DataFlavor flavor = new DataFlavor(DatabaseArpeggioSelection.class,"EX Database Arpeggio Selection");

    public DatabaseArpeggioSelection() {
    	super("Arpeggio");
    	flavors[0] = flavor;
    }

    public DatabaseArpeggioSelection(TreePath[] path) {
    	super("Arpeggio", path);
    	flavors[0] = flavor;
    }

    public DatabaseArpeggioSelection(ExLibrary db, int[] select) {
        // Items come from the ExLibrary arpeggio list rather than a synth bank.
        super("Arpeggio", db.getArpeggios(), select);
        flavors[0] = flavor;
    }
}
