package common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This file filter is used to check if the selected file is an XML type file.
 */
public final class XmlFileFilter extends FileFilter
{
    /**
     * This method always accepts directories so that the user can navigate
     * through the file system and only XML files can be selected
     * 
     * @param file The file to be tested for XML files.
     * @return True if this type of file should be selectable and false if it
     * should not be selectable by the user.
     */
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            // Directories always pass so the chooser can still navigate into them.
            return true;
        }

        String ext = null;
        
        String name = file.getName();
        int i = name.lastIndexOf('.');

        // The dot must be neither first nor last, so ".xml" and "report." are treated as having no
        // extension and are rejected.
        if (i > 0 && i < name.length() - 1)
        {
            // Lower-casing lets Data.XML and data.xml both pass.
            ext = name.substring(i + 1).toLowerCase();
        }
        
        if (ext != null)
        {
            if (ext.equals("xml"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * @return The file type description as "XML Files (*.XML)"
     */
    public final String getDescription()
    {
        return "XML Files (*.XML)";
    }
}
