/*
 * Group dialog that lists the lobby groups; opening it starts a fresh group search.
 */
package app.ui2;

public final class ScreenEvents implements GroupDialog {
    public static final ScreenEvents INSTANCE = new ScreenEvents();

    private ScreenEvents() {
    }

    @Override
    public final String toString() {
        return "Lobby";
    }
}
