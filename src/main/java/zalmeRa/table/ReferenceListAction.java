/*
 * Runs as a SwingTask that fetches the database references to the selected table item and shows
 * them in a dialog at the table's screen position, labelled with the quoted item name.
 */
package zalmeRa.table;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import common.AbstractMainFrame;
import common.SwingTask;
import common.synth.ElementNode;

final class ReferenceListAction extends SwingTask
{
	private ListReferencesAction comp;

	ReferenceListAction(ListReferencesAction context, SynthTableView tab)
	{
		super(tab);
		comp = context;
	}	
	@Override
	public final void doInBackground()
	{
		ElementNode node = comp.table.getItemAt(comp.table.getSelectedRow());
        if (node == null)
            return;
		// This opening quote pairs with the closing quote that starts each message below, giving
		// text such as "Bass" is referenced by.
		String item_name = "\"" + new String(node.getText());
		Vector refs = comp.table.database.getReferences(node);
        String msg1 = "\" is referenced by   ";
        // With no references the label says so and the list is left empty.
        if (refs.size() <= 0)
            msg1 = "\" is not referenced      ";
		JDialog dlg = new JDialog(comp.table.context.getMainFrame(), "List References");
		JList value_list = new JList<Object>(refs);
		JScrollPane scroller = new JScrollPane(value_list);
		JLabel   label = new JLabel(item_name + msg1);
		AbstractMainFrame.enableHelp(dlg.getRootPane(), "EditList");
		dlg.getContentPane().add(label, BorderLayout.NORTH);
		dlg.getContentPane().add(scroller, BorderLayout.CENTER);
		dlg.setLocation(comp.table.context.getLocationOnScreen());
		dlg.pack();
		dlg.setVisible(true);
		dlg.toFront();
	}
	@Override
	public final void done()
    {}
}
