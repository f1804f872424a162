package common.ui;

import javax.swing.JPanel;

/** The panel that holds the content of the program's dialogs and panels */
public class ContentPanel extends JPanel {
}
