package ixrivia;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import lombok.SneakyThrows;

/**
 * Loads library files that begin with the 8-byte signature.
 */
public final class VlLibraryLoader {
    private final static String signature = new String("LM  0268");

    /**
     * Lets checked exceptions such as IOException escape without being declared.
     */
    @SneakyThrows
    public final void loadLibrary(File file, IxriViaCollection destination) {
        // Check if the file looks like a valid VL library format file
        if (VlLibraryLoader.isLibraryFile(file)) {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), 0x30480);
            // Ignore the first 51 bytes, up to the amount in use byte
            in.skip(51);
            int amountInUse = in.read();
            // Ignore the remaining 3020 bytes of the header section
            in.skip(3020);
            // Each voice takes 163 header bytes plus 1387 element bytes, 1550 in all, read back to
            // back. At end of file read() returns -1 and no voice is loaded.
            for (int i = 0; i < amountInUse; i++) {
                // Add a voice data block
                IxriVia voice = new IxriVia(destination, i);
                voice.readVoice(in);
                destination.addChild(voice);
            }
        } else {
            throw new VlFormatException("File: \"" + file.getName()
                                        + "\" is not an VL Library format file");
        }
    }// loadLibrary

    public final static boolean isLibraryFile(File file)
        throws IOException {
        // Check for the signature
        byte[] data = new byte[8];
        FileInputStream in = new FileInputStream(file);
        in.read(data, 0, 8);
        in.close();
        String fileSignature = new String(data, 0, 8);
        if (fileSignature.compareTo(VlLibraryLoader.signature) == 0)
            return true;
        return false;
    }
}// VlLibraryLoader
