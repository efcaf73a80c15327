/*
 * Forwards native callbacks unchanged: stream data goes to the data sink with its stream id, and
 * named events with JSON payloads go to the event sink's emit.
 */
package app.display;

import app.ui2.EventSink;

import com.qualetro.native_.NativeBridge;

import kotlin.jvm.functions.Function2;

public final class SessionListener implements NativeBridge.Listener {
    public final EventSink eventSink;
    public final Function2 dataSink;

    public SessionListener(EventSink event_sink, Function2 data_sink) {
        this.eventSink = event_sink;
        this.dataSink = data_sink;
    }

    @Override
    public void onData(int stream_id, byte[] data) {
        this.dataSink.invoke(stream_id, data);
    }

    @Override
    public void onEvent(String event_type, String payload_json) {
        this.eventSink.emit(event_type, payload_json);
    }
}
