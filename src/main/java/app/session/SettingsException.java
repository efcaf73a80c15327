/*
 * Unchecked exception that carries only a message, so callers are not forced to declare it.
 */
package app.session;

public final class SettingsException extends RuntimeException {
    public SettingsException(String message) {
        super(message);
    }
}
