package app.display;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SessionFlagsTest {
    private static SessionFlags flags(boolean active, boolean picker, boolean shown, Long since) {
        SessionFlags flags = new SessionFlags();
        flags.sessionActive = active;
        flags.pickerOpen = picker;
        flags.uiShown = shown;
        flags.backgroundSince = since;
        return flags;
    }

    @Test
    public void aSessionIsHeldForThePickerAndInTheBackgroundOnly() {
        // No session: nothing is held, whatever the UI does.
        assertEquals(new SessionPlan(SessionMode.NONE, null, false), flags(false, true, false, 1000L).toPlan());
        // In front with a session: nothing is held.
        assertEquals(new SessionPlan(SessionMode.NONE, null, false), flags(true, false, true, null).toPlan());
        // The picker holds the session without a deadline, even with the UI hidden.
        assertEquals(new SessionPlan(SessionMode.PICKER, null, true), flags(true, true, false, 1000L).toPlan());
        // In the background the hold ends 180 s after the UI went away.
        assertEquals(new SessionPlan(SessionMode.BACKGROUND, 181000L, true), flags(true, false, false, 1000L).toPlan());
        // Dropping the service keeps the deadline and the pause.
        assertEquals(new SessionPlan(SessionMode.NONE, 181000L, true),
                SessionPlan.withoutService(flags(true, false, false, 1000L).toPlan()));
    }
}
