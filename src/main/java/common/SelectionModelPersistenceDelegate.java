/*
 * Lets java.beans encoding record which indices of a DefaultListSelectionModel are selected. After
 * the default property initialisation, it writes one addSelectionInterval statement per selected
 * index, and replaying those statements rebuilds the same selection on the decoded model.
 */
package common;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;

import javax.swing.DefaultListSelectionModel;

final class SelectionModelPersistenceDelegate extends DefaultPersistenceDelegate
{
    private AbstractMainFrame owner;

    SelectionModelPersistenceDelegate(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    protected final void initialize(@SuppressWarnings("rawtypes") Class type, Object oldInstance, Object newInstance, Encoder out)
    {
        // The default initialisation runs first, so the selection statements are written after the
        // regular property statements.
        super.initialize(type, oldInstance, newInstance, out);
        DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) oldInstance;
        // Only the span from the lowest to the highest selected index is scanned.
        int minSelectionIndex = selectionModel.getMinSelectionIndex();
        int maxSelectionIndex = selectionModel.getMaxSelectionIndex();
        // Example: with {2, 3, 7} selected, indices 2 through 7 are tested and statements for 2, 3
        // and 7 are written. With an empty selection both bounds are -1, the loop tests only -1,
        // and isSelectedIndex(-1) is false, so no statement is written.
        for (int index = minSelectionIndex; index <= maxSelectionIndex; index++)
        {
            if (selectionModel.isSelectedIndex(index))
            {
                // Each index becomes a one-element interval (index, index). Gaps such as 4 through
                // 6 in the example therefore stay unselected.
                out.writeStatement(new Statement(oldInstance, "addSelectionInterval", new Object[]
                {
                        index, index }));
            }
        }
    }
}
