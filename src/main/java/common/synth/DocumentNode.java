package common.synth;

import common.FileType;
import zalmeRa.ExSynth;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Root node of a document loaded from a file. Notifies change, table and tree listeners of modifications.
 */
public abstract class DocumentNode extends ElementNode
{
	protected File file;
	protected FileType model;

	private FileType dataModel;

	/**
	 * Listeners notified of any change of the document.
	 */
	protected Vector changeListeners;
	private Vector tableListeners;
	private Vector nodeListeners;

	private boolean modified = false;
	private boolean enabled = true;

	/**
	 * Create a root document node.
	 * 
	 * @param root
	 *            Not used; the node has no parent.
	 * @param kind
	 *            Not used.
	 * @param m
	 *            File model stored in dataModel.
	 * @param f
	 *            File of this document.
	 * @param dataModel
	 *            File model returned by getModel.
	 */
	public DocumentNode(ElementNode root, int kind, FileType m, File f, FileType dataModel)
	{
		// A document node is always a root, with no parent and index 0, whatever root and kind are
		// passed.
		super(null, 0);
		file = f;
		// getModel and getFileType both return this field, which holds the last constructor
		// argument.
		model = dataModel;
		this.dataModel = m;

		changeListeners = new Vector();
		tableListeners = new Vector();
		nodeListeners = new Vector();

	}

	// ****************************************************************************
	//	Implementation of an observed document.
	// ****************************************************************************

	/**
	 * Add a listener listening to file model changes.
	 */
	public final void addChangeListener(ChangeListener l)
	{
		// Adding a listener that is already registered does nothing, so each listener gets one
		// event per change.
		if (!changeListeners.contains(l))
			changeListeners.add(l);
	}

	/**
	 * Add a listener listening to tabular changes.
	 */
	public final void addTableListener(SynthTableBase l)
	{
		if (!tableListeners.contains(l))
			tableListeners.add(l);
	}

	/**
	 * Add a listener listening to tree changes.
	 */
	public final void addNodeListener(NodeTreeModel l)
	{
		if (!nodeListeners.contains(l))
			nodeListeners.add(l);
	}

	/**
	 * Apply the given view to this document.
	 */
	public abstract void applyView(Component view, boolean background);

