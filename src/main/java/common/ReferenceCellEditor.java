/*
 * Edits one column of the reference table with the FilePathPanel supplied by the owning panel, and
 * checks each committed path. It listens to its own stop events: a non-empty path goes first to
 * the column's PathValidator and is cleared if rejected, then an error dialog appears if no file
 * exists at the path as entered.
 */
package common;

import java.awt.Component;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public final class ReferenceCellEditor
		extends AbstractCellEditor
		implements CellEditorListener, TableCellEditor {
	private FilePathPanel editor;
	private PathValidator validator;
	private ReferenceListPanel owner;

	@Override
	public final void editingCanceled(final ChangeEvent changeEvent) {
	}

	@Override
	public final void editingStopped(final ChangeEvent changeEvent) {
		if (this.editor.getPath().equals("")) {
			return;
		}
		final File file = new File(this.editor.getPath());
		if (!this.validator.validate(this.editor.getPath())) {
			this.editor.setPath("");
		}
		if (!file.exists()) {
			JOptionPane.showMessageDialog(this.owner.table, "File \"" + this.editor.getPath() + "\" does not exist", "ex.factory", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public final Object getCellEditorValue() {
		return this.editor.getPath();
	}

	@Override
	public final Component getTableCellEditorComponent(final JTable table, final Object o, final boolean b, final int n, final int n2) {
		// Loads the cell's current value into the editor component; the same FilePathPanel
		// instance is reused for every row.
		this.editor.setPath(o.toString());
		return this.editor;
	}

	public ReferenceCellEditor(final ReferenceListPanel owner, final PathValidator validator) {
		super();
		this.owner = owner;
		this.validator = validator;
		this.editor = owner.createEditor(validator);
		this.addCellEditorListener(this);
	}
}
