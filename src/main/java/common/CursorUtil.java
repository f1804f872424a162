package common;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * This class provides utility methods that are used to set the cursor of a
 * frame's root to the "wait cursor" style and back to the default cursor.
 */
public final class CursorUtil
{
    /**
     * The utility object can be used to turn a frame into having the correct
     * wait cursor.
     * 
     * @param amf The frame object component to receive wait cursor.
     */
    public static void setWaitCursor(AbstractMainFrame amf)
    {
        // getRoot is called here and again in applyCursor; for a window the second lookup just
        // returns the same window.
        Component c = SwingUtilities.getRoot(amf);
        applyCursor(c, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * The utility object can be used to turn a frame from a wait cursor to the
     * default cursor.
     * 
     * @param amf The active component to receive normal cursor.
     */
    public static void clearWaitCursor(AbstractMainFrame amf)
    {
        Component c = SwingUtilities.getRoot(amf);
        // A null cursor makes the root inherit its parent's cursor, which for a top-level window
        // means the default cursor.
        applyCursor(c, null);
    }

    /**
     * The method takes the root owner object and applies the requested cursor.
     * 
     * @param c The component to apply the requested cursor.
     * @param cursor The cursor to apply to the given components.
     */
    private static void applyCursor(Component c, Cursor cursor)
    {
        Component active = null;

        // instanceof is also false for a null root, so a frame with no root leaves active null.
        if (c instanceof Component)
        {
            active = SwingUtilities.getRoot(c);
        }

        // The cursor is only changed while the root is showing; a hidden or missing root is left
        // alone.
        if ((active != null) && (active.isShowing()))
        {
            active.setCursor(cursor);
        }
    }
}
