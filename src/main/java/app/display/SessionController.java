/*
 * Builds every long-lived object of the controller in one constructor, then turns UI, picker and
 * background changes into a SessionPlan that drives the hold service and two main-thread timers.
 * Construction order matters: the identity must exist before the coordinator client, connection
 * and port mapper that take it, and the connection's callbacks and the coordinator listener are
 * assigned only at the end, once every field they could reach is set. setForeground records flags
 * and calls applyPlan. applyPlan compares the new plan with the previous one, starts or stops the
 * hold, and reschedules expiryTask and backgroundTask on mainHandler. updateState applies a
 * settings change and starts jobs in the coordinator's and connection's scopes with the old and
 * new settings.
 */
package app.display;

import android.content.SharedPreferences;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AtomicFile;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.qualetro.controller.QualetroApp;
import com.qualetro.controller.SessionHoldService;

import app.connection.CodecDescriptor;
import app.connection.ConnectivityHolder;
import app.connection.ConnectionTask;
import app.connection.DownloadClient;
import app.connection.SettingsStore;

import app.net.ConnectionContinuation2;
import app.net.CoordinatorClient;
import app.net.HttpsFetchCallback;
import app.net.NodeListManager;
import app.net.NodeProber;
import app.net.RealSocketFactory;
import app.net.RequestDispatcher;
import app.net.ServiceHolder;

import app.ui2.ActionDispatcher;
import app.ui2.AppStateProvider;

import app.net2.AddressUtils;
import app.net2.BuiltInKeys;
import app.net2.ControllerSettings;
import app.net2.DeviceIdentity;
import app.net2.InputType;
import app.net2.InterfaceAddress3;
import app.net2.KeyRecord2;
import app.net2.LocalizedStrings;
import app.net2.ManifestVerifier;
import app.net2.TrustState;
import app.net2.TrustStore;
import app.net2.UpdatePackage;
import app.net2.ValueTransform;
import app.net2.View2;


import app.coroutine.TypedWrapper;

import app.session2.ClipboardSync;
import app.session2.QualetroConnection;
import app.session2.PortMapper;
import app.session2.SessionState;
import app.session2.SessionWatcher;
import app.session.SessionCallbackAdapter;
import app.session2.SettingsDeviceDefault;

import app.transfer.TransferSession;

import app.update2.UpdateCheckLoopKt;
import app.update2.UpdateManager;
import app.update2.UpdateRecords;
import app.update2.UpdateState;

import app.ui3.NetworkUiKt;

import storage.CoordinatorTrustStore;
import storage.DismissalStore;
import storage.SealedFileStore;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import okhttp3.OkHttpClient;

// The controller's wiring: builds the long-lived objects (identity, settings, the coordinator
// session, the connection, the update manager) and reacts to lifecycle, input and network changes.
public final class SessionController {
    public final QualetroApp app;

    public final UpdateManager updateManager;
    public final SessionFlags sessionFlags;
    /**
     * Replaced on every applyPlan and reduced to no service by endBackgroundSession; it starts as
     * NONE with no deadline.
     */
    public SessionPlan plan;
    public boolean started;
    /**
     * Input handlers the session screen installs: motion and key events from MainActivity (true
     * consumes the event), and the id of a removed input device.
     */
    public volatile Function1<MotionEvent, Boolean> uiModel;
    public volatile Function1<KeyEvent, Boolean> linkSession;
    public volatile Function1<Integer, Unit> linkHandle;
    /**
     * Main-looper handler that runs expiryTask and backgroundTask and receives input-device
     * events.
     */
    public final Handler mainHandler;
    /**
     * Holds the controller settings state: its deviceName seeds a newly generated identity, and
     * updateState reads the prior value from it.
     */
    public final SettingsStore deviceInfo;
    public final SealedFileStore fileKeyStore;
    public final DismissalStore updateNoticeStore;
    public final DismissalStore announcementNoticeStore;
    public final CoordinatorTrustStore keyPinStore;
    public final DeviceIdentity identity;
    /**
     * Per-locale merged string catalogs built in the constructor; SessionContent builds its
     * StringTable from them.
     */
    public final LocalizedStrings catalogs;
    public final String appVersion;
    public final ConnectivityHolder networkStore;
    public final CoordinatorClient coordinatorSession;
    public final NodeListManager coordinatorClient;
    public final QualetroConnection playbackController;
    public final ClipboardSync playbackService;
    public final RefreshRateProber statusHolder;
    public final ServiceHolder coordinatorService;
    public final TransferSession downloader;
    public final SharedPreferences addressHistoryPrefs;
    public final CodecDescriptor settingsState;
    public final PortMapper notificationHelper;
    public final CodecDescriptor codecDescriptor;

