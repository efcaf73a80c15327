package app.ui2;

import app.session.PolicyIdentity;
import f5.CoroutineScope;
import h4.Pair;
import h4.Unit;
import j0.MutableState;
import u4.Function0;
import u4.Function3;
import u4.Function4;
import v0.Modifier;
import v4.Intrinsics;

/**
 * The dialog's action row: a cancel button, then the primary join button whose callback submits
 * the join.
 */
public final class JoinGroupDialogContent implements Function3 {
    public final Function0 onCancel;
    public final PolicyIdentity request;
    public final PolicyIdentity alternative;
    public final String code;
    public final String name;
    public final String host;
    public final CoroutineScope scope;
    public final Function4 onJoin;
    public final String secret;
    public final Function0 onDismiss;
    public final Presenter joinState;
    public final MutableState joining;
    public final MutableState nameState;
    public final MutableState hostState;
    public final MutableState canSubmit;
    public final MutableState codeState;

    public JoinGroupDialogContent(Function0 cancel, PolicyIdentity request, PolicyIdentity alternative, String code, String name, String host, CoroutineScope scope, Function4 onJoin, String secret, Function0 onDismiss, Presenter joinState, MutableState joining, MutableState nameState, MutableState hostState, MutableState canSubmit, MutableState codeState) {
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
        s.g1_2 dialogScope = (s.g1_2) scopeArg;
        j0.q_2 composer = (j0.q_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(dialogScope, "$this$OdDialog");
        if ((changed & 17) == 16 && composer.D()) {
            composer.U();
        } else {
            String string = AppTheme.getString("common.cancel", new Pair[0], composer);
            v0.o_2 modifierCompanion = v0.o_2.a;
            // The test tags "join-cancel" and "submit-join" are what tag lookups find; renaming
            // them changes those lookups.
            Modifier cancelModifier = androidx.compose.ui.platform.a_2.a(modifierCompanion, "join-cancel");
            ComponentsKt.ActionButton(string, this.onCancel, cancelModifier, null, false, 0.0f, 0, null, false, null, composer, 384, 1016);
            String string2 = AppTheme.getString("groups.joinGroup", new Pair[0], composer);
            composer.Z(-1224400529);
            // The submit callback is rebuilt when any listed input changes. joining, nameState,
            // hostState, canSubmit and codeState are not in this check, so a replaced holder stays
            // captured until a listed input changes.
            boolean changedInstance = composer.i(this.request) | composer.i(this.alternative) | composer.g(this.code) | composer.g(this.name) | composer.g(this.host) | composer.i(this.scope) | composer.i(this.onJoin) | composer.g(this.secret) | composer.g(this.onDismiss) | composer.g(this.joinState);
            Object rememberedValue = composer.O();
            if (changedInstance || rememberedValue == j0.l_2.a) {
                rememberedValue = new SyncStateAction(this.request, this.alternative, this.code, this.name, this.host, this.scope, this.joining, this.nameState, this.hostState, this.canSubmit, this.codeState, this.onJoin, this.secret, this.onDismiss, this.joinState);
                composer.j0(rememberedValue);
            }
            Function0 onSubmit = (Function0) rememberedValue;
            composer.q(false);
            Modifier submitModifier = androidx.compose.ui.platform.a_2.a(modifierCompanion, "submit-join");
            // Inverted: canSubmit true disables the button and false enables it. The state must
            // hold a non-null Boolean.
            boolean submitEnabled = !((Boolean) this.canSubmit.getValue()).booleanValue();
            ComponentsKt.ActionButton(string2, onSubmit, submitModifier, ButtonStyle.PRIMARY, submitEnabled, 0.0f, 0, null, false, null, composer, 3456, 992);
        }
        return Unit.INSTANCE;
    }
}
