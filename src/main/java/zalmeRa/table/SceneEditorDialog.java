/*
 * Shows a confirm dialog with a table of six knobs and their initial, scene 1 and scene 2 values,
 * taken from the voice or performance passed in. SceneTableModel holds the edited copies;
 * onDismiss commits any cell still being edited, and buildScenes then creates a new VoiceScenes or
 * PerformanceScenes and writes the table values into it. For a performance the Initial column is
 * hidden, though its values are still read from the model.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.ConfirmDialog;
import common.FormPanel;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import synth.effects.SceneCollection;
import synth.effects.SceneData;
import music.performance.Performance;
import music.performance.PerformanceScenes;
import app.codec.Voice;
import app.codec.VoiceScenes;

public final class SceneEditorDialog extends ConfirmDialog
{
	private SceneTableModel tableModel;
	private JTable table;
	// The voice or performance whose scenes are edited
	private synth.effects.SceneCollectionHolder scenes;
	private FormPanel content;

	public SceneEditorDialog(common.SynthChildWindow windows, synth.effects.SceneCollectionHolder scenes)
	{
		super(windows.getMainFrame(), "Edit Scenes");
		this.scenes = scenes;
		// The model copies the current values, so editing the table leaves the holder unchanged.
		tableModel = new SceneTableModel(this, scenes);
		table = new JTable(tableModel);

		// Also inserts the table column names
		JScrollPane picker = new JScrollPane(table);
		
		content = new FormPanel();
		content.setBorder(BorderFactory.createEtchedBorder());
		content.addRow((String) null, (JComponent) picker);

		// Sizes the viewport so all the rows are visible
		table.setPreferredScrollableViewportSize(new Dimension(300, (table.getRowHeight() + table.getRowMargin()) * 7 + 1));
		
		setContentPane(content);
		setResizable(false);
		pack();
		Dimension size = getSize();
		// Centres over the owning window
		setLocation((int) (windows.getLocationOnScreen().getX() + windows.getWidth() / 2 - size.width / 2),
				(int) (windows.getLocationOnScreen().getY() + windows.getHeight() / 2 - size.height / 2));
		// Keeps the left edge on screen
		if (getX() < 0) {
			// Only the left edge is corrected; other edges may still fall off screen.
			setLocation(0, getY());
		}

		// Scene columns are edited with spinners
		table.getColumnModel().getColumn(1).setCellEditor(new SceneCellEditor(this));
		table.getColumnModel().getColumn(2).setCellEditor(new SceneCellEditor(this));
		table.getColumnModel().getColumn(3).setCellEditor(new SceneCellEditor(this));
		table.setRowHeight(20);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Done after the editors are set, because removing the column first would shift the view
		// indexes used above; removeColumn only hides the view column, so model column 1 stays and
		// buildScenes still reads it.
		if (scenes instanceof Performance) {
			table.getColumnModel().removeColumn(table.getColumnModel().getColumn(1));
			AbstractMainFrame.enableHelp(getRootPane(), "PerformanceSceneEditor");
		} else {
			AbstractMainFrame.enableHelp(getRootPane(), "VoiceSceneEditor");
		}
	}
	// Keeps the value still being edited when OK is pressed
	@Override
	public void onDismiss()
	{
		if (table.isEditing()) {
			// stopCellEditing writes the spinner value into the model through setValueAt.
			table.getCellEditor().stopCellEditing();
		}
	}

	// Builds a new scene collection from the table values
	public SceneCollection buildScenes()
	{
		SceneCollection scenes;
		if (this.scenes instanceof Voice) {
			scenes = new VoiceScenes((Voice) this.scenes, 0);
		} else {
			scenes = new PerformanceScenes((Performance) this.scenes);
		}

		// Reads one table row per child of the new collection; the model has six rows.
		for (int index = 0 ; index < scenes.getChildCount() ; index++) {
			SceneData scene = scenes.getScene(index);
			// The casts hold because cells start as boxed ints and the spinner editors return
			// Integer values.
			scene.setInitialScene(((Integer) tableModel.getValueAt(index, 1)).intValue());
			scene.setScene1(((Integer) tableModel.getValueAt(index, 2)).intValue());
			scene.setScene2(((Integer) tableModel.getValueAt(index, 3)).intValue());
		}

		return scenes;
	}
}
