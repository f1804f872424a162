package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreePath;

import app.codec.Voice;
import common.synth.ElementNode;

/**
 An action that enables the elements of the voice holding the selected node

 @see ObjectTree
 @see java.awt.event.ActionListener
 */

final class ListByDrumKeyAction implements ActionListener
{
	private ObjectTree tree;

	ListByDrumKeyAction(ObjectTree t)
	{
		tree = t;
	}

	@Override
	public final void actionPerformed(ActionEvent al)
	{
		TreePath path = tree.getSelectionPath();
		if (path == null) return;
		// Climbs from the selected node to its enclosing Voice, so the selection must lie inside a
		// voice.
		ElementNode node = (ElementNode)path.getLastPathComponent();
		while (!(node instanceof Voice)) node = node.getParent();
		((Voice)node).enableElements();
		// The tree is told the voice's elements were inserted, so it redisplays them.
		node.getRootDocument().notifyInserted(((Voice)node).getElements());
	}
}
