/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.gui.brushedUI.BrushedPanel (an old API that no
 * registry serves): a content panel; the brushed-metal art is missing, so it paints a plain background.
 */
package com.byteslooser.filters.gui.brushedUI;

import javax.swing.JPanel;

/** A plain content panel standing in for the brushed-metal panel */
public class BrushedPanel extends JPanel {
}
