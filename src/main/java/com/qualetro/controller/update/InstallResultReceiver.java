/*
 * Receives the result broadcast of a package install session and turns its status code into an
 * update state change. It maps the status extra to an InstallOutcome, finds the UpdateManager
 * through the application's SessionController, and then changes the shared state flow with
 * read-and-retry loops. A pending-user-action result may also produce an InstallLauncher that is
 * either launched at once or stored on the manager. Broadcasts with another action, or arriving
 * when the application or its update manager is not available, are ignored.
 */
package com.qualetro.controller.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.connection.DownloadClient;

import app.net2.UpdatePackage;

import app.update2.DownloadPhase;
import app.update2.InstallLauncher;
import app.update2.InstallOutcome;
import app.update2.UpdateManager;
import app.update2.UpdateProblem;
import app.update2.UpdateState;

import androidx.core.content.IntentCompat;

import com.qualetro.controller.QualetroApp;

import java.io.File;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import logging.Logger;

public final class InstallResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        UpdateState updateState;
        Object state;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "com.qualetro.controller.update.INSTALL_RESULT")) {
            // The status defaults to 1 when the extra is absent, which the mapping below treats as
            // a generic failure.
            int intExtra = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
            Context applicationContext = context.getApplicationContext();
            QualetroApp qualetroApp = applicationContext instanceof QualetroApp ? (QualetroApp) applicationContext : null;
            if (qualetroApp != null) {
                UpdateManager updateManager = qualetroApp.getContainer().updateManager;
                if (updateManager != null) {
                    InstallOutcome installOutcome = InstallOutcome.PENDING_USER_ACTION;
                    // Mapping: -1 becomes PENDING_USER_ACTION, 0 SUCCESS, 3 ABORTED, 6 STORAGE,
                    // and every other code, such as the default 1, FAILED.
                    InstallOutcome installOutcome2 = intExtra != -1 ? intExtra != 0 ? intExtra != 3 ? intExtra != 6 ? InstallOutcome.FAILED : InstallOutcome.STORAGE : InstallOutcome.ABORTED : InstallOutcome.SUCCESS : installOutcome;
                    Logger.log("AcmeUpdate", "install session status " + intExtra);
                    InstallLauncher installLauncher = null;
                    // Only a pending-user-action outcome looks for the follow-up intent, so
                    // installLauncher stays null for every other outcome.
                    if (installOutcome2 == installOutcome) {
                        Context applicationContext2 = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                        // From API 33 the intent extra is read through IntentCompat with its type;
                        // older releases use the untyped getParcelableExtra lookup.
                        Intent parcelableIntent = Build.VERSION.SDK_INT >= 33 ? IntentCompat.getParcelableExtra(intent, "android.intent.extra.INTENT", Intent.class) : (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
                        if (parcelableIntent != null) {
                            installLauncher = new InstallLauncher(applicationContext2, parcelableIntent);
                        }
                    }
                    MutableStateFlow mutableStateFlow = updateManager.stateFlow;
                    int ordinal = installOutcome2.ordinal();
                    // The branches are chosen by enum position: ordinal 0 moves to CONFIRMING, 1
                    // resets to IDLE, 2 clears the pending install and recomputes the phase, 3 and
                    // 4 mark storage and install problems, and any higher ordinal reaches the
                    // throw.
                    if (ordinal != 0) {
                        DownloadPhase downloadPhase = DownloadPhase.IDLE;
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        updateManager.markFailed(UpdateProblem.INSTALL);
                                        return;
                                    }
                                    throw new NoWhenBranchMatchedException();
                                }
                                updateManager.markFailed(UpdateProblem.STORAGE);
                                return;
                            }
                            // Both the in-memory pending update and the pending install kept in
                            // preferences are cleared before the phase is recomputed.
                            updateManager.pendingUpdate = null;
                            updateManager.preferences.setPendingInstall(null);
                            // Aborted: fall back to DOWNLOADED if a complete APK is still on disk.
                            Object value;
                            do {
                                value = mutableStateFlow.getValue();
                                UpdateState updateState2 = (UpdateState) value;
                                UpdatePackage packageInfo = updateState2.available;
                                if (packageInfo != null) {
                                    DownloadClient downloadClient = updateManager.fileStore;
                                    downloadClient.getClass();
                                    File file = downloadClient.getApkFile(packageInfo.version);
                                    // The APK counts as complete only if it is a regular file
                                    // whose length equals the advertised size; for a size of 1000,
                                    // a 900-byte file gives IDLE.
                                    if (!file.isFile() || file.length() != packageInfo.size) {
                                        file = null;
                                    }
                                    if (file != null) {
                                        updateState = updateState2;
                                        state = DownloadPhase.DOWNLOADED;
                                        // In a do-while, continue jumps to the loop condition, so
                                        // the chosen state is still offered to compareAndSet; when
                                        // it is rejected, the value is read again and the choice
                                        // repeats.
                                        continue;
                                    } else {
                                        updateState = updateState2;
                                        state = downloadPhase;
                                        continue;
                                    }
                                } else {
                                    updateState = updateState2;
                                    state = downloadPhase;
                                }
                            } while (!mutableStateFlow.compareAndSet(value, UpdateState.copy(updateState, null, null, null, false, (DownloadPhase) state, 0, null, false, false, false, null, 8127)));
                            return;
                        }
                        // Retry until the state update is applied atomically.
                        while (true) {
                            Object value2 = mutableStateFlow.getValue();
                            if (mutableStateFlow.compareAndSet(value2, UpdateState.copy((UpdateState) value2, null, null, null, false, downloadPhase, 0, null, false, false, false, null, 8127))) {
                                return;
                            }
                        }
                    } else {
                        // Retry until the state update is applied atomically.
                        while (true) {
                            Object value3 = mutableStateFlow.getValue();
                            if (mutableStateFlow.compareAndSet(value3, UpdateState.copy((UpdateState) value3, null, null, null, false, DownloadPhase.CONFIRMING, 0, null, false, false, false, null, 8127))) {
                                break;
                            }
                        }
                        // Without a launcher the phase still becomes CONFIRMING, but nothing is
                        // launched or stored.
                        if (installLauncher == null) {
                            return;
                        }
                        // When auto-update is off, launchInstaller is not called; when it is on
                        // but launchInstaller returns false, the launcher is likewise kept in
                        // pendingUpdate.
                        if (!updateManager.autoUpdate || !installLauncher.launchInstaller()) {
                            updateManager.pendingUpdate = installLauncher;
                        }
                    }
                }
            }
        }
    }
}
