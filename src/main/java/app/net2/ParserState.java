/*
 * Mutable parser state whose refresh caches a control layout for the current frame into both
 * cached and settings.
 */
package app.net2;

import kotlin.collections.MapsKt;
import app.control.ViewAction;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ParserState {
    public Frame resource;
    public Map headers;
    public boolean started;
    public PlacementKey session;
    public DragState window;
    public PinchState cursor;
    public ViewAction transport;
    public Object cached;
    public Map settings;
    public final LinkedHashMap pending = new LinkedHashMap();
    public boolean closed;

    /**
     * Both maps start as MapsKt.emptyMap() so that the first refresh can fill them.
     */
    public ParserState() {
        Map emptyMap = MapsKt.emptyMap();
        this.cached = emptyMap;
        this.settings = emptyMap;
    }

    /**
     * Clears only pending, window, cursor and closed; headers, settings and cached survive a
     * reset.
     */
    public final void reset() {
        this.pending.clear();
        this.window = null;
        this.cursor = null;
        this.closed = false;
    }

    public final void refresh() {
        Frame frame = this.resource;
        // Runs only while settings is empty, so a non-empty result blocks later refreshes until
        // settings is replaced.
        if (frame != null && this.started && this.settings.isEmpty() && !(frame.width <= 0.0d) && !(frame.height <= 0.0d)) {
            Map value = SessionUtilsKt.indexByControl(SessionUtilsKt.layoutControls(this.headers, frame), frame);
            this.cached = value;
            this.settings = value;
        }
    }
}
