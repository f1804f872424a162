package zalmeRa.table;

import java.awt.datatransfer.Transferable;

import common.AbstractMainFrame;
import common.DragFeedback;
import common.SwingTask;
import common.synth.ElementNode;
import common.synth.MultiItemNode;
import zalmeRa.ExSynth;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;

final class DropImportTask extends SwingTask {
        private Transferable transferable;
        private ObjectTree2 handler;

        DropImportTask(
                ObjectTree2 table, AbstractMainFrame context, Transferable transferable) {
                super(context);
                handler = table;
                this.transferable = transferable;
        }

        @Override
        public final void doInBackground() {
                MultiItemNode multiNode = new MultiItemNode();

                if (transferable.isDataFlavorSupported(ExSynth.dataFlavor)) {

                        ExSynth synth = (ExSynth) DragFeedback.getTransferData();
                        if (synth.hasSampleBank()) {
                                multiNode.addChild(synth.findSampleBank());
                        }
                        if (synth.hasWaveBank()) {
                                multiNode.addChild(synth.findWaveBank());
                        }
                        if (synth.hasTuneBank()) {
                                multiNode.addChild(synth.getTuneBank());
                        }
                        if (synth.hasControllerBank()) {
                                multiNode.addChild(synth.getControllerBank());
                        }
                        if (synth.hasSetupBank()) {
                                multiNode.addChild(synth.getSetupBank());
                        }
                        if (synth.hasVoiceBank()) {
                                multiNode.addChild(synth.getVoiceBank());
                        }
                        if (synth.hasPerformanceBank()) {
                                multiNode.addChild(synth.getPerformanceBank());
                        }

                } else if (
                        transferable.isDataFlavorSupported(VoiceSelection.flavor)
                                || transferable.isDataFlavorSupported(PerformanceSelection.flavor)
                                || transferable.isDataFlavorSupported(WaveSelection.flavor)
                                || transferable.isDataFlavorSupported(SampleSelection.flavor)
                                || transferable.isDataFlavorSupported(ArpeggioSelection.flavor)
                                || transferable.isDataFlavorSupported(PatternSelection.flavor)) {
                        multiNode = (MultiItemNode) DragFeedback.getTransferData();
                } else {
                        multiNode.addChild((ElementNode) DragFeedback.getTransferData());
                }
                handler.database.importEntries(
                        handler.context.getMainFrame(), multiNode);
        }

        @Override
        public final void done() {
                DragFeedback.stopDrag();
                DragFeedback.repaintDirty(handler);
        }
}
