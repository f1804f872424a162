package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import app.edit2.ExLibrary;
import common.synth.ItemSelection;

/**
 * The DatabasePatternSelection class provides the selection of pattern banks for the Tree Drag
 * and Drop functionality.
 */
public class DatabasePatternSelection extends ItemSelection {

    /**
     * Keyed on this class, so it never equals PatternSelection.flavor even though both carry
     * "Pattern" items.
     */
    public final static DataFlavor flavor = new DataFlavor(DatabasePatternSelection.class,"EX Database Pattern Selection");

    public DatabasePatternSelection() {
        super("Pattern");
        flavors[0] = flavor;
    }

    public DatabasePatternSelection(TreePath[] path) {
        super("Pattern",path);
        flavors[0] = flavor;
    }

    public DatabasePatternSelection(ExLibrary db, int[] select) {
        // The select array is paired with the library list from db.getPatterns().
        super("Pattern", db.getPatterns(), select);
        flavors[0] = flavor;
    }
}
