/*
 * Passes every throwable reported to handleException on to the client's randomSource callback and
 * ignores the coroutine context argument.
 */
package app.net;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final CoordinatorClient connection;

    public LoggingExceptionHandler(CoordinatorClient coordinatorClient) {
        super(CoroutineExceptionHandler.Key);
        this.connection = coordinatorClient;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        this.connection.randomSource.invoke(th);
    }
}
