/*
 * Passes every Throwable given to p on to the owning DeviceSessionManager's retryPolicy and does
 * not use the context argument.
 */
package app.signal;

public final class ErrorHandler extends l4.a_2 implements f5.u_2 {
    public final DeviceSessionManager connection;

    public ErrorHandler(DeviceSessionManager connection) {
        super(f5.t_2.d);
        this.connection = connection;
    }

    @Override
    public final void p(Throwable p0, l4.h_2 context) {
        this.connection.retryPolicy.h(p0);
    }
}
