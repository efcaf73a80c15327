/*
 * Holds a kind code, an integer and two objects, all set once by one of five constructors, and
 * sends each later call of e to one screen function or to a row filter chosen by that code.
 * Constructors that take a changed argument drop it, and e derives the value it passes on from
 * flags or a constant instead. All fields are final, so one instance always takes the same branch.
 * Callers construct it, then call e with the argument types that branch casts to.
 */
package app.ui2;

import app.connection.QualetroConnection;
import app.connection.SessionState2;
import app.groups.security.GroupScreensKt;
import app.hold.SessionController;
import app.session.ControllerSettings;
import app.session.MappingEntry;
import app.session.OptionState;
import app.session.ViewConfig;
import app.stream.ui.StreamUtilsKt;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-argument lambda whose behaviour is selected by {@code kind}: most kinds invoke a
 * composable with the composer and changed flags, kind 8 filters mapping rows.
 */
public final class ActionHandler implements u4.e_2 {
    /**
     * Picks the branch of e; the values 0 to 10 have their own branch, and any other value falls
     * to the default, which casts target to r0.c_2.
     */
    public final int kind;
    /**
     * target and payload hold the branch's two inputs and are cast in e to the types that branch
     * expects, so pairing them with the wrong kind fails with ClassCastException on the first
     * call.
     */
    public final Object target;
    /**
     * For kind 8 this is the external port to drop; kinds 2, 4, 6 and 7 pass it to the callee as
     * its own argument; the other kinds feed it into the changed value computed in e.
     */
    public final int flags;
    public final Object payload;

    /**
     * flags comes before kind here, and nothing checks that target and payload fit the chosen
     * kind.
     */
    public ActionHandler(int flags, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flags = flags;
    }

    /**
     * Fixes kind 7; the trailing changed argument is not stored, because branch 7 passes
     * j0.b_2.y(1) instead.
     */
    public ActionHandler(ViewConfig viewConfig, QualetroConnection qualetroConnection, int flags, int changed) {
        this.kind = 7;
        this.target = viewConfig;
        this.payload = qualetroConnection;
        this.flags = flags;
    }

    /**
     * kind is taken from the caller, and changed is not kept.
     */
    public ActionHandler(int flags, v0.r_2 modifier, h4.c_2 callback, int changed, int kind) {
        this.kind = kind;
        this.flags = flags;
        this.target = modifier;
        this.payload = callback;
    }

