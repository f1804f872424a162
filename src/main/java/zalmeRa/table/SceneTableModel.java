/*
 * Holds a six-row table of knob scene values, copied from a scene collection when it is built,
 * with columns for the knob name and its initial, scene 1 and scene 2 values. Edits change only
 * this copy; the owning dialog reads the cells back to build a new collection.
 */
package zalmeRa.table;

import javax.swing.table.AbstractTableModel;

import synth.effects.SceneCollection;
import synth.effects.SceneCollectionHolder;

final class SceneTableModel extends AbstractTableModel
{
	private final String[] columnNames = new String[] {
			"Knob", "Initial",
			"Scene 1", "Scene 2"
	};
	private final Object[][] data;
	private SceneEditorDialog owner;
	
	SceneTableModel(SceneEditorDialog owner, SceneCollectionHolder collection)
	{
		super();
		this.owner = owner;
		
		SceneCollection scenes = collection.getScenes();
		// getScene must accept indexes 0 to 5; each value is autoboxed to Integer.
		data = new Object[][]{
				{"Knob 1", scenes.getScene(0).getInitialScene(),
					 scenes.getScene(0).getScene1(), scenes.getScene(0).getScene2()},
				{"Knob 2", scenes.getScene(1).getInitialScene(),
					 scenes.getScene(1).getScene1(), scenes.getScene(1).getScene2()},
				{"Knob 3", scenes.getScene(2).getInitialScene(),
					 scenes.getScene(2).getScene1(), scenes.getScene(2).getScene2()},
				{"Knob 4", scenes.getScene(3).getInitialScene(),
					 scenes.getScene(3).getScene1(), scenes.getScene(3).getScene2()},
				{"Knob 5", scenes.getScene(4).getInitialScene(),
					 scenes.getScene(4).getScene1(), scenes.getScene(4).getScene2()},
				{"Knob 6", scenes.getScene(5).getInitialScene(),
					 scenes.getScene(5).getScene1(), scenes.getScene(5).getScene2()}
				};
	}
	
	@Override
	public Class getColumnClass(int column)
	{
		// Uses row 0's value type, giving String for column 0 and Integer for the others, so the
		// table picks matching renderers and editors.
		return getValueAt(0, column).getClass();
	}

	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	@Override
	public int getRowCount()
	{
		return data.length;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return data[row][column];
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Only the knob name column, index 0, is read-only.
		if (column <= 0) {
			return false;
		}
		return true;
	}

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		data[row][column] = value;
		// Notifies the table so the changed cell is repainted.
		fireTableCellUpdated(row, column);
	}
}