    // Runs when the plan's deadline passes.
    public final ControllerTask expiryTask;

    /**
     * Posted 20 s after the UI is hidden with no service mode (see the end of applyPlan).
     */
    public final ControllerTask backgroundTask;


    // A missing or unreadable identity is generated and saved; an unreadable one is logged and
    // deleted first.
    public SessionController(QualetroApp app) {
        // Every statement sits in one try so that checked exceptions, such as the one
        // getPackageInfo declares, reach sneakyThrow and leave the constructor unchanged.
        try {
            this.app = app;
            File filesDir = app.getFilesDir();
            // A blank or missing system device name falls back to the model, then to "Android".
            String deviceName = Settings.Global.getString(app.getContentResolver(), "device_name");
            if (deviceName == null || StringsKt.isBlank(deviceName)) {
                deviceName = Build.MODEL;
                if (deviceName == null) {
                    deviceName = "Android";
                }
            }
            this.deviceInfo = new SettingsStore(filesDir, deviceName);
            SharedPreferences updateNoticePrefs = app.getSharedPreferences("update-notices", 0);
            this.updateNoticeStore = new DismissalStore(updateNoticePrefs, 1);
            SharedPreferences announcementNoticePrefs = app.getSharedPreferences("announcement-notices", 0);
            this.announcementNoticeStore = new DismissalStore(announcementNoticePrefs, 0);
            File keyDir = app.getFilesDir();
            this.fileKeyStore = new SealedFileStore(keyDir, 1);
            File trustDir = app.getFilesDir();
            CoordinatorTrustStore coordinatorTrustStore = new CoordinatorTrustStore(trustDir);
            // The official coordinator key is pinned only while the store is readable (no error
            // code) and has no record for it (state UNKNOWN), so an existing record is never
            // overwritten by this step. Any exception is logged and construction carries on
            // without the pin.
            try {
                String officialOrigin = InputType.buildAddress("coordinator.example", CoordinatorClient.OFFICIAL_PORT).key;
                if ((String) coordinatorTrustStore.error == null && ((TrustStore) coordinatorTrustStore.trust)
                        .verify(officialOrigin, "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0").status == TrustState.UNKNOWN) {
                    coordinatorTrustStore.addCoordinator(officialOrigin, "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0");
                }
            } catch (Exception e) {
                Logger.warn("QualetroStorage", "official coordinator key not pinned (" + e.getClass().getSimpleName() + ")", null);
            }
            this.keyPinStore = coordinatorTrustStore;
            File identityDir = app.getFilesDir();
            TypedWrapper identityStore = new TypedWrapper(identityDir, 6);
            // Read before the identity exists, so a freshly generated identity takes the current
            // settings device name.
            String suggestedName = ((ControllerSettings) this.deviceInfo.state.getValue()).deviceName;
            DeviceIdentity identity2;
            load: {
                // Locking the wrapper keeps this read, delete and write from interleaving with any
                // other code that locks the same object.
                synchronized (identityStore) {
                    try {
                        // Null means nothing is stored and falls through to generation. A read or
                        // parse exception lands in the catch below, which deletes the file before
                        // a new identity is generated.
                        byte[] stored = ((SealedFileStore) identityStore.value).read();
                        if (stored != null) {
                            try {
                                identity2 = AddressUtils.parseIdentity(new String(stored, Charsets.UTF_8));
                            } finally {
                                ArraysKt.fill(stored, (byte) 0, 0, stored.length);
                            }
                            // Leaves the labeled block with the parsed identity, skipping
                            // generation and the write.
                            break load;
                        }
                    } catch (Exception e2) {
                        Logger.warn("QualetroStorage", "device identity unreadable; generating a new one (" + e2.getClass().getSimpleName() + ")", null);
                        ((SealedFileStore) identityStore.value).delete();
                    }
                    // A failure while serializing or writing here is not caught locally; it
                    // reaches the outer catch and aborts construction.
                    identity2 = AddressUtils.newIdentity(suggestedName);
                    byte[] bytes = identity2.toJson().getBytes(Charsets.UTF_8);
                    try {
                        ((SealedFileStore) identityStore.value).write(bytes);
                    } finally {
                        ArraysKt.fill(bytes, (byte) 0, 0, bytes.length);
                    }
                }
            }
            this.identity = identity2;
            Iterable supported = LocalizedStrings.SUPPORTED;
            // Both maps are sized from the supported-locale count, with a floor of 16.
            int catalogCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(supported, 10));
            LinkedHashMap catalogs = new LinkedHashMap<>(catalogCapacity < 16 ? 16 : catalogCapacity);
            for (Object locale : supported) {
                catalogs.put(locale, NetworkUiKt.readLocaleAsset(app, (String) locale + ".json"));
            }
            Iterable supported2 = LocalizedStrings.SUPPORTED;
            int overlayCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(supported2, 10));
            LinkedHashMap overlays = new LinkedHashMap<>(overlayCapacity < 16 ? 16 : overlayCapacity);
            for (Object locale : supported2) {
                overlays.put(locale, NetworkUiKt.readLocaleAsset(app, "android-" + (String) locale + ".json"));
            }
            // For each supported locale, the shared catalog and the Android overlay are flattened
            // with an empty prefix and merged. Construction fails on a null catalog, a null
            // overlay or any key clash.
            LinkedHashMap result = new LinkedHashMap<>();
            for (String locale : (List<String>) LocalizedStrings.SUPPORTED) {
                String str = (String) catalogs.get(locale);
                if (str == null) {
                    throw new IllegalArgumentException("missing " + locale + " catalog");
                }
                LinkedHashMap shared = AddressUtils.flatten(InputType.parseJson(str), "");
                String str2 = (String) overlays.get(locale);
                if (str2 == null) {
                    throw new IllegalArgumentException("missing " + locale + " overlay");
                }
                LinkedHashMap android = AddressUtils.flatten(InputType.parseJson(str2), "");
                // The Android overlay may only add keys, never redefine shared ones.
                Iterable overlayKeys = (Iterable) android.keySet();
                Iterable sharedKeys = (Iterable) shared.keySet();
                LinkedHashSet redefined;
                if (overlayKeys instanceof Collection) {
                    redefined = new LinkedHashSet<>((Collection) overlayKeys);
                } else {
                    redefined = new LinkedHashSet<>();
                    CollectionsKt.toCollection(overlayKeys, redefined);
                }
                // Keeps only the overlay keys that also exist in the shared catalog. Example:
                // shared keys {k1, k2} and overlay keys {k2, k3} leave {k2}, so construction
                // throws.
                redefined.retainAll(sharedKeys instanceof Collection ? (Collection) sharedKeys : CollectionsKt.toList(sharedKeys));
                if (!redefined.isEmpty()) {
                    throw new IllegalArgumentException(("overlay redefines shared keys: " + redefined).toString());
                }
                result.put(locale, MapsKt.plus(shared, android));
            }
            this.catalogs = new LocalizedStrings(result);
            String str3 = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // A null versionName becomes "0.0.0"; the result is handed to UpdateManager below.
            this.appVersion = str3 == null ? "0.0.0" : str3;
            this.networkStore = new ConnectivityHolder(app);
            BuiltInKeys builtInKeys = new BuiltInKeys("lsOJcDqqdAXeXDk6qg7y/bjJ+Un65Oyq2YUuBMMrWmQ=",
                    "7aZOYguCOhJf9s7M36GhGoLkzCJMlScKwxCdw2xY1IM=");
            File nodeDir = app.getFilesDir();
            TypedWrapper nodeStore = new TypedWrapper(nodeDir, 7);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            httpBuilder.connectTimeout(10L, unit);
            httpBuilder.readTimeout(10L, unit);
            httpBuilder.writeTimeout(10L, unit);
            httpBuilder.followRedirects(false);
            httpBuilder.followSslRedirects(false);
            httpBuilder.retryOnConnectionFailure(false);
            OkHttpClient httpClient = httpBuilder.build();
            HttpsFetchCallback transport = new HttpsFetchCallback(httpClient);
            NodeProber prober = new NodeProber(this.networkStore);
            ValueTransform nodeTransform = new ValueTransform(15);
            NodeProber prober2 = new NodeProber(this.networkStore);
            this.coordinatorClient = new NodeListManager(builtInKeys, nodeStore, transport, prober, nodeTransform, prober2);
            CodecDescriptor settings = new CodecDescriptor();
            settings.first = "";
            settings.second = settings.third = CollectionsKt.emptyList();
            this.settingsState = settings;
            this.coordinatorService = new ServiceHolder(new AppStateProvider(this, 4));
            this.addressHistoryPrefs = app.getSharedPreferences("coordinator-address-history", 0);
            // The coordinator client takes the identity, the settings state, the pin store and the
            // node list manager, so it must be built after all of them.
            this.coordinatorSession = new CoordinatorClient(this.identity, this.deviceInfo.state, this.keyPinStore, new AppStateProvider(this, 7), new RealSocketFactory(this.networkStore, new ValueTransform(18), 11), new AppStateProvider(this, 8), this.coordinatorClient, new RequestDispatcher(1, this.coordinatorService, ServiceHolder.class, "tag", "tag(Ljava/lang/String;)Ljava/lang/String;", 0, 0, 11), transform -> updateState(null, (Function1) transform));
            this.mainHandler = new Handler(Looper.getMainLooper());

