/*
 * Starts the application under Robolectric and checks what its container holds: a log file in the
 * no-backup directory, an identity id, and message catalogs that fill placeholders and share one
 * key set across locales.
 */
package com.qualetro.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.display.SessionController;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QualetroAppTest {
    @Test
    public void startBuildsTheControllerWithItsCatalogsAndLog() {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        // The whole path is compared, so the log must sit directly under the no-backup directory
        // with the name log.
        assertEquals(new File(app.getNoBackupFilesDir(), "log"), Logger.logFile);
        assertNotNull(controller.identity.id);
        // The catalogs come from assets/locales, the Android overlay merged in, with placeholders
        // filled and unsupported locales falling back to en-US.
        assertEquals("Session with Office PC kept in the background",
                controller.catalogs.format("zh-CN", "android.sessionBackgroundTitle", Collections.singletonMap("device", "Office PC")));
        // Every locale carries the same keys.
        assertEquals(((Map) controller.catalogs.bundles.get("en-US")).keySet(), ((Map) controller.catalogs.bundles.get("zh-CN")).keySet());
        // fr-FR is expected to give the English text, the same fallback as zh-CN above.
        assertEquals("Connecting to Office PC",
                controller.catalogs.format("fr-FR", "connection.connectingTo", Collections.singletonMap("device", "Office PC")));
    }
}
