/*
 * Panel of seven mutually exclusive radio buttons, one per new-file type, that records the chosen
 * type in selectedType for NewFileDialog to read. Each button has its own listener that overwrites
 * selectedType with that button's fixed FileType, so the field tracks the last button clicked. It
 * starts as S1V to match the button selected at construction.
 */
package zalmeRa.table;

import common.FileType;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel that can be used to determine what type of file
 * to create.
 */
final class FileTypePanel extends JPanel {
 // track current type
 FileType selectedType = FileType.S1V;
 // components
 private JRadioButton s1vButton = new JRadioButton("New S1V (Voice) File", true);
 private JRadioButton s1yButton = new JRadioButton("New S1Y (Synth) File", false);
 private JRadioButton s1aButton = new JRadioButton("New S1A (Synth All) File", false);
 private JRadioButton s1mButton = new JRadioButton("New S1M (Wave) File", false);
 private JRadioButton s1sButton = new JRadioButton("New S1S (Song) File", false);
 private JRadioButton s1pButton = new JRadioButton("New S1P (Pattern) File", false);
 private JRadioButton s1rButton = new JRadioButton("New S1R (Arpeggio) File", false);
 /**
  * Selecting one button in this group deselects the other six.
  */
 private ButtonGroup group;
 private NewFileDialog owner;

/**
 * Instantiates this.
 */
 FileTypePanel(NewFileDialog newFileDialog2) {
  super();

  owner = newFileDialog2;

  // Listeners only set selectedType. A new file type needs its own listener here, a place in the
  // layout and a place in the group below, or it will not update the type or not stay exclusive.
  s1vButton.addActionListener(new S1VSelectListener(this));
  s1yButton.addActionListener(new S1YSelectListener(this));
  s1aButton.addActionListener(new S1ASelectListener(this));
  s1mButton.addActionListener(new S1MSelectListener(this));
  s1sButton.addActionListener(new S1SSelectListener(this));
  s1pButton.addActionListener(new S1PSelectListener(this));
  s1rButton.addActionListener(new S1RSelectListener(this));

  // build panel
  setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "File Types"));
  // In a vertical BoxLayout a horizontal strut takes 5 pixels of width and no height, so it sets a
  // minimum width rather than adding space.
  add(Box.createHorizontalStrut(5));
  add(s1vButton);
  add(s1yButton);
  add(s1aButton);
  add(s1mButton);
  add(s1sButton);
  add(s1pButton);
  add(s1rButton);

  // add the buttons to the button group
  group = new ButtonGroup();
  group.add(s1vButton);
  group.add(s1yButton);
  group.add(s1aButton);
  group.add(s1mButton);
  group.add(s1sButton);
  group.add(s1pButton);
  group.add(s1rButton);

  // Non-opaque buttons let the panel's background show through.
  s1vButton.setOpaque(false);
  s1yButton.setOpaque(false);
  s1aButton.setOpaque(false);
  s1mButton.setOpaque(false);
  s1sButton.setOpaque(false);
  s1pButton.setOpaque(false);
  s1rButton.setOpaque(false);
 }
}
