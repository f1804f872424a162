/*
 * Fetches one voice or performance from the synth's edit buffer over MIDI. It stores the result in
 * the matching bank at the selected node's index, replacing that node. Undo puts the original node
 * object back. Ports are opened at the start of redo and closed in a finally block.
 */
package app.edit;

import java.awt.Component;
import java.awt.Container;

import app.codec.Voice;
import music.performance.Performance;
import common.ErrorLog;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import common.synth.midi.MidiManager;
import zalmeRa.ExSynth;

/**
 * Handles import request, receiving settings from the Synth's edit buffer.
 */
public final class ImportFromEditBufferEdit extends SynthUndoableEdit {

    /**
     * Parent component passed to the MIDI error handling.
     */
    private Component component;

    public ImportFromEditBufferEdit(Container component, ElementNode node) {
        this.component = component;
        // Only one node is handled, and it is kept so undo can reinsert it.
        nodes = new ElementNode[1];
        nodes[0] = node;
        description = "import " + node.getTitle() + " from Synth Edit Buffer";
    }

    @Override
    public final void redo() {
        try {
            if (SynthProperties.enableMidiLogging) {
                ErrorLog.log("Receiving from Edit Buffer " + nodes[0].getTitle()
                    + " " + nodes[0].getDisplayNumber());
            }
            MidiManager.openPorts();
            ExSynth synth = (ExSynth) nodes[0].getRootDocument();
            ElementNode voiceBank = synth.getVoiceBank();
            ElementNode performanceBank = synth.getPerformanceBank();
            ElementNode node = nodes[0];

            // Failures of the import go to the per-item handler, which is given the node count of
            // 1. Earlier failures, such as opening the ports, go to the outer handler.
            try {
                if (node instanceof Voice) {
                    Voice voice = synth.importVoice(node.getIndex());
                    voiceBank.setChild(voice, node.getIndex());
                    synth.notifyUpdated((ElementNode) voice);
                } else {
                    Performance perf = synth.importPerformance(node.getIndex());
                    performanceBank.setChild(perf, node.getIndex());
                    synth.notifyUpdated(perf);

                }

            } catch (Exception e) {
                MidiManager.handleError(component, e, nodes.length);
            }
        } catch (Exception e) {
            MidiManager.handleError(component, e);
        } finally {
            // Runs on success and after every caught failure.
            MidiManager.closePorts();
        }
    }

    @Override
    public final void undo() {

        for (int i = 0; i < nodes.length; i++) {
            // Redo put a new object in the bank, so the original goes back at its index and its
            // root document is notified.
            nodes[i].getParent().setChild(nodes[i], nodes[i].getIndex());
            nodes[i].getRootDocument().notifyUpdatedRange(nodes[i], nodes[i]);
        }
    }

}
