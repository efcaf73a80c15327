/*
 * Runs one of four background tasks, chosen by kind, and casts arg to the type that kind expects.
 * Kind 0 cancels a TransferSession's pending work and updates its browser state. Kind 1 reports
 * whether a fixed package is installed. Kind 2 returns the value of a Function0, and kind 3
 * resolves a host name to its first IPv4 address. create builds a fresh instance with the same
 * kind and arg and the given continuation, and invoke runs that instance's invokeSuspend.
 */
package app.transfer;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.Inet4Address;
import java.net.InetAddress;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/** One of four background tasks, chosen by [kind]. */
public final class EnvironmentProbe extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object arg;

    public EnvironmentProbe(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores what invokeSuspend returns and gives back Unit itself; the other
                // kinds pass on invokeSuspend's return value.
                EnvironmentProbe environmentProbe = (EnvironmentProbe) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                environmentProbe.invokeSuspend(unit);
                return unit;
            case 1:
                return ((EnvironmentProbe) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((EnvironmentProbe) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((EnvironmentProbe) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new EnvironmentProbe((TransferSession) this.arg, continuation, 0);
            case 1:
                return new EnvironmentProbe((Context) this.arg, continuation, 1);
            case 2:
                return new EnvironmentProbe((Function0) this.arg, continuation, 2);
            default:
                return new EnvironmentProbe((String) this.arg, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                TransferSession transferSession = (TransferSession) this.arg;
                // When lastId is -1 the session is left untouched and only Unit is returned.
                if (transferSession.lastId != -1) {
                    transferSession.cancelled = true;
                    Job cancelHandle = transferSession.pendingJob;
                    // pendingJob may be null; then only the cancelled flag and the browser state
                    // change.
                    if (cancelHandle != null) {
                        cancelHandle.cancel(null);
                    }
                    MutableStateFlow mutableStateFlow = transferSession.state;
                    Object value = mutableStateFlow.getValue();
                    UiState uiState = (UiState) value;
                    // Only the browser part is replaced, because mask 6 keeps the transfers and
                    // the conflict. The new BrowserState is inactive with error 11 and not refreshing.
                    Object copy = UiState.copy(uiState, stopped(uiState.browser), null, null, 6);
                    // If compareAndSet rejects the pair, the state is read again and the copy is
                    // rebuilt from that value. This repeats until it accepts, so the update is
                    // always based on the latest value.
                    while (!mutableStateFlow.compareAndSet(value, copy)) {
                        value = mutableStateFlow.getValue();
                        UiState uiState2 = (UiState) value;
                        copy = UiState.copy(uiState2, stopped(uiState2.browser), null, null, 6);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                Context applicationContext = ((Context) this.arg).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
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
                ResultKt.throwOnFailure(obj);
                return ((Function0) this.arg).invoke();
            default:
                ResultKt.throwOnFailure(obj);
                try {
                    // Takes the first Inet4Address in the order returned. For example, a result
                    // holding an IPv6 address and then two IPv4 addresses gives the text of the
                    // first IPv4 one. An IPv6-only result or any exception gives null.
                    InetAddress[] allByName = InetAddress.getAllByName((String) this.arg);
                    Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(...)");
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

    /** The browser with its listing stopped: inactive, error 11, not refreshing. */
    private static BrowserState stopped(BrowserState b) {
        return b.copy(b.path, false, b.entries, b.roots, b.statusCode, 11, false, b.writable);
    }
}
