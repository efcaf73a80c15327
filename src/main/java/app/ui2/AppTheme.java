/*
 * Builds the app's Compose theme pieces as static state, created once in the class initializer: a
 * strings composition local, a typography and two extra text styles. ThemedContent assembles a
 * color scheme, mostly from AppColors with the remaining slots from i0.b_2. It then hands that
 * scheme, the typography and the caller's content lambda to g0.b0_2.a. getString reads the value
 * provided through LocalStrings at the current composition point, casts it to StringResolver and
 * formats a key with arguments.
 */
package app.ui2;

import app.dns.ProviderFactory;
import java.util.Arrays;

public abstract class AppTheme {
    public static final j0.p2_2 LocalStrings;
    public static final g0.Typography typography;
    public static final e2.TextStyle titleStyle;
    public static final e2.TextStyle captionStyle;

    static {
        // The default for this local comes from ProviderFactory(17). getString casts whatever the
        // local yields to StringResolver, so any value provided for it has to be one or the cast
        // fails.
        LocalStrings = new j0.p2_2(new ProviderFactory(17));

        e2.TextStyle displayLarge = i0.o_2.d;
        e2.TextStyle displayMedium = i0.o_2.e;
        e2.TextStyle displaySmall = i0.o_2.f;

        e2.TextStyle headlineLarge = i0.o_2.g;
        e2.TextStyle headlineMedium = i0.o_2.h;
        e2.TextStyle headlineSmall = i0.o_2.i;

        e2.TextStyle titleLarge = i0.o_2.m;
        e2.TextStyle titleMedium = i0.o_2.n;
        e2.TextStyle titleSmall = i0.o_2.o;

        e2.TextStyle bodyLarge = i0.o_2.a;
        e2.TextStyle bodyMedium = i0.o_2.b;
        e2.TextStyle bodySmall = i0.o_2.c;

        e2.TextStyle labelLarge = i0.o_2.j;
        e2.TextStyle labelMedium = i0.o_2.k;
        e2.TextStyle labelSmall = i0.o_2.l;

        // Only bodyLarge and bodyMedium get AppColors.fgOnColor, and only titleMedium gets
        // i2.k_2.h (held in family). The other twelve of the fifteen styles pass through from
        // i0.o_2 unchanged.
        long text = AppColors.fgOnColor;

        bodyLarge = e2.TextStyle.a(bodyLarge, text, 0L, null, null, 0L, 0L, null, 16777214);
        bodyMedium = e2.TextStyle.a(bodyMedium, text, 0L, null, null, 0L, 0L, null, 16777214);
        i2.k_2 family = i2.k_2.h;

        titleMedium = e2.TextStyle.a(titleMedium, 0L, 0L, family, null, 0L, 0L, null, 16777211);

        // The argument order must match the g0.Typography constructor: display, headline, title,
        // body, then label, each going from large to small.
        typography = new g0.Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);

        // Both styles are built fresh rather than copied from the base styles, and both use
        // fgOnColor. They differ in the q2.s_2.h values passed (22 and 30 versus 23 and 28), and
        // captionStyle uses i2.k_2.f where titleStyle uses family.
        titleStyle = new e2.TextStyle(text, q2.s_2.h(22), family, 0L, 0, q2.s_2.h(30), 16646136);
        captionStyle = new e2.TextStyle(text, q2.s_2.h(23), i2.k_2.f, 0L, 0, q2.s_2.h(28), 16646136);
    }

    public static final void ThemedContent(r0.c_2 composableLambda, j0.q_2 composer, int i) {
        composer.a0(-381902986);

        // When the low two flag bits equal 2 and composer.D() holds, composer.U() runs and no
        // scheme is built. Otherwise the scheme is rebuilt on every pass through this branch.
        if ((i & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            long stars = AppColors.stars;
            long fg = AppColors.fg;
            long bgControl = AppColors.bgControl;
            long panel = AppColors.panel;
            long fgOnColor = AppColors.fgOnColor;
            long fgOnControl = AppColors.fgOnControl;
            long error = AppColors.error;
            long bgSupport = AppColors.bgSupport;
            long secondary = AppColors.secondary;
            long secondaryFixed = AppColors.secondaryFixed;
            long bgNeutral = AppColors.bgNeutral;

            j0.p2_2 localColors = g0.p_2.a;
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

            // Several AppColors values fill more than one slot: stars three times, fg twice,
            // fgOnColor twice and fgOnControl four times. Changing one of those constants changes
            // every slot that uses it.
            g0.ColorScheme themeValues = new g0.ColorScheme(stars, fg, bgControl, fg, inversePrimary, stars, onSecondary,
                    secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
                    panel, fgOnColor, fgOnControl, fgOnColor, fgOnControl, error, stars, inverseSurface, inverseOnSurface,
                    bgNeutral, onError, errorContainer, onErrorContainer, secondary, secondaryFixed, scrim, surfaceBright,
                    surfaceContainer, fgOnControl, fgOnControl, bgSupport, surfaceContainerLowest, surfaceDim);

            int mask = 3456;

            g0.b0_2.a(themeValues, null, typography, composableLambda, composer, mask);
        }

        // The scope's d field receives a d5.p_2 built from the same flags and content lambda. When
        // composer.u() returns null, nothing is stored.
        j0.r1_2 scope = composer.u();

        if (scope != null) {
            scope.d = new d5.p_2(i, 2, composableLambda);
        }
    }

    public static final v0.Modifier wrapModifier(v0.Modifier modifier) {
        return b2.l_2.a(modifier, false, new ValueMapper(11));
    }

    public static final j0.p2_2 getLocalStrings() {
        return LocalStrings;
    }

    /**
     * Arrays.copyOf hands the resolver a copy of args, not the caller's array. The composer's Z
     * call opens the lookup and q(false) follows it, in that order.
     */
    public static final String getString(String key, h4.Pair[] args, j0.q_2 composer) {
        composer.Z(383055222);

        String localizedString = ((StringResolver) composer.k(LocalStrings)).format(key, Arrays.copyOf(args, args.length));

        composer.q(false);

        return localizedString;
    }
}
