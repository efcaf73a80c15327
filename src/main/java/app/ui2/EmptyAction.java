/*
 * A shared no-op action whose a() only returns j4.m_2.a.
 */
package app.ui2;

public final class EmptyAction implements w4.a_2 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object a() {
        return j4.m_2.a;
    }
}
