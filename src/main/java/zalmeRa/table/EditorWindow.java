/*
 * FileChooserHost whose createContent override returns a new ExFileChooser on each call; the
 * constructor passes owner, title and file to the base class unchanged.
 */
package zalmeRa.table;

import common.FileChooserBase;
import common.FileChooserHost;
import common.dialog.ExFileChooser;

import java.awt.Container;

public class EditorWindow extends FileChooserHost
{
    public EditorWindow(Container owner, String title, String file)
    {
        super(owner, title, file);
    }

    @Override
    protected final FileChooserBase createContent()
    {
        return new ExFileChooser();
    }
}
