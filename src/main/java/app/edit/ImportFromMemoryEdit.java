/*
 * Reads the selected voices or performances one by one from the synth's memory over MIDI and
 * stores each in the matching bank at its own index. When a separate memory document is given,
 * each one is also copied there. A progress monitor shows each item and lets the user cancel. An
 * error on one item may skip that item or stop the run. Undo reinserts the original node objects
 * that redo replaced.
 */
package app.edit;

import java.awt.Component;
import java.awt.Container;

import javax.swing.ProgressMonitor;

import app.codec.Voice;
import app.codec.VoiceCollection;
import music.performance.PerformanceCollection;
import common.ErrorLog;
import common.FileType;
import common.edit.CopyEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import common.synth.midi.MidiManager;
import zalmeRa.ExSynth;

/**
 * Handles import request, receiving settings from the Synth's memory, and
 * updating a separate memory value.
 */
public final class ImportFromMemoryEdit extends SynthUndoableEdit {

    /**
     * Owner of the progress monitor and of the error dialogs.
     */
    private Component component;

    /**
     * Separate memory document. When it is null or is the synth itself, the extra copy is skipped.
     */
    private ExSynth memory;

    public ImportFromMemoryEdit(Container component, ExSynth memory,
        ElementNode[] nodes) {
        this.component = component;
        this.nodes = nodes;
        this.memory = memory;
        description = "import " + nodes[0].getTitle() + "s from Synth Memory";
    }

    @Override
    public final void redo() {
        ProgressMonitor monitor = null;
        ExSynth synth = (ExSynth) nodes[0].getRootDocument();
        VoiceCollection voiceBank = synth.getVoiceBank();
        PerformanceCollection performanceBank = synth.getPerformanceBank();
        try {
            MidiManager.openPorts();

            // The range 0 to nodes.length gives one step per node.
            monitor = new ProgressMonitor(component,
                "Reading Data From EX5. Please Wait ...", "", 0,
                nodes.length);

            monitor.setProgress(0);
            // With zero delays the monitor appears at once instead of first estimating how long
            // the work will take.
            monitor.setMillisToDecideToPopup(0);
            monitor.setMillisToPopup(0);

            /*
             * Iterate through nodes until finished or until cancelled or an
             * exception is thrown
             */
            int i = 0;
            // i advances only after a success or a skipped error, so each node is tried once.
            while (i < nodes.length) {

                ElementNode node = nodes[i];

                if (SynthProperties.enableMidiLogging) {
                    ErrorLog.log("Receiving from Memory " + node.getTitle()
                        + " " + node.getDisplayNumber());
                }

                try {
                    String status;
                    if (node instanceof Voice) {
                        final ElementNode voice = synth
                            .importVoiceExtended(node.getIndex());
                        // Nodes that are not Voice instances are treated as performances in the
                        // else branch.
                        voiceBank.setChild(voice, node.getIndex());
                        synth.notifyUpdated(voice);
                        status = "Voices: " + voice.getDisplayNumber() + ": "
                            + voice.getText();

                        if (memory != null && memory != synth) {
                            // The copy source is the bank entry that was just set.
                            CopyEdit copy = new CopyEdit(voiceBank
                                .getVoice(node.getIndex()), memory.getVoiceBank()
                                .getVoice(node.getIndex()));
                            copy.redo();
                        }
                    } else {
                        final ElementNode performance = synth
                            .importSinglePerformance(node.getIndex());
                        performanceBank.setChild(performance, node.getIndex());
                        synth.notifyUpdated(performance);
                        status = "Performance: "
                            + performance.getDisplayNumber() + ": "
                            + performance.getText();

                        if (memory != null && memory != synth) {
                            CopyEdit copy = new CopyEdit(performanceBank
                                .getPerformance(node.getIndex()), memory.getPerformanceBank()
                                .getPerformance(node.getIndex()));
                            copy.redo();
                        }
                    }
                    /* Cancel */
                    if (monitor.isCanceled()) {
                        break;
                    }

                    // Progress is set to i before the increment, so it is one step behind the
                    // completed count.
                    monitor.setProgress(i);
                    monitor.setNote(status);
                    // Only an EX_SYNTHESIZER file refreshes its whole document after each item,
                    // and once more after the loop.
                    if (synth.getFileType() == FileType.EX_SYNTHESIZER) {
                        synth.notifyUpdated(synth);
                    }
                    if (memory != null && memory != synth) {
                        memory.notifyUpdated(memory);
                    }
                    i++;
                } catch (Exception e) {
                    /*
                     * Handle exception. Possibly ignore and continue with next
                     * voice
                     */
                    if (MidiManager.handleError(component, e, nodes.length)) {
                        i++;
                        continue;
                    }
                    break;
                }
            }

            if (synth.getFileType() == FileType.EX_SYNTHESIZER) {
                synth.notifyUpdated(synth);
            }

        } catch (Exception e) {
            // Reached when opening the ports or building the monitor fails, before any per-item
            // handling.
            MidiManager.handleError(component, e);
        } finally {
            // The monitor can still be null if openPorts threw.
            if (monitor != null) {
                monitor.close();
            }
            MidiManager.closePorts();
        }
    }

    @Override
    public final void undo() {
        for (int i = 0; i < nodes.length; i++) {
            // Each original node goes back into its own parent at its own index.
            nodes[i].getParent().setChild(nodes[i], nodes[i].getIndex());
            nodes[i].getRootDocument().notifyUpdatedRange(nodes[i], nodes[i]);
        }
    }

}
