/*
 * Holds a paragraph's layout attributes as immutable public fields and gives them value semantics.
 * The constructor stores every field and then rejects a negative line height unless it is the
 * unspecified marker. merge passes this style and every field of the other style to
 * ParagraphStyleFactory. equals, hashCode and toString all walk the same nine fields in
 * declaration order, so a new field has to be added to each of them.
 */
package text.style;

import app.collections.Intrinsics;
import text.attrs.Hyphens;
import text.attrs.LineBreak;
import text.attrs.LineHeightStyle;
import text.attrs.TextAlign;
import text.attrs.TextDirection;
import text.attrs.TextIndent;
import text.attrs.TextMotion;
import text.internal.Assertions;
import text.unit.TextUnitUtils;

/**
 * The attributes applied to a whole paragraph: alignment, direction, line height, indentation,
 * platform settings, line breaking, hyphenation and text motion.
 */
public final class ParagraphStyle implements TextStyle {

  /**
   * Alignment, direction, line break and hyphens arrive as int codes, and lineHeight is a packed
   * long that is read only through TextUnitUtils.
   */
  public ParagraphStyle(
      int textAlign, int textDirection, long lineHeight,
      final TextIndent textIndent, PlatformParagraphStyle platformStyle,
      final LineHeightStyle lineHeightStyle,
      final int lineBreak,
      final int hyphens,
      final TextMotion textMotion) {
    this.textAlign = textAlign;
    this.textDirection = textDirection;
    this.lineHeight = lineHeight;
    this.textIndent = textIndent;
    this.platformStyle = platformStyle;
    this.lineHeightStyle = lineHeightStyle;
    this.lineBreak = lineBreak;
    this.hyphens = hyphens;
    this.textMotion = textMotion;

    // The check runs after all fields are set. An unspecified height passes without its value
    // being read; any other height passes when its value is 0.0 or more, so a height of zero is
    // allowed.
    if (TextUnitUtils.isEqual(lineHeight, TextUnitUtils.UNSPECIFIED) || TextUnitUtils.value(lineHeight) >= 0.0F) {
      return;
    }

    // For a value of -2, the message reads "lineHeight can't be negative (-2.0)".
    Assertions.fail(
        "lineHeight can't be negative ("
            + TextUnitUtils.value(lineHeight)
            + ')');
  }

  public final ParagraphStyle merge(ParagraphStyle other) {
    // A null other returns this same instance untouched. Otherwise the result comes from the
    // factory, which receives this style together with every field of other.
    return other == null ? this : ParagraphStyleFactory.create(
        this, other.textAlign, other.textDirection, other.lineHeight, other.textIndent,
        other.platformStyle, other.lineHeightStyle, other.lineBreak, other.hyphens, other.textMotion
    );
  }

  @Override
  public final boolean equals(Object other) {
    // The same instance returns true at once. Otherwise other must be a ParagraphStyle and all
    // nine fields must match: the int codes with ==, lineHeight through TextUnitUtils.isEqual, and
    // the object fields through Intrinsics.areEqual.
    if (this != other) {
      if (other instanceof ParagraphStyle) {
        ParagraphStyle that = (ParagraphStyle) other;
        if (this.textAlign == that.textAlign
            && this.textDirection == that.textDirection
            && TextUnitUtils.isEqual(this.lineHeight, that.lineHeight)
            && Intrinsics.areEqual(this.textIndent, that.textIndent)
            && Intrinsics.areEqual(this.platformStyle, that.platformStyle)
            && Intrinsics.areEqual(this.lineHeightStyle, that.lineHeightStyle)
            && this.lineBreak == that.lineBreak
            && this.hyphens == that.hyphens
            && Intrinsics.areEqual(this.textMotion, that.textMotion)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }


  @Override
  public final int hashCode() {
    // Fields are folded in the order equals checks them, multiplying by 31 between steps. A null
    // object field adds 0, and the last field, textMotion, is added without a final multiply.
    int result = Integer.hashCode(this.textAlign) * 31;
    result = androidx.lifecycle.n0_2.c(this.textDirection, result, 31);
    result = androidx.lifecycle.n0_2.g(this.lineHeight, result, 31);
    TextIndent textIndent = this.textIndent;
    result = (result + (textIndent != null ? textIndent.hashCode() : 0)) * 31;
    PlatformParagraphStyle platformStyle = this.platformStyle;
    result = (result + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
    LineHeightStyle lineHeightStyle = this.lineHeightStyle;
    result = (result + (lineHeightStyle != null ? lineHeightStyle.hashCode() : 0)) * 31;
    result = androidx.lifecycle.n0_2.c(this.lineBreak, result, 31);
    result = androidx.lifecycle.n0_2.c(this.hyphens, result, 31);
    TextMotion textMotion = this.textMotion;
    return result + (textMotion != null ? textMotion.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // The int codes go through their describe helpers and lineHeight through TextUnitUtils.format,
    // instead of being concatenated directly.
    return "ParagraphStyle(textAlign=" + TextAlign.describe(this.textAlign)
        + ", textDirection=" + TextDirection.describe(this.textDirection)
        + ", lineHeight=" + TextUnitUtils.format(this.lineHeight)
        + ", textIndent=" + this.textIndent
        + ", platformStyle=" + this.platformStyle
        + ", lineHeightStyle=" + this.lineHeightStyle
        + ", lineBreak=" + LineBreak.describe(this.lineBreak)
        + ", hyphens=" + Hyphens.describe(this.hyphens)
        + ", textMotion=" + this.textMotion + ")";
  }

  /**
   * The alignment code, compared with == in equals and printed through TextAlign.describe.
   */
  public final int textAlign;
  /** The text direction. */
  public final int textDirection;
  /** The line height; may be unspecified, otherwise it must not be negative. */
  public final long lineHeight;
  /** The indentation of the paragraph. */
  public final TextIndent textIndent;
  /** Configuration specific to the current platform. */
  public final PlatformParagraphStyle platformStyle;
  /** Describes configuration for line height. */
  public final LineHeightStyle lineHeightStyle;
  /** The linebreak strategy for text layout. */
  public final int lineBreak;
  /** Whether hyphenation should be applied to this paragraph. */
  public final int hyphens;
  /** The text motion hints about the content of the paragraph. */
  public final TextMotion textMotion;

}
