package app.edit;

import app.keymap.SampleKeymap;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;

/**
 * Edit class that stores the previous and current values of a sample keymap, in
 * order to support undo/redo of operations performed on a keymap sample.
 */
public final class KeymapSampleEdit extends SynthUndoableEdit {

    private int oldFirstValue;

    private int newFirstValue;

    private int oldSecondValue;

    private int newSecondValue;

    private SampleKeymap sample = null;

    /**
     * The current sample index and type are captured here, so build the edit before the keymap is
     * changed.
     */
    public KeymapSampleEdit(SampleKeymap sample, int newFirstValue,
        int newSecondValue) {
        parent = sample.getParent();
        nodes = new ElementNode[1];
        nodes[0] = sample;
        this.sample = sample;
        oldFirstValue = this.sample.getSampleIndex();
        this.newFirstValue = newFirstValue;
        oldSecondValue = this.sample.getSampleType();
        this.newSecondValue = newSecondValue;
        description = "set Keymap Sample";
    }

    @Override
    public final void redo() {
        // Redo and undo both set the index before the type, then notify the sample's listeners.
        sample.setSampleIndex(newFirstValue);
        sample.setSampleType(newSecondValue);
        super.fireNodesChanged();

    }

    @Override
    public final void undo() {
        sample.setSampleIndex(oldFirstValue);
        sample.setSampleType(oldSecondValue);
        super.fireNodesChanged();

    }

}
