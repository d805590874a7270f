/*
 * Number styles, each paired with a display text that fromString maps back, with WHATEVER as the
 * default.
 */
package com.lge.ia.conciergescript.util.date;

public enum NumberType {
  WHATEVER("Whatever"), HANGUL("Hangul"), HANJA("Hanja"), DIGIT("Digit"), HANGUL_MONTH("HangulMonth"), HANGUL_DAY(
      "HangulDay"), DIGIT_PLUS_HANJA("Digit Plus Hanja");

  private String text;

  private NumberType(String text) {
    this.text = text;
  }
  ;

  public String getText() {
    return this.text;
  }

  /**
   * Matches the display text case-insensitively; null or unmatched text falls back to WHATEVER
   * rather than null.
   */
  public static NumberType fromString(String text) {
    if (text != null) {
      for (NumberType type : NumberType.values()) {
        if (text.equalsIgnoreCase(type.text)) {
          return type;
        }
      }
    }

    return NumberType.WHATEVER;
  }
  ;
}
