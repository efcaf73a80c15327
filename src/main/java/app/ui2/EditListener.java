/*
 * Callback of the gamepad layout editor. Kind 1 is the placement view's onEdit: after each change
 * of the editor it publishes the editor's state for the layout toolbar, that is the selected
 * control, its size (the unit it is drawn at over the frame's density, as the size slider sets
 * it), whether it is hidden, whether the layout differs from the one being edited, and whether a
 * finger is down.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import app.net2.Frame;
import app.net2.ParserState;
import app.net2.Placement;
import app.net2.PlacementKey;
import app.net2.SessionUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditListener implements Function0 {
    public final ParserState editor;
    public final MutableState state;
    public final int kind;

    public EditListener(ParserState editor, MutableState state, int kind) {
        this.editor = editor;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ParserState editor = this.editor;
        PlacementKey selected = editor.session;
        Frame frame = editor.resource;
        Double scale = null;
        boolean hidden = false;
        if (selected != null && frame != null) {
            scale = SessionUtilsKt.findControl(editor.settings, selected, frame).unit / frame.density;
            Placement placement = (Placement) editor.settings.get(selected);
            hidden = placement != null && placement.hidden;
        }
        this.state.setValue(new LayoutEditState(selected, scale, hidden, !editor.settings.equals(editor.cached), !editor.pending.isEmpty()));
        return Unit.INSTANCE;
    }
}
