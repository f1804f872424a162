package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Asks for a work space file and restores the main window and the child windows it holds (File > Open Work Space) */
final class OpenWorkspaceListener implements ActionListener
{
    /** The elements, classes and methods of a work space file as File > Save Work Space writes it; the decoder reads no file that names others */
    private static final Set<String> WORK_SPACE_NAMES = Set.of("java", "object", "void", "array", "string", "int", "boolean", "null",
        "java.beans.XMLDecoder", "common.WorkSpace", "common.ChildWindowState", "java.awt.Point", "javax.swing.DefaultListSelectionModel",
        "common.synth.SynthTableType", "add", "addSelectionInterval", "valueOf");

    private AbstractMainFrame owner;

    OpenWorkspaceListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        FileChooserBase fcb = owner.getFileDialog();

        if (!fcb.openFile(owner, owner.getAppName() + " - Select the work space to open", owner.currentDirectory, null, FileType.EXW, "Workspace"))
            return;

        CursorUtil.setWaitCursor(owner);

        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(fcb.getFile()))))
        {
            checkNames(fcb.getFile());
            WorkSpace workSpace = (WorkSpace) decoder.readObject();
            workSpace.restoreWorkSpace(owner);
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(owner, "Run Time Error: " + ex.getMessage(), owner.getAppName(), JOptionPane.ERROR_MESSAGE);
            ErrorLog.logError("Application Error", ex);
        }

        CursorUtil.clearWaitCursor(owner);
        owner.updateSelectedFrame();
    }

    // reads the file through once, refusing a name that WORK_SPACE_NAMES does not hold
    private static void checkNames(File file) throws Exception
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.newSAXParser().parse(file, new DefaultHandler()
        {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
            {
                for (String name : new String[] { qName, attributes.getValue("class"), attributes.getValue("method") })
                    if (name != null && !WORK_SPACE_NAMES.contains(name))
                        throw new SAXException("\"" + name + "\" is not part of a work space file");
            }
        });
    }
}
