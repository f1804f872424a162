package common.synth;

import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * class to run anything that needs an undo/redo support on lists of objects
 * this can be applied to multiple item/objects in a simple way
 */
public abstract class TableAction  extends AbstractAction {

	protected String name;
	/**
	 * Replaced by EditTask on every run. Only valid while that run is in progress.
	 */
	protected NamedCompoundEdit undoSupport;
	protected ActionEvent event;
	final BaseTable table;
	private int modifiers;
	
	public TableAction(final BaseTable table, String name)
	{
		super();
		this.table = table;
		this.name = name;
	}

	public TableAction(final BaseTable table)
	{
		super();
		this.table = table;
		this.name = null;
	}

	protected abstract void applyToNode(MultiItemNode multiItemNode);

	/**
	 * Stores the event and its modifiers (0 for a null event), then runs the edit as an EditTask.
	 * table.context must be non-null.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		this.event = event;
		if(event != null)modifiers = event.getModifiers();
		else modifiers = 0;
		final EditTask task = new EditTask(this,table.context.getMainFrame());
		task.start();
	}
	
	/**
	 * Performs the change by calling redo before recording it, so subclasses apply changes through
	 * edits. Only call during an EditTask run.
	 */
	protected final void redoAndRecord(SynthUndoableEdit edit){
		edit.redo();
		undoSupport.addEdit(edit);
	}

	protected abstract ElementNode getTargetItem();
}
