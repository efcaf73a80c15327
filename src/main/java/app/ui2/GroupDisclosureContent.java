package app.ui2;

import app.groups.security.GroupSecurityKt;
import app.session.GroupManagement;
import app.session.OptionState;

/**
 * password holds the GroupManagement and second holds the password text. wildcard is passed as the
 * rename flag into both nested blocks.
 */
public final class GroupDisclosureContent implements u4.f_2 {
    public final OptionState first;
    public final j0.x0_2 nameState;
    public final u4.a_2 onDelete;
    public final u4.c_2 onRename;
    public final GroupManagement password;
    public final String second;
    public final u4.a_2 where;
    public final u4.a_2 where2;
    public final boolean wildcard;

    public GroupDisclosureContent(j0.x0_2 nameState, OptionState optionState, GroupManagement groupManagement, String str, u4.a_2 callback, boolean z5, u4.a_2 callback2, u4.c_2 actionCallback, u4.a_2 callback3) {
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
    public final Object d(Object obj, Object obj2, Object obj3) {
        s.w_2 GroupDisclosure = (s.w_2) obj;
        j0.q_2 composer = (j0.q_2) obj2;
        int intValue = ((Number) obj3).intValue();
        v4.j_2.e(GroupDisclosure, "$this$GroupDisclosure");
        // 17 is binary 10001. The content is bypassed for composer.U() only when the masked value
        // is 16 and composer.D() is true.
        if ((intValue & 17) == 16 && composer.D()) {
            composer.U();
        } else {
            j0.x0_2 nameState = this.nameState;
            String value = (String) nameState.getValue();
            composer.Z(5004770);
            // The setter is rebuilt only when nameState changes, so the input keeps one callback
            // while the holder is the same.
            boolean changed = composer.g(nameState);
            Object rememberedValue = composer.O();
            if (changed || rememberedValue == j0.l_2.a) {
                rememberedValue = new StateSetterLambda(nameState, 24);
                composer.j0(rememberedValue);
            }
            u4.c_2 actionCallback = (u4.c_2) rememberedValue;
            composer.q(false);
            ComponentsKt.InputField(value, actionCallback, null, I18N.getString("groups.groupName", new h4.f_2[0], composer), null, null, false, 0, this.first.option, "rename-input", 0.0f, composer, 805306368, 0, 1268);
            GroupManagement group = this.password;
            u4.a_2 onReveal = this.where2;
            String passwordText = this.second;
            u4.a_2 where = this.where;
            boolean onRename = this.wildcard;
            ComponentsKt.SectionBox(null, 0L, r0.h_2.d(414049965, new NetworkAccessContent(passwordText, where, onRename, group, onReveal), composer), composer, 384, 3);
            composer.Z(926072158);
            GroupManagement groupState = this.password;
            // This notice is independent of the password notices below and can appear alongside
            // one of them.
            if (!groupState.passwordRevealAvailable) {
                ComponentsKt.HighlightText(I18N.getString("groups.passwordRevealUnavailable", new h4.f_2[0], composer), null, true, composer, 384, 2);
            }
            composer.q(false);
            String str = this.second;
            // At most one password notice is shown. It is the weak notice when second is non-null
            // and has warnings. Otherwise it is the legacy notice unless passwordPolicyVersion is
            // a Number whose intValue is 1. Examples: 1.0 or 1.9 show nothing; "1", 2 or a missing
            // key show the legacy notice.
            if (str != null && !GroupSecurityKt.passwordWarnings(str).isEmpty()) {
                composer.Z(926078065);
                ComponentsKt.HighlightText(I18N.getString("groups.security.weakPassword", new h4.f_2[0], composer), null, true, composer, 384, 2);
                composer.q(false);
            } else {
                Object obj4 = groupState.security.get("passwordPolicyVersion");
                Number number = obj4 instanceof Number ? (Number) obj4 : null;
                if (number != null && number.intValue() == 1) {
                    // Each branch opens with its own key, and both are closed by the q(false)
                    // after the if.
                    composer.Z(-1356147478);
                } else {
                    composer.Z(926082803);
                    ComponentsKt.HighlightText(I18N.getString("groups.security.legacyPassword", new h4.f_2[0], composer), null, true, composer, 384, 2);
                }
                composer.q(false);
            }
            s.f_2 spacedBy = s.j_2.g(9);
            s.f_2 spacedBy2 = s.j_2.g(9);
            GroupManagement group2 = this.password;
            u4.a_2 onDelete2 = this.onDelete;
            OptionState deviceNameDraft = this.first;
            u4.c_2 onRename2 = this.onRename;
            j0.x0_2 nameDraft = this.nameState;
            boolean canRenameBinding = this.wildcard;
            // SettingsContent receives the same nameState as the input field above, so both read
            // the same draft.
            s.b_2.c(null, spacedBy, spacedBy2, null, 0, 0, r0.h_2.d(-414079085, new SettingsContent(deviceNameDraft, onRename2, nameDraft, canRenameBinding, group2, onDelete2), composer), composer, 1573296, 57);
        }
        return h4.m_2.a;
    }
}
