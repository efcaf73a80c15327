/*
 * On each call to a, passes NetworkType.NETWORK to j0.b_2.r when networkEnabled is true, otherwise
 * NetworkType.GENERAL.
 */
package app.ui2;

public final class NetworkStateSource implements u4.a_2 {
    public final boolean networkEnabled;

    public NetworkStateSource(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    @Override
    public final Object a() {
        return j0.b_2.r(this.networkEnabled ? NetworkType.NETWORK : NetworkType.GENERAL);
    }
}
