/*
 * Abstract JTable for synth item lists that wires drag-and-drop, clipboard transfer, key bindings
 * and mouse handling, leaving data checks, menus and actions to subclasses. The constructor
 * installs the subclass's RowTransferHandler and binds keys to actions returned by the abstract
 * getters. During a drag, the drop-target dragEnter starts scrollTimer, dragOver asks
 * canDropFlavor and updateDropFeedback, and dragDropEnd sets dragFinished, which
 * DragScrollTimerListener polls to end DragFeedback and stop the timer. The search and goto
 * methods move the selection and then scroll with scrollToRow.
 */
package common.synth;

import common.AbstractMainFrame;
import common.DialogUtils;
import common.DragFeedback;
import common.ErrorLog;
import common.FrameEditState;
import common.LicenseManager;
import common.Refreshable;
import common.SynthChildWindow;
import common.synth.midi.PortSelection;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.TooManyListenersException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.undo.UndoableEditSupport;

/**
 * this class deals with all the drag and drop mouse events and timer used
 * during the drag
 */
public abstract class BaseTable extends JTable implements Refreshable,FrameEditState, Autoscroll, DragSourceListener, DropTargetListener, MouseListener {

	/**
	 * Shared with subclasses, EditTask and applyEdit; the same object is installed as the JTable
	 * model.
	 */
	public SynthTableBase model;
	/**
	 * Receives the compound edit that EditTask builds, but only when that edit is significant.
	 */
	public UndoableEditSupport undoSupport;
	/**
	 * EditTask asks this window for the main frame to refresh after an edit.
	 */
	public SynthChildWindow context = null;
	/**
	 * Listens to keyboard focus changes so that menu actions reach whichever table or tree holds
	 * focus.
	 */
	protected TableFocusActionDispatcher focusDispatcher;
	private RowTransferHandler dndHandler = null;
	/**
	 * Started by the drop-target dragEnter and stopped only by DragScrollTimerListener once
	 * dragFinished is true.
	 */
	protected Timer scrollTimer;
	/**
	 * Package-private so DragScrollTimerListener can read and reset it; true after a drag ends,
	 * false while one is under way.
	 */
	boolean dragFinished;

