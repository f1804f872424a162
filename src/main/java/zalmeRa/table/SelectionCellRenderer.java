/*
 * Renders library table cells with a colour code per row: blue text when the row's item is
 * referenced, otherwise red or black from the item's isFinished result. Each render call records
 * the selected state so that paintComponent can fill the cell background itself before the text is
 * drawn. Under the wallpaper option the label is transparent, and the selection fill starts as the
 * table's selection colour at half alpha.
 */
package zalmeRa.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.edit2.ExLibrary;
import common.synth.SynthProperties;

final class SelectionCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Set by every render call and read in paintComponent, so it applies to the cell last
	 * configured.
	 */
	private boolean   selected = false;
	private Color     selectionColor;
	private SynthTableView table;
		
	public SelectionCellRenderer(SynthTableView tbl)
	{
		super();
		table = tbl;
		if (SynthProperties.viewWallpaper)
		{
			Color selectColor = tbl.getSelectionBackground();
			// Alpha 128 of 255 lets the wallpaper show through the selection fill.
			selectionColor = new Color(selectColor.getRed(), selectColor.getGreen(),
										selectColor.getBlue(), 128);
			setOpaque(false);
		}
		else
			setOpaque(true);
	}
	@Override
	public final Component getTableCellRendererComponent(JTable tv, Object objectValues,
											boolean isselected, boolean hasFocus,
											int row, int col)
	{
		selected = isselected;
		// Base rendering runs first so the foreground set below overrides the default.
		super.getTableCellRendererComponent(tv, objectValues, isselected,
													hasFocus, row, col);
		boolean import_flag = false;
		// Only six table types are checked for references; performance, song and file rows fall to
		// the default and never count as referenced.
		switch(((ItemTableModel) table.model).getTableType())
		{
			case VOICE_TABLE:
				import_flag = ExLibrary.isReferenced(table.database
												.getVoices().getItem(row));
				break;
			case WAVE_TABLE:
				import_flag = ExLibrary.isReferenced(table.database
												.getWaves().getItem(row));
				break;
			case SAMPLE_TABLE:
				import_flag = ExLibrary.isReferenced(table.database
												.getSamples().getItem(row));
				break;
			case AUDITION_PHRASE_TABLE:
				import_flag = ExLibrary.isReferenced(table.database
												.getPatterns().getItem(row));
				break;
			case ARPEGGIO_TABLE:
				import_flag = ExLibrary.isReferenced(table.database
												.getArpeggios().getItem(row));
				break;
			case AUTHOR_TABLE:
				import_flag = ExLibrary.isReferenced(table.database
												.getAuthors().getEntry(row));
				break;
			default:
				import_flag = false;
		}
		if (import_flag)
		    setForeground(Color.blue);
		else
		{
			boolean needsWork = true;
			// needsWork takes the value of isFinished, so a row returning true draws red and one
			// returning false draws black; table types without a case keep true and draw red.
			switch(((ItemTableModel) table.model).getTableType())
			{
				case VOICE_TABLE:
					needsWork = table.database.getVoices().getItem(row).isFinished();
					break;
				case PERFORMANCE_TABLE:
					needsWork = table.database.getPerformances()
												.getItem(row).isFinished();
					break;
				case WAVE_TABLE:
					needsWork = table.database.getWaves().getItem(row).isFinished();
					break;
				case SAMPLE_TABLE:
					needsWork = table.database.getSamples().getItem(row).isFinished();
					break;
				case SONG_TABLE:
					needsWork = table.database.getSongs().getEntry(row).isFinished();
					break;
				case AUDITION_PHRASE_TABLE:
					needsWork = table.database.getPatterns().getItem(row).isFinished();
					break;
				case ARPEGGIO_TABLE:
					needsWork = table.database.getArpeggios().getItem(row).isFinished();
					 break;
				case FILE_TABLE:
					needsWork = table.database.getFiles().getFile(row).isFinished();
					break;
				case AUTHOR_TABLE:
					needsWork = table.database.getAuthors().getEntry(row).isFinished();
					break;
			}
			if (needsWork)
				setForeground(Color.red);
			else
				setForeground(Color.black);
		}
	    // Replaces the constructor's colour, so from the first render on, selected cells fill
	    // yellow.
	    selectionColor = Color.yellow;
		return (this);
	}
	@Override
	public final void paintComponent(Graphics g)
	{
		if (selected)
		{
			g.setColor(selectionColor);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		super.paintComponent(g);
	}
}
