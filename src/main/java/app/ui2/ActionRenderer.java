/*
 * Emits a single text line through one of two shared components chosen by mode: 0 uses
 * ComposeComponents.statusText and any other value uses ButtonComponents.noticeText.
 */
package app.ui2;

public final class ActionRenderer implements w4.Function2 {
    public final int mode;
    public final String text;

    public ActionRenderer(int key, int mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        String str = this.text;
        j0.q_2 composer = (j0.q_2) obj;
        switch (i) {
            case 0:
                // Both branches pass j0.b_2.z(1) as the flags argument instead of a value supplied
                // by the caller.
                int iZ2 = j0.b_2.z(1);
                z4.ComposeComponents.statusText(str, composer, iZ2);
                break;
            default:
                int iZ3 = j0.b_2.z(1);
                ButtonComponents.ErrorText(str, composer, iZ3);
                break;
        }
        return j4.Unit.INSTANCE;
    }
}
