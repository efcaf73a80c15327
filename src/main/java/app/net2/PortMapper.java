/*
 * Keeps one UDP port forwarded on the local router for a single internal address and port. It
 * tries the UPnP, NAT-PMP and PCP gateways that discovery finds and renews the lease before it
 * runs out. requestMapping and stop bump an epoch under lock and queue work on a single-thread
 * executor. runMapping, renew and the queued actions check that epoch before every state change,
 * so work left over from an older request stops doing anything. Router operations for one gateway
 * address are serialized through lockFor. Claimed ports, socket owners, cached router tables and
 * swept-table keys live in the registry taken from settings, and stateNotifier publishes status
 * changes after the lock is released.
 */
package app.net2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import app.control.BackgroundTask;
import app.net.GroupActionTask;
import app.net.RequestDispatcher;
import app.net.SwitchFunction;
import app.net2.RemovalOutcome.Abandoned;
import app.net2.RemovalOutcome.NotFound;
import app.net2.RemovalOutcome.NotOwned;
import app.net2.RemovalOutcome.Removed;
import app.ui2.DispatchLambda;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class PortMapper {
    public final RequestDispatcher gateway;
    public final PortMappingConfig settings;
    public final BackgroundTask stateNotifier;
    public final ValueTransform log;
    /**
     * Guards the mutable mapping state below. stateNotifier is invoked only after the synchronized
     * blocks that change that state have ended.
     */
    public final Object lock;
    /**
     * Has a single thread, so request runs, renewals and retries queued here execute one at a time
     * in submission order. schedule keeps at most one pending task from it in retryTask.
     */
    public final ScheduledExecutorService mappingExecutor;
    /**
     * A separate thread runs the lease-expiry action, so that action is not queued behind work on
     * the mapping thread.
     */
    public final ScheduledExecutorService expiryExecutor;
    /**
     * A growing pool on which discover runs its gateway probes.
     */
    public final ExecutorService probeExecutor;
    /**
     * Holds a PendingLink per internal address. discover and forgetDiscovery read and
     * change it under lock.
     */
    public final HashMap gatewayFutures;
    /**
     * Maps each mappingKey to the external port last granted, in insertion order. rememberPort
     * caps it at 32 entries, and runMapping asks for the remembered port again on the next
     * attempt.
     */
    public final LinkedHashMap recentPorts;
    public final CacheRegistry mappingStore;
    /**
     * Identity token for this instance. It is stored as the owner in claimedPorts and socketOwners
     * entries, and ownership checks compare it by reference.
     */
    public final Object sentinel;
    /**
     * Volatile so that it can be read without lock. Block and activity changes call its onChanged.
     */
    public volatile Function0 listener;
    /**
     * Reported by snapshotState. runBlocked clears it when the mapping executor refuses work.
     */
    public boolean active;
    /**
     * The mapping currently wanted. stop sets it to null, which makes any queued run return early.
     */
    public MappingRequest request;
    /**
     * The mapping held at the router, or null. The code replaces it only while the epoch still
     * matches.
     */
    public UdpLink mapping;
    /**
     * The pending task on mappingExecutor. schedule cancels it before storing the next one.
     */
    public ScheduledFuture retryTask;
    /**
     * The pending expiry task on expiryExecutor. It is also cancelled by schedule, stop and
     * requestMapping.
     */
    public ScheduledFuture renewalTask;
    /**
     * Counts consecutive renewal failures. lookupSnapshot uses it to lengthen the retry delay, and
     * it is reset on a successful renewal or a new request.
     */
    public int attemptCount;
    /**
     * runMapping reads this count to pick the capacity backoff factor. It is reset on success, on
     * a new request, on a network change and on stop.
     */
    public int failureCount;
    /**
     * A successful renewal is reported as changed while this is set. It is cleared whenever the
     * state returns to mapped.
     */
    public boolean needsRefresh;
    /**
     * The code here sets it to off, requesting, mapped or unavailable. requestMapping ignores a
     * repeat request while it is requesting or mapped.
     */
    public String status;
    public String statusReason;
    /**
     * setStatus clears it. requestMapping treats the value table-full, together with a pending
     * retry, as a reason to ignore a repeat request.
     */
    public String statusDetail;
    /**
     * A router-table block with its end time on the uptime clock. runMapping sets it 600000 ms
     * ahead after a full-table refusal, and expireBlock clears it once isBlockActive fails.
     */
    public TableContext blockedUntil;
    /**
     * Bumped whenever the block is cleared or invalidated, so a ManagementOperation taken earlier no longer
     * matches in isStillBlocked.
     */
    public long generation;
    /**
     * The time of the last request start, used by requestMapping for its 60-second throttle on
     * repeats.
     */
    public long lastRequestTime;
    /**
     * Incremented by every requestMapping that starts work and by stop. Each queued action carries
     * the epoch it was made for and does nothing once the two differ.
     */
    public int epoch;
    /**
     * Cleared together with the block in invalidateBlock and expireBlock.
     */
    public TableSnapshot pendingUpdate;

    public PortMapper(RequestDispatcher gateway, PortMappingConfig settings, BackgroundTask stateNotifier, ValueTransform log) {
        this.gateway = gateway;
        this.settings = settings;
        this.stateNotifier = stateNotifier;
        this.log = log;
        lock = new Object();
        // The mapping and expiry executors each own one named thread. The probe pool creates
        // threads as discover needs them.
        mappingExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("od-port-mapping", 0));
        expiryExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("od-port-expiry", 0));
        probeExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("od-port-mapping-probe", 0));
        gatewayFutures = new HashMap<>();
        recentPorts = new LinkedHashMap<>();
        // Uses the registry held by settings, so claims, locks and cached router tables are
        // visible to every holder of that registry.
        mappingStore = settings.registry;
        sentinel = new Object();
        status = "off";
        // Starts so far in the past that the 60000 ms throttle in requestMapping cannot hold back
        // the first repeat of a request.
        lastRequestTime = -4611686018427387904L;
    }

    /**
     * Builds the key for remembered external ports from the network, UPnP device, internal address
     * and owner tag. It returns null when the request description yields no owner tag, and then no
     * port is remembered or looked up for that request.
     */
    public static String mappingKey(GatewayEntry network, UpnpGateway gateway, MappingRequest request) {
        String tag = TextNormalizer.ownerTag((String) request.description);
        if (tag == null) {
            return null;
        }
        String networkId = (String) network.networkId;
        String deviceId = gateway.service.controlUrl.toUrlString();
        String internalAddress = (String) request.internalAddress;
        return new StringBuilder().append(networkId).append("\0").append(deviceId).append("\0")
                .append(internalAddress).append("\0").append(tag).toString();
    }

    /**
     * Returns a future already failed with a MappingException that carries reason, for callers
     * that need a future without starting any work.
     */
    public static CompletableFuture failedFuture(LoadStatus reason) {
        CompletableFuture future = new CompletableFuture<>();
        future.completeExceptionally(new CodedIOException(reason));
        return future;
    }

    /**
     * Returns true only when the route is still valid for the request's internal address and no
     * local mapping has claimed port at this gateway address. removeRejected relies on it so it
     * does not delete a port that a local mapping holds.
     */
    public static final boolean isUnclaimed(int port, MappingRequest request, UpnpGateway gateway, PortMapper mapper,
            GatewayEntry network) {
        String address = gateway.value;
        if (mapper.isValidRoute(network, address, (String) request.internalAddress)) {
            ConcurrentHashMap claimed = (ConcurrentHashMap) mapper.mappingStore.pending.get(address);
            if (claimed == null || !claimed.containsKey(port)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 of mask drops reason. Callers pass 6 to clear the reason and 4 to keep it, so 4 with
     * no_gateway stores no_gateway. statusDetail is cleared either way, and callers hold lock.
     */
    public static void setStatus(PortMapper mapper, String status, String reason, int mask) {
        String statusReason = (mask & 2) != 0 ? null : reason;
        mapper.status = status;
        mapper.statusReason = statusReason;
        mapper.statusDetail = null;
    }

    /**
     * Identifies one router's mapping table from the network id, prefix length, gateway address
     * and local address, plus the device host and port for UPnP routes. Non-UPnP routes contribute
     * null for those last two. The key indexes both the swept set and the cached router entries,
     * so a change in any part produces a different key.
     */
    public static String entryKey(GatewayEntry network, LabelPair route) {
        UpnpGateway upnpGateway;
        if (route instanceof UpnpGateway) {
            upnpGateway = (UpnpGateway) route;
        } else {
            upnpGateway = null;
        }
        HttpUrl device;
        if (upnpGateway != null) {
            device = upnpGateway.service.controlUrl;
        } else {
            device = null;
        }
        String networkId = (String) network.networkId;
        int prefixLength = network.prefixLength;
        String address = route.value;
        String localAddress = (String) network.localAddress;
        String host = device != null ? device.host : null;
        Integer port = device != null ? Integer.valueOf(device.port) : null;
        StringBuilder builder = new StringBuilder();
        builder.append(networkId);
        builder.append("\0");
        builder.append(prefixLength);
        builder.append("\0");
        builder.append(address);
        builder.append("\0").append(localAddress).append("\0").append(host);
        return builder.append(":").append(port).toString();
    }

    /**
     * Requires both that address matches the request's internal address and that the route from it
     * to the gateway is still valid. The sweep uses this to decide which listed router entries
     * belong to this client.
     */
    public static final boolean isOwnAddress(MappingRequest request, PortMapper mapper, GatewayEntry network,
            UpnpGateway gateway, String address) {
        return Intrinsics.areEqual(address, (String) request.internalAddress) && mapper.isValidRoute(network, gateway.value, address);
    }

    /**
     * Runs update under lock only while epoch still matches, then notifies outside the lock. It
     * returns whether the update ran, so a caller stops once its request has been superseded.
     */
    public static boolean updateIfCurrent(PortMapper mapper, int epoch, Function0 update) {
        boolean current;
        synchronized (mapper.lock) {
            if (mapper.epoch != epoch) {
                current = false;
            } else {
                update.invoke();
                current = true;
            }
        }
        if (current) {
            mapper.stateNotifier.invoke();
        }
        return current;
    }

    /**
     * Sends the delete only while stillWanted holds and time is left before deadline; otherwise
     * the outcome is Abandoned. Error 714 becomes NotFound and 401 becomes NotOwned carrying
     * found. Any other UPnP error propagates to the caller.
     */
    public static final RemovalOutcome deleteEntry(Function0 stillWanted, GatewayEntry network, UpnpService service,
            PortMappingEntry entry, PortMapper mapper, long deadline, PortMappingEntry found) throws IOException {
        if ((Boolean) stillWanted.invoke() && remainingTimeout(mapper, deadline) > 0L) {
            try {
                UpnpClient.deletePortMapping(network, service, entry.externalPort, entry.protocol, entry.remoteHost,
                        remainingTimeout(mapper, deadline));
                return Removed.INSTANCE;
            } catch (UpnpException error) {
                int code = error.code;
                RemovalOutcome outcome;
                if (code != 401) {
                    if (code != 714) {
                        throw error;
                    }
                    outcome = NotFound.INSTANCE;
                } else {
                    outcome = new NotOwned(found);
                }
                return outcome;
            }
        }
        return Abandoned.INSTANCE;
    }

    /**
     * Returns the per-call timeout limited by what is left of deadline. The result drops to zero
     * or below once the deadline passes, and callers treat that as out of time.
     */
    public static final long remainingTimeout(PortMapper mapper, long deadline) {
        long timeout = mapper.settings.timeoutMs;
        return Math.min(timeout, deadline - UpnpClient.nowMs());
    }

    /**
     * Works like remainingTimeout but takes the deadline from a ManagementOperation.
     */
    public static final long remainingBudget(ManagementOperation check, PortMapper mapper) {
        long timeout = mapper.settings.timeoutMs;
        long deadline = check.deadline;
        return Math.min(timeout, deadline - UpnpClient.nowMs());
    }

    /**
     * Builds short log text from an error. UPnP errors give their code and a description clipped
     * to 64 characters; NAT-PMP and PCP errors give protocol, result code and text. Anything else
     * gives its message clipped to 96, falling back to the simple class name, and to unknown when
     * e is null.
     */
    public static String describeError(Throwable e) {
        if (e instanceof UpnpException) {
            UpnpException error = (UpnpException) e;
            int code = error.code;
            return "UPnP error " + code + " (" + UpnpClient.clip(64, error.description) + ")";
        }
        if (e instanceof NatPmpResultException) {
            NatPmpResultException error = (NatPmpResultException) e;
            return error.protocol + " result " + error.resultCode + " (" + error.detail + ")";
        }
        String message;
        if (e == null || (message = e.getMessage()) == null) {
            message = e != null ? e.getClass().getSimpleName() : null;
            if (message == null) {
                message = "unknown";
            }
        }
        String clipped = UpnpClient.clip(96, message);
        // Hides the last two octets of IPv4 addresses before they reach the log
        Pattern pattern = Pattern.compile("\\b(\\d{1,3})\\.(\\d{1,3})\\.\\d{1,3}\\.\\d{1,3}\\b");
        return pattern.matcher(clipped).replaceAll("$1.$2.x.x");
    }

    /**
     * Makes one attempt to get a mapping for the request of epoch. With a retry it tries only the
     * failures now due; without one it waits for gateway discovery. Routes are tried in order
     * until one grants. Capacity refusals lead to a jittered backoff through scheduleRetry, and
     * other refusals to a deferred retry after retryMinDelay. Bit 2 of mask allows the old-mapping
     * sweep and bit 4 discards retryArgument.
     */
    public static void runMapping(PortMapper mapper, int epoch, RetryState retryArgument, int mask) {
        try {
            boolean skipSweep = (mask & 2) == 0;
            RetryState retry;
            if ((mask & 4) != 0) {
                retry = null;
            } else {
                retry = retryArgument;
            }
            MappingRequest request;
            // Reads the request under lock. A changed epoch means stop or a newer request has
            // taken over, so the run does nothing.
            synchronized (mapper.lock) {
                if (mapper.epoch != epoch) {
                    request = null;
                } else {
                    request = mapper.request;
                }
            }
            if (request == null) {
                return;
            }
            ArrayList due;
            // Splits the earlier failures into those due within 20 ms of now and the rest, so a
            // timer that fires slightly early still finds its failures due.
            if (retry != null) {
                ArrayList failures = (ArrayList) retry.failures;
                due = new ArrayList<>();
                int size = failures.size();
                int index = 0;
                while (index < size) {
                    Object failure = failures.get(index);
                    index++;
                    long retryAt = ((BackendError) failure).timestampMs;
                    if (retryAt <= UpnpClient.nowMs() + 20L) {
                        due.add(failure);
                    }
                }
            } else {
                due = null;
            }
            Iterable pending;
            if (retry != null) {
                ArrayList failures = (ArrayList) retry.failures;
                ArrayList notDue = new ArrayList<>();
                pending = notDue;
                int size = failures.size();
                int index = 0;
                while (index < size) {
                    Object failure = failures.get(index);
                    index++;
                    if (due != null && due.contains(failure)) {
                        continue;
                    }
                    notDue.add(failure);
                }
            } else {
                pending = null;
            }
            // Failures not yet due are carried into the next retry list, and their errors into the
            // final status.
            Iterable waiting = pending == null ? CollectionsKt.emptyList() : pending;
            // Nothing is due, so the timer fired too early. The run re-arms for the earliest
            // retryAt without contacting any router.
            if (retry != null && (due == null || due.isEmpty())) {
                mapper.scheduleRetry(epoch, (GatewayEntry) retry.network, (ArrayList) retry.failures, retry.since);
                return;
            }
            UdpLink held;
            synchronized (mapper.lock) {
                held = mapper.mapping;
            }
            // A held mapping for a different internal address or port, or at a gateway the network
            // no longer routes through (whose discovery is forgotten too), is released before a new
            // one is requested.
            boolean moved = held != null && !mapper.isValidRoute(held.network, held.route.value, held.internalAddress);
            if (moved) {
                mapper.forgetDiscovery(held.internalAddress);
            }
            if (held != null && (!Intrinsics.areEqual(held.internalAddress, (String) request.internalAddress)
                    || held.internalPort != request.internalPort || moved)) {
                mapper.releaseMapping();
            }
            if (!mapper.isCurrent(epoch)) {
                return;
            }
            UdpLink mapped;
            synchronized (mapper.lock) {
                mapped = mapper.mapping;
            }
            // The run still holds a mapping for the same socket, so it only refreshes the status
            // and stops.
            if (mapped != null) {
                boolean current;
                synchronized (mapper.lock) {
                    if (mapper.epoch != epoch) {
                        current = false;
                    } else {
                        setStatus(mapper, "mapped", null, 6);
                        current = true;
                    }
                }
                if (current) {
                    mapper.stateNotifier.invoke();
                }
                return;
            }
            DecodedValue discovery;
            // A retry reuses the stored network and only the routes of the due failures, and skips
            // discovery.
            if (retry != null) {
                GatewayEntry network = (GatewayEntry) retry.network;
                Iterable dueFailures;
                if (due == null) {
                    dueFailures = CollectionsKt.emptyList();
                } else {
                    dueFailures = due;
                }
                ArrayList routes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dueFailures, 10));
                for (BackendError failure : (Iterable<BackendError>) dueFailures) {
                    routes.add(failure.backend);
                }
                discovery = new DecodedValue(network, routes);
            } else {
                try {
                    // Blocks this executor thread until the shared discovery future finishes. A
                    // discovery failure is reported as unavailable, and no further attempt is
                    // scheduled here.
                    discovery = (DecodedValue) mapper.discover((String) request.internalAddress).get();
                } catch (ExecutionException e) {
                    if (!mapper.isCurrent(epoch)) {
                        return;
                    }
                    mapper.log.invoke("unavailable: " + describeError(e.getCause()));
                    boolean current;
                    synchronized (mapper.lock) {
                        if (mapper.epoch != epoch) {
                            current = false;
                        } else {
                            setStatus(mapper, "unavailable", describeError(e.getCause()), 4);
                            current = true;
                        }
                    }
                    if (current) {
                        mapper.stateNotifier.invoke();
                    }
                    return;
                }
            }
            if (!mapper.isCurrent(epoch)) {
                return;
            }
            // Every earlier failure's gateway must still be valid on the discovered network. At
            // the first one that is not, failureCount is reset, the status becomes network_changed
            // and a deferred action is scheduled after retryMinDelay.
            if (retry != null) {
                ArrayList failures = (ArrayList) retry.failures;
                int size = failures.size();
                int index = 0;
                while (index < size) {
                    BackendError failure = (BackendError) failures.get(index);
                    index++;
                    if (mapper.isValidRoute(discovery.source, failure.backend.value, (String) request.internalAddress)) {
                        continue;
                    }
                    // The network changed since the failed attempts; start over after a pause
                    boolean current;
                    synchronized (mapper.lock) {
                        if (mapper.epoch != epoch) {
                            current = false;
                        } else {
                            mapper.failureCount = 0;
                            setStatus(mapper, "unavailable", "network_changed", 4);
                            current = true;
                        }
                    }
                    if (current) {
                        mapper.stateNotifier.invoke();
                    }
                    if (current) {
                        mapper.scheduleIfCurrent(epoch, mapper.settings.retryMinDelay, new DeferredAction(epoch, 5, mapper));
                        return;
                    }
                    return;
                }
            }
            if (!((List) discovery.value).isEmpty()) {
                Ref.ObjectRef failureHolder = new Ref.ObjectRef();
                ArrayList failed = new ArrayList<>();
                // Tries the routes in discovery order. The first grant ends the method, and each
                // refusal is collected together with its route.
                for (Iterator iterator = ((List) discovery.value).iterator(); iterator.hasNext();) {
                    LabelPair route = (LabelPair) iterator.next();
                    // Finds, by object identity, the due failure recorded for this route. Its
                    // capacity flag and action steer the request that follows.
                    BackendError previous = null;
                    if (due != null) {
                        int size = due.size();
                        int index = 0;
                        while (index < size) {
                            Object failure = due.get(index);
                            index++;
                            if (((BackendError) failure).backend == route) {
                                previous = (BackendError) failure;
                                break;
                            }
                        }
                    }
                    UdpLink granted;
                    try {
                        // The per-gateway lock serializes router operations at one address. Epoch
                        // and route validity are checked again inside it because either may change
                        // while the thread waits for the lock.
                        synchronized (mapper.lockFor(route.value)) {
                            if (!mapper.isCurrent(epoch)) {
                                return;
                            }
                            if (!mapper.isValidRoute(discovery.source, route.value, (String) request.internalAddress)) {
                                restartAfterNetworkChange(mapper, epoch, (String) request.internalAddress);
                                return;
                            }
                            // Throws IOException when another local mapping already owns this
                            // internal socket. That exception lands in the refusal handling below,
                            // like a router error.
                            mapper.checkSocketOwner(route, request, null);
                            Integer swept;
                            // The sweep runs only on a first, non-retry attempt at a UPnP gateway
                            // and only when the mask allows it. It returns the lowest port it
                            // freed for this owner, or null.
                            if (route instanceof UpnpGateway && !skipSweep && retry == null) {
                                swept = mapper.sweepOldMappings(epoch, request, (UpnpGateway) route, discovery.source);
                            } else {
                                swept = null;
                            }
                            if (!mapper.isCurrent(epoch)) {
                                return;
                            }
                            if (!mapper.isValidRoute(discovery.source, route.value, (String) request.internalAddress)) {
                                restartAfterNetworkChange(mapper, epoch, (String) request.internalAddress);
                                return;
                            }
                            Integer remembered;
                            // The external port is chosen in this order: a remembered port for
                            // this key, then the sweep's freed port, then preferredPort from the
                            // settings for UPnP, then the internal port. For example, with nothing
                            // remembered, nothing swept and no preference, internal port 5004 asks
                            // for external port 5004.
                            if (route instanceof UpnpGateway) {
                                String key = mappingKey(discovery.source, (UpnpGateway) route, request);
                                if (key != null) {
                                    remembered = (Integer) mapper.recentPorts.get(key);
                                } else {
                                    remembered = null;
                                }
                            } else {
                                remembered = null;
                            }
                            int externalPort;
                            if (remembered != null) {
                                externalPort = remembered;
                            } else {
                                if (swept == null) {
                                    if (route instanceof UpnpGateway) {
                                        swept = TextNormalizer.preferredPort(mapper.settings.portPreferences,
                                                (String) request.description);
                                    } else {
                                        swept = null;
                                    }
                                }
                                externalPort = swept != null ? swept : request.internalPort;
                            }
                            mapper.log.invoke(new StringBuilder().append("requested UDP ").append(request.internalPort)
                                    .append(" -> ").append(externalPort)
                                    .append(" via ").append(route.key).append(" at ")
                                    .append(TextNormalizer.maskAddress(route.value)).append(" (lease ")
                                    .append(mapper.settings.lease)
                                    .append(" s)").toString());
                            // A retry after a capacity refusal keeps the action that failed.
                            // createMapping then tries only once and, when that action was
                            // AddAnyPortMapping, asks the router for any port.
                            boolean capacityRetry = previous != null && previous.recoverable;
                            String action = previous != null && previous.recoverable ? previous.message : null;
                            granted = mapper.createMapping(discovery.source, route, request, externalPort, null,
                                    capacityRetry, action, new DeferredCheck(mapper, epoch, discovery, route, request));
                        }
                    } catch (IOException e) {
                        // failureHolder keeps the latest error for the status; a capacity error
                        // may replace it further down.
                        failureHolder.element = e;
                        failed.add(new Pair(route, e));
                        // A full table at a UPnP gateway forgets the swept key, so the table is
                        // read again later. While epoch still matches, it also blocks that gateway
                        // for 600000 ms of uptime and then notifies the listener.
                        if (route instanceof UpnpGateway && isTableFull(e) && mapper.isCurrent(epoch)) {
                            mapper.mappingStore.activeKeys.remove(entryKey(discovery.source, route));
                            synchronized (mapper.lock) {
                                if (mapper.epoch == epoch) {
                                    mapper.blockedUntil = new TableContext(discovery.source, (UpnpGateway) route,
                                            (String) request.internalAddress,
                                            ((Number) mapper.settings.uptime.invoke()).longValue() + 600000);
                                }
                            }
                            Function0 listener = mapper.listener;
                            if (listener != null) {
                                listener.invoke();
                            }
                        }
                        String hint;
                        if (isTableFull(e)) {
                            hint = "; the router's mapping table may be full; review mappings in Network settings";
                        } else {
                            hint = NatPortMapper.isOutOfResources(e)
                                    ? "; the router is out of room for mappings (other devices' leases); it is asked again shortly"
                                    : "";
                        }
                        mapper.log.invoke("refused by " + route.key + ": " + describeError(e) + hint);
                        // Moves on to the next route unless the request was superseded in the
                        // meantime.
                        if (!mapper.isCurrent(epoch)) {
                            return;
                        }
                        continue;
                    }
                    // On success the grant is logged with a masked external address. A private
                    // external address is flagged as a sign of another NAT upstream.
                    String externalAddress = granted.externalAddress;
                    String described = granted.mappingKey();
                    String masked;
                    if (externalAddress == null || (masked = TextNormalizer.maskAddress(externalAddress)) == null) {
                        masked = "unknown";
                    }
                    String upstream = externalAddress != null && TextNormalizer.isPrivateAddress(externalAddress)
                            ? " (not public: another NAT is upstream)" : "";
                    long lease = granted.lease;
                    String leaseText = lease == 0L ? "permanent" : lease + " s";
                    mapper.log.invoke(new StringBuilder("granted ").append(described).append("; external address ").append(masked).append(upstream)
                            .append("; lease ").append(leaseText).toString());
                    // Commits the grant and resets both counters, but only if epoch still matches.
                    boolean current;
                    synchronized (mapper.lock) {
                        if (mapper.epoch != epoch) {
                            current = false;
                        } else {
                            mapper.mapping = granted;
                            mapper.attemptCount = 0;
                            mapper.failureCount = 0;
                            mapper.needsRefresh = false;
                            setStatus(mapper, "mapped", null, 6);
                            current = true;
                        }
                    }
                    if (current) {
                        mapper.stateNotifier.invoke();
                    }
                    // The request changed while the router was granting, so the new mapping is
                    // deleted. A failure to delete it is ignored.
                    if (!current) {
                        mapper.log.invoke(granted.mappingKey() + " is no longer wanted; removing it");
                        try {
                            mapper.deleteMapping(granted);
                            return;
                        } catch (IOException e) {
                            return;
                        }
                    }
                    // Remembers the granted port for later requests and arms renewal for the new
                    // mapping.
                    mapper.rememberPort(discovery.source, route, request, granted.externalPort);
                    mapper.scheduleRenewal(epoch);
                    return;
                }
                // Every route refused. This gathers the errors from this round together with those
                // of the failures still waiting.
                ArrayList errors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(failed, 10));
                int size = failed.size();
                int index = 0;
                while (index < size) {
                    Object pair = failed.get(index);
                    index++;
                    errors.add((Throwable) ((Pair) pair).getSecond());
                }
                ArrayList earlierErrors = new ArrayList<>();
                for (BackendError failure : (Iterable<BackendError>) waiting) {
                    Throwable error = failure.cause;
                    if (error != null) {
                        earlierErrors.add(error);
                    }
                }
                ArrayList allErrors = (ArrayList) CollectionsKt.plus(errors, earlierErrors);
                ArrayList capacityErrors = new ArrayList<>();
                int allSize = allErrors.size();
                int allIndex = 0;
                while (allIndex < allSize) {
                    Object error = allErrors.get(allIndex);
                    allIndex++;
                    Throwable throwable = (Throwable) error;
                    if (!isTableFull(throwable) && !NatPortMapper.isOutOfResources(throwable)) {
                        continue;
                    }
                    capacityErrors.add(error);
                }
                // A full mapping table takes precedence over other capacity errors
                int capacitySize = capacityErrors.size();
                int capacityIndex = 0;
                Object candidate;
                do {
                    if (capacityIndex >= capacitySize) {
                        candidate = null;
                        break;
                    }
                    candidate = capacityErrors.get(capacityIndex);
                    capacityIndex++;
                } while (!isTableFull((Throwable) candidate));
                Throwable capacityError = (Throwable) candidate;
                if (capacityError == null) {
                    capacityError = (Throwable) CollectionsKt.firstOrNull(capacityErrors);
                }
                if (capacityError != null) {
                    failureHolder.element = capacityError;
                }
                // routerRefused means a router answered with a protocol error rather than some
                // other failure. Only in that case is the cached discovery kept; otherwise it is
                // forgotten so the next attempt discovers again.
                Object lastFailure = failureHolder.element;
                boolean routerRefused;
                if (!(lastFailure instanceof UpnpException) && !(lastFailure instanceof NatPmpResultException)) {
                    routerRefused = false;
                } else {
                    routerRefused = true;
                }
                if (!routerRefused) {
                    mapper.forgetDiscovery((String) request.internalAddress);
                }
                // Only a router refusal that includes a capacity error takes the backoff path.
                // PortMappingFailureUpdate publishes the status while epoch still matches.
                boolean capacity;
                if (routerRefused && capacityError != null) {
                    capacity = true;
                } else {
                    capacity = false;
                }
                if (!updateIfCurrent(mapper, epoch, new PortMappingFailureUpdate(mapper, capacity, routerRefused, failureHolder))) {
                    return;
                }
                // Refusals that are not about capacity are retried after retryMinDelay through a
                // deferred action.
                if (!capacity) {
                    mapper.scheduleIfCurrent(epoch, mapper.settings.retryMinDelay, new DeferredAction(epoch, 7, mapper));
                    return;
                }
                // The backoff is backoffBase times 1, 2 or 4 depending on failureCount, capped at
                // 120000 ms, then jittered. For example, base 10000 with failureCount 3 gives
                // 40000; a random draw of 0.5 keeps it at 40000, while 0 gives 32000.
                int failures;
                synchronized (mapper.lock) {
                    failures = mapper.failureCount;
                }
                double random = ((Number) mapper.settings.random.invoke()).doubleValue();
                long base = RangesKt.coerceIn(mapper.settings.backoffBase, 1L, 120000L);
                int factor;
                if (failures <= 1) {
                    factor = 1;
                } else {
                    factor = 2;
                    if (failures != 2) {
                        factor = 4;
                    }
                }
                long scaled = base * factor;
                long capped = scaled > 120000L ? 120000L : scaled;
                // Jitter of 0.8x to 1.2x around the capped backoff
                long delay = RangesKt.coerceIn(Math.round(((Math.abs(random) <= Double.MAX_VALUE
                        ? RangesKt.coerceIn(random, 0.0, 1.0) : 0.5) * 0.4 + 0.8) * capped), 1L, 120000L);
                long now = UpnpClient.nowMs();
                // Each refused route becomes a BackendError due at now plus the larger of the
                // backoff and any NAT-PMP retry-after hint.
                ArrayList retries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(failed, 10));
                int failedSize = failed.size();
                int failedIndex = 0;
                while (failedIndex < failedSize) {
                    Object pair = failed.get(failedIndex);
                    failedIndex++;
                    Pair routeError = (Pair) pair;
                    LabelPair route = (LabelPair) routeError.getFirst();
                    Throwable error = (Throwable) routeError.getSecond();
                    boolean outOfCapacity = isTableFull(error) || NatPortMapper.isOutOfResources(error);
                    UpnpException upnpError;
                    if (error instanceof UpnpException) {
                        upnpError = (UpnpException) error;
                    } else {
                        upnpError = null;
                    }
                    // Only a UPnP full-table error keeps its action, and the retry for that route
                    // reuses it.
                    String action;
                    if (upnpError != null) {
                        if (!isTableFull(upnpError)) {
                            upnpError = null;
                        }
                        if (upnpError != null) {
                            action = upnpError.action;
                        } else {
                            action = null;
                        }
                    } else {
                        action = null;
                    }
                    NatPmpResultException natPmpError;
                    if (error instanceof NatPmpResultException) {
                        natPmpError = (NatPmpResultException) error;
                    } else {
                        natPmpError = null;
                    }
                    long suggested;
                    Long retryAfter;
                    long retryAfterValue;
                    // The hint is taken as seconds, capped at 1800 and converted to milliseconds,
                    // so 60 becomes 60000.
                    if (natPmpError != null && (retryAfter = natPmpError.timestamp) != null
                            && (retryAfterValue = retryAfter) > 0L) {
                        suggested = Math.min(retryAfterValue, 1800L) * 1000;
                    } else {
                        suggested = 0L;
                    }
                    long retryAt = Math.max(delay, suggested) + now;
                    retries.add(new BackendError(route, error, outOfCapacity, action, retryAt));
                }
                // The new failures plus the ones still waiting form the next retry list. since
                // keeps the time of the first failure in the series.
                ArrayList merged = (ArrayList) CollectionsKt.plus(retries, waiting);
                mapper.scheduleRetry(epoch, discovery.source, merged, retry != null ? retry.since : now);
                return;
            }
            // Discovery found no routes. The status becomes no_gateway and a deferred action
            // retries after retryMinDelay.
            mapper.log.invoke("unavailable: no UPnP, NAT-PMP or PCP router answered from "
                    + TextNormalizer.maskAddress((String) request.internalAddress));
            boolean current;
            synchronized (mapper.lock) {
                if (mapper.epoch != epoch) {
                    current = false;
                } else {
                    setStatus(mapper, "unavailable", "no_gateway", 4);
                    current = true;
                }
            }
            if (current) {
                mapper.stateNotifier.invoke();
            }
            if (current) {
                mapper.scheduleIfCurrent(epoch, mapper.settings.retryMinDelay, new DeferredAction(epoch, 6, mapper));
            }
        } catch (Throwable thrown) {
            // Rethrows anything caught unchanged, including checked exceptions, without declaring
            // them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Counts as a full table only a UPnP error with code 501 or 728 raised by AddPortMapping or
     * AddAnyPortMapping. NAT-PMP and PCP capacity errors are recognized separately by
     * NatPortMapper.isOutOfResources.
     */
    public static boolean isTableFull(Throwable e) {
        if (e instanceof UpnpException) {
            UpnpException error = (UpnpException) e;
            if (CollectionsKt.listOf(new Integer[]{501, 728}).contains(error.code)
                    && CollectionsKt.contains(CollectionsKt.listOf(new String[]{"AddPortMapping", "AddAnyPortMapping"}), error.action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers the network's gateway as a candidate only when it is IPv4, differs from the local
     * address, is not one of the network's own addresses and shares the local subnet. Otherwise
     * the result is empty, which makes discover bypass its cache.
     */
    public static List gatewayCandidates(GatewayEntry network) {
        String gatewayAddress = (String) network.gatewayAddress;
        String localAddress = (String) network.localAddress;
        if (gatewayAddress != null && UpnpClient.isIpv4(gatewayAddress) && !gatewayAddress.equals(localAddress)
                && !((LinkedHashSet) network.addresses).contains(gatewayAddress)) {
            if (TextNormalizer.isInSubnet(network.prefixLength, gatewayAddress, localAddress)) {
                return CollectionsKt.listOf(gatewayAddress);
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Takes, in one locked step, whether a table block is still running on the uptime clock and
     * whether the mapper is active.
     */
    public final PortMappingStatus snapshotState() {
        PortMappingStatus statusData;
        synchronized (lock) {
            TableContext block = blockedUntil;
            boolean blocked = block != null && ((Number) settings.uptime.invoke()).longValue() < block.expires;
            boolean active = this.active;
            statusData = new PortMappingStatus(blocked, active);
        }
        return statusData;
    }

    /**
     * Starts or refreshes the mapping for internalAddress and port. Invalid input, meaning a
     * non-IPv4 address or a port outside 1..65535, calls stop instead. A repeat of the current
     * request is ignored while requesting or mapped, while a table-full retry is pending, or
     * within 60 s of the last start. Otherwise the epoch is bumped, pending tasks are cancelled
     * and a new run is queued.
     */
    public final void requestMapping(String internalAddress, int port) {
        if (UpnpClient.isIpv4(internalAddress) && 1 <= port && port < 65536) {
            int current;
            synchronized (this.lock) {
                MappingRequest request = this.request;
                boolean unchanged;
                // A held mapping at a gateway the network no longer routes through is no longer the same request.
                UdpLink held = this.mapping;
                if (request != null && Intrinsics.areEqual((String) request.internalAddress, internalAddress)
                        && request.internalPort == port && (held == null || isValidRoute(held.network, held.route.value, held.internalAddress))) {
                    unchanged = true;
                } else {
                    unchanged = false;
                }
                // For the same request with a held mapping whose lease is no longer active, a
                // deferred action for the current epoch runs at once instead of a full restart.
                if (unchanged) {
                    UdpLink mapping = this.mapping;
                    if (mapping != null && !lookupSnapshot(mapping, 0).usable) {
                        int epoch = this.epoch;
                        schedule(0L, new DeferredAction(epoch, 3, this));
                        return;
                    }
                }
                if (unchanged) {
                    if (Intrinsics.areEqual(status, "requesting") || Intrinsics.areEqual(status, "mapped")
                            || Intrinsics.areEqual(statusDetail, "table-full") && this.retryTask != null) {
                        return;
                    }
                    // The throttle drops a repeat that arrives 30000 ms after the last start and
                    // lets one through at 61000 ms.
                    if (UpnpClient.nowMs() - lastRequestTime < 60000L) {
                        return;
                    }
                }
                lastRequestTime = UpnpClient.nowMs();
                // Bumping epoch turns every queued action of the previous request into a no-op.
                this.epoch++;
                attemptCount = 0;
                failureCount = 0;
                // The description is fixed text limited to 64 characters. The owner tag used by
                // the sweep and by remembered ports is derived from it.
                this.request = new MappingRequest(port, internalAddress, JsCoercion.truncate("Example controller media", 64));
                Future retryTask = this.retryTask;
                if (retryTask != null) {
                    retryTask.cancel(false);
                }
                this.retryTask = null;
                Future renewalTask = this.renewalTask;
                if (renewalTask != null) {
                    renewalTask.cancel(false);
                }
                this.renewalTask = null;
                status = "requesting";
                statusReason = null;
                statusDetail = null;
                current = this.epoch;
            }
            // Notifies outside the lock, then queues the first run. If the executor refuses the
            // run, the status stays requesting.
            stateNotifier.invoke();
            DeferredAction action = new DeferredAction(current, 4, this);
            try {
                mappingExecutor.execute(new CallbackRunnable(action, this));
            } catch (RejectedExecutionException e) {
            }
            return;
        }
        stop();
    }

    /**
     * Returns the lock object for a gateway address from the registry. computeIfAbsent hands every
     * caller the same object for an address, so the operations wrapped in it for one gateway run
     * one at a time.
     */
    public final Object lockFor(String address) {
        ConcurrentHashMap locks = mappingStore.timestamps;
        ValueTransform factory = new ValueTransform(3);
        return locks.computeIfAbsent(address, new KindFunction(factory, 2));
    }

    /**
     * Returns true while neither the generation nor the stored block has changed since check was
     * taken and the block is still active.
     */
    public final boolean isStillBlocked(ManagementOperation check) {
        boolean same;
        synchronized (lock) {
            same = generation == check.revision && Intrinsics.areEqual(blockedUntil, check.context);
        }
        return same && isBlockActive(check.context);
    }

    /**
     * Only UDP entries can be claimed. Returns true when a local mapping holds this external port
     * at the block's gateway.
     */
    public final boolean isClaimed(TableContext block, PortMappingEntry entry) {
        boolean claimed;
        synchronized (lock) {
            if (Intrinsics.areEqual(entry.protocol, "UDP")) {
                ConcurrentHashMap ports = (ConcurrentHashMap) mappingStore.pending.get(block.backend.value);
                if (ports != null) {
                    claimed = ports.containsKey(entry.externalPort);
                } else {
                    claimed = false;
                }
            } else {
                claimed = false;
            }
        }
        return claimed;
    }

    /**
     * Updates the cached router table after a removal attempt. Removed and NotFound drop the
     * entry. NotOwned records the foreign entry that was read, or passes entry to an update when
     * none was read. Abandoned forgets the swept key so the table is read again, and any other
     * outcome throws.
     */
    public final void applyRemoval(String key, PortMappingEntry entry, RemovalOutcome outcome) {
        if (!outcome.equals(Removed.INSTANCE) && !outcome.equals(NotFound.INSTANCE)) {
            CacheRegistry registry = mappingStore;
            if (outcome instanceof NotOwned) {
                PortMappingEntry found = ((NotOwned) outcome).entry;
                if (found != null) {
                    recordEntries(key, new MappingTable(CollectionsKt.listOf(found), false));
                    return;
                }
                ConcurrentHashMap routerEntries = registry.entries;
                SwitchFunction update = new SwitchFunction(6, entry);
                routerEntries.compute(key, new ListCombiner(2, update));
                return;
            }
            if (!outcome.equals(Abandoned.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            registry.activeKeys.remove(key);
            return;
        }
        dropEntry(key, entry.externalPort, entry.protocol, entry.remoteHost);
    }

    /**
     * Removes the entry the router created on an occupied port, but only when no local mapping
     * claims that port. On an I/O error the table key is forgotten so that the table is swept
     * again later.
     */
    public final void removeRejected(int port, MappingRequest request, UpnpGateway gateway, GatewayEntry network) {
        String key = entryKey(network, gateway);
        PortMappingEntry entry = new PortMappingEntry(port, request.internalPort, (String) request.internalAddress,
                (String) request.description);
        if (!isUnclaimed(port, request, gateway, this, network)) {
            return;
        }
        try {
            UpnpService service = gateway.service;
            long now = UpnpClient.nowMs();
            applyRemoval(key, entry, removeEntry(network, service, entry, settings.timeoutMs + now, null,
                    new UpnpReleaseTask(port, request, gateway, this, network)));
            return;
        } catch (IOException e) {
            mappingStore.activeKeys.remove(key);
            log.invoke("rejected UPnP mapping removal failed: " + describeError(e));
            return;
        }
    }

    /**
     * Removing and re-adding the key moves it to the newest end of the insertion order, so the
     * trim below keeps the recently granted keys.
     */
    public final void rememberPort(GatewayEntry network, LabelPair route, MappingRequest request, int port) {
        if (route instanceof UpnpGateway) {
            String key = mappingKey(network, (UpnpGateway) route, request);
            if (key != null) {
                LinkedHashMap recentPorts = this.recentPorts;
                recentPorts.remove(key);
                recentPorts.put(key, port);
                // Keeps only the 32 most recently used ports
                if (recentPorts.size() > 32) {
                    Set keys = recentPorts.keySet();
                    recentPorts.remove(CollectionsKt.first((Iterable) keys));
                }
            }
        }
    }

    /**
     * Merges a listed table into the cached entries for key. ConcurrentHashMap.compute makes that
     * update atomic for the key.
     */
    public final void recordEntries(String key, MappingTable table) {
        ConcurrentHashMap routerEntries = mappingStore.entries;
        SwitchFunction update = new SwitchFunction(5, table);
        routerEntries.compute(key, new ListCombiner(0, update));
    }

    /**
     * Takes the mapping out of the state under lock first, so other paths already see no mapping
     * while the router delete runs. Refusals and errors are only logged.
     */
    public final void releaseMapping() {
        UdpLink mapping;
        synchronized (this.lock) {
            mapping = this.mapping;
            this.mapping = null;
        }
        if (mapping == null) {
            return;
        }
        try {
            if (!deleteMapping(mapping)) {
                this.log.invoke("did not remove " + mapping.mappingKey()
                        + ": the entry is absent or its ownership could not be confirmed");
                return;
            }
            this.log.invoke("removed " + mapping.mappingKey());
            return;
        } catch (IOException e) {
            String described = mapping.mappingKey();
            String error = describeError(e);
            String outcome = mapping.lease == 0L ? "the permanent mapping may remain" : "it ends with its lease";
            log.invoke(new StringBuilder("removal of ").append(described).append(" failed (").append(error).append("); ").append(outcome).toString());
            return;
        }
    }

    /**
     * Renews the held mapping for epoch. For UPnP with a lapsed local lease, the mapping is
     * verified first: if it still holds, renewal is re-armed; if not, claims are dropped and a
     * deferred action runs at once. Otherwise the same mapping is requested again. If that fails,
     * the existing lease is checked and kept while valid, or given up with a new attempt after
     * renewalRetryDelay.
     */
    public final void renew(int epoch) {
        UdpLink mapping;
        MappingRequest request;
        synchronized (this.lock) {
            mapping = this.mapping;
            request = this.request;
        }
        if (isCurrent(epoch) && mapping != null && request != null) {
            boolean current = true;
            if (mapping.route instanceof UpnpGateway) {
                boolean leaseActive;
                synchronized (this.lock) {
                    leaseActive = lookupSnapshot(mapping, 0).usable;
                }
                if (!leaseActive) {
                    boolean verified = verifyMapping(mapping, epoch);
                    if (!isCurrent(epoch)) {
                        return;
                    }
                    if (verified) {
                        synchronized (this.lock) {
                            if (this.epoch != epoch) {
                                current = false;
                            } else {
                                needsRefresh = false;
                                setStatus(this, "mapped", null, 6);
                            }
                        }
                        if (current) {
                            stateNotifier.invoke();
                        }
                        scheduleRenewal(epoch);
                        return;
                    }
                    // The router no longer has the mapping. The mapping is cleared and the status
                    // returns to requesting, and only then are the claims, the swept key and the
                    // discovery cache dropped.
                    synchronized (this.lock) {
                        if (this.epoch != epoch) {
                            current = false;
                        } else {
                            this.mapping = null;
                            attemptCount = 0;
                            setStatus(this, "requesting", null, 6);
                        }
                    }
                    if (current) {
                        stateNotifier.invoke();
                    }
                    if (!current) {
                        return;
                    }
                    releaseClaims(mapping);
                    LabelPair route = mapping.route;
                    if (route instanceof UpnpGateway) {
                        mappingStore.activeKeys.remove(entryKey(mapping.network, route));
                    }
                    forgetDiscovery(mapping.internalAddress);
                    scheduleIfCurrent(epoch, 0L, new DeferredAction(epoch, 0, this));
                    return;
                }
            }
            UdpLink renewed;
            try {
                // Asks again for the same external port with mapping as the previous link, which
                // reuses its nonce and releases or deletes the old claims once the new link
                // stands.
                synchronized (lockFor(mapping.route.value)) {
                    if (!isCurrent(epoch) || !isValidRoute(mapping.network, mapping.route.value, mapping.internalAddress)) {
                        return;
                    }
                    renewed = createMapping(mapping.network, mapping.route, request, mapping.externalPort, mapping, false,
                            null, new StateCheck(this, epoch, mapping));
                }
            } catch (IOException e) {
                // A full table forgets the swept key. The attempt counter raised below lengthens
                // the next renewal delay through lookupSnapshot.
                if (mapping.route instanceof UpnpGateway && isTableFull(e)) {
                    mappingStore.activeKeys.remove(entryKey(mapping.network, mapping.route));
                }
                if (!isCurrent(epoch)) {
                    return;
                }
                int attempt;
                synchronized (this.lock) {
                    attempt = ++attemptCount;
                }
                this.log.invoke(new StringBuilder("renewal of ").append(mapping.mappingKey()).append(" failed (").append(describeError(e)).append("); attempt ").append(attempt).append("; checking the existing lease").toString());
                boolean verified = verifyMapping(mapping, epoch);
                if (!isCurrent(epoch)) {
                    return;
                }
                if (!verified) {
                    releaseClaims(mapping);
                    synchronized (this.lock) {
                        if (this.epoch != epoch) {
                            current = false;
                        } else {
                            this.mapping = null;
                            setStatus(this, "requesting", null, 6);
                        }
                    }
                    if (current) {
                        stateNotifier.invoke();
                    }
                    if (!current) {
                        return;
                    }
                    forgetDiscovery(mapping.internalAddress);
                    scheduleIfCurrent(epoch, settings.renewalRetryDelay, new DeferredAction(epoch, 1, this));
                    return;
                }
                // The lease is still valid after a failed renewal. The status returns to mapped,
                // and a notification is sent only if a refresh was pending.
                boolean refreshPending;
                synchronized (this.lock) {
                    refreshPending = needsRefresh;
                }
                synchronized (this.lock) {
                    if (this.epoch != epoch) {
                        current = false;
                    } else {
                        needsRefresh = false;
                        setStatus(this, "mapped", null, 6);
                    }
                }
                if (current && refreshPending) {
                    stateNotifier.invoke();
                }
                this.log.invoke("the existing mapping is still valid; keeping it advertised while renewal retries");
                scheduleRenewal(epoch);
                return;
            }
            // A renewal counts as changed when the port or address moved, a refresh was pending or
            // the old lease had already lapsed. Only a changed renewal notifies.
            boolean changed;
            if (renewed.externalPort == mapping.externalPort && Intrinsics.areEqual(renewed.externalAddress, mapping.externalAddress)) {
                synchronized (this.lock) {
                    changed = needsRefresh || !lookupSnapshot(mapping, 0).usable;
                }
            } else {
                changed = true;
            }
            String described = renewed.mappingKey();
            String suffix = changed ? " (changed)" : "";
            long lease = renewed.lease;
            log.invoke("renewed " + described + suffix + "; lease " + (lease == 0L ? "permanent" : lease + " s"));
            synchronized (this.lock) {
                if (this.epoch != epoch) {
                    current = false;
                } else {
                    this.mapping = renewed;
                    attemptCount = 0;
                    needsRefresh = false;
                }
            }
            if (current && changed) {
                stateNotifier.invoke();
            }
            // Superseded during renewal, so the renewed mapping is deleted and any error is
            // ignored.
            if (!current) {
                try {
                    deleteMapping(renewed);
                } catch (IOException e) {
                }
                return;
            }
            rememberPort(mapping.network, mapping.route, request, renewed.externalPort);
            scheduleRenewal(epoch);
        }
    }

    /**
     * Throws when another local mapping at this gateway serves the same internal address and port.
     * Two cases are exempt: the previous link of this same instance, and a UPnP route where the
     * other owner is also UPnP.
     */
    public final void checkSocketOwner(LabelPair route, MappingRequest request, UdpLink previous) throws IOException {
        Map owners = (ConcurrentHashMap) mappingStore.results.get(route.value);
        if (owners != null && !owners.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) owners.entrySet()) {
                Object key = entry.getKey();
                PortMappingSocket owner = (PortMappingSocket) entry.getValue();
                boolean own = previous != null && key == previous.key && owner.owner == sentinel;
                if (Intrinsics.areEqual(owner.address, (String) request.internalAddress)
                        && owner.internalPort == request.internalPort && !own
                        && (!(route instanceof UpnpGateway) || !owner.upnp)) {
                    throw new IOException("another active mapping owns this internal UDP socket");
                }
            }
        }
    }

    /**
     * Checks under the gateway lock that a held mapping still exists. For UPnP it reads the
     * specific entry and requires the same client, port, enabled flag and owner tag (or the exact
     * description when there is no tag), refreshes lifetime and expiry from the router, and
     * compares the external IP. NAT-PMP compares the external address, and PCP has no check. The
     * result is whether the local lease is still active afterwards.
     */
    public final boolean verifyMapping(UdpLink link, int epoch) {
        synchronized (lockFor(link.route.value)) {
            if (!isCurrent(epoch) || !isValidRoute(link.network, link.route.value, link.internalAddress)) {
                return false;
            }
            LabelPair route = link.route;
            if (route instanceof UpnpGateway) {
                String key = entryKey(link.network, route);
                PortMappingEntry expected = new PortMappingEntry(link.externalPort, link.internalPort,
                        link.internalAddress, link.description);
                boolean leaseActive;
                synchronized (this.lock) {
                    leaseActive = lookupSnapshot(link, 0).usable;
                }
                // A lapsed lease whose entry is missing from the cached table gets the expected
                // entry recorded, so later checks in matchesKnown accept it.
                if (!leaseActive) {
                    List known = (List) mappingStore.entries.get(key);
                    if (known == null) {
                        known = CollectionsKt.emptyList();
                    }
                    boolean listed = false;
                    for (Object item : known) {
                        PortMappingEntry entry = (PortMappingEntry) item;
                        if (entry.remoteHost.length() == 0 && Intrinsics.areEqual(entry.protocol, "UDP")
                                && entry.externalPort == link.externalPort) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        recordEntries(key, new MappingTable(CollectionsKt.listOf(expected), false));
                    }
                }
                // settings.clock is in milliseconds, while the router's lease durations are in
                // seconds.
                long now = ((Number) settings.clock.invoke()).longValue();
                UpnpService service = ((UpnpGateway) route).service;
                try {
                    PortMappingEntry entry = UpnpClient.getSpecificEntry(link.network, service, link.externalPort, "UDP",
                            "", settings.timeoutMs);
                    if (!isCurrent(epoch)) {
                        return false;
                    }
                    if (entry != null) {
                        String tag = TextNormalizer.ownerTag(link.description);
                        boolean sameOwner;
                        if (tag == null) {
                            sameOwner = Intrinsics.areEqual(entry.description, link.description);
                        } else {
                            sameOwner = Intrinsics.areEqual(TextNormalizer.ownerTag(entry.description), tag);
                        }
                        if (Intrinsics.areEqual(entry.internalClient, link.internalAddress) && entry.internalPort == link.internalPort
                                && entry.enabled && sameOwner) {
                            // A permanent entry where a lease was granted is not ours
                            if (entry.leaseSeconds == 0L && link.lease != 0L) {
                                recordEntries(key, new MappingTable(CollectionsKt.listOf(entry), false));
                                return false;
                            }
                            // The lifetime follows the router's remaining lease, capped by the
                            // configured lease when that is positive. For example, 7200 remaining
                            // with 3600 configured gives 3600, so expiresAt is now plus 3600000
                            // ms. A remaining lease of zero stays permanent, with no expiry.
                            synchronized (this.lock) {
                                long lifetime = 0L;
                                long remaining = entry.leaseSeconds;
                                if (remaining != 0L) {
                                    long configured = settings.lease;
                                    Long cap = configured;
                                    if (configured <= 0L) {
                                        cap = null;
                                    }
                                    lifetime = Math.min(remaining, cap != null ? cap.longValue() : entry.leaseSeconds);
                                }
                                link.lifetime = lifetime;
                                link.expiresAt = lifetime != 0L ? Long.valueOf(lifetime * 1000 + now) : null;
                            }
                        } else {
                            // An entry at this port held by another client or owner is recorded,
                            // the swept key is dropped and the mapping is reported lost.
                            recordEntries(key, new MappingTable(CollectionsKt.listOf(entry), false));
                            mappingStore.activeKeys.remove(key);
                            return false;
                        }
                    }
                } catch (IOException e) {
                    // Error 714 is taken to mean the router has no such entry. The entry is
                    // dropped from the cache and the mapping is reported lost; any other read
                    // error is ignored.
                    if (e instanceof UpnpException && ((UpnpException) e).code == 714) {
                        dropEntry(key, link.externalPort, "UDP", "");
                        return false;
                    }
                }
                try {
                    // A different external IP also reports the mapping lost. A failed IP query
                    // keeps the mapping.
                    if (!UpnpClient.fetchExternalAddress(link.network, service, settings.timeoutMs).equals(link.externalAddress)) {
                        return false;
                    }
                } catch (IOException e) {
                }
            } else if (!(route instanceof NatPmpGatewayException)) {
                if (!(route instanceof ErrorMessage)) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                try {
                    NatPortMapper natPortMapper = NatPortMapper.INSTANCE;
                    PortMappingConfig config = settings;
                    if (!Intrinsics.areEqual(natPortMapper.requestExternalAddress(link.network, route.value, config.natPmpPort,
                            config.retryDelaysMs).externalAddress, link.externalAddress)) {
                        return false;
                    }
                } catch (IOException e) {
                }
            }
            // The final answer requires that the epoch is still current, the route is still valid
            // and the local lease is not yet inside its margin.
            if (isCurrent(epoch) && isValidRoute(link.network, link.route.value, link.internalAddress)) {
                boolean leaseActive;
                synchronized (this.lock) {
                    leaseActive = lookupSnapshot(link, 0).usable;
                }
                return leaseActive;
            }
            return false;
        }
    }

    /**
     * Releases what createMapping claimed for link at its gateway. The socket owner record is
     * always removed. The external port claim is removed only when no other owner still uses that
     * port, and only if this instance's sentinel is the value stored for it.
     */
    public final void releaseClaims(UdpLink link) {
        synchronized (lockFor(link.route.value)) {
            ConcurrentHashMap owners = (ConcurrentHashMap) mappingStore.results.get(link.route.value);
            if (owners != null) {
                owners.remove(link.key);
            }
            boolean stillUsed = false;
            if (owners != null) {
                Collection values = owners.values();
                if (values != null) {
                    for (Object value : values) {
                        if (((PortMappingSocket) value).externalPort == link.externalPort) {
                            stillUsed = true;
                            break;
                        }
                    }
                }
            }
            // The external port stays claimed while another socket still uses it
            if (!stillUsed) {
                ConcurrentHashMap claimed = (ConcurrentHashMap) mappingStore.pending.get(link.route.value);
                if (claimed != null) {
                    claimed.remove(Integer.valueOf(link.externalPort), sentinel);
                }
            }
        }
    }

    /**
     * Notifies the listener, then queues action with future on the mapping executor. If the
     * executor refuses, the mapper is marked inactive and future fails with CANCELLED.
     */
    public final void runBlocked(CompletableFuture future, Function0 action) {
        Function0 listener = this.listener;
        if (listener != null) {
            listener.invoke();
        }
        try {
            mappingExecutor.execute(new DispatchTask(action, this, future, 0));
            return;
        } catch (RejectedExecutionException e) {
            synchronized (this.lock) {
                active = false;
            }
            Function0 current = this.listener;
            if (current != null) {
                current.invoke();
            }
            future.completeExceptionally(new CodedIOException(LoadStatus.CANCELLED));
            return;
        }
    }

    /**
     * Arms renewal for the held mapping. A renewal action runs after renewDelay, and an expiry
     * action runs on the expiry executor margin before expiresAt, far in the future when there is
     * no expiry. Permanent leases have no renewDelay and get neither. schedule cancels
     * renewalTask, so renewalTask has to be assigned after calling it.
     */
    public final void scheduleRenewal(int epoch) {
        synchronized (lock) {
            if (this.epoch == epoch) {
                UdpLink mapping = this.mapping;
                if (mapping == null) {
                    return;
                }
                LeasePolicy state = lookupSnapshot(mapping, attemptCount);
                Long delay = state.renewInMs;
                if (delay != null) {
                    schedule(delay, new DeferredAction(epoch, 2, this));
                    // When the lease runs out before a renewal lands, the mapping is marked for a
                    // refresh and the change is published, so nobody keeps advertising it as fresh.
                    Runnable expiry = () -> {
                        boolean current;
                        synchronized (lock) {
                            current = this.epoch == epoch && this.mapping == mapping;
                            if (current) {
                                needsRefresh = true;
                            }
                        }
                        if (current) {
                            stateNotifier.invoke();
                        }
                    };
                    Long expiresAt = mapping.expiresAt;
                    renewalTask = expiryExecutor.schedule(expiry,
                            Math.max(1L,
                            (expiresAt != null ? expiresAt.longValue() : Long.MAX_VALUE)
                                    - ((Number) settings.clock.invoke()).longValue() - state.safetyMs),
                            TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Re-arms for the earliest retryAt among failures, at least 1 ms ahead. failures must not be
     * empty, otherwise NoSuchElementException is thrown. Each retry keeps since, the time of
     * the first failure in the series.
     */
    public final void scheduleRetry(int epoch, GatewayEntry network, ArrayList failures, long since) {
        Iterator iterator = failures.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        long earliest = ((BackendError) iterator.next()).timestampMs;
        while (iterator.hasNext()) {
            long retryAt = ((BackendError) iterator.next()).timestampMs;
            if (earliest > retryAt) {
                earliest = retryAt;
            }
        }
        // alignedRetry needs at least one non-capacity failure, an earliest retry at least
        // retryMinDelay after since, and every failure due within 20 ms of the earliest. With
        // since 0 and retryMinDelay 5000, retries at 6000 and 6015 are aligned, but 6000 and 6030
        // are not.
        boolean alignedRetry = false;
        check: {
            if (!failures.isEmpty()) {
                int size = failures.size();
                int index = 0;
                Object failure;
                do {
                    if (index >= size) {
                        break check;
                    }
                    failure = failures.get(index);
                    index++;
                } while (((BackendError) failure).recoverable);
                if (earliest - since >= settings.retryMinDelay) {
                    if (!failures.isEmpty()) {
                        int otherSize = failures.size();
                        int otherIndex = 0;
                        while (otherIndex < otherSize) {
                            Object other = failures.get(otherIndex);
                            otherIndex++;
                            if (((BackendError) other).timestampMs > 20L + earliest) {
                                break check;
                            }
                        }
                    }
                    alignedRetry = true;
                }
            }
        }
        String internalAddress;
        synchronized (this.lock) {
            MappingRequest request = this.request;
            internalAddress = request != null ? (String) request.internalAddress : null;
        }
        // An aligned retry starts over with a fresh discovery; otherwise only the refused routes
        // that are due are asked again, without a sweep.
        boolean fresh = alignedRetry;
        scheduleIfCurrent(epoch, Math.max(1L, earliest - UpnpClient.nowMs()), () -> {
            if (fresh) {
                forgetDiscovery(internalAddress);
                runMapping(this, epoch, null, 6);
            } else {
                runMapping(this, epoch, new RetryState(network, failures, since), 0);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Abandons the current request. Bumping epoch turns queued work into no-ops, pending tasks are
     * cancelled and the status goes to off, with a notification only if it was not off already. A
     * follow-up task is then queued on the mapping thread behind any step that is running; a
     * refused submit is ignored.
     */
    public final void stop() {
        boolean wasOff;
        synchronized (this.lock) {
            epoch++;
            request = null;
            failureCount = 0;
            Future retryTask = this.retryTask;
            if (retryTask != null) {
                retryTask.cancel(false);
            }
            this.retryTask = null;
            Future renewalTask = this.renewalTask;
            if (renewalTask != null) {
                renewalTask.cancel(false);
            }
            this.renewalTask = null;
            wasOff = Intrinsics.areEqual(status, "off");
            setStatus(this, "off", null, 6);
        }
        if (!wasOff) {
            stateNotifier.invoke();
        }
        BackgroundTask backgroundTask = new BackgroundTask(13, this);
        try {
            mappingExecutor.execute(new CallbackRunnable(backgroundTask, this));
        } catch (RejectedExecutionException e) {
        }
    }

    /**
     * Asks route's gateway for a UDP mapping of the request's socket and returns the new link
     * after claiming its port and socket in the registry. The callers shown hold
     * lockFor(route.value). UPnP tries up to four times, changing port and lease according to
     * the error code; NAT-PMP and PCP ask once. A non-null previous marks a renewal, whose claims
     * are released or whose entry is deleted once the new link stands.
     */
    public final UdpLink createMapping(GatewayEntry network, LabelPair route, MappingRequest request, int externalPort,
            UdpLink previous, boolean capacityRetry, String action, Function0 stillWanted) throws IOException {
        UdpLink reusable = previous;
        PortMappingConfig config = settings;
        long lease = config.lease;
        Function0 clock = config.clock;
        long requestedAt = ((Number) clock.invoke()).longValue();
        // PCP identifies a mapping by its nonce, so a renewal sends the previous nonce, while a
        // new mapping gets 12 fresh random bytes.
        byte[] nonce;
        if (previous != null) {
            nonce = previous.nonce;
        } else {
            nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
        }
        // Checked before any router traffic, so a cancelled or moved request fails without
        // contacting the router.
        if (!(Boolean) stillWanted.invoke()) {
            throw new IOException("mapping request was cancelled or its network changed");
        }
        checkSocketOwner(route, request, previous);
        String address = route.value;
        CacheRegistry registry = mappingStore;
        ConcurrentHashMap claimedPorts = registry.pending;
        ConcurrentHashMap claimed = (ConcurrentHashMap) claimedPorts.get(address);
        Set claimedSet;
        if (claimed != null) {
            claimedSet = claimed.keySet();
        } else {
            claimedSet = null;
        }
        Set emptySet = SetsKt.emptySet();
        if (claimedSet == null) {
            claimedSet = emptySet;
        }
        Integer ownPort;
        if (previous != null) {
            ownPort = previous.externalPort;
        } else {
            ownPort = null;
        }
        // The first choice of external port is externalPort, unless the set built from the
        // gateway's claimed ports and the previous link's port contains it. In that case pickPort
        // draws a free random port.
        int port = pickPort(externalPort, SetsKt.minus(claimedSet, (Iterable) (ownPort != null ? SetsKt.setOf(ownPort) : emptySet)));
        boolean upnp = route instanceof UpnpGateway;
        Grant grant;
        if (upnp) {
            UpnpGateway upnpGateway = (UpnpGateway) route;
            UpnpService service = upnpGateway.service;
            String externalAddress = upnpGateway.externalAddress;
            String key = entryKey(network, upnpGateway);
            Integer reusablePort;
            // A previous port is reusable only when the cached table holds no conflicting entry at
            // that port.
            if (previous != null) {
                if (!matchesKnown(key, new PortMappingEntry(previous.externalPort, previous.internalPort,
                        previous.internalAddress, previous.description))) {
                    reusable = null;
                }
                if (reusable != null) {
                    reusablePort = reusable.externalPort;
                } else {
                    reusablePort = null;
                }
            } else {
                reusablePort = null;
            }
            // The occupied set is built from the UDP ports listed in the cached table, the ports
            // claimed at this gateway and the reusable previous port. A grant that lands in it is
            // treated as a conflict.
            Iterable known = (List) registry.entries.get(key);
            Iterable entries = known == null ? CollectionsKt.emptyList() : known;
            ArrayList udpEntries = new ArrayList<>();
            for (Object entry : entries) {
                if (Intrinsics.areEqual(((PortMappingEntry) entry).protocol, "UDP")) {
                    udpEntries.add(entry);
                }
            }
            ArrayList udpPorts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(udpEntries, 10));
            int size = udpEntries.size();
            int index = 0;
            while (index < size) {
                Object entry = udpEntries.get(index);
                index++;
                udpPorts.add(Integer.valueOf(((PortMappingEntry) entry).externalPort));
            }
            Set knownPorts = CollectionsKt.toSet(udpPorts);
            ConcurrentHashMap claimedHere = (ConcurrentHashMap) claimedPorts.get(upnpGateway.value);
            Object claimedHereSet;
            if (claimedHere != null) {
                claimedHereSet = claimedHere.keySet();
            } else {
                claimedHereSet = null;
            }
            Set occupied = SetsKt.minus(SetsKt.plus(knownPorts, (Iterable) (claimedHereSet == null ? emptySet : claimedHereSet)), (Iterable) (reusablePort != null ? SetsKt.setOf(reusablePort) : emptySet));
            int candidate = pickPort(port, occupied);
            // AddAnyPortMapping lets the router pick the port. It is used from the start only when
            // retrying a capacity refusal of that same action.
            boolean anyPort = capacityRetry && Intrinsics.areEqual(action, "AddAnyPortMapping");
            long requestedLease = lease;
            int attempt = 1;
            while (true) {
                if (!(Boolean) stillWanted.invoke()) {
                    throw new IOException("mapping request was cancelled or its network changed");
                }
                int internalPort = request.internalPort;
                String internalAddress = (String) request.internalAddress;
                String description = (String) request.description;
                PortMappingArgs args = new PortMappingArgs(internalAddress, description, candidate, internalPort, requestedLease);
                UpnpException error;
                try {
                    long grantedAt = ((Number) clock.invoke()).longValue();
                    if (anyPort) {
                        long timeout = config.timeoutMs;
                        List arguments = UpnpClient.arguments(args);
                        List outputs = CollectionsKt.listOf("NewReservedPort");
                        // The reserved port must parse to a finite number in 1..65535 before it
                        // replaces candidate.
                        double reserved = JsCoercion.toNumber((String) MapsKt.getValue(UpnpClient.call(network, service, "AddAnyPortMapping", arguments, outputs, timeout), "NewReservedPort"));
                        if (!Double.isFinite(reserved) || reserved < 1.0 || reserved > 65535.0) {
                            throw new IOException("the router reserved no valid port");
                        }
                        candidate = (int) reserved;
                    } else {
                        long timeout = config.timeoutMs;
                        UpnpClient.call(network, service, "AddPortMapping", UpnpClient.arguments(args), CollectionsKt.emptyList(), timeout);
                    }
                    // A grant on a port outside occupied is accepted and the external IP
                    // refreshed. If that query fails, the gateway's known address is kept.
                    if (!occupied.contains(candidate)) {
                        try {
                            if ((Boolean) stillWanted.invoke()) {
                                externalAddress = UpnpClient.fetchExternalAddress(network, service, config.timeoutMs);
                            }
                        } catch (IOException e) {
                        }
                        grant = new Grant(candidate, externalAddress, requestedLease, grantedAt);
                        break;
                    }
                    // A grant on an occupied port is removed at the router when no local mapping
                    // claims it. It is then reported as a failure, which leaves the loop because
                    // only UpnpException is caught here.
                    removeRejected(candidate, request, upnpGateway, network);
                    throw new IOException("the router granted an occupied external port");
                } catch (UpnpException e) {
                    error = e;
                }
                // A capacity retry gets a single try and other requests get up to four. After that
                // the last UPnP error propagates.
                if (capacityRetry || attempt >= 4) {
                    throw error;
                }
                ValueTransform log = this.log;
                int code = error.code;
                // Code 725 switches the next try to lease 0, as the log line says.
                if (code == 725 && requestedLease != 0L) {
                    log.invoke("the router grants permanent mappings only; asking for one (removed when no longer needed)");
                    requestedLease = 0L;
                } else if (code != 718 && code != 729) {
                    if (code != 724 || candidate == internalPort) {
                        throw error;
                    }
                    if (occupied.contains(internalPort)) {
                        throw error;
                    }
                    candidate = internalPort;
                    anyPort = false;
                } else if (StringsKt.endsWith(service.serviceType, ":2", false) && !anyPort) {
                    log.invoke("external port " + candidate + " is taken (" + describeError(error)
                            + "); asking the router for any port");
                    anyPort = true;
                } else {
                    int next = pickPort(((Number) config.randomPort.invoke()).intValue(), occupied);
                    log.invoke("external port " + candidate + " is taken (" + describeError(error) + "); trying " + next);
                    candidate = next;
                    anyPort = false;
                }
                attempt++;
            }
        } else if (route instanceof NatPmpGatewayException) {
            // NAT-PMP gets one request for port with the configured lease. The answer supplies
            // port and lifetime, and the external address comes from the gateway record.
            PortMapping natPmpGrant = NatPortMapper.requestNatPmpMapping(network, route.value, request.internalPort, port,
                    config.lease, config.natPmpPort, config.retryDelaysMs);
            int grantedPort = natPmpGrant.externalPort;
            String externalAddress = ((NatPmpGatewayException) route).detail;
            long lifetime = natPmpGrant.lifetimeSeconds;
            grant = new Grant(grantedPort, externalAddress, lifetime, 0L);
        } else {
            if (!(route instanceof ErrorMessage)) {
                throw new NoWhenBranchMatchedException();
            }
            // PCP sends the nonce, and an answer in NAT-PMP form is rejected.
            PcpMapping pcpGrant = NatPortMapper.requestPcpMapping(network, route.value, request.internalPort, port,
                    config.lease, nonce, config.natPmpPort, config.retryDelaysMs);
            if (pcpGrant.pmpOnly) {
                throw new IOException("the gateway answered PCP with NAT-PMP");
            }
            int grantedPort = pcpGrant.externalPort;
            String externalAddress = pcpGrant.externalAddress;
            long lifetime = pcpGrant.lifetimeSeconds;
            grant = new Grant(grantedPort, externalAddress, lifetime, 0L);
        }
        int grantedPort = grant.port;
        // Every grant must carry a port in 1..65535 and a lease that is not negative, with lease 0
        // accepted only from UPnP. Anything else ends in the generic failure at the bottom.
        if (1 <= grantedPort && grantedPort < 65536) {
            long grantedLease = grant.lease;
            int sign = grantedLease < 0L ? -1 : grantedLease == 0L ? 0 : 1;
            // Only UPnP may grant a permanent mapping
            if (sign >= 0 && (sign != 0 || upnp)) {
                ConcurrentHashMap claimedHere = (ConcurrentHashMap) claimedPorts.get(address);
                Object owner = this.sentinel;
                if (claimedHere != null) {
                    Object holder = claimedHere.get(grantedPort);
                    // A port that another owner has claimed at this gateway is refused even though
                    // the router granted it.
                    if (holder != null && holder != owner) {
                        throw new IOException("the router granted another active local mapping's port");
                    }
                }
                String internalAddress = (String) request.internalAddress;
                int internalPort = request.internalPort;
                String reported = grant.address;
                String externalAddress = reported != null && UpnpClient.isIpv4(reported) ? reported : null;
                // The effective lease is the smaller of granted and configured when both are
                // nonzero. Granted 7200 with configured 3600 gives 3600, configured 0 keeps 7200,
                // and granted 0 stays permanent.
                long effectiveLease = sign != 0 && lease != 0L ? Math.min(grantedLease, lease) : grantedLease;
                String description = (String) request.description;
                long grantedAt = upnp ? grant.grantedAt : requestedAt;
                int linkPort = grant.port;
                UdpLink link = new UdpLink(network, route, internalAddress, internalPort, linkPort, externalAddress,
                        effectiveLease, nonce, description, grantedAt);
                // Claims the external port and records the socket owner under link.key before
                // previous is handled, so the new link is claimed before the old one goes away.
                ValueTransform claimsFactory = new ValueTransform(1);
                Object claims = claimedPorts.computeIfAbsent(address, new KindFunction(claimsFactory, 0));
                ((Map) claims).put(grantedPort, owner);
                ConcurrentHashMap socketOwners = registry.results;
                ValueTransform ownersFactory = new ValueTransform(2);
                Object owners = socketOwners.computeIfAbsent(address, new KindFunction(ownersFactory, 1));
                Map ownerMap = (Map) owners;
                String ownerAddress = (String) request.internalAddress;
                int ownerPort = request.internalPort;
                int ownerExternalPort = grant.port;
                PortMappingSocket socketOwner = new PortMappingSocket(owner, ownerAddress, ownerPort, ownerExternalPort, upnp);
                ownerMap.put(link.key, socketOwner);
                // A grant below port 1024 is deleted again and refused.
                if (linkPort >= 1024) {
                    if (previous != null) {
                        // A UPnP renewal that moved to a different port deletes the old entry at
                        // the router, ignoring errors; otherwise only the old local claims are
                        // dropped.
                        if (upnp && previous.externalPort != linkPort) {
                            try {
                                deleteMapping(previous);
                            } catch (IOException e) {
                            }
                        } else {
                            releaseClaims(previous);
                        }
                    }
                    return link;
                }
                try {
                    deleteMapping(link);
                } catch (IOException e) {
                }
                String message = "the gateway granted privileged port " + link.externalPort;
                throw new IOException(message);
            }
        }
        throw new IOException("the gateway granted no usable mapping");
    }

    /**
     * Returns true unless the cached table holds an entry at the same port and protocol that does
     * not match expected. An empty or missing table gives true.
     */
    public final boolean matchesKnown(String key, PortMappingEntry expected) {
        Iterable known = (List) mappingStore.entries.get(key);
        Iterable entries = known == null ? CollectionsKt.emptyList() : known;
        ArrayList samePort = new ArrayList<>();
        for (Object item : entries) {
            PortMappingEntry entry = (PortMappingEntry) item;
            if (entry.externalPort == expected.externalPort && Intrinsics.areEqual(entry.protocol, expected.protocol)) {
                samePort.add(item);
            }
        }
        if (!samePort.isEmpty()) {
            int size = samePort.size();
            int index = 0;
            while (index < size) {
                Object entry = samePort.get(index);
                index++;
                if (!((PortMappingEntry) entry).matchesMapping(expected)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Invalidates outstanding ManagementOperation values by bumping generation, without clearing the block
     * itself.
     */
    public final void invalidateBlock() {
        synchronized (lock) {
            this.generation += 1L;
            pendingUpdate = null;
        }
        Function0 listener = this.listener;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Runs once per table key. It reads the router's mapping list and removes this client's tagged
     * entries that no local mapping claims, within listBudget and sweepBudget. It returns the
     * lowest freed UDP port of at least 1024 with no remote host and the same owner tag, or null.
     * The key enters the swept set before removal starts and leaves it whenever the sweep stops
     * early or a removal fails, so that an unfinished sweep runs again.
     */
    public final Integer sweepOldMappings(int epoch, MappingRequest request, UpnpGateway gateway, GatewayEntry network) {
        UpnpService service = gateway.service;
        ValueTransform log = this.log;
        String description = (String) request.description;
        String internalAddress = (String) request.internalAddress;
        String tag = TextNormalizer.ownerTag(description);
        if (tag != null) {
            String key = entryKey(network, gateway);
            CacheRegistry registry = mappingStore;
            ConcurrentHashMap.KeySetView swept = registry.activeKeys;
            if (!swept.contains(key)) {
                PortMappingConfig config = settings;
                Integer lowest = null;
                if (config.sweepBudget <= 0L) {
                    return lowest;
                }
                MappingTable table;
                try {
                    long deadline = UpnpClient.nowMs() + RangesKt.coerceIn(config.listBudget, 0L, 5000L);
                    long timeout = config.timeoutMs;
                    DeferredCheck check = new DeferredCheck(epoch, request, gateway, this, network);
                    table = UpnpClient.listPortMappings(network, service, deadline, timeout, check);
                } catch (IOException e) {
                    // A failed read still marks the table swept, with an empty list, so later
                    // attempts do not read it again until the key is forgotten.
                    log.invoke("old UPnP mappings could not all be read: " + describeError(e));
                    table = new MappingTable(CollectionsKt.emptyList(), false);
                }
                if (isCurrent(epoch) && isOwnAddress(request, this, network, gateway, internalAddress)) {
                    swept.add(key);
                    recordEntries(key, table);
                    long deadline = UpnpClient.nowMs() + RangesKt.coerceIn(config.sweepBudget, 0L, 5000L);
                    for (PortMappingEntry entry : (List<PortMappingEntry>) table.entries) {
                        if (isCurrent(epoch) && isOwnAddress(request, this, network, gateway, internalAddress)) {
                            String client = entry.internalClient;
                            String protocol = entry.protocol;
                            String entryDescription = entry.description;
                            int entryPort = entry.externalPort;
                            if (isOwnAddress(request, this, network, gateway, client)
                                    && TextNormalizer.ownerTag(entryDescription) != null) {
                                if (Intrinsics.areEqual(protocol, "UDP")) {
                                    ConcurrentHashMap claimed = (ConcurrentHashMap) registry.pending.get(gateway.value);
                                    if (claimed != null && claimed.containsKey(entryPort)) {
                                        continue;
                                    }
                                }
                                long timeout = config.timeoutMs;
                                // Out of sweep time. The key is forgotten so that a later attempt
                                // sweeps again.
                                if (Math.min(timeout, deadline - UpnpClient.nowMs()) <= 0L) {
                                    swept.remove(key);
                                    return lowest;
                                }
                                try {
                                    Function0 check = () -> Boolean.valueOf(isCurrent(epoch) && isOwnAddress(request, this, network, gateway, entry.internalClient));
                                    RemovalOutcome outcome = removeEntry(network, service, entry, deadline, null, check);
                                    applyRemoval(key, entry, outcome);
                                    // Only a removed UDP entry with no remote host at port 1024 or
                                    // above can be offered for reuse; for example, freed ports
                                    // 40010 and 40002 give 40002.
                                    if (!outcome.equals(Removed.INSTANCE) || !Intrinsics.areEqual(protocol, "UDP")
                                            || entry.remoteHost.length() != 0 || entryPort < 1024) {
                                        continue;
                                    }
                                    String entryTag = TextNormalizer.ownerTag(entryDescription);
                                    // The lowest freed port of this owner is offered for reuse
                                    if (Intrinsics.areEqual(entryTag, tag)) {
                                        lowest = Math.min(lowest != null ? lowest.intValue() : 65535, entryPort);
                                    }
                                    continue;
                                } catch (IOException e) {
                                    swept.remove(key);
                                    log.invoke("old UPnP mapping removal failed: " + describeError(e));
                                }
                            }
                            continue;
                        }
                        swept.remove(key);
                        return lowest;
                    }
                }
                return lowest;
            }
        }
        return null;
    }

    /**
     * A block is active while the uptime is before block.expires and the blocked gateway is still
     * valid for the block's internal address.
     */
    public final boolean isBlockActive(TableContext block) {
        if (((Number) settings.uptime.invoke()).longValue() >= block.expires) {
            return false;
        }
        return isValidRoute(block.link, block.backend.value, block.address);
    }

    public final boolean isCurrent(int epoch) {
        boolean current;
        synchronized (lock) {
            current = this.epoch == epoch;
        }
        return current;
    }

    /**
     * A route is valid only when the network now known for its local address has the same id and
     * prefix length, with the prefix in 1..32. internalAddress must be that network's local
     * address and one of its addresses. The gateway must be the network's current gateway and not
     * one of its own addresses, and gateway and internal address must share the subnet.
     */
    public final boolean isValidRoute(GatewayEntry network, String gatewayAddress, String internalAddress) {
        String localAddress = (String) network.localAddress;
        GatewayEntry currentNetwork = (GatewayEntry) gateway.invoke(localAddress);
        if (currentNetwork != null) {
            Set addresses = (LinkedHashSet) currentNetwork.addresses;
            int prefixLength = currentNetwork.prefixLength;
            if (Intrinsics.areEqual((String) currentNetwork.networkId, (String) network.networkId) && prefixLength == network.prefixLength
                    && 1 <= prefixLength && prefixLength < 33
                    && Intrinsics.areEqual((String) currentNetwork.localAddress, internalAddress)
                    && Intrinsics.areEqual(internalAddress, (String) network.localAddress)
                    && !Intrinsics.areEqual(gatewayAddress, internalAddress) && addresses.contains(internalAddress)
                    && !addresses.contains(gatewayAddress) && Intrinsics.areEqual(gatewayAddress, (String) currentNetwork.gatewayAddress)
                    && UpnpClient.isIpv4(internalAddress)
                    && TextNormalizer.isInSubnet(prefixLength, internalAddress, gatewayAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes link at its router only while this instance still owns its socket record. A route
     * that is no longer valid only forgets the swept key. Claims are released in every case, and
     * an I/O error also forgets the swept key before it propagates. The result is true for UPnP
     * only on Removed, and true for NAT-PMP and PCP once their request returns.
     */
    public final boolean deleteMapping(UdpLink link) throws IOException {
        boolean removed;
        synchronized (lockFor(link.route.value)) {
            String key = entryKey(link.network, link.route);
            try {
                ConcurrentHashMap owners = (ConcurrentHashMap) mappingStore.results.get(link.route.value);
                Object owner;
                PortMappingSocket record;
                if (owners != null && (record = (PortMappingSocket) owners.get(link.key)) != null) {
                    owner = record.owner;
                } else {
                    owner = null;
                }
                Object sentinel = this.sentinel;
                removed = false;
                // Only mappings this instance still owns are removed at the router
                if (owner == sentinel) {
                    if (!isValidRoute(link.network, link.route.value, link.internalAddress)) {
                        mappingStore.activeKeys.remove(key);
                    } else {
                        LabelPair route = link.route;
                        if (route instanceof UpnpGateway) {
                            PortMappingEntry entry = new PortMappingEntry(link.externalPort, link.internalPort,
                                    link.internalAddress, link.description);
                            GatewayEntry network = link.network;
                            UpnpService service = ((UpnpGateway) route).service;
                            RemovalOutcome outcome = removeEntry(network, service, entry, UpnpClient.nowMs() + settings.timeoutMs,
                                    link, new GroupActionTask(this, link, route, 14));
                            applyRemoval(key, entry, outcome);
                            removed = outcome.equals(Removed.INSTANCE);
                        } else {
                            // NAT-PMP deletes by requesting lifetime 0 with external port 0. PCP
                            // deletes by requesting lifetime 0 with the original nonce and
                            // external port.
                            boolean natPmp = route instanceof NatPmpGatewayException;
                            removed = true;
                            if (natPmp) {
                                PortMappingConfig config = settings;
                                NatPortMapper.requestNatPmpMapping(link.network, route.value, link.internalPort, 0, 0L,
                                        config.natPmpPort, config.retryDelaysMs);
                            } else {
                                if (!(route instanceof ErrorMessage)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                PortMappingConfig config = settings;
                                NatPortMapper.requestPcpMapping(link.network, route.value, link.internalPort,
                                        link.externalPort, 0L, link.nonce, config.natPmpPort, config.retryDelaysMs);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                mappingStore.activeKeys.remove(key);
                throw e;
            } finally {
                releaseClaims(link);
            }
        }
        return removed;
    }

    /**
     * Deletes entry only after confirming it is ours, by first reading the specific entry, which
     * must match. If that read fails with 401, the entry is still deleted for a link whose port
     * this instance claims, whose lease has not run out and whose cached table agrees. Otherwise
     * the result is NotFound, NotOwned or Abandoned.
     */
    public final RemovalOutcome removeEntry(GatewayEntry network, UpnpService service, PortMappingEntry entry, long deadline,
            UdpLink link, Function0 stillWanted) throws IOException {
        if ((Boolean) stillWanted.invoke() && remainingTimeout(this, deadline) > 0L) {
            boolean owned = true;
            PortMappingEntry current;
            try {
                current = UpnpClient.getSpecificEntry(network, service, entry.externalPort, entry.protocol,
                        entry.remoteHost, remainingTimeout(this, deadline));
            } catch (UpnpException error) {
                int code = error.code;
                if (code == 714) {
                    return NotFound.INSTANCE;
                }
                if (code != 401) {
                    throw error;
                }
                if (link == null) {
                    return new NotOwned(null);
                }
                long lease = link.lease;
                LabelPair route = link.route;
                ConcurrentHashMap claimed = (ConcurrentHashMap) mappingStore.pending.get(route.value);
                if ((claimed != null ? claimed.get(Integer.valueOf(link.externalPort)) : null) != this.sentinel) {
                    owned = false;
                }
                // Elapsed time is compared in seconds. For example, grantedAt 1000000 and now
                // 2900000 give 1900 s, which is still within a 3600 s lease.
                if ((Boolean) stillWanted.invoke() && remainingTimeout(this, deadline) > 0L) {
                    // The entry cannot be read; it is removed only while this lease still covers it
                    if (owned && (lease == 0L || (((Number) settings.clock.invoke()).longValue() - link.grantedAt) / 1000 < lease)
                            && matchesKnown(entryKey(link.network, route), entry)) {
                        return deleteEntry(stillWanted, network, service, entry, this, deadline, entry);
                    }
                    return new NotOwned(null);
                }
                return Abandoned.INSTANCE;
            }
            if ((Boolean) stillWanted.invoke() && remainingTimeout(this, deadline) > 0L) {
                if (current != null && current.matchesMapping(entry)) {
                    return deleteEntry(stillWanted, network, service, entry, this, deadline, current);
                }
                return new NotOwned(current);
            }
        }
        return Abandoned.INSTANCE;
    }

    /**
     * Returns the cached discovery future for internalAddress while it is under 600000 ms old and
     * on the same network id, unless the network has no gateway candidates. Otherwise a fresh
     * probe starts on probeExecutor and replaces the cache entry. An address outside any known
     * network fails at once.
     */
    public final CompletableFuture discover(String internalAddress) {
        GatewayEntry network = (GatewayEntry) gateway.invoke(internalAddress);
        if (network == null) {
            CompletableFuture future = new CompletableFuture<>();
            future.completeExceptionally(new IOException("the socket's address is not on Wi-Fi"));
            return future;
        }
        boolean noCandidates = gatewayCandidates(network).isEmpty();
        synchronized (lock) {
            PendingLink cached = (PendingLink) gatewayFutures.get(internalAddress);
            if (!noCandidates && cached != null) {
                long expiresAt = cached.expiresAt;
                if (expiresAt > UpnpClient.nowMs() && Intrinsics.areEqual(cached.linkKey, (String) network.networkId)) {
                    return cached.future;
                }
            }
            long expiresAt = UpnpClient.nowMs() + 600000L;
            String networkId = (String) network.networkId;
            PendingLink entry = new PendingLink(expiresAt, networkId);
            // The future is stored in entry, and entry in the cache, before the completion
            // handler is attached, because whenComplete runs the handler at once if the probe has
            // already finished.
            CompletableFuture future = CompletableFuture.supplyAsync(new GatewaySearchTask(this, network, entry), probeExecutor);
            entry.future = future;
            gatewayFutures.put(internalAddress, entry);
            // A failed discovery is forgotten while it is still the cached one, so the next run
            // discovers again.
            future.whenComplete((result, error) -> {
                if (error != null) {
                    synchronized (lock) {
                        if (gatewayFutures.get(internalAddress) == entry) {
                            gatewayFutures.remove(internalAddress);
                        }
                    }
                }
            });
            return entry.future;
        }
    }

    public final void forgetDiscovery(String internalAddress) {
        synchronized (lock) {
            gatewayFutures.remove(internalAddress);
        }
    }

    /**
     * Removes one entry from the cached table only if the key is present.
     */
    public final void dropEntry(String key, int externalPort, String protocol, String remoteHost) {
        ConcurrentHashMap routerEntries = mappingStore.entries;
        DispatchLambda removal = new DispatchLambda(externalPort, protocol, remoteHost);
        routerEntries.computeIfPresent(key, new ListCombiner(1, removal));
    }

    /**
     * Returns preferred when it is free. Otherwise it steps up by one from a random start in
     * 20000..59999 and wraps from 59999 to 20000: 59999 - 19999 = 40000, then 40000 % 40000 +
     * 20000 = 20000, and 20000 moves on to 20001. After 40000 steps every port in the range was
     * occupied, and it throws.
     */
    public final int pickPort(int preferred, Set occupied) throws IOException {
        if (!occupied.contains(preferred)) {
            return preferred;
        }
        // Walks the range 20000..59999 from a random start
        int port = RangesKt.coerceIn(((Number) settings.randomPort.invoke()).intValue(), 20000, 59999);
        for (int attempt = 0; attempt < 40000; attempt++) {
            if (!occupied.contains(port)) {
                return port;
            }
            port -= 19999;
            port = port % 40000 + 20000;
        }
        throw new IOException("no unoccupied external port");
    }

    /**
     * Schedules under lock and only if epoch still matches, so a stale caller cannot replace the
     * current request's pending task.
     */
    public final void scheduleIfCurrent(int epoch, long delay, Function0 action) {
        synchronized (lock) {
            if (this.epoch == epoch) {
                schedule(delay, action);
            }
        }
    }

    /**
     * Every caller shown holds lock. It cancels both pending tasks and keeps only the new one in
     * retryTask; a refused submit leaves retryTask null.
     */
    public final void schedule(long delay, Function0 action) {
        Future retryTask = this.retryTask;
        if (retryTask != null) {
            retryTask.cancel(false);
        }
        ScheduledFuture future = null;
        this.retryTask = null;
        Future renewalTask = this.renewalTask;
        if (renewalTask != null) {
            renewalTask.cancel(false);
        }
        this.renewalTask = null;
        try {
            future = mappingExecutor.schedule(new CallbackRunnable(this, action), delay, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
        }
        this.retryTask = future;
    }

    /**
     * Derives lease health from lifetime in seconds and expiresAt in milliseconds. The margin is
     * 50 ms per lifetime second, kept within 1..5000 ms, and the lease is valid while more than
     * the margin remains. The first renewal comes at half the lifetime; later attempts wait
     * renewalRetryDelay doubled per attempt, never longer than that half and never past expiry
     * minus margin. With lifetime 3600 the margin is 5000 and the half is 1800000, and attempt 2
     * with a 30000 retry delay waits 60000.
     */
    public final LeasePolicy lookupSnapshot(UdpLink link, int attempt) {
        long lifetime = link.lifetime;
        Long expiresAt = link.expiresAt;
        PortMappingConfig config = settings;
        long remaining;
        if (expiresAt != null) {
            remaining = expiresAt - ((Number) config.clock.invoke()).longValue();
        } else {
            remaining = Long.MAX_VALUE;
        }
        long retryDelay = config.renewalRetryDelay;
        long none = 0L;
        if (lifetime == 0L) {
            return new LeasePolicy(true, null, 0L);
        }
        long margin = Math.max(1L, Math.min(5000L, 50 * lifetime));
        boolean valid;
        if (remaining > margin) {
            valid = true;
        } else {
            valid = false;
        }
        // Renews at half the lifetime, backing off exponentially after failed attempts
        long halfLife = Math.max(retryDelay, lifetime * 500);
        long delay = attempt != 0 ? Math.min(halfLife, retryDelay * (1L << RangesKt.coerceIn(attempt - 1, 0, 20))) : halfLife;
        return new LeasePolicy(valid, valid ? Math.max(1L, Math.min(delay, remaining - margin)) : none, margin);
    }

    /**
     * Clears the block once it is no longer active, but only if it is still the same block read
     * earlier. It then bumps generation so that checks taken on the block stop matching.
     */
    public final void expireBlock() {
        TableContext block;
        synchronized (lock) {
            block = blockedUntil;
        }
        if (block != null && !isBlockActive(block)) {
            synchronized (lock) {
                if (Intrinsics.areEqual(blockedUntil, block)) {
                    blockedUntil = null;
                    pendingUpdate = null;
                    this.generation += 1L;
                }
            }
            Function0 listener = this.listener;
            if (listener != null) {
                listener.invoke();
            }
        }
    }

    /**
     * Lets runMapping rethrow checked exceptions unchanged; the generic cast is not checked at run
     * time.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reports network_changed and schedules a deferred action after retryMinDelay with a fresh
     * discovery, while epoch still matches.
     */
    private static void restartAfterNetworkChange(PortMapper mapper, int epoch, String internalAddress) {
        mapper.forgetDiscovery(internalAddress);
        boolean current;
        synchronized (mapper.lock) {
            if (mapper.epoch != epoch) {
                current = false;
            } else {
                mapper.failureCount = 0;
                setStatus(mapper, "unavailable", "network_changed", 4);
                current = true;
            }
        }
        if (current) {
            mapper.stateNotifier.invoke();
            mapper.scheduleIfCurrent(epoch, mapper.settings.retryMinDelay, new DeferredAction(epoch, 5, mapper));
        }
    }
}
