/*
 * Opens the PDF at documentsDirectory/<app name>.pdf with the system's default viewer. Any failure
 * is shown to the user in an error dialog and also written to the error log.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.awt.Desktop;
import java.io.File;

import javax.swing.JOptionPane;

/** Opens the PDF documentation that the program extracted to its documents directory (Help > View PDF Documentation) */
final class OpenPdfListener implements ActionListener
{
    private AbstractMainFrame owner;

    OpenPdfListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        File document = new File(AbstractMainFrame.documentsDirectory + System.getProperty("file.separator") + owner.getAppName() + ".pdf");

        // Exception is caught broadly because getDesktop can throw UnsupportedOperationException,
        // and open can throw IllegalArgumentException for a missing file or IOException when no
        // viewer is found.
        try
        {
            Desktop.getDesktop().open(document);
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(owner, "Cannot open the PDF documentation " + document + ": " + ex.getMessage(), owner.getAppName(), JOptionPane.ERROR_MESSAGE);
            ErrorLog.log("Cannot open the PDF documentation", ex);
        }
    }
}
