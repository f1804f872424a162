/*
 * Builds a "Performance" item selection for tree drag and drop in one of three ways: empty, from
 * dragged tree paths, or from chosen indexes into a library's performances. Each constructor then
 * sets this class's DataFlavor as the first flavor.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import app.edit2.ExLibrary;
import common.synth.ItemSelection;

public class DatabasePerformanceSelection extends ItemSelection {

    public final static DataFlavor flavor = new DataFlavor(DatabasePerformanceSelection.class,"EX Database Performance Selection");

    public DatabasePerformanceSelection() {
        super("Performance");
        flavors[0] = flavor;
    }

    public DatabasePerformanceSelection(TreePath[] path) {
        super("Performance",path);
        flavors[0] = flavor;
    }

    public DatabasePerformanceSelection(ExLibrary db, int[] select) {
        super("Performance", db.getPerformances(), select);
        flavors[0] = flavor;
    }
}
