package app.input;

/** Callback bound to a {@link PlacementOverlayView}: kind 0 performs haptic feedback; any other
 * kind redraws the view and then runs its onEdit callback, if one is set. */
public final class ViewAction implements u4.a_2 {
    public final int kind;
    public final PlacementOverlayView view;

    public ViewAction(PlacementOverlayView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override public Object a() {
        switch (this.kind) {
            case 0:
                // The value 1 is HapticFeedbackConstants.VIRTUAL_KEY.
                this.view.performHapticFeedback(1);
                return h4.m_2.a;

            default:
                PlacementOverlayView view = this.view;
                // The redraw is requested before onEdit runs; without a callback, only the redraw
                // happens.
                view.invalidate();
                u4.a_2 onEdit = view.onEdit;
                if (onEdit != null) onEdit.a();
                return h4.m_2.a;
        }
    }
}
