/*
 * Wraps a single includeFontPadding flag, which defaults to false, and gives it value equality on
 * that flag alone.
 */
package text.style;

/**
 * Platform-specific paragraph settings.
 */
public final class PlatformParagraphStyle {

  public final boolean includeFontPadding;

  public PlatformParagraphStyle() {
    this(false);
  }

  public PlatformParagraphStyle(boolean includeFontPadding) {
    this.includeFontPadding = includeFontPadding;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlatformParagraphStyle))
      return false;
    return this.includeFontPadding == ((PlatformParagraphStyle) other).includeFontPadding;
  }

  @Override
  public int hashCode() {
    // A fixed 0 is mixed in, so the hash is the flag's hash times 31; for true that is 1231 * 31 =
    // 38161.
    return Boolean.hashCode(includeFontPadding) * 31
        + Integer.hashCode(0);
  }

  @Override
  public String toString() {
    // The emojiSupportMatch part is constant text and is not backed by any field.
    return "PlatformParagraphStyle(includeFontPadding=" + includeFontPadding +
        ", emojiSupportMatch=EmojiSupportMatch.Default)";
  }
}
