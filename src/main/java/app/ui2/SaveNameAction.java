/*
 * Zero-argument action that passes the stored name to callback. Every kind, whether 0, 1 or any
 * other, makes the same call, so kind has no effect on the result.
 */
package app.ui2;

public final /* synthetic */ class SaveNameAction implements u4.a_2 {
    public final int kind;
    public final u4.c_2 callback;
    public final String name;

    public SaveNameAction(u4.c_2 actionCallback, String name, int i) {
        this.kind = i;
        this.callback = actionCallback;
        this.name = name;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.callback.h(this.name);
                break;
            case 1:
                this.callback.h(this.name);
                break;
            default:
                this.callback.h(this.name);
                break;
        }
        return h4.m_2.a;
    }
}
