/*
 * Input handler for the control at the parser state's current placement key. Both modes do nothing
 * unless the session key and the frame are set. Otherwise they replace the settings map with an
 * updated one and then call the transport action, if any.
 */
package app.ui2;

import app.control.ViewAction;
import app.net2.Frame;
import app.net2.ParserState;
import app.net2.Placement;
import app.net2.PlacementKey;
import app.net2.SessionUtilsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class ValueUpdater implements Function1 {
    public final ParserState state;
    public final int mode;

    /**
     * Mode 0 expects a Double input and any other mode a Boolean; passing the other type throws
     * ClassCastException.
     */
    public ValueUpdater(ParserState parserState, int mode) {
        this.mode = mode;
        this.state = parserState;
    }

    // Mode 0 moves the selected control, otherwise updates its boolean flag.
    @Override
    public final Object invoke(Object p1) {
        ViewAction viewAction;
        switch (this.mode) {
            case 0: {
                double doubleValue = ((Double) p1).doubleValue();
                ParserState parserState = this.state;
                PlacementKey placementKey = parserState.session;
                if (placementKey != null) {
                    Frame frame = parserState.resource;
                    if (frame != null) {
                        // settings is reassigned before transport runs, so the callback already
                        // sees the moved control.
                        parserState.settings = SessionUtilsKt.moveControl(parserState.settings, placementKey, doubleValue, frame);
                        viewAction = parserState.transport;
                        if (viewAction != null) {
                            viewAction.invoke();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean booleanValue = ((Boolean) p1).booleanValue();
                ParserState parserState = this.state;
                PlacementKey placementKey = parserState.session;
                if (placementKey != null) {
                    Frame frame = parserState.resource;
                    if (frame != null) {
                        Map settings = parserState.settings;
                        Placement placement = (Placement) settings.get(placementKey);
                        if (placement == null) {
                            // When no placement is stored for the key yet, one is built from the
                            // control found for that key in the frame, so the flag can be set on a
                            // control that was never moved.
                            placement = SessionUtilsKt.createPlacement(SessionUtilsKt.findControl(settings, placementKey, frame), frame);
                        }
                        Placement updated = new Placement(placement.left, placement.top, placement.size, booleanValue);
                        // MapsKt.plus returns a new map with this key replaced and leaves the old
                        // map as it was. left, top and size are kept, and only the boolean changes.
                        parserState.settings = MapsKt.plus(settings, new Pair(placementKey, updated));
                        viewAction = parserState.transport;
                        if (viewAction != null) {
                            viewAction.invoke();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
