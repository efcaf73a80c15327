/*
 * Configuration changes reach the hold notification: while the hold service shows one, it is
 * posted again, so its texts follow a new language. Memory events need nothing from the
 * controller.
 */
package app.display;

import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.qualetro.controller.SessionHoldService;

public final class AppComponentCallbacks implements ComponentCallbacks2 {
    public final SessionController controller;

    public AppComponentCallbacks(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        SessionHoldService service = SessionHoldService.instance;
        HoldState hold = SessionHoldService.pendingHold;
        if (service != null && hold != null) {
            // The service runs in the foreground under notification id 1.
            service.getSystemService(NotificationManager.class).notify(1, SessionHoldNotifications.INSTANCE.buildNotification(service, hold));
        }
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onTrimMemory(int level) {
    }
}
