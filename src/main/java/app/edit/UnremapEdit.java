/*
 * Runs the opposite of RemapEdit's changes on each child of a node. Redo makes the calls RemapEdit
 * makes on undo, and undo makes the ones it makes on redo. Each child is matched against six types
 * in a fixed order, the first match picks the call, and children of other types are skipped. A
 * node-change notification follows each pass.
 */
package app.edit;

import app.codec.DrumNote;
import app.codec.ElementCollection;
import app.codec.Voice;
import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

/**
 * Reverse of the remapping operation of RemapEdit, applied to each child of
 * the given node.
 */
public final class UnremapEdit extends SynthUndoableEdit {

    /**
     * Requires at least one child, since the description reads the first child's title.
     */
    public UnremapEdit(MultiItemNode node) {
        parent = node.getParent();
        nodes = new ElementNode[node.getChildCount()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = node.getChild(i);
        }
        // The description text matches RemapEdit's, for example "remap Voices" for several
        // children titled Voice.
        description = "remap " + nodes[0].getTitle();
        if (node.getChildCount() > 1) {
            description += "s";
        }
    }

    @Override
    public final void redo() {

        for (int i = 0; i < nodes.length; i++) {

            ElementNode node;
            // This branch order must match RemapEdit's so both classes pick the same branch for a
            // node of several listed types.
            if ((node = nodes[i]) instanceof ExSynth) {
                ((ExSynth) node).unlockVoiceBank();
            } else if (node instanceof VoiceCollection) {
                ((VoiceCollection) node).disableAll();
            } else if (node instanceof Voice) {
                ((Voice) node).clearElements();
            } else if (node instanceof ElementCollection) {
                ((ElementCollection) node).finishAll();
            } else if (node instanceof VoiceElement) {
                ((VoiceElement) node).downgradeType();
            } else if (node instanceof DrumNote) {
                ((DrumNote) node).downgradeAll();
            }
        }

        super.fireNodesChanged();

    }

    @Override
    public final void undo() {

        ElementNode node;
        for (int i = 0; i < nodes.length; i++) {

            // Each branch mirrors the same branch in redo.
            if ((node = nodes[i]) instanceof ExSynth) {
                ((ExSynth) node).lockVoiceBank();
            } else if (node instanceof VoiceCollection) {
                ((VoiceCollection) node).enableAll();
            } else if (node instanceof Voice) {
                ((Voice) node).resetElements();
            } else if (node instanceof ElementCollection) {
                ((ElementCollection) node).refreshAll();
            } else if (node instanceof VoiceElement) {
                ((VoiceElement) node).upgradeType();
            } else if (node instanceof DrumNote) {
                ((DrumNote) node).upgradeAll();
            }
        }

        super.fireNodesChanged();

    }

}
