package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lets the user pick the file of a path field with a file chooser */
final class BrowseAction implements ActionListener
{
    private FilePathPanel owner;

    BrowseAction(FilePathPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // All work is in FilePathPanel.browse; this listener only forwards the click.
        owner.browse();
    }
}
