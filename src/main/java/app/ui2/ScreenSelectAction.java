/*
 * Zero-argument action that sends one fixed value, chosen by kind, to callback. Several kinds
 * share a value: 3 and 5 send Constants.INSTANCE, 4, 6 and 14 send GrantedAuthResult, 2 and 7 send
 * OpenAuthResult, and 9 to 13 and 15 send null.
 */
package app.ui2;

public final class ScreenSelectAction implements u4.a_2 {
    /**
     * Values above 16, and negatives, fall to the default branch, which sends an empty String.
     */
    public final int kind;
    public final u4.c_2 callback;

    public ScreenSelectAction(u4.c_2 actionCallback, int i) {
        this.kind = i;
        this.callback = actionCallback;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 send DeviceTab values while others send results, null or strings,
                // so callback must accept whatever type its kind sends.
                this.callback.h(DeviceTab.COMPUTERS);
                break;
            case 1:
                this.callback.h(DeviceTab.SETTINGS);
                break;
            case 2:
                this.callback.h(OpenAuthResult.INSTANCE);
                break;
            case 3:
                this.callback.h(Constants.INSTANCE);
                break;
            case 4:
                this.callback.h(GrantedAuthResult.INSTANCE);
                break;
            case 5:
                this.callback.h(Constants.INSTANCE);
                break;
            case 6:
                this.callback.h(GrantedAuthResult.INSTANCE);
                break;
            case 7:
                this.callback.h(OpenAuthResult.INSTANCE);
                break;
            case 8:
                this.callback.h(ClosedAuthResult.INSTANCE);
                break;
            case 9:
                this.callback.h(null);
                break;
            case 10:
                this.callback.h(null);
                break;
            case 11:
                this.callback.h(null);
                break;
            case 12:
                this.callback.h(null);
                break;
            case 13:
                this.callback.h(null);
                break;
            case 14:
                this.callback.h(GrantedAuthResult.INSTANCE);
                break;
            case 15:
                this.callback.h(null);
                break;
            case 16:
                // A new InvitationCode over an empty string is built on every call for kind 16.
                this.callback.h(new InvitationCode(""));
                break;
            default:
                this.callback.h("");
                break;
        }
        return h4.m_2.a;
    }
}
