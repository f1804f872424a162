/*
 * Maps an effect type number to its display name from a fixed table of ten names.
 */
package app.codec;

public class EffectNames {

  public static String nameOf(int ixFdsp) {
    // Only the low four bits count, so 0x23 selects index 3, "PWM"; values 10 to 15 fail the
    // check.
    int i = ixFdsp & 0x0f;
    assert i >= 0 && i < effectNames.length;
    if (i < 0 || i >= effectNames.length) return "!!! Error FDSP Number out of bounds:" + i;
    return effectNames[i];
  }

  private static final String[] effectNames =
      new String[] {
        "EP Pickup",
        "EG Pickup",
        "Water",
        "PWM",
        "Flange",
        "Phaser",
        "Self FM",
        "Tornando",
        "Ring Mod",
        "Seismic"
      };
}
