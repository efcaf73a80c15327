/*
 * Runs one of several no-argument tasks, picked by kind, from four untyped slots that each
 * constructor fills in its own order. Kinds 0 and 2 set a state value and then launch a coroutine.
 * Kinds 1, 3 and 5 route dialog and back actions. Kind 4 checks a selection of port-mapping rows
 * under two locks and, if it passes, hands a kind 7 task to the mapper to finish a future. Kind 6
 * downloads and checks an update file. The default branch deletes the selected UPnP mappings. Any
 * Throwable leaves through sneakyThrow unchanged.
 */
package app.ui2;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.connection.CapturedAction;
import app.connection.DownloadClient;
import app.coroutine.TaggedSuspendLambda;
import app.net.AgentState;
import app.net.GroupJoinAction;
import app.net2.CallbackRunnable;
import app.net2.ConsumerAdapter;
import app.net2.GroupMember;
import app.net2.LoadStatus;
import app.net2.ManagementOperation;
import app.net2.MappingRequest;
import app.net2.RemovalOutcome;
import app.net2.PortMapper;
import app.net2.PortMappingCleanupResult;
import app.net2.PortMappingEntry;
import app.net2.PortMappingSnapshot;
import app.net2.PortMappingTableRow;
import app.net2.TableContext;
import app.net2.TableSnapshot;
import app.net2.UpdatePackage;
import app.net2.UpnpClient;
import app.net2.UpnpException;
import app.session2.AvailabilityTracker;
import app.session2.State;
import app.update2.UpdateException;
import app.update2.UpdateProblem;

import java.io.File;
import kotlin.io.CloseableKt;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The fields are declared in the order first, second, fourth, third. Each constructor and each
 * case reads them by name, so the declaration order carries no meaning.
 */
