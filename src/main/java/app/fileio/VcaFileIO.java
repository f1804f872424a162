/*
 * Saves and loads all voices of a collection with their elements in one fixed-size file. The file
 * holds a 128-byte header block, the slot map, one record per voice, then 1024 element records.
 * Writing rebuilds the shared slotMap from the voices first. Reading restores the map and uses it
 * to put each used element record back into its voice at its layer slot; hasHeader accepts only
 * files of exactly 0x30480 bytes whose first 16 bytes match the header.
 */
package app.fileio;

import app.codec.VoiceElement;
import app.codec.Voice;
import app.codec.VoiceCollection;
import app.codec.AwmElement;
import common.ErrorLog;
import app.synth.error.SeqFormatException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class VcaFileIO {
  private static String header = new String("SY1200VCA  V1.00");
  /**
   * Shared between calls: refilled from the voices by writeFile, overwritten from the file by
   * readFile and then used to route element records.
   */
  private ElementMap slotMap = new ElementMap();

  public final void writeFile(File file, VoiceCollection parent) throws IOException {
    slotMap.fillFrom(parent);
    FileOutputStream fStream = new FileOutputStream(file);
    try {
      fStream.write(header.getBytes());
      // 16 header bytes plus 112 zeros give the 128 bytes readFile skips.
      for (int i = 0; i < 112; i++)
        fStream.write(0);
      int maxsize = 0;
      slotMap.write(fStream);
      for (int i = 0; i < parent.getChildCount(); i++)
        parent.getVoice(i).write(fStream);

      for (int i = 0; i < parent.getChildCount(); i++) {
        maxsize += parent.getVoice(i).writeElements(fStream);
      }
      // Pad the element area up to 1024 entries
      VoiceElement emptyElement = new AwmElement(null, 0);
      // Pads to 1024 element records; with 1000 written, 24 empty AWM records follow, and at 1024
      // or more none are added.
      for (int i = maxsize; i < 1024; i++)
        emptyElement.write(fStream);
    }
    catch (Exception e) {
      ErrorLog.log("Error writing file " + file.getAbsolutePath(), e);
      throw sneakyThrow(e);
    }
    finally {
      fStream.close();
    }
  }


  public final void readFile(File file, VoiceCollection parent) {
    try {
      if (hasHeader(file)) {
        BufferedInputStream fStream = new BufferedInputStream(new FileInputStream(file), 0x10 * 12360);
        fStream.skipNBytes(128);
        slotMap.read(fStream);
        for (int i = 0; i < parent.getChildCount(); i++) {
          Voice voice = parent.getVoice(i);
          voice.setIndex(i);
          voice.fillUnits();
          voice.read(fStream);
          voice.refreshElements();
        }
        // Every one of the 1024 records is read to keep the stream aligned, and only those the
        // slot map marks used are attached to a voice.
        for (int i = 0; i < (64 * 16); i++) {
          VoiceElement element = VoiceElement.create(fStream, null, 0);
          element.read(fStream);
          if (slotMap.isUsed(i)) {
            // layerIndexes is the slot inside the voice and waveIndexes selects the voice; parent
            // and index are set to match the inserted slot.
            int slot = slotMap.layerIndexes[i];
            Voice voiceIn = parent.getVoice(slotMap.waveIndexes[i]);
            voiceIn.insertElement(element, slot);
            element.setParent(voiceIn.getElements());
            element.setIndex(slot);
          }
        }
      }
      else
        throw new SeqFormatException("File: \"" + file.getName() + "\" is not an S1V format file");
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }




  public static boolean hasHeader(File file) throws IOException {
    byte[] compare = new byte[16];
    FileInputStream istream = new FileInputStream(file);
    // Any file not exactly 0x30480 bytes long is rejected before its header is read.
    if (file.length() == 0x30480) {
      istream.read(compare, 0, 16);
      istream.close();
      String id = new String(compare, 0, 16);
      if (id.compareTo(header) == 0)
        return true;
      else
        return false;
    }
    istream.close();
    return false;
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
