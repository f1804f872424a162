/*
 * Base for the popup actions on a SynthTableView, giving each action the library collection that
 * matches the table's type. getTargetItem reads that type from the model at the moment of each
 * call, so the result follows the current view.
 */
package zalmeRa.table;

import common.synth.ElementNode;
import common.synth.TableAction;

abstract class TableItemAction extends TableAction
{
	private SynthTableView table;

	public TableItemAction(SynthTableView popupInvoker)
	{
		super(popupInvoker);

		table = popupInvoker;
	}

	public TableItemAction(SynthTableView popupInvoker, String name)
	{
		super(popupInvoker, name);

		table = popupInvoker;
	}

	@Override
	protected final ElementNode getTargetItem()
	{
		switch (((ItemTableModel) table.model).getTableType())
		{
			case VOICE_TABLE:
				return table.database.getVoices();

			case PERFORMANCE_TABLE:
				return table.database.getPerformances();

			case WAVE_TABLE:
				return table.database.getWaves();

			case SAMPLE_TABLE:
				return table.database.getSamples();

			case SONG_TABLE:
				return table.database.getSongs();

			case AUDITION_PHRASE_TABLE:
				return table.database.getPatterns();

			case ARPEGGIO_TABLE:
				return table.database.getArpeggios();

			case FILE_TABLE:
				return table.database.getFiles();

			case AUTHOR_TABLE:
				return table.database.getAuthors();
		}

		// Null when the type has no case above.
		return null;
	}
}
