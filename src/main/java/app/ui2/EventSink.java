/*
 * Receives the native engine's named events with their JSON payloads; SessionListener hands each
 * one on unchanged.
 */
package app.ui2;

public interface EventSink {
    void emit(String type, String payload);
}
