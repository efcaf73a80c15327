package app.ui2;

import h4.Unit;
import u4.Function1;
import u4.Function2;
import v0.Modifier;

/**
 * Calls InputField again with the captured arguments each time it is invoked with a composer and a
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
    public final int changedFlags;
    public final int changedFlags2;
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
        j0.q_2 composer = (j0.q_2) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast to Integer and is otherwise unused. The stored
        // flags are passed on instead, with bit 1 always set in the first set.
        int updateChangedFlags = j0.b_2.y(this.changedFlags | 1);
        int updateChangedFlags2 = j0.b_2.y(this.changedFlags2);
        // The order must follow InputField exactly: four adjacent Strings and several boolean/int
        // slots would still compile if swapped.
        ComponentsKt.InputField(this.value, this.onValueChange, this.modifier, this.label, this.placeholder, this.supportingText, this.singleLine, this.maxLines, this.enabled, this.testTag, this.alpha, composer, updateChangedFlags, updateChangedFlags2, this.flags);
        return Unit.INSTANCE;
    }
}
