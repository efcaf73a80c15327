/*
 * Draws composable content for one stored String. e takes the composer from its first argument
 * and, depending on the int picked at construction, passes the string to
 * GroupScreensKt.GroupAvatar or to ComponentsKt.ErrorText.
 */
package app.ui2;

import app.groups.security.GroupScreensKt;

public final class ComposableLambda implements u4.e_2 {
    public final int first;
    public final String second;

    public ComposableLambda(int i6, int i7, String str) {
        this.first = i7;
        this.second = str;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        int i6 = this.first;
        String str = this.second;
        j0.q_2 composer = (j0.q_2) obj;
        ((Number) obj2).intValue();
        // A first value of 0 routes to GroupAvatar. Any other value, such as 1 or -1, falls to
        // ErrorText. Both calls take j0.b_2.y(1) as their last argument.
        switch (i6) {
            case 0:
                j0.q_2 controller = composer;
                int DevicesPanel = j0.b_2.y(1);
                GroupScreensKt.GroupAvatar(str, controller, DevicesPanel);
                break;
            default:
                j0.q_2 com_skydoves_landscapist_components_InternalImageComponentKt = composer;
                int rememberImageComponent = j0.b_2.y(1);
                ComponentsKt.ErrorText(str, com_skydoves_landscapist_components_InternalImageComponentKt, rememberImageComponent);
                break;
        }
        return h4.m_2.a;
    }
}
