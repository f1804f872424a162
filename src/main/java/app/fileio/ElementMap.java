package app.fileio;

import app.codec.Voice;
import app.codec.VoiceCollection;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class maps 1024 elements to waves and element layers. All elements
 * within an entire drum kit must map to a wave and an element layer index
 * that the element belongs to.
 */
public final class ElementMap {

	/**
	 * Entry i describes element record i. A layer value with bit 0x80 set, such as 128, marks the
	 * slot unused.
	 */
	int[] waveIndexes, layerIndexes;

	ElementMap() {
		
		waveIndexes = new int[1024];
		layerIndexes = new int[1024];

		for (int i = 0; i < 1024; i++) {

			waveIndexes[i] = 0;
			layerIndexes[i] = 128;
		}
	}

	/** Fill the element map from the supplied voice collection. */
	final void fillFrom(VoiceCollection voices) {

		int z = 0;
		for (int x = 0; x < voices.getChildCount(); x++) {

			Voice voice = voices.getVoice(x);
			for (int y = 0; y < voice.getElementCount(); y++) {

				if (voice.isElementActive(y)) {
					// The byte cast stores voice 200 as -56. write keeps the low 8 bits, so the
					// file holds 200 and read returns 200.
					waveIndexes[z] = (byte) (x);
					layerIndexes[z] = (byte) (y);
					z++;
				}
			}
		}

		for (; z < 1024; z++) {

			waveIndexes[z] = 0;
			layerIndexes[z] = 128;
		}
	}

	/** Write the element map to file. */
	public final void write(FileOutputStream FOS) throws IOException {

		for (int i = 0; i < 1024; i++) {

			FOS.write((byte) (waveIndexes[i]));
			FOS.write((byte) (layerIndexes[i]));
		}
	}

	/** Read the element map from file. */
	public final void read(BufferedInputStream BIS) throws IOException {

		for (int i = 0; i < 1024; i++) {

			// read() gives -1 at end of stream; -1 has bit 0x80 set, so the slot counts as unused.
			waveIndexes[i] = BIS.read();
			layerIndexes[i] = BIS.read();
		}

	}

	/** Is the supplied element index in use? */
	final boolean isUsed(int index) {

		if ((layerIndexes[index] & 0x80) == 0) {
			return true;
		} else {
			return false;
		}
	}

}
