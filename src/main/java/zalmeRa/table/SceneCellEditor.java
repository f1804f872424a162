/*
 * Edits a scene table cell with one shared spinner limited to whole numbers from 0 to 127. Each
 * edit loads the cell's value into the spinner, and the table reads it back through
 * getCellEditorValue when editing stops.
 */
package zalmeRa.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

public final class SceneCellEditor extends AbstractCellEditor implements TableCellEditor
{
	private SpinnerNumberModel spinnerModel;
	private final JSpinner spinner = new JSpinner();
	private SceneEditorDialog owner;
	
	public SceneCellEditor(SceneEditorDialog owner)
	{
		super();
		this.owner = owner;
		
		// Initial value 0, range 0 to 127, step 1.
		spinnerModel = new SpinnerNumberModel(0, 0, 127, 1);
		spinner.setModel(spinnerModel);
	}

	@Override
	public Object getCellEditorValue()
	{
		// Takes the number typed into the spinner
		try {
			// commitEdit parses the typed text into the model; without it, text not yet committed
			// would be lost.
			spinner.commitEdit();
		} catch (ParseException e) {
			// Keeps the last valid value
		}
		return spinner.getValue();
	}
	@Override
	public Component getTableCellEditorComponent(JTable table, Object newValue, boolean isSelected, int row, int column)
	{
		// The value must be a Number the model accepts; SceneTableModel supplies Integers.
		spinner.setValue(newValue);
		return spinner;
	}
	@Override
	public boolean isCellEditable(EventObject anEvent)
	{
		// Mouse edits need a double click
		if (anEvent instanceof MouseEvent) {
			// Mouse events start editing only from the second click on; keyboard and other events
			// start it at once.
			if (((MouseEvent) anEvent).getClickCount() >= 2) {
				return true;
			}
			return false;
		} else {
			return true;
		}
	}
}
