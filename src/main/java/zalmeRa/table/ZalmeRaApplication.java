/*
 * Patch list dialog for EX files. Its items are PatchEditorFrame panels, and buildLayout runs
 * CubasePatchExporter on this dialog with SynthProperties.cubasePatchDirectory. validateFile
 * admits only S1A, S1Y and S1V files.
 */
package zalmeRa.table;

import common.FilePathPanel;
import common.FileType;
import common.PathValidator;
import common.PatchListDialog;
import common.synth.SynthProperties;
import zalmeRa.ZalmeRa;
import zalmeRa.cubase.CubasePatchExporter;

import javax.swing.JOptionPane;

public final class ZalmeRaApplication extends PatchListDialog
{
    public ZalmeRaApplication(ZalmeRa parent)
    {
        super(parent, "ex.factory", FileType.EX_ALL);
    }

    @Override
    public final FilePathPanel createItem(PathValidator table2)
    {
        return new PatchEditorFrame(this, title, "", source, table2);
    }

    @Override
    public final void buildLayout(boolean inMultiMode)
    {
        new CubasePatchExporter().exportPatchList(this, SynthProperties.cubasePatchDirectory, inMultiMode);
    }

    @Override
    public final boolean validateFile(String filePath)
    {
        // Extensions are compared in upper case, so 'bank.s1y' passes as 'BANK.S1Y' while
        // 'bank.s1m' is refused with an error message.
        String fUpper = filePath.toUpperCase();
        if ( !fUpper.endsWith(".S1A") && !fUpper.endsWith(".S1Y") && !fUpper.endsWith(".S1V") )
        {
            JOptionPane.showMessageDialog(this, "Only S1A, S1Y or S1V files can be exported to the Cubase Patch list", "ex.factory", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }
}
