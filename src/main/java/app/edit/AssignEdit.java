/*
 * Replaces each selected element of a voice with a new default element and puts the original
 * element objects back on undo. The element class depends on whether the voice is a drum voice, on
 * the voice kind, and on the element's position. A node-change notification follows either pass.
 */
package app.edit;

import app.codec.ElementCollection;
import app.codec.VlElement;
import app.codec.DrumElement;
import app.codec.AnElement;
import app.codec.Voice;
import app.codec.AwmElement;
import app.codec.VoiceElement;
import common.edit.InitialiseEdit;
import common.synth.MultiItemNode;

/**
 * Edit class that resets the selected elements of a voice to new default
 * elements, chosen by the kind of the voice.
 */
public final class AssignEdit extends InitialiseEdit {

    public AssignEdit(MultiItemNode parent) {
        super(parent);
    }

    @Override
    public final void redo() {
        // The selection's parent is either an element collection directly under the voice or a
        // node one level deeper. The voice is therefore found one or two levels up.
        Voice voice = (parent instanceof ElementCollection)
            ? (Voice) parent.getParent() : (Voice) parent.getParent()
                .getParent();

        for (int i = 0; i < nodes.length; i++) {
            final int index = nodes[i].getIndex();
            VoiceElement newChild = null;
            if (voice.isDrum()) {
                // Drum voices get a drum element at every position, whatever the index.
                newChild = new DrumElement(parent, index, 60);
            } else {
                // The element class depends on the voice kind and the position
                switch (index) {
                // Example: a kind 4 voice gets AnElement at positions 0 and 1 and AwmElement at 2
                // and 3. A kind 1 voice gets VlElement at 0 and AwmElement at 1 to 3.
                case 0:
                    if (voice.getKind() == 4
                        || voice.getKind() == 3
                        || voice.getKind() == 5) {
                        newChild = new AnElement(parent, index);
                    } else if (voice.getKind() == 1) {
                        newChild = new VlElement(parent, index);
                    } else {
                        newChild = new AwmElement(parent, index);
                    }
                    break;
                case 1:
                    if (voice.getKind() == 4) {
                        newChild = new AnElement(parent, index);
                    } else {
                        newChild = new AwmElement(parent, index);
                    }
                    break;
                case 2:
                case 3:
                    newChild = new AwmElement(parent, index);
                    break;
                // For positions above 3, newChild stays null and that value is passed to setChild.
                default:
                    break;
                }
            }
            parent.setChild(newChild, index);
        }
        super.fireNodesChanged();
    }

    @Override
    public final void undo() {

        for (int i = 0; i < nodes.length; i++) {
            // Undo depends on nodes still holding the element objects that redo replaced.
            parent.setChild(nodes[i], nodes[i].getIndex());
        }

        super.fireNodesChanged();

    }

}
