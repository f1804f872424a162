/*
 * Provides a titled panel listing file-to-reference pairs in a two-column table, with New and
 * Delete buttons below. The table model and both button listeners read and change the Vector
 * passed to the constructor directly, so edits land in the caller's Vector. Column 0 edits are
 * checked by BankFileValidator and column 1 edits by S1mFileValidator, each inside a
 * ReferenceCellEditor whose editor component comes from the subclass's createEditor.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import common.ui.ContentPanel;

public abstract class ReferenceListPanel
		extends ContentPanel {
	ReferenceTable table;
	private ContentPanel buttonPanel;
	private JButton newButton;
	private JButton deleteButton;
	ReferenceTableModel tableModel;
	Vector references;
	protected String title;
	final String[] columnNames = {
			"File", "Referenced File"};

	/**
	 * Called from this class's constructor, through ReferenceCellEditor, before any subclass
	 * constructor body runs, so implementations cannot rely on subclass fields being set.
	 */
	public abstract FilePathPanel createEditor(PathValidator validator);

	public ReferenceListPanel(final String s, final String title, final Vector references, final boolean b) {
		super();
		this.setLayout(new BorderLayout());
		this.references = references;
		this.title = title;
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 10, 0, 10)), s));
		this.newButton = new JButton("New");
		this.deleteButton = new JButton("Delete");
		this.newButton.setPreferredSize(this.deleteButton.getPreferredSize());
		this.newButton.addActionListener(new AddReferenceListener(this));
		this.deleteButton.addActionListener(new DeleteReferenceListener(this));
		(this.buttonPanel = new ContentPanel()).setLayout(new FlowLayout(FlowLayout.LEFT));
		this.buttonPanel.add(this.newButton);
		this.buttonPanel.add(this.deleteButton);
		this.tableModel = new ReferenceTableModel(this);
		this.table = new ReferenceTable(this, this.tableModel);
		final JScrollPane scrollPane = new JScrollPane(this.table);
		scrollPane.setPreferredSize(new Dimension(this.table.getWidth(), 100));
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.add(scrollPane, "Center");
		this.add(this.buttonPanel, "South");
		// The boolean b becomes the flash-bank flag, which decides whether .S1A files are accepted
		// in column 0.
		this.table.getColumnModel().getColumn(0).setCellEditor(new ReferenceCellEditor(this, new BankFileValidator(this, this, b)));
		this.table.getColumnModel().getColumn(1).setCellEditor(new ReferenceCellEditor(this, new S1mFileValidator(this, this)));
		this.updateDeleteButton();
	}

	/**
	 * The null check lets this run before the table field is assigned; with no row selected Delete
	 * is disabled, so it can be clicked only while a row is selected.
	 */
	final void updateDeleteButton() {
		if (this.table != null) {
			if (this.table.getSelectedRow() == -1) {
				this.deleteButton.setEnabled(false);
			} else {
				this.deleteButton.setEnabled(true);
			}
		}
	}
}
