package common.synth;

import javax.swing.table.AbstractTableModel;
import javax.swing.undo.UndoableEditSupport;

/**
 * Model of a table view: the rows of one table type of a document. The document notifies it of changed, inserted
 * and removed nodes.
 */
public abstract class SynthTableBase extends AbstractTableModel
{
	/** The document whose items are listed. */
	protected DocumentNode document;

	/** Receives the edits made in the table. */
	protected UndoableEditSupport undoSupport;

	/** A model of the given document; edits go to undoSupport. */
	public SynthTableBase(DocumentNode document, UndoableEditSupport undoSupport)
	{
		this.document = document;
		this.undoSupport = undoSupport;
	}

	/** The document whose items are listed. */
	public final DocumentNode getDocument()
	{
		return document;
	}

	/** The document whose items are listed. */
	public final DocumentNode getRootNode()
	{
		return document;
	}

	/** Lists the items of the given document instead. */
	public final void applyNode(DocumentNode node)
	{
		// The listener registration moves from the old document to the new one, so only the shown
		// document's changes reach this model.
		document.removeTableListener(this);
		document = node;
		document.addTableListener(this);
		// This fires a structure change rather than a data change, so the JTable rebuilds its
		// columns as well as its rows.
		fireTableStructureChanged();
	}

	/** The type of table shown. */
	public abstract SynthTableType getTableType();

	/** Shows the table of the given type. */
	public abstract void setTableType(SynthTableType tableType);

	/** The type of table shown, as the window state keeps it. */
	public final SynthTableType getViewMode()
	{
		return getTableType();
	}

	/** Shows the table of the type that the window state kept. */
	public final void setViewMode(SynthTableType viewMode)
	{
		setTableType(viewMode);
	}

	/** The item shown in the given row. */
	public abstract ElementNode getRowItem(int rowIndex);

	/** The first row after startingRow whose item is of the category of the last Find Category, or -1. */
	public abstract int findNextEmptyRow(int startingRow);

	/** The first row after startingRow whose name matches the last Find, or -1. */
	public abstract int findNextNamedRow(int startingRow);

	/** Renames the item of the given row. */
	public void setItemText(int rowIndex, String text)
	{
		ElementNode node = getRowItem(rowIndex);
		node.setText(text);
		document.notifyUpdated(node);
	}

	/** Sets the category of the item of the given row. */
	public void setItemText(int rowIndex, int category)
	{
		ElementNode node = getRowItem(rowIndex);
		node.setCategory(category);
		document.notifyUpdated(node);
	}

	/** The row of the given node, or -1 if it is not in the table shown. */
	private int rowOf(ElementNode node)
	{
		if (node == null)
			return -1;
		int row = node.getIndex();
		// A node's index counts as its row only if that row really shows the node. Nodes of other
		// tables or stale indices are ignored.
		if (row < 0 || row >= getRowCount() || getRowItem(row) != node)
			return -1;
		return row;
	}

	/** The given node has changed. */
	public void rowChanged(ElementNode node)
	{
		int row = rowOf(node);
		if (row != -1)
			fireTableRowsUpdated(row, row);
	}

	/** The given nodes have changed. */
	public void rowsChanged(ElementNode[] nodes)
	{
		// Nodes that this table does not show are skipped one by one.
		for (ElementNode node : nodes)
			rowChanged(node);
	}

	/** The nodes from start to end have changed. */
	public void rangeChanged(ElementNode start, ElementNode end)
	{
		int first = rowOf(start);
		int last = rowOf(end);
		// If either end is not shown, the whole table is refreshed instead of just the range.
		if (first != -1 && last != -1)
			fireTableRowsUpdated(first, last);
		else
			fireTableDataChanged();
	}
}
