/*
 * Undoable tree action that reads the Integer client property VoiceType from the JMenuItem behind
 * the tree's last action event. It has VoiceEdits add the matching edits for the node to
 * undoSupport.
 */
package zalmeRa.table;

import javax.swing.JMenuItem;

import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import zalmeRa.edit.VoiceEdits;

/**
 An action that selects the voice type

 @see ObjectTree
 @see common.synth.UndoableTreeAction
 */

final class VoiceTypeAction extends UndoableTreeAction
{
	private ObjectTree objectTree;

	VoiceTypeAction(ObjectTree t)
	{
		super(t);
		objectTree = t;
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		final JMenuItem item = (JMenuItem)objectTree.actionEvent.getSource();
		final int voiceType = (Integer)item.getClientProperty("VoiceType");
		VoiceEdits.addVoiceEdits(node, voiceType, undoSupport);
	}
}
