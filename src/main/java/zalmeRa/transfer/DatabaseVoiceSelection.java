/*
 * Builds a "Voice" item selection for tree drag and drop in one of three ways: empty, from dragged
 * tree paths, or from chosen indexes into a library's voices. Each constructor then sets this
 * class's flavor first.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import app.edit2.ExLibrary;
import common.synth.ItemSelection;

public class DatabaseVoiceSelection extends ItemSelection {

    public static final DataFlavor flavor = new DataFlavor(DatabaseVoiceSelection.class,"EX Database Voice Selection");

    public DatabaseVoiceSelection() {
        super("Voice");
        flavors[0] = flavor;
    }

    public DatabaseVoiceSelection(TreePath[] path) {
        super("Voice",path);
        flavors[0] = flavor;
    }

    public DatabaseVoiceSelection(ExLibrary db, int[] select) {
        super("Voice", db.getVoices(), select);
        flavors[0] = flavor;
    }
}
