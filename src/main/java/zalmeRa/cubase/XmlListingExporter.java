package zalmeRa.cubase;

import common.ErrorLog;
import common.XmlFileFilter;

import zalmeRa.ExSynth;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the names and numbers of the banks of a file into an XML document: a Bank element a bank,
 * an Item element an entry with the listing's columns as attributes; the export options dialog
 * chooses the banks of the files that hold several kinds.
 */
public final class XmlListingExporter
{
	/**
	 * Export the file's names as XML.
	 *
	 * @param frame the parent frame, for dialog placement
	 * @param synth the synth object containing all data
	 * @param inputFile the input file (used to get its name)
	 * @param outputDir the last directory written to, if any
	 */
	public final void exportXml(JFrame frame, ExSynth synth, File inputFile, File outputDir)
	{
		// A null listing returns before any file dialog and writes nothing.
		Map<String, List<String[]>> listing = HtmlListingWriter.collectListing(frame, synth, "XML");
		if (listing == null)
		{
			return;
		}
		// A null file means the save was not approved, and nothing is written.
		File outputFile = HtmlListingWriter.chooseOutputFile(frame, inputFile, outputDir, new XmlFileFilter(), "xml", "Select Output XML File");
		if (outputFile == null)
		{
			return;
		}
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("Listing");
			root.setAttribute("File", inputFile.getName());
			root.setAttribute("Type", synth.getFileType().name());
			document.appendChild(root);
			// Bank elements follow the map's iteration order.
			for (Map.Entry<String, List<String[]>> bank : listing.entrySet())
			{
				Element bankElement = document.createElement("Bank");
				bankElement.setAttribute("Name", bank.getKey());
				root.appendChild(bankElement);
				// Row 0 of each bank holds the headings and the rest are items. An empty list
				// throws here, and the exception is logged.
				String[] heading = bank.getValue().get(0);
				for (String[] row : bank.getValue().subList(1, bank.getValue().size()))
				{
					Element item = document.createElement("Item");
					for (int column = 0; column < heading.length; column++)
					{
						// '/' cannot appear in an XML attribute name, so it is dropped, e.g.
						// "Bank/Number" becomes "BankNumber". A heading still invalid as a name,
						// or a row shorter than the headings, throws and is logged.
						item.setAttribute(heading[column].replace("/", ""), row[column]);
					}
					bankElement.appendChild(item);
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The declared encoding and the bytes written are both UTF-8.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(outputFile));
		}
		catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
	}
}
