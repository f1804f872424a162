/*
 * Remaps the arpeggio number of selected performances whose number is 50 or more, through a table
 * indexed by that number minus 50. Undo restores the numbers recorded at construction. Numbers
 * below 50 are left unchanged in both directions.
 */
package app.edit;

import music.performance.Performance;
import music.performance.PerformanceCollection;
import common.edit.SynthUndoableEdit;
import zalmeRa.edit.PasteHelper;

/**
 * Edit to handle undo and redo on the performances' arpeggio numbers.
 */
public final class PerformanceArpeggioRemapEdit extends SynthUndoableEdit {

    /**
     * Arpeggio number of each performance at construction, by position.
     */
    private int[] originalValues;

    private int[] newValues;

    /**
     * Indexed by each performance's own index. The three-argument constructor selects all
     * performances.
     */
    private boolean[] selected;

    public PerformanceArpeggioRemapEdit(PerformanceCollection parent, int[] newValues,
        String description) {
        this(parent, newValues, description, PasteHelper.newBooleanArray(
            parent.getChildCount(), true));
    }

    public PerformanceArpeggioRemapEdit(PerformanceCollection parent, int[] newValues,
        String description, boolean[] selected) {
        this.parent = parent;
        this.newValues = newValues;
        this.description = description;

        originalValues = new int[this.parent.getChildCount()];
        this.selected = selected;

        Performance node;
        for (int i = 0; i < this.parent.getChildCount(); i++) {
            node = ((PerformanceCollection) this.parent).getPerformance(i);
            originalValues[i] = node.getArpeggioNumber();
        }
    }

    @Override
    public final void redo() {
        Performance node;
        int mixerValue;
        for (int i = 0; i < parent.getChildCount(); i++) {
            node = ((PerformanceCollection) parent).getPerformance(i);
            // Example: number 53 reads newValues[3]. A value of 10 there becomes the new number,
            // and -1 sets the number to 0.
            if (selected[node.getIndex()] && (mixerValue = node.getArpeggioNumber()) >= 50) {
                if (newValues[mixerValue - 50] != -1) {
                    node.setArpeggioNumber(newValues[mixerValue - 50]);
                } else {
                    node.setArpeggioNumber(0);
                }
            }
        }
    }

    @Override
    public final void undo() {
        Performance node;
        for (int i = 0; i < parent.getChildCount(); i++) {
            node = ((PerformanceCollection) parent).getPerformance(i);
            // The test uses the recorded value, so a performance that redo set below 50 is still
            // restored.
            if (selected[node.getIndex()] && originalValues[i] >= 50) {
                node.setArpeggioNumber(originalValues[i]);
            }
        }
    }

}
