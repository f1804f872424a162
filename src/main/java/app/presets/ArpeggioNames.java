/*
 * Maps 0-based preset arpeggio indexes to names from a fixed table and formats them as 1-based
 * display numbers.
 */
package app.presets;

public class ArpeggioNames {
  private final static String[] names = new String[] {
      "UpOct1", "UpOct2", "UpOct4", "DnOct1", "DnOct2", "DnOct4", "UpdnAOct1", "UpdnAOct2", "UpdnAOct4",
      "UpdnBOct1", "UpdnBOct2", "UpdnBOct4", "RndmOct1", "RndmOct2", "RndmOct4", "Oct2Up", "Oct4Up",
      "UnisonUp" ,"Up&Down1", "Up&Down2", "Up&Down4", "Up&Alt1", "Up&Rndm1", "Up&Rndm2", "Up&Rndm4",
      "ChdAlsB1", "ChdAlsB2", "ChdAlsB4", "ChdRndm1", "ChdRndm2", "ChdRndm4", "TechnoA", "TechnoB",
      "TechnoC", "DAHouse", "SyncopaA", "SyncopaB", "SyncoEcho", "TekkEchoA", "TekkEchoB", "PulseLine",
	  "SeqS&H1", "SeqS&H2", "CleanGt1", "CleanGt2", "CleanGt3", "CleanGt4", "Pno16Bt", "PnoLatin",
	  "GrvBass"};

  public static String nameOf(int index) {
    assert index >= 0 && index < names.length;
    // The assert only fires when assertions are enabled; otherwise an out-of-range index returns
    // an error string instead of throwing.
    if (index >= 0 && index < names.length)
      return names[index];
    else
      return "!!! Error Arpeggio Number out of bounds:" + index;
  }

  public static String formatNumber(int index) {
    StringBuffer num = new StringBuffer(50);
    // Turns the 0-based index into a 1-based number padded to two digits: 0 gives "01", 8 gives
    // "09" and 9 gives "10".
    if (index < 9)
      num.append("0");
    num.append(index + 1);
    return num.toString();
  }

  public static int count() {
    return names.length;
  }

}
