/*
 * Restores the file behind a selected table node into a new ExSynth and opens it in a synth window
 * of the main frame.
 */
package zalmeRa.table;

import common.FileType;
import common.synth.MultiItemNode;
import common.synth.database.FileEntry;
import zalmeRa.ZalmeRa;
import zalmeRa.ExSynth;

final class AddToProjectAction extends TableItemAction
{
    private SynthTableView table;

    AddToProjectAction(SynthTableView vtab)
	{
		super(vtab);
		table = vtab;
	}
    @Override
    protected final void applyToNode(MultiItemNode node)
	{
		ExSynth synth = null;
		FileEntry fileEntry = (FileEntry) node.getFirstChild(); 
		// References are loaded before the template restore, which reads from this entry.
		fileEntry.loadRefs();
		synth = new ExSynth(null, FileType.fromOrdinal(fileEntry.getKind()));
		synth.restoreFromTemplate(table.database, fileEntry);
		((ZalmeRa) table.context.getMainFrame()).openSynthFrame(synth);
	}
}
