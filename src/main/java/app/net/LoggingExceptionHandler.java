/*
 * Passes every throwable reported to A on to the client's randomSource callback and ignores the
 * coroutine context argument.
 */
package app.net;

public final class LoggingExceptionHandler extends n4.a_2 implements h5.y_2 {
    public final CoordinatorClient connection;

    public LoggingExceptionHandler(CoordinatorClient coordinatorClient) {
        super(h5.x_2.d);
        this.connection = coordinatorClient;
    }

    @Override
    public final void A(Throwable th, n4.h_2 coroutineContext) {
        this.connection.randomSource.k(th);
    }
}
