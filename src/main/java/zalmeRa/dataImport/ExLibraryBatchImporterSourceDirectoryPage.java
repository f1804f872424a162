/*
 * Builds the first wizard page, which picks the source directory and sets subdirectory scanning
 * and file-error ignoring, both checked by default. The named controls supply the sourceDirectory,
 * scanSubdirectories and ignoreFileErrors settings. validateContents keeps the wizard from moving
 * on until the directory is valid.
 */
package zalmeRa.dataImport;

import zalmeRa.table.EditorWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

import org.netbeans.spi.wizard.WizardPage;

public class ExLibraryBatchImporterSourceDirectoryPage extends WizardPage
{
	
	private EditorWindow sourceDirectory;
	private JCheckBox scanSubdirectories;
	private JCheckBox ignoreFileErrors;
	
	public ExLibraryBatchImporterSourceDirectoryPage()
	{		
	    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	    
	    this.sourceDirectory = new EditorWindow(this, "ex.factory", "Select Source Directory");
	    sourceDirectory.setFieldName("sourceDirectory");
	    sourceDirectory.setMaximumSize(new Dimension(500, 20));
	    sourceDirectory.setAlignmentX(Component.LEFT_ALIGNMENT);
	    
	    this.scanSubdirectories = new JCheckBox("Scan Subdirectories", true);
	    scanSubdirectories.setName("scanSubdirectories");
	    
	    this.ignoreFileErrors = new JCheckBox("Ignore File Errors", true);
	    ignoreFileErrors.setName("ignoreFileErrors");
	    
	    add(sourceDirectory);
	    add(scanSubdirectories);
	    add(ignoreFileErrors);
	
	}// public ExLibraryBatchImporterSourceDirectoryPage()
	
	public static final String getDescription()
	{
		return "Select Source Directory";
	}

	/**
	 * Checks that the selected source directory is given and is an existing directory.
	 */
	protected String validateContents(Component component, Object object)
	{
		// A blank name is tested first. A path that exists but is a file gets the same message as
		// one that does not exist, and null means the page is valid.
		String dirName = sourceDirectory.getValue();
		File sourceFile = new File(dirName);		
				
		if (dirName.trim().length() == 0)
		{
			return "Directory name is empty";	
		}
		else if (sourceFile.exists() == false) 
		{
			return "Directory does not exist";
		}
		else if (sourceFile.isDirectory() == false) 
		{
			return "Directory does not exist";
		}		
		return null;		
	}// protected String validateContents(Component component, Object object)

}
