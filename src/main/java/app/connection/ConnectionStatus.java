/*
 * Six states a session connection can report, from idle through connecting to connected or failed.
 */
package app.connection;

public enum ConnectionStatus {
   IDLE,
   CONNECTING,
   REQUESTING,
   NEGOTIATING,
   CONNECTED,
   FAILED;
}
