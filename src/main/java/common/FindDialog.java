package common;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * This a confirm dialog which will allow a user to enter a name which is used
 * to find an entry.
 */
final class FindDialog extends ConfirmDialog
{
   private LimitedTextField  findField;
   private FormPanel         panel;
   private JCheckBox         matchCaseBox;
   private JCheckBox         matchWholeNameBox;
   private JCheckBox         wildcardBox;

/**
 * The constructor will initialize the dialog so that is can store the user's
 * determinations.
 * @param  parent     The frame which is the parent window of this dialog.
 * @param  location   The placement of the parent, used to center the dialog.
 * @param  findName   The current name that this dialog is searching for.
 * @param  matchCase  Whether this dialog will match case of the name when
 * doing a search.
 * @param  wholeName  This determines whether a match of the name string should
 * be exact or just a pattern to search for.
 * @param  wildcards  This determines whether the string passed should be
 * interpreted as a regular expression pattern.
 */
  public FindDialog(JFrame parent, Rectangle location, String findName,
   boolean matchCase, boolean wholeName, boolean wildcards)
  {
    super(parent, "Find");
    findField         = new LimitedTextField(findName, 12);
    matchCaseBox      = new JCheckBox("Match Case");
    matchWholeNameBox = new JCheckBox("Match Whole Name");
    // Built from an action so that toggling the box calls updateCheckBoxes.
    wildcardBox       = new JCheckBox(new WildcardAction(this, "Use Wildcards"));
    panel = new FormPanel();
    panel.setBorder(BorderFactory.createEtchedBorder());
    panel.addRow("Find What", findField);
    panel.addRow("", matchCaseBox);
    panel.addRow("", matchWholeNameBox);
    panel.addRow("", wildcardBox);
    // The stored choices are applied before updateCheckBoxes, so a true wildcards argument clears
    // and disables the other two boxes.
    matchCaseBox.setSelected(matchCase);
    matchWholeNameBox.setSelected(wholeName);
    wildcardBox.setSelected(wildcards);
    // Non-opaque boxes let the panel's border and background show through.
    matchCaseBox.setOpaque(false);
    matchWholeNameBox.setOpaque(false);
    wildcardBox.setOpaque(false);
    updateCheckBoxes();
    setContentPane(panel);
    setResizable(false);
    pack();
    Dimension size = getSize();
    setLocation((int)(location.getX() + location.width / 2 - size.width / 2),
     (int)(location.getY() + location.height / 2 - size.height / 2));
    if (getX() < 0) setLocation(0, getY());
    AbstractMainFrame.enableHelp(getRootPane(), "Find");
  }

/**
 * Determines if this dialog's 'Match Case' check box is checked.
 */
  public final boolean isMatchCase()
  {
    return matchCaseBox.isSelected();
  }

/**
 * Determines if this dialog's 'Match Whole Name' check box is checked.
 */
  public final boolean isMatchWholeName()
  {
    return matchWholeNameBox.isSelected();
  }

/**
 * Return the string which is used to search with. Unless wildcards are used,
 * most of the regular expression symbols are escaped so they match literally.
 */
  public final String getFindPattern()
  {
    // With wildcards on, the raw text is used as a regular expression, so its syntax is whatever
    // the user typed.
    if (wildcardBox.isSelected()) return findField.getText();
    String fromString = findField.getText();
    // The capacity of 50 is only a starting size, and the buffer grows for longer text.
    StringBuffer buffer = new StringBuffer(50);
    for (int index = 0; index < fromString.length(); index++)
    {
      char character = fromString.charAt(index);
      // Each listed symbol gets a preceding backslash, so "a.b*" becomes "a\.b\*" and matches
      // those characters literally. Any character not listed passes through unchanged.
      if (character == '.')       buffer.append("\\.");
      else if (character == '\\') buffer.append("\\\\");
      else if (character == '*')  buffer.append("\\*");
      else if (character == '+')  buffer.append("\\+");
      else if (character == '?')  buffer.append("\\?");
      else if (character == '|')  buffer.append("\\|");
      else if (character == '{')  buffer.append("\\{");
      else if (character == '}')  buffer.append("\\}");
      else if (character == '[')  buffer.append("\\[");
      else if (character == ']')  buffer.append("\\]");
      else if (character == '(')  buffer.append("\\(");
      else if (character == ')')  buffer.append("\\)");
      else if (character == '^')  buffer.append("\\^");
      else                        buffer.append(character);    
    }
    return buffer.toString();
  }

/**
 * Determines if this dialog's 'Use Wildcards' check box is checked.
 */
  public final boolean isUseWildcards()
  {
    return wildcardBox.isSelected();
  }

/**
 * Whenever the 'use wildcards' is activated, this causes the match case and
 * whole name check boxes to be disabled and unselected.
 */
  final void updateCheckBoxes()
  {
    // Turning wildcards off re-enables the boxes but does not restore their earlier selections.
    if (wildcardBox.isSelected())
    {
      matchCaseBox.setSelected(false);
      matchWholeNameBox.setSelected(false);
      matchCaseBox.setEnabled(false);
      matchWholeNameBox.setEnabled(false);
    }
    else
    {
      // The selections are left as they are, so the boxes stay cleared until the user checks them
      // again.
      matchCaseBox.setEnabled(true);
      matchWholeNameBox.setEnabled(true);
    }
  }
}
