/*
 * Signals that a file is not in the expected library format, passing any message on to
 * SynthException.
 */
package ixrivia;

import common.synth.SynthException;

public final class VlFormatException extends SynthException {
    public VlFormatException() {
        super();
    }

    public VlFormatException(String msg) {
        super(msg);
    }
}// VlFormatException
