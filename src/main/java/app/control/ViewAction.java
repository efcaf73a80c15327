/*
 * Small callback for a PlacementView. Kind 0 asks the view for haptic feedback; any other kind
 * redraws the view and then calls its onEdit listener when one is set. EditorState holds one as
 * onChange, which BackgroundTask kind 11 runs after a placement change.
 */
package app.control;

public final class ViewAction implements w4.a_2 {
    public final int kind;
    public final PlacementView view;

    public ViewAction(PlacementView placementView, int i) {
        this.kind = i;
        this.view = placementView;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.view.performHapticFeedback(1);
                return j4.m_2.a;
            default:
                PlacementView placementView = this.view;
                placementView.invalidate();
                w4.a_2 onEdit = placementView.onEdit;
                if (onEdit != null) {
                    onEdit.a();
                }
                return j4.m_2.a;
        }
    }
}
