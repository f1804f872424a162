/*
 * Inserts an empty keymap at each recorded position. When restoreRemoved is set, it first removes
 * the last child each time, so the child count stays the same, and keeps the removed keymaps for
 * undo.
 */
package app.edit;

import app.keymap.EmptyKeymap;
import app.keymap.UserKeymaps;
import common.edit.InsertEdit;
import common.synth.MultiItemNode;

/**
 * Edit class for handling insertion of keymaps, with resetting of content to
 * defaults.
 */
public final class InsertKeymapEdit extends InsertEdit {

    public InsertKeymapEdit(MultiItemNode node) {
        super(node);
    }

    @Override
    public final void redo() {
        for (int i = 0; i < nodes.length; i++) {

            if (restoreRemoved) {
                removedNodes[i] = parent.removeChild(parent.getChildCount() - 1);
            }

            parent.insertChild(insertPositions[i],
                new EmptyKeymap((UserKeymaps) parent, insertPositions[i]));
        }
        // Every child from the first insert position to the end shifts, so that whole range is
        // reported.
        fireRangeChanged(parent.getChild(insertPositions[0]), parent
            .getLastChild());
    }

}
