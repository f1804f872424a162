/*
 * Marks an empty element slot with type 255; it shows as its number and dashes, and clones start
 * parentless at index 0.
 */
package app.codec;

public final class SeparatorElement extends VoiceElement {

  public SeparatorElement(ElementCollection parent, int index) {
    super(parent, index);
    this.type = 255;
  }

  @Override
  public final Object clone() {
    SeparatorElement vElement = new SeparatorElement(null, 0);
    copyTo(vElement);
    return vElement;
  }

  @Override
  public final String toString() {
    return getDisplayNumber() + ": --------";
  }
}
