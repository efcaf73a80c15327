/*
 * Thrown by InputType.buildAddress when the coordinator host or port in the settings cannot make
 * an endpoint.
 */
package app.net2;

public final class InvalidUrlException extends IllegalArgumentException {
    public InvalidUrlException(String message) {
        super(message);
    }
}
