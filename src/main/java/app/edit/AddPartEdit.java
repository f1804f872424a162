/*
 * Replaces each selected keymap slot with a new empty keymap on redo and puts the original keymaps
 * back on undo. A node-change notification follows either pass.
 */
package app.edit;

import app.keymap.EmptyKeymap;
import app.keymap.UserKeymaps;
import common.edit.InitialiseEdit;
import common.synth.MultiItemNode;

/**
 * Edit class for resetting the selected keymaps to empty keymaps.
 */
public final class AddPartEdit extends InitialiseEdit {

    public AddPartEdit(MultiItemNode node) {
        super(node);
    }

    @Override
    public final void redo() {
        // Each empty keymap is built for the slot it fills, so its index comes from the node it
        // replaces. The cast requires the parent to be a UserKeymaps.
        for (int i = 0; i < nodes.length; i++) {
            final int index = nodes[i].getIndex();
            EmptyKeymap newChild = new EmptyKeymap((UserKeymaps) parent,
                index);
            parent.setChild(newChild, index);
        }

        super.fireNodesChanged();

    }

    @Override
    public final void undo() {

        for (int i = 0; i < nodes.length; i++) {
            // The original keymaps held in nodes go back at their own indices.
            parent.setChild(nodes[i], nodes[i].getIndex());
        }

        super.fireNodesChanged();

    }

}
