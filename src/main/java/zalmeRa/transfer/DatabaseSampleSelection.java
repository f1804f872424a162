/*
 * Builds a "Sample" item selection for tree drag and drop in one of three ways: empty, from
 * dragged tree paths, or from chosen indexes into a library's samples. Each constructor then sets
 * this class's flavor first.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import app.edit2.ExLibrary;
import common.synth.ItemSelection;

public class DatabaseSampleSelection extends ItemSelection {

    public static final DataFlavor flavor = new DataFlavor(DatabaseSampleSelection.class,"EX Database Sample Selection");

    public DatabaseSampleSelection() {
        super("Sample");
        flavors[0] = flavor;
    }

    public DatabaseSampleSelection(TreePath[] path) {
        super("Sample",path);
        flavors[0] = flavor;
    }

    public DatabaseSampleSelection(ExLibrary db, int[] select) {
        super("Sample", db.getSamples(), select);
        flavors[0] = flavor;
    }
}
