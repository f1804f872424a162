/*
 * Opens the support page in the system browser through java.awt.Desktop. Any failure is shown to
 * the user in an error dialog titled with the application name and also written to the error log.
 */
package common;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JOptionPane;

final class SupportLinkActionListener implements ActionListener
{

    private AbstractMainFrame owner;

    SupportLinkActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent)
    {
        // Both the Desktop API and its BROWSE action must be supported. If either is not, the
        // action silently does nothing.
        if (Desktop.isDesktopSupported())
        {
            Desktop desktop = Desktop.getDesktop();

            if ((desktop != null) && desktop.isSupported(Desktop.Action.BROWSE))
            {
                try
                {
                    // URI syntax errors and browser launch failures both fall into the same catch
                    // below.
                    desktop.browse(new URI("http://www.editor-app.example/support.html"));
                }
                catch (Exception ex)
                {
                    // The dialog uses the main frame as parent, so it stays over the application
                    // window.
                    JOptionPane.showMessageDialog(owner, "Cannot open support link in browser: " + ex.getMessage(), owner.getAppName(), JOptionPane.ERROR_MESSAGE);
                    ErrorLog.log("Cannot open support link in browser", ex);
                }
            }
        }
    }
}
