package common;

import org.w3c.dom.Element;

/** A worksheet of a SpreadsheetML workbook: its column widths, then its rows */
public final class WorksheetElement
{
	private final WorkbookWriter workbook;
	private final Element table;

	WorksheetElement(WorkbookWriter workbook, Element sheet)
	{
		this.workbook = workbook;
		// Columns and rows all go into one Table in call order, so columns must be added before
		// the first row.
		table = workbook.createElement("Table");
		sheet.appendChild(table);
	}

	/** Sets the width, in points, of the column of the given index (from 1) */
	public void addColumn(int index, int width)
	{
		Element column = workbook.createElement("Column");
		WorkbookWriter.setAttribute(column, "Index", Integer.toString(index));
		WorkbookWriter.setAttribute(column, "Width", Integer.toString(width));
		table.appendChild(column);
	}

	/** Adds the row of the given index (from 1) */
	public RowElement addRow(int index)
	{
		Element row = workbook.createElement("Row");
		// The index is written out, so skipped numbers leave blank rows.
		WorkbookWriter.setAttribute(row, "Index", Integer.toString(index));
		table.appendChild(row);
		return new RowElement(workbook, row);
	}
}
