/*
 * Shows the license agreement through the main frame whenever the action fires.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LayoutActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    LayoutActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.showLicenseAgreement();
    }
}
