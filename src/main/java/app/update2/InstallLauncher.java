/*
 * Holds a Context and an installer Intent and starts that Intent as an activity in a new task. It
 * reports the result as a boolean and logs runtime failures instead of rethrowing them.
 */
package app.update2;

import android.content.Context;
import android.content.Intent;

import logging.Logger;

/**
 * Launches the installer Intent in a new task.
 *
 * @property context The Context that starts the installer.
 * @property intent The installer Intent to launch.
 */
public final class InstallLauncher {
    public final Context context;
    public final Intent intent;

    public InstallLauncher(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Launches the installer.
     *
     * @return `true` when the activity was started; `false` when starting it threw.
     */
    public boolean launchInstaller() {
        final var context = this.context;
        final var intent = this.intent;
        try {
            // A copy receives FLAG_ACTIVITY_NEW_TASK, so the stored intent is left unchanged; the
            // flag lets a non-Activity Context start an activity.
            context.startActivity(
                    new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
            return true;
        } catch (final RuntimeException exception) {
            // Reached on unchecked failures such as ActivityNotFoundException or
            // SecurityException; only the exception's simple class name is logged.
            Logger.warn(
                    "ExampleUpdate",
                    "install confirmation not shown (" + exception.getClass().getSimpleName() + ")",
                    null
            );
            return false;
        }
    }
}
