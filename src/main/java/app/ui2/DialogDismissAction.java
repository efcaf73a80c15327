/*
 * Session-menu and layout-editor actions over two captured values, chosen by kind. Kind 0 opens
 * the save-as dialog for the edited layout (first is the editor's ParserState, second the dialog
 * holder). Kind 4 closes the menu and opens the files panel. Kind 5 closes the menu and shows or
 * hides the gamepad overlay.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import app.net2.ParserState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {
    public final int kind;
    public final Object first;
    public final MutableState second;

    public DialogDismissAction(Object first, MutableState second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The dialog gets the placements as they are now; later edits don't change it.
                this.second.setValue(new NewLayoutTarget(((ParserState) this.first).settings));
                return Unit.INSTANCE;
            case 4:
                SessionComposables.setFlag((MutableState) this.first, false);
                SessionComposables.setFlag(this.second, true);
                return Unit.INSTANCE;
            case 5:
                SessionComposables.setFlag((MutableState) this.first, false);
                SessionComposables.setFlag(this.second, !SessionComposables.isGamepadOverlayShown(this.second));
                return Unit.INSTANCE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
