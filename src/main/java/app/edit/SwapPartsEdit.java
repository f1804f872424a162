/*
 * Moves selected keymaps either into another parent, leaving empty keymaps in the vacated slots,
 * or to new positions within the same parent. Each root document involved is notified, either of
 * the changed range or of each removal and insertion.
 */
package app.edit;

import app.keymap.AbstractKeymap;
import app.keymap.EmptyKeymap;
import common.edit.MoveCommand;
import common.synth.ElementNode;
import zalmeRa.transfer.KeymapSelection;

/**
 * Edit class for moving keymaps. When moved to another parent, empty keymaps
 * are left in their previous places.
 */
public final class SwapPartsEdit extends MoveCommand {

    public SwapPartsEdit(AbstractKeymap parent, AbstractKeymap newParent) {
        super(parent, newParent);
    }

    public SwapPartsEdit(KeymapSelection selection, AbstractKeymap newParent) {
        super(selection, newParent);
    }

    @Override
    public final void redo() {
        if (parent != newParent) {
            ElementNode[] replacement = new ElementNode[nodes.length];
            for (int i = 0; i < nodes.length; i++) {
                // The placeholder is built with no parent and index 0, and is then set at the
                // vacated index.
                ElementNode replaceNode = new EmptyKeymap(null, 0);
                replacement[i] = replaceNode;
                newParent.setChild(nodes[i], newIndices[i]);
                parent.setChild(replaceNode, oldIndices[i]);
            }
            parent
                .getRootDocument()
                .notifyUpdatedRange(replacement[0],
                    replacement[replacement.length - 1]);
            newParent.getRootDocument().notifyUpdatedRange(nodes[0],
                nodes[nodes.length - 1]);
            return;
        }
        /* Move of keymaps within the same parent */
        for (int i = 0; i < nodes.length; i++) {
            parent.removeChild(oldIndices[i]);
            parent.getRootDocument().notifyRemoved(nodes[i]);
            parent.insertChild(newIndices[i], nodes[i]);
            parent.getRootDocument().notifyAdded(nodes[i]);
        }
    }

}
