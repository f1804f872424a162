package common;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Builds a SpreadsheetML (Excel XML) workbook of worksheets and writes it to a file.
 *  Cell styles: 22 heading, 23 number heading, 24 text, 25 number, 26 comment; 27 to 29 are
 *  24 to 26 on a shaded band; 0 is no style.
 */
public final class WorkbookWriter
{
	/** The SpreadsheetML name space */
	static final String NAMESPACE = "urn:schemas-microsoft-com:office:spreadsheet";

	private final Document document;
	private final Element workbook;

	/** Creates an empty workbook with its cell styles */
	public WorkbookWriter() throws ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the createElementNS and setAttributeNS calls below.
		factory.setNamespaceAware(true);
		document = factory.newDocumentBuilder().newDocument();
		document.setXmlStandalone(true);
		// The mso-application instruction must come before the root element so that Excel opens
		// the file as a workbook.
		document.appendChild(document.createProcessingInstruction("mso-application", "progid=\"Excel.Sheet\""));
		workbook = document.createElementNS(NAMESPACE, "Workbook");
		// This declares the ss prefix once on the root, so every ss: attribute written later
		// refers to it.
		workbook.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ss", NAMESPACE);
		document.appendChild(workbook);

		Element styles = createElement("Styles");
		workbook.appendChild(styles);
		addStyle(styles, 22, true, "Left", false);
		addStyle(styles, 23, true, "Center", false);
		// Band 0 gives styles 24 to 26 and band 1 gives 27 to 29 with the shaded interior. These
		// ids must stay in step with the list in the class comment and with the style numbers
		// callers pass.
		for (int band = 0; band < 2; band++)
		{
			addStyle(styles, 24 + 3 * band, false, "Left", band == 1);
			addStyle(styles, 25 + 3 * band, false, "Center", band == 1);
			addStyle(styles, 26 + 3 * band, false, "Left", band == 1);
		}
	}

	private void addStyle(Element styles, int id, boolean bold, String alignment, boolean shaded)
	{
		Element style = createElement("Style");
		// Cells refer to a style by "s" plus its number, for example s25, which is what
		// RowElement.addCell writes.
		setAttribute(style, "ID", "s" + id);
		Element align = createElement("Alignment");
		setAttribute(align, "Horizontal", alignment);
		style.appendChild(align);
		if (bold)
		{
			Element font = createElement("Font");
			setAttribute(font, "Bold", "1");
			style.appendChild(font);
		}
		if (shaded)
		{
			Element interior = createElement("Interior");
			setAttribute(interior, "Color", "#E0E0E0");
			setAttribute(interior, "Pattern", "Solid");
			style.appendChild(interior);
		}
		styles.appendChild(style);
	}

	/** Creates a SpreadsheetML element of the given name */
	Element createElement(String name)
	{
		return document.createElementNS(NAMESPACE, name);
	}

	/** Sets an ss: attribute */
	static void setAttribute(Element element, String name, String value)
	{
		element.setAttributeNS(NAMESPACE, "ss:" + name, value);
	}

	/** Adds a worksheet of the given name at the end of the workbook */
	public WorksheetElement addSheet(String name)
	{
		Element sheet = createElement("Worksheet");
		setAttribute(sheet, "Name", name);
		workbook.appendChild(sheet);
		return new WorksheetElement(this, sheet);
	}

	/** Writes the workbook to the file of the given path */
	public void save(String path) throws TransformerException
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The output is indented and encoded as UTF-8. A file already at the path is written over.
		transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
	}
}
