/*
 * Renumbers the sample index of selected sample keymaps through a lookup table indexed by the
 * current sample index. Only keymaps whose sample type was 1 at construction are changed. Keymaps
 * with no mapping are set to type 0 and index 1. Undo sets type 1 and the recorded index back.
 * Each of the 128 slots is visited, and the type 1 keymaps found at construction are the affected
 * nodes notified after each pass.
 */
package app.edit;

import java.util.Vector;

import app.keymap.AbstractKeymap;
import app.keymap.SampleKeymap;
import app.keymap.UserKeymaps;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import zalmeRa.edit.PasteHelper;

/**
 * Edit class to handle remapping of sample keymaps.
 */
public final class KeymapSampleRemapEdit extends SynthUndoableEdit {

    /**
     * Sample index by slot, or -1 for a sample keymap of any other type. Slots without a sample
     * keymap keep 0.
     */
    private int[] originalValues;

    /**
     * Maps an old sample index to a new one; -1 means no mapping.
     */
    private int[] newValues;

    private UserKeymaps pattern;

    private boolean[] selected;

    public KeymapSampleRemapEdit(UserKeymaps pattern, int[] newValues,
        String description) {
        this(pattern, newValues, description, PasteHelper.newBooleanArray(
            pattern.getChildCount(), true));
    }

    public KeymapSampleRemapEdit(UserKeymaps pattern, int[] newValues,
        String description, boolean[] selected) {
        final Vector affected = new Vector();
        parent = pattern.getParent();
        nodes = new ElementNode[1];
        nodes[0] = pattern;
        this.pattern = pattern;
        this.newValues = newValues;
        this.description = description;
        this.selected = selected;

        originalValues = new int[128];
        AbstractKeymap node;
        SampleKeymap node2;

        for (int i = 0; i < 128; i++) {
            if ((node = pattern.getKeymap(i)) != null && node instanceof SampleKeymap) {
                node2 = (SampleKeymap) node;
                // Only type 1 entries are recorded. The -1 marker makes both redo and undo skip
                // the others.
                if (node2.getSampleType() == 1) {
                    originalValues[i] = node2.getSampleIndex();
                    affected.add(node2);
                } else {
                    originalValues[i] = -1;
                }
            }
        }
        setAffected(affected);
    }

    @Override
    public final void redo() {

        AbstractKeymap keymap;
        SampleKeymap node;
        for (int i = 0; i < 128; i++) {
            if (selected[i] && (keymap = pattern.getKeymap(i)) instanceof SampleKeymap) {
                node = (SampleKeymap) keymap;
                if (originalValues[i] != -1) {
                    // Example: index 7 with newValues[7] of 3 becomes 3. With newValues[7] of -1
                    // the keymap becomes type 0, index 1, and undo later sets type 1, index 7.
                    if (newValues[node.getSampleIndex()] != -1) {
                        node.setSampleIndex(newValues[node.getSampleIndex()]);
                    } else {
                        node.setSampleType(0);
                        node.setSampleIndex(1);
                    }
                }
            }
        }
        super.fireAffectedChanged();
    }

    @Override
    public final void undo() {
        AbstractKeymap keymap;
        SampleKeymap node;

        for (int i = 0; i < 128; i++) {
            if (selected[i] && (keymap = pattern.getKeymap(i)) != null && keymap instanceof SampleKeymap) {
                node = (SampleKeymap) keymap;
                if (originalValues[i] != -1) {
                    // The type is set back as well, because redo may have changed it to 0.
                    node.setSampleType(1);
                    node.setSampleIndex(originalValues[i]);
                }
            }
        }
        super.fireAffectedChanged();
    }
}
