/*
 * A GatewayFailure with a message and details, thrown for router faults.
 */
package app.session;

public final class RouterException extends GatewayFailure {
    public RouterException(java.lang.String message, java.lang.String details) {
        super(message, details);
    }
}
