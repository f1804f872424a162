/*
 * Sets up a voice of kind 1: after the base finish, a VlElement replaces slot 0.
 */
package app.codec;

import common.synth.ElementNode;

public final class VlAwmVoice extends Voice {

  public VlAwmVoice(ElementNode parent, int index) {
    super(parent, index);
    this.kind = 1;
    finish();
  }

  @Override
  public final void finish() {
    super.finish();
    elements.setChild(new VlElement(elements, 0), 0);
  }
}
