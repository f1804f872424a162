package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the preferences dialog and applies what was set (View > Preferences) */
final class PreferencesAction implements ActionListener
{
    private AbstractMainFrame owner;

    PreferencesAction(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The main frame shows the dialog and applies the settings itself.
        owner.handlePreferences();
    }
}
