/*
 * Quits the whole application through the main frame whenever the action fires, whatever its
 * source or modifiers.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    CloseActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.quitApplication();
    }
}
