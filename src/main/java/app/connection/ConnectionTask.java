/*
 * Runs one of six coroutine bodies chosen by label. They are a ConnectivityHolder probe; a check
 * that a transfer's files match their expected SHA-256 digests; preparing files for a pending
 * request; switching to the computers section with an invitation code; verifying an update package
 * and installing it through an install session; and reacting to a change of controller settings.
 * Each instance keeps up to four captured values in
 * receiver and arg1 to arg3, and their meaning depends on label. create copies those values into a
 * fresh instance bound to a new continuation, invoke calls create and then invokeSuspend, and
 * every throwable leaves through rethrowUnchecked.
 */
package app.connection;

import com.qualetro.controller.QualetroApp;

import app.transfer.ActiveEntry;
import app.transfer.FileSource;
import app.transfer.Progress;
import app.transfer.TransferSession;

import app.ui2.InvitationCode;
import app.ui2.SectionKind;

import app.update2.LaunchResult;

import app.net2.ControllerSettings;
import app.net2.DeviceStreamPreferences;
import app.net2.DisplayInfo;
import app.net2.FileEntry;
import app.net2.PathUtil;
import app.net2.StreamSession;
import app.net2.UpdatePackage;

import app.net.SwitchFunction;

import app.coroutine.TypedWrapper;
import app.display.NativeSession;
import logging.Logger;

import app.session2.Actions;
import app.session2.AutoAdjustMode;
import app.session2.HandshakeState;
import app.session2.MappingSession;
import app.session2.PortMapper;
import app.session2.QualetroConnection;
import app.session2.Saving;
import app.session2.SessionState;
import app.session2.SettingsDeviceDefault;
import app.session2.StreamConfigApplier;
import app.session2.StreamStatsTracker;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

/**
 * Suspend lambdas for connection, transfer and update work; {@code label} selects which one runs.
 */
