/*
 * Saves and loads a song as a 128-byte block followed by the song's own data. The block holds 16
 * header bytes, 16 zeros, sixteen 16-bit track lengths, two 16-bit phrase lengths and 0x3c zero
 * bytes. readFile reads the same lengths back and passes them with the stream to song.read, so
 * both methods must keep the block in identical order. Write failures are logged and rethrown,
 * while read failures after the header check are only logged.
 */
package app.fileio;

import app.song.Song;
import common.ErrorLog;
import app.synth.error.SpaFormatException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SongFileIO {
  private static String header = new String("SY1200SNG  V1.00");

  public static void writeFile(File file, Song song) throws IOException {
    FileOutputStream fStream = new FileOutputStream(file);
    try {
      fStream.write(header.getBytes());
      for (int i = 0; i < 16; i++)
        fStream.write(0);
      for (int i = 0; i < 16; i++) {
        // A missing track is stored as length 0. Lengths are split big-endian into two bytes, so
        // only the low 16 bits survive: 300 is written as 0x01, 0x2C and read back as (1 << 8) |
        // 44 = 300.
        int id = (song.getTrack(i) != null) ? song.getTrack(i).getLength() : 0;
        fStream.write((byte)(id >> 8));
        fStream.write((byte)id);
      }
      if (song.phrase1 != null) {
        fStream.write((byte)(song.phrase1.getLength() >> 8));
        fStream.write((byte)song.phrase1.getLength());
      }
      else {
        fStream.write(0);
        fStream.write(0);
      }
      if (song.phrase2 != null) {
        fStream.write((byte)(song.phrase2.getLength() >> 8));
        fStream.write((byte)song.phrase2.getLength());
      }
      else {
        fStream.write(0);
        fStream.write(0);
      }
      for (int i = 0; i < 0x3c; i++)
        fStream.write(0);
      song.write(fStream);
    }
    catch (Exception e) {
      ErrorLog.log("Error writing file " + file.getAbsolutePath(), e);
      // The finally block still closes the stream, so a failed write leaves whatever bytes were
      // already written in the file.
      throw sneakyThrow(e);
    }
    finally {
      fStream.close();
    }
  }


  public final void readFile(File file, Song song) {
    try {
      if (hasHeader(file)) {
        BufferedInputStream fStream = new BufferedInputStream(new FileInputStream(file), 0x0c * 0x4060);
        try {
          int[] trackIds = new int[16];
          // Skips the 16 header bytes and 16 zeros; the 0x3c skip below completes the 128-byte
          // block.
          fStream.skipNBytes(32);
          for (int i = 0; i < 16; i++) {
            trackIds[i] = fStream.read() << 8;
            trackIds[i] |= fStream.read();
          }
          int phrase1Id = fStream.read() << 8;
          phrase1Id |= fStream.read();
          int phrase2Id = fStream.read() << 8;
          phrase2Id |= fStream.read();
          fStream.skipNBytes(0x3c);
          song.read(fStream, trackIds, phrase1Id, phrase2Id);
        }
        catch (Exception e) {
          // Exceptions from reading the block or song data are logged and not rethrown; only a
          // header mismatch or an exception from hasHeader reaches the outer catch.
          ErrorLog.log("Error writing file " + file.getAbsolutePath(), e);
        }
        finally {
          fStream.close();
        }
      }
      else
        throw new SpaFormatException("File: \"" + file.getName() + "\" is not an S1S format file");
    }
    catch (Throwable t) {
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
    throw (T) thrown;
  }
}
