/*
 * Renumbers the key of each selected track keymap through a lookup table indexed by its current
 * key, and restores the recorded keys on undo. The constructor scans all 128 slots, records the
 * key of each slot holding a track keymap, and lists those keymaps as the affected nodes notified
 * after each pass.
 */
package app.edit;

import java.util.Vector;

import app.keymap.AbstractKeymap;
import app.keymap.TrackKeymap;
import app.keymap.UserKeymaps;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import zalmeRa.edit.PasteHelper;

/**
 * Edit class to handle remapping of track keymaps.
 */
public final class KeymapRemapEdit extends SynthUndoableEdit {

    /**
     * Keys at construction, by slot. Slots without a track keymap keep 0 and are skipped by undo.
     */
    private int[] originalValues;

    /**
     * Maps an old key to a new one; -1 means no mapping.
     */
    private int[] newValues;

    private UserKeymaps pattern;

    /**
     * Per-slot flags. The three-argument constructor gives one true flag per child.
     */
    private boolean[] selected;

    public KeymapRemapEdit(UserKeymaps pattern, int[] newValues,
        String description) {
        this(pattern, newValues, description, PasteHelper.newBooleanArray(
            pattern.getChildCount(), true));
    }

    public KeymapRemapEdit(UserKeymaps pattern, int[] newValues,
        String description, boolean[] selected) {
        Vector affected = new Vector();
        parent = pattern.getParent();
        nodes = new ElementNode[1];
        nodes[0] = pattern;
        this.pattern = pattern;
        this.newValues = newValues;
        this.description = description;
        this.selected = selected;
        originalValues = new int[128];

        AbstractKeymap childNode;
        for (int i = 0; i < 128; i++) {
            if ((childNode = pattern.getKeymap(i)) != null && childNode instanceof TrackKeymap) {
                originalValues[i] = ((TrackKeymap) childNode).getKey();
                affected.add(childNode);
            }
        }
        setAffected(affected);
    }

    @Override
    public final void redo() {
        AbstractKeymap keymap;
        TrackKeymap node;
        for (int i = 0; i < 128; i++) {
            if (selected[i] && (keymap = pattern.getKeymap(i)) instanceof TrackKeymap) {

                node = (TrackKeymap) keymap;
                // Example: a keymap with key 40 takes newValues[40] when that is, say, 12. It gets
                // key 0 when newValues[40] is -1.
                if (newValues[node.getKey()] != -1) {
                    node.setKey(newValues[node.getKey()]);
                } else {
                    node.setKey(0);
                }

            }
        }
        super.fireAffectedChanged();

    }

    @Override
    public final void undo() {
        AbstractKeymap keymap;

        for (int i = 0; i < 128; i++) {
            // Undo writes back the recorded key only for selected slots and leaves unselected ones
            // unchanged.
            if (selected[i] && (keymap = pattern.getKeymap(i)) != null && keymap instanceof TrackKeymap) {
                ((TrackKeymap) keymap).setKey(originalValues[i]);
            }
        }
        super.fireAffectedChanged();
    }
}
