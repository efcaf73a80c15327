/*
 * Handles one action in three ways: it calls onActive when activeState holds true, otherwise flips
 * toggleState when toggleable is set, otherwise starts the stream client with true.
 */
package app.ui2;

import java.util.List;

import stream.StreamClient;

public final class ToggleAction implements u4.a_2 {
    public final u4.a_2 onActive;
    public final boolean toggleable;
    public final StreamClient client;
    public final j0.x0_2 activeState;
    public final j0.x0_2 toggleState;

    public ToggleAction(u4.a_2 onActive, boolean toggleable, StreamClient client, j0.x0_2 activeState, j0.x0_2 toggleState) {
        this.onActive = onActive;
        this.toggleable = toggleable;
        this.client = client;
        this.activeState = activeState;
        this.toggleState = toggleState;
    }

    @Override
    public final Object a() {
        j0.x0_2 activeState = this.activeState;
        // activeState must hold a non-null Boolean, since unboxing a null throws
        // NullPointerException.
        if (((Boolean) activeState.getValue()).booleanValue()) {
            this.onActive.a();
        } else if (this.toggleable) {
            j0.x0_2 toggleState = this.toggleState;
            // The new value is the negation of StateUtils.readBoolean on the same state, so
            // repeated calls alternate it.
            toggleState.setValue(Boolean.valueOf(!StateUtils.readBoolean(toggleState)));
        } else {
            List list = StreamClient.ENTRIES;
            this.client.start(true);
        }
        return h4.m_2.a;
    }
}
