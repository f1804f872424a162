/*
 * Saves and opens a drum pattern collection in a fixed layout. The file holds a 16-byte header
 * string, 16 zero bytes, an 18-byte directory entry per pattern and 92 zero bytes. After that come
 * the bodies of only those patterns that differ from a fresh pattern. save writes the directory
 * and the bodies in two passes in the same index order. open reads the whole directory first, so
 * each entry can tell it whether a body follows.
 */
package app.fileio;

import app.synth.error.S1PFormatException;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import common.ErrorLog;
import common.synth.ElementNode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

public final class PtnFileIO {

	private static String ptnHeader;

	static {

		ptnHeader = new String("SY1200PTN  V1.00");
	}

	/** Save all drum pattern data to disk. */
	public static void save(File file, PatternCollection patterns)
			throws IOException {

		FileOutputStream FOS = new FileOutputStream(file);

		try {

			// write header and pattern data

			FOS.write(ptnHeader.getBytes());

			for (int x = 0; x < 16; x++) {
				FOS.write(0);
			}

			ElementNode c = new Pattern(patterns, 0);

			for (int x = 0; x < patterns.getChildCount(); x++) {

				Pattern pattern = patterns.getPattern(x);
				c.setIndex(x);

				// A changed pattern's entry is eight big-endian 16-bit track lengths (300 becomes
				// 0x01, 0x2C) plus the marker word 0x0280, while an unchanged pattern's entry is
				// 18 zero bytes.
				if (!pattern.equals(c)) {
					int key;
					for (int y = 0; y < 8; y++) {

						key = pattern.getTrackLength(y);
						FOS.write((key >> 8) & 0xFF);
						FOS.write(key & 0xFF);
					}

					FOS.write(0x02);
					FOS.write(0x80);
				} else {

					for (int y = 0; y < 18; y++) {

						FOS.write(0x00);
					}
				}
			}

			for (int x = 0; x < 92; x++) {
				FOS.write(0);
			}

			for (int x = 0; x < patterns.getChildCount(); x++) {

				Pattern pattern = patterns.getPattern(x);
				c.setIndex(x);

				if (!pattern.equals(c)) {
					pattern.write(FOS);
				}
			}

		} catch (Exception e) {

			ErrorLog.log("Error writing file " + file.getAbsolutePath(), e);
			throw new IOException("Error writing file " + file.getAbsolutePath(), e);

		} finally {

			FOS.close();
		}
	}

	/** Open an SY1200 PTN format file. */
	@SneakyThrows
	public final void open(File file, PatternCollection patterns) {

		if (isPtnFile(file)) {

			BufferedInputStream BIS = new BufferedInputStream(
					new FileInputStream(file), 197760);

			int ptc1[][] = new int[patterns.getChildCount()][9];
			// The 32 bytes skipped are the 16-byte header and the 16 padding bytes that save
			// writes after it.
			BIS.skipNBytes(32); // skip header and padding
			for (int x = 0; x < patterns.getChildCount(); x++) {

				for (int y = 0; y < 9; y++) {

					ptc1[x][y] = BIS.read() << 8;
					ptc1[x][y] |= BIS.read();
				}
			}

			BIS.skipNBytes(92);

			for (int x = 0; x < patterns.getChildCount(); x++) {

				// The ninth word is the marker: 0x02 << 8 | 0x80 = 640 when a body was saved and
				// zero for an all-zero entry, which resets that slot instead of reading a body.
				if (ptc1[x][8] != 0) {
					Pattern pattern = patterns.getPattern(x);
					pattern.read(BIS, ptc1[x]);

				} else {
					ElementNode pattern = patterns.getPattern(x);
					pattern.finish();
					pattern.invalidate();
				}
			}

		} else {

			throw new S1PFormatException("File: \"" + file.getName()
					+ "\" is not an S1P format file");
		}
	}

	/** Checks that the file has a valid PTN header. */
	public static boolean isPtnFile(File file) throws IOException {

		byte[] header = new byte[16];

		FileInputStream FIS = new FileInputStream(file);
		FIS.read(header, 0, 16);
		FIS.close();

		String s = new String(header, 0, 16);

		if ((s.compareTo(ptnHeader)) == 0) {
			return true;
		} else {
			return false;
		}

	}

}
