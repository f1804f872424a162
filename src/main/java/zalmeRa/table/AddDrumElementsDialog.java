/*
 * Builds a non-resizable confirm dialog with one spinner that asks how many drum elements to add.
 * It centers the dialog over the calling child window and keeps it from starting left of the
 * screen. Callers read the chosen number through getDrumCount.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.ConfirmDialog;
import common.FormPanel;
import common.SynthChildWindow;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A dialog to add drum elements to a keymap.
 */
public final class AddDrumElementsDialog extends ConfirmDialog {
 // components
 private FormPanel formPanel = new FormPanel();
 private SpinnerNumberModel spinnerModel;
 private JSpinner spinner;

/**
 * Instantiates this.
 */
 public AddDrumElementsDialog(SynthChildWindow frame, int available) {
  super(frame.getMainFrame(), "Add Drum Elements");

  // The spinner starts at 1 and runs from 1 to available in steps of 1. If available is below 1,
  // SpinnerNumberModel throws IllegalArgumentException because the start value falls outside the
  // range.
  spinnerModel = new SpinnerNumberModel(1, 1, available, 1);
  spinner = new JSpinner(spinnerModel);
  formPanel.addRow("Number of Drum Elements", spinner);

  formPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
  formPanel.setOpaque(false);

  // build and show dialog
  JPanel panel = new JPanel();
  panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  panel.add(formPanel);
  panel.setOpaque(false);
  setContentPane(panel);
  setResizable(false);
  pack();

  // set location
  Dimension size = getSize();
  // Centers the dialog over the child window. For a 400-wide window at screen x 100 and a 200-wide
  // dialog, x = 100 + 200 - 100 = 200.
  setLocation((int)(frame.getLocationOnScreen().getX() + (frame.getWidth() / 2) - (size.width / 2)),
   (int)(frame.getLocationOnScreen().getY() + (frame.getHeight() / 2) - (size.height / 2)));

  // keep the left edge on screen
  if (getX() < 0) {
   // Only the horizontal position is clamped: a dialog wider than a window near the left edge
   // would otherwise start off screen. y keeps its centered value.
   setLocation(0, getY());
  }

  AbstractMainFrame.enableHelp(getRootPane(), "AddDrumElements");
 }

/**
 * Returns the selected drum count.
 */
 public final int getDrumCount() {
  // Reads from the model, so text typed into the spinner but not yet committed is not counted.
  return spinnerModel.getNumber().intValue();
 }
}
