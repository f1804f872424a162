/*
 * Holds the elements played by one drum key, as a child of an element collection. addChild and
 * setChild set each element's channel to this note's index, and relinkChildren does so for all
 * children; ElementOrderComparator sorts by that channel. addChild and insertChild call
 * checkLimits first, so if it throws, the child list is left unchanged.
 */
package app.codec;

import app.synth.error.InsufficientElementsException;
import app.synth.error.TooManyElementsException;
import common.NoteNames;
import common.synth.ElementNode;
import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;

public class DrumNote extends ElementNode {

  public static final DataFlavor DRUM_NOTE_FLAVOR = new DataFlavor(DrumNote.class, "EX Drum Note");


  /**
   * Calls finish to start with no children, then clears the valid flag that finish has just set.
   */
  public DrumNote(ElementCollection parent, int index) {
    super(parent, index);
    this.flavors[0] = DRUM_NOTE_FLAVOR;
    this.finish();
    this.valid = false;
  }


  @Override
  public final void insertChild(int index, ElementNode child) {
    this.checkLimits();
    super.insertChild(index, child);
  }

  @Override
  public final void addChild(ElementNode child) {
    this.checkLimits();
    ((DrumElement)child).setChannel(this.getIndex());
    super.addChild(child);
  }

  /**
   * Refuses a new element when the parent collection already counts 128, or when the document's
   * voice elements use up all 1024 shared slots. For example, 1000 voice elements leave 24 and the
   * element is accepted, while 1024 leave 0 and the call throws.
   */
  private void checkLimits() {
    ElementCollection drum = (ElementCollection)this.parent;
    ExSynth document = (ExSynth)this.getRootDocument();
    if (drum.countElements() == 128)
      throw new TooManyElementsException();
    int total = 1024 - document.countVoiceElements(); 
    if (total <= 0)
      throw new InsufficientElementsException("Element", 1);
  }

  @Override
  public Object clone() {
    DrumNote that = new DrumNote(null, 0);
    this.copyTo(that);
    return that;
  }


  public final VoiceElement getElement(int index) {
    return (VoiceElement)super.getChild(index);
  }

  @Override
  public final String getTitle() {
    return "Drum Note";
  }

  @Override
  public final void finish() {
    this.children.clear();
    this.valid = true;
  }


  @Override
  public final boolean isEditable() {
    return true;
  }


  public final void upgradeAll() {
    for (int i = 0; i < this.getChildCount(); i++)
      ((DrumElement)this.getChild(i)).upgradeType();
  }

  public final void downgradeAll() {
    for (int i = 0; i < this.getChildCount(); i++)
      ((DrumElement)this.getChild(i)).downgradeType();
  }


  @Override
  public final void relinkChildren() {
    super.relinkChildren();
    for (int i = 0; i < this.children.size(); i++)
      ((DrumElement)this.children.get(i)).setChannel(this.getIndex());
  }


  @Override
  public final void setChild(ElementNode child, int index) {
    ((DrumElement)child).setChannel(this.getIndex());
    super.setChild(child, index);
  }

  /**
   * Shows the note name for this index, followed by the element count in parentheses once there is
   * an element, such as the name then (3).
   */
  @Override
  public String toString() {
    if (this.getChildCount() == 0)
      return NoteNames.getNoteName(this.index); 
    return NoteNames.getNoteName(this.index) + " (" + Integer.toString(this.getChildCount()) + ")";
  }
}
