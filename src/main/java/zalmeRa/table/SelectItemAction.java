/*
 * Opens the item in the table's currently selected row through the table's openItem; that row's
 * node must be an ItemEntry or the cast fails.
 */
package zalmeRa.table;

import app.edit2.ItemEntry;
import common.synth.MultiItemNode;
import common.synth.midi.PortSelection;

final class SelectItemAction extends TableItemAction
{
    private SynthTableView table;

    SelectItemAction(SynthTableView vtab)
	{
		super(vtab);
		table = vtab;
	}	
    @Override
    protected final void applyToNode(MultiItemNode node)
	{
		ItemEntry item = (ItemEntry) table.getItemAt(table.getSelectedRow());
		PortSelection port = PortSelection.PRIMARY;
		table.openItem(item);
	}
}
