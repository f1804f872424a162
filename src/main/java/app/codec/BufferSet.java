package app.codec;

/**
 * Holds three parallel 16-entry arrays plus a mode byte that starts at 0.
 */
final class BufferSet {
  short[] pitches;
  byte[] lows;
  byte[] highs;
  // Three arrays of 16 entries each
  BufferSet() {
    pitches = new short[16];
    lows = new byte[16];
    highs = new byte[16];
    mode = 0;
  }
  byte mode;
}
