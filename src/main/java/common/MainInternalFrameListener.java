/*
 * Keeps the main frame's state in step with its internal windows. Activation, deactivation,
 * iconify and deiconify each trigger one updateSelectedFrame call. A close also drops the owner's
 * reference to a closed main or tertiary frame, empties the undo history, and refreshes the menus
 * and toolbar. The opening and closing events are left empty.
 */
package common;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class MainInternalFrameListener extends InternalFrameAdapter
{
    private AbstractMainFrame owner;

    MainInternalFrameListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void internalFrameActivated(InternalFrameEvent e)
    {
        owner.updateSelectedFrame();
    }

    @Override
    public final void internalFrameClosed(InternalFrameEvent e)
    {
        // The closed window is compared by identity with the owner's mainFrame and tertiaryFrame.
        // Only a match is cleared, so other windows leave both references alone.
        if (e.getInternalFrame() == owner.mainFrame)
            owner.mainFrame = null;
        if (e.getInternalFrame() == owner.tertiaryFrame)
            owner.tertiaryFrame = null;
        owner.updateSelectedFrame();
        // The undo history is emptied on every child window close, not only when the main or
        // tertiary frame closes.
        owner.undoHistory.discardAllEdits();
        // Menus and toolbar are refreshed after the references are cleared and the undo history is
        // emptied, so they see the post-close state.
        owner.menuBar.updateMenus();
        owner.toolBar.updateButtonStates();
    }

    @Override
    public final void internalFrameClosing(InternalFrameEvent e)
    {
    }

    @Override
    public final void internalFrameDeactivated(InternalFrameEvent e)
    {
        owner.updateSelectedFrame();
    }

    @Override
    public final void internalFrameDeiconified(InternalFrameEvent e)
    {
        owner.updateSelectedFrame();
    }

    @Override
    public final void internalFrameIconified(InternalFrameEvent e)
    {
        owner.updateSelectedFrame();
    }

    @Override
    public final void internalFrameOpened(InternalFrameEvent e)
    {
    }
}
