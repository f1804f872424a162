/*
 * Swing action that takes the last component of the tree's single selection path as an ElementNode
 * and passes it to the ObjectTree's editItem method.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import common.synth.ElementNode;
import common.synth.midi.PortSelection;

/**
 Action that edits the node at the selected tree path
 */

final class ExportToEditBufferAction extends AbstractAction
{
	private ObjectTree tree;

	ExportToEditBufferAction(ObjectTree t)
	{
		super();
		tree = t;
	}

	@Override
	public final void actionPerformed(ActionEvent sl)
	{
		ElementNode node = (ElementNode)tree.getSelectionPath().getLastPathComponent();
		PortSelection port = PortSelection.PRIMARY;
		tree.editItem(node);
	}
}
