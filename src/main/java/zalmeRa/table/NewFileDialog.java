/*
 * Modal dialog that asks which type of new file to create. show builds a FileTypePanel and a
 * column with OK and Cancel, centers the dialog on the parent frame, and blocks until the dialog
 * closes. The OK listener copies the panel's selectedType into fileType; Cancel and Escape set
 * FileType.EMPTY. Callers read the outcome with getFileType after show returns. The fields are
 * package-visible so those listeners can reach them.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.ui.ContentPanel;
import common.FileType;

import zalmeRa.ZalmeRa;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Asks the user to select a file type to create.
 */
public final class NewFileDialog {
 private JFrame parentFrame = null;
 JDialog dialog;
 FileTypePanel typePanel;
 FileType fileType;

/**
 * Instantiates this.
 */
 public NewFileDialog() {
  // This is the result before show runs. It is also what remains if the window's close button
  // shuts the dialog, because only OK, Cancel and Escape write fileType.
  fileType = FileType.S1V;
 }

/**
 * Returns the selected file type.
 */
 public final FileType getFileType() {
  return fileType;
 }

/**
 * Shows the dialog.
 */
 public final void show(ZalmeRa parentFrm) {
  parentFrame = parentFrm;
  // A new panel is built on each show, so the selection starts at S1V every time the dialog opens.
  typePanel = new FileTypePanel(this);

  // panel to hold the radio buttons
  JPanel panel = new JPanel();
  panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  panel.add(typePanel);

  JButton cancelButton = new JButton("Cancel");
  cancelButton.addActionListener(new NewFileCancelListener(this));

  JButton okButton = new JButton("OK");
  // Caps OK at Cancel's preferred size so the two stacked buttons come out the same width in the
  // vertical BoxLayout.
  okButton.setMaximumSize(cancelButton.getPreferredSize());
  okButton.addActionListener(new NewFileOkListener(this));

  JPanel buttonsPanel = new JPanel();
  buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.Y_AXIS));
  buttonsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  buttonsPanel.add(Box.createVerticalStrut(10));
  buttonsPanel.add(okButton);
  buttonsPanel.add(Box.createVerticalStrut(10));
  buttonsPanel.add(cancelButton);
  buttonsPanel.add(Box.createVerticalStrut(10));
  buttonsPanel.add(Box.createVerticalGlue());

  panel.setOpaque(false);
  typePanel.setOpaque(false);
  buttonsPanel.setOpaque(false);

  // The true argument makes the dialog modal, so the final setVisible(true) blocks until a
  // listener hides it.
  dialog = new JDialog(parentFrame, "ex.factory Create New File", true);
  dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

  ContentPanel cp = new ContentPanel();
  cp.setLayout(new BorderLayout(10, 10));
  dialog.setContentPane(cp);
  dialog.getContentPane().add(panel, BorderLayout.CENTER);
  dialog.getContentPane().add(buttonsPanel, BorderLayout.EAST);

  dialog.pack();
  dialog.setResizable(false);

  // position on parent frame
  Dimension parentSize = parentFrame.getSize();
  Dimension dialogSize = dialog.getSize();
  // Centers the dialog within the parent. An 800x600 frame at (100, 50) and a 300x200 dialog give
  // (100 + 250, 50 + 200) = (350, 250).
  dialog.setLocation(parentFrame.getX() + (parentSize.width - dialogSize.width) / 2,
   parentFrame.getY() + (parentSize.height - dialogSize.height) / 2);

  AbstractMainFrame.enableHelp(dialog.getRootPane(), "FileNew");

  NewFileCancelAction escape = new NewFileCancelAction(this, "Cancel");
  KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

  // Escape pressed anywhere in the focused window runs NewFileCancelAction, which does the same as
  // the Cancel button.
  dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "ESCAPE");
  dialog.getRootPane().getActionMap().put("ESCAPE", escape);

  dialog.setVisible(true);
 }
}
