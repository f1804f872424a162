/*
 * Refreshes the tree rows visible in each frame. The action starts a RefreshFramesTask, which
 * calls applyToVisibleRows for each tree that is shown.
 */
package common;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

import common.synth.NodeTreeModel;
import common.synth.SearchableDragTree;

final class TreeRefreshAction implements ActionListener
{

	final AbstractMainFrame app;

	TreeRefreshAction(AbstractMainFrame parent)
	{
		this.app = parent;
	}

	/**
	 * Fires a raw node-changed event for each row between the rows closest to the viewport's top
	 * and bottom edges. Example: a view at y=40 with height 100 and rows 20 pixels high covers
	 * rows 2 through 7. An empty tree gives -1 for both ends, and getPathForRow(-1) returns null,
	 * so nothing fires.
	 */
	static void applyToVisibleRows(JScrollPane scrollpane, SearchableDragTree tree)
	{
		Rectangle vr = scrollpane.getViewport().getViewRect();

		int firstVisible = tree.getClosestRowForLocation(vr.x, vr.y);
		int lastVisible = tree.getClosestRowForLocation(vr.x, vr.y + vr.height);

		NodeTreeModel model = (NodeTreeModel) tree.getModel();

		for (int i = firstVisible; i <= lastVisible; i++)
		{
			TreePath path = tree.getPathForRow(i);
			if (path != null)
			{
				model.fireRawNodeChanged(path.getLastPathComponent(), path);
			}
		}
	}

	public final void actionPerformed(ActionEvent e)
	{
		//  Perform action on each child window	
		RefreshFramesTask task = new RefreshFramesTask(this, this.app);
		task.start();
	}
}
