/*
 * Supplies the app theme. Typography and two text styles are built once in the static block. theme
 * wraps content in a g0.b0_2.a call, passing a colour scheme that mixes BlockedEntry colours with
 * i0.b_2 values. withSemantics and localize are small helpers, and localize reads its Localizer
 * through LocalLocalizer on the composer.
 */
package app.ui2;

import app.defaults.DefaultValueProvider;
import app.screens.RestartLambda;
import java.util.Arrays;

public abstract class GroupTheme {
    /**
     * Created with DefaultValueProvider(21) in the static block, and read by localize.
     */
    public static final j0.q2_2 LocalLocalizer;
    public static final g0.p2_2 typography;
    public static final e2.n0_2 titleStyle;
    public static final e2.n0_2 headingStyle;

    static {
        DefaultValueProvider provider = new DefaultValueProvider(21);
        LocalLocalizer = new j0.q2_2(provider);
        e2.n0_2 displayLarge = i0.o_2.d;
        e2.n0_2 displayMedium = i0.o_2.e;
        e2.n0_2 displaySmall = i0.o_2.f;
        e2.n0_2 headlineLarge = i0.o_2.g;
        e2.n0_2 headlineMedium = i0.o_2.h;
        e2.n0_2 headlineSmall = i0.o_2.i;
        e2.n0_2 titleLarge = i0.o_2.m;
        e2.n0_2 titleMediumBase = i0.o_2.n;
        e2.n0_2 titleSmall = i0.o_2.o;
        e2.n0_2 bodyLargeBase = i0.o_2.a;
        e2.n0_2 bodyMediumBase = i0.o_2.b;
        e2.n0_2 bodySmall = i0.o_2.c;
        e2.n0_2 labelLarge = i0.o_2.j;
        e2.n0_2 labelMedium = i0.o_2.k;
        e2.n0_2 labelSmall = i0.o_2.l;
        long textColor = Palette.textPrimary;
        // Only bodyLarge and bodyMedium are recoloured to textPrimary and only titleMedium is
        // reweighted to i2.k_2.h; every other typography slot is the i0.o_2 base style unchanged.
        e2.n0_2 bodyLarge = e2.n0_2.a(bodyLargeBase, textColor, 0L, null, null, 0L, 0L, null, 16777214);
        e2.n0_2 bodyMedium = e2.n0_2.a(bodyMediumBase, textColor, 0L, null, null, 0L, 0L, null, 16777214);
        i2.k_2 titleWeight = i2.k_2.h;
        e2.n0_2 titleMedium = e2.n0_2.a(titleMediumBase, 0L, 0L, titleWeight, null, 0L, 0L, null, 16777211);
        typography = new g0.p2_2(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                labelMedium, labelSmall);
        // titleStyle uses size 22 with line height 30, and headingStyle uses size 23, line height
        // 28 and weight i2.k_2.f; both are coloured textPrimary.
        long titleSize = y5.k_2.H(22);
        long titleLineHeight = y5.k_2.H(30);
        titleStyle = new e2.n0_2(textColor, titleSize, titleWeight, 0L, 0, titleLineHeight, 16646136);
        long headingSize = y5.k_2.H(23);
        i2.k_2 headingWeight = i2.k_2.f;
        long headingLineHeight = y5.k_2.H(28);
        headingStyle = new e2.n0_2(textColor, headingSize, headingWeight, 0L, 0, headingLineHeight, 16646136);
    }

    public static final void theme(r0.e_2 content, j0.q_2 composer, int changed) {
        composer.a0(-381902986);
        // When (changed & 3) == 2, for example with changed 2, composer.U() replaces the body if
        // composer.D() is true.
        if ((changed & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            long accent = Palette.accent;
            long onAccent = Palette.onAccent;
            long accentContainer = Palette.accentContainer;
            long background = Palette.background;
            long textPrimary = Palette.textPrimary;
            long surface = Palette.surface;
            long textSecondary = Palette.textSecondary;
            long surfaceLow = Palette.surfaceLow;
            long outline = Palette.outline;
            long divider = Palette.divider;
            long error = Palette.error;
            j0.q2_2 materialLocal = g0.p_2.a;
            long inversePrimary = i0.b_2.c;
            long onSecondary = i0.b_2.g;
            long secondaryContainer = i0.b_2.l;
            long onSecondaryContainer = i0.b_2.h;
            long tertiary = i0.b_2.q;
            long onTertiary = i0.b_2.i;
            long tertiaryContainer = i0.b_2.r;
            long onTertiaryContainer = i0.b_2.j;
            long inverseSurface = i0.b_2.d;
            long inverseOnSurface = i0.b_2.b;
            long onError = i0.b_2.e;
            long errorContainer = i0.b_2.a;
            long onErrorContainer = i0.b_2.f;
            long scrim = i0.b_2.k;
            long surfaceBright = i0.b_2.m;
            long surfaceContainerLowest = i0.b_2.n;
            long surfaceDim = i0.b_2.o;
            long surfaceContainer = i0.b_2.p;
            // Slots the app does not colour take i0.b_2 values. onAccent and textPrimary each fill
            // two slots, accent fills three, and surface fills four.
            g0.b0_2.a(new g0.n_2(accent, onAccent, accentContainer, onAccent, inversePrimary, accent, onSecondary,
                    secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer,
                    onTertiaryContainer, background, textPrimary, surface, textPrimary, surface, textSecondary, accent,
                    inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline,
                    divider, scrim, surfaceBright, surfaceContainer, surface, surface, surfaceLow,
                    surfaceContainerLowest, surfaceDim), null, GroupTheme.typography, content, composer, 3456);
        }
        // Registered whether or not the body ran, so the restart lambda always carries the same
        // changed value and content; nothing is registered when composer.u() returns null.
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new RestartLambda(changed, 4, content);
        }
    }

    public static final v0.r_2 withSemantics(v0.r_2 modifier) {
        x4.j_2.f(modifier, "<this>");
        // Passes false and SharedLambda(18) to b2.l_2.a on the given modifier.
        return b2.l_2.a(modifier, false, new SharedLambda(18));
    }

    public static final String localize(String key, j4.f_2[] args, j0.q_2 composer) {
        x4.j_2.f(key, "key");
        composer.Z(383055222);
        // translate receives a copy of args made by Arrays.copyOf, not the caller's array.
        String text = ((Localizer) composer.k(LocalLocalizer)).translate(key, Arrays.copyOf(args, args.length));
        composer.q(false);
        return text;
    }
}
