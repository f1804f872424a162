/*
 * Runs the save-or-export step chosen in SynthChildWindow.confirmDiscard: it calls applyView on
 * the owner window's document node, passing the owner's main frame and true.
 */
package common;

import common.synth.DocumentNode;
import common.synth.midi.PortSelection;

final class SaveOnCloseTask extends SwingTask {
    private SynthChildWindow owner;

	SaveOnCloseTask(SynthChildWindow owner, AbstractMainFrame library) {
        super(library);
        this.owner = owner;
    }

    public final void doInBackground() {
		DocumentNode synth = owner.synth;
		AbstractMainFrame library = owner.getMainFrame();

		PortSelection selection = PortSelection.PRIMARY;
		synth.applyView(library, true);
    }

    public final void done() {
    }
}