	public BaseTable(final SynthTableBase model, final UndoableEditSupport undoSupport, final FocusListener focusListener, final SynthChildWindow context) {
		super();
		this.context = context;
		this.model = model;
		setModel( this.model );
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		this.undoSupport = undoSupport;
		addMouseListener(new TableMouseListener(this));
		getTableHeader().addMouseListener(new HeaderMouseListener(this));
		addFocusListener( focusListener );
		focusDispatcher = new TableFocusActionDispatcher(this);
		// createTransferHandler and the action getters below run inside this constructor, before
		// the subclass constructor body, so they cannot rely on fields the subclass sets there.
		dndHandler = createTransferHandler();
		setTransferHandler( dndHandler );
		setDragEnabled( true );
		// setTransferHandler has installed a drop target, so getDropTarget returns it here; if
		// adding a listener throws TooManyListenersException, the error is reported and the rest
		// of the setup still runs.
		try{
			getDropTarget().addDropTargetListener( this );
			// The default drag source is shared, so this table also hears source events from other
			// drags that use it.
			DragSource.getDefaultDragSource().addDragSourceListener( this );
		}catch(final TooManyListenersException ex){
			ErrorLog.report("Application Error", ex);
		}
		// Fires every 2000 ms and keeps repeating until DragScrollTimerListener stops it.
		scrollTimer = new Timer(2000,new DragScrollTimerListener(this));
		scrollTimer.setRepeats( true );
		final InputMap inputMap = getInputMap();
		final ActionMap actionMap = getActionMap();
		
		// Each transfer action is stored under its own name, so the table's standard cut, copy and
		// paste key bindings reach this table's transfer handler.
		Action cutAction = TransferHandler.getCutAction();
		actionMap.put(cutAction.getValue("Name"), cutAction);

		cutAction = TransferHandler.getCopyAction();
		actionMap.put(cutAction.getValue("Name"), cutAction);

		cutAction = TransferHandler.getPasteAction();
		actionMap.put(cutAction.getValue("Name"), cutAction);

		// Insert, Delete and F5 run the subclass's insert, delete and initialise actions.
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
		inputMap.put( key, "insert");
		actionMap.put("insert", getInsertAction());
		key = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		inputMap.put( key, "delete");
		actionMap.put("delete", getDeleteAction());
		key = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
		inputMap.put( key, "initialise");
		actionMap.put("initialise", getInitialiseAction());


		key = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
		Action a2=getReferencesAction();
		inputMap.put(key,"references");
		actionMap.put("references", getReferencesAction());
		// MIDI export keys are bound only when MIDI support is enabled and a valid license exists;
		// Shift+F8 also needs a non-null memory-export action, while F8 is bound to the
		// edit-buffer export either way.
		if(SynthProperties.midiEnableSupport && LicenseManager.hasValidLicense()){
			a2 =getExportToMidiMemoryAction();
			if(a2!=null){
				key = KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.SHIFT_DOWN_MASK);
				inputMap.put(key,"exportToMidiMemory");
				actionMap.put("exportToMidiMemory", getExportToMidiMemoryAction());
			}
			a2 = getExportToMidiEditAction();
			key = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
			inputMap.put(key,"exportToMidiEditBuffer");
			actionMap.put("exportToMidiEditBuffer", getExportToMidiEditAction());
		}
		// The import keys do not depend on the MIDI or license checks; Shift+F9 and F9 are each
		// bound only when their action is non-null.
		a2 =getImportFromMidiMemoryAction();
		if(a2!=null && getImportFromMidiMemoryAction()!=null){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK);
			inputMap.put(key,"importFromMidiMemory");
			actionMap.put("importFromMidiMemory", getImportFromMidiMemoryAction());
		}
		a2 = getImportFromMidiEditAction();
		if(a2!=null){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
			inputMap.put(key,"importFromMidiEditBuffer");
			actionMap.put("importFromMidiEditBuffer", getImportFromMidiEditAction());
		}
		// Makes JTable stop any cell edit when the table loses focus, instead of leaving the
		// editor open.
		this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setGridColor( Color.GRAY );
		// The table also listens to itself, for the double and triple clicks handled in
		// mouseClicked.
		this.addMouseListener(this);
	}

	/**
	 * Scrolls one row when the drag point is within 12 pixels of the viewport's top or bottom
	 * edge. Once the table is scrolled, getBounds().y is negative: with the table at y -200 in a
	 * viewport at y 0 that is 300 high, a point at table y 205 gives -200+205 = 5, so the view
	 * moves to the row above; a point at y 490 gives -200+490 = 290 ≥ 288, so it moves to the row
	 * below. Points past the last row return early.
	 */
	@Override
	public void autoscroll( final Point p ) {
		final int rowNumber = rowAtPoint( p );
		if(rowNumber<0) return;
		final Rectangle visibleRect = getBounds();
		final Rectangle viewportRect = getParent().getBounds();
		if( visibleRect.y - viewportRect.y + p.y <= 12 ) {
			if( rowNumber > 0 ) {
				scrollToRow( rowNumber - 1 );
			}
		} else if( visibleRect.y + p.y >= viewportRect.height - 12 ) {
			if( rowNumber < getRowCount() - 1 ) {
				scrollToRow( rowNumber + 1 );
			}
		}
	}
	
	/**
	 * True when at least one row is selected.
	 */
	@Override
	public final boolean hasSelection(){
		return getSelectedRowCount() == 0?false:true;
	}

	@Override
	public boolean hasSelectedRows() {
		return getSelectedRowCount()==0?false:true;
	}
	
	/**
	 * can paste used for the clipboard, 
	 */
	@Override
	public final boolean canPasteFromClipboard(){
		// Passes the system clipboard's flavors to the transfer handler; with no drag in progress,
		// canImport tests only the first flavor against the selected row as a copy.
		return this.getTransferHandler().canImport(this,
		Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null).getTransferDataFlavors());
	}


	/**
	 * Called from dragOver with the drag's first flavor and the hovered row, and from
	 * RowTransferHandler.canImport with the selected row and ACTION_COPY; the row may be -1.
	 */
	protected abstract boolean canDropFlavor(final DataFlavor dataFlavor,
			final int rowAtPoint, 
			final int dropAction);

	/**
	 * Receives every mouse click on the column header.
	 */
	protected abstract void handlePopup(final MouseEvent mouseEvent);

	/**
	 * TableMouseListener shows the returned menu at the click point without a null check.
	 */
	public abstract JPopupMenu createPopupMenu(MouseEvent event);

	/**
	 * @return the dndHandler
	 */
	protected abstract RowTransferHandler createTransferHandler();

	/**
	 * Only sets the flag; the next scrollTimer tick does the cleanup.
	 */
	@Override
	public void dragDropEnd( final DragSourceDropEvent e ) {
		dragFinished=true;
	}

	/**
	 * Resets the flag when a drag from the default drag source enters a drop site.
	 */
	@Override
	public void dragEnter( final DragSourceDragEvent e ) {
		this.dragFinished=false;
	}

	/**
	 * Records the drop action for importData, sizes the drag label to one row and starts the
	 * cleanup timer.
	 */
	@Override
	public void dragEnter( final DropTargetDragEvent e ) {
		dndHandler.setDragAction(e.getDropAction());
		DragFeedback.updateDragLabelHeight(getRowHeight());
		dragFinished=false;
		scrollTimer.start();
	}


	@Override
	public void dragExit( final DragSourceEvent e ) {}
	
	@Override
	public void dragExit( final DropTargetEvent e ) { 
		repaint();
	}

	@Override
	public void dragOver( final DragSourceDragEvent e ) {}

	/**
	 * Only the first data flavor is tested. Feedback is redrawn only when the point differs from
	 * the mouse location that DragFeedback holds, but the accept or reject answer is given on
	 * every event.
	 */
	@Override
	public void dragOver( final DropTargetDragEvent e ) {
		final Point currentPoint = e.getLocation();
		final RowTransferHandler dndHandler1 = dndHandler;
		final int rowNumber = rowAtPoint( e.getLocation());
		final boolean acceptDrag = canDropFlavor(e.getCurrentDataFlavors()[0],rowNumber,e.getDropAction());
		if(!e.getLocation().equals(DragFeedback.getMouseLocation())){
			updateDropFeedback(e,rowNumber,acceptDrag);
		}
		if( acceptDrag ) {
			e.acceptDrag( e.getDropAction());
		} else {
			e.rejectDrag();
		}

	}

	/**
	 * Left empty because the Swing transfer handler performs the import through importData.
	 */
	@Override
	public void drop( final DropTargetDropEvent event ) {}

	@Override
	public void dropActionChanged( final DragSourceDragEvent event  ) {}

	/**
	 * Keeps the handler's action current, so importData uses the action the user settled on.
	 */
	@Override
	public void dropActionChanged( final DropTargetDragEvent event  ) {
		dndHandler.setDragAction(event.getDropAction());		
	}

	/**
	 * Searches from the selected row and, if nothing is found, wraps round by searching again from
	 * -1; only when both searches fail does it show a not-found dialog and return false. Positions
	 * pass through toModelIndex, which returns them unchanged unless a subclass overrides it.
	 */
	@Override
	public boolean findNext() {
		int position =model.findNextNamedRow(getSelectedRowIndex());
		if(position!=-1){
			changeSelection(toModelIndex(position), 0, false, false);
			scrollToRow(toModelIndex(position));
			return true;
		}
		position =model.findNextNamedRow(-1);
		if(position!=-1){
			changeSelection(toModelIndex(position), 0, false, false);
			scrollToRow(toModelIndex(position));
			return true;
		}
		JOptionPane.showMessageDialog(getParent(), "The Search Item Was Not Found", AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Uses the same wrap-round search with findNextEmptyRow, and uses the row numbers as they are.
	 */
	@Override
	public boolean findNextCategory(){
		int position =model.findNextEmptyRow(getSelectedRow());
		if(position!=-1){
			changeSelection(position, 0, false, false);
			scrollToRow(position);
			return true;
		}
		position =model.findNextEmptyRow(-1);
		if(position!=-1){
			changeSelection(position, 0, false, false);
			scrollToRow(position);
			return true;
		}
		JOptionPane.showMessageDialog(getParent(), "The Search Item Was Not Found", AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
		return false;		
	}
	
	/**
	 * Returns insets that leave a 12-pixel band inside the visible part of the table. With a table
	 * 1000 high at y -200 in a viewport at y 0 that is 300 high, top is 0+200+12 = 212 and bottom
	 * is 1000-300-200+12 = 512, so the bottom band runs from table y 488 to the visible edge at
	 * 500.
	 */
	@Override
	public Insets getAutoscrollInsets() {
		final Rectangle visibleRect = getBounds();
		final Rectangle viewportRect = getParent().getBounds();
		final int top = viewportRect.y - visibleRect.y + 12;
		final int left = viewportRect.x - visibleRect.x + 12;
		final int bottom = visibleRect.height - viewportRect.height
		+ visibleRect.y + 12;
		final int right = visibleRect.width - viewportRect.width
		- viewportRect.x + visibleRect.x + 12;
		return new Insets( top, left, bottom, right );
	}

	/**
	 * Widths follow column model order, which is the form setColumnWidths takes back.
	 */
	public final int[] getColumnWidths() {
		final int[] widths = new int[getColumnModel().getColumnCount()];
		for(int a=0;a<widths.length;a++){
			widths[a] = getColumnModel().getColumn(a).getWidth();
		}
		return widths;
	}

	protected abstract Action getDeleteAction();

	protected abstract Action getExportToMidiEditAction();

	protected abstract Action getExportToMidiMemoryAction();

	protected abstract Action getImportFromMidiEditAction();

	protected abstract Action getImportFromMidiMemoryAction();

	protected abstract Action getInitialiseAction();

	protected abstract Action getInsertAction();

	protected abstract Action getReferencesAction();

	/**
	 * Returns the ElementNode for a row; RowTransferHandler calls it with the first selected row.
	 */
	protected abstract ElementNode getItemAt(final int selectedRow);

	/**
	 * @return the model
	 */
	public final SynthTableBase getSynthModel() {
		return model;
	}

	/**
	 * The goto number counts from 1, so one is subtracted to get a row index; the method always
	 * returns true.
	 */
	@Override
	public boolean selectGotoItem() {
		final int position = DialogUtils.getGotoNumber()-1;
			changeSelection(position, 0, false, false);
			scrollToRow(position-1);
			return true;
	}

	protected abstract boolean importTransferable(final Transferable transferable,int action);

	/**
	 * is click on selection, if a right click on a table is in a multiple 
	 * selection we need to know if the click was on the selection or not. If 
	 * it was not a new selection needs to be made
	 * check the list of selected rows and ask if by default the clicked mouse
	 * is in the selection
	 * @param event the mouse event
	 * @return true if the clicked row is selected
	 */
	public final boolean isClickOnSelection(final MouseEvent event){
		// A point outside all rows gives -1, which never matches a selected index, so the result
		// is then false.
		final int currentIndex = rowAtPoint(event.getPoint());

		final int [] indexes = getSelectedRows();
		if(indexes.length==0)return false;
		//do a contains
		for(int a=0;a<indexes.length;a++){
			if(currentIndex == indexes[a]){
				return true;
			}
		}
		return false;
	}


	/**
	 * Called from dragOver only when the pointer has moved; the last argument receives the accept
	 * result from canDropFlavor.
	 */
	protected abstract void updateDropFeedback(final DropTargetDragEvent evt, final int position, final boolean isExternal);

	/**
	 * Scrolling the cell rectangle of column 0, spacing included, into view brings the row into
	 * view.
	 */
	public final void scrollToRow( final int rowNumber ) {
		scrollRectToVisible( getCellRect( rowNumber, 0, true ));
	}

	/**
	 * Sets both the width and the preferred width so that layout keeps the value; the array must
	 * not be longer than the column count, because getColumn throws for an index past the end.
	 */
	public final void setColumnWidths(final int[] widths){
		
		for(int a = 0; a <widths.length;a++){

			getColumnModel().getColumn(a).setWidth(widths[a]);
			getColumnModel().getColumn(a).setPreferredWidth(widths[a]);

		}
	}

	/**
	 * Clears any other selection and selects only this row.
	 */
	public final void selectRow(final int item){
		this.changeSelection(item, 0, false, false);
	}

	/**
	 * These index hooks pass values through unchanged; a subclass can override them to map between
	 * view rows and model rows, and EditTask takes its rows from getSelectedRowIndices.
	 */
	protected int getSelectedRowIndex(){
		return super.getSelectedRow();
	}

	protected int toViewIndex(final int index){
		return index;
	}

	protected int[] getSelectedRowIndices(){
		return getSelectedRows();
	}

	protected int toModelIndex(final int index){
		return index;
	}

	/**
	 * Hands the given node to the model
	 * @param treeNode the node to apply
	 */
	public final void applyEdit(final DocumentNode treeNode ){
		model.applyNode(treeNode);
	}

	/**
	 * double click to open an item
	 */
	@Override
	public void mouseClicked( final MouseEvent e ) {
		// The event source is cast to JTable before the row lookup, so only table events may reach
		// this method.
		final int row = ((JTable)e.getSource()).rowAtPoint( e.getPoint());

		// double click without alt opens the item
		if(( e.getModifiersEx() & InputEvent.ALT_DOWN_MASK ) == 0){
			if(e.getClickCount() == 2){
				if(row!=-1){
					final ElementNode item = model.getRowItem(row);
					if(item!=null){
						if( canOpen(item , false)){
							openItem(item);
						}
					}
				}
			}
		}
		// triple click applies the primary selection
		if(e.getClickCount()==3){
			if(row!=-1){
				applySelectionType(PortSelection.PRIMARY);

			}
		}
	}
	protected abstract boolean canOpen(final ElementNode node, final boolean multi);
	public abstract void applySelectionType(final PortSelection selectionType);


	protected abstract void openItem(final ElementNode item);

	@Override
	public void mouseEntered( final MouseEvent arg0 ) {}

	@Override
	public void mouseExited( final MouseEvent arg0 ) {}
	
	/**
	 * Left empty; TableMouseListener handles presses and releases for popups.
	 */
	@Override
	public void mousePressed( final MouseEvent e ) {
	}
	
	@Override
	public void mouseReleased( final MouseEvent e ) {
		
	}

}
