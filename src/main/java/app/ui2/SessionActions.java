/*
 * Supplies three one-argument callbacks from one class, picked by classId at construction, all
 * using the stored Context. Branch 0 hands a string to ScreensKt.openDownloadUrl. Branch 1 opens a
 * link in a browser-capable activity. Any other value runs inside a DisposableEffect, takes a
 * Wi-Fi lock and returns a disposable that releases it. The first two branches return Unit.
 */
package app.ui2;

import kotlin.ResultKt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import app.net2.SessionUtilsKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SessionActions implements Function1 {
    /**
     * Selects the branch of invoke. Every value other than 0 and 1 takes the Wi-Fi lock branch, so
     * the argument passed to invoke must have the type that branch casts to, or a
     * ClassCastException follows.
     */
    public final int classId;
    public final Context context;

    public SessionActions(Context context, int classId) {
        this.classId = classId;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        switch (i) {
            case 0:
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                ScreensKt.openDownloadUrl(context, it);
                return unit;
            case 1:
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "link");
                // Links that fail isOpenableUrl are dropped without any feedback, and the callback
                // still returns Unit.
                if (SessionUtilsKt.isOpenableUrl(url)) {
                    try {
                        // The BROWSABLE category limits resolution to activities that accept links
                        // opened from a browser context.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url))
                                .addCategory("android.intent.category.BROWSABLE"));
                    } catch (Throwable th) {
                        // Any throwable from startActivity, such as no activity handling the
                        // intent, is wrapped by createFailure and the result is discarded, so a
                        // failed launch does not reach the caller.
                        ResultKt.createFailure(th);
                    }
                }
                return unit;
            default:
                DisposableEffectScope DisposableEffect = (DisposableEffectScope) obj;
                Intrinsics.checkNotNullParameter(DisposableEffect, "$this$DisposableEffect");
                // The service is looked up on the application context. A null manager leaves
                // result null, and no lock is taken.
                WifiManager m = context.getApplicationContext().getSystemService(WifiManager.class);
                Object fail = null;
                Object result;
                if (m != null) {
                    try {
                        // 4 = WifiManager.WIFI_MODE_FULL_LOW_LATENCY
                        WifiManager.WifiLock lock = m.createWifiLock(4, "Lumina:session");
                        result = lock;
                        if (result != null) {
                            // With reference counting off, one release frees the lock however many
                            // acquires came before it.
                            lock.setReferenceCounted(false);
                            lock.acquire();
                        } else {
                            result = null;
                        }
                    } catch (Throwable th) {
                        // A failure while creating or acquiring the lock is wrapped rather than
                        // thrown, so the effect still returns a disposable.
                        result = ResultKt.createFailure(th);
                    }
                } else {
                    result = null;
                }
                // result is the lock, null or a Result.Failure, and a failure becomes null here,
                // so the disposable receives either the acquired lock or null.
                WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) (!(result instanceof Result.Failure) ? result : fail);
                return (DisposableEffectResult) () -> {
                    // Leaving the screen gives the lock back.
                    if (wifiLock != null) {
                        wifiLock.release();
                    }
                };
        }
    }
}
