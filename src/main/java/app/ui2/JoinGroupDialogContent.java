/*
 * Fills the action row of the join-group dialog with a cancel button and a submit button. Cancel
 * calls the captured onCancel. Submit runs a SyncStateAction that receives every captured request,
 * input string, coroutine scope, state holder and callback, and that action is kept in the
 * composition between recompositions. The submit button's enabled argument is read from the
 * canSubmit state on every composition.
 */
package app.ui2;

import app.net2.PolicyIdentity;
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
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class JoinGroupDialogContent implements Function3 {
    public final Function0 onCancel;
    /**
     * Passed with alternative to the submit action, and both are rebuild keys for it.
     */
    public final PolicyIdentity request;
    public final PolicyIdentity alternative;
    public final String code;
    public final String name;
    public final String host;
    public final CoroutineScope scope;
    public final Function4 onJoin;
    public final String secret;
    public final Function0 onDismiss;
    public final GroupSearchViewModel joinState;
    /**
     * These five state holders are captured by the submit action but are not among its rebuild
     * keys.
     */
    public final MutableState joining;
    public final MutableState nameState;
    public final MutableState hostState;
    public final MutableState canSubmit;
    public final MutableState codeState;

    public JoinGroupDialogContent(Function0 cancel, PolicyIdentity request, PolicyIdentity alternative, String code, String name, String host, CoroutineScope scope, Function4 onJoin, String secret, Function0 onDismiss, GroupSearchViewModel joinState, MutableState joining, MutableState nameState, MutableState hostState, MutableState canSubmit, MutableState codeState) {
        this.onCancel = cancel;
        this.request = request;
        this.alternative = alternative;
        this.code = code;
        this.name = name;
        this.host = host;
        this.scope = scope;
        this.onJoin = onJoin;
        this.secret = secret;
        this.onDismiss = onDismiss;
        this.joinState = joinState;
        this.joining = joining;
        this.nameState = nameState;
        this.hostState = hostState;
        this.canSubmit = canSubmit;
        this.codeState = codeState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        RowScope dialogScope = (RowScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(dialogScope, "$this$OdDialog");
        // Content is skipped only when the masked bits equal 16 and the composer reports it may
        // skip.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String string = GroupTheme.localize("common.cancel", new Pair[0], composer);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier cancelModifier = TestTagKt.testTag(modifierCompanion, "join-cancel");
            ButtonComponents.ActionButton(string, this.onCancel, cancelModifier, null, false, 0.0f, 0, null, false, null, composer, 384, 1016);
            String string2 = GroupTheme.localize("groups.joinGroup", new Pair[0], composer);
            composer.startReplaceGroup(-1224400529);
            // changedInstance compares by identity and changed by equality. The ORed result
            // rebuilds the action when any listed value differs from the last composition. A
            // change to only the state holders leaves the old action in place.
            boolean changedInstance = composer.changedInstance(this.request) | composer.changedInstance(this.alternative) | composer.changed(this.code) | composer.changed(this.name) | composer.changed(this.host) | composer.changedInstance(this.scope) | composer.changedInstance(this.onJoin) | composer.changed(this.secret) | composer.changed(this.onDismiss) | composer.changed(this.joinState);
            Object rememberedValue = composer.rememberedValue();
            // An empty slot on first composition also forces creation.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new SyncStateAction(this.request, this.alternative, this.code, this.name, this.host, this.scope, this.joining, this.nameState, this.hostState, this.canSubmit, this.codeState, this.onJoin, this.secret, this.onDismiss, this.joinState);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onSubmit = (Function0) rememberedValue;
            composer.endReplaceGroup();
            Modifier submitModifier = TestTagKt.testTag(modifierCompanion, "submit-join");
            // Reading canSubmit here makes a change to it recompose this row. The button receives
            // the negation of the stored Boolean, so a null value would fail at unboxing.
            boolean submitEnabled = !((Boolean) this.canSubmit.getValue()).booleanValue();
            // Styled as PRIMARY and tagged "submit-join", while cancel is tagged "join-cancel".
            ButtonComponents.ActionButton(string2, onSubmit, submitModifier, ButtonStyle.PRIMARY, submitEnabled, 0.0f, 0, null, false, null, composer, 3456, 992);
        }
        return Unit.INSTANCE;
    }
}
