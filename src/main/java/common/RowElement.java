package common;

import org.w3c.dom.Element;

/** A row of a SpreadsheetML worksheet: its cells, left to right */
public final class RowElement
{
	private final WorkbookWriter workbook;
	private final Element row;

	RowElement(WorkbookWriter workbook, Element row)
	{
		this.workbook = workbook;
		this.row = row;
	}

	/** Adds a cell holding the value as the given data type ("String" or "Number"), in the given style (0 for none) */
	public void addCell(String type, String value, int style)
	{
		// Style 0 writes no StyleID, so the cell takes the default style. Other numbers must match
		// an ID that WorkbookWriter defined, such as s24.
		Element cell = workbook.createElement("Cell");
		if (style != 0)
			WorkbookWriter.setAttribute(cell, "StyleID", "s" + style);
		Element data = workbook.createElement("Data");
		WorkbookWriter.setAttribute(data, "Type", type);
		data.setTextContent(value);
		cell.appendChild(data);
		row.appendChild(cell);
	}

	/** Adds an empty cell */
	public void addEmptyCell()
	{
		// A Cell with no Data still takes a position, so the cells after it stay in their columns.
		row.appendChild(workbook.createElement("Cell"));
	}
}
