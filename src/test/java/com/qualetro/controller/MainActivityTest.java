/*
 * Launches MainActivity with an invitation link and checks that the code reaches screenRoute in
 * normalized form, that a later link which is no code clears the route, and that the refresh-rate
 * prober holds the activity as its window while it is in front and drops it on pause.
 */
package com.qualetro.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import app.display.RefreshRateProber;

import net.HostAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void anInvitationLinkReachesTheScreenOnceAndTheWindowFollowsTheActivity() {
        // A lowercase, dashed code; the assert below expects it uppercased with the dashes
        // removed, 32 characters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sharelink.example/i/abcd-2345-efgh-6789-jkmn-2345-pqrs-6789"));
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class, link).create();
        MainActivity activity = launch.get();
        // The code is normalized for the screen, which consumes it, and the intent forgets it.
        assertEquals("ABCD2345EFGH6789JKMN2345PQRS6789", activity.screenRoute.getValue());
        assertNull(activity.getIntent().getData());
        // The activity is brought to the front first, so the prober's window is already set when
        // it is checked.
        launch.start().resume().visible();
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sharelink://i/not-a-code")));
        assertNull(activity.screenRoute.getValue());
        // In front, the activity is the refresh-rate prober's window; paused, it is not.
        RefreshRateProber prober = activity.appContainer().statusHolder;
        assertSame(activity, ((HostAddress) prober.window).getActivity());
        // Pausing is the step that must clear the window; no stop or destroy is needed.
        launch.pause();
        assertNull(prober.window);
    }
}
