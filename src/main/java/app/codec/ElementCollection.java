package app.codec;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.io.OutputStream;

import app.synth.error.InsufficientElementsException;
import app.synth.error.TooManyElementsException;
import common.DragFeedback;
import common.synth.ElementNode;
import common.synth.LeafNode;
import zalmeRa.ExSynth;

/**
 * Element list of a voice. The elements of a drum voice can be expanded
 * from a flat list into 128 per-note groups.
 */
public class ElementCollection extends LeafNode {

  public static final DataFlavor elementFlavor =
      new DataFlavor(ElementCollection.class, "EX ELEMENT COLLECTION");

  /**
   * Starts flat, so the constructor's finish call leaves a drum voice with no children.
   */
  private boolean flat = true;

  public ElementCollection(Voice parent) {
    super(parent, 0);
    this.text = "Elements";
    this.textLength = text.length();
    flavors[0] = elementFlavor;
    // Must run after the flavor is set and needs the parent voice, because finish reads isDrum and
    // getKind.
    finish();
  }

  @Override
  public final void insertChild(int index, ElementNode child) {
    // Only flat lists are limited here. Groups added while expanded are checked in setChild
    // instead.
    if (flat) checkCapacity();
    super.insertChild(index, child);
    if (child instanceof DrumNote) {
      DrumNote dNoteNode = (DrumNote) child;
      // A placed group relinks its own elements so they refer to it.
      dNoteNode.relinkChildren();
    }
  }

  @Override
  public final void addChild(ElementNode child) {
    if (flat) checkCapacity();
    super.addChild(child);
    if (child instanceof DrumNote) {
      DrumNote dNoteNode = (DrumNote) child;
      dNoteNode.relinkChildren();
    }
  }

  private void checkCapacity() {
    ExSynth synth = (ExSynth) this.getRootDocument();
    // A collection not yet attached to a synth skips both limits.
    if (synth == null) return;
    int frameCount = countElements();
    // Checked before the add, so at most 128 real elements fit. With 128 present the next add
    // throws.
    if (frameCount >= 128) throw new TooManyElementsException();
    // The synth holds at most 1024 voice elements in total
    int allVoiceCount = synth.countVoiceElements();
    // A pool holding 1024 or more elements rejects any further element.
    if (1024 - allVoiceCount <= 0) throw new InsufficientElementsException("Element", 1);
  }

  @Override
  public Object clone() {
    // The constructor runs finish with flat=true. The flat flag is copied before copyTo, so the
    // copied state is not reseeded.
    ElementCollection cloned = new ElementCollection((Voice) parent);
    cloned.flat = this.flat;
    super.copyTo(cloned);
    return cloned;
  }

  private VoiceElement createElement(int eleType, int eleAux) {
    VoiceElement voiceElement = null;
    // Codes 3, 4 and 5 share AnElement. Any unlisted code, such as 0 or 2, gives an AwmElement.
    if (eleType == 6) {
      voiceElement = new DrumElement(this, 0, 60);
    } else if (eleType == 4 || eleType == 3 || eleType == 5) {
      voiceElement = new AnElement(this, 0);
    } else if (eleType == 1) {
      voiceElement = new VlElement(this, 0);
    } else {
      voiceElement = new AwmElement(this, 0);
    }
    return voiceElement;
  }

  /**
   * Returns the number of elements written. Separators never reach the stream, so four seeded
   * children write one element.
   */
  public final int writeElements(OutputStream out) throws IOException {
    int count = 0;

    // When expanded, every child must be a DrumNote group, or the cast fails.
    if (((Voice) parent).isDrum() && !flat) {
      // Expanded drum voice: write the elements of every per-note group
      for (int i = 0; i < getChildCount(); i++) {
        DrumNote dNote = (DrumNote) getChild(i);
        for (int j = 0; j < dNote.getChildCount(); j++) {
          dNote.getElement(j).write(out);
          count++;
        }
      }
    } else {
      // Any mode: write elements sequentially, skipping separators
      for (int i = 0; i < getChildCount(); i++) {
        VoiceElement voiceElement = getElement(i);
        if (voiceElement instanceof SeparatorElement) {
          continue;
        }
        getElement(i).write(out);
        count++;
      }
    }

    return count;
  }

  public final VoiceElement getElement(int index) {
    return (VoiceElement) super.getChild(index);
  }

  /**
   * Uses the same counting rule as countVoices and writeElements, so the returned count matches
   * what writeElements emits.
   */
  public final int countElements() {
    int count = 0;

    if (((Voice) parent).isDrum() && !flat) {
      // Expanded drum voice: count the elements of all per-note groups
      for (int i = 0; i < getChildCount(); i++) {
        count += getChild(i).getChildCount();
      }
    } else {
      // Any mode: skip separators, count only real elements
      for (int i = 0; i < getChildCount(); i++) {
        if (getElement(i) instanceof SeparatorElement) continue;
        count++;
      }
    }

    return count;
  }