	/**
	 * The given node has changed. Notifies tree, table and change listeners.
	 */
	public final void notifyUpdated(ElementNode d)
	{
		// Every notify method uses the same order: tree listeners first, then table listeners, and
		// change listeners last.
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireNodeChanged(d);
		}
		fireRowChanged(d);
		fireStateChanged();
	}

	/**
	 * The listed nodes have changed. Notifies tree, table and change listeners.
	 */
	public final void notifyUpdatedAll(ElementNode[] d)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireNodesChanged(d);
		}
		fireRowsUpdated(d);
		fireStateChanged();
	}

	/**
	 * All entries between the start node and the end node are updated.
	 */
	public final void notifyUpdatedRange(ElementNode s, ElementNode e)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireRangeChanged(s, e);
		}
		fireRangeUpdated(s, e);
		fireStateChanged();
	}

	/**
	 * The given node was removed. Fires a deletion update message for its index.
	 */
	public final void notifyRemoved(ElementNode d)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireNodeRemoved(d);
		}
		fireRowsDeleted(d, d);

		fireStateChanged();
	}

	/**
	 * The listed nodes were removed. Fires a deletion update message for the rows from the first to the last.
	 */
	public final void notifyRemovedAll(ElementNode[] d)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireNodesRemoved(d);
		}
		// d must not be empty, or indexing throws ArrayIndexOutOfBoundsException. removeChild
		// relinks only the remaining children, so removed nodes keep their old index and their old
		// rows are reported.
		fireRowsDeleted(d[0], d[d.length - 1]);

		fireStateChanged();
	}

	/**
	 * Tree listeners get a structure change for the range instead of removal events. Tables get a
	 * plain range update.
	 */
	public final void notifyRemovedRange(ElementNode s, ElementNode e)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireRangeStructureChanged(s, e);
		}
		fireRangeUpdated(s, e);
		fireStateChanged();
	}

	/**
	 * The given node was inserted. Fires an insert update message for its index.
	 */
	public final void notifyAdded(ElementNode d)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireNodeInserted(d);
		}
		fireRowsInserted(d, d);
		fireStateChanged();
	}

	/**
	 * The listed nodes were inserted. Fires an insert update message for the rows from the first to the last.
	 */
	public final void notifyAddedAll(ElementNode[] d)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireNodesInserted(d);
		}
		// d must not be empty. The rows reported run from the index of d[0] to the index of the
		// last entry.
		fireRowsInserted(d[0], d[d.length - 1]);
		fireStateChanged();
	}

	/**
	 * The structure below the given node has changed.
	 */
	public final void notifyInserted(ElementNode d)
	{
		// This sends a structure change for d rather than an insert event, so the tree reloads the
		// whole subtree below d.
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireStructureChanged(new ElementNode[] { d });
		}
		fireRowChanged(d);
		fireStateChanged();
	}

	public final void notifyInsertedAll(ElementNode[] d)
	{
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireStructureChanged(d);
		}
		fireRowsUpdated(d);

		fireStateChanged();
	}

	/**
	 * The structure of the whole document has changed.
	 */
	public final void notifyStructureChanged()
	{
		// This is the only notification that tells tables their structure changed, not just some
		// rows.
		Iterator it = nodeListeners.iterator();
		while (it.hasNext())
		{
			NodeTreeModel l = (NodeTreeModel) it.next();
			l.fireRootStructureChanged();
		}

		it = tableListeners.iterator();
		while (it.hasNext())
		{
			SynthTableBase l = (SynthTableBase) it.next();
			l.fireTableStructureChanged();
		}

		fireStateChanged();
	}

	/**
	 * Whether the file of this document can be written.
	 * 
	 * @return File can be written.
	 */
	public final boolean canWrite()
	{
		// file must be set; a null file throws NullPointerException.
		return file.canWrite();
	}

	/**
	 * Return the selected node of this document.
	 */
	public abstract ElementNode getSelectedNode();

	/**
	 * Return the file location.
	 * 
	 * @return Location of this document root.
	 */
	public final File getFile()
	{
		return file;
	}

	/**
	 * Get the file type of this document.
	 * 
	 * @return The file model used by this document.
	 */
	public final FileType getFileType()
	{
		return model;
	}

	/**
	 * Prepare the document for a new window: it starts unmodified.
	 */
	public final void initialise()
	{
		// invalidate clears valid on every node in the document, and isModified reports that as
		// false.
		invalidate();
	}

	/**
	 * Whether closing the window of this document prompts to save it.
	 */
	public final boolean isSavePromptEnabled()
	{
		// Nothing in this class changes enabled, so this returns true.
		return enabled;
	}

	/**
	 * Get the underlying file model.
	 * 
	 * @return The file model used by this document.
	 */
	public final FileType getModel()
	{
		return model;
	}

	/**
	 * Create a vector of the children of the given node.
	 * 
	 * @param d
	 *            Element to get children of.
	 * @return Vector of children.
	 */
	public abstract Vector childrenOf(ElementNode d);

	/**
	 * Document roots are always top-level.
	 * 
	 * @return True for document roots.
	 */
	@Override
	public final boolean isTopLevel()
	{
		return true;
	}

	/**
	 * Load the document into a view.
	 * 
	 * @return True, if loading was successful.
	 */
	public abstract boolean loadView(Component view, boolean r) throws IOException;

	/**
	 * Notify all change listeners.
	 */
	protected final void fireStateChanged()
	{
		Iterator it = changeListeners.iterator();
		while (it.hasNext())
		{
			javax.swing.event.ChangeListener l = (javax.swing.event.ChangeListener) it.next();
			// A new event is built for each listener, with this document as its source.
			l.stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * Send a deletion message to the table listeners for the rows from s to e.
	 */
	private void fireRowsDeleted(ElementNode s, ElementNode e)
	{
		Iterator it = tableListeners.iterator();
		while (it.hasNext())
		{
			SynthTableBase l = (SynthTableBase) it.next();
			// getIndex is the position within a node's own parent, so s and e are taken to share
			// one parent.
			l.fireTableRowsDeleted(s.getIndex(), e.getIndex());
		}
	}

	private void fireRowsInserted(ElementNode s, ElementNode e)
	{
		Iterator it = tableListeners.iterator();
		while (it.hasNext())
		{
			SynthTableBase l = (SynthTableBase) it.next();
			l.fireTableRowsInserted(s.getIndex(), e.getIndex());
		}
	}

	/**
	 * Fire an update message for this node.
	 * 
	 * @param d
	 *            Entry that is modified or inserted.
	 */
	private void fireRowChanged(ElementNode d)
	{
		Iterator it = tableListeners.iterator();
		while (it.hasNext())
		{
			SynthTableBase l = (SynthTableBase) it.next();
			// NamedNode reports isLeaf true while holding library entries, so the leaf branch
			// below covers its entries.
			if (d.isRoot())
			{
				// Update all subtrees.
				for (int kind = 0; kind < d.getChildCount(); kind++)
				{
					ElementNode titles = d.getChild(kind);
					// For a child without children, both bounds passed here are null.
					l.rangeChanged(titles.getFirstChild(), titles.getLastChild());
				}
			}
			else if (d.isLeaf())
			{
				// Update the range of its children.
				if (d.getChildCount() != 0)
					l.rangeChanged(d.getFirstChild(), d.getLastChild());
			}
			else
				l.rowChanged(d);
		}
	}

	/**
	 * Send an update message to the table listeners for the given nodes.
	 */
	private void fireRowsUpdated(ElementNode[] d)
	{
		Iterator it = tableListeners.iterator();
		while (it.hasNext())
		{
			SynthTableBase l = (SynthTableBase) it.next();
			l.rowsChanged(d);
		}
	}

	/**
	 * Send an update message to the table listeners for all rows between s and e.
	 */
	private void fireRangeUpdated(ElementNode s, ElementNode e)
	{
		Iterator it = tableListeners.iterator();
		while (it.hasNext())
		{
			SynthTableBase l = (SynthTableBase) it.next();
			l.rangeChanged(s, e);
		}
	}

	/**
	 * Remove a listener listening to file model changes.
	 */
	public final void removeChangeListener(ExSynth l)
	{
		changeListeners.remove(l);
	}

	/**
	 * Remove a listener listening to table changes.
	 */
	public final void removeTableListener(SynthTableBase l)
	{
		tableListeners.remove(l);
	}

	/**
	 * Remove a listener listening for node changes.
	 */
	public final void removeNodeListener(NodeTreeModel l)
	{
		nodeListeners.remove(l);
	}

	/**
	 * Save the document.
	 */
	public abstract void save() throws IOException;

	/**
	 * Just update the file name.
	 * 
	 * @param f
	 *            New file.
	 */
	public final void setFile(File f)
	{
		file = f;
	}

	/**
	 * Create a copy of this document using the given file model.
	 */
	public abstract DocumentNode copyWithModel(FileType dataModel);

	/**
	 * Rebuild the document.
	 */
	public abstract void rebuild();

	/**
	 * Document nodes are always roots.
	 * 
	 * @return True, always.
	 */
	@Override
	public final boolean isRoot()
	{
		return true;
	}
}
