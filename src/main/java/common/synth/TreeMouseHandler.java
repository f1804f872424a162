package common.synth;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
* Shows the tree's popup menu for the node under the mouse and keeps an existing selection
* when an already selected node is pressed.
*/
final class TreeMouseHandler extends MouseAdapter {
	
	/**
	 * Shows the popup on both press and release because platforms differ on which of the two
	 * events is the popup trigger.
	 */
	private SearchableDragTree tree;

	TreeMouseHandler(SearchableDragTree tree) {
		super();
		this.tree = tree;
	}

	private void showPopupIfTriggered(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			TreePath treePath;
			if((treePath = tree.getPathForLocation(evt.getX(), evt.getY()))==null) {
				return;
			}
			// The selection is adjusted before the popup is built so createPopupMenu sees the
			// nodes it will act on.
			tree.selectIfNotSelected(treePath);
			JPopupMenu popupMenu = tree.createPopupMenu();
			if(popupMenu != null) {
				popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
	}
	
	@Override
	public final void mousePressed(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			showPopupIfTriggered(evt);
			return;
		}
		// Prevent this selected tree path from changing, return without passing event to the subsequent listeners
		
		TreePath selectedPath;
		boolean isSelected = false;
		if((selectedPath = tree.getPathForLocation(evt.getX(), evt.getY()))!=null) {
			Object clickObject = selectedPath.getLastPathComponent();
			TreePath[] selectionPaths;
			if((selectionPaths = tree.getSelectionPaths())!=null) {
				for(TreePath treePath : selectionPaths) {
					if(treePath != null) {
						if(clickObject == treePath.getLastPathComponent()) {
							isSelected = true;
							break;
						}
					}
				}
			}
		}
		// Pressing an already selected node is consumed so that listeners which honour consumed
		// events keep a multiple selection for dragging.
		if(isSelected == true) {
			evt.consume();
		}
	}
	
	@Override
	public final void mouseReleased(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			showPopupIfTriggered(evt);
		}
	}
}
