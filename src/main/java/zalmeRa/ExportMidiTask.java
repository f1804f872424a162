package zalmeRa;

import app.edit.ExportToMemoryEdit;

import common.SwingTask;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.SynthProperties;

/** Background task that collects the voice and performance banks of a synth into one edit
 *
 */
final class ExportMidiTask extends SwingTask {

	private DocumentNode synth;
	private ZalmeRa app;

	/** Set up the thread parameters (if any) from other classes */
	ExportMidiTask(ZalmeRa factory, ZalmeRa owner, DocumentNode synth) {
		super(owner);
		// factory becomes app, whose synth receives the export; owner only goes to the task base.
		app = factory;
		this.synth = synth;
	}

	/** Prepares tasks */
	@Override
	public final void doInBackground() {
		ExSynth targetSynth = (ExSynth) synth;

		ElementNode[] vce = null;
		ElementNode[] prf = null;
		int outputSize = 0;
		if (targetSynth.hasVoiceBank()) {
			vce = targetSynth.getVoiceBank().getChildArray();
			outputSize += vce.length;
		}
		// This check is repeated below; both must agree, or the array size won't match the copies.
		if (targetSynth.hasPerformanceBank() & SynthProperties.includePerformancesInBulkTransfer) {
			prf = targetSynth.getPerformanceBank().getChildArray();
			outputSize += prf.length;
		}

		// Copy output to a common array
		ElementNode[] output = new ElementNode[outputSize];

		// Copy voices
		if (targetSynth.hasVoiceBank()) {
			for (int i = 0; i < vce.length; i++) {
				output[i] = vce[i];
			}
		}
		// Copy performances
		if (targetSynth.hasPerformanceBank() & SynthProperties.includePerformancesInBulkTransfer) {
			for (int i = 0; i < prf.length; i++) {
				// Performances follow the voices, starting at index vce.length.
				output[vce.length + i] = prf[i];
			}
		}

		ExportToMemoryEdit command = new ExportToMemoryEdit(app, app.synth, output);
		command.redo(); // execute original command
		
		// Post as undoable event
		if ((targetSynth != app.synth) && command.isSignificant()) {
			app.undoSupport.postEdit(command);
		}
	}

	/** Finishes the task */
	@Override
	public final void done() {}
}