public final class DeferredTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object third;

    public DeferredTask(CoroutineScope coroutineScope, MutableState pendingState, Function1 onResult, MutableState resultState) {
        this.kind = 0;
        this.first = coroutineScope;
        this.second = pendingState;
        this.fourth = onResult;
        this.third = resultState;
    }

    /**
     * For kind 3, the hostOnly flag goes into third and the dialog state into second, unlike the
     * order of the parameters.
     */
    public DeferredTask(GroupMember groupMember, Boolean hostOnly, Function2 onAction, MutableState dialogState) {
        this.kind = 3;
        this.first = groupMember;
        this.third = hostOnly;
        this.fourth = onAction;
        this.second = dialogState;
    }

    /**
     * The argument order is first, fourth, second, third. This is used for kinds 4 and 5, where
     * fourth holds the snapshot or the back callback.
     */
    public DeferredTask(Object first, Object fourth, MutableState second, MutableState third, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    /**
     * Keeps the slots in parameter order. Kind 1, kind 6 and the kind 7 deletion task built in
     * submitSelection use this constructor.
     */
    public DeferredTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * For kind 2, the text goes into third, the scope into first, the text state into second and
     * the submit callback into fourth.
     */
    public DeferredTask(String value, CoroutineScope coroutineScope, MutableState valueState, Function2 onChange) {
        this.kind = 2;
        this.third = value;
        this.first = coroutineScope;
        this.second = valueState;
        this.fourth = onChange;
    }

    private final Object submitSelection() {
        AvailabilityTracker availabilityTracker = (AvailabilityTracker) this.first;
        PortMappingSnapshot portMappingSnapshot = (PortMappingSnapshot) this.fourth;
        MutableState dialogState = (MutableState) this.second;
        androidx.compose.runtime.State selectionState = (MutableState) this.third;
        // The dialog closes first, even when the submit is refused below.
        dialogState.setValue(Boolean.FALSE);
        String token = portMappingSnapshot.token;
        List selected = CollectionsKt.toList((Iterable) (Set) selectionState.getValue());
        availabilityTracker.getClass();
        long generation;
        // Under the tracker lock, the submit is dropped if a refresh is already queued or the
        // state is busy. In that case it returns without changing the state flow or creating a
        // future. Otherwise it marks a refresh as queued and raises the generation, for example
        // from 4 to 5. The completion receives that number.
        synchronized (availabilityTracker.lock) {
            if (availabilityTracker.refreshQueued || ((State) availabilityTracker.state.getValue()).busy) {
                return Unit.INSTANCE;
            }
            availabilityTracker.refreshQueued = true;
            generation = availabilityTracker.generation += 1L;
        }
        MutableStateFlow stateFlow = availabilityTracker.state;
        Object value;
        // Keeps re-reading the value and retrying the swap until i succeeds. A write by another
        // thread between the read and the swap therefore makes the copy be rebuilt from the newer
        // value, not overwritten.
        while (!stateFlow.compareAndSet(value = stateFlow.getValue(), State.copy$default((State) value, false, true, true, null, null, null, 9))) {
        }
        PortMapper portMapper = availabilityTracker.session;
        // The deadline is now plus the sweep budget kept between 1 and 10000 ms. It is fixed here,
        // before the mapper lock is taken.
        long deadline = UpnpClient.nowMs() + RangesKt.coerceIn(portMapper.settings.sweepBudget, 1L, 10000L);
        List rows = CollectionsKt.toList(selected);
        CompletableFuture future = new CompletableFuture<>();
        ManagementOperation operation = null;
        TableSnapshot tableSnapshot;
        // One of four results is settled under the mapper lock. BUSY if an operation is running.
        // EXPIRED if there is no snapshot, its token differs, the settings clock has reached
        // expiresAt, or blockedUntil differs from the snapshot context. INVALID_SELECTION if the
        // ids fail the checks below. Otherwise a new operation starts.
        synchronized (portMapper.lock) {
            if (portMapper.active) {
                tableSnapshot = null;
                future = PortMapper.failedFuture(LoadStatus.BUSY);
            } else {
                tableSnapshot = portMapper.pendingUpdate;
                if (tableSnapshot != null && tableSnapshot.value.token.equals(token)
                        && ((Number) portMapper.settings.clock.invoke()).longValue() < tableSnapshot.expiresAt
                        && Intrinsics.areEqual(portMapper.blockedUntil, tableSnapshot.context)) {
                    // every selected id must be unique and name a selectable row
                    boolean valid = !rows.isEmpty() && rows.size() <= 256 && CollectionsKt.distinct(rows).size() == rows.size();
                    if (valid) {
                        // An id passes when the first row with that id that is also selectable is
                        // found. An id that matches only rows that are not selectable, or no row
                        // at all, makes the whole selection invalid. For example, ids [a, b] fail
                        // if b's row is not selectable.
                        outer:
                        for (String id : (List<String>) rows) {
                            for (PortMappingTableRow row : (List<PortMappingTableRow>) tableSnapshot.value.entries) {
                                if (Intrinsics.areEqual(row.id, id) && row.selectable) {
                                    continue outer;
                                }
                            }
                            valid = false;
                            break;
                        }
                    }
                    if (valid) {
                        // Busy is set, the snapshot cleared and the revision raised in the same
                        // locked block. A second submit therefore gets BUSY, and a later one gets
                        // EXPIRED until a new snapshot is stored.
                        portMapper.active = true;
                        portMapper.pendingUpdate = null;
                        long revision = portMapper.generation += 1L;
                        operation = new ManagementOperation(revision, tableSnapshot.context, deadline);
                    } else {
                        future = PortMapper.failedFuture(LoadStatus.INVALID_SELECTION);
                    }
                } else {
                    future = PortMapper.failedFuture(LoadStatus.EXPIRED);
                }
            }
        }
        if (operation != null) {
            // Only a started operation makes the mapper finish the future with a kind 7 task. In
            // every other case the future was already created failed, with its status.
            portMapper.runBlocked(future, new DeferredTask(portMapper, operation, rows, tableSnapshot, 7));
        }
        ConnectionStateUpdater stateUpdater = new ConnectionStateUpdater(availabilityTracker, 2);
        GroupJoinAction completion = new GroupJoinAction(2, generation, availabilityTracker, stateUpdater);
        // The completion is attached in every case, refused or started. It receives the generation
        // taken above, so it can tell which refresh it belongs to.
        future.whenComplete(new ConsumerAdapter(1, completion));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // Every kind runs inside this try, so checked exceptions such as the IOExceptions from
        // kind 6 leave a() through sneakyThrow without being wrapped.
        try {
            switch (this.kind) {
                case 0: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.first;
                    MutableState pendingState = (MutableState) this.second;
                    Function1 onResult = (Function1) this.fourth;
                    MutableState resultState = (MutableState) this.third;
                    // The pending flag is set before the coroutine is launched. It is already true
                    // when the TaggedSuspendLambda, which receives the same pendingState, starts
                    // running.
                    pendingState.setValue(Boolean.TRUE);
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TaggedSuspendLambda(onResult, resultState, pendingState, null, 6));
                    return Unit.INSTANCE;
                }
                case 1: {
                    GroupDialog groupDialog = (GroupDialog) this.first;
                    GroupSearchViewModel groupSearchViewModel = (GroupSearchViewModel) this.second;
                    AgentState agentState = (AgentState) this.third;
                    Function1 onChange = (Function1) this.fourth;
                    // The dialog is cast to GroupJoinKey, so any other GroupDialog here throws
                    // ClassCastException before the checks on the arguments.
                    GroupJoinKey groupJoinKey = (GroupJoinKey) groupDialog;
                    Intrinsics.checkNotNullParameter(groupJoinKey, "dialog");
                    Intrinsics.checkNotNullParameter(groupSearchViewModel, "finder");
                    Intrinsics.checkNotNullParameter(agentState, "state");
                    Intrinsics.checkNotNullParameter(onChange, "onChange");
                    // A join from the lobby only closes the dialog, by passing null. Otherwise a
                    // search starts from the agent state and the searching dialog is shown.
                    if (groupJoinKey.fromLobby) {
                        onChange.invoke(null);
                    } else {
                        groupSearchViewModel.startSearch(false, agentState);
                        onChange.invoke(SearchingDialog.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    String text = (String) this.third;
                    MutableState textState = (MutableState) this.second;
                    // The text state takes the new value before the coroutine is launched, so the
                    // state already holds it when the SuspendBlock runs.
                    textState.setValue(text);
                    // The submit job launched here (SuspendBlock kind 5) stands in neither build, and
                    // no caller builds kind 2; only the text state change remains.
                    return Unit.INSTANCE;
                }
                case 3: {
                    GroupMember groupMember = (GroupMember) this.first;
                    Boolean hostOnly = (Boolean) this.third;
                    Function2 onAction = (Function2) this.fourth;
                    MutableState dialogState = (MutableState) this.second;
                    // The argument map pairs targetDeviceId with the member's device id and
                    // hostOnly with the Boolean as passed, which may be null. The dialog is closed
                    // before onAction sends "set-member-host-only".
                    Map arguments = MapsKt.mapOf(new Pair("targetDeviceId", groupMember.deviceId), new Pair("hostOnly", hostOnly));
                    dialogState.setValue(Boolean.FALSE);
                    onAction.invoke("set-member-host-only", arguments);
                    return Unit.INSTANCE;
                }
                case 4:
                    return submitSelection();
                case 5: {
                    Function0 onOverlayClose = (Function0) this.first;
                    Function0 onBack = (Function0) this.fourth;
                    MutableState overlayState = (MutableState) this.second;
                    MutableState flagState = (MutableState) this.third;
                    // When the overlay is shown, back closes the overlay and clears the flag, and
                    // onBack is not called. onBack runs only when no overlay is shown.
                    if (SessionComposables.isKeyboardShown(overlayState)) {
                        SessionComposables.setFlag(flagState, false);
                        onOverlayClose.invoke();
                        return Unit.INSTANCE;
                    }
                    onBack.invoke();
                    return Unit.INSTANCE;
                }
                case 6: {
                    // downloads into a temporary file, checks length and SHA-256, then moves it into place
                    long written = 0L;
                    UpdateProblem networkProblem = UpdateProblem.NETWORK;
                    UpdateProblem verificationProblem = UpdateProblem.VERIFICATION;
                    UpdateProblem storageProblem = UpdateProblem.STORAGE;
                    DownloadClient downloadClient = (DownloadClient) this.first;
                    Call call = (Call) this.second;
                    UpdatePackage updatePackage = (UpdatePackage) this.third;
                    Function1 onProgress = (Function1) this.fourth;
                    File directory = (File) downloadClient.payload;
                    // Fails only when the directory is missing and cannot be created. A directory
                    // that already exists is reused.
                    if (!directory.isDirectory() && !directory.mkdirs()) {
                        throw new UpdateException(storageProblem, "no update directory");
                    }
                    long expectedSize = updatePackage.size;
                    // The part file sits next to the final APK, so the rename at the end stays
                    // inside one directory.
                    File partFile = new File(directory, "Qualetro-" + updatePackage.version + ".apk.part");
                    File apkFile = downloadClient.getApkFile(updatePackage.version);
                    // Any part file left from an earlier attempt is removed, so writing always
                    // starts from an empty file.
                    partFile.delete();
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        Response response = call.execute();
                        try {
                            int code = response.code();
                            boolean acceptable;
                            // Only status 200, with no Content-Encoding or with identity, is
                            // accepted. Any other status, or a compressed body, fails as a network
                            // problem before anything is written.
                            if (code == 200) {
                                String encoding = response.header("Content-Encoding");
                                acceptable = encoding == null || encoding.equalsIgnoreCase("identity");
                            } else {
                                acceptable = false;
                            }
                            if (!acceptable) {
                                throw new UpdateException(networkProblem, "HTTP " + code);
                            }
                            ResponseBody body = response.body();
                            if (body == null) {
                                throw new UpdateException(networkProblem, "no body");
                            }
                            long contentLength = body.contentLength();
                            // A negative content length means the size is unknown. The size check
                            // is then left to the byte count taken while reading.
                            if (contentLength >= 0L && contentLength != expectedSize) {
                                throw new UpdateException(verificationProblem, "length " + contentLength + ", expected " + expectedSize);
                            }
                            InputStream inputStream = body.byteStream();
                            byte[] buffer = new byte[65536];
                            FileOutputStream fileOutputStream;
                            try {
                                fileOutputStream = new FileOutputStream(partFile);
                            } catch (IOException e) {
                                throw new UpdateException(storageProblem, "cannot write (" + e.getClass().getSimpleName() + ")");
                            }
                            int lastPercent = -1;
                            try {
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    written += (long) read;
                                    // Reading stops with a verification error as soon as the
                                    // running total passes the expected size, so an oversized body
                                    // is never fully stored.
                                    if (written > expectedSize) {
                                        throw new UpdateException(verificationProblem, "more than " + expectedSize + " bytes");
                                    }
                                    try {
                                        fileOutputStream.write(buffer, 0, read);
                                    } catch (IOException e) {
                                        throw new UpdateException(storageProblem, "write failed (" + e.getClass().getSimpleName() + ")");
                                    }
                                    // The digest takes each chunk only after the write succeeds,
                                    // so the hash covers the bytes in the file.
                                    messageDigest.update(buffer, 0, read);
                                    // Progress is a whole percent of the expected size. For
                                    // example, 65536 of 200000 bytes gives 32. It is reported only
                                    // when it changes. An expected size of 0 never reaches this
                                    // division: any byte read makes written greater than 0 and
                                    // throws first.
                                    int percent = (int) ((100 * written) / expectedSize);
                                    if (percent != lastPercent) {
                                        onProgress.invoke(Integer.valueOf(percent));
                                        lastPercent = percent;
                                    }
                                }
                                try {
                                    // Syncs the file descriptor, so the data is on the device
                                    // before the file is checked and renamed.
                                    fileOutputStream.getFD().sync();
                                } catch (IOException e) {
                                    throw new UpdateException(storageProblem, "sync failed (" + e.getClass().getSimpleName() + ")");
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            fileOutputStream.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(response, th);
                            throw th;
                        }
                        response.close();
                        // This catches a body that ended early, including one whose length header
                        // was missing.
                        if (written != expectedSize) {
                            throw new UpdateException(verificationProblem, written + " bytes, expected " + expectedSize);
                        }
                        byte[] digest = messageDigest.digest();
                        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                        StringBuilder hex = new StringBuilder(digest.length * 2);
                        // Each byte becomes two lowercase hex digits, high nibble first, so 0xA3
                        // becomes "a3". The comparison below is case-sensitive, so sha256 must be
                        // lowercase.
                        for (byte digestByte : digest) {
                            hex.append("0123456789abcdef".charAt((digestByte & 255) >>> 4));
                            hex.append("0123456789abcdef".charAt(digestByte & 15));
                        }
                        String hexDigest = hex.toString();
                        Intrinsics.checkNotNullExpressionValue(hexDigest, "toString(...)");
                        if (!hexDigest.equals(updatePackage.sha256)) {
                            throw new UpdateException(verificationProblem, "SHA-256 differs");
                        }
                        // The existing APK is deleted only after the length and hash checks pass,
                        // just before the rename. If the rename then fails, it is reported as a
                        // storage problem.
                        apkFile.delete();
                        if (!partFile.renameTo(apkFile)) {
                            throw new UpdateException(storageProblem, "rename failed");
                        }
                        return apkFile;
                    } catch (Throwable th) {
                        // Any failure removes the part file before the exception is thrown again.
                        // The APK path is touched only on the success path above.
                        partFile.delete();
                        throw th;
                    }
                }
                default: {
                    PortMapper portMapper = (PortMapper) this.first;
                    ManagementOperation managementOperation = (ManagementOperation) this.second;
                    List keys = (List) this.third;
                    TableSnapshot tableSnapshot = (TableSnapshot) this.fourth;
                    PortMappingCleanupResult result;
                    // The whole deletion runs under the per-host lock from lockFor. The mapper lock
                    // is taken only briefly further down.
                    synchronized (portMapper.lockFor(managementOperation.context.address)) {
                        TableContext tableContext = managementOperation.context;
                        String entryKey = PortMapper.entryKey(tableContext.link, tableContext.backend);
                        int deleted = 0;
                        int skipped = 0;
                        int failed = 0;
                        for (String key : (List<String>) keys) {
                            PortMappingEntry portMappingEntry = (PortMappingEntry) MapsKt.getValue(tableSnapshot.rows, key);
                            // A key is handled only while the operation still holds the current
                            // lease and the mapper does not already have that mapping. Otherwise
                            // it falls through to skipped.
                            if (portMapper.isStillBlocked(managementOperation) && !portMapper.isClaimed(tableContext, portMappingEntry)) {
                                Iterator iterator = tableSnapshot.value.entries.iterator();
                                Object match;
                                do {
                                    if (!iterator.hasNext()) {
                                        // A key that is missing from the snapshot's items throws
                                        // here. Kind 4 allowed only ids found among those items.
                                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                    }
                                    match = iterator.next();
                                } while (!Intrinsics.areEqual(((PortMappingTableRow) match).id, key));
                                if (((PortMappingTableRow) match).selectable && PortMapper.remainingBudget(managementOperation, portMapper) > 0L) {
                                    try {
                                        // The router is queried first, and the lease and the
                                        // mapping are checked again afterwards, because the
                                        // network call may take time and the state can change
                                        // meanwhile.
                                        PortMappingEntry currentEntry = UpnpClient.getSpecificEntry(tableContext.link, tableContext.backend.service, portMappingEntry.externalPort, portMappingEntry.protocol, portMappingEntry.remoteHost, PortMapper.remainingBudget(managementOperation, portMapper));
                                        if (portMapper.isStillBlocked(managementOperation) && !portMapper.isClaimed(tableContext, portMappingEntry)) {
                                            // The mapping is deleted only when the router's entry
                                            // matches and has the same enabled flag. Otherwise the
                                            // observed entry is recorded and the key counts as
                                            // skipped.
                                            if (currentEntry != null && currentEntry.matchesMapping(portMappingEntry) && currentEntry.enabled == portMappingEntry.enabled) {
                                                if (PortMapper.remainingBudget(managementOperation, portMapper) > 0L) {
                                                    UpnpClient.deletePortMapping(tableContext.link, tableContext.backend.service, portMappingEntry.externalPort, portMappingEntry.protocol, portMappingEntry.remoteHost, PortMapper.remainingBudget(managementOperation, portMapper));
                                                    deleted++;
                                                    portMapper.dropEntry(PortMapper.entryKey(tableContext.link, tableContext.backend), portMappingEntry.externalPort, portMappingEntry.protocol, portMappingEntry.remoteHost);
                                                    // continue jumps past skipped++, so each key is
                                                    // counted exactly once.
                                                    continue;
                                                }
                                            } else {
                                                portMapper.applyRemoval(entryKey, portMappingEntry, new RemovalOutcome.NotOwned(currentEntry));
                                            }
                                        }
                                    } catch (UpnpException e) {
                                        int errorCode = e.code;
                                        // Error 714 leads to updateEntry and then counts as
                                        // skipped. Error 401 records the mapping as absent, and
                                        // any other code drops the cached entry. Both of those
                                        // count as failed.
                                        if (errorCode != 714) {
                                            if (errorCode == 401) {
                                                portMapper.applyRemoval(entryKey, portMappingEntry, new RemovalOutcome.NotOwned(null));
                                            } else {
                                                portMapper.mappingStore.entries.remove(entryKey);
                                            }
                                            failed++;
                                            continue;
                                        }
                                        portMapper.dropEntry(entryKey, portMappingEntry.externalPort, portMappingEntry.protocol, portMappingEntry.remoteHost);
                                    } catch (SocketTimeoutException e) {
                                        portMapper.mappingStore.entries.remove(PortMapper.entryKey(tableContext.link, tableContext.backend));
                                    } catch (IOException e) {
                                        portMapper.mappingStore.entries.remove(PortMapper.entryKey(tableContext.link, tableContext.backend));
                                        failed++;
                                        continue;
                                    }
                                }
                            }
                            // Reached by every key that did not end in a deletion or a failure.
                            skipped++;
                        }
                        Integer requestId;
                        // A new request is considered only if at least one mapping was deleted and
                        // the lease is still current.
                        if (deleted > 0 && portMapper.isStillBlocked(managementOperation) && PortMapper.remainingBudget(managementOperation, portMapper) > 0L) {
                            synchronized (portMapper.lock) {
                                if (portMapper.mapping == null) {
                                    MappingRequest request = portMapper.request;
                                    // A restart happens only when no mapping is held, the pending
                                    // request's address matches this context, and the generation
                                    // still equals this operation's revision. It then cancels the
                                    // retry and renewal tasks, sets "requesting" and resets
                                    // failureCount.
                                    if (Intrinsics.areEqual(request != null ? request.internalAddress : null, tableContext.address) && portMapper.generation == managementOperation.revision) {
                                        Future retryTask = portMapper.retryTask;
                                        if (retryTask != null) {
                                            retryTask.cancel(false);
                                        }
                                        portMapper.retryTask = null;
                                        Future renewalTask = portMapper.renewalTask;
                                        if (renewalTask != null) {
                                            renewalTask.cancel(false);
                                        }
                                        portMapper.renewalTask = null;
                                        PortMapper.setStatus(portMapper, "requesting", null, 6);
                                        portMapper.failureCount = 0;
                                        requestId = portMapper.epoch;
                                    } else {
                                        requestId = null;
                                    }
                                } else {
                                    requestId = null;
                                }
                            }
                        } else {
                            requestId = null;
                        }
                        // blockedUntil is cleared only when every key was deleted, and only if it
                        // still points at this context.
                        if (deleted > 0 && skipped == 0 && failed == 0) {
                            synchronized (portMapper.lock) {
                                if (Intrinsics.areEqual(portMapper.blockedUntil, tableContext)) {
                                    portMapper.blockedUntil = null;
                                }
                            }
                        }
                        // The notifier runs and the callback is queued only when a request id was
                        // captured. If the executor refuses the task, the callback is dropped.
                        if (requestId != null) {
                            portMapper.stateNotifier.invoke();
                            CapturedAction capturedAction = new CapturedAction(20, portMapper, requestId);
                            try {
                                portMapper.mappingExecutor.execute(new CallbackRunnable(capturedAction, portMapper));
                            } catch (RejectedExecutionException ignored) {
                                // the executor no longer accepts tasks
                            }
                        }
                        // The last value is true whenever a request id was captured, even if the
                        // executor refused the task.
                        result = new PortMappingCleanupResult(deleted, skipped, failed, requestId != null);
                    }
                    return result;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no check happens at runtime and the original
        // Throwable propagates as is. The RuntimeException return type only lets callers write
        // throw, and the method never returns.
        throw (T) thrown;
    }
}
