/*
 * Small callback for a PlacementView. Kind 0 asks the view for haptic feedback; any other kind
 * redraws the view and then calls its onEdit listener when one is set. ParserState holds one as
 * transport, which BackgroundTask kind 11 runs after a placement change.
 */
package app.control;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewAction implements Function0 {
    public final int kind;
    public final PlacementView view;

    public ViewAction(PlacementView placementView, int i) {
        this.kind = i;
        this.view = placementView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.view.performHapticFeedback(1);
                return Unit.INSTANCE;
            default:
                PlacementView placementView = this.view;
                placementView.invalidate();
                Function0 onEdit = placementView.onEdit;
                if (onEdit != null) {
                    onEdit.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
