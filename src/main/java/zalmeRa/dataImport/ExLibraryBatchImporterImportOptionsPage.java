/*
 * Builds the wizard page that chooses how duplicates are handled, whether a log file is written
 * and whether to prompt for a file author. Each control's name is the key under which the wizard
 * stores its value in the settings map that BatchImportTask reads. getImportOptionFromString turns
 * a stored combo box text back into its index. The initial choices come from SynthProperties.
 */
package zalmeRa.dataImport;

import common.synth.SynthProperties;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.netbeans.spi.wizard.WizardPage;

public class ExLibraryBatchImporterImportOptionsPage extends WizardPage
{	
	private JCheckBox createLogFile;
	private JCheckBox promptForAuthor;
	private JComboBox duplicateActionComboBox;
	private JComboBox duplicateNameActionComboBox;
	/**
	 * The position in this array is the option number: index 0, 1 or 2 is what duplicateAction and
	 * duplicateNameAction hold and what getImportOptionFromString returns.
	 */
	private static String[] duplicateActions = new String[] { "Add to Library" , "Do not add to Library", "Overwrite Object in the Library" };
	private int duplicateAction;
	private int duplicateNameAction;
	private boolean databasePromptForAuthor;
	
	public ExLibraryBatchImporterImportOptionsPage()
	{		
	    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	    
	    this.createLogFile = new JCheckBox("Create Log File", true);
	    createLogFile.setName("createLogFile");
	    
	    duplicateAction = SynthProperties.databaseDuplicateAction;
	    // A stored value above 2 falls back to 0, so setSelectedIndex gets an index within the
	    // three entries.
	    if (duplicateAction > 2) duplicateAction = 0;
	    duplicateNameAction = SynthProperties.databaseDuplicateNameAction;
	    if (duplicateNameAction > 2) duplicateNameAction = 0;
	    
	    // Only the prompt-for-author default comes from settings; the log file box always starts
	    // checked.
	    databasePromptForAuthor = SynthProperties.databasePromptForFileAuthor;

	    promptForAuthor = new JCheckBox("Prompt for File Author", databasePromptForAuthor);
	    promptForAuthor.setName("promptForAuthor");
	    
	    duplicateActionComboBox = new JComboBox(duplicateActions);
	    duplicateActionComboBox.setSelectedIndex(duplicateAction);
	    // Both combo boxes share the one options array, so the same text maps to the same index
	    // for either setting.
	    duplicateActionComboBox.setName("duplicateAction");
	    duplicateActionComboBox.setMaximumSize(new Dimension(500, 20));
	    duplicateActionComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
	    
	    duplicateNameActionComboBox = new JComboBox(duplicateActions);
	    duplicateNameActionComboBox.setSelectedIndex(duplicateNameAction);
	    duplicateNameActionComboBox.setName("duplicateNameAction");
	    duplicateNameActionComboBox.setMaximumSize(new Dimension(500, 20));
	    duplicateNameActionComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
	    
	    add(Box.createRigidArea(new Dimension(0, 5)));
	    add(new JLabel("When an object being added is already in the Library:"));
	    add(Box.createRigidArea(new Dimension(0, 5)));
	    add(duplicateActionComboBox);
	    add(Box.createRigidArea(new Dimension(0, 5)));
	    add(new JLabel("When an object being added has the same name as an object already in the Library:"));
	    add(Box.createRigidArea(new Dimension(0, 5)));
	    add(duplicateNameActionComboBox);
	    add(Box.createRigidArea(new Dimension(0, 5)));
	    add(createLogFile);
	    add(promptForAuthor);
	    add(Box.createRigidArea(new Dimension(0, 5)));
	    add(Box.createRigidArea(new Dimension(0, 5)));
	
	}// public ExLibraryBatchImporterImportOptionsPage()
	
	public static final String getDescription()
	{
		return "Select Import Options";
	}
	
	public static int getImportOptionFromString(String option)
	{
		for (int i = 0; i < duplicateActions.length; i++)
		{
			// Matching is exact and case-sensitive; text that matches no entry gives -1.
			if (option.equals(duplicateActions[i])) return i;
		}
		return -1;
	}
	
}
