/*
 * Cancel-button listener for the export options dialog that does what the Escape action does: set
 * the cancelled flag, then hide and dispose the dialog.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
    private ExportOptionsDialog dialog;

    CancelListener(ExportOptionsDialog edialog)
    {
        this.dialog=edialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.cancelled = true;
        dialog.dialog.setVisible(false);
        dialog.dialog.dispose();
    }
}
