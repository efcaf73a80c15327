package app.ui2;

public final /* synthetic */ class ErrorMessageLambda implements u4.e_2 {
    public final boolean flag1;
    public final boolean flag2;
    public final int changed;
    public final int chooser;

    public ErrorMessageLambda(boolean flag1, boolean flag2, int changed, int chooser) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.changed = changed;
        this.chooser = chooser;
    }

    /**
     * The incoming changed value is only checked to be an Integer, and null throws here. The
     * stored changed is passed on with bit 0 set, so 6 becomes 7.
     */
    @Override
    public final Object e(Object composer, Object changed) {
        j0.q_2 composer2 = (j0.q_2) composer;
        ((Integer) changed).getClass();
        ComponentsKt.Checkbox(this.flag1, this.flag2, composer2, j0.b_2.y(this.changed | 1), this.chooser);
        return h4.m_2.a;
    }
}