            this.statusHolder = new RefreshRateProber(new AppStateProvider(this, 9), new ActionDispatcher(this, 3), new ValueTransform(17));

            String identityId = this.identity.id;
            this.notificationHelper = new PortMapper(app, identityId);
            // Port mapping runs from the start while the setting is on; updateState follows its changes.
            this.notificationHelper.setActive(((ControllerSettings) this.deviceInfo.state.getValue()).upnp);
            // The connection takes the coordinator client, the port mapper and the connectivity
            // holder, so it comes after them. Its three event callbacks are assigned only at the
            // end of the constructor.
            this.playbackController = new QualetroConnection(this.identity, this.coordinatorSession, new AppStateProvider(this, 10), new AppStateProvider(this, 11), new AppStateProvider(this, 12), () -> {
                // The local IPv4 addresses, as text.
                ArrayList addresses = new ArrayList();
                for (Object address : NetworkUiKt.listLocalAddresses(SetsKt.emptySet())) {
                    addresses.add(((InterfaceAddress3) address).address);
                }
                return addresses;
            }, lines -> {
                // The stream log of a session that ended goes to the app log.
                for (Object line : (List) lines) {
                    Logger.log("QualetroConnection", "stream: " + line);
                }
                return Unit.INSTANCE;
            }, this.notificationHelper, this.networkStore, new AppStateProvider(this, 13), transform -> updateState(null, (Function1) transform), () -> {
                // The local addresses whose traffic a proxy app on this device carries.
                LinkedHashSet proxied = new LinkedHashSet();
                for (Object address : (List) new AppStateProvider(this, 8).invoke()) {
                    if (((InterfaceAddress3) address).proxyTun) {
                        proxied.add(((InterfaceAddress3) address).address);
                    }
                }
                return proxied;
            });
            this.playbackService = new ClipboardSync(app, this.playbackController);
            this.downloader = new TransferSession(app, this.playbackController);
            SessionFlags sessionFlags2 = new SessionFlags();
            sessionFlags2.uiShown = true;
            this.sessionFlags = sessionFlags2;
            // Starting plan with no hold, no deadline and video not paused; the first applyPlan
            // compares against it.
            this.plan = new SessionPlan(SessionMode.NONE, null, false);
            this.expiryTask = new ControllerTask(this, 0);
            CoroutineScope uiTicker = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
            this.codecDescriptor = new CodecDescriptor(app, 3);
            // Updates live under noBackupFilesDir, not the backed-up files dir.
            File noBackupRoot = app.getNoBackupFilesDir();
            DownloadClient updatesStore = new DownloadClient(new File(noBackupRoot, "updates"));
            AppStateProvider updateKeys = new AppStateProvider(this, 5);
            File updateDir = app.getFilesDir();
            SharedPreferences updatePrefs = app.getSharedPreferences("update", 0);
            UpdateRecords updateRecords = new UpdateRecords(updateDir, updatePrefs);
            this.updateManager = new UpdateManager(this.appVersion, updateKeys, updateRecords, updatesStore, updatesStore, this.codecDescriptor, uiTicker, new ValueTransform(16));
            this.backgroundTask = new ControllerTask(this, 1);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleWatcher(this));
            // The refresh-rate prober follows the stream rate of a listed session, on the main
            // thread; 0 ends the prober's session.
            FlowKt.launchIn(FlowKt.onEach(FlowKt.distinctUntilChanged(FlowKt.map(this.playbackController.state, (Function2) (state, continuation) -> {
                SessionState sessionState = (SessionState) state;
                View2 stream = sessionState.stream;
                return sessionState.isInListedStatus() && stream != null ? stream.refreshRate : 0;
            })), (Function2) (rate, continuation) -> {
                this.statusHolder.onSessionCountChanged((Integer) rate);
                return Unit.INSTANCE;
            }), uiTicker);

            app.registerComponentCallbacks(new AppComponentCallbacks(this));
            String releaseChannel = this.updateManager.channel;
            UpdateRecords decompressor = this.updateManager.preferences;
            UpdateManager updateManager2 = this.updateManager;
            // The restore runs once per UpdateManager and only when a release channel is set. The
            // flag is set first, so a later pass skips the restore even if this one throws.
            if (!updateManager2.enabled && releaseChannel != null) {
                updateManager2.enabled = true;
                // Rehydrate the last held manifest.
                SharedPreferences prefs = (SharedPreferences) decompressor.first;
                long serial = prefs.getLong("serial", 0L);
                String keyId = prefs.getString("keyId", null);
                KeyRecord2 held = null;
                // A manifest is read only when the preferences hold a serial of at least 1 and a
                // key id. A missing file is silent, other read errors are logged, and in both
                // cases held stays null.
                if (serial >= 1L && keyId != null) {
                    byte[] bytes2 = null;
                    try {
                        bytes2 = ((AtomicFile) decompressor.second).readFully();
                    } catch (FileNotFoundException e3) {
                        // No manifest held.
                    } catch (Exception e4) {
                        Logger.warn("QualetroStorage", "update manifest unreadable (" + e4.getClass().getSimpleName() + ")", null);
                    }
                    // Bodies of 1 to 65536 bytes are accepted. An empty or larger file is treated
                    // like a missing one, and it is not deleted here.
                    if (bytes2 != null && bytes2.length != 0 && bytes2.length <= 65536) {
                        held = new KeyRecord2(serial, keyId, bytes2);
                    }
                }
                // Verify it against the current keys and the running channel before use: a record
                // that doesn't verify is dropped.
                kotlin.Pair verified = ManifestVerifier.INSTANCE.verifyHeldCopy(held, (List) updateManager2.keys.invoke(), releaseChannel);
                // Only a held record that fails verification clears the stored manifest; when
                // nothing was held, there is nothing to drop.
                if (held != null && verified == null) {
                    decompressor.saveManifest(null);
                    updateManager2.log.invoke("held update manifest dropped: it does not verify with the current keys");
                }
                updateManager2.heldManifest = verified != null ? (KeyRecord2) verified.getFirst() : null;
                updateManager2.manifestEntries = verified != null ? (Map) verified.getSecond() : null;
                // A pending value that fails isAndroidVersion is ignored but not cleared from
                // preferences. A valid one is cleared when its comparison with the current version
                // is null, zero or negative.
                String pending = ((SharedPreferences) decompressor.first).getString("pendingInstall", null);
                if (pending == null || !ManifestVerifier.INSTANCE.isAndroidVersion(pending)) {
                    pending = null;
                }
                if (pending != null) {
                    Integer cmp = ManifestVerifier.INSTANCE.compareVersions(pending, updateManager2.currentVersion);
                    if (cmp == null || cmp.intValue() <= 0) {
                        decompressor.setPendingInstall(null);
                    }
                    // The pending build is the one running: mark it installed.
                    if (cmp != null && cmp.intValue() == 0) {
                        MutableStateFlow stateFlow = updateManager2.stateFlow;
                        Object value;
                        // Rereads the state and builds a new copy from it on each pass, until the
                        // call on the flow returns true.
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                UpdateState.copy((UpdateState) value, null, null, null, false, null, 0, null, false, false, false,
                                updateManager2.currentVersion, 4095))) {
                        }
                    }
                }
                // refresh runs before the bundle is read, so the pinned id comes from the
                // refreshed state.
                updateManager2.refresh();
                // Pin the current bundle's file before pruning starts.
                DownloadClient fileStore = updateManager2.fileStore;
                UpdatePackage bundle = ((UpdateState) updateManager2.stateHolder.getValue()).available;
                fileStore.setPinned(bundle != null ? bundle.version : null);
                // The check loop starts last, after the restored manifest, the pending install and
                // the pin are in place.
                BuildersKt.launch(updateManager2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (loopScope, loopContinuation) -> UpdateCheckLoopKt.checkPeriodically(updateManager2, loopContinuation));
            }

            // Wire the remaining callbacks (breaking the construction-order cycle).
            QualetroConnection qualetroConnection = this.playbackController;
            qualetroConnection.onStateChanged = state -> {
                // The session-active job (SessionCallbackAdapter kind 5): the hold plan follows
                // whether a session is listed, and a session that starts stops an update download;
                // the flags and the plan are only touched on the main thread.
                this.mainHandler.post(() -> {
                    boolean active = ((SessionState) state).isInListedStatus();
                    if (this.sessionFlags.sessionActive != active) {
                        BuildersKt.launch(uiTicker, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (scope, continuation) -> new SessionCallbackAdapter(5, this).emit(active, continuation));
                    }
                });
                return Unit.INSTANCE;
            };
            // A session that starts gets the local clipboard, when clipboard sync is on.
            qualetroConnection.onConnected = () -> {
                this.mainHandler.post(this.playbackService::pushLocal);
                return Unit.INSTANCE;
            };
            // The host's clipboard text goes to the local clipboard while sync is on; kept as
            // lastClipText so that the change it makes is not sent back.
            qualetroConnection.clipboardListener = text -> {
                this.mainHandler.post(() -> {
                    if (this.playbackService.enabled) {
                        this.playbackService.lastClipText = (String) text;
                        ((android.content.ClipboardManager) this.playbackService.clipboardHandle.first).setPrimaryClip(android.content.ClipData.newPlainText("Qualetro", (String) text));
                    }
                });
                return Unit.INSTANCE;
            };
            qualetroConnection.onDisconnected = () -> {
                this.mainHandler.post(() -> this.statusHolder.onSessionCountChanged(0));
                return Unit.INSTANCE;
            };
            // Assigned only now, once every field the listener could reach has been set.
            this.coordinatorSession.listener = () -> this.playbackController;

            InputManager inputManager = app.getSystemService(InputManager.class);
            // Input-device events are delivered on the main thread through mainHandler.
            inputManager.registerInputDeviceListener(new InputDeviceWatcher(this), this.mainHandler);

            ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
            connectivityManager.registerDefaultNetworkCallback(new DefaultNetworkWatcher(this));

            // clearCapabilities removes the request's default capabilities, so this watcher hears
            // about every network, not only the default one.
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().clearCapabilities().build(), new NetworkWatcher(0, this));
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself; this outer throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Installs a new plan and brings the hold service and the timers in line with it. Calling it
     * twice with the same flags only restarts the watcher job and the expiry timer.
     */
    public final void applyPlan(SessionPlan plan2) {
        // previous must be read before the field is replaced, because the branches below test
        // transitions against it. endBackgroundSession reads the field, so the field must already
        // hold the new plan.
        SessionPlan previous = this.plan;
        this.plan = plan2;

        boolean uiHidden = !this.sessionFlags.uiShown;
        QualetroConnection qualetroConnection = this.playbackController;
        // Launched on every call, even when the plan did not change.
        BuildersKt.launch(qualetroConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionWatcher(qualetroConnection, uiHidden, null, 2));
        SessionMode mode = plan2.service;
        Long deadline = plan2.deadline;
        // The dispatch relies on declaration order: 0 is NONE, 1 is PICKER and 2 is BACKGROUND.
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            // The hold is stopped only when leaving PICKER or BACKGROUND. pendingHold is cleared
            // even if no service instance is running yet.
            if (previous.service != SessionMode.NONE) {
                SessionHoldService.pendingHold = null;
                SessionHoldService sessionHoldService = SessionHoldService.instance;
                if (sessionHoldService != null) {
                    sessionHoldService.release();
                    sessionHoldService.stopForeground(1);
                    sessionHoldService.stopSelf(sessionHoldService.startId);
                }
            }
        } else if (ordinal == 1) {
            // Runs only when entering the picker hold from another mode; staying in PICKER does
            // nothing.
            if (previous.service != SessionMode.PICKER) {
                boolean held = SessionHoldNotifications.INSTANCE.startHoldService(this.app, SessionHoldNotifications.Foreground.INSTANCE);
                if (!held) {
                    endBackgroundSession();
                }
            }
        } else if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        } else if (previous.service != mode || !Intrinsics.areEqual(previous.deadline, deadline)) {
            long idleDeadline = deadline != null ? deadline.longValue() : 0L;
            long leftS = (deadline != null ? Math.max(0L, idleDeadline - SystemClock.elapsedRealtime()) : 180000L) / 1000;
            Logger.info("QualetroApp", "in the background: the session is kept for " + leftS + " s, video paused");
            // The hold carries the deadline and whether the connection is streaming at this
            // moment.
            Background hold = new Background(idleDeadline, ((SessionState) qualetroConnection.state.getValue()).peerName);
            // If the hold can't be started, end the session rather than keep it unheld.
            boolean held2 = SessionHoldNotifications.INSTANCE.startHoldService(this.app, hold);
            if (!held2) {
                endBackgroundSession();
            }
        }
        // Always cleared first, so at most one expiry is pending. Example: a deadline of 181000 at
        // elapsedRealtime 100000 gives an 81000 ms delay, and a deadline already passed gives 0,
        // so the task runs at once.
        this.mainHandler.removeCallbacks(this.expiryTask);
        if (deadline != null) {
            long remaining = deadline.longValue() - SystemClock.elapsedRealtime();
            long delayMs = remaining < 0 ? 0L : remaining;
            this.mainHandler.postDelayed(this.expiryTask, delayMs);
        }

        // A hidden UI with no session service is dropped after a grace period.
        if (this.sessionFlags.uiShown || mode != SessionMode.NONE) {
            this.mainHandler.removeCallbacks(this.backgroundTask);
        } else if (!this.mainHandler.hasCallbacks(this.backgroundTask)) {
            this.mainHandler.postDelayed(this.backgroundTask, 20000L);
        }
    }

    public final TransferSession getDownloader() {
        return this.downloader;
    }

    public final SealedFileStore getKeyStore() {
        return this.fileKeyStore;
    }

    public final RefreshRateProber getStatusHolder() {
        return this.statusHolder;
    }

    // Drops the service hold; while the UI is hidden, a connected session is ended too.
    public final void endBackgroundSession() {
        // Keeps the deadline and videoPaused and leaves the posted timers alone. It does not call
        // applyPlan, so the hold service is not stopped here.
        this.plan = SessionPlan.withoutService(this.plan);
        if (!this.sessionFlags.uiShown) {
            QualetroConnection qualetroConnection = this.playbackController;
            // Only a connected session is ended; when the UI is shown, only the plan changes.
            if (((SessionState) qualetroConnection.state.getValue()).isInListedStatus()) {
                Logger.info("QualetroApp", "no foreground service for the session in the background; ending it");
                BuildersKt.launch(qualetroConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionWatcher(qualetroConnection, false, null, 0));
            }
        }
    }

    /**
     * z is stored as pickerOpen. backgroundSince is set here once, when z is false and the UI is
     * hidden, and is not cleared by this method. Example: uiShown false, sessionActive true and
     * now 50000 give backgroundSince 50000 and a BACKGROUND plan with deadline 230000.
     */
    public final void setForeground(boolean z) {
        long now = SystemClock.elapsedRealtime();
        this.sessionFlags.pickerOpen = z;
        if (!z) {
            SessionFlags sessionFlags2 = this.sessionFlags;
            if (!sessionFlags2.uiShown && sessionFlags2.backgroundSince == null) {
                sessionFlags2.backgroundSince = now;
            }
        }
        applyPlan(this.sessionFlags.toPlan());
    }

    /**
     * Applies transform through the settings client and returns the new settings. A non-null
     * profile forces the connection task even when the settings are unchanged.
     */
    public final ControllerSettings updateState(SettingsDeviceDefault profile, Function1 transform) {
        SettingsStore client = this.deviceInfo;
        // Read before the update, so the old and new values can be compared.
        ControllerSettings previous = (ControllerSettings) client.state.getValue();
        ControllerSettings settings = client.update(transform);
        // Turning port mapping off releases the current mapping; turning it on does nothing here.
        if (previous.upnp && !settings.upnp) {
            this.notificationHelper.mapper.releaseMapping();
        }
        CoordinatorClient coordinatorClient2 = this.coordinatorSession;
        // The coordinator job runs on every call, whether or not the settings changed.
        BuildersKt.launch(coordinatorClient2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionContinuation2(previous, settings, coordinatorClient2, null));
        if (previous.equals(settings) && profile == null) {
            return settings;
        }
        QualetroConnection qualetroConnection = this.playbackController;
        BuildersKt.launch(qualetroConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionTask(qualetroConnection, settings, previous, profile, null, 5));
        return settings;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
