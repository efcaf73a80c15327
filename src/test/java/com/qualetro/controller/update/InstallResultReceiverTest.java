/*
 * Drives InstallResultReceiver directly with install-result broadcasts and checks that the
 * UpdateManager in the app's container follows them. The receiver gets the app as its context, so
 * it changes the same manager the test reads, and state carries over from one call to the next.
 */
package com.qualetro.controller.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import app.update2.DownloadPhase;
import app.update2.UpdateManager;
import app.update2.UpdateProblem;
import app.update2.UpdateState;

import com.qualetro.controller.QualetroApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallResultReceiverTest {
    /**
     * Uses the action and status extra key that the receiver acts on; the last step shows that an
     * intent with another action is skipped.
     */
    private static Intent result(int status) {
        return new Intent("com.qualetro.controller.update.INSTALL_RESULT").putExtra("android.content.pm.extra.STATUS", status);
    }

    @Test
    public void installStatusesMoveTheUpdateState() {
        // No application is configured, so Robolectric creates the manifest's application, which
        // this cast requires to be QualetroApp.
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        UpdateManager updates = app.getContainer().updateManager;
        InstallResultReceiver receiver = new InstallResultReceiver();

        // The system asks the user to confirm: the phase says so and the confirmation is kept.
        receiver.onReceive(app, result(-1).putExtra(Intent.EXTRA_INTENT, new Intent("android.content.pm.action.CONFIRM_INSTALL")));
        assertEquals(DownloadPhase.CONFIRMING, ((UpdateState) updates.stateFlow.getValue()).phase);
        assertNotNull(updates.pendingUpdate);

        // A later status replaces the earlier result in the same manager: 6 leaves STORAGE as the
        // problem.
        receiver.onReceive(app, result(6));
        assertEquals(UpdateProblem.STORAGE, ((UpdateState) updates.stateFlow.getValue()).problem);

        // Another action changes nothing.
        receiver.onReceive(app, new Intent("other").putExtra("android.content.pm.extra.STATUS", 0));
        // The status extra alone does nothing; the action must also match.
        assertEquals(UpdateProblem.STORAGE, ((UpdateState) updates.stateFlow.getValue()).problem);
    }
}
