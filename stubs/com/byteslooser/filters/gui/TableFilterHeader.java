/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.gui.TableFilterHeader (an old API that no registry
 * serves): a row of filter editors above a JTable, one a column, that filter the table's rows through a row sorter.
 * Own code, written from its callers in common/FilterPanelBase, FilterEnabledListener and ResetFilterListener.
 */
package com.byteslooser.filters.gui;

import com.byteslooser.filters.gui.editors.TableChoiceFilterEditor;
import com.byteslooser.filters.gui.editors.TextFilterEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/** A header of column filter editors that filters the rows of its table */
public class TableFilterHeader extends JPanel implements TableColumnModelListener {

	/** The kind of editor a column gets by default */
	public enum EditorMode { BASIC, CHOICE }

	/** Filters the table's rows: a row passes when every column's editor matches its cell */
	public final class RowsFilter extends RowFilter<TableModel, Integer> {
		@Override
		public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
			if (!isEnabled())
				return true;
			for (int column = 0; column < editors.size() && column < entry.getValueCount(); column++)
				if (!editors.get(column).matches(entry.getValue(column)))
					return false;
			return true;
		}

		/** Returns the number of rows that pass */
		public int getRowCount() {
			return table == null ? 0 : table.getRowCount();
		}
	}

	/** The filter that the header applies to its table */
	public final class TableFilter {
		/** Returns the row filter */
		public RowsFilter getRowFilter() {
			return rowsFilter;
		}
	}

	/** the filtered table */
	private JTable table;
	/** its row sorter */
	private TableRowSorter<TableModel> sorter;
	/** editor of each model column */
	private final List<ITableFilterEditor> editors = new ArrayList<>();
	/** default editor kind */
	private EditorMode mode = EditorMode.BASIC;
	/** colours */
	private Color filterBackground, filterForeground, errorBackground, errorForeground;
	/** the filter */
	private final RowsFilter rowsFilter = new RowsFilter();
	/** its holder */
	private final TableFilter tableFilter = new TableFilter();

	/** Creates a header; it filters once a table is set */
	public TableFilterHeader() {
		super(null);
	}

	/** Sets the background of editors that filter */
	public void setFilterBackground(Color color) {
		filterBackground = color;
	}

	/** Sets the foreground of editors that filter */
	public void setFilterForeground(Color color) {
		filterForeground = color;
	}

	/** Sets the background of editors whose text has an error */
	public void setErrorBackground(Color color) {
		errorBackground = color;
	}

	/** Sets the foreground of editors whose text has an error */
	public void setErrorForeground(Color color) {
		errorForeground = color;
	}

	/** Sets the kind of editor every column gets */
	public void setMode(EditorMode mode) {
		this.mode = mode;
		if (table != null)
			createEditors();
	}

	/** Sets the table to filter: its rows get sorted through a row sorter that applies this header's filter */
	public void setTable(JTable table) {
		this.table = table;
		table.addPropertyChangeListener("model", e -> attach());
		table.getColumnModel().addColumnModelListener(this);
		attach();
	}

	/** Puts the row sorter on the table's current model and creates the editors */
	private void attach() {
		TableModel model = table.getModel();
		sorter = new TableRowSorter<>(model) {
			@Override
			public boolean isSortable(int column) {
				return false;
			}

			/** The rows only get filtered: any change filters them all again */
			@Override
			public void rowsInserted(int firstRow, int endRow) {
				allRowsChanged();
			}

			@Override
			public void rowsDeleted(int firstRow, int endRow) {
				allRowsChanged();
			}

			@Override
			public void rowsUpdated(int firstRow, int endRow) {
				allRowsChanged();
			}

			@Override
			public void rowsUpdated(int firstRow, int endRow, int column) {
				allRowsChanged();
			}
		};
		sorter.setRowFilter(rowsFilter);
		table.setRowSorter(sorter);
		model.addTableModelListener(e -> {
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW && editors.size() != model.getColumnCount())
				createEditors();
			else
				updateChoices();
		});
		createEditors();
	}

	/** Creates the default editor of every column */
	private void createEditors() {
		for (ITableFilterEditor editor : editors)
			remove(editor.getComponent());
		editors.clear();
		for (int column = 0; column < table.getModel().getColumnCount(); column++) {
			editors.add(null);
			setEditor(column, mode == EditorMode.CHOICE ? choiceEditor(column) : textEditor());
		}
	}

	/** Puts the editor above the given model column */
	private void setEditor(int column, ITableFilterEditor editor) {
		if (column < 0 || column >= editors.size())
			return;
		if (editors.get(column) != null)
			remove(editors.get(column).getComponent());
		editors.set(column, editor);
		JComponent c = editor.getComponent();
		c.setFont(getFont());
		c.setEnabled(isEnabled());
		add(c);
		revalidate();
		repaint();
		updateFilter();
	}

	/** A text editor with the header's colours */
	private ITableFilterEditor textEditor() {
		return new TextFilterEditor(this::filter, filterBackground, filterForeground, errorBackground, errorForeground);
	}

	/** A choice editor of the column's values */
	private ITableFilterEditor choiceEditor(int column) {
		TableChoiceFilterEditor editor = new TableChoiceFilterEditor(column, this::filter);
		editor.updateChoices(table.getModel());
		return editor;
	}

	/** Gives the column a text-based editor */
	public void setBasicFilterEditor(int column) {
		setEditor(column, textEditor());
	}

	/** Gives the column a choice editor of its values */
	public void setChoiceFilterEditor(int column) {
		setEditor(column, choiceEditor(column));
	}

	/** Returns the editor of the given model column */
	public ITableFilterEditor getFilterEditor(int column) {
		return editors.get(column);
	}

	/** Returns the filter applied to the table */
	public TableFilter getTableFilter() {
		return tableFilter;
	}

	/** Refreshes the choices from the table's values and filters the rows again */
	public void updateFilter() {
		updateChoices();
		filter();
	}

	/** Clears every editor's filter */
	public void resetFilters() {
		for (ITableFilterEditor editor : editors)
			editor.resetFilter();
		filter();
	}

	/** Turns filtering on or off */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (ITableFilterEditor editor : editors)
			editor.getComponent().setEnabled(enabled);
		filter();
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		if (editors != null)
			for (ITableFilterEditor editor : editors)
				editor.getComponent().setFont(font);
	}

	/** Offers the current values of the table in the choice editors */
	private void updateChoices() {
		for (ITableFilterEditor editor : editors)
			if (editor instanceof TableChoiceFilterEditor)
				((TableChoiceFilterEditor) editor).updateChoices(table.getModel());
	}

	/** Applies the filter to the table's rows */
	private void filter() {
		if (sorter != null)
			sorter.allRowsChanged();
	}

	/** Places each editor above its column */
	@Override
	public void doLayout() {
		if (table == null)
			return;
		TableColumnModel columns = table.getColumnModel();
		int x = 0, height = getHeight();
		for (int i = 0; i < columns.getColumnCount(); i++) {
			int width = columns.getColumn(i).getWidth();
			int column = columns.getColumn(i).getModelIndex();
			if (column < editors.size())
				editors.get(column).getComponent().setBounds(x, 0, width, height);
			x += width;
		}
	}

	@Override
	public Dimension getPreferredSize() {
		int height = 0;
		for (ITableFilterEditor editor : editors)
			height = Math.max(height, editor.getComponent().getPreferredSize().height);
		return new Dimension(table == null ? 0 : table.getPreferredSize().width, height);
	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {
		revalidate();
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
		revalidate();
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		revalidate();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		revalidate();
		repaint();
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}
}
