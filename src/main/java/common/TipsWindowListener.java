package common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A listener that disposes of the tips dialog whenever its window is being
 * closed.
 */
final class TipsWindowListener extends WindowAdapter
{
    /**
     * The constructor saves the tips dialog to be closed.
     * 
     * @param dialog The tips dialog to close.
     */
    TipsWindowListener(TipsDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    /**
     * When this listener is invoked the tips dialog is closed.
     */
    @Override
    public final void windowClosing(WindowEvent e)
    {
        // The dialog uses DO_NOTHING_ON_CLOSE, so this dispose is what actually closes it from the
        // title-bar close.
        dialog.dispose();
    }
    
    /**
     * The tips dialog that will be closed when this listener is invoked.
     */
    private TipsDialog dialog;
}
