package common.synth;

import common.AbstractMainFrame;
import common.DragFeedback;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * This generic class implements the basic mechanisms for handling tree transferable nodes. <br>
 *<br>
 * 
 * Subclasses specify which flavors can be imported and how a transferable
 * is created from a node.
 */

public abstract class NodeTransferHandler extends TransferHandler
{
	private SearchableDragTree tree;
	private Component parentComponent;
	private Point dragOrigin = null, dropLocation = null;
	private int dragAction = TransferHandler.NONE;

	public NodeTransferHandler(Component parentComponent, SearchableDragTree tree) 
	{
		super();
		this.parentComponent = parentComponent;
		this.tree = tree;
	}

	/** 
	 * Tells whether data of the given flavor can be dropped while dragging.
	 */ 
	protected abstract boolean canImportFlavor( DataFlavor df );

	public boolean canImport(JComponent c, DataFlavor[] flavors) 
	{
		if( flavors == null || flavors.length == 0 ) return false;

		ElementNode cDropNode;

		// During a drag only the first offered flavor is checked; a paste instead asks the tree
		// whether the selected node accepts the flavors as a copy.
		if( DragFeedback.isDragging() ) // freshly on drag
		{
			return canImportFlavor( flavors[0] );
		}
		else // this is a paste
		{
			if( tree.getSelectionPath() == null )
				return false;
			// A paste lands on the last node of the selection path, so nothing can be pasted
			// without a selection.
			cDropNode = (ElementNode) tree.getSelectionPath().getLastPathComponent();
			return tree.canDropOn( cDropNode, flavors, TransferHandler.COPY );
		}
	}
    
	/**
	 * Creates the transferable for the selected nodes.
	 * Cut operation is handled at the end of export. 
	 */
	public  Transferable createTransferable(JComponent c) 
	{
		// current set ElementNode reference in dragged path is getLastPathComponent
		Transferable retVal = null;
		TreePath [] dragPaths = tree.getSelectionPaths();
		
		// A multi-node drag needs nodes of one compatible type and an editable first node;
		// otherwise drag feedback is stopped and no transferable is made.
		if( tree.getSelectionCount() > 1 )
		{
			if( ! tree.isSelectionCompatible() )
			{
				JOptionPane.showMessageDialog( parentComponent, "Multiple Drag selection can only be composed of objects of same type", AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE );
				DragFeedback.stopDrag();
				return  null;
			}
			if( ! ((ElementNode)dragPaths[0].getLastPathComponent()).isEditable() )
			{
				JOptionPane.showMessageDialog( parentComponent, "Multiple Drag not supported on this type of object", AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE );
				DragFeedback.stopDrag();
				return  null;
			}
		}
		// The subclass gets only the first selected node and must build any multi-item
		// transferable itself.
		if( dragPaths != null )
			retVal = createTransferableForNode( (ElementNode) dragPaths[0].getLastPathComponent() );
	       
		if( retVal != null )
		{
			int nodeNumber;
			if( tree.getSelectionCount() == 1 ) 
			{
				DragFeedback.startDrag( retVal, tree.getNodeTreeModel().getRootDocument() );
				// A single selection needs a transferable that is itself an ElementNode; a
				// multi-selection needs DragFeedback's transfer data to be a MultiItemNode.
				nodeNumber = ((ElementNode) retVal).getIndex();
			}
			else
			{
				DragFeedback.startDragWithSpan( retVal, tree.getNodeTreeModel().getRootDocument(), tree.getSelectionCount() );
				nodeNumber = ((MultiItemNode) DragFeedback.getTransferData()).getFirstChildIndex();
			}

			// The label height is the first row's height times the count, e.g. 16 pixel rows with
			// 3 selected gives 48.
			if( dragOrigin != null )
				DragFeedback.showDragLabel( retVal.toString(), nodeNumber, tree.getPathBounds( dragPaths[0] ).height * tree.getSelectionCount() );
		}    
		return  retVal;
	} 
    
	/**
 	 * Should be able to create a transferable from the selected node, this method
 	 * should process multiple drag operations with MultiItemNode Transferable
 	 */
	protected abstract Transferable createTransferableForNode( ElementNode clickNode );
    
	public  void exportAsDrag( JComponent comp, InputEvent e, int action ) 
	{
		// The event must be a MouseEvent, or this cast throws.
		dragOrigin = ((MouseEvent)e).getPoint();
		this.dragAction = action;
		setDragImage( new BufferedImage( 1, 1, BufferedImage.TYPE_3BYTE_BGR ) );
		super.exportAsDrag( comp, e, action );
		DragFeedback.startDragging();
	}
    
	protected  void exportDone(JComponent c, Transferable t, int action) 
	{
		// Clearing the origin keeps later non-drag exports from showing a drag label.
		dragOrigin = null;
		
		if( !DragFeedback.isDragging() ) // drag did not end on this tree
		{
			if( action == TransferHandler.MOVE )
			{
				ElementNode movedNode = (ElementNode) tree.getSelectionPath().getLastPathComponent();
				String actionName = "cut ";
				String undoName = actionName + movedNode.getTitle();
				// Several selected nodes pluralise the title, e.g. "cut Track" becomes "cut
				// Tracks".
				if( tree.getSelectionCount() > 1 )
						undoName += "s";
				recordCut( movedNode, undoName );
			}
		}
	}
    
	protected abstract void recordCut( ElementNode movedNode, String undoName );
    
	public  int getSourceActions(JComponent c) 
	{
		return COPY_OR_MOVE;
	}
	
	public  boolean importData( JComponent c, Transferable t )
	{
		DragFeedback.repaintDirty( this.tree );
		
		// A drop uses the action and location set through setDragAction and setDropLocation, and
		// true is returned whatever canDropAt decides.
		if( DragFeedback.isDragging() )
		{
			tree.canDropAt( t, dragAction, dropLocation );
		}
		else // this is a paste
		{
			if( tree.canPaste() )
				tree.canDropAt( t, dragAction, dropLocation );
			else
			{
				JOptionPane.showMessageDialog( tree, "Cannot paste clipboard contents (" + DragFeedback.getTransferData() + ") at this location", "Paste Error", JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		return true;
	}

	public	final void setDragAction(int aDragAction)
	{
		this.dragAction = aDragAction;
	}
	
	public	final void setDropLocation(Point aDropLocation)
	{
		this.dropLocation = aDropLocation;
	}

}; // END of class
