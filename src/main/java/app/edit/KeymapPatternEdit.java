package app.edit;

import app.keymap.TrackKeymap;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;

/**
 * Edit class that stores the previous and current values of a track keymap, in
 * order to support undo/redo of operations performed on a keymap pattern.
 */
public final class KeymapPatternEdit extends SynthUndoableEdit {

    private int oldFirstValue;

    private int newFirstValue;

    private int oldSecondValue;

    private int newSecondValue;

    private TrackKeymap pattern = null;

    /**
     * The current key and track are captured here, so build the edit before the pattern is
     * changed.
     */
    public KeymapPatternEdit(TrackKeymap pattern, int newFirstValue,
        int newSecondValue) {
        parent = pattern.getParent();
        nodes = new ElementNode[1];
        nodes[0] = pattern;
        this.pattern = pattern;
        oldFirstValue = this.pattern.getKey();
        this.newFirstValue = newFirstValue;
        oldSecondValue = this.pattern.getTrack();
        this.newSecondValue = newSecondValue;
        description = "set Keymap Pattern";
    }

    @Override
    public final void redo() {
        // Redo and undo both set the key before the track, then notify the pattern's listeners.
        pattern.setKey(newFirstValue);
        pattern.setTrack(newSecondValue);
        super.fireNodesChanged();

    }

    @Override
    public final void undo() {
        pattern.setKey(oldFirstValue);
        pattern.setTrack(oldSecondValue);
        super.fireNodesChanged();

    }

}
