/*
 * Action the export options dialog binds to Escape; it flags the dialog cancelled and closes its
 * window.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction extends AbstractAction
{
    private ExportOptionsDialog dialog;

    CancelAction(ExportOptionsDialog edialog, String title)
    {
        super(title);
        this.dialog=edialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Set before dispose, so the flag is already true when the modal show call returns.
        dialog.cancelled = true;
        dialog.dialog.setVisible(false);
        dialog.dialog.dispose();
    }
}
