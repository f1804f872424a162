/*
 * Modal goto dialog that asks for an item type and an item number, centred on a given screen
 * rectangle. The refreshable fills the type combo with ChoiceItems. Each ChoiceItem's getIndex
 * gives the largest allowed number and its getFlag the smallest. The spinner's range follows
 * whichever type is selected, both when the dialog opens and on every later combo change.
 */
package common;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

final class GotoDialog extends ConfirmDialog implements ItemListener
{

    /**
     * Spinner for the item number. It exists only when the combo had a selection at construction.
     */
    private JSpinner numberSpinner;

    /**
     * Item types supplied by the refreshable. Each ChoiceItem's value identifies the type.
     */
    private JComboBox itemCombo = new JComboBox();

    /**
     * Shared bounds and value of the spinner. Both itemStateChanged and getNumber act on it, so it
     * is null if the combo was empty.
     */
    private SpinnerNumberModel numberModel;

    private FormPanel contentPanel;

    public GotoDialog(JFrame owner, Rectangle screenRect, Refreshable refreshable, int itemType, int itemNo)
    {
        super(owner, "Goto");

        // The combo is filled before the search below, so the requested itemType can be matched
        // against its entries.
        refreshable.fillComboBox(itemCombo);

        // select item
        for (int i = 0; i < itemCombo.getItemCount(); i++)
        {
            // Picks the first entry whose value equals itemType. If none matches, the combo keeps
            // its default selection.
            ChoiceItem choice = (ChoiceItem) itemCombo.getItemAt(i);
            int value = choice.getValue();
            if (value == itemType)
            {
                itemCombo.setSelectedIndex(i);
                break;
            }
        }

        // An empty combo leaves choice null, and then no content, size, position or listener is
        // set up.
        ChoiceItem choice = (ChoiceItem) itemCombo.getSelectedItem();
        if (choice != null)
        {
            // Example: an entry with flag 1 and index 128, with itemNo 200. Since 200 > 128,
            // itemNo becomes the minimum 1, not 128. Then 1 < 1 is false, so the spinner starts at
            // 1.
            int maximum = ((ChoiceItem) itemCombo.getSelectedItem()).getIndex();
            int minimum = ((ChoiceItem) itemCombo.getSelectedItem()).getFlag();

            if (itemNo > maximum)
                itemNo = minimum;
            if (itemNo < minimum)
                itemNo = minimum;
            numberModel = new SpinnerNumberModel(itemNo, minimum, maximum, 1);
            numberSpinner = new JSpinner(numberModel);
            // The listener is added only after the initial selection, so the construction-time
            // selection does not trigger itemStateChanged.
            itemCombo.addItemListener(this);

            contentPanel = new FormPanel();
            contentPanel.setBorder(BorderFactory.createEtchedBorder());
            contentPanel.addRow("Item Type", itemCombo);
            contentPanel.addRow("Item Number", numberSpinner);
            this.setContentPane(contentPanel);
            this.setResizable(false);
            pack();
            Dimension d = getSize();
            // Centres on screenRect. Example: x 0, width 1000, dialog width 300 gives xPos = 0 +
            // 500 - 150 = 350.
            int xPos = (int) (screenRect.getX() + ((screenRect.width) / 2) - (d.width / 2));
            int yPos = (int) (screenRect.getY() + ((screenRect.height) / 2) - (d.height / 2));
            setLocation(xPos, yPos);
            // Only a negative x is corrected. A negative y is left as is.
            if (getX() < 0)
                setLocation(0, getY());
            AbstractMainFrame.enableHelp(getRootPane(), "Goto");
        }
    }

    /**
     * Returns the spinner's current value. It requires numberModel, so it is valid only when the
     * combo had a selection at construction.
     */
    public final int getNumber()
    {
        return numberModel.getNumber().intValue();
    }

    /**
     * Returns the value of the chosen ChoiceItem, which is the same kind of value matched against
     * itemType in the constructor.
     */
    public final int getItemType()
    {
        ChoiceItem selectedItem = (ChoiceItem) itemCombo.getSelectedItem();
        return selectedItem.getValue();
    }

    // new item has been selected
    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // Deselection events are ignored, so each combo change adjusts the range once.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            ChoiceItem selected = (ChoiceItem) e.getItem();

            // The value is clamped into the new [flag, index] range before the bounds change,
            // because SpinnerNumberModel does not move its value when the bounds are set. Example:
            // value 100 and a new entry with index 64 and flag 0 sets the value to 64, then max 64
            // and min 0.
            if (numberModel.getNumber().intValue() > selected.getIndex())
                numberModel.setValue(selected.getIndex());
            if (numberModel.getNumber().intValue() < selected.getFlag())
                numberModel.setValue(selected.getFlag());
            numberModel.setMaximum(selected.getIndex());
            numberModel.setMinimum(selected.getFlag());
        }
    }
}
