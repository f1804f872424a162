/*
 * Internal frame that shows one document node in one or two view panes, each showing either its
 * tree or its table, either alone or inside a horizontal or vertical split pane. The constructor
 * initialises the node, gives new documents a default file, and builds the first layout;
 * layoutHorizontal, layoutVertical and showNoSplit later tear the current layout down and rebuild
 * it. Node changes, focus gains and list or tree selection changes all go through fireStateChanged
 * to the objects registered with addSource. getWindowState and restoreState save and reapply
 * geometry, split, scroll, selection, expansion and column state, and a close request passes
 * through confirmDiscard before the frame is disposed.
 */
package common;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.undo.UndoableEditSupport;

import common.synth.BaseTable;
import common.synth.DocumentNode;
import common.synth.SearchableDragTree;
import common.synth.SynthProperties;

/**
 * Subclasses supply the view panes, title, file paths, loading, saving and the window-kind flags
 * through the abstract methods.
 */
public abstract class SynthChildWindow extends JInternalFrame implements FocusListener, ChangeListener, InternalFrameListener, ListSelectionListener, TreeSelectionListener {

	/**
	 * Initialised and subscribed to by the constructor, so its change events reach stateChanged.
	 */
	protected DocumentNode synth;
	private AbstractMainFrame mainFrame;
	/**
	 * The first pane, on the left or top, or the whole content when unsplit; both panes come from
	 * createPrimaryView and are created lazily by the init methods, so secondaryView stays null
	 * until a split layout is built.
	 */
	protected WindowViewPane primaryView = null;
	protected WindowViewPane secondaryView = null;
	/**
	 * Null while the window is unsplit; createSplitPane and removeSplitPane are the only places
	 * that change it.
	 */
	private JSplitPane splitPane = null;

	/**
	 * Window-level dirty flag kept apart from synth.isModified(); confirmDiscard prompts when
	 * either is set and uses this one to choose save-as over a plain save.
	 */
	protected boolean modified = false;

	/**
	 * True when the matching pane shows its tree rather than its table; the init methods keep
	 * these in step with what is on screen.
	 */
	private boolean viewTree1 = false;
	private boolean viewTree2 = false;
	/**
	 * Current layout; createSplitPane clears noSplit and records the direction, and showNoSplit
	 * sets noSplit only after the old views are detached.
	 */
	private boolean noSplit = false;
	private boolean horizontalSplit = false;

	protected UndoableEditSupport undoSupport;

	private JDesktopPane desktop;

	/**
	 * The component recorded by focusGained, or else the tree or table most recently set up by an
	 * init method.
	 */
	private Component focusOwner;

	/**
	 * Filled by addSource; fireStateChanged casts every entry to ChangeListener, so each added
	 * object must implement it.
	 */
	private Vector listeners;

	protected HelpSet helpSet;
	protected HelpBroker helpBroker;

