/*
 * Serves BaseTable rows for both drag-and-drop and clipboard cut, copy and paste. exportAsDrag
 * records the start point and the action. createTransferable then gets the data from the subclass
 * and starts DragFeedback for one row or for a span. exportDone reports a cut for a move that
 * finishes outside a drag. canImport and importData branch on DragFeedback.isDragging: during a
 * drag they use the subclass flavor test and the stored action, otherwise the table's clipboard
 * checks.
 */
package common.synth;

import common.AbstractMainFrame;
import common.DragFeedback;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

public abstract class RowTransferHandler extends TransferHandler {

	private Component parent;
	private BaseTable table;
	private Point dragStartPoint = null;
	private Point lastPoint = null;
	private int dragAction = DnDConstants.ACTION_NONE;
	
	public RowTransferHandler(Component parent,BaseTable table) {
		this.parent=parent;
		this.table=table;	
	}

	/**
	 * checks whether the flavors can be imported, by a drag or from the clipboard
	 */
	@Override
	public boolean canImport( final JComponent c, final DataFlavor[] flavors ) {
		// An absent or empty flavor list can never be imported.
		if(flavors == null || flavors.length ==0 ) return false;
		for( final DataFlavor flavor : flavors ) {
			if( DragFeedback.isDragging()){
				if(canImportFlavor(flavor))return true;
			}else{
				// Outside a drag only the first flavor is tested, against the selected row as a
				// copy, so every pass of the loop gives the same answer.
				if(table.canDropFlavor(flavors[0],table.getSelectedRow(),DnDConstants.ACTION_COPY)){
					return true;
				}
			}
		}
		return false;

	}
	
	protected abstract boolean canImportFlavor(final DataFlavor flavor);

	protected abstract Transferable getTransferableForDrag();


	@Override
	public Transferable createTransferable( final JComponent c ) {
		Transferable t;
		if(( t = getTransferableForDrag())!=null){

			int selectionIndex = 0;
			// For one row the transferable is cast to ElementNode to get its index; for several
			// rows a drag is allowed only when the item at the first selected row is editable.
			if(table.getSelectedRowCount()==1){				
				DragFeedback.startDrag(t, table.getSynthModel().getRootNode());
				selectionIndex = ((ElementNode)t).getIndex();
			}else{
				if(table.getItemAt(table.getSelectedRow()).isEditable()){
					DragFeedback.startDragWithSpan(t, table.getSynthModel().getRootNode(), table.getSelectedRowCount());
					final MultiItemNode parent = (MultiItemNode) DragFeedback.getTransferData();
					selectionIndex = parent.getFirstChildIndex();
				}else{
					JOptionPane.showMessageDialog(parent, "Multiple Drag not supported on this type of object", AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
					DragFeedback.stopDrag();
					return null;
				}
			}
			// The label appears only for a drag begun in exportAsDrag, so a clipboard copy shows
			// none; its height is the row height times the selected count, for example 3 rows of
			// 16 pixels give 48.
			if(dragStartPoint != null){
				DragFeedback.showDragLabel(t.toString(), selectionIndex, table.getRowHeight() * table.getSelectedRowCount());
			}
		}
		return t;
	}


	@Override
	public void exportAsDrag( JComponent comp, InputEvent event, int action ) { 
		dragStartPoint = ((MouseEvent)event).getPoint();
		dragAction = action;
		// A 1x1 image replaces the platform drag image, so the DragFeedback label gives the
		// visible cue.
		setDragImage( new BufferedImage( 1, 1, BufferedImage.TYPE_3BYTE_BGR ));
		super.exportAsDrag( comp, event, action );
		DragFeedback.startDragging();
	}


	@Override
	protected void exportDone( final JComponent c, final Transferable data, final int action) {
		// For a move that ends outside a drag, the cut name is built from the first selected row,
		// for example two selected rows titled "Patch" give "cut Patchs".
		dragStartPoint = null;
		if(DragFeedback.isDragging())return;
		if(action==TransferHandler.MOVE){
			final ElementNode node = table.getItemAt(table.getSelectedRow());
			String cut = "cut "+node.getTitle();
			if(table.getSelectedRowCount()>1){
				cut = cut + "s";
			}
			notifyCut(cut);
		}
	}

	protected abstract void notifyCut(String name);

	@Override
	public int getSourceActions( final JComponent c ) {
		return TransferHandler.COPY_OR_MOVE;
	}
	
	@Override
	public boolean importData(final JComponent c, final Transferable t) {
		// During a drag, or when the clipboard contents fit, the data goes to the table together
		// with the last recorded drag action.
		DragFeedback.repaintDirty(table);
		if(DragFeedback.isDragging() ){
			table.importTransferable(t,dragAction);
			return true;
		}
		//using the clipboard!
		if(table.canPasteFromClipboard()){
			table.importTransferable(t,dragAction);
			return true;
		}else{
			JOptionPane.showMessageDialog(table, "Cannot paste clipboard contents ("+DragFeedback.getTransferData()+") at this location", "Paste Error", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	public final void setDragAction(final int action) {
		dragAction = action;
	}

}
