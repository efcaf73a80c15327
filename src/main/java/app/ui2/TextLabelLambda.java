/*
 * Composable text label that draws text at size q2.s_2.h(14), in AppColors.Disabled when the bold
 * flag is set and in AppColors.Text otherwise.
 */
package app.ui2;

public final /* synthetic */ class TextLabelLambda implements u4.e_2 {
    public final boolean bold;
    public final String text;

    public TextLabelLambda(String text, boolean z) {
        this.bold = z;
        this.text = text;
    }

    @Override
    public final Object e(Object composer, Object changed) {
        j0.q_2 composer2 = (j0.q_2) composer;
        // Drawing is skipped only when changed & 3 equals 2 and composer2.D() returns true.
        if ((((Number) changed).intValue() & 3) != 2 || !composer2.D()) {
            long j = q2.s_2.h(14);
            long l = this.bold ? AppColors.Disabled : AppColors.Text;

            g0.j2_2.b(this.text, null, l, j, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 3072, 0, 131058);
        } else {
            composer2.U();
        }
        return h4.m_2.a;
    }
}
