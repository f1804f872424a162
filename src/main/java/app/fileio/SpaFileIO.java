/*
 * Saves and opens a wave bank with its samples: a 16-byte header string, 111 zero bytes, the wave
 * bank data, then all samples. open checks the header first. It then either reads on the calling
 * thread or wraps the file in a progress monitor stream and hands that stream to SpaLoadTask. Both
 * paths use the same load, which expects the stream to be positioned at the start of the file.
 */
package app.fileio;

import app.synth.error.S1MFormatException;
import app.sample.SampleCollection;
import wave.WaveBank;
import common.AbstractMainFrame;
import common.ErrorLog;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;

import lombok.SneakyThrows;

public final class SpaFileIO {

	private static String spaHeader;
	
	static {
		
		spaHeader = new String("SY1200SPA  V1.00");
	}
	
	/** Save all WAV bank data to disk. */
	public static void save(File file, WaveBank waveBank,
			SampleCollection samples) throws IOException {

		FileOutputStream FOS = new FileOutputStream(file);
		
		try {
		
			FOS.write(spaHeader.getBytes());

			// The 16 header bytes plus these 111 give the 127 bytes that load skips before the
			// wave bank.
			for (int x = 0; x < 111; x++) {
				FOS.write(0);
			}

			// The wave bank is written before the samples, and load reads them back in the same
			// order.
			waveBank.write(FOS, samples);
			samples.writeAll(FOS);
			
		} catch (Exception e) {
				
			ErrorLog.log("Error writing file " + file.getAbsolutePath(), e);
			throw new IOException("Error writing file " + file.getAbsolutePath(), e);
			
		} finally {
			
			FOS.close();
		}
	}

	/** Open an SY1200 SPA format file. */
	@SneakyThrows
	public final void open(Component parent, File file, WaveBank waveBank,
			SampleCollection samples, boolean NO_PM) {

		if (isSpaFile(file)) {

			if (NO_PM) { // don't use progress monitor

				BufferedInputStream BIS = new BufferedInputStream(
						new FileInputStream(file), 197760);
				
				try {
					load(BIS, waveBank, samples);
				} catch (IOException e) {

					JOptionPane.showMessageDialog(null,
							"Error Reading File: " + e.getMessage(),
							AbstractMainFrame.getDefaultName(),
							JOptionPane.ERROR_MESSAGE);
					ErrorLog.log("Application Error", e);
				}

			} else {

				ProgressMonitorInputStream PMIS;
				PMIS = new ProgressMonitorInputStream(null, "Reading "
						+ file.getName(), new FileInputStream(file));

				BufferedInputStream BIS = new BufferedInputStream(PMIS,
						197760);
				// A zero decide time lets the monitor judge at once, and it then pops up only if
				// the read looks set to take longer than one second.
				PMIS.getProgressMonitor().setMillisToDecideToPopup(0);
				PMIS.getProgressMonitor().setMillisToPopup(1000);

				SpaLoadTask task = new SpaLoadTask(this, parent, BIS, waveBank,
						samples);
				task.start();
			}

		} else {

			throw new S1MFormatException("File: \"" + file.getName()
					+ "\" is not an S1M format file");
		}
	}

	/**
	 * Load all WAV bank, waves and samples from the supplied buffered stream.
	 */
	public static void load(BufferedInputStream BIS, WaveBank waveBank,
			SampleCollection samples) throws IOException {

		BIS.skipNBytes(127);
		waveBank.read(BIS);
		samples.readAll(BIS);
	}

	/** Checks that the file has a valid SPA header. */
	public static boolean isSpaFile(File file) throws IOException {

		byte[] header = new byte[16];

		FileInputStream FIS = new FileInputStream(file);
		FIS.read(header, 0, 16);
		FIS.close();

		// Bytes that a short file does not fill stay zero, so a file under 16 bytes never matches
		// the header.
		String s = new String(header, 0, 16);

		if ((s.compareTo(spaHeader)) == 0) {
			return true;
		} else {
			return false;
		}

	}

}
