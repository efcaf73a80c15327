/*
 * Draws the action row of a create-group dialog: a cancel button that receives onCreate, and a
 * primary "submit-create" button. The primary button's click handler is a ConfirmSetupAction
 * holding every state holder, both ids, the session, the validator and onCreate. That handler is
 * kept in the composer and rebuilt only when networkId, groupId, session, validator or onCreate
 * change, so recompositions reuse one instance.
 */
package app.ui2;

public final class CreateGroupDialogContent implements w4.f_2 {
    public final w4.a_2 onCreate;
    public final String networkId;
    public final String groupId;
    public final h5.a0_2 session;
    public final w4.h_2 validator;
    public final j0.y0_2 nameState;
    public final j0.y0_2 networkState;
    public final j0.y0_2 descriptionState;
    public final j0.y0_2 submitEnabledState;
    public final j0.y0_2 privacyState;
    public final j0.y0_2 pendingState;
    public final j0.y0_2 errorState;

    public CreateGroupDialogContent(h5.a0_2 session, j0.y0_2 nameState, j0.y0_2 networkState, j0.y0_2 descriptionState, j0.y0_2 submitEnabledState, j0.y0_2 privacyState, j0.y0_2 pendingState, j0.y0_2 errorState, String networkId, String groupId, w4.a_2 onCreate, w4.h_2 validator) {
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
    public final Object f(Object scope, Object composerArg, Object changedArg) {
        s.j1_2 columnScope = (s.j1_2) scope;
        j0.q_2 composer = (j0.q_2) composerArg;
        int intValue = ((Number) changedArg).intValue();
        x4.j_2.f(columnScope, "$this$OdDialog");
        // When changedArg & 17 equals 16 and composer.D() returns true, only composer.U() runs and
        // no buttons are emitted.
        if ((intValue & 17) == 16 && composer.D()) {
            composer.U();
        } else {
            String cancelText = GroupTheme.localize("common.cancel", new j4.f_2[0], composer);
            ButtonComponents.ActionButton(cancelText, this.onCreate, null, null, false, 0.0f, 0, null, false, null, composer, 0, 1020);
            String stringResource = GroupTheme.localize("groups.createAndJoin", new j4.f_2[0], composer);
            composer.Z(-1224400529);
            // Bitwise | evaluates all five checks even after one returns true.
            boolean changed = composer.g(this.networkId) | composer.g(this.groupId) | composer.i(this.session) | composer.i(this.validator) | composer.g(this.onCreate);
            Object rememberedValue = composer.O();
            // A new handler is built when any input changed or the stored value is j0.l_2.a, so
            // the first composition always creates one.
            if (changed || rememberedValue == j0.l_2.a) {
                rememberedValue = new ConfirmSetupAction(this.session, this.nameState, this.networkState, this.descriptionState, this.submitEnabledState, this.privacyState, this.pendingState, this.errorState, this.networkId, this.groupId, this.onCreate, this.validator);
                composer.j0(rememberedValue);
            }
            w4.a_2 onConfirm = (w4.a_2) rememberedValue;
            // composer.q(false) closes the group opened with composer.Z above; both calls must
            // stay paired around the remembered value.
            composer.q(false);
            v0.r_2 modifier = androidx.compose.ui.platform.a_2.a(v0.o_2.a, "submit-create");
            boolean enabled = !(Boolean) this.submitEnabledState.getValue();
            ButtonComponents.ActionButton(stringResource, onConfirm, modifier, ButtonStyle.PRIMARY, enabled, 0.0f, 0, null, false, null, composer, 3456, 992);
        }
        return j4.m_2.a;
    }
}
