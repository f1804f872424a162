/*
 * Sends the selected voices or performances to the synth with a progress display. When a separate
 * memory document is given, it first copies them into that memory at the same indices. The
 * constructor keeps the memory's earlier entries so undo can copy them back. Undo acts on the
 * memory only. Nodes that are not Voice instances are handled as performances throughout.
 */
package app.edit;

import java.awt.Component;
import java.awt.Container;

import app.codec.Voice;
import common.edit.CopyEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import zalmeRa.ExSynth;

/**
 * Handles export of data to the Synth's memory, optionally also updating a
 * separate memory copy.
 */
public final class ExportToMemoryEdit extends SynthUndoableEdit {

    /**
     * Parent component handed to the export with progress.
     */
    private Component component;

    /**
     * Memory entries at the nodes' indices, read at construction. They stay null when memory is
     * null or is the synth itself.
     */
    private ElementNode[] savedParts;

    /**
     * Target memory document. When it is null, or is the nodes' own root document, each method
     * skips the memory copy.
     */
    private ExSynth memory;

    public ExportToMemoryEdit(Container component, ExSynth memory,
        ElementNode[] nodes) {
        this.component = component;
        this.nodes = nodes;
        savedParts = new ElementNode[nodes.length];
        this.memory = memory;
        // The synth is taken from the first node's root document, so all nodes are expected to
        // share that root.
        ExSynth synth = (ExSynth) this.nodes[0].getRootDocument();
        if (memory != null && memory != synth) {
            for (int i = 0; i < this.nodes.length; i++) {
                ElementNode node;
                if (this.nodes[i] instanceof Voice) {
                    node = this.nodes[i];
                    savedParts[i] = memory.getVoiceBank()
                        .getVoice(node.getIndex());
                } else {
                    node = this.nodes[i];
                    savedParts[i] = memory.getPerformanceBank().getPerformance(
                        node.getIndex());
                }
            }
        }
        // The title gets an "s" appended: a title of Voice gives "export Voices to Synth Memory".
        description = "export " + nodes[0].getTitle() + "s to Synth Memory";
    }

    @Override
    public final void redo() {
        /* Load this data into the memory buffers */
        ExSynth synth = (ExSynth) nodes[0].getRootDocument();

        // Memory is filled and notified before the export call starts.
        if (memory != null && memory != synth) {
            for (int i = 0; i < nodes.length; i++) {
                ElementNode node;
                if (nodes[i] instanceof Voice) {
                    node = nodes[i];
                    CopyEdit copy = new CopyEdit(node, memory.getVoiceBank()
                        .getVoice(node.getIndex()));
                    copy.redo();
                } else {
                    node = nodes[i];
                    CopyEdit copy = new CopyEdit(node, memory.getPerformanceBank()
                        .getPerformance(node.getIndex()));
                    copy.redo();
                }
            }
            memory.notifyUpdated(memory);
        }
        // The export runs whether or not a separate memory was given.
        synth.exportWithProgress(component, nodes);

    }

    @Override
    public final void undo() {
        /* Copy the saved parts back into the separate memory */
        ExSynth synth = (ExSynth) nodes[0].getRootDocument();

        if (memory != null && memory != synth) {
            // Each saved entry is copied back into the memory entry at its own index.
            for (int i = 0; i < savedParts.length; i++) {
                ElementNode node;
                if (savedParts[i] instanceof Voice) {
                    node = savedParts[i];
                    CopyEdit copy = new CopyEdit(node, memory.getVoiceBank()
                        .getVoice(node.getIndex()));
                    copy.redo();
                } else {
                    node = savedParts[i];
                    CopyEdit copy = new CopyEdit(node, memory.getPerformanceBank()
                        .getPerformance(node.getIndex()));
                    copy.redo();
                }
            }
        }

    }

}
