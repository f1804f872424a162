package common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A directory field with a browse button, which picks the directory with the chooser that the subclass creates.
 */
public abstract class FileChooserHost extends JPanel implements ActionListener
{
	private final JTextField pathField = new JTextField();

	/**
	 * The component the chooser opens over.
	 */
	private final Component owner;

	/** A field whose chooser opens over owner; errorTitle and title name the program and the choice. */
	public FileChooserHost(Component owner, String errorTitle, String title)
	{
		// The field stretches with the panel, while the browse button keeps its size at the east
		// edge.
		super(new BorderLayout());
		this.owner = owner;
		pathField.setBorder(BorderFactory.createLoweredBevelBorder());
		pathField.setToolTipText(title);
		JButton browseButton = new JButton("...");
		browseButton.addActionListener(this);
		add(pathField, BorderLayout.CENTER);
		add(browseButton, BorderLayout.EAST);
	}

	/** The chooser that picks the directory. */
	protected abstract FileChooserBase createContent();

	/** The directory in the field. */
	public final String getValue()
	{
		return pathField.getText();
	}

	/** Puts the given directory in the field. */
	public final void setValue(String path)
	{
		pathField.setText(path);
	}

	/** Names the field. */
	public final void setFieldName(String name)
	{
		pathField.setName(name);
	}

	/** Picks the directory with the chooser, starting at the one in the field. */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Each click gets a new chooser from the subclass.
		FileChooserBase chooser = createContent();
		// The field changes only when a directory is chosen; cancelling the chooser leaves its
		// text as it was.
		if (chooser.chooseDirectory(owner, new File(getValue()), "FileOpen"))
			pathField.setText(chooser.getDirectory().getAbsolutePath());
	}
}
