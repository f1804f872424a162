/*
 * Extends a JTree with drag-and-drop, keyboard actions and a wrap-around "find next" over the
 * element nodes. The constructor wires everything up: listeners, a transfer handler and key
 * bindings, with the actions, renderer, popup menu and drop rules supplied by the subclass's
 * factory and check methods. During a drag, the drop-target callbacks keep the transfer handler
 * and DragFeedback up to date. A repeating timer drives auto-expansion, and treeWillExpand vetoes
 * any expansion it has not allowed. findNext and findNextCategory share the searchStarted flag
 * with two recursive walkers, so each search must reset that flag before walking.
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

import zalmeRa.table.ExTreeModel;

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
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEditSupport;

/**
 * This abstract class provides a drag'n'drop supportive JTree that features a few scripted keystrokes,
 * auto-scrolling and a search for the next matching node.
 */
public abstract class SearchableDragTree extends JTree implements Refreshable, 
	FrameEditState, Autoscroll, DragSourceListener, DropTargetListener, 
	MouseListener, TreeWillExpandListener {

	public ActionEvent actionEvent;
	public NodeTreeModel model;
	public javax.swing.undo.UndoableEditSupport undoSupport;
	/**
	 * Window this tree belongs to; it is stored here and not read anywhere in this class.
	 */
	public SynthChildWindow context = null;
	
	// Set once the search has passed the start node
	private boolean searchStarted = false;
	
	/**
	 * One-shot permission for a single expansion during a drag; treeWillExpand clears it as soon
	 * as it is used.
	 */
	protected boolean expandAllowed;
	
	/**
	 * Fires every 2000 ms while a drag hovers over the tree; dragOver restarts it whenever the
	 * hovered path differs from the drag path.
	 */
	protected Timer autoscrollTimer;
	protected NodeTransferHandler transferHandler;
	protected FocusActionDispatcher treeListener;
	
	/**
	 * False from the moment a drag enters until the default drag source reports the end of any
	 * drag.
	 */
	boolean dropFinished;
	
	public SearchableDragTree(ExTreeModel treeModel, 
			UndoableEditSupport editSupport, 
			FocusListener focusListener, 
			SynthChildWindow context) {
		super(treeModel);
	
		model = treeModel;
		addFocusListener(focusListener);
		addMouseListener(new TreeMouseHandler(this));
		this.context = context;
		this.undoSupport = editSupport;

		setCellRenderer(createCellRenderer());
		addTreeWillExpandListener(this);
		treeListener = new FocusActionDispatcher(this);
		transferHandler = createTransferHandler();
		// JComponent.setTransferHandler also installs a drop target, so getDropTarget below
		// depends on this line having run first.
		setTransferHandler(transferHandler);
		setDragEnabled(true);
		
		try {
			if(getDropTarget()!=null) {
				getDropTarget().addDropTargetListener(this);
				// The default DragSource is shared by the whole application, so this tree also
				// receives source events for drags that start in other components.
				DragSource.getDefaultDragSource().addDragSourceListener(this);
			}
		} catch(TooManyListenersException tooMany) {
			// If a listener cannot be added, the failure is logged and construction continues
			// without that drag listener.
			ErrorLog.report("Application Error", tooMany);
		}
		autoscrollTimer = new Timer(2000, new AutoExpandListener(this));
		autoscrollTimer.setRepeats(true);
		
		InputMap input = getInputMap();
		ActionMap actionMap = getActionMap();
		// Registering the shared TransferHandler actions under their own names lets the
		// look-and-feel's cut, copy and paste keystrokes reach this tree's transfer handler.
		actionMap.put(TransferHandler.getCutAction().getValue(Action.NAME), TransferHandler.getCutAction());
		actionMap.put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler.getCopyAction());
		actionMap.put(TransferHandler.getPasteAction().getValue(Action.NAME), TransferHandler.getPasteAction());
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "insert");
		actionMap.put("insert", createInsertAction());
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		actionMap.put("delete", createDeleteAction());
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "rename");
		actionMap.put("rename", createRenameAction());
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "initialise");
		actionMap.put("initialise", createInitialiseAction());
		createReferencesAction();
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "references");
		actionMap.put("references", createReferencesAction());
	
		// The MIDI export keys, F8 and Shift+F8, are bound only when MIDI support is enabled and a
		// valid licence exists. The import keys below are bound whenever their factory returns an
		// action.
		if(SynthProperties.midiEnableSupport && 
			LicenseManager.hasValidLicense()) {
			if(createExportMemoryAction()!=null) {
				input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 
					InputEvent.SHIFT_DOWN_MASK), "exportToMidiMemory");
				actionMap.put("exportToMidiMemory", createExportMemoryAction());
			}
			createExportEditBufferAction();
			input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "exportToMidiEditBuffer");
			actionMap.put("exportToMidiEditBuffer", createExportEditBufferAction());
		}
		if(createImportMemoryAction()!=null) {
			if(createImportMemoryAction()!=null) {
				input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 
					InputEvent.SHIFT_DOWN_MASK), "importFromMidiMemory");
				actionMap.put("importFromMidiMemory", createImportMemoryAction());
			}
		}
		if(createImportEditBufferAction()!=null) {
			input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "importFromMidiEditBuffer");
			actionMap.put("importFromMidiEditBuffer", createImportEditBufferAction());
		}
		addMouseListener(this);
		// A toggle click count of zero stops clicks from expanding or collapsing nodes, which
		// leaves double clicks free for editing in mouseClicked.
		setToggleClickCount(0);
	}

	protected abstract Action createDeleteAction();
	
	protected abstract Action createExportEditBufferAction();

	protected abstract Action createExportMemoryAction();

	protected abstract Action createImportEditBufferAction();

	protected abstract Action createImportMemoryAction();
	
	protected abstract Action createInitialiseAction();
	
	protected abstract Action createInsertAction();
	
	protected abstract Action createReferencesAction();
	
	protected abstract Action createRenameAction();
	
	protected abstract DefaultTreeCellRenderer createCellRenderer();
	
	@Override
	public void autoscroll(Point p) {
		int row;
		if((row = getRowForLocation(p.x, p.y))<0) {
			return;
		}
		Rectangle treeBounds = getBounds();
		Rectangle portBounds = getParent().getBounds();
		if(treeBounds.y-portBounds.y+p.y <= 12) {  // Top margin boundary
			if(row > 0) {
				scrollRowToVisible(--row);
			}
		} 
		else
			if(treeBounds.y+p.y >= portBounds.height-12) { // Bottom margin.
				if(row < getRowCount()-1) {
					scrollRowToVisible(++row);
				}
			}
	}

	/**
	 * A double click edits the selected node if it is editable, a triple click selects the primary mode.
	 * 
	 * @param evt
	 */
	@Override
	public void mouseClicked(MouseEvent evt) {
		// Works on the current selection rather than the clicked location, relying on the first
		// click having selected the node. Because Swing counts clicks, a triple click also
		// delivers this double-click event first.
		if(evt.getClickCount()==2) {
			TreePath treePath = getSelectionPath();
			if(treePath == null) {
				return;
			}
			Object object =  treePath.getLastPathComponent();
			if(object != null) {
				if(canEdit(object, false)) {
					editItem((ElementNode)object); 
				}
			}
		}
		if(evt.getClickCount()==3) {
			setSelectionMode(PortSelection.PRIMARY);
		}
	}

	@Override
	public void mouseEntered(MouseEvent evt) {}

	@Override
	public void mouseExited(MouseEvent evt) {}

	@Override
	public void mousePressed(MouseEvent evt) {}

	@Override
	public void mouseReleased(MouseEvent evt) {}

	/**
	 * Necessary to enable/disable menu items, etc...
	 */
	@Override
	public boolean canCut() {
		// A single selected node can always be cut; a multiple selection must pass
		// isSelectionCompatible.
		if(getSelectionCount()==0) {
			return false;
		} 
		else
			if(getSelectionCount()==1) {
				return true;
			} 
			else {
				return isSelectionCompatible();
			}
	}	
	
	/**
	 * Necessary to enable/disable menu items, etc...
	 */
	@Override
	public boolean canCopy() {
		if(getSelectionCount()==0) {
			return false;
		} 
		else
			if(getSelectionCount()==1) {
				return true;
			} 
			else {
				return isSelectionCompatible();
			}
	}
	
	/**
	 * Necessary to enable/disable menu items, etc...
	 */
	@Override
	public final boolean canPaste() {
		// Paste is enabled only when the transfer handler accepts at least one flavor currently on
		// the system clipboard. A multiple selection must also be compatible before the clipboard
		// is checked.
		if(getSelectionCount()==0) {
			return false;
		} 
		else
			if(getSelectionCount()==1) {
				return getTransferHandler().canImport(SearchableDragTree.this, 
						Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null).getTransferDataFlavors());
			} 
			else 	if(isSelectionCompatible()) {
					return getTransferHandler().canImport(SearchableDragTree.this, 
							Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null).getTransferDataFlavors());
				} 
				else
					return false;
	}

	protected abstract boolean importData(Transferable transferable);	
	
	protected abstract boolean canTransfer(Object benchmark, Object object);
	
	protected abstract boolean canDropOn(ElementNode targetNode, DataFlavor[] transferFlavors, int dropAction);

	/**
	 * Every selected node is measured against the first one. A node passes if it has the same
	 * runtime class or if canTransfer(first, node) allows it, and null entries are skipped. The
	 * first node always passes against itself.
	 */
	protected final boolean isSelectionCompatible() {
		TreePath[] paths = getSelectionPaths();
		if(paths == null) {
			return false;
		} 
	
		Object object = paths[0].getLastPathComponent();
		for(TreePath treePath : paths) {
			if(treePath != null) {
				Object lastPathComponent = treePath.getLastPathComponent();
				// Nodes of the same class, or ones that may be transferred together, are compatible
				if((object.getClass() == lastPathComponent.getClass())||
					canTransfer(object, lastPathComponent)) {
					continue;
				}	else {
					return false;
				}
			}
		}
		return true;
	}

	protected abstract JPopupMenu createPopupMenu();

	protected abstract NodeTransferHandler createTransferHandler();

	/**
	 * Builds the path from the root down to the given node.
	 * 
	 * @param node
	 * @return
	 */
	private static TreePath createPath(ElementNode node) {
		// Walks parent links upward and then reverses the order. For example, C under B under A
		// collects [C, B, A] and yields the path [A, B, C].
		Vector<ElementNode> hierarchyPathVector = new Vector<ElementNode>();
		while(node != null) {
			hierarchyPathVector.add(node);
			node = node.getParent();
		}
		Object [] dataNodes = new Object[hierarchyPathVector.size()];
		int k = 0;
		for(int j = hierarchyPathVector.size()-1; j>=0; j--) {
			dataNodes[k++] = hierarchyPathVector.get(j);
		}
		return new TreePath(dataNodes);
	}

	@Override
	public void dragDropEnd(DragSourceDropEvent event) {
		dropFinished = true;
	}

	@Override
	public void dragEnter(DragSourceDragEvent event) { 
		// Source-side entry also clears dropFinished, so a drag starting from any component using
		// the default source resets it.
		dropFinished = false;
	}

	@Override
	public void dragEnter(DropTargetDragEvent event) {
		// Records the drop action for the transfer handler and sizes the drag label to the height
		// of row 0 before the auto-expand timer starts.
		transferHandler.setDragAction(event.getDropAction());
		DragFeedback.updateDragLabelHeight(getPathBounds(getPathForRow(0)).height);
		dropFinished = false;
		autoscrollTimer.start();
		if(DragFeedback.isDragging()) {
			DragFeedback.updateDragLabelHeight(getPathBounds(getPathForRow(0)).height);
			DragFeedback.setDropIndex(event.getDropAction());
		}
	}
		
	@Override
	public void dragExit(DragSourceEvent event) {}

	@Override
	public void dragExit(DropTargetEvent evt) { 
		repaint();
	}

	@Override
	public void dragOver(DragSourceDragEvent event) {}
	
	@Override
	public void dragOver(DropTargetDragEvent event) {
		Point point = event.getLocation();
		// The handler receives every hover position, even positions that are not over a row.
		transferHandler.setDropLocation(point);
		
		TreePath treePath;
		ElementNode targetNode = null;
		if((treePath = getPathForLocation(point.x, point.y))!=null) {
			// Nodes in this tree are expected to be ElementNode instances, as the cast requires.
			targetNode = (ElementNode)treePath.getLastPathComponent();
			// Paths are compared by identity here, so an equal but separate TreePath still
			// restarts the timer.
			if(treePath != DragFeedback.getDragPath()) {
				autoscrollTimer.restart();
			}
		}
		// targetNode stays null when the pointer is between or below rows, and canDropOn must
		// handle that case.
		boolean canExecute = canDropOn(targetNode, event.getCurrentDataFlavors(), event.getDropAction());
		// Drop-target feedback is redrawn only when the pointer has moved from the location
		// DragFeedback last recorded.
		if(!event.getLocation().equals(DragFeedback.getMouseLocation())) {
			showDropTarget(event, targetNode, canExecute);
		}
		if(canExecute) {
			event.acceptDrag(event.getDropAction());
		} 
		else {
			event.rejectDrag();
		}
	}
	
	@Override
	public void drop(DropTargetDropEvent evt) {}
	
	@Override
	public void dropActionChanged(DragSourceDragEvent event) {}

	@Override
	public void dropActionChanged(DropTargetDragEvent event) {
		// Keeps the handler and the feedback in step when the user changes the drag action
		// mid-drag, for example by pressing a modifier key.
		transferHandler.setDragAction(event.getDropAction());
		DragFeedback.setDropIndex(event.getDropAction());
	}
	
	@Override
	public final boolean findNext() {
		// The search starts from the selected node, or from the root document when nothing is
		// selected.
		ElementNode node = null;
		TreePath selectedPath = getSelectionPath();
		if(selectedPath != null) {
			node = (ElementNode)selectedPath.getLastPathComponent();
		} 
		else {
			node = model.getRootDocument();
		}
		// The first pass matches only nodes that come after the start node in depth-first order,
		// so the start node itself is skipped.
		searchStarted = false;
		ElementNode elementNode;
		if((elementNode = findNextNamed(model.getRootDocument(), node))!=null) {
			TreePath treePath = SearchableDragTree.createPath(elementNode);
			setSelectionPath(treePath);
			scrollPathToVisible(treePath);
		} 
		else {
			// Wasn't found but maybe before it?
			searchStarted = true;
			// With searchStarted already true, this second pass matches from the root onward,
			// wrapping around to nodes before the start node and to the start node itself.
			// elementNode is null here, and the walker then never needs to compare against it.
			if((elementNode = findNextNamed(model.getRootDocument(), elementNode))!=null) {
				TreePath treePath = SearchableDragTree.createPath(elementNode);
				setSelectionPath(treePath);
				scrollPathToVisible(treePath);
			}	else {
				JOptionPane.showMessageDialog(getParent(), "The Search Item Was Not Found", 
					AbstractMainFrame.getDefaultName()+" Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// Returns true after selecting and scrolling to a match; returns false only after showing
		// the not-found dialog.
		return true;
	}
	
	@Override
	public final boolean findNextCategory() {
		ElementNode node = null;
		TreePath selectedPath = getSelectionPath();
		if(selectedPath != null) {
			node =  (ElementNode)selectedPath.getLastPathComponent();
		} 
		else {
			node = model.getRootDocument();
		}
		// Same two-pass wrap-around as findNext, but nodes are matched by category through
		// DialogUtils.isFindCategory.
		searchStarted = false;
		ElementNode elementNode;
		if((elementNode = findNextMatch(model.getRootDocument(), node))!=null) {
			TreePath treePath = SearchableDragTree.createPath(elementNode);
			setSelectionPath(treePath);
			scrollPathToVisible(treePath);
		} 
		else {
			// Wasn't found but maybe before it?
			searchStarted = true;
			if((elementNode = findNextMatch(model.getRootDocument(), elementNode))!=null) {
				TreePath treePath = SearchableDragTree.createPath(elementNode);
				setSelectionPath(treePath);
				scrollPathToVisible(treePath);
			}	else {
				JOptionPane.showMessageDialog(getParent(), "The Search Item Was Not Found", 
					AbstractMainFrame.getDefaultName()+" Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
	
	@Override
	public Insets getAutoscrollInsets() {
		Rectangle treeBounds = getBounds();
		Rectangle portBounds = getParent().getBounds();
		// Each inset is the 12-pixel margin plus the offset between the tree's bounds and its
		// parent's bounds on that side.
		Insets insets = new Insets(portBounds.y-treeBounds.y+12, portBounds.x-treeBounds.x+12, 
				(treeBounds.height-portBounds.height)+treeBounds.y+12, (treeBounds.width-portBounds.width)-portBounds.x+treeBounds.x+12);
		return insets;
	}

	public final boolean[] getExpandedState() {
		// Index i holds whether visible row i is expanded when this is called.
		boolean[] nodes = new boolean[getRowCount()];
		for (int i = 0; i < nodes.length; ++i) {
			nodes[i] = isExpanded(i);
		}
		return nodes;
	}
	
	public final NodeTreeModel getNodeTreeModel() {
		return model;
	}
	
	@Override
	public final boolean selectGotoItem() {
		// Jumps to whatever node the root document reports as selected. It returns true even when
		// there is no such node.
		ElementNode node = model.getRootDocument().getSelectedNode();
		if(node != null) {
			TreePath treePath = SearchableDragTree.createPath(node);
			setSelectionPath(treePath);
			scrollPathToVisible(treePath);	
		}
		return true;
	}

	protected abstract boolean canDropAt(Transferable transferable, int dropAction, Point location);
	
	protected abstract void showDropTarget(DropTargetDragEvent event, ElementNode targetNode, boolean canExecute);
	
	// Depth-first search for the next node after selectedNode whose start offset matches;
	// matching only begins once selectedNode has been passed (or searchStarted is already set)
	private ElementNode findNextMatch(ElementNode parseNode, ElementNode selectedNode) {
		// Only the first node of each sibling list is checked with isTopLevel; a failure there
		// skips that whole list and its subtrees.
		if (parseNode == null)
			return null;
		if(!parseNode.isTopLevel()) {
			return null;
		} 
		else {
			for (ElementNode node = parseNode; node != null; node = node.getNextSibling()) {
				// searchStarted is instance state, so once it is set anywhere in the recursion it
				// stays set for all later siblings and for the later siblings of ancestors. For
				// example, with children A and B under the root and A selected, A sets the flag,
				// A's children are searched next, and then B can match.
				if (searchStarted) {		
					if (DialogUtils.isFindCategory(node.getCategory())) { 
						return node;  // Found a match					
					}
				} 
				else		// Once the selectedSibling is found, continue searching	
					if (node == selectedNode) {
						searchStarted = true;
					}
				// parse down the tree
				ElementNode match;
				// A child can match in the same iteration in which its parent set the flag,
				// because the check on a node runs before the flag is set on it.
				if((match = findNextMatch(node.getFirstChild(), selectedNode))!=null) {
					return match;
				}
			}
		}
		return null;
	}
	// Same search as findNextMatch, but matching on the node text
	private ElementNode findNextNamed(ElementNode parseNode, ElementNode selectedNode) {
		if (parseNode == null) {
			return null;
		}
		if(!parseNode.isTopLevel()) {
			return null;
		} 
		else {
			for (ElementNode node=parseNode; node!=null; node=node.getNextSibling()) {
				if (searchStarted) {		
					String text;
					// Nodes with null text never match.
					if(((text = node.getText())!=null) && DialogUtils.matchesFilter(text)) {
						return node;  // Found a match					
					}
				} 
				else		// Once the selectedSibling is found, continue searching	
					if (node == selectedNode) {
						searchStarted = true;
					}
				// parse down the tree
				ElementNode match;
				if((match = findNextNamed(node.getFirstChild(), selectedNode))!=null) {
					return match;
				}
			}
		}
		return null;
	}

	public final void restoreExpandedState(boolean[] expandedState) {
		// Expects an array from getExpandedState. Each index is taken as a row of the current
		// display, and rows are expanded in increasing order.
		collapseRow(1);
		for (int i = 0; i < expandedState.length; ++i) {
			if (expandedState[i]) {
				expandRow(i);
			}
		}
	}
	
	/**
	 * Collapsing the tree stops the drag feedback.
	 * 
	 * @param evt
	 */
	@Override
	public void treeWillCollapse(TreeExpansionEvent evt) {
		// Any collapse stops the drag feedback, whether or not a drag is in progress.
		DragFeedback.stopDrag();
	}
	
	/**
	 * During a drag, expansion is vetoed unless expandAllowed has been set, which lets the AutoExpandListener expand the tree.
	 * 
	 * @param evt
	 * @throws javax.swing.tree.ExpandVetoException
	 */
	@Override
	public void treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException {
		// Outside a drag, expansion is never vetoed. Inside a drag, each permitted expansion
		// consumes expandAllowed, so the next expansion is vetoed unless the flag is set again.
		if(DragFeedback.isDragging()) {
			if(expandAllowed) {
				expandAllowed = false;
			} 
			else {
				throw new ExpandVetoException(evt);
			}
		}
	}
	// Selects the clicked path unless its node is already part of the selection
	final void selectIfNotSelected(TreePath clickedTreePath) {
		// Nodes are compared by identity. Pressing a node that is already selected leaves a
		// multiple selection intact, so the popup applies to all of the selected nodes.
		Object clickObject = clickedTreePath.getLastPathComponent();
		TreePath[] paths = getSelectionPaths();	
		if(paths == null) {			// If there is no selection, select it!
			selectionModel.setSelectionPath(clickedTreePath);
		} 
		else {
			boolean isSelected = false;
			for(TreePath treePath : paths) {
				if(treePath != null) {
					if(clickObject == treePath.getLastPathComponent()) {
						isSelected = true;
						break;
					}
				}
			}
			if(!isSelected) {
				selectionModel.setSelectionPath(clickedTreePath);
			}
		}
	}
	
	public final void setTreeFilter(DocumentNode documentNode) {
		// Replaces the model's root, so the tree then shows only the given document node's
		// subtree.
		model.setRoot(documentNode);
	}
	
	protected abstract void editItem(ElementNode message);

	protected abstract boolean canEdit(Object object, boolean editable);
	
	public abstract void setSelectionMode(PortSelection selectionMode);
}
