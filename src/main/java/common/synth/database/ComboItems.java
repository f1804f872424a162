package common.synth.database;

/** Thrown when the user cancels adding to the library */
public class ComboItems extends Exception {
}
