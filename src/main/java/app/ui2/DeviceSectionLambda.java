/*
 * Adapts ScreensKt.deviceSection to a two-argument callback. It holds the session, connection
 * state, group settings and three callbacks captured at construction. Every kind makes the
 * identical call with the same fields and a fixed RecomposeScopeImplKt.updateChangedFlags(1), so kind has no effect on what is
 * rendered.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.net2.GroupState;
import app.session2.QualetroConnection;
import app.session2.SessionState;

public final class DeviceSectionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final QualetroConnection session;
    public final SessionState connectionState;
    public final GroupState settings;
    public final kotlin.jvm.functions.Function0 onClose;
    public final kotlin.jvm.functions.Function0 onSave;
    public final kotlin.jvm.functions.Function1 onSelect;

    /**
     * The changed argument is not stored; nothing in invoke depends on it.
     */
    public DeviceSectionLambda(QualetroConnection session, SessionState connectionState, GroupState settings, kotlin.jvm.functions.Function0 onClose, kotlin.jvm.functions.Function0 onSave, kotlin.jvm.functions.Function1 onSelect, int changed, int kind) {
        this.kind = kind;
        this.session = session;
        this.connectionState = connectionState;
        this.settings = settings;
        this.onClose = onClose;
        this.onSave = onSave;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                ScreensKt.deviceSection(this.session, this.connectionState, this.settings, this.onClose, this.onSave, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer secondComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                ScreensKt.deviceSection(this.session, this.connectionState, this.settings, this.onClose, this.onSave, this.onSelect, secondComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer otherComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                ScreensKt.deviceSection(this.session, this.connectionState, this.settings, this.onClose, this.onSave, this.onSelect, otherComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
