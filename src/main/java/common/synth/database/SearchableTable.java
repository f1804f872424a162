package common.synth.database;

import common.DialogUtils;
import common.FilterPanelBase;
import common.SynthChildWindow;
import common.synth.BaseTable;
import common.synth.SynthTableBase;

import javax.swing.undo.UndoableEditSupport;

/**
 * A library table shown under the filter header of its editor pane: its rows may be filtered, so view rows are
 * mapped to model rows, and Find searches the names shown in the search column.
 */
public abstract class SearchableTable extends BaseTable
{
	/** The pane holding this table and its filter header. */
	public FilterPanelBase editor;

	/** A table of the given model, shown in the given editor pane. */
	public SearchableTable(SynthTableBase model, FilterPanelBase editor, UndoableEditSupport undoSupport,
		SynthChildWindow context, SynthChildWindow parent)
	{
		super(model, undoSupport, parent, context);
		this.editor = editor;
	}

	/** The column holding the names that Find searches. */
	protected abstract int getSearchColumn();

	/** Selects the next shown row whose name matches the last Find, starting again from the top. */
	@Override
	public boolean findNext()
	{
		int start = getSelectedRow();
		// The search makes two passes: first below the selection, then from the top. This way it
		// wraps around once.
		for (int pass = 0; pass < 2; pass++)
		{
			for (int row = start + 1; row < getRowCount(); row++)
			{
				Object name = getValueAt(row, getSearchColumn());
				if (name != null && DialogUtils.matchesFilter(name.toString()))
				{
					changeSelection(row, 0, false, false);
					scrollToRow(row);
					return true;
				}
			}
			// A start of -1 makes the second pass begin at row 0.
			start = -1;
		}
		// If no shown row matches, the base class search is tried.
		return super.findNext();
	}

	/** The model row of the given view row. */
	@Override
	protected int toViewIndex(int index)
	{
		// Negative values, such as -1 for no selection, pass through unconverted.
		return index < 0 ? index : convertRowIndexToModel(index);
	}

	/** The view row of the given model row. */
	@Override
	protected int toModelIndex(int index)
	{
		return index < 0 ? index : convertRowIndexToView(index);
	}

	/** The model row of the selected row. */
	@Override
	protected int getSelectedRowIndex()
	{
		return toViewIndex(getSelectedRow());
	}

	/** The model rows of the selected rows. */
	@Override
	public int[] getSelectedRowIndices()
	{
		int[] rows = getSelectedRows();
		for (int i = 0; i < rows.length; i++)
			rows[i] = toViewIndex(rows[i]);
		return rows;
	}
}
