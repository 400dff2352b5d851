package app.bidi;

/**
 * Implementations judge only the range of count characters beginning at start.
 */
public interface TextDirectionHeuristic {

  /**
   * Returns whether a substring of a text is RTL text.
   *
   * @param text the string containing the substring.
   * @param start the start of the substring.
   * @param count the length of the substring.
   *
   * @return true if the substring is RTL.
   */
  public boolean isRtl(CharSequence text, int start, int count);
}
