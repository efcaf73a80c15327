/*
 * Draws the action row of a create-group dialog: a cancel button that receives onCreate, and a
 * primary "submit-create" button. The primary button's click handler is a ConfirmSetupAction
 * holding every state holder, both ids, the session, the validator and onCreate. That handler is
 * kept in the composer and rebuilt only when networkId, groupId, session, validator or onCreate
 * change, so recompositions reuse one instance.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

public final class CreateGroupDialogContent implements Function3 {
    public final Function0 onCreate;
    public final String networkId;
    public final String groupId;
    public final CoroutineScope session;
    public final Function5 validator;
    public final MutableState nameState;
    public final MutableState networkState;
    public final MutableState descriptionState;
    public final MutableState submitEnabledState;
    public final MutableState privacyState;
    public final MutableState pendingState;
    public final MutableState errorState;

    public CreateGroupDialogContent(CoroutineScope session, MutableState nameState, MutableState networkState, MutableState descriptionState, MutableState submitEnabledState, MutableState privacyState, MutableState pendingState, MutableState errorState, String networkId, String groupId, Function0 onCreate, Function5 validator) {
        this.onCreate = onCreate;
        this.networkId = networkId;
        this.groupId = groupId;
        this.session = session;
        this.validator = validator;
        this.nameState = nameState;
        this.networkState = networkState;
        this.descriptionState = descriptionState;
        this.submitEnabledState = submitEnabledState;
        this.privacyState = privacyState;
        this.pendingState = pendingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        RowScope columnScope = (RowScope) scope;
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(columnScope, "$this$OdDialog");
        // When changedArg & 17 equals 16 and composer.getSkipping() returns true, only composer.skipToGroupEnd() runs and
        // no buttons are emitted.
        if ((intValue & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String cancelText = GroupTheme.localize("common.cancel", new Pair[0], composer);
            ButtonComponents.ActionButton(cancelText, this.onCreate, null, null, false, 0.0f, 0, null, false, null, composer, 0, 1020);
            String stringResource = GroupTheme.localize("groups.createAndJoin", new Pair[0], composer);
            composer.startReplaceGroup(-1224400529);
            // Bitwise | evaluates all five checks even after one returns true.
            boolean changed = composer.changed(this.networkId) | composer.changed(this.groupId) | composer.changedInstance(this.session) | composer.changedInstance(this.validator) | composer.changed(this.onCreate);
            Object rememberedValue = composer.rememberedValue();
            // A new handler is built when any input changed or the stored value is Composer.Companion.getEmpty(), so
            // the first composition always creates one.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ConfirmSetupAction(this.session, this.nameState, this.networkState, this.descriptionState, this.submitEnabledState, this.privacyState, this.pendingState, this.errorState, this.networkId, this.groupId, this.onCreate, this.validator);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onConfirm = (Function0) rememberedValue;
            // composer.endReplaceGroup() closes the group opened with composer.Z above; both calls must
            // stay paired around the remembered value.
            composer.endReplaceGroup();
            Modifier modifier = TestTagKt.testTag(Modifier.Companion, "submit-create");
            boolean enabled = !(Boolean) this.submitEnabledState.getValue();
            ButtonComponents.ActionButton(stringResource, onConfirm, modifier, ButtonStyle.PRIMARY, enabled, 0.0f, 0, null, false, null, composer, 3456, 992);
        }
        return Unit.INSTANCE;
    }
}