	public SynthChildWindow(DocumentNode synth, AbstractMainFrame mainFrame,
			 UndoableEditSupport undoSupport, JDesktopPane desktop, HelpSet helpSet, HelpBroker helpBroker,
			 boolean noSplit, boolean horizontalSplit, boolean viewTree1, boolean viewTree2) {
		// The title starts null and is set once the file is known; the frame is resizable,
		// closable, maximisable and iconifiable.
		super(null, true, true, true, true);

		this.mainFrame = mainFrame;
		this.helpSet = helpSet;
		this.helpBroker = helpBroker;
		this.helpBroker.enableHelp(this, "Child Window", helpSet);

		// Created before the node is subscribed below, because any change event reaches
		// fireStateChanged, which iterates this vector.
		listeners = new Vector();

		this.undoSupport = undoSupport;
		this.desktop = desktop;
		this.synth = synth;
		this.synth.initialise();
		this.synth.addChangeListener(this);

		// A node that already has a file is loaded from it, and modified is cleared after openBank
		// so the window starts clean whatever openBank did.
		if (this.synth.getFile() != null) {
			openBank(mainFrame, this.synth.getFile());
			modified = false;
		} else if (this.synth.getModel() == FileType.AN1X_SYNTHESIZER ||
				  this.synth.getModel() == FileType.PLG150AN_SYNTHESIZER ||
				  this.synth.getModel() == FileType.AN200_SYNTHESIZER ||
				  this.synth.getModel() == FileType.DX_SYNTHESIZER ||
				  this.synth.getModel() == FileType.EX_SYNTHESIZER ||
				  this.synth.getModel() == FileType.SY77_SYNTHESIZER ||
				  this.synth.getModel() == FileType.SY99_SYNTHESIZER ||
						this.synth.getModel() == FileType.TG77_SYNTHESIZER ||
				  this.synth.getModel() == FileType.MOTIF_SYNTHESIZER ||
				  this.synth.getModel() == FileType.FS1R_SYNTHESIZER ||
				  this.synth.getModel() == FileType.FC300_CONTROLLER ||
				  this.synth.getModel() == FileType.PROPHET_X_SYNTHESIZER ||
				  this.synth.getModel() == FileType.MONTAGE_SYNTHESIZER ||
						this.synth.getModel() == FileType.AN1X_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.DX_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.EX_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.SY_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.MOTIF_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.FS1R_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.PROPHET_X_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.MONTAGE_SYNTHESIZER_LIBRARY ||
				  this.synth.getModel() == FileType.SUMMIT_SYNTHESIZER_LIBRARY)
		{
			// synthesisers and libraries are not given a default file
		} else {
			// Any model outside the list above is a new document: it gets the subclass's default
			// path and is marked modified, so closing prompts and confirmDiscard offers save-as.
			String defaultPath = getDefaultFilePath();
			this.synth.setFile(new File(defaultPath));
			modified = true;
		}

		// Built after the file is settled so the title can reflect it.
		setTitle(buildTitle());
		setSize(400, 200);

		this.viewTree1 = viewTree1;
		this.viewTree2 = viewTree2;

		// Overrides the caller's tree flags: DX, EX and Motif windows show trees in both panes
		// when MIDI support is off or the license check fails, and S1S windows always do.
		if (this.synth.getModel() == FileType.DX_SYNTHESIZER ||
				this.synth.getModel() == FileType.EX_SYNTHESIZER ||
				this.synth.getModel() == FileType.MOTIF_SYNTHESIZER) {
			if (!SynthProperties.midiEnableSupport || !LicenseManager.hasValidLicense()) {
				this.viewTree1 = true;
				this.viewTree2 = true;
			}
		} else if (this.synth.getModel() == FileType.S1S) {
			this.viewTree1 = true;
			this.viewTree2 = true;
		}

		// On this first call the views and split pane are still null, so the detach and remove
		// steps inside the layout methods do nothing.
		if (noSplit) {
			showNoSplit();
		} else {
			if (horizontalSplit) {
				layoutHorizontal();
			} else {
				layoutVertical();
			}
		}

		// Closing is left to internalFrameClosing, which may cancel it through confirmDiscard.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addInternalFrameListener(this);
		setVisible(true);
		fireStateChanged();
	}

	/**
	 * No duplicate check: a frame added twice receives each change twice.
	 */
	public final void addSource(AbstractMainFrame mainFrame) {
		listeners.add(mainFrame);
	}

