/*
 * Row action that starts a load for a transfer row's key in its TransferSession's scope. Modes 0
 * and 1 both build a PageLoadAction and differ only in its boolean argument, false or true. Any
 * other mode builds a PayloadLoader instead: the files panel's cancel.
 */
package app.ui2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.transfer.PageLoadAction;
import app.transfer.PayloadLoader;
import app.transfer.TransferRow;
import app.transfer.TransferSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class KeyAction implements Function0 {
    public final TransferSession repository;
    public final TransferRow keyHolder;
    public final int mode;

    public KeyAction(TransferSession transferSession, TransferRow transferRow, int mode) {
        this.mode = mode;
        this.repository = transferSession;
        this.keyHolder = transferRow;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                String key = this.keyHolder.key;
                TransferSession transferSession = this.repository;
                // getClass throws NullPointerException on a null session, and the next check
                // throws on a null key, so neither case reaches a loader.
                transferSession.getClass();
                Intrinsics.checkNotNullParameter(key, "key");
                // Each call passes the session's scope and a new PageLoadAction to launch, so
                // repeated calls build separate actions.
                BuildersKt.launch(transferSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageLoadAction(transferSession, key, false, null));
                return Unit.INSTANCE;
            }
            case 1: {
                String key = this.keyHolder.key;
                TransferSession transferSession = this.repository;
                transferSession.getClass();
                Intrinsics.checkNotNullParameter(key, "key");
                BuildersKt.launch(transferSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageLoadAction(transferSession, key, true, null));
                return Unit.INSTANCE;
            }
            default: {
                String key = this.keyHolder.key;
                TransferSession transferSession = this.repository;
                transferSession.getClass();
                Intrinsics.checkNotNullParameter(key, "key");
                // PayloadLoader takes the key first and the session second, the reverse of
                // PageLoadAction's order.
                BuildersKt.launch(transferSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PayloadLoader(key, transferSession, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
