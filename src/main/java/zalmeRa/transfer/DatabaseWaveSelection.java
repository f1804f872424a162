/*
 * Builds a "Wave" item selection for tree drag and drop in one of three ways: empty, from dragged
 * tree paths, or from chosen indexes into a library's waves. Each constructor then sets this
 * class's flavor first.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import app.edit2.ExLibrary;
import common.synth.ItemSelection;

public class DatabaseWaveSelection extends ItemSelection {

    public final static DataFlavor flavor = new DataFlavor(DatabaseWaveSelection.class,"EX Database Wave Selection");

    public DatabaseWaveSelection() {
        super("Wave");
        flavors[0] = flavor;
    }

    public DatabaseWaveSelection(TreePath[] path) {
        super("Wave",path);
        flavors[0] = flavor;
    }

    public DatabaseWaveSelection(ExLibrary db, int[] select) {
        super("Wave", db.getWaves(), select);
        flavors[0] = flavor;
    }
}
