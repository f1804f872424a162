package app.edit;

import app.codec.VoiceChorus;
import music.performance.PerformanceChorusUnit;
import common.edit.MoveCommand;
import common.synth.ElementNode;

/**
 * Edit that places a finished copy of a chorus unit at its old position and a
 * voice chorus created from it in the new parent.
 */
public final class DuplicateEdit extends MoveCommand {

    public DuplicateEdit(PerformanceChorusUnit chorus, VoiceChorus oldChorus) {
        super(chorus, oldChorus);
    }

    @Override
    public final void redo() {
        // The old position gets a finished clone of the chorus unit. The new parent gets a
        // VoiceChorus created from the original.
        ElementNode chorus;
        /* Clone the original chorus and finish the copy */
        (chorus = (ElementNode) nodes[0].clone()).finish();

        VoiceChorus newChorus = ((PerformanceChorusUnit) nodes[0]).createChorus();

        newParent.setChild(newChorus, newIndices[0]);
        parent.setChild(chorus, oldIndices[0]);
        // Each side notifies its own root document of the single changed node.
        parent.getRootDocument().notifyUpdatedRange(chorus, chorus);
        newParent.getRootDocument().notifyUpdatedRange(newChorus, newChorus);
    }
}
