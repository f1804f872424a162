/*
 * Saves and loads an arpeggio collection as a fixed-layout binary file. The file holds 16 header
 * bytes and 16 zero bytes, then a 10-byte index entry per arpeggio, then 0x6c padding bytes, then
 * the body of each non-empty arpeggio in order. On write, empty slots are found by comparing
 * against a freshly built arpeggio; on read, they are recognised by a zero fifth word in their
 * index entry. readFile must walk the same sequence as writeFile, and it proceeds only when
 * hasHeader matches the first 16 bytes.
 */
package app.fileio;

import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import common.synth.ElementNode;
import app.synth.error.KmapFormatException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ArpeggioFileIO {
  private static String header = new String("SY1200ARP  V1.00");

  public static void writeFile(File file, ArpeggioCollection arpeggios) throws IOException {
    if (arpeggios != null) {
      FileOutputStream fStream = new FileOutputStream(file);
      fStream.write(header.getBytes());
      for (int i = 0; i < 16; i++)
        fStream.write(0);
      // One scratch arpeggio is reused; its index is reset to i before each comparison so slot i
      // is compared with a fresh arpeggio at the same position.
      ElementNode emptyArpeggio = new Arpeggio(arpeggios, 0);
      for (int i = 0; i < arpeggios.getChildCount(); i++) {
        Arpeggio arpeggio = arpeggios.getArpeggio(i);
        emptyArpeggio.setIndex(i);
        if (!arpeggio.equals(emptyArpeggio)) {
          for (int j = 0; j < 4; j++) {
            int param = arpeggio.getTrackLength(j);
            // High byte
            fStream.write((param >> 8) & 255);
            // Low byte
            fStream.write(param & 255);
          }
          // The trailing 2, 0 bytes form a fifth big-endian word of (2 << 8) | 0 = 512, and
          // readFile treats any non-zero fifth word as an entry with data; empty slots get ten
          // zero bytes, so their fifth word reads back as 0.
          fStream.write(2);
          fStream.write(0);
        }
        else {
          for (int j = 0; j < 10; j++)
            fStream.write(0);
        }
      }
      for (int i = 0; i < 0x6c; i++)
        fStream.write(0);

      // Second pass uses the same order and emptiness test as the index pass, so the k-th body
      // written belongs to the k-th non-empty index entry.
      for (int i = 0; i < arpeggios.getChildCount(); i++) {
        Arpeggio arpeggio = arpeggios.getArpeggio(i);
        emptyArpeggio.setIndex(i);
        if (!arpeggio.equals(emptyArpeggio))
          arpeggio.write(fStream);
      }
      fStream.close();
    }
  }


  public final void readFile(File file, ArpeggioCollection arpeggios) {
    try {
      if (hasHeader(file)) {
        BufferedInputStream fStream = new BufferedInputStream(new FileInputStream(file), 32 * 6180);
        int[][] params = new int[arpeggios.getChildCount()][5];
        // 32 = the 16 header bytes plus the 16 zero bytes written by writeFile.
        fStream.skipNBytes(32);
        for (int i = 0; i < arpeggios.getChildCount(); i++) {
          for (int j = 0; j < 5; j++) {
            params[i][j] = fStream.read() << 8;
            params[i][j] |= fStream.read();
          }
        }
        fStream.skipNBytes(0x6c);
        for (int i = 0; i < arpeggios.getChildCount(); i++) {

          if (params[i][4] != 0) {
            Arpeggio arpeggio = arpeggios.getArpeggio(i);
            // Only entries with a non-zero fifth word consume a body from the stream, matching
            // writeFile, which writes no body for empty slots.
            arpeggio.read(fStream, params[i]);
          }
          else {
            ElementNode emptyArpeggio = arpeggios.getArpeggio(i);
            emptyArpeggio.finish();
            emptyArpeggio.invalidate();
          }

        }
      }
      else
        throw new KmapFormatException("File: \"" + file.getName() + "\" is not an S1R format file");
    }
    catch (Throwable t) {
      // Every Throwable, including the format exception thrown just above, leaves unchanged and
      // undeclared.
      throw sneakyThrow(t);
    }
  }



  public static boolean hasHeader(File file) throws IOException {
    byte[] compare = new byte[16];
    FileInputStream istream = new FileInputStream(file);
    istream.read(compare, 0, 16);
    istream.close();
    String id = new String(compare, 0, 16);
    if (id.compareTo(header) == 0)
      return true;
    else
      return false;
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked after erasure, so the throwable escapes as is; the RuntimeException
    // return type only lets callers write throw sneakyThrow(t), since the method never returns
    // normally.
    throw (T) thrown;
  }
}
