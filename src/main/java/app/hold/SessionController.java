/*
 * Builds the app's long-lived objects in a fixed order, then keeps the session's background hold
 * in step with app state. The constructor loads or creates the device identity, pins a coordinator
 * key and merges each locale's shared and Android catalogs. It hands these to the session manager
 * and connection before registering lifecycle, input and network callbacks. setVideoPaused updates
 * holdState, whose toPlan result goes to applyPlan; that starts or stops the hold service and
 * schedules expireRunnable and idleRunnable on the main handler. applyTransform updates settings
 * and passes before and after values to the manager and connection.
 */
package app.hold;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.lifecycle.n0_2;

import app.background.Refresher;
import app.connection.ClipboardSync;
import app.connection.ConnectionEventHandler;
import app.connection.QualetroConnection;
import app.connection.NetworkMonitor;
import app.connection.SessionState2;
import app.diagnostics.RequestHandler;
import app.dns.ProviderFactory;
import app.dns.Request;
import app.log.AppLogger;
import app.session.CallbackRouter;
import app.session.ControllerSettings;
import app.session.DeviceIdentity;
import app.session.KeyUsage;
import app.session.LocalizedStrings;
import app.session.TrustState;
import app.session.TrustStore;
import app.signal.ActionLambda;
import app.signal.CallDispatcher;
import app.signal.CallbackAdapter;
import app.signal.CoroutineTask;
import app.signal.DeviceSessionManager;
import app.signal.SuspendWork;
import app.storage.CoordinatorTrustStore;
import app.storage.SealedFile;
import app.transfer.TransferManager;
import app.ui2.CallbackDispatcher;
import app.ui2.EventHandler;
import app.ui2.EventLambda;
import app.ui2.StatusProvider;

import com.qualetro.controller.QualetroApp;
import com.qualetro.controller.SessionHoldService;

import app.text.Charsets;
import app.text.StringUtils;

import f5.CoroutineBuilders;

import i4.ArrayUtils;
import i4.CollectionUtils;
import i4.ListUtils;
import i4.MapUtils;

import u4.ActionCallback;

import v4.Intrinsics;

import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Application-wide controller: builds the stores and session objects and keeps the
 * background hold plan of the session.
 */
public final class SessionController {
    public final Handler mainHandler;
    /**
     * Holds the last plan given to applyPlan, which compares it with each new plan to decide
     * whether the hold service is started, restarted or stopped. stopBackgroundService replaces it
     * with a copy that has no service.
     */
    public SessionPlan plan;
    // Posted after 20 s while in the background with no hold service planned.
    public final SessionRunnable idleRunnable;
    public final QualetroApp app;
    public final QualetroConnection session;
    public final ClipboardSync videoController;
    public final RefreshRateController sessionEvents;
    public final TransferManager recorder;
    public final CallDispatcher settingsStore;
    /**
     * Starts with foreground set, so toPlan can yield BACKGROUND only after foreground is cleared.
     */
    public final SessionState holdState;
    public final Request connectivity;
    public final NetworkMonitor notifier;
    public final SealedFile identityStore;
    public final SessionRunnable expireRunnable;
    public final DeviceSessionManager coordinator;
    public final DeviceIdentity identity;
    public final String versionName;
    public final CoordinatorTrustStore keyStore;
    public final LocalizedStrings catalogs;
    public volatile ActionLambda deviceIdentity;
    public volatile EventLambda sessionSource;
    public volatile CallbackAdapter deviceCoordinator;
    /**
     * Shared instance that serves as the receiver of the localIpv4Addresses function reference
     * given to the session manager.
     */
    public static final DeviceInfo helpers = new DeviceInfo();
    public boolean ready;