    @Override
    public final Object e(Object firstArg, Object secondArg) {
        switch (this.kind) {
            case 0: {
                ControllerSettings controllerSettings = (ControllerSettings) this.target;
                u4.e_2 content = (u4.e_2) this.payload;
                ((Integer) secondArg).intValue();
                // Kinds 0, 1, 3, 5, 9 and 10 set the low bit of flags before passing it through
                // j0.b_2.y; for flags 4 the argument is 5.
                int changed = j0.b_2.y(this.flags | 1);
                NetworkScreen.SetupForm(controllerSettings, content, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 1: {
                SessionController sessionController = (SessionController) this.target;
                u4.a_2 callback = (u4.a_2) this.payload;
                ((Integer) secondArg).intValue();
                int changed = j0.b_2.y(this.flags | 1);
                GroupScreensKt.LeaveGroupButton(sessionController, callback, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 2: {
                List list = (List) this.target;
                u4.c_2 actionCallback = (u4.c_2) this.payload;
                ((Integer) secondArg).intValue();
                // flags travels as its own argument here, so only the constant 1 goes through
                // j0.b_2.y.
                int changed = j0.b_2.y(1);
                GroupScreensKt.SegmentedButtons(list, this.flags, actionCallback, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 3: {
                String title = (String) this.target;
                OptionState optionState = (OptionState) this.payload;
                ((Integer) secondArg).intValue();
                int changed = j0.b_2.y(this.flags | 1);
                ComponentsKt.ModeSelector(title, optionState, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 4: {
                v0.r_2 modifier = (v0.r_2) this.target;
                u4.a_2 callback = (u4.a_2) this.payload;
                ((Integer) secondArg).intValue();
                // Branches 4 and 6 use the fixed 385 and hand flags over as the first argument.
                int changed = j0.b_2.y(385);
                SessionScreenKt.untypeableNotice(this.flags, modifier, callback, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 5: {
                SessionState2 sessionState2 = (SessionState2) this.target;
                u4.a_2 callback = (u4.a_2) this.payload;
                ((Integer) secondArg).intValue();
                int changed = j0.b_2.y(this.flags | 1);
                SessionScreenKt.connectingOverlay(sessionState2, callback, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 6: {
                v0.r_2 modifier = (v0.r_2) this.target;
                u4.c_2 actionCallback = (u4.c_2) this.payload;
                ((Integer) secondArg).intValue();
                int changed = j0.b_2.y(385);
                SessionScreenKt.streamSettingsRevertedNotice(this.flags, modifier, actionCallback, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 7: {
                ViewConfig viewConfig = (ViewConfig) this.target;
                QualetroConnection qualetroConnection = (QualetroConnection) this.payload;
                ((Integer) secondArg).intValue();
                int changed = j0.b_2.y(1);
                StreamUtilsKt.VideoSettingsPanel(viewConfig, qualetroConnection, this.flags, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 8: {
                // Keeps every row except the one matching this port, protocol and remote host.
                String protocol = (String) this.target;
                // firstArg is only passed to v4.j_2.e and plays no part in the filtering.
                String remoteHost = (String) this.payload;
                v4.j_2.e((String) firstArg, "<unused var>");
                Iterable<MappingEntry> iterable = (List) secondArg;
                v4.j_2.e(iterable, "rows");
                // Builds a new list and never changes the input; an empty input yields an empty
                // list, and every matching duplicate is dropped, not only the first.
                ArrayList remaining = new ArrayList();
                for (MappingEntry row : iterable) {
                    MappingEntry entry = row;
                    // Only the port test is a plain int comparison, while both string tests go
                    // through v4.j_2.a; with flags 8080, a row on port 9090 is kept whatever its
                    // protocol and host.
                    if (entry.externalPort != this.flags || !v4.j_2.a(entry.protocol, protocol) || !v4.j_2.a(entry.remoteHost, remoteHost)) {
                        remaining.add(row);
                    }
                }
                return remaining;
            }
            case 9: {
                j0.p1_2 value = (j0.p1_2) this.target;
                u4.e_2 content = (u4.e_2) this.payload;
                ((Integer) secondArg).intValue();
                int changed = j0.b_2.y(this.flags | 1);
                // Kinds 9 and 10 differ only in passing one j0.p1_2 or an array of them, to
                // j0.b_2.a and j0.b_2.b respectively.
                j0.b_2.a(value, content, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            case 10: {
                j0.p1_2[] values = (j0.p1_2[]) this.target;
                u4.e_2 content = (u4.e_2) this.payload;
                ((Integer) secondArg).intValue();
                int changed = j0.b_2.y(this.flags | 1);
                j0.b_2.b(values, content, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
            default: {
                r0.c_2 lambda = (r0.c_2) this.target;
                ((Integer) secondArg).intValue();
                // The default applies j0.b_2.y to flags first and sets the low bit afterwards,
                // then passes payload as the first argument to the lambda's g.
                int changed = j0.b_2.y(this.flags) | 1;
                lambda.g(this.payload, (j0.q_2) firstArg, changed);
                return h4.m_2.a;
            }
        }
    }

    /**
     * Builds the kind 8 filter: flags is the external port, target the protocol and payload the
     * remote host that e compares.
     */
    public ActionHandler(int flags, String protocol, String remoteHost) {
        this.kind = 8;
        this.flags = flags;
        this.target = protocol;
        this.payload = remoteHost;
    }

    /**
     * Fixes kind 2; flags becomes the integer handed to SegmentedButtons, and changed is not kept.
     */
    public ActionHandler(List list, int flags, u4.c_2 actionCallback, int changed) {
        this.kind = 2;
        this.target = list;
        this.flags = flags;
        this.payload = actionCallback;
    }
}
