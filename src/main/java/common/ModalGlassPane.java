package common;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * This class implements a specialized glass pane which blocks key input to its
 * window and shows a wait cursor while it is visible.
 */
public final class ModalGlassPane extends JComponent implements AWTEventListener
{
   private Window     window;
   private Component  component;

/**
 * This method will install a glass pane into the component hierarchy above
 * this component, or return the one already installed there.
 */
  public static synchronized ModalGlassPane install(Component component,
   boolean repaint)
  {
// First, find the top RootPaneContainer of the component hierarchy since we
// need to put this component there as the glass pane.
    RootPaneContainer container = null;
    // The walk stops at the first RootPaneContainer or at the top of the hierarchy. If neither is
    // a container, null is returned.
    Component         component1 = component;
    while (component1.getParent() != null &&
     !(component1 instanceof RootPaneContainer))
      component1 = component1.getParent();
    if (component1 instanceof RootPaneContainer)
      container = (RootPaneContainer)component1;
// Here we attempt to install the glass pane but we only install one built
// for the given component when this pane is being installed. If the given
// container's glass pane happens to be one of these panes, then that pane is
// used instead of creating a new one.
    if (container != null)
    {
      // An installed ModalGlassPane is reused even if it was built for a different component, and
      // the given component is then ignored.
      if (container.getGlassPane() != null &&
       container.getGlassPane() instanceof ModalGlassPane)
        return (ModalGlassPane)container.getGlassPane();
      ModalGlassPane glassPane = new ModalGlassPane(component);
      container.setGlassPane(glassPane);
      return glassPane;
    }
    else return null;
  }

/**
 * Creates a glass pane and adds mouse and key listeners to it.
 */
  private ModalGlassPane(Component component)
  {
    // Having listeners makes the pane receive mouse and key events itself, so they do not reach
    // the components beneath it while it is shown.
    addMouseListener(new ChildMouseAdapter(this));
    addKeyListener(new ChildKeyAdapter(this));
    this.component = component;
  }

/**
 * This method will get called when a key event is dispatched. Key events for
 * the window which holds this pane are consumed.
 */
  @Override
  public final void eventDispatched(AWTEvent event)
  {
    Object source = event.getSource();
    boolean isComponent = (event.getSource() instanceof Component);
    // Only key events whose source lies in this pane's window are consumed, and other windows keep
    // their input.
    if (event instanceof KeyEvent && isComponent &&
     SwingUtilities.windowForComponent((Component)source) == window)
      ((KeyEvent)event).consume();
  }

/**
 * The value of visible determines if the pane will block input and show the
 * wait cursor, or release the input and restore the cursor.
 */
  @Override
  public final void setVisible(boolean visible)
  {
    if (visible)
    {
      // The window is resolved on the first show only and kept for later shows.
      if (window == null)
      {
        window = SwingUtilities.windowForComponent(component);
        // windowForComponent gives an enclosing window, so a top-level window passed in yields
        // null and is used directly.
        if (window == null && component instanceof Window)
          window = (Window)component;
      }
      if (getTopLevelAncestor() != null)
        getTopLevelAncestor().setCursor(
         Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The focus owner replaces the stored component while the window stays cached.
      component = window.getFocusOwner();
      // This listener sees every key event in the application and must be removed on hide, or it
      // keeps consuming input.
      Toolkit.getDefaultToolkit().addAWTEventListener(this,
       AWTEvent.KEY_EVENT_MASK);
      // Focus moves to the pane so key events stop reaching the old focus owner.
      requestFocus();
      super.setVisible(visible);
    }
    else
    {
      Toolkit.getDefaultToolkit().removeAWTEventListener(this);
      super.setVisible(visible);
      // A null cursor makes the ancestor inherit its parent's cursor again.
      if (getTopLevelAncestor() != null)
        getTopLevelAncestor().setCursor(null);
    }
  }
}
