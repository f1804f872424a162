/*
 * Moves the selected elements into another parent at their new indices and fills each position
 * they leave with a placeholder. It then notifies the root document on each side of the changed
 * range. A move within one parent is passed to the superclass.
 */
package app.edit;

import app.codec.DrumElement;
import app.codec.SeparatorElement;
import app.codec.VoiceElement;
import common.edit.MoveCommand;
import common.synth.ElementNode;
import zalmeRa.transfer.ElementSelection;

/**
 * Edit class for moving elements to another parent, leaving empty elements in
 * their previous places.
 */
public final class CopyRangeEdit extends MoveCommand {

    public CopyRangeEdit(VoiceElement parent, VoiceElement newParent) {
        super(parent, newParent);
    }

    public CopyRangeEdit(ElementSelection selection, VoiceElement newParent) {
        super(selection, newParent);
    }

    @Override
    public final void redo() {
        // oldIndices and newIndices pair up with nodes by position.
        if (parent != newParent) {
            ElementNode[] replacement = new ElementNode[nodes.length];
            for (int i = 0; i < nodes.length; i++) {
                ElementNode replaceNode;
                // Only the first node decides the placeholder type. A selection that starts with a
                // drum element therefore gets drum placeholders in every vacated slot, and any
                // other selection gets separator placeholders.
                if (nodes[0] instanceof DrumElement) {
                    replaceNode = new DrumElement(null, 0, 0);
                } else {
                    replaceNode = new SeparatorElement(null, 0);
                }
                replacement[i] = replaceNode;
                newParent.setChild(nodes[i], newIndices[i]);
                parent.setChild(replaceNode, oldIndices[i]);
            }
            // The range runs from the first placeholder to the last in selection order.
            parent
                .getRootDocument()
                .notifyUpdatedRange(replacement[0],
                    replacement[replacement.length - 1]);
            newParent.getRootDocument().notifyUpdatedRange(nodes[0],
                nodes[nodes.length - 1]);
            return;
        }
        super.redo();
    }
}
