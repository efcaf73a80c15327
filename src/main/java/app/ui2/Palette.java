/*
 * The app's colours and shapes. Colours are packed Compose colour values (as ColorKt.Color
 * returns them); shapes are rounded rectangles. Several screens name the same colour differently,
 * so some fields repeat another.
 */
package app.ui2;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Shape;

/**
 * Holds only static values set once when the class is initialized; nothing here changes at run
 * time, and screens read the fields directly.
 */
public final class Palette {
    /**
     * Each literal is a 32-bit ARGB value whose leading FF is full alpha, so every base colour is
     * opaque.
     */
    public static final long background = ColorKt.Color(0xFFF4F6F8);
    public static final long surface = ColorKt.Color(0xFFFFFFFF);
    public static final long surfaceLow = ColorKt.Color(0xFFEEF1F4);
    public static final long textPrimary = ColorKt.Color(0xFF1F2328);
    public static final long textSecondary = ColorKt.Color(0xFF4B5563);
    public static final long textMuted = ColorKt.Color(0xFF8A939E);
    public static final long accent = ColorKt.Color(0xFF2563EB);
    public static final long onAccent = ColorKt.Color(0xFFFFFFFF);
    public static final long accentContainer = ColorKt.Color(0xFFDBE6FD);
    public static final long outline = ColorKt.Color(0xFFCBD2DA);
    public static final long divider = ColorKt.Color(0xFFE3E7EB);
    public static final long error = ColorKt.Color(0xFFC62828);
    public static final long warning = ColorKt.Color(0xFFB45309);
    public static final long success = ColorKt.Color(0xFF15803D);

    /**
     * Each alias copies the long value of a base field declared above it. It must stay below that
     * field, because a simple-name reference to a static field declared later does not compile.
     * Changing a base literal changes every alias that names it.
     */
    public static final long primaryText = textPrimary;
    public static final long textColor = textPrimary;
    public static final long textBody = textPrimary;
    public static final long menuText = textPrimary;
    public static final long secondaryText = textSecondary;
    public static final long statusText = textSecondary;
    public static final long mutedText = textMuted;
    public static final long mutedColor = textMuted;
    public static final long hintText = textMuted;
    public static final long hintColor = textMuted;
    public static final long subdued = textMuted;
    public static final long primaryColor = accent;
    public static final long linkText = accent;
    public static final long highlight = accent;
    public static final long emphasisColor = accent;
    public static final long selected = accent;
    public static final long keyActive = accent;
    public static final long activeText = accent;
    public static final long activeBorder = accent;
    public static final long selectedBorder = accent;
    public static final long selectedTextColor = accent;
    public static final long tabFillActive = accentContainer;
    public static final long activeFill = accentContainer;
    public static final long accentFill = accentContainer;
    public static final long selectedBackground = accentContainer;
    public static final long border = outline;
    public static final long panelBorder = outline;
    public static final long cardBorder = outline;
    public static final long chipBorder = outline;
    public static final long tabBorder = outline;
    public static final long toolbarBorder = outline;
    /**
     * The inactive slider track uses the same outline colour as the borders.
     */
    public static final long trackInactive = outline;
    public static final long fieldBackground = surfaceLow;
    public static final long chipFill = surfaceLow;
    public static final long chipBackground = surfaceLow;
    public static final long tabFill = surfaceLow;
    public static final long statsFill = surfaceLow;
    public static final long bannerFill = surfaceLow;
    public static final long barBackground = surface;
    public static final long toolbarBackground = surface;
    /**
     * The alert names share the error red for text, while alertBorder and alertBackground have
     * lighter literals of their own.
     */
    public static final long alertText = error;
    public static final long alertColor = error;
    public static final long danger = error;
    public static final long alertBorder = ColorKt.Color(0xFFF2B8B5);
    public static final long alertBackground = ColorKt.Color(0xFFFDECEA);
    public static final long connectedColor = success;
    public static final long onlineColor = success;
    public static final long statusColor = success;
    /**
     * A disconnected status uses the muted text colour rather than a colour of its own, while the
     * three connected names share the success green.
     */
    public static final long disconnectedColor = textMuted;
    /**
     * Every channel of accentPressed is lower than accent's, and every channel of dangerPressed is
     * lower than error's, so both read darker when pressed.
     */
    public static final long buttonBackgroundPressed = ColorKt.Color(0xFFE2E6EA);
    public static final long accentPressed = ColorKt.Color(0xFF1D4ED8);
    public static final long dangerPressed = ColorKt.Color(0xFFA61B1B);

    /**
     * cardShape, tabShape and chipShape refer to the same shape objects as panelShape and
     * cornerShape, so changing the 12 or the 8 here changes them too; smallShape takes 6.
     */
    public static final Shape panelShape = ComposeCalls.RoundedCornerShape(12);
    public static final Shape cardShape = panelShape;
    public static final Shape cornerShape = ComposeCalls.RoundedCornerShape(8);
    public static final Shape tabShape = cornerShape;
    public static final Shape chipShape = cornerShape;
    public static final Shape smallShape = ComposeCalls.RoundedCornerShape(6);

    /** Gap between settings sections, in dp. */
    public static final float sectionSpacing = 16;
}
