package app.edit;

import app.keymap.EmptyKeymap;
import app.keymap.UserKeymaps;
import common.edit.DeleteEdit;
import common.synth.MultiItemNode;

/**
 * Edit class for handling removal of keymaps, with resetting of content to
 * defaults.
 */
public final class DeleteKeymapEdit extends DeleteEdit {

    public DeleteKeymapEdit(MultiItemNode node) {
        super(node);
    }

    @Override
    public final void redo() {
        // Remove nodes, iterating backwards. Optionally append an empty
        // keymap for each removed one.
        for (int i = nodes.length - 1; i >= 0; i--) {
            parent.removeChild(nodes[i].getIndex());

            if (reinsertOnRedo) {
                // The empty keymap goes at the end, so the list length stays the same.
                parent.addChild(new EmptyKeymap((UserKeymaps) parent, 0));
            }

        }
        fireRangeChanged(nodes[0], parent.getLastChild());
    }
}
