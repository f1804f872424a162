/*
 * Holds one voice's full 1387-byte dump, which readData fills and sendToSynth sends back as a
 * sysex dump. The element's name is not stored separately but decoded from the first ten bytes of
 * that buffer.
 */
package ixrivia;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;

import javax.sound.midi.MidiUnavailableException;

import app.presets.VlWaveNames;
import common.synth.ElementNode;
import common.synth.midi.MidiManager;
import common.synth.midi.SysexBlock;

public class IxriViaElement extends ElementNode {
    private byte[] data;

    public final static DataFlavor elementFlavor =
        new DataFlavor(IxriViaElement.class, "VL Voice Element");

    public IxriViaElement(IxriVia parent, int index) {
        super(parent, 0);
        flavors[0] = elementFlavor;
        data = new byte[1387];	// The full voice dump that is sent to the synth
    }

    public final void sendToSynth(int device) throws MidiUnavailableException {
    	SysexBlock message = new IxriViaDataMessage(
    			MidiManager.getSysexDelay(), device, data);
		// Ports stay open only around the send.
		MidiManager.openPorts();
		message.send();
		MidiManager.closePorts();
    	// After the dump is sent, the element's name is recorded as the user wave name for that
    	// device.
    	VlWaveNames.setUserWaveName(device, getText());
	}
    
    @Override
    public final String getText() {
        // Decodes the name on each call, so it always reflects whatever readData last stored.
        return new String(data, 0, 10);
    }

    @Override
    public final String getTitle() {
        return "VL70m Custom Voice Element";
    }

    public final void readData(BufferedInputStream in) throws IOException {
        // Read all the voice's data
        in.read(data);
    }
}// IxriViaElement
