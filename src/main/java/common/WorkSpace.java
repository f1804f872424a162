/*
 * Serializable snapshot of the main window's bounds and extended state, plus one ChildWindowState
 * per internal window. saveWorkSpace captures the state, and restoreWorkSpace rebuilds the windows
 * in the same order. The getters and setters expose every field so the snapshot can be written out
 * and read back as a bean.
 */
package common;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public class WorkSpace implements Serializable
{
    /**
     * Main frame bounds and extended state, as read from JFrame in saveWorkSpace.
     */
    private int windowLeftEdge;
    private int windowTopEdge;
    private int windowWidth;
    private int windowHeight;
    private int windowState;

    /**
     * ChildWindowState entries in the desktop's frame order. restoreWorkSpace casts each element,
     * so every entry must be a ChildWindowState.
     */
    private Vector childWindows = new Vector();

    public Vector getChildWindows()
    {
        return childWindows;
    }

    public int getWindowHeight()
    {
        return windowHeight;
    }

    public int getWindowLeftEdge()
    {
        return windowLeftEdge;
    }

    public int getWindowState()
    {
        return windowState;
    }

    public int getWindowTopEdge()
    {
        return windowTopEdge;
    }

    public int getWindowWidth()
    {
        return windowWidth;
    }

    public void restoreWorkSpace(AbstractMainFrame mainFrame)
    {
        // Location and size are applied before the extended state, so a saved maximized or
        // iconified state is applied last, on top of the stored bounds.
        mainFrame.setLocation(windowLeftEdge, windowTopEdge);
        mainFrame.setSize(windowWidth, windowHeight);
        mainFrame.setExtendedState(windowState);

        for (int i = 0; i < childWindows.size(); i++)
        {
            ChildWindowState state = (ChildWindowState) childWindows.get(i);
            SynthChildWindow childWindow = null;
            // Synth windows reopen as the primary or the secondary frame. Library windows reopen
            // as the tertiary frame. Any other entry reopens the document at its saved file name.
            // Each is given its stored split and tree-view settings.
            if (state.isSynthWindow())
            {
                if (!state.isSecondarySynthWindow())
                    childWindow = mainFrame.showMainFrame(state.isNoSplit(), state.isHorizontalSplit(), state.isViewTree1(), state.isViewTree2());
                else
                    childWindow = mainFrame.showSecondaryFrame(state.isNoSplit(), state.isHorizontalSplit(), state.isViewTree1(), state.isViewTree2());
            }
            else if (state.isLibraryWindow())
            {
                childWindow = mainFrame.showTertiaryFrame(state.isNoSplit(), state.isHorizontalSplit(), state.isViewTree1(), state.isViewTree2());
            }
            else
                childWindow = mainFrame.openDocument(new File(state.getFileName()), state.isNoSplit(), state.isHorizontalSplit(), state.isViewTree1(), state.isViewTree2());

            // A null result from a show or open call skips restoreState, and the loop moves on to
            // the next entry.
            if (childWindow != null)
                childWindow.restoreState(state);
        }
    }

    public void saveWorkSpace(AbstractMainFrame mainFrame)
    {
        // The main frame is read through its JFrame type, using its current location, size and
        // extended state.
        JFrame frame = mainFrame;
        windowLeftEdge = frame.getX();
        windowTopEdge = frame.getY();
        windowWidth = frame.getWidth();
        windowHeight = frame.getHeight();
        windowState = frame.getExtendedState();

        // Every internal frame is cast to SynthChildWindow, so a desktop frame of any other type
        // throws ClassCastException.
        JInternalFrame[] documentArray = mainFrame.getDesktopPane().getAllFrames();

        for (int i = 0; i < documentArray.length; i++)
        {
            SynthChildWindow childWindow = (SynthChildWindow) documentArray[i];

            ChildWindowState state = childWindow.getWindowState();
            // States are appended to the list already held, not to a fresh one. Calling this twice
            // on the same object leaves two entries per window.
            childWindows.add(state);
        }
    }

    public void setChildWindows(Vector childWindows)
    {
        // Replaces the child list wholesale. Its elements must be ChildWindowState for
        // restoreWorkSpace to cast them.
        this.childWindows = childWindows;
    }

    public void setWindowHeight(int windowHeight)
    {
        this.windowHeight = windowHeight;
    }

    public void setWindowLeftEdge(int windowLeftEdge)
    {
        this.windowLeftEdge = windowLeftEdge;
    }

    public void setWindowState(int windowState)
    {
        this.windowState = windowState;
    }

    public void setWindowTopEdge(int windowTopEdge)
    {
        this.windowTopEdge = windowTopEdge;
    }

    public void setWindowWidth(int windowWidth)
    {
        this.windowWidth = windowWidth;
    }
}
