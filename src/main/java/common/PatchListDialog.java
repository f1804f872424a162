package common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits the master patch list (the files whose patches go to the patch list) and, on OK, keeps it and exports it.
 */
public abstract class PatchListDialog extends ConfirmDialog implements ActionListener
{
	/** The title of the dialog and of its messages. */
	protected String title;

	/** The kind of file that the path editor chooses. */
	protected FileType source;

	/**
	 * A working copy of the patch list; the store itself is changed only in onDismiss.
	 */
	private final DefaultListModel files = new DefaultListModel();

	private final JList fileList = new JList(files);

	private final FilePathPanel pathEditor;

	private final JButton addButton = new JButton("Add");

	private final JButton removeButton = new JButton("Remove");

	private final JCheckBox multiModeBox = new JCheckBox("Multi Mode", false);

	/** A dialog over parent, titled title, choosing files of the given kind. */
	public PatchListDialog(JFrame parent, String title, FileType source)
	{
		super(parent, title);
		this.title = title;
		this.source = source;

		for (Object path : PatchListStore.getPatchList())
			files.addElement(path);

		// The path editor checks chosen files with validateFile, the same check that Add uses.
		pathEditor = createItem(new PatchFileValidator(this));
		addButton.addActionListener(this);
		removeButton.addActionListener(this);

		JPanel editPanel = new JPanel(new BorderLayout());
		editPanel.setOpaque(false);
		editPanel.add(pathEditor, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setOpaque(false);
		buttons.add(addButton);
		buttons.add(removeButton);
		buttons.add(multiModeBox);
		editPanel.add(buttons, BorderLayout.SOUTH);

		JPanel content = new JPanel(new BorderLayout());
		content.setOpaque(false);
		content.add(new JScrollPane(fileList), BorderLayout.CENTER);
		content.add(editPanel, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(parent);
	}

	/** The path editor of the files added to the list. */
	public abstract FilePathPanel createItem(PathValidator validator);

	/** Exports the patch list. */
	public abstract void buildLayout(boolean inMultiMode);

	/** Whether the file can go in the patch list; tells the user why not. */
	public abstract boolean validateFile(String filePath);

	/** Adds the edited path, or removes the selected one. */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == addButton)
		{
			String path = pathEditor.getPath();
			// Empty paths and duplicates are skipped before validateFile runs, so the user gets no
			// message for them.
			if (path.length() > 0 && !files.contains(path) && validateFile(path))
				files.addElement(path);
		}
		else if (fileList.getSelectedIndex() != -1)
			files.remove(fileList.getSelectedIndex());
	}

	/** Keeps the list and exports it. */
	@Override
	public void onDismiss()
	{
		// Rewrites the shared list in place, because getPatchList returns the stored Vector
		// itself.
		PatchListStore.getPatchList().clear();
		for (int i = 0; i < files.size(); i++)
			PatchListStore.getPatchList().add(files.get(i));
		PatchListStore.savePatchList();
		// The Multi Mode box is read only here and is not saved with the list.
		buildLayout(multiModeBox.isSelected());
	}

	/** Checks a chosen file with the dialog's validateFile. */
	private static final class PatchFileValidator extends PathValidator
	{
		private final PatchListDialog dialog;

		PatchFileValidator(PatchListDialog dialog)
		{
			super(dialog);
			this.dialog = dialog;
		}

		@Override
		public boolean validate(String fileName)
		{
			return dialog.validateFile(fileName);
		}
	}
}
