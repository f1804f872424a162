/*
 * Forwards the menu action to the main frame, which builds and shows the about box itself; the
 * event is never read.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the about box (Help > About) */
final class AboutAction implements ActionListener
{
    private AbstractMainFrame owner;

    AboutAction(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.showAboutDialog();
    }
}
