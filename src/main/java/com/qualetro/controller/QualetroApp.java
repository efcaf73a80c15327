/*
 * Application entry point that starts logging to a file and then builds the SessionController that
 * the rest of the process reads through getContainer.
 */
package com.qualetro.controller;

import android.app.Application;

import app.display.SessionController;

import java.io.File;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class QualetroApp extends Application {

    public SessionController container;

    public final SessionController getContainer() {
        SessionController container = this.container;
        if (container == null) {
            // Reading the container before onCreate has assigned it throws instead of returning
            // null.
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        return container;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ExecutorService executorService = Logger.executor;
        File file = new File(getNoBackupFilesDir(), "log");
        String str = "process " + android.os.Process.myPid() + " started, version 0.2.65 (2065)";
        Intrinsics.checkNotNullParameter(str, "firstLine");
        // The log file is set before the first log call, and the container is created last, after
        // logging is configured.
        Logger.logFile = file;
        Logger.log("QualetroApp", str);
        this.container = new SessionController(this);
    }
}
