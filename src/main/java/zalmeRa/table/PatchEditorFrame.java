/*
 * FilePathPanel that ZalmeRaApplication creates as its item; it passes owner, path, title, type
 * and validator to the base class and returns a new ExFileChooser from createChooser.
 */
package zalmeRa.table;

import common.FileChooserBase;
import common.FilePathPanel;
import common.FileType;
import common.PathValidator;
import common.dialog.ExFileChooser;

import java.awt.Container;

public final class PatchEditorFrame extends FilePathPanel
{
    public PatchEditorFrame(Container owner,
                       String path,
                       String title,
                       FileType type,
                       PathValidator table2)
    {
        super(owner, path, title, type, table2);
    }

    @Override
    protected final FileChooserBase createChooser()
    {
        return new ExFileChooser();
    }
}
