/*
 * Builds the body of a group disclosure section in a Compose column. It draws a name field bound
 * to nameState, a status banner whose content is ContentLambda3, up to two notices about password
 * reveal and password strength, and a flow row built by SaveNameRow from the rename and delete
 * callbacks. The same GroupManagement and password text reach both the banner and the notices, so
 * they describe one group. Each conditional notice sits in a replace group with its own constant
 * key, so one branch never reuses another branch's slots.
 */
package app.ui2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.core.PasswordPolicy;
import app.net2.GroupManagement;
import app.net2.Toolbar;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class GroupDisclosureContent implements Function3 {
    public final Toolbar first;
    public final MutableState nameState;
    public final Function0 onDelete;
    public final Function1 onRename;
    public final GroupManagement password;
    /**
     * This is the password text passed to the banner. When it is null the weak-password check is
     * skipped and the code falls through to the policy-version check.
     */
    public final String second;
    public final Function0 where;
    public final Function0 where2;
    public final boolean wildcard;

    public GroupDisclosureContent(MutableState nameState, Toolbar optionState, GroupManagement groupManagement, String str, Function0 callback, boolean z5, Function0 callback2, Function1 actionCallback, Function0 callback3) {
        this.nameState = nameState;
        this.first = optionState;
        this.password = groupManagement;
        this.second = str;
        this.where = callback;
        this.wildcard = z5;
        this.where2 = callback2;
        this.onRename = actionCallback;
        this.onDelete = callback3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnScope GroupDisclosure = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(GroupDisclosure, "$this$GroupDisclosure");
        // Example: intValue 16 gives 16 & 17 == 16, so the whole body is skipped when the composer
        // reports skipping. Values 17 or 0 always render.
        if ((intValue & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState nameState = this.nameState;
            String value = (String) nameState.getValue();
            // StateSetter(nameState, 23) is remembered and rebuilt only when
            // composer.changed(nameState) is true or nothing was stored yet, so the field keeps
            // one callback across recompositions.
            composer.startReplaceGroup(5004770);
            boolean changed = composer.changed(nameState);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new StateSetter(nameState, 23);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 actionCallback = (Function1) rememberedValue;
            composer.endReplaceGroup();
            ButtonComponents.TextInput(value, actionCallback, null, GroupTheme.localize("groups.groupName", new Pair[0], composer), null, null, false, 0, this.first.manage, "rename-input", 0.0f, composer, 805306368, 0, 1268);
            GroupManagement group = this.password;
            Function0 onReveal = this.where2;
            String passwordText = this.second;
            Function0 where = this.where;
            boolean onRename = this.wildcard;
            ButtonComponents.StatusBanner(null, 0L, ComposableLambdaKt.rememberComposableLambda(414049965, true, new ContentLambda3(passwordText, where, onRename, group, onReveal), composer, 54), composer, 384, 3);
            composer.startReplaceGroup(926072158);
            GroupManagement groupState = this.password;
            // The replace group is opened whether or not passwordRevealAvailable is false, so only
            // its contents change.
            if (!groupState.passwordRevealAvailable) {
                ButtonComponents.InfoText(GroupTheme.localize("groups.passwordRevealUnavailable", new Pair[0], composer), null, true, composer, 384, 2);
            }
            composer.endReplaceGroup();
            String str = this.second;
            // A non-null password with any PasswordPolicy problem shows only the weak-password
            // notice. Otherwise, whether the legacy notice appears depends on the stored policy
            // version.
            if (str != null && !PasswordPolicy.findProblems(str).isEmpty()) {
                composer.startReplaceGroup(926078065);
                ButtonComponents.InfoText(GroupTheme.localize("groups.security.weakPassword", new Pair[0], composer), null, true, composer, 384, 2);
                composer.endReplaceGroup();
            } else {
                // The legacy notice is hidden only when passwordPolicyVersion is a Number whose
                // intValue is 1; 1.9 also counts because intValue truncates it. A null value, the
                // String "1" or the number 2 all show the notice.
                Object obj4 = groupState.security.get("passwordPolicyVersion");
                Number number = obj4 instanceof Number ? (Number) obj4 : null;
                if (number != null && number.intValue() == 1) {
                    composer.startReplaceGroup(-1356147478);
                } else {
                    composer.startReplaceGroup(926082803);
                    ButtonComponents.InfoText(GroupTheme.localize("groups.security.legacyPassword", new Pair[0], composer), null, true, composer, 384, 2);
                }
                composer.endReplaceGroup();
            }
            // Both FlowRow arrangements use a spacing of 9, so the horizontal and vertical gaps
            // between items are equal.
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical spacedBy = ComposeCalls.spacedBy(9);
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical spacedBy2 = ComposeCalls.spacedBy(9);
            GroupManagement group2 = this.password;
            Function0 onDelete2 = this.onDelete;
            Toolbar deviceNameDraft = this.first;
            Function1 onRename2 = this.onRename;
            MutableState nameDraft = this.nameState;
            boolean canRenameBinding = this.wildcard;
            // SaveNameRow receives the same nameState as the input field above, so both read
            // the same draft.
            FlowLayoutKt.FlowRow(null, spacedBy, spacedBy2, null, 0, 0, (Function3) ComposableLambdaKt.rememberComposableLambda(-414079085, true, new SaveNameRow(deviceNameDraft, onRename2, nameDraft, canRenameBinding, group2, onDelete2), composer, 54), composer, 1573296, 57);
        }
        return Unit.INSTANCE;
    }
}