	/**
	 * Returns true when the caller may go on closing or discarding, false to cancel; there is no
	 * prompt when the node turns save prompts off or neither dirty flag is set.
	 */
	public final boolean confirmDiscard() {
		if (!synth.isSavePromptEnabled()) {
			return true;
		}

		if (synth.isModified() || modified) {
			toFront();

			int option;
			String message;
			String[] options = {"Save", "Discard", "Cancel"};
			// Hardware synthesiser and controller models are offered Export, library models a save
			// to the database, and every other model a save of its named file.
			if (synth.getModel() == FileType.AN1X_SYNTHESIZER ||
					synth.getModel() == FileType.PLG150AN_SYNTHESIZER ||
					synth.getModel() == FileType.AN200_SYNTHESIZER ||
					synth.getModel() == FileType.DX_SYNTHESIZER ||
				  synth.getModel() == FileType.EX_SYNTHESIZER ||
					synth.getModel() == FileType.MOTIF_SYNTHESIZER ||
					synth.getModel() == FileType.AN1X_SYNTHESIZER ||
					synth.getModel() == FileType.SY77_SYNTHESIZER ||
					synth.getModel() == FileType.TG77_SYNTHESIZER ||
					synth.getModel() == FileType.SY99_SYNTHESIZER ||
					synth.getModel() == FileType.FS1R_SYNTHESIZER ||
					synth.getModel() == FileType.FC300_CONTROLLER ||
					synth.getModel() == FileType.PROPHET_X_SYNTHESIZER ||
					synth.getModel() == FileType.MONTAGE_SYNTHESIZER ||
					synth.getModel() == FileType.SUMMIT_SYNTHESIZER)
			{
				message = "Caution: Synthesiser has been modified\nExport to synth before continuing?";
				options[0] = "Export";
			} else if (synth.getModel() == FileType.AN1X_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.DX_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.EX_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.MOTIF_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.AN1X_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.SY_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.FS1R_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.PROPHET_X_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.MONTAGE_SYNTHESIZER_LIBRARY ||
					  synth.getModel() == FileType.SUMMIT_SYNTHESIZER_LIBRARY) {
				message = "Caution: Synthesiser Library has been modified\nSave to database before continuing?";
				options[0] = "Save";
			} else {
				message = "Caution: \"" + synth.getFile().getName() + "\" has been modified\nSave before continuing?";
			}

			// option is the index of the pressed button in options (0 Save or Export, 1 Discard, 2
			// Cancel), or -1 when the dialog is closed without a choice, which falls to default
			// and cancels.
			option = JOptionPane.showOptionDialog(this, message, AbstractMainFrame.getDefaultName(), JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			
			switch(option) {
			case 0: // save or export
				// For synthesiser and controller models the export runs as a SaveOnCloseTask and
				// true is returned without waiting for it; every other model saves synchronously,
				// as save-as when the window-level flag is set, and saveBank's result decides
				// whether the close goes ahead.
				if (synth.getModel() == FileType.DX_SYNTHESIZER ||
						synth.getModel() == FileType.EX_SYNTHESIZER ||
						synth.getModel() == FileType.MOTIF_SYNTHESIZER ||
						synth.getModel() == FileType.AN1X_SYNTHESIZER ||
						synth.getModel() == FileType.PLG150AN_SYNTHESIZER ||
						synth.getModel() == FileType.AN200_SYNTHESIZER ||
						synth.getModel() == FileType.SY77_SYNTHESIZER ||
						synth.getModel() == FileType.SY99_SYNTHESIZER ||
						synth.getModel() == FileType.TG77_SYNTHESIZER ||
						synth.getModel() == FileType.FS1R_SYNTHESIZER ||
						synth.getModel() == FileType.FC300_CONTROLLER ||
						synth.getModel() == FileType.PROPHET_X_SYNTHESIZER ||
						synth.getModel() == FileType.MONTAGE_SYNTHESIZER ||
						synth.getModel() == FileType.SUMMIT_SYNTHESIZER)
				{
					SaveOnCloseTask saveTask = new SaveOnCloseTask(this, mainFrame);
					saveTask.start();
				} else {
					if (modified) {
						return saveBank(true);
					} else {
						return saveBank(false);
					}
				}

				return true;
			case 1: // discard
				return true;
			case 2: // cancel
				return false;
			default:
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * layout true gives a left/right split, false a top/bottom one; the new empty pane is added to
	 * the content pane, so callers must remove any previous split pane first, and the 0.5 weight
	 * shares extra space evenly.
	 */
	private void createSplitPane(boolean layout) {
		if (layout) {
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		} else {
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		}

		noSplit = false;
		horizontalSplit = layout;
		splitPane.setResizeWeight(0.5);
		splitPane.setDividerLocation(0.5);
		getContentPane().add(splitPane);
	}

	/**
	 * Factory used for both panes; each init method calls it only while its pane is still null.
	 */
	public abstract WindowViewPane createPrimaryView();

	/**
	 * Each listener gets its own ChangeEvent whose source is this window.
	 */
	protected final void fireStateChanged() {
		for (Iterator it = listeners.iterator(); it.hasNext(); ) {
			ChangeListener listener = (ChangeListener)it.next();
			listener.stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * JInternalFrame.getFocusOwner gives the focused child only while this frame is selected,
	 * otherwise null.
	 */
	public void focusGained(FocusEvent evt) {
		focusOwner = getFocusOwner();
		fireStateChanged();
	}

	public void focusLost(FocusEvent evt) {
		// nothing to do
	}

	public final Component getFocusedComponent() {
		return focusOwner;
	}

	public abstract String buildTitle();

	public abstract String getFileName(boolean trimExtension);

	public abstract String getDefaultFilePath();

	public final AbstractMainFrame getMainFrame() {
		return mainFrame;
	}

	public final DocumentNode getSynth() {
		return synth;
	}

	public final BaseTable getTable1() {
		return primaryView.getTable();
	}

	/**
	 * getTable or getTree return null when that view was never built, and secondaryView itself
	 * exists only after a split layout has been built.
	 */
	public final BaseTable getTable2() {
		return secondaryView.getTable();
	}

	public final SearchableDragTree getTree1() {
		return primaryView.getTree();
	}

	public final SearchableDragTree getTree2() {
		return secondaryView.getTree();
	}

	/**
	 * Each scroll-pane getter returns whichever scroll pane the pane currently shows, tree or
	 * table.
	 */
	public final JScrollPane getScrollPane1() {
		return primaryView.getScrollPane();
	}

	public final JScrollPane getScrollPane2() {
		return secondaryView.getScrollPane();
	}

	/**
	 * Snapshot for restoreState. When both tree and table exist, both blocks store a scroll
	 * position, and the table block runs last; the value is the same, since getScrollPane depends
	 * only on treeVisible. The cast requires each table's selection model to be a
	 * DefaultListSelectionModel.
	 */
	public final ChildWindowState getWindowState() {
		ChildWindowState wndState = new ChildWindowState();

		wndState.setWindowLeftEdge(getX());
		wndState.setWindowTopEdge(getY());
		wndState.setWindowWidth(getWidth());
		wndState.setWindowHeight(getHeight());
		wndState.setIconised(isIcon());
		wndState.setMaximised(isMaximum());
		wndState.setSelected(isSelected());
		wndState.setFileName(getFileName(true));
		wndState.setNoSplit(noSplit);
		wndState.setHorizontalSplit(horizontalSplit);
		wndState.setViewTree1(viewTree1);
		wndState.setViewTree2(viewTree2);
		wndState.setSynthWindow(isSynthWindow());
		wndState.setSecondarySynthWindow(!isPrimaryWindow());
		wndState.setLibraryWindow(isLibraryWindow());

		// Without a split pane the split location is left at ChildWindowState's default.
		if (splitPane != null) {
			wndState.setSplitLocation(splitPane.getDividerLocation());
		}

		if (primaryView != null) {
			if (primaryView.getTree() != null) {
				wndState.setScrollPane1ViewPosition(primaryView.getScrollPane().getViewport().getViewPosition());
				wndState.setTree1ExpansionState(primaryView.getTree().getExpandedState());
				wndState.setTree1SelectionState(primaryView.getTree().getSelectionRows());
			}

			if (primaryView.getTable() != null) {
				wndState.setScrollPane1ViewPosition(primaryView.getScrollPane().getViewport().getViewPosition());
				wndState.setTable1SelectionModel((DefaultListSelectionModel)primaryView.getTable().getSelectionModel());
				wndState.setTable1ColumnWidths(primaryView.getTable().getColumnWidths());
				wndState.setTable1ViewMode(primaryView.getTable().getSynthModel().getViewMode());
			}
		}

		if (secondaryView != null) {
			if (secondaryView.getTree() != null) {
				wndState.setScrollPane2ViewPosition(secondaryView.getScrollPane().getViewport().getViewPosition());
				wndState.setTree2ExpansionState(secondaryView.getTree().getExpandedState());
				wndState.setTree2SelectionState(secondaryView.getTree().getSelectionRows());
			}

			if (secondaryView.getTable() != null) {
				wndState.setScrollPane2ViewPosition(secondaryView.getScrollPane().getViewport().getViewPosition());
				wndState.setTable2SelectionModel((DefaultListSelectionModel)secondaryView.getTable().getSelectionModel());
				wndState.setTable2ColumnWidths(secondaryView.getTable().getColumnWidths());
				wndState.setTable2ViewMode(secondaryView.getTable().getSynthModel().getViewMode());
			}
		}

		return wndState;
	}

	public void internalFrameActivated(InternalFrameEvent e) {
		// nothing to do
	}

	/**
	 * Reached after dispose; the change is relayed to listeners before the main frame updates its
	 * taskbar badge.
	 */
	public void internalFrameClosed(InternalFrameEvent e) {
		// this is called when the dispose() method is called so we can safely notify the listener
		stateChanged(new ChangeEvent(this));
		mainFrame.updateTaskbarBadge();
	}

	/**
	 * Without an activated license the window closes with no prompt; otherwise a false from
	 * confirmDiscard leaves it open. dispose then fires internalFrameClosed.
	 */
	public void internalFrameClosing(InternalFrameEvent ife) {
		// only ask for confirmation when activated
		if (!LicenseManager.isActivated()) {
		} else if (!confirmDiscard()) {
			return;
		}

		setVisible(false);
		dispose();
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
		// nothing to do
	}

	public void internalFrameDeiconified(InternalFrameEvent e) {
		// nothing to do
	}

	public void internalFrameIconified(InternalFrameEvent e) {
		// nothing to do
	}

	public void internalFrameOpened(InternalFrameEvent e) {
		// nothing to do
	}

	public final boolean isHorizontalSplit() {
		return horizontalSplit;
	}

	public final boolean isSplit() {
		if (!noSplit) {
			return true;
		} else {
			return false;
		}
	}

	public abstract boolean isSynthWindow();

	public abstract boolean isPrimaryWindow();

	public abstract boolean isLibraryWindow();

	public final boolean isViewTree1() {
		return viewTree1;
	}

	public final boolean isViewTree2() {
		return viewTree2;
	}

	/**
	 * Order matters: the views are detached while noSplit still describes the old layout, so each
	 * is removed from the right container, and noSplit is set only afterwards so addFirstComponent
	 * adds straight to the content pane. The secondary view object is kept but not shown.
	 */
	public final void showNoSplit() {
		detachPrimaryView();
		detachSecondaryView();

		removeSplitPane();

		noSplit = true;

		if (viewTree1) {
			initPrimaryTree();
		} else {
			initPrimaryTable();
		}

		paintAll(getGraphics());
	}

	public abstract void openBank(AbstractMainFrame mainFrame, File file);

	/**
	 * Must run before noSplit or splitPane change, since they decide which container the view is
	 * removed from.
	 */
	private void detachPrimaryView() {
		if (primaryView != null) {
			if (noSplit) {
				getContentPane().remove(primaryView.getComponent());
			} else {
				splitPane.remove(primaryView.getComponent());
			}
		}
	}

	/**
	 * When unsplit the secondary view is not on screen, so there is nothing to remove.
	 */
	private void detachSecondaryView() {
		if (secondaryView != null) {
			if (!noSplit) {
				splitPane.remove(secondaryView.getComponent());
			}
		}
	}

	private void removeSplitPane() {
		if (splitPane != null) {
			getContentPane().remove(splitPane);
			splitPane = null;
		}
	}

	public abstract boolean saveBank(boolean saveAs);

	/**
	 * Reads the current viewTree1, viewTree2 and noSplit rather than the flags in wndState, so the
	 * window must already be laid out to match the saved state. Vetoed select, maximise or iconify
	 * changes are logged and the rest still applies.
	 */
	public final void restoreState(ChildWindowState wndState) {
		try {
			setSelected(wndState.isSelected());
			setMaximum(wndState.isMaximised());
			setIcon(wndState.isIconised());
		} catch (java.beans.PropertyVetoException pve) {
			ErrorLog.log("Application Error", pve);
		}

		setLocation(wndState.getWindowLeftEdge(), wndState.getWindowTopEdge());
		setSize(wndState.getWindowWidth(), wndState.getWindowHeight());

		if (viewTree1) {
			primaryView.getScrollPane().getViewport().setViewPosition(wndState.getScrollPane1ViewPosition());
			primaryView.getTree().restoreExpandedState(wndState.getTree1ExpansionState());

			// Saved rows are added to the existing selection; a null entry means none were
			// recorded.
			if (wndState.getTree1SelectionState() != null) {
				primaryView.getTree().addSelectionRows(wndState.getTree1SelectionState());
			}
		} else {
			primaryView.getScrollPane().getViewport().setViewPosition(wndState.getScrollPane1ViewPosition());

			if (wndState.getTable1SelectionModel() != null) {
				primaryView.getTable().setSelectionModel(wndState.getTable1SelectionModel());
			}

			primaryView.getTable().getSynthModel().setViewMode(wndState.getTable1ViewMode());

			if (wndState.getTable1ColumnWidths() != null) {
				primaryView.getTable().setColumnWidths(wndState.getTable1ColumnWidths());
			}

			// Filter panes refresh their editors after view mode and column widths are restored.
			if (primaryView instanceof FilterPanelBase) {
				((FilterPanelBase)primaryView).refreshFilterEditors();
			}
		}

		if (!noSplit) {
			if (viewTree2) {
				secondaryView.getScrollPane().getViewport().setViewPosition(wndState.getScrollPane2ViewPosition());
				secondaryView.getTree().restoreExpandedState(wndState.getTree2ExpansionState());

				if (wndState.getTree2SelectionState() != null) {
					secondaryView.getTree().addSelectionRows(wndState.getTree2SelectionState());
				}
			} else {
				secondaryView.getScrollPane().getViewport().setViewPosition(wndState.getScrollPane2ViewPosition());

				if (wndState.getTable2SelectionModel() != null) {
					secondaryView.getTable().setSelectionModel(wndState.getTable2SelectionModel());
				}

				secondaryView.getTable().getSynthModel().setViewMode(wndState.getTable2ViewMode());

				if (wndState.getTable2ColumnWidths() != null) {
					secondaryView.getTable().setColumnWidths(wndState.getTable2ColumnWidths());
				}

				if (secondaryView instanceof FilterPanelBase) {
					((FilterPanelBase)secondaryView).refreshFilterEditors();
				}
			}
		}

		// The divider goes to the saved location; the weight keeps later extra space split evenly.
		if (isSplit()) {
			splitPane.setResizeWeight(0.5);
			splitPane.setDividerLocation(wndState.getSplitLocation());
		}
	}

	/**
	 * Both existing view objects are reused, so their trees and tables are built only once; only
	 * the split pane is new.
	 */
	public final void layoutHorizontal() {
		detachPrimaryView();
		detachSecondaryView();

		removeSplitPane();
		createSplitPane(true);

		if (viewTree1) {
			initPrimaryTree();
		} else {
			initPrimaryTable();
		}

		if (viewTree2) {
			initSecondaryTree();
		} else {
			initSecondaryTable();
		}

		paintAll(getGraphics());
	}

	/**
	 * Same steps as layoutHorizontal with a top/bottom split.
	 */
	public final void layoutVertical() {
		detachPrimaryView();
		detachSecondaryView();

		removeSplitPane();
		createSplitPane(false);

		if (viewTree1) {
			initPrimaryTree();
		} else {
			initPrimaryTable();
		}

		if (viewTree2) {
			initSecondaryTree();
		} else {
			initSecondaryTable();
		}

		paintAll(getGraphics());
	}

	/**
	 * Node change events are relayed unchanged to this window's own listeners.
	 */
	public void stateChanged(ChangeEvent e) {
		fireStateChanged();
	}

	public void valueChanged(ListSelectionEvent e) {
		fireStateChanged();
	}

	public void valueChanged(TreeSelectionEvent e) {
		fireStateChanged();
	}

	/**
	 * Swaps the first pane in place; the split layout and the other pane are untouched.
	 */
	public final void showPrimaryTable() {
		detachPrimaryView();
		initPrimaryTable();
		paintAll(getGraphics());
	}

	public final void showSecondaryTable() {
		detachSecondaryView();
		initSecondaryTable();
		paintAll(getGraphics());
	}

	public final void showPrimaryTree() {
		detachPrimaryView();
		initPrimaryTree();
		paintAll(getGraphics());
	}

	public final void showSecondaryTree() {
		detachSecondaryView();
		initSecondaryTree();
		paintAll(getGraphics());
	}

	/** Switches the first pane between its tree and its table */
	public final void toggleView() {
		if (viewTree1) {
			showPrimaryTable();
		} else {
			showPrimaryTree();
		}
	}

	/** Switches the second pane between its tree and its table */
	public final void toggleAltView() {
		if (viewTree2) {
			showSecondaryTable();
		} else {
			showSecondaryTree();
		}
	}

	/**
	 * The divider is recentred after each add, so swapping a view resets any dragged divider to
	 * the middle.
	 */
	private void addFirstComponent(Component component) {
		if (noSplit) {
			getContentPane().add(component);
			return;
		}

		if (horizontalSplit) {
			splitPane.add(component, JSplitPane.LEFT);
		} else {
			splitPane.add(component, JSplitPane.TOP);
		}

		splitPane.setDividerLocation(0.5);
	}

	/**
	 * Needs an existing split pane; only the split layouts create one.
	 */
	private void addSecondComponent(Component component) {
		if (horizontalSplit) {
			splitPane.add(component, JSplitPane.RIGHT);
		} else {
			splitPane.add(component, JSplitPane.BOTTOM);
		}

		splitPane.setDividerLocation(0.5);
	}

	/**
	 * setTreeVisible(false) must come before getComponent, which returns the scroll pane matching
	 * that flag. A selection change on the table then reaches fireStateChanged through
	 * valueChanged.
	 */
	private void initPrimaryTable() {
		viewTree1 = false;

		if (primaryView == null) {
			primaryView = createPrimaryView();
		}

		primaryView.createTable();
		primaryView.setTreeVisible(false);
		focusOwner = primaryView.getTable();
		primaryView.getTable().getSelectionModel().addListSelectionListener(this);
		addFirstComponent(primaryView.getComponent());
	}

	/**
	 * The secondary pane is also built with createPrimaryView; in a split layout it is set up
	 * after the primary, so focusOwner ends on the secondary view.
	 */
	private void initSecondaryTable() {
		viewTree2 = false;

		if (secondaryView == null) {
			secondaryView = createPrimaryView();
		}

		secondaryView.createTable();
		secondaryView.setTreeVisible(false);
		focusOwner = secondaryView.getTable();
		secondaryView.getTable().getSelectionModel().addListSelectionListener(this);
		addSecondComponent(secondaryView.getComponent());
	}

	/**
	 * Mirrors initPrimaryTable with the tree, its scroll pane and tree selection events.
	 */
	private void initPrimaryTree() {
		viewTree1 = true;

		if (primaryView == null) {
			primaryView = createPrimaryView();
		}

		primaryView.createTree();
		primaryView.setTreeVisible(true);
		focusOwner = primaryView.getTree();
		primaryView.getTree().getSelectionModel().addTreeSelectionListener(this);

		addFirstComponent(primaryView.getComponent());
	}

	/**
	 * Mirrors initSecondaryTable with the tree, its scroll pane and tree selection events.
	 */
	private void initSecondaryTree() {
		viewTree2 = true;

		if (secondaryView == null) {
			secondaryView = createPrimaryView();
		}

		secondaryView.createTree();
		secondaryView.setTreeVisible(true);
		focusOwner = secondaryView.getTree();
		secondaryView.getTree().getSelectionModel().addTreeSelectionListener(this);

		addSecondComponent(secondaryView.getComponent());
	}
}
