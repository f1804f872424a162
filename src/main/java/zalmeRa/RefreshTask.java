package zalmeRa;

import app.presets.VlWaveNames;
import app.garvevia.UserWave;

import common.SwingTask;
import common.synth.ElementNode;

import zalmeRa.table.VlNameImporter;

/** Task that imports the wave names and refreshes the user wave indices
 *
 */
final class RefreshTask extends SwingTask {

	/**
	 * When true, done() wakes the caller waiting on this task's monitor in importVlElementNames.
	 */
	private boolean forceSynchronous;
	private ZalmeRa app;

	/** Set up the thread parameters (if any) from other classes */
	RefreshTask(ZalmeRa app, ZalmeRa owner, boolean forceSynchronous) {
		super(owner);
		this.app = app;
		this.forceSynchronous = forceSynchronous;
	}

	/** Prepares tasks */
	@Override
	public final void doInBackground() {
		// Preload waveform Names
		VlNameImporter.importNames(app);
	}

	/** Finishes the task */
	@Override
	public final void done() {
		// The synth may not exist yet
		if (app.synth != null) {
			ElementNode memory = app.synth.getUserWaveList(); // refresh User Sounds table
			// Expects the user wave list to hold at least getUserWaveCount children; each wave
			// gets its position as its index.
			for (int i = 0; i < VlWaveNames.getUserWaveCount(); i++) {
				UserWave wave = (UserWave) memory.getChild(i);
				wave.setWaveIndex(i);
			}

			app.synth.notifyUpdatedRange(app.synth.getUserWaveList().getFirstChild(), app.synth.getUserWaveList().getLastChild());
		}

		if (forceSynchronous) {
			// notifyAll requires holding this object's monitor, the same one the waiting caller
			// holds.
			synchronized(this) {
				notifyAll(); // releases the waiting caller
			}
		}
	}
}