    public SessionController(final QualetroApp app) {
        super();
        this.app = app;
        File filesDir = this.app.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
        // The device name is the system device_name setting when it is non-blank, otherwise
        // Build.MODEL, otherwise the literal Android.
        String value = Settings.Global.getString(this.app.getContentResolver(), "device_name");
        String name = value == null || StringUtils.isBlank(value) ? null : value;
        if (name == null) {
            name = android.os.Build.MODEL;
            if (name == null) {
                name = "Android";
            }
        }
        this.settingsStore = new CallDispatcher(filesDir, name);
        File filesDir2 = this.app.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir2, "getFilesDir(...)");
        this.identityStore = new SealedFile(filesDir2, 1);
        File filesDir3 = this.app.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir3, "getFilesDir(...)");
        final CoordinatorTrustStore trustStore = new CoordinatorTrustStore(filesDir3);
        try {
            // The key is pinned only when the trust store loaded without error and reports UNKNOWN
            // for this id and key; any other verdict leaves the store unchanged. Any exception
            // here, including one from resolving the endpoint, is only logged, and construction
            // goes on without the pin.
            final String officialId = Refresher.endpoint("coordinator.example", 7800).id;
            CoordinatorTrustStore it = trustStore;
            CoordinatorTrustStore target = null;
            boolean pin = false;
            if (it.error == null) {
                if (((TrustStore) it.state).verdictFor(officialId, "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0").status == TrustState.UNKNOWN) {
                    target = it;
                    pin = true;
                }
            }
            if (pin) {
                target.addCoordinator(officialId, "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0");
            }
        } catch (Exception e) {
            AppLogger.warning("QualetroStorage", "official coordinator key not pinned (" + e.getClass().getSimpleName() + ")", null);
        }
        this.keyStore = trustStore;
        File file = this.app.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(file, "getFilesDir(...)");
        final app.background.IdentityFile file2 = new app.background.IdentityFile(file);
        DeviceIdentity identity;
        String deviceName = ((ControllerSettings) ((i5.ObservableState) this.settingsStore.tertiary).flow.getValue()).deviceName;
        synchronized (file2) {
            identity = null;
            boolean loaded = false;
            try {
                // A stored identity is read and parsed. If the file holds nothing, a new identity
                // is created and written. If reading or parsing throws, the file is quarantined
                // and a new one is created the same way. Write failures are not caught and leave
                // the constructor.
                byte[] it = ((SealedFile) file2.sealedFile).read();
                if (it != null) {
                    try {
                        DateTimeFormatter dateTimeFormatter = DeviceIdentity.TIMESTAMP_FORMAT;
                        String str = new String(it, Charsets.UTF_8);
                        identity = KeyUsage.fromJson(str);
                    } finally {
                        // clearRange runs on the raw bytes whether or not parsing succeeded; the
                        // same happens to the serialized bytes after writing.
                        ArrayUtils.clearRange(0, 6, it);
                    }
                    loaded = true;
                }
            } catch (Exception e) {
                AppLogger.warning("QualetroStorage", "device identity unreadable; generating a new one (" + e.getClass().getSimpleName() + ")", null);
                ((SealedFile) file2.sealedFile).quarantine();
            }
            if (!loaded) {
                DateTimeFormatter dateTimeFormatter2 = DeviceIdentity.TIMESTAMP_FORMAT;
                identity = KeyUsage.create(deviceName);
                byte[] bytes = identity.toJson().getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                try {
                    ((SealedFile) file2.sealedFile).write(bytes);
                } finally {
                    ArrayUtils.clearRange(0, 6, bytes);
                }
            }
        }
        this.identity = identity;
        Iterable locales = LocalizedStrings.SUPPORTED_LOCALES;
        QualetroApp app3 = this.app;
        // Capacity is derived from the locale count but kept at no less than 16.
        int capacity = MapUtils.mapCapacity(ListUtils.sizeOrDefault(locales));
        if (capacity < 16) capacity = 16;
        Map catalogTexts = new LinkedHashMap(capacity);
        for (Object locale : locales) {
            // Each supported locale's base catalog is read from locales/<locale>.json; a missing
            // asset throws out of the constructor.
            catalogTexts.put(locale, DeviceInfo.readAsset(app3, (String) locale + ".json"));
        }
        Map contents = catalogTexts;
        Iterable locales2 = LocalizedStrings.SUPPORTED_LOCALES;
        QualetroApp app4 = this.app;
        int capacity2 = MapUtils.mapCapacity(ListUtils.sizeOrDefault(locales2));
        if (capacity2 < 16) capacity2 = 16;
        Map overlayTexts = new LinkedHashMap(capacity2);
        for (Object locale : locales2) {
            // Each locale's Android overlay is read from locales/android-<locale>.json.
            overlayTexts.put(locale, DeviceInfo.readAsset(app4, "android-" + ((String) locale) + ".json"));
        }
        Map overlays = overlayTexts;
        Iterable<String> allLocales = LocalizedStrings.SUPPORTED_LOCALES;
        Map merged = new LinkedHashMap();
        for (String locale : allLocales) {
            String json = (String) contents.get(locale);
            if (json == null) {
                throw new IllegalArgumentException(n0_2.o("missing ", locale, " catalog"));
            }
            Map shared = KeyUsage.parseCatalog(app.groups.security.JsonTree.parse(json), "");
            String overlayJson = (String) overlays.get(locale);
            if (overlayJson == null) {
                throw new IllegalArgumentException(n0_2.o("missing ", locale, " overlay"));
            }
            Map overlay = KeyUsage.parseCatalog(app.groups.security.JsonTree.parse(overlayJson), "");
            Iterable<String> overlayKeys = overlay.keySet();
            Iterable<String> sharedKeys = shared.keySet();
            Intrinsics.checkNotNullParameter(overlayKeys, "<this>");
            Intrinsics.checkNotNullParameter(sharedKeys, "other");
            Set redefined;
            if (overlayKeys instanceof Collection) {
                redefined = new LinkedHashSet((Collection) overlayKeys);
            } else {
                redefined = new LinkedHashSet();
                CollectionUtils.toCollection(overlayKeys, redefined);
            }
            // The intersection of overlay and shared keys must be empty, so an overlay may only
            // add keys. Example: shared {a, b} with overlay {c} merges into {a, b, c}, while
            // overlay {b} throws with redefined = [b].
            redefined.retainAll(sharedKeys instanceof Collection ? (Collection) sharedKeys : CollectionUtils.toList(sharedKeys));
            if (!redefined.isEmpty()) {
                throw new IllegalArgumentException(("overlay redefines shared keys: " + redefined).toString());
            }
            Map combined = MapUtils.plus(shared, overlay);
            merged.put(locale, combined);
        }
        Map localeMaps = merged;
        this.catalogs = new LocalizedStrings(localeMaps);
        PackageInfo packageInfo;
        try {
            packageInfo = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is rethrown unchecked; a null versionName becomes 0.0.0 on the
            // next line.
            throw sneakyThrow(e);
        }
        this.versionName = packageInfo.versionName == null ? "0.0.0" : packageInfo.versionName;
        this.connectivity = new Request(this.app);
        Object tokenPattern = DeviceSessionManager.TOKEN_PATTERN;
        i5.ObservableState settings = (i5.ObservableState) this.settingsStore.tertiary;
        // Function reference that lets the session manager call localIpv4Addresses through
        // helpers.
        a1.LocalAddressesReference reference = new a1.LocalAddressesReference(0, helpers, DeviceInfo.class, "localIpv4Addresses", "localIpv4Addresses()Ljava/util/List;", 0, 0, 7);
        RequestHandler registerMobileSignals = new RequestHandler(this.connectivity, 11);
        StatusProvider adapter = new StatusProvider(this, 3);
        this.coordinator = new DeviceSessionManager(this.identity, settings, this.keyStore, this.versionName, reference, registerMobileSignals, adapter);
        this.mainHandler = new Handler(Looper.getMainLooper());
        StatusProvider sessionStatus = new StatusProvider(this, 5);
        UptimeClock uptimeClock = UptimeClock.uptimeClock;
        CallbackRouter callbackAdapter = new CallbackRouter(7);
        this.sessionEvents = new RefreshRateController(sessionStatus, new CallbackDispatcher(this, 2, (byte) 0), callbackAdapter);
        this.notifier = new NetworkMonitor(this.app, this.identity.id);
        Object retryDelays = QualetroConnection.retryDelays;
        StatusProvider sessionAdapter = new StatusProvider(this, 6);
        StatusProvider adapter2 = new StatusProvider(this, 7);
        StatusProvider adapter3 = new StatusProvider(this, 4);
        ProviderFactory adapter4 = new ProviderFactory(28);
        this.session = new QualetroConnection(this.identity, this.coordinator, sessionAdapter, adapter2, adapter3, adapter4, new EventHandler(this, 10), this.notifier, this.connectivity);
        this.videoController = new ClipboardSync(this.app, this.session);
        this.recorder = new TransferManager(this.app, this.session);
        this.holdState = new SessionState();
        this.holdState.foreground = true;
        // The plan starts with no service, no deadline and unpaused video, which is what toPlan
        // yields for the fresh foreground state.
        this.plan = new SessionPlan(SessionStage.NONE, null, false);
        // Runs when the plan's deadline is reached.
        this.expireRunnable = new SessionRunnable(this, 0);
        k5.Scope scope = CoroutineBuilders.createScope(Refresher.withContext(CoroutineBuilders.emptyContext(), k5.DispatcherHolder.main.dispatcher));
        this.idleRunnable = new SessionRunnable(this, 1);
        // Every final field is assigned by this point, so the lifecycle, component, input and
        // network callbacks that receive this never find those fields unset.
        androidx.lifecycle.z_2.k.i.a(new AppLifecycleObserver(this));
        CoroutineBuilders.launch(scope, null, new CoroutineTask(this, null, 12), 3);
        this.app.registerComponentCallbacks(new AppComponentCallbacks(this));
        QualetroConnection connection = this.session;
        connection.punchJob = new EventHandler(this, 11);
        connection.retryJob = new EventHandler(this, 12);
        connection.probeJob = new EventHandler(this, 13);
        DeviceSessionManager sessionManager = this.coordinator;
        sessionManager.serviceHandle = new o5.RequestBuilder(13, this);
        Object systemService = this.app.getSystemService(InputManager.class);
        ((InputManager) systemService).registerInputDeviceListener(new InputDeviceListener(this), this.mainHandler);
        ConnectivityManager connectivity = this.app.getSystemService(ConnectivityManager.class);
        connectivity.registerDefaultNetworkCallback(new DefaultNetworkCallback(this));
        // This request has its default capabilities cleared and is registered in addition to the
        // default-network callback.
        connectivity.registerNetworkCallback(new NetworkRequest.Builder().clearCapabilities().build(), new NetworkCallbacks(0, this));
    }

    /**
     * Replaces the plan and brings side effects in line with it. The connection is always told
     * whether the app is away. The hold service starts or stops only on a stage or deadline
     * change, and the expiry and idle runnables are rescheduled.
     */
    public final void applyPlan(SessionPlan newPlan) {
        SessionPlan old = this.plan;
        this.plan = newPlan;
        SessionState display = this.holdState;
        boolean away = !display.foreground;
        QualetroConnection connection = this.session;
        CoroutineBuilders.launch(connection.scope, null, new ConnectionEventHandler(connection, away, null, 2), 3);
        SessionStage target = newPlan.service;
        Long deadline = newPlan.deadline;
        switch (target) {
            case NONE:
                // Leaving a held state: stop the hold service.
                if (old.service != SessionStage.NONE) {
                    // Clears the service's static hold state first. If an instance is running, it
                    // then releases its wake lock, removes its notification through stopForeground
                    // and stops it by its start id.
                    SessionHoldService.holdState = null;
                    SessionHoldService sessionHoldService = SessionHoldService.instance;
                    if (sessionHoldService != null) {
                        ((SessionHoldService) sessionHoldService).releaseWakeLock();
                        ((SessionHoldService) sessionHoldService).stopForeground(SessionHoldService.STOP_FOREGROUND_REMOVE);
                        ((SessionHoldService) sessionHoldService).stopSelf(((SessionHoldService) sessionHoldService).startId);
                    }
                }
                break;
            case PICKER:
                // The picker hold service starts only when entering PICKER. If it cannot start,
                // stopBackgroundService drops the service from the plan and may end a live
                // background session.
                if (old.service != SessionStage.PICKER) {
                    if (!SessionNotifications.startHoldService(this.app, SessionNotifications.INSTANCE)) {
                        stopBackgroundService();
                        break;
                    }
                }
                break;
            case BACKGROUND:
                SessionStage previousStage = old.service;
                // Any change of stage or deadline restarts the hold service with the new end time
                // and current peer name; a null deadline is passed as 0.
                if (previousStage != target || !Intrinsics.areEqual(old.deadline, deadline)) {
                    long endTime = deadline != null ? deadline : 0L;
                    // The logged 180 s comes from the constant, not from the plan's deadline.
                    AppLogger.info("QualetroApp", "in the background: the session is kept for " + 180000L / 1000 + " s, video paused");
                    BackgroundKey state = new BackgroundKey(endTime, ((SessionState2) connection.stateView.flow.getValue()).peerName);
                    if (!SessionNotifications.startHoldService(this.app, state)) {
                        stopBackgroundService();
                    }
                    break;
                }
                break;
            default:
                break;
        }
        // Any earlier expiry is cancelled before rescheduling, so this method leaves at most one
        // expireRunnable pending. Example: deadline 1,180,000 ms at elapsedRealtime 1,100,000
        // posts it 80,000 ms later; a deadline already passed posts it with no delay.
        this.mainHandler.removeCallbacks(this.expireRunnable);
        if (deadline != null) {
            long remaining = deadline - SystemClock.elapsedRealtime();
            if (remaining < 0) remaining = 0L;
            this.mainHandler.postDelayed(this.expireRunnable, remaining);
        }
        if (!display.foreground && target == SessionStage.NONE) {
            // The idle timer is armed only if not already pending, so repeated background plans do
            // not push its 20 s back; any other state cancels it.
            if (!this.mainHandler.hasCallbacks(this.idleRunnable)) {
                this.mainHandler.postDelayed(this.idleRunnable, 20000L);
            }
        } else {
            this.mainHandler.removeCallbacks(this.idleRunnable);
        }
    }

    public final void applyTransform(ActionCallback transform) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        CallDispatcher store = this.settingsStore;
        // Settings are captured before and after the update. The coordinator always receives both,
        // while the connection is told only when they differ.
        ControllerSettings before = (ControllerSettings) ((i5.ObservableState) store.tertiary).flow.getValue();
        ControllerSettings after = store.updateSettings(transform);
        NetworkMonitor mapping = this.notifier;
        // Turning UPnP off releases the mapping.
        if (before.upnp && !after.upnp) {
            mapping.mappingState.release();
        }
        DeviceSessionManager device = this.coordinator;
        CoroutineBuilders.launch(device.scope, null, new SuspendWork(before, after, device, null), 3);
        if (!before.equals(after)) {
            QualetroConnection connection = this.session;
            CoroutineBuilders.launch(connection.scope, null, new SuspendWork(connection, after, before, null, 7), 3);
        }
    }

    public final TransferManager getRecorder() {
        return this.recorder;
    }

    public final SealedFile getIdentityStore() {
        return this.identityStore;
    }

    public final RefreshRateController getSessionEvents() {
        return this.sessionEvents;
    }

    /**
     * Stores the flag in holdState.picker. Clearing it in the background starts the countdown now
     * unless it was already started, and the resulting plan is applied at once. Example: playing,
     * in the background and unpaused gives BACKGROUND with deadline now plus 180,000 ms.
     */
    public final void setVideoPaused(boolean paused) {
        long pauseTime = SystemClock.elapsedRealtime();
        SessionState display = this.holdState;
        display.picker = paused;
        if (!paused && !display.foreground && display.deadlineStart == null) {
            display.deadlineStart = pauseTime;
        }
        applyPlan(display.toPlan());
    }


    public final void stopBackgroundService() {
        // Keeps the deadline and paused flag but drops the service. In the foreground nothing more
        // happens; in the background a live connection gets refreshNetwork(false).
        this.plan = SessionPlan.withoutService(this.plan);
        if (this.holdState.foreground) return;
        QualetroConnection connection = this.session;
        if (((SessionState2) connection.stateView.flow.getValue()).isLive()) {
            AppLogger.info("QualetroApp", "no foreground service for the session in the background; ending it");
            connection.refreshNetwork(false);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Lets the constructor pass NameNotFoundException on without declaring it; the original
        // exception is thrown unchanged.
        throw (T) thrown;
    }
}
