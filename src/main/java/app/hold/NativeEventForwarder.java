package app.hold;

import com.qualetro.native_.NativeBridge;

import app.ui2.MultiCallback;
import app.ui2.UiLambda;

/**
 * Forwards native bridge callbacks: data to the data sink, events to the
 * event sink.
 */
public final class NativeEventForwarder implements NativeBridge.Listener {
    public final MultiCallback dataSink;

    public final UiLambda eventSink;

    /**
     * The event sink comes first here, though the data sink is declared first.
     */
    public NativeEventForwarder(UiLambda eventSink, MultiCallback dataSink) {
        this.eventSink = eventSink;
        this.dataSink = dataSink;
    }

    @Override
    public void onEvent(String type, String json) {
        // Each callback goes straight through, with no filtering.
        eventSink.dispatchEvent(type, json);
    }

    @Override
    public void onData(int kind, byte[] data) {
        dataSink.dispatchData(kind, data);
    }
}
