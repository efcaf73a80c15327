/*
 * Runs one of four background tasks, chosen by kind, and casts arg to the type that kind expects.
 * Kind 0 cancels a TransferSession's pending work and updates its browser state. Kind 1 reports
 * whether a fixed package is installed. Kind 2 returns a() of a w4.a_2, and kind 3 resolves a host
 * name to its first IPv4 address. m builds a fresh instance with the same kind and arg and the
 * given continuation, and i runs that instance's q.
 */
package app.transfer;

import android.content.Context;
import android.content.pm.PackageManager;

import app.collections.j_2;

import h5.a0_2;
import h5.k1_2;

import j4.m_2;

import n4.c_2;

import p4.i_2;

import w4.e_2;

import java.net.Inet4Address;
import java.net.InetAddress;

import k5.b0_2;

/** One of four background tasks, chosen by [kind]. */
public final class EnvironmentProbe extends i_2 implements e_2 {
    public final int kind;
    public final Object arg;

    public EnvironmentProbe(Object obj, c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores what q returns and gives back m_2.a itself; the other kinds pass
                // on q's return value.
                EnvironmentProbe environmentProbe = (EnvironmentProbe) m((a0_2) scope, (c_2) continuation);
                m_2 unit = m_2.a;
                environmentProbe.q(unit);
                return unit;
            case 1:
                return ((EnvironmentProbe) m((a0_2) scope, (c_2) continuation)).q(m_2.a);
            case 2:
                return ((EnvironmentProbe) m((a0_2) scope, (c_2) continuation)).q(m_2.a);
            default:
                return ((EnvironmentProbe) m((a0_2) scope, (c_2) continuation)).q(m_2.a);
        }
    }

    @Override
    public final c_2 m(Object obj, c_2 continuation) {
        switch (this.kind) {
            case 0:
                return new EnvironmentProbe((TransferSession) this.arg, continuation, 0);
            case 1:
                return new EnvironmentProbe((Context) this.arg, continuation, 1);
            case 2:
                return new EnvironmentProbe((w4.a_2) this.arg, continuation, 2);
            default:
                return new EnvironmentProbe((String) this.arg, continuation, 3);
        }
    }

    @Override
    public final Object q(Object obj) {
        switch (this.kind) {
            case 0:
                z4.a_2.c0(obj);
                TransferSession transferSession = (TransferSession) this.arg;
                // When lastId is -1 the session is left untouched and only m_2.a is returned.
                if (transferSession.lastId != -1) {
                    transferSession.cancelled = true;
                    k1_2 cancelHandle = transferSession.pendingJob;
                    // pendingJob may be null; then only the cancelled flag and the browser state
                    // change.
                    if (cancelHandle != null) {
                        cancelHandle.c(null);
                    }
                    b0_2 mutableStateFlow = transferSession.state;
                    Object value = mutableStateFlow.getValue();
                    UiState uiState = (UiState) value;
                    // Only the browser part is replaced, because mask 6 keeps the transfers and
                    // the conflict. The new BrowserState comes from a with fixed arguments.
                    Object copy = UiState.copy(uiState, BrowserState.a(uiState.browser, null, false, null, null, null, 11, false, false, 157), null, null, 6);
                    // If i rejects the pair, the state is read again and the copy is rebuilt from
                    // that value. This repeats until i accepts, so the update is always based on
                    // the latest value.
                    while (!mutableStateFlow.i(value, copy)) {
                        value = mutableStateFlow.getValue();
                        UiState uiState2 = (UiState) value;
                        copy = UiState.copy(uiState2, BrowserState.a(uiState2.browser, null, false, null, null, null, 11, false, false, 157), null, null, 6);
                    }
                }
                return m_2.a;
            case 1:
                z4.a_2.c0(obj);
                Context applicationContext = ((Context) this.arg).getApplicationContext();
                j_2.e(applicationContext, "getApplicationContext(...)");
                // Gives TRUE when getPackageInfo succeeds and FALSE on NameNotFoundException. Any
                // other exception leaves the result null.
                Object installed = null;
                try {
                    applicationContext.getPackageManager().getPackageInfo("com.zerotier.one", 0);
                    installed = Boolean.TRUE;
                } catch (PackageManager.NameNotFoundException unused) {
                    installed = Boolean.FALSE;
                } catch (Exception unused2) {
                }
                return installed;
            case 2:
                z4.a_2.c0(obj);
                return ((w4.a_2) this.arg).a();
            default:
                z4.a_2.c0(obj);
                try {
                    // Takes the first Inet4Address in the order returned. For example, a result
                    // holding an IPv6 address and then two IPv4 addresses gives the text of the
                    // first IPv4 one. An IPv6-only result or any exception gives null.
                    InetAddress[] allByName = InetAddress.getAllByName((String) this.arg);
                    j_2.e(allByName, "getAllByName(...)");
                    int length = allByName.length;
                    InetAddress inetAddress = null;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        InetAddress candidate = allByName[i];
                        if (candidate instanceof Inet4Address) {
                            inetAddress = candidate;
                            break;
                        }
                        i++;
                    }
                    return inetAddress != null ? inetAddress.getHostAddress() : null;
                } catch (Exception unused3) {
                    return null;
                }
        }
    }
}