  /**
   * Returns true if any element has one of the checked type codes:
   * 64 or 128 for a non-drum voice, 35 or 67 for a drum voice.
   */
  public final boolean hasActiveEffect() {
    // The scan does not stop early. Any matching element makes the result true, and an empty list
    // gives false.
    boolean blocked = false;

    if (!((Voice) parent).isDrum()) {
      // Any mode: scan all elements except separators
      for (int i = 0; i < getChildCount(); i++) {
        if (getElement(i) instanceof SeparatorElement) continue;
        VoiceElement voiceElement = getElement(i);
        switch (voiceElement.type) {
          case 64:
          case 128:
            blocked |= true;
            break;
        }
      }

    } else if (flat) {
      // Drum kit, not expanded: scan elements directly
      for (int i = 0; i < getChildCount(); i++) {
        VoiceElement voiceElement = getElement(i);
        switch (voiceElement.type) {
          case 35:
          case 67:
            blocked |= true;
            break;
        }
      }

    } else {
      // Drum kit, expanded: scan within each per-note group
      for (int i = 0; i < getChildCount(); i++) {
        DrumNote drumNote = (DrumNote) getChild(i);
        for (int j = 0; j < drumNote.getChildCount(); j++) {
          VoiceElement voiceElement = drumNote.getElement(j);
          switch (voiceElement.type) {
            case 35:
            case 67:
              blocked |= true;
              break;
          }
        }
      }
    }

    return blocked;
  }

  public final int countVoices() {
    int count = 0;

    if (((Voice) parent).isDrum() && !flat) {
      // Drum kit, expanded: count within each per-note group
      for (int i = 0; i < getChildCount(); i++) {
        count += getChild(i).getChildCount();
      }
    } else {
      // Flat: skip separators, count only real elements
      for (int i = 0; i < getChildCount(); i++) {
        if (getElement(i) instanceof SeparatorElement) continue;
        count++;
      }
    }

    return count;
  }

  @Override
  public final String getTitle() {
    return "Elements";
  }

  @Override
  public final void finish() {
    // Drops all current children. A non-drum voice then holds four children: the element at index
    // 0 and separators at 1 to 3.
    children.clear();

    if (((Voice) parent).isDrum()) {
      // Drum kit: per-note groups only when not flat
      if (!flat) {
        for (int i = 0; i < 128; i++) {
          super.addChild(new DrumNote(this, i));
        }
      }
    } else {
      // Any mode: seed with one element of the voice's mode and three separators
      super.addChild(createElement(((Voice) parent).getKind(), 0));
      for (int i = 1; i < 4; i++) {
        super.addChild(new SeparatorElement(this, i));
      }
    }
  }

  public final boolean isFlat() {
    return flat;
  }

  /**
   * Expects a flat drum list whose children are all DrumElements, or the cast throws. The flag is
   * set first so later child operations see the expanded state.
   */
  public final void expand() {
    this.flat = false;
    Object[] temp = children.toArray();
    // Preserve per-element modified flags before clearing
    boolean[] preserve = new boolean[temp.length];
    for (int i = 0; i < temp.length; i++) {
      DrumElement element = (DrumElement) temp[i];
      // Modified flags are captured before the elements move, and each element's setValid receives
      // its captured flag afterward.
      preserve[i] = element.isModified();
    }
    children.clear();
    for (int i = 0; i < 128; i++) {
      // super.addChild bypasses the capacity check that applies to flat lists.
      super.addChild(new DrumNote(this, i));
      super.getChild(i).invalidate();
    }
    for (int i = 0; i < temp.length; i++) {
      DrumElement element = (DrumElement) temp[i];
      DrumElement node = element;
      // channel picks the group and must lie in 0 to 127.
      DrumNote dNote = (DrumNote) getChild(element.channel);
      dNote.addChild(node);
    }
    for (int i = 0; i < temp.length; i++) {
      DrumElement elementNode = (DrumElement) temp[i];
      elementNode.setValid(preserve[i]);
    }
  }

  /**
   * flat is set before re-adding, so each element passes through addChild's capacity check in flat
   * mode.
   */
  public final void collapse() {
    this.flat = true;
    Object[] temp = children.toArray();
    children.clear();
    for (int i = 0; i < temp.length; i++) {
      DrumNote dNote = (DrumNote) temp[i];
      for (int j = 0; j < dNote.getChildCount(); j++) {
        VoiceElement voiceElement = (VoiceElement) dNote.getElement(j);
        // Captured before the element is re-added, then handed to setValid.
        boolean flag = voiceElement.isModified();
        VoiceElement voiceElementNode = voiceElement;
        addChild(voiceElementNode);
        voiceElementNode.setValid(flag);
      }
    }
  }

  public final void refreshAll() {
    if (((Voice) parent).isDrum() && !flat) {
      // Drum kit, expanded: upgrade within each per-note group
      for (int i = 0; i < getChildCount(); i++) {
        DrumNote dNote = (DrumNote) getChild(i);
        dNote.upgradeAll();
      }
    } else {
      // Any mode: upgrade all non-separator elements
      for (int i = 0; i < getChildCount(); i++) {
        VoiceElement voiceElement = getElement(i);
        if (voiceElement instanceof SeparatorElement) continue;
        getElement(i).upgradeType();
        // Set only when at least one non-separator element is present.
        valid = true;
      }
    }
  }