public final class ConnectionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Label 0: the UDP network binding whose network is probed. Label 1: the active entry. Label 2: the
     * transfer session. Label 3: the section state. Label 4: the descriptor giving the app and
     * installer. Label 5: the new controller settings.
     */
    public final Object arg1;
    /**
     * Label 0: the first probe string. Label 1: the expected list digest. Label 2: the file list.
     * Label 3: the invitation code. Label 4: the downloaded package file. Label 5: the previous
     * controller settings.
     */
    public final Object arg2;
    /**
     * Label 0: the second probe string. Label 1: the transfer session whose resolver reopens
     * files. Label 2: the upload's cancel flag. Label 3: the invitation state. Label 4: the package
     * metadata with size and hex hash. Label 5: the optional device default.
     */
    public final Object arg3;
    /**
     * Fixed at construction, and read by invokeSuspend, create and invoke to pick the same branch,
     * so a new body needs a case in all three switches.
     */
    public final int label;
    /**
     * Holds the CoroutineScope for labels 1, 2 and 4, set by create after
     * construction, which is why it is not final. For label 0 it holds the ConnectivityHolder, for
     * label 3 the onOpen callback, and for label 5 the QualetroConnection.
     */
    public Object receiver;

    /**
     * Used by create for labels 0 and 5, where receiver is a captured object rather than the
     * scope; the arity 2 given to super matches Function2's scope and continuation arguments.
     */
    public ConnectionTask(Object task, Object controller, Object session, Object entry, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.receiver = task;
        this.arg1 = controller;
        this.arg2 = session;
        this.arg3 = entry;
    }

    /**
     * Leaves receiver null; create fills it with the scope straight after calling this, so the
     * body never sees it unset.
     */
    public ConnectionTask(Object controller, Object session, Object entry, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.arg1 = controller;
        this.arg2 = session;
        this.arg3 = entry;
    }

    /**
     * Always label 3, and the field layout is crossed: the code goes in arg2, onOpen in receiver,
     * and the two states in arg1 and arg3, which create and invokeSuspend read back the same way.
     */
    public ConnectionTask(String code, Function0 onOpen, MutableState sectionState, MutableState invitationState, Continuation continuation) {
        super(2, continuation);
        this.label = 3;
        this.arg2 = code;
        this.receiver = onOpen;
        this.arg1 = sectionState;
        this.arg3 = invitationState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Catches every throwable, checked ones included, and rethrows it unchanged, so this
        // override needs no throws clause.
        try {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    // Returns the result field of the probe made with the callback's value and the
                    // two captured strings.
                    return ConnectivityHolder.probe(((UdpNetworkBinding) this.arg1).network, (String) this.arg2, (String) this.arg3);
                case 1: {
                    ResultKt.throwOnFailure(obj);
                    ActiveEntry activeEntry = (ActiveEntry) this.arg1;
                    byte[] expectedDigest = (byte[]) this.arg2;
                    TransferSession transferSession = (TransferSession) this.arg3;
                    Object verified;
                    try {
                        boolean matches;
                        // The cheap check runs first: the digest of the whole file list must equal
                        // the expected bytes, and on a mismatch the answer is false without any
                        // file being opened.
                        if (!Arrays.equals(PathUtil.entryDigest(activeEntry.entries), expectedDigest)) {
                            matches = false;
                        } else {
                            // Open slot handles are closed before the same files are reopened
                            // through the resolver for hashing.
                            for (FileSource fileSlot : activeEntry.files) {
                                if (fileSlot != null) {
                                    fileSlot.channel.close();
                                }
                            }
                            ArrayList files = activeEntry.entries;
                            Intrinsics.checkNotNullParameter(files, "<this>");
                            Iterable indexedFiles = CollectionsKt.withIndex(files);
                            matches = true;
                            // If the indexed sequence is empty, matches stays true. For example,
                            // an entry with zero files whose list digest matches verifies as true.
                            if (!((Object) indexedFiles instanceof Collection) || !((Collection) (Object) indexedFiles).isEmpty()) {
                                Iterator iterator = indexedFiles.iterator();
                                while (iterator.hasNext()) {
                                    IndexedValue indexedValue = (IndexedValue) iterator.next();
                                    int index = indexedValue.getIndex();
                                    FileEntry fileEntry = (FileEntry) indexedValue.getValue();
                                    // A slot is looked up by the file's position in files, so
                                    // slots and files must stay aligned index for index.
                                    FileSource fileSlot2 = activeEntry.files[index];
                                    boolean fileMatches;
                                    // A file with no slot passes only when its entry is marked as
                                    // a directory.
                                    if (fileSlot2 == null) {
                                        fileMatches = fileEntry.directory;
                                    } else {
                                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                                        InputStream openInputStream = transferSession.resolver.openInputStream(fileSlot2.uri);
                                        if (openInputStream == null) {
                                            fileMatches = false;
                                        } else {
                                            long total;
                                            try {
                                                // The content is read in 256 KiB chunks, and both
                                                // the digest and the running byte total are updated
                                                // for each read.
                                                byte[] buffer = new byte[262144];
                                                total = 0;
                                                while (true) {
                                                    int read = openInputStream.read(buffer);
                                                    if (read < 0) {
                                                        break;
                                                    }
                                                    messageDigest.update(buffer, 0, read);
                                                    total += read;
                                                }
                                            } catch (Throwable th) {
                                                // On a read failure the stream is passed to closeFinally
                                                // together with the error, and then the error is
                                                // rethrown to the outer catch.
                                                try {
                                                    throw th;
                                                } catch (Throwable th2) {
                                                    CloseableKt.closeFinally(openInputStream, th);
                                                    throw th2;
                                                }
                                            }
                                            openInputStream.close();
                                            // Both the byte count and the digest must agree. A
                                            // file declared as 1000 bytes that reads back as 999
                                            // fails even if the digest happened to match.
                                            fileMatches = total == fileEntry.size && Arrays.equals(messageDigest.digest(), fileEntry.sha256);
                                        }
                                    }
                                    if (!fileMatches) {
                                        matches = false;
                                        // The first failing file ends the loop, so later files are
                                        // never opened.
                                        break;
                                    }
                                }
                            }
                        }
                        verified = matches;
                    } catch (Throwable th) {
                        verified = ResultKt.createFailure(th);
                    }
                    // Any throwable during verification, such as a resolver error or a read
                    // failure, becomes a false answer instead of an exception.
                    if (verified instanceof Result.Failure) {
                        return Boolean.FALSE;
                    }
                    return verified;
                }
                case 2: {
                    ResultKt.throwOnFailure(obj);
                    TransferSession transferSession = (TransferSession) this.arg1;
                    ArrayList files = (ArrayList) this.arg2;
                    Progress progress = (Progress) this.arg3;
                    Object prepared;
                    try {
                        // A throwable from prepareFiles is caught here instead of propagating, and
                        // whichever value results is handed on inside the returned object.
                        prepared = transferSession.prepareFiles(files, progress);
                    } catch (Throwable th) {
                        prepared = ResultKt.createFailure(th);
                    }
                    return ResultBox.box(prepared);
                }
                case 3: {
                    ResultKt.throwOnFailure(obj);
                    String code = (String) this.arg2;
                    // A null code changes no state and does not call onOpen.
                    if (code != null) {
                        MutableState sectionState = (MutableState) this.arg1;
                        SectionKind sectionKind = SectionKind.COMPUTERS;
                        // The section is set to COMPUTERS before the invitation state is filled
                        // and before onOpen runs, so the callback sees both values already in
                        // place.
                        sectionState.setValue(sectionKind);
                        ((MutableState) this.arg3).setValue(new InvitationCode(code));
                        ((Function0) this.receiver).invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope coroutineScope3 = (CoroutineScope) this.receiver;
                    CodecDescriptor codecDescriptor = (CodecDescriptor) this.arg1;
                    // The permission is checked first; without it the result is NEEDS_PERMISSION
                    // and, unlike the other rejections, the file is left in place.
                    boolean canInstallPackages = codecDescriptor.canInstallPackages();
                    TypedWrapper typedWrapper = (TypedWrapper) codecDescriptor.second;
                    File file = (File) this.arg2;
                    UpdatePackage updatePackage = (UpdatePackage) this.arg3;
                    // REJECTED is used for a file that fails a size or hash check, and FAILED for
                    // an exception while creating or writing the session.
                    LaunchResult launchResult = LaunchResult.REJECTED;
                    LaunchResult launchResult2 = LaunchResult.FAILED;
                    if (!canInstallPackages) {
                        return LaunchResult.NEEDS_PERMISSION;
                    }
                    int sessionId;
                    // The length must equal the declared size before any hashing. A missing file,
                    // a directory or a wrong length deletes the path and returns REJECTED.
                    if (file.isFile() && file.length() == updatePackage.size) {
                        MessageDigest messageDigest2 = MessageDigest.getInstance("SHA-256");
                        FileInputStream fileInputStream = new FileInputStream(file);
                        try {
                            byte[] buffer = new byte[65536];
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                messageDigest2.update(buffer, 0, read);
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(fileInputStream, th);
                                throw th2;
                            }
                        }
                        fileInputStream.close();
                        byte[] digest = messageDigest2.digest();
                        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                        // The digest is turned into lowercase hex, high nibble first, two
                        // characters per byte. For example, the byte 0x3A becomes "3a". The
                        // comparison below is exact string equality, so the expected hash must
                        // also be lowercase hex.
                        StringBuilder builder = new StringBuilder(digest.length * 2);
                        for (byte b : digest) {
                            builder.append("0123456789abcdef".charAt(((int) (b & 255)) >>> 4));
                            builder.append("0123456789abcdef".charAt(b & 15));
                        }
                        String hex = builder.toString();
                        Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
                        if (hex.equals(updatePackage.sha256)) {
                            try {
                                String packageName = ((QualetroApp) codecDescriptor.first).getPackageName();
                                Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                                // The session is sized from the package metadata and tagged with
                                // this app's package name.
                                sessionId = typedWrapper.createSession2(updatePackage.size, packageName);
                            } catch (CancellationException e) {
                                throw e;
                            } catch (Exception e) {
                                return launchResult2;
                            }
                        } else {
                            file.delete();
                            return launchResult;
                        }
                    } else {
                        file.delete();
                        return launchResult;
                    }
                    // Hash the package again while streaming it into the install session.
                    CoroutineContext coroutineContext = coroutineScope3.getCoroutineContext();
                    // Guards every abandon call below, so a session that reached commitSession
                    // without throwing is never abandoned.
                    boolean committed = false;
                    try {
                        try {
                            MessageDigest messageDigest3 = MessageDigest.getInstance("SHA-256");
                            Ref.LongRef bytesWritten = new Ref.LongRef();
                            FileInputStream fileInputStream2 = new FileInputStream(file);
                            try {
                                // writeSessionApk receives the declared size and a copier of the
                                // input stream that stops once the context is cancelled and feeds
                                // the counter bytesWritten and messageDigest3; the counter and
                                // digest are checked once it returns.
                                final FileInputStream source = fileInputStream2;
                                typedWrapper.writeSessionApk(sessionId, updatePackage.size, out -> {
                                    byte[] chunk = new byte[65536];
                                    try {
                                        int read;
                                        while ((read = source.read(chunk)) >= 0) {
                                            JobKt.ensureActive(coroutineContext);
                                            out.write(chunk, 0, read);
                                            messageDigest3.update(chunk, 0, read);
                                            bytesWritten.element += read;
                                        }
                                    } catch (IOException e) {
                                        throw new UncheckedIOException(e);
                                    }
                                    return Unit.INSTANCE;
                                });
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } catch (Throwable th2) {
                                    CloseableKt.closeFinally(fileInputStream2, th);
                                    throw th2;
                                }
                            }
                            fileInputStream2.close();
                            // A written count that differs from the declared size deletes the file
                            // and falls through to abandoning the session, returning REJECTED.
                            if (bytesWritten.element != updatePackage.size) {
                                file.delete();
                            } else {
                                byte[] digest2 = messageDigest3.digest();
                                Intrinsics.checkNotNullExpressionValue(digest2, "digest(...)");
                                StringBuilder builder2 = new StringBuilder(digest2.length * 2);
                                for (byte b2 : digest2) {
                                    builder2.append("0123456789abcdef".charAt(((int) (b2 & 255)) >>> 4));
                                    builder2.append("0123456789abcdef".charAt(b2 & 15));
                                }
                                String hex2 = builder2.toString();
                                Intrinsics.checkNotNullExpressionValue(hex2, "toString(...)");
                                // The second hash must also equal the expected value; only then is
                                // the session committed and STARTED returned. A mismatch deletes
                                // the file and falls through to the abandon below.
                                if (hex2.equals(updatePackage.sha256)) {
                                    JobKt.ensureActive(coroutineContext);
                                    typedWrapper.commitSession(sessionId);
                                    committed = true;
                                    return LaunchResult.STARTED;
                                }
                                file.delete();
                            }
                        } catch (CancellationException e) {
                            throw e;
                        } catch (Exception e) {
                            // An ordinary exception abandons the uncommitted session, ignores any
                            // error from abandoning, and returns FAILED.
                            if (!committed) {
                                try {
                                    typedWrapper.getInstaller().abandonSession(sessionId);
                                } catch (Throwable th) {
                                    ResultKt.createFailure(th);
                                }
                            }
                            return launchResult2;
                        }
                    } catch (Throwable th) {
                        // The outer catch sees cancellation and any other throwable, abandons the
                        // uncommitted session, and then rethrows, so no install session is left
                        // open.
                        if (!committed) {
                            try {
                                typedWrapper.getInstaller().abandonSession(sessionId);
                            } catch (Throwable th2) {
                                ResultKt.createFailure(th2);
                            }
                        }
                        throw th;
                    }
                    // Size or hash of the streamed package did not match.
                    try {
                        // Reached only after a count or hash mismatch, when the file has already
                        // been deleted; any error from abandoning is ignored.
                        typedWrapper.getInstaller().abandonSession(sessionId);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                    return launchResult;
                }
                case 5: {
                    Unit unit = Unit.INSTANCE;
                    // controllerSettings holds the new values and controllerSettings2 the previous
                    // ones, as the upnp checks below show: upnp true before and false now removes
                    // the mapping.
                    ControllerSettings controllerSettings = (ControllerSettings) this.arg1;
                    ControllerSettings controllerSettings2 = (ControllerSettings) this.arg2;
                    ResultKt.throwOnFailure(obj);
                    QualetroConnection connectionManager = (QualetroConnection) this.receiver;
                    PortMapper portMapper = connectionManager.networkMonitor;
                    if (portMapper != null) {
                        // The mapper's active flag always follows the new setting, even when no
                        // connection attempt is active.
                        portMapper.setActive(controllerSettings.upnp);
                    }
                    if (controllerSettings2.upnp && !controllerSettings.upnp) {
                        Logger.info("QualetroConnection", "port mapping turned off in the settings; removing the mapping");
                        PortMapper portMapper2 = connectionManager.networkMonitor;
                        if (portMapper2 != null) {
                            // Removing the mapping holds the mapper's lock, so it is serialised
                            // with other code that synchronises on the same PortMapper.
                            synchronized (portMapper2) {
                                portMapper2.mapper.releaseMapping();
                            }
                        }
                    }
                    // Everything that follows needs an active attempt; without one, only the port
                    // mapping changes above take effect.
                    MappingSession mappingSession = connectionManager.activeAttempt;
                    if (mappingSession != null) {
                        StreamStatsTracker streamStatsTracker = mappingSession.statsTracker;
                        String activeCodec;
                        // The codec the stream runs now is captured before any reconfiguration and
                        // passed to checkRouteStale at the end.
                        if (streamStatsTracker != null) {
                            ControllerSettings controllerSettings3 = streamStatsTracker.session.streamConfig;
                            activeCodec = controllerSettings3 != null ? controllerSettings3.codec : null;
                        } else {
                            activeCodec = null;
                        }
                        if (!controllerSettings2.upnp && controllerSettings.upnp) {
                            // When upnp was just turned on, mapping starts for the attempt and the
                            // mappings are then refreshed, in that order.
                            connectionManager.startPortMapping(mappingSession);
                            connectionManager.refreshPortMappings();
                        }
                        SettingsDeviceDefault settingsDeviceDefault = (SettingsDeviceDefault) this.arg3;
                        AutoAdjustMode autoAdjustMode = null;
                        if (settingsDeviceDefault != null) {
                            // A device default counts only while connected and when its peerId and
                            // requestId equal the attempt's type and name; otherwise it is dropped
                            // and no auto mode applies.
                            if (((SessionState) connectionManager.stateFlow.getValue()).status != HandshakeState.CONNECTED || !Intrinsics.areEqual(settingsDeviceDefault.peerId, mappingSession.peerId) || !Intrinsics.areEqual(settingsDeviceDefault.requestId, mappingSession.requestId)) {
                                settingsDeviceDefault = null;
                            }
                            if (settingsDeviceDefault != null) {
                                autoAdjustMode = settingsDeviceDefault.choice;
                            }
                        }
                        // videoChanged is true when an auto mode applies or any of six video
                        // fields differ. For example, a change of bitrate alone from 20000 to
                        // 25000 makes it true.
                        boolean videoChanged = !(autoAdjustMode == null && controllerSettings2.resolution.equals(controllerSettings.resolution) && controllerSettings2.refreshRate == controllerSettings.refreshRate && controllerSettings2.codec.equals(controllerSettings.codec) && controllerSettings2.bitrateMode.equals(controllerSettings.bitrateMode) && controllerSettings2.bitrate == controllerSettings.bitrate && controllerSettings2.softwareDecoder == controllerSettings.softwareDecoder);
                        boolean audioChanged = (controllerSettings2.audioMinBufferMs == controllerSettings.audioMinBufferMs && controllerSettings2.audioMaxBufferMs == controllerSettings.audioMaxBufferMs) ? false : true;
                        if (videoChanged) {
                            StreamStatsTracker streamStatsTracker2 = mappingSession.statsTracker;
                            if (streamStatsTracker2 != null) {
                                DisplayInfo displayInfo = (DisplayInfo) connectionManager.encoderProvider.invoke();
                                long now = ((Number) connectionManager.clock.invoke()).longValue();
                                String codec = controllerSettings.codec;
                                int bitrate = controllerSettings.bitrate;
                                int refreshRate = controllerSettings.refreshRate;
                                String bitrateMode = controllerSettings.bitrateMode;
                                String resolution = controllerSettings.resolution;
                                StreamSession streamSession = streamStatsTracker2.session;
                                ControllerSettings current = streamSession.streamConfig;
                                // MATCH_CLIENT counts only with resolution "client", and
                                // AUTOMATIC_BITRATE only with bitrate mode "auto";
                                // AUTOMATIC_REFRESH has no such condition.
                                boolean matchClient = autoAdjustMode == AutoAdjustMode.MATCH_CLIENT && resolution.equals("client");
                                boolean autoRefresh = autoAdjustMode == AutoAdjustMode.AUTOMATIC_REFRESH;
                                boolean autoBitrate = autoAdjustMode == AutoAdjustMode.AUTOMATIC_BITRATE && bitrateMode.equals("auto");
                                boolean sameResolution = controllerSettings2.resolution.equals(resolution);
                                boolean refreshChanged = controllerSettings2.refreshRate != refreshRate;
                                boolean sameBitrateMode = controllerSettings2.bitrateMode.equals(bitrateMode);
                                // Merge rule: a field the settings did not change keeps the value
                                // the stream is running, while a changed field or an applicable
                                // auto mode takes the new setting. For example, with the bitrate
                                // setting 20000 both before and after, the same mode, and a stream
                                // running at 15000, newBitrate stays 15000; if the new setting is
                                // 25000, it becomes 25000.
                                String newResolution = sameResolution && !matchClient ? current.resolution : resolution;
                                int newRefreshRate = !refreshChanged && !autoRefresh ? current.refreshRate : refreshRate;
                                String newBitrateMode = sameBitrateMode && !autoBitrate ? current.bitrateMode : bitrateMode;
                                int newBitrate = sameBitrateMode && !autoBitrate && controllerSettings2.bitrate == bitrate ? current.bitrate : bitrate;
                                String newCodec = controllerSettings2.codec.equals(codec) ? current.codec : codec;
                                boolean oldSoftwareDecoder = controllerSettings2.softwareDecoder;
                                boolean softwareDecoder = controllerSettings.softwareDecoder;
                                // Builds the merged configuration from the new settings, replacing
                                // only the six merged video fields.
                                ControllerSettings merged = ControllerSettings.copy(controllerSettings, null, 0, null, null, newCodec, newBitrateMode, newBitrate, newResolution, newRefreshRate,
                                        oldSoftwareDecoder == softwareDecoder ? current.softwareDecoder : softwareDecoder, 0, 0, null, null, 0.0, 0.0, 0.0, false, false, null,
                                        null, 2096143);
                                // The applier gets the merged configuration, the display info, the
                                // clock time, the refresh flags and both settings, and the tracker
                                // returns the update to apply.
                                Actions update = streamStatsTracker2.executeAction(new StreamConfigApplier(merged, displayInfo, streamStatsTracker2, now, refreshChanged, autoRefresh, controllerSettings2, controllerSettings));
                                DeviceStreamPreferences requested = streamStatsTracker2.pendingConfig;
                                DeviceStreamPreferences cleared;
                                // In the requested preferences, each field handed to an auto mode
                                // is cleared to null, and a null requested set stays null.
                                if (requested != null) {
                                    cleared = new DeviceStreamPreferences(matchClient ? null : requested.resolution, autoRefresh ? null : requested.refreshRate, autoBitrate ? null : requested.bitrateMbps);
                                } else {
                                    cleared = null;
                                }
                                streamStatsTracker2.pendingConfig = cleared;
                                DeviceStreamPreferences config = streamStatsTracker2.config;
                                // The current preferences are cleared the same way; the status is
                                // rewritten only if that changes them.
                                DeviceStreamPreferences updated = new DeviceStreamPreferences(matchClient ? null : config.resolution, autoRefresh ? null : config.refreshRate, autoBitrate ? null : config.bitrateMbps);
                                if (!updated.equals(streamStatsTracker2.config)) {
                                    // The first preferences are saved only once and only when the
                                    // startup probe runs, so later changes never overwrite the
                                    // saved original.
                                    if (streamSession.startupProbe.probing && streamStatsTracker2.appliedConfig == null) {
                                        streamStatsTracker2.appliedConfig = streamStatsTracker2.config;
                                    }
                                    streamStatsTracker2.config = updated;
                                    // The update's status is replaced with one carrying the
                                    // updated preferences, so applyUpdate publishes them.
                                    update = Actions.copy$default(update, null, Saving.copy$default(update.saving, null, updated, null, null, 27), 191);
                                }
                                // Applied whether or not the preferences changed.
                                connectionManager.applyUpdate(mappingSession, update);
                            }
                        } else if (audioChanged) {
                            // Audio buffer changes are pushed through the route queue only when
                            // video is unchanged; the video path above does not call this.
                            QualetroConnection.pumpRouteQueue(connectionManager, mappingSession, new SwitchFunction(15, controllerSettings));
                        }
                        if (activeCodec != null) {
                            // Given the codec active before this change, not the merged one.
                            QualetroConnection.checkRouteStale(connectionManager, mappingSession, activeCodec);
                        }
                        // The probe is sent only when the microphone goes from "disabled" to
                        // another value, the host side reports it enabled, and the same attempt is
                        // still active.
                        if (connectionManager.activeAttempt == mappingSession && controllerSettings2.microphone.equals("disabled") && !controllerSettings.microphone.equals("disabled") && ((SessionState) connectionManager.stateFlow.getValue()).microphoneHost.hostMissing) {
                            NativeSession nativeSession = mappingSession.nativeSession;
                            if (nativeSession != null) {
                                nativeSession.sendUserData("probe", 39);
                            }
                        }
                        if (connectionManager.activeAttempt == mappingSession) {
                            // Runs after any microphone change while the attempt remains active,
                            // whatever the previous value was.
                            connectionManager.updateMicrophone(mappingSession);
                        }
                    }
                    return unit;
                }
                // Label 6 was Compose's text-field selection gestures, library code R8 merged in;
                // nothing in the app builds it.
                default:
                    throw new IllegalStateException("label " + this.label);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Returns a fresh instance with the same captured values bound to the new continuation,
        // keeping the field layout each constructor expects.
        switch (this.label) {
            case 0:
                // The holder moves from receiver into the constructor's first slot, so it stays in
                // receiver; the scope argument is not kept.
                return new ConnectionTask((ConnectivityHolder) this.receiver, (UdpNetworkBinding) this.arg1, (String) this.arg2, (String) this.arg3, continuation, 0);
            case 1: {
                ConnectionTask connectionTask = new ConnectionTask((ActiveEntry) this.arg1, (byte[]) this.arg2, (TransferSession) this.arg3, continuation, 1);
                // The scope passed in becomes the receiver that the body reads.
                connectionTask.receiver = obj;
                return connectionTask;
            }
            case 2: {
                ConnectionTask connectionTask = new ConnectionTask((TransferSession) this.arg1, (ArrayList) this.arg2, (Progress) this.arg3, continuation, 2);
                connectionTask.receiver = obj;
                return connectionTask;
            }
            case 3:
                // Rebuilt through the label 3 constructor, so the crossed field layout is
                // preserved.
                return new ConnectionTask((String) this.arg2, (Function0) this.receiver, (MutableState) this.arg1, (MutableState) this.arg3, continuation);
            case 4: {
                ConnectionTask connectionTask = new ConnectionTask((CodecDescriptor) this.arg1, (File) this.arg2, (UpdatePackage) this.arg3, continuation, 4);
                connectionTask.receiver = obj;
                return connectionTask;
            }
            case 5:
                // The manager stays the receiver, and the scope argument is ignored.
                return new ConnectionTask((QualetroConnection) this.receiver, (ControllerSettings) this.arg1, (ControllerSettings) this.arg2, (SettingsDeviceDefault) this.arg3, continuation, 5);
            default:
                throw new IllegalStateException("label " + this.label);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Labels 0, 1, 2 and 4 return the body's value: the probe result, a Boolean, the wrapped
        // preparation value, or a LaunchResult. Labels 3 and 5 discard it and
        // return Unit.
        switch (this.label) {
            case 0:
                return ((ConnectionTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ConnectionTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ConnectionTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                ConnectionTask connectionTask3 = (ConnectionTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                connectionTask3.invokeSuspend(unit3);
                return unit3;
            case 4:
                return ((ConnectionTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                ConnectionTask connectionTask5 = (ConnectionTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                connectionTask5.invokeSuspend(unit5);
                return unit5;
            default:
                ConnectionTask connectionTask6 = (ConnectionTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                connectionTask6.invokeSuspend(unit6);
                return unit6;
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is unchecked at run time, so the original throwable is thrown as it is;
        // the RuntimeException return type only lets callers write throw, and the method never
        // returns normally.
        throw (T) th;
    }
}
