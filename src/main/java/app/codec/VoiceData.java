/*
 * A plain holder of voice data with no reading or writing of its own. It has four 192-byte arrays,
 * many single values, two ParamBlock slots, two CommonParams and a label, all created at
 * construction.
 */
package app.codec;

final class VoiceData {
  byte[] waveA; // 192 bytes
  byte[] waveB; // 192 bytes
  byte[] waveC; // 192 bytes
  byte[] waveD; // 192 bytes

  byte data02;
  byte data03;
  byte data04;
  byte data05;
  byte data06;
  byte data07;
  short data08;
  byte data09;
  byte data10;
  byte data12;
  byte data13;
  short data14;
  short data15;
  short data16;
  short data17;
  short data18;
  short data19;
  byte data20;
  byte data21;
  byte data22;
  byte data23;
  byte data24;
  byte data25;
  byte data26;
  byte data27;
  byte data28;
  byte data29;
  short data30;
  short data31;
  short data32;
  short data33;
  short data34;
  short data35;
  short data36;
  byte data37;
  byte data38;
  short data39;
  short data40;
  short data41;
  short data42;
  short data43;
  short data44;
  short data45;
  byte data46;
  byte data47;
  byte data48;
  byte data49;
  byte data50;
  byte data51;
  byte data52;
  byte data53;
  short data54;
  short data55;
  byte data56;
  byte data57;
  byte data58;
  byte data59;
  byte data60;
  byte data61;
  byte data62;
  byte data63;
  byte data64;
  byte data65;
  byte data66;
  byte data67;
  ParamBlock[] slots;
  /**
   * Starts as an empty string rather than null.
   */
  String label = new String("");
  /**
   * Two CommonParams; load reads each of them as a 116-byte record.
   */
  CommonParams[] operators = new CommonParams[2];

  /**
   * Allocates every array and nested object so that none is null; the scalar fields keep Java's
   * default of 0.
   */
  public VoiceData() {
    waveA = new byte[192];
    waveB = new byte[192];
    waveC = new byte[192];
    waveD = new byte[192];
    slots = new ParamBlock[2];
    this.operators[0] = new CommonParams();
    this.operators[1] = new CommonParams();
    for (int i = 0; i < 2; ++i)
      slots[i] = new ParamBlock();
  }
} // end of class VoiceData
