/*
 * Supplies the app theme. Typography and two text styles are built once in the static block. theme
 * wraps content in MaterialTheme, passing a light colour scheme that carries the Palette colours.
 * withSemantics and localize are small helpers, and localize reads its Localizer through
 * LocalLocalizer on the composer.
 */
package app.ui2;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsProperties_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.defaults.DefaultValueProvider;
import java.util.Arrays;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class GroupTheme {
    /**
     * Created with DefaultValueProvider(21) in the static block, and read by localize.
     */
    public static final ProvidableCompositionLocal LocalLocalizer;
    public static final Typography typography;
    public static final TextStyle titleStyle;
    public static final TextStyle headingStyle;

    static {
        DefaultValueProvider provider = new DefaultValueProvider(21);
        LocalLocalizer = CompositionLocalKt.staticCompositionLocalOf(provider);
        Typography base = new Typography();
        TextStyle displayLarge = base.getDisplayLarge();
        TextStyle displayMedium = base.getDisplayMedium();
        TextStyle displaySmall = base.getDisplaySmall();
        TextStyle headlineLarge = base.getHeadlineLarge();
        TextStyle headlineMedium = base.getHeadlineMedium();
        TextStyle headlineSmall = base.getHeadlineSmall();
        TextStyle titleLarge = base.getTitleLarge();
        TextStyle titleMediumBase = base.getTitleMedium();
        TextStyle titleSmall = base.getTitleSmall();
        TextStyle bodyLargeBase = base.getBodyLarge();
        TextStyle bodyMediumBase = base.getBodyMedium();
        TextStyle bodySmall = base.getBodySmall();
        TextStyle labelLarge = base.getLabelLarge();
        TextStyle labelMedium = base.getLabelMedium();
        TextStyle labelSmall = base.getLabelSmall();
        long textColor = Palette.textPrimary;
        // Only bodyLarge and bodyMedium are recoloured to textPrimary and only titleMedium is
        // reweighted to bold; every other typography slot is the Material base style unchanged.
        TextStyle bodyLarge = ComposeCalls.copy(bodyLargeBase, textColor);
        TextStyle bodyMedium = ComposeCalls.copy(bodyMediumBase, textColor);
        FontWeight titleWeight = FontWeight.Companion.getBold();
        TextStyle titleMedium = ComposeCalls.copy(titleMediumBase, titleWeight);
        typography = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                labelMedium, labelSmall);
        // titleStyle uses size 22 with line height 30, and headingStyle uses size 23, line height
        // 28 and medium weight; both are coloured textPrimary.
        long titleSize = TextUnitKt.getSp(22);
        long titleLineHeight = TextUnitKt.getSp(30);
        titleStyle = ComposeCalls.TextStyle(textColor, titleSize, titleWeight, titleLineHeight);
        long headingSize = TextUnitKt.getSp(23);
        FontWeight headingWeight = FontWeight.Companion.getMedium();
        long headingLineHeight = TextUnitKt.getSp(28);
        headingStyle = ComposeCalls.TextStyle(textColor, headingSize, headingWeight, headingLineHeight);
    }

    public static final void theme(ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(-381902986);
        // When (changed & 3) == 2, for example with changed 2, composer.skipToGroupEnd() replaces the body if
        // composer.getSkipping() is true.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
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
            // Slots the app does not colour keep the light scheme's values. onAccent and textPrimary each fill
            // two slots, accent fills three, and surface fills four.
            MaterialThemeKt.MaterialTheme(ComposeCalls.lightColorScheme(accent, onAccent, accentContainer, onAccent, accent,
                    background, textPrimary, surface, textPrimary, surface, textSecondary, accent, error, outline,
                    divider, surface, surface, surfaceLow), null, GroupTheme.typography, (Function2) content, composer, 3456, 2);
        }
        // Registered whether or not the body ran, so the restart lambda always carries the same
        // changed value and content; nothing is registered when composer.endRestartGroup() returns null.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                theme(content, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final Modifier withSemantics(Modifier modifier) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        // Marks the subtree so its test tags are exposed as view resource ids.
        return SemanticsModifierKt.semantics(modifier, false, receiver -> {
            SemanticsProperties_androidKt.setTestTagsAsResourceId(receiver, true);
            return Unit.INSTANCE;
        });
    }

    public static final String localize(String key, Pair[] args, Composer composer) {
        Intrinsics.checkNotNullParameter(key, "key");
        composer.startReplaceGroup(383055222);
        // translate receives a copy of args made by Arrays.copyOf, not the caller's array.
        String text = ((Localizer) composer.consume(LocalLocalizer)).translate(key, Arrays.copyOf(args, args.length));
        composer.endReplaceGroup();
        return text;
    }
}
