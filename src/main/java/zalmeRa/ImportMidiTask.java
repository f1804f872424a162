package zalmeRa;

import app.edit.ImportFromMemoryEdit;

import common.SwingTask;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.SynthProperties;

/** Background task that sends the voice and performance banks of a synth
 *  to the EX synth as one undoable edit
 */
final class ImportMidiTask extends SwingTask {

	private DocumentNode synth;
	private ZalmeRa app;

	/** Set up the thread parameters (if any) from other classes */
	ImportMidiTask(ZalmeRa factory, ZalmeRa owner, DocumentNode synth) {
		super(owner);
		app = factory;
		this.synth = synth;
	}

	/** Prepares tasks */
	@Override
	public final void doInBackground() {
		ExSynth sourceSynth = (ExSynth) synth;

		ElementNode[] vce = null;
		ElementNode[] prf = null;
		int outputSize = 0;
		if (sourceSynth.hasVoiceBank()) {
			vce = sourceSynth.getVoiceBank().getChildArray();
			outputSize += vce.length;
		}
		// Repeated below; both checks must agree so the array is filled exactly.
		if (sourceSynth.hasPerformanceBank() & SynthProperties.includePerformancesInBulkTransfer) {
			prf = sourceSynth.getPerformanceBank().getChildArray();
			outputSize += prf.length;
		}

		// Copy output to a common array
		ElementNode[] output = new ElementNode[outputSize];

		// Copy voices
		if (sourceSynth.hasVoiceBank()) {
			for (int i = 0; i < vce.length; i++) {
				output[i] = vce[i];
			}
		}
		// Copy performances
		if (sourceSynth.hasPerformanceBank() & SynthProperties.includePerformancesInBulkTransfer) {
			for (int i = 0; i < prf.length; i++) {
				// Performances follow the voices, starting at index vce.length.
				output[vce.length + i] = prf[i];
			}
		}

		// The target is always the EX synth; the synth given to the constructor is only the
		// source.
		ExSynth targetSynth = ZalmeRa.getExSynth();
		ImportFromMemoryEdit command = new ImportFromMemoryEdit(app, targetSynth, output);
		command.redo(); // execute original command
		
		// Post as undoable event
		if (command.isSignificant()) app.undoSupport.postEdit(command);
	}

	/** Finishes the task */
	@Override
	public final void done() {}
}
