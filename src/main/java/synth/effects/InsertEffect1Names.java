/*
 * Maps an insert effect 1 type number from 0 to 24 to its display name by direct array lookup, so
 * a number outside that range throws ArrayIndexOutOfBoundsException instead of returning text.
 */
package synth.effects;

/**
 * String name lookup for insert effect 1
 */
public final class InsertEffect1Names {

    final static private String names[] = {
        "Thru",
        "Chorus 1",
        "Chorus 2",
        "Chorus 3",
        "Chorus 4",
        "Celeste 1",
        "Celeste 2",
        "Celeste 3",
        "Celeste 4",
        "Flanger 1",
        "Flanger 2",
        "Flanger 3",
        "Tremolo",
        "Auto Pan",
        "Distortion",
        "Overdrive",
        "Amp Simulator",
        "Exciter",
        "Compressor",
        "Noise Gate",
        "Auto Wah",
        "Touch Wah",
        "Phaser",
        "Equaliser",
        "3 Band EQ"
    };

    static public String getName(final int number) {
        return names[number];
    }

}
