package common;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * This a confirm dialog which will allow a user to pick a category object from
 * a combo box to find.
 */
final class FindCategoryDialog extends ConfirmDialog
{
   private JComboBox    categoryBox;
   private FormPanel    panel;

/**
 * The constructor will initialize the dialog so that is can store the user's
 * determinations.
 * @param  parent    The frame which is the parent window of this dialog.
 * @param  location  The placement of the parent, used to center the dialog.
 * @param  category  Used to select the current default category in the box.
 * @param  data      Stores all of the allowed category to select.
 */
  public FindCategoryDialog(JFrame parent, Rectangle location, int category,
   Vector data)
  {
    super(parent, "Find");
    categoryBox = new JComboBox(data);
    // The category must be an index into data or -1, since JComboBox rejects any other index.
    categoryBox.setSelectedIndex(category);
    panel = new FormPanel();
    panel.setBorder(BorderFactory.createEtchedBorder());
    panel.addRow("Find Category", categoryBox);
    setContentPane(panel);
    setResizable(false);
    pack();
    // The size is read only after pack(), so it reflects the laid-out rows.
    Dimension size = getSize();
    // This centers the dialog on the parent. For example, a parent at x 100 and width 800 with a
    // 200 wide dialog gives x = 100 + 400 - 100 = 400.
    setLocation((int)(location.getX() + location.width / 2 - size.width / 2),
     (int)(location.getY() + location.height / 2 - size.height / 2));
    // Only the left edge is kept on screen, and a negative y is left as it is.
    if (getX() < 0) setLocation(0, getY());
    AbstractMainFrame.enableHelp(getRootPane(), "FindCategory");
  }

/**
 * Get the index of the category which the user selected to find.
 */
  public final int getSelectedCategory()
  {
    // The result is -1 when nothing is selected.
    return categoryBox.getSelectedIndex();
  }
}
