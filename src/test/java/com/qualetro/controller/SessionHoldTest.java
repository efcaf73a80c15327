/*
 * Marks a session as active, sends the activity to the background and brings it back. The process
 * lifecycle's stop makes the controller plan a background hold with a deadline and start
 * SessionHoldService, whose foreground notification names the device. Resuming sets the plan to
 * none, clears the service's static pendingHold and has the service stop itself. The controller's
 * plan, pendingHold and the recorded start intent are the shared state the asserts read, so the
 * steps must run in this order.
 */
package com.qualetro.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;

import app.display.Background;
import app.display.SessionController;
import app.display.SessionMode;

import androidx.startup.InitializationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** A session left in the background is held by the foreground service until the app returns. */
@RunWith(RobolectricTestRunner.class)
public class SessionHoldTest {
    @Test
    public void leavingWithASessionStartsTheHoldAndReturningEndsIt() {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        // Stands in for a live session: no host answers here.
        controller.sessionFlags.sessionActive = true;
        // What the manifest's InitializationProvider does on a device.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.qualetro.controller.androidx-startup");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();

        screen.pause().stop();
        // The process lifecycle reports the stop after its delay.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(SessionMode.BACKGROUND, controller.plan.service);
        // The expected value is now plus 179 s within 1 s, which fits a 180 s hold counted from
        // before the one second idled above.
        assertEquals(SystemClock.elapsedRealtime() + 179_000L, (long) controller.plan.deadline, 1_000L);
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(SessionHoldService.class.getName(), request.getComponent().getClassName());
        assertEquals(controller.plan.deadline.longValue(), ((Background) SessionHoldService.pendingHold).deadline);

        // The service is built from the very intent the app asked to start, so it sees exactly
        // what the app sent.
        ServiceController<SessionHoldService> service = Robolectric.buildService(SessionHoldService.class, request).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // No device name is set in this test, so the title carries the name Remote device.
        assertEquals("Session with Remote device kept in the background", shown.extras.getString(Notification.EXTRA_TITLE));

        screen.start().resume();
        // The process lifecycle reports the start after the same delay as the stop.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(SessionMode.NONE, controller.plan.service);
        assertNull(SessionHoldService.pendingHold);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
