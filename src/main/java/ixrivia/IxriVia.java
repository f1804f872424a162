/*
 * Represents one stored voice as a tree node that owns a single IxriViaElement child holding its
 * full dump. readVoice reads a 163-byte header block, takes its first ten bytes as the node's
 * text, then lets the element read its own bytes from the same stream. readHeader fills only the
 * name. Sending is passed straight to the element.
 */
package ixrivia;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;

import javax.sound.midi.MidiUnavailableException;

import common.synth.ElementNode;

public class IxriVia extends ElementNode {
    private IxriViaElement element;

    private byte[] data;

    public final static DataFlavor voiceFlavor =
        new DataFlavor(IxriVia.class, "VL Voice");

    /** Creates new IxriVia */
    public IxriVia(IxriViaCollection parent, int index) {
        super(parent, index);
        flavors[0] = voiceFlavor;
        // Holds the 163-byte header block, which each readVoice or readHeader call overwrites.
        data = new byte[163];
        element = new IxriViaElement(this, 0);
        super.addChild(element);
    }

	public final void sendToSynth(int device) throws MidiUnavailableException {
		element.sendToSynth(device);
	}
	
    public final String getElementName() {
        return element.getText();
    }

    @Override
    public final String getDisplayNumber() {
        // Pads index+1 to three digits: index 0 gives 001, index 9 gives 010, index 99 gives 100.
        StringBuffer result = new StringBuffer(50);
        if (index < 9)
        	result.append("0");
        if (index < 99)
        	result.append("0");
        result.append(index + 1);
        return result.toString();
    }

    @Override
    public final String getTitle() {
        return "VL70m Voice";
    }

    public final void readVoice(BufferedInputStream in) throws IOException {
        // Read the voice's name
        in.read(data);
        text = new String(data, 0, 10);
        // The element continues reading where the header read stopped, so the header has to be
        // read first.
        element.readData(in);
    }

    public final void readHeader(BufferedInputStream in) throws IOException {
        // Read the voice's name
        in.read(data);
        text = new String(data, 0, 10);
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    public final IxriViaElement getElement() {
        return (IxriViaElement) getChild(0);
    }

    @Override
    public String toString() {
        String number = getDisplayNumber();
        String item = getText();
        // Gives, for example, "001  : name (element name)".
        return number + "  : " + item + " (" + element.getText() + ")";
    }
}// IxriVia
