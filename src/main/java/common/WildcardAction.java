package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action is used by the FindDialog objects. It is triggered by the
 * wildcard check box and makes the necessary changes.
 */
final class WildcardAction extends AbstractAction
{
  private FindDialog  dialog;

/**
 * This creates a wildcard watch action which will be able to control the
 * state of other check boxes in it's Find dialog.
 */
  WildcardAction(FindDialog dialog, String name)
  {
    super(name);
    this.dialog = dialog;
  }

/**
 * This method is notified when its check box is toggled.
 */
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // The box's selection has already changed when this runs, so updateCheckBoxes sees the new
    // state.
    dialog.updateCheckBoxes();
  }
}
