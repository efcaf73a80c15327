/*
 * Re-invokes ButtonComponents.TextInput with the fourteen values captured at construction,
 * adjusting only the two change-flag words on the way. The composer comes from the call. The
 * second argument must be a non-null Integer or the cast fails, but its value is not used.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calls TextInput again with the captured arguments each time it is invoked with a composer and a
 * changed value.
 */
public final class TextFieldContent2 implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final String label;
    public final String placeholder;
    public final String supportingText;
    public final boolean singleLine;
    public final int maxLines;
    public final boolean enabled;
    public final String testTag;
    public final float alpha;
    /**
     * The caller's change bitmasks for TextInput's two flag parameters; both pass through
     * updateChangedFlags before reuse.
     */
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Passed to TextInput unchanged.
     */
    public final int flags;

    public TextFieldContent2(String value, Function1 onValueChange, Modifier modifier, String label, String placeholder, String supportingText, boolean singleLine, int maxLines, boolean enabled, String testTag, float alpha, int changedFlags, int changedFlags2, int flags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.label = label;
        this.placeholder = placeholder;
        this.supportingText = supportingText;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.testTag = testTag;
        this.alpha = alpha;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // ORing in 1 sets the lowest bit of the first word, which Compose treats as a forced call,
        // so TextInput does not skip just because its arguments match.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word gets no extra bit and only goes through updateChangedFlags as captured.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The order must follow TextInput exactly: four adjacent Strings and several boolean/int
        // slots would still compile if swapped.
        ButtonComponents.TextInput(this.value, this.onValueChange, this.modifier, this.label, this.placeholder, this.supportingText, this.singleLine, this.maxLines, this.enabled, this.testTag, this.alpha, composer, updateChangedFlags, updateChangedFlags2, this.flags);
        return Unit.INSTANCE;
    }
}
