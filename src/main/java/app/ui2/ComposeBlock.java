/*
 * Content blocks invoked with a Composer and a changed mask, with classId choosing what to draw
 * from the single stored target. Branch 0 runs a composable block. Branch 1 shows a localized label
 * from its key. Branch 2 shows a ZeroTierObservation's state as status text, plus a hint when
 * the state is unknown. Each of these branches first checks whether the composer may skip the
 * work.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import app.net2.ZeroTierObservation;
import app.net2.ZeroTierParser;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeBlock implements Function2 {
    public final int classId;
    /**
     * Cast to a different type per branch, so the object given at construction must match classId:
     * a composable block for 0, a label key for 1, a ZeroTierObservation for 2.
     */
    public final Object target;

    public ComposeBlock(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Object obj3 = this.target;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // Drawing is skipped only when the low two bits of the mask equal 2 and the
                // composer reports it is skipping. For example, mask 6 has low bits 2 and may
                // skip, while mask 1 always draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ((Function2) obj3).invoke(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // The label key is resolved through GroupTheme.localize with no format
                    // arguments and drawn in Palette.primaryColor.
                    ComposeCalls.Text(GroupTheme.localize((String) obj3, new Pair[0], composer2), null, Palette.primaryColor, TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 16370);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                String str = ((ZeroTierObservation) obj3).state;
                if ((intValue & 3) != 2 || !composer3.getSkipping()) {
                    // The state string is first mapped to a resource key by
                    // ZeroTierParser.stateToKey. The test tag lets UI tests find this status line.
                    ComposeCalls.Text(GroupTheme.localize(ZeroTierParser.stateToKey(str), new Pair[0], composer3), TestTagKt.testTag(Modifier.Companion, "zerotier-local-status"), Palette.statusColor, TextUnitKt.getSp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3504, 0, 16368);
                    // Only the exact state "unknown" adds the second line with the
                    // zeroTier.mobileStatusHint text. Every other state shows the status alone.
                    if (str.equals("unknown")) {
                        ComposeCalls.Text(GroupTheme.localize("zeroTier.mobileStatusHint", new Pair[0], composer3), null, Palette.hintColor, TextUnitKt.getSp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3456, 0, 16370);
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer4 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (composer4.shouldExecute(z, intValue2 & 1)) {
                    throw null;
                }
                composer4.skipToGroupEnd();
                return unit;
        }
    }
}