  public final void finishAll() {
    if (((Voice) parent).isDrum() && !flat) {
      // Drum kit, expanded: downgrade within each per-note group
      for (int i = 0; i < getChildCount(); i++) {
        DrumNote dNote = (DrumNote) getChild(i);
        dNote.downgradeAll();
      }
    } else {
      // Any mode: downgrade all non-separator elements
      for (int i = 0; i < getChildCount(); i++) {
        VoiceElement voiceElement = getElement(i);
        if (voiceElement instanceof SeparatorElement) continue;
        getElement(i).downgradeType();
        valid = true;
      }
    }
  }

  @Override
  public final void relinkChildren() {
    super.relinkChildren();
    // Expanded lists also relink each group, so the group's elements are linked too.
    if (!flat)
      for (int i = 0; i < this.children.size(); i++) {
        ElementNode child = (ElementNode) this.children.get(i);
        child.relinkChildren();
      }
  }

  @Override
  public final void setChild(ElementNode node, int index) {
    if (((Voice) parent).isDrum() && !flat) {
      if (node instanceof DrumNote) {
        // Drum note group node
        DrumNote newChild = (DrumNote) node;
        DrumNote oldChild = (DrumNote) super.getChild(index);
        ExSynth synth = (ExSynth) this.getRootDocument();

        // Check element pool capacity before committing
        int childDelta = newChild.getChildCount() - oldChild.getChildCount();
        int elementsNow = synth.countVoiceElements();
        int allowed = 1024 - elementsNow;
        if (allowed < childDelta) {
          // Only a drag may overfill the pool, and not with drop mode 1
          // or with drop mode 2 into another synth
          if (!DragFeedback.isDragging()) {
            throw new InsufficientElementsException("Element", childDelta);
          }
          if (DragFeedback.getDropIndex() == 1
              || DragFeedback.getDropIndex() == 2 && !DragFeedback.isDropTarget(synth)) {
            throw new InsufficientElementsException("Element", childDelta);
          }
        }
        super.setChild(node, index);
        DrumNote drumParent = (DrumNote) node;
        drumParent.relinkChildren();

      } else {
        // Per-voice node inside a drum note group
        DrumElement frameHeader = (DrumElement) node;
        // A single drum element goes to the group named by its channel, at its own index. The
        // index argument is not used.
        DrumNote drumNote = (DrumNote) getChild(frameHeader.channel);
        drumNote.setChild(frameHeader, frameHeader.getIndex());
      }

    } else {
      VoiceElement newChild = (VoiceElement) node;
      VoiceElement oldChild = (VoiceElement) getElement(index);
      ExSynth synth = (ExSynth) this.getRootDocument();

      if (synth == null
              // Skip pool check for separators
              || newChild instanceof SeparatorElement
              // Replacing a real element needs no extra pool space
              || !(oldChild instanceof SeparatorElement)) {
        super.setChild(node, index);
        return;
      }

      // The old child is a separator, so one free element is needed in the pool.
      int elementsNow = synth.countVoiceElements();
      int allowed = 1024 - elementsNow;
      // With 1023 elements in the pool, allowed is 1 and the replacement proceeds. With 1024 it is
      // refused unless the drag rules permit it.
      if (allowed <= 0) {
        // Only a drag may overfill the pool, and not with drop mode 1
        // or with drop mode 2 into another synth
        if (!DragFeedback.isDragging()) {
          throw new InsufficientElementsException("Element", 1);
        }
        if (DragFeedback.getDropIndex() == 1
            || DragFeedback.getDropIndex() == 2 && !DragFeedback.isDropTarget(synth)) {
          throw new InsufficientElementsException("Element", 1);
        }
      }

      super.setChild(node, index);
    }
  }

  public final void clearOrTrim(boolean full) {
    if (full) {
      children.clear();
      return;
    }
    // Keep the first element and the three separators
    if (getChildCount() != 4) {
      // Trimming runs unless exactly four children remain.
      super.removeChildrenRange(4, 124);
    }
  }

  public final void fillDefaults() {
    // Only a flat drum list is sorted.
    if (!((Voice) parent).isDrum() || !flat) return;

    int first = getFirstChildIndex();
    int last = getLastChildIndex();
    ElementOrderComparator elementOrderComparator = new ElementOrderComparator();
    // The end bound is exclusive, hence last + 1.
    sortChildren(first, last + 1, elementOrderComparator);
  }

  @Override
  public String toString() {
    return "Elements (" + Integer.toString(this.countElements()) + ")";
  }

  @Override
  public boolean equals(Object other) {
    if (!super.equals(other)) return false;
    ElementCollection that = (ElementCollection) other;
    // Two collections holding the same children still differ if one is expanded and the other
    // flat.
    if (this.flat != that.flat) return false;
    return true;
  }
}
