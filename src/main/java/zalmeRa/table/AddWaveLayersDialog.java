/*
 * Confirm dialog that asks how many wave layers to add, using a spinner that runs from 1 up to the
 * limit passed in, and centres itself over the calling child window. The caller shows it, checks
 * isCancelled and then reads getLayerCount.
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

public final class AddWaveLayersDialog extends ConfirmDialog {
   // instance variables --------------------------------------------------------

   private FormPanel parameterPanel = new FormPanel();

   private SpinnerNumberModel layersModel;
   private JSpinner layersSpinner;

   // constructor ---------------------------------------------------------------

   public AddWaveLayersDialog(final SynthChildWindow window, final int layersLimit) {    
      super(window.getMainFrame(), "Add Wave Layers");
   
      // The spinner starts at 1 with a step of 1. SpinnerNumberModel rejects a limit below 1 with
      // an IllegalArgumentException, so callers must leave room for at least one layer.
      layersModel = new SpinnerNumberModel(1, 1, layersLimit, 1);
      layersSpinner = new JSpinner(layersModel);
      
      parameterPanel.addRow("Number of Layers", layersSpinner);

      parameterPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
      parameterPanel.setOpaque(false);

      JPanel panel = new JPanel();
      panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      panel.add(parameterPanel);
      panel.setOpaque(false);

      setContentPane(panel);
      setResizable(false);
      pack();
      
      // Centres on the window: a window at x 100 and 600 wide, with a dialog 200 wide, puts the
      // dialog at x 300.
      Dimension size = getSize();
      setLocation((int)(window.getLocationOnScreen().getX() + ((window.getWidth()/2) - (size.width/2))),
                  (int)(window.getLocationOnScreen().getY() + ((window.getHeight()/2) - (size.height/2))));
               
      // Only the left edge is pulled back on screen; a negative y is left unchanged.
      if(getX() < 0) setLocation(0, getY());

      AbstractMainFrame.enableHelp(getRootPane(), "AddWaveLayers");
   }

   // public methods ------------------------------------------------------------

   public final int getLayerCount() {
      return layersModel.getNumber().intValue();
   }
}

// end of class
