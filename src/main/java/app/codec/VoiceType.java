/*
 * A tree node titled "Voice Type" whose text appends its parent Voice's type name. Whatever number
 * is given, the node and its clone are created with number 0.
 */
package app.codec;

public final class VoiceType extends common.synth.ElementNode {
  public VoiceType( Voice parent, int number) {
    super( parent, 0);
  }
  
  @Override
  public final Object clone() {
    return new VoiceType( (Voice) parent, 0);
  }
  
  @Override
  public final String getTitle() {
    return "Voice Type";
  }
  
  @Override
  public final String toString() {
    return getTitle() + ": " +((Voice) parent).getVoiceTypeName();
  }
} // end of class
