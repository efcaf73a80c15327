/*
 * Runs one of two blocking jobs for PortMapper, chosen by the constructor that built it: mode 0
 * looks for a UPnP gateway reachable from one network entry, and any other mode asks a single
 * gateway for a PCP announce. In mode 0 a PortProbeTask is started on portMapper.probeExecutor first. The
 * UPnP search then runs on the calling thread while the probe runs, sending search datagrams and
 * collecting answers from known gateway addresses. It then asks each device for WAN services until
 * one reports an external address. Both outcomes are joined into a DecodedValue, and when
 * nothing is found pendingLink.expiresAt is set under portMapper.lock to decide when this network
 * is tried again.
 */
package app.net2;

import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.net.DispatchLambda;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/** Mode 0 asks one network for a WAN-capable NAT gateway; mode 1 runs a single address query through it. */
public final class GatewaySearchTask implements Supplier {
    /**
     * Set by the constructor: 0 for the gateway search, 1 for the address query; get() treats any
     * value other than 0 as the query.
     */
    public final int mode;
    public final PortMapper owner;
    public final GatewayEntry request;
    /**
     * Holds a PendingLink in mode 0 and a target String in mode 1; get() casts it according to
     * mode, so the two must agree.
     */
    public final Object argument;

    /**
     * Builds a mode 0 task whose argument is the PendingLink that records when this network is due
     * to be tried again.
     */
    public GatewaySearchTask(PortMapper portMapper, GatewayEntry gatewayEntry, PendingLink pendingLink) {
        this.mode = 0;
        this.owner = portMapper;
        this.request = gatewayEntry;
        this.argument = pendingLink;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        try {
            switch (this.mode) {
                case 0: {
                    PortMapper portMapper = this.owner;
                    GatewayEntry gatewayEntry = this.request;
                    PendingLink pendingLink = (PendingLink) this.argument;
                    // Gateway candidates for this entry; the first one is the default gateway, and
                    // it decides whether a search happens at all.
                    List gateways = PortMapper.gatewayCandidates(gatewayEntry);
                    portMapper.log.invoke("searching for the router from " + TextNormalizer.maskAddress((String) gatewayEntry.localAddress) + ": " + (gateways.isEmpty() ? "no default gateway on this network" : "default gateway " + TextNormalizer.maskAddress((String) gateways.get(0))));
                    if (gateways.isEmpty()) {
                        // With no default gateway, neither the probe nor the search is started,
                        // and this network is not tried again for 60000 ms.
                        synchronized (portMapper.lock) {
                            pendingLink.expiresAt = UpnpClient.nowMs() + 60000L;
                        }
                        return new DecodedValue(gatewayEntry, CollectionsKt.emptyList());
                    }

                    // Shared with the probe and the error handler; if it is set and nothing was
                    // found, the retry below is due at once instead of after 60 s.
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    // The probe is started before the search so the two run concurrently; its
                    // result is awaited only at the end.
                    CompletableFuture supplyAsync = CompletableFuture.supplyAsync(new PortProbeTask(portMapper, gatewayEntry, gateways, atomicBoolean), portMapper.probeExecutor);
                    PortMappingConfig settings = portMapper.settings;
                    ValueTransform controllerHost = portMapper.log;
                    // Kept as is unless a service reports an external address, in which case it is
                    // replaced by the one gateway found.
                    List list = CollectionsKt.emptyList();
                    if (!gateways.isEmpty()) {
                        String gateway = (String) gateways.get(0);
                        String localAddress = (String) gatewayEntry.localAddress;
                        // The search runs only while the route from localAddress to the default
                        // gateway is valid; otherwise only the probe contributes.
                        if (portMapper.isValidRoute(gatewayEntry, gateway, localAddress)) {
                            // Host and port pairs configured for the default gateway; each is
                            // resolved below, and a failed name lookup leaves get() through the
                            // outer catch.
                            Iterable<Pair> targets = (Iterable<Pair>) settings.gateway.invoke(gateways.get(0));
                            ArrayList searchTargets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(targets, 10));
                            for (Pair keyValue : targets) {
                                String host = (String) keyValue.getFirst();
                                int intValue = ((Number) keyValue.getSecond()).intValue();
                                searchTargets.add(new InetSocketAddress(InetAddress.getByName(host), intValue));
                            }
                            long searchWindowMs = settings.initialDelayMs;
                            // Receives socket creation and send failures; it is built with the
                            // shared flag and the PortMapper.
                            DispatchLambda onError = new DispatchLambda(17, atomicBoolean, portMapper);
                            // Keyed by location key, so a device answering several times is kept
                            // once; insertion order decides which device is asked first.
                            LinkedHashMap discoveries = new LinkedHashMap<>();
                            MulticastSocket socket = null;
                            try {
                                // Created unbound so the entry can bind it before use; if this
                                // fails the search is skipped and discoveries stays empty.
                                socket = new MulticastSocket(null);
                                gatewayEntry.bindSocket(socket);
                            } catch (IOException e) {
                                onError.invoke(e);
                                if (socket != null) {
                                    socket.close();
                                }
                                socket = null;
                            }
                            if (socket != null) {
                                try {
                                    // Sends go through the interface that owns localAddress; if it
                                    // can't be found or set, the default interface stays in use.
                                    NetworkInterface byInetAddr = NetworkInterface.getByInetAddress(InetAddress.getByName(localAddress));
                                    if (byInetAddr != null) {
                                        socket.setNetworkInterface(byInetAddr);
                                    }
                                } catch (Exception unused) {
                                }
                                try {
                                    // A TTL of 2 is set once if any target is multicast, keeping
                                    // search datagrams within two hops; unicast targets are
                                    // unaffected.
                                    if (!searchTargets.isEmpty()) {
                                        Iterator it2 = searchTargets.iterator();
                                        while (it2.hasNext()) {
                                            if (((InetSocketAddress) it2.next()).getAddress().isMulticastAddress()) {
                                                try {
                                                    socket.setTimeToLive(2);
                                                } catch (IOException unused2) {
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    Ref.ObjectRef throwableRef = new Ref.ObjectRef();
                                    // When the first send fails, no answers are awaited, and the
                                    // failure held in throwableRef.element, if any, goes to onError.
                                    if (UpnpClient.sendSearch(searchTargets, socket, throwableRef)) {
                                        long start = UpnpClient.nowMs();
                                        long deadline = start + searchWindowMs;
                                        // The resend comes at most 700 ms in: a 3000 ms window
                                        // resends at 700 ms, a 1000 ms window at 500 ms.
                                        long resendAt = start + Math.min((long) 700, searchWindowMs / 2);
                                        byte[] buffer = new byte[4096];
                                        // Set once the first gateway answers; the search then ends shortly after.
                                        long settleDeadline = Long.MAX_VALUE;
                                        boolean resent = false;
                                        while (true) {
                                            long now = UpnpClient.nowMs();
                                            // Stops at the overall deadline or 300 ms after the
                                            // first accepted answer, whichever comes first.
                                            if (now >= Math.min(deadline, settleDeadline)) {
                                                break;
                                            }
                                            // Repeat the search once.
                                            if (!resent && now >= resendAt) {
                                                UpnpClient.sendSearch(searchTargets, socket, throwableRef);
                                                resent = true;
                                            }
                                            // Waits only until the nearest pending event; after
                                            // the resend, resendAt no longer limits it. Example:
                                            // start 0, window 3000, no answer yet, now 200 gives
                                            // waitMs 500.
                                            long waitMs = Math.min(deadline, Math.min(settleDeadline, resent ? Long.MAX_VALUE : resendAt)) - now;
                                            // A fresh packet each round restores the 4096-byte
                                            // length that receive shrinks to the previous
                                            // datagram's size.
                                            DatagramPacket datagramPacket = new DatagramPacket(buffer, 4096);
                                            try {
                                                socket.setSoTimeout((int) RangesKt.coerceIn(waitMs, (long) 1, (long) Integer.MAX_VALUE));
                                                socket.receive(datagramPacket);
                                            } catch (SocketTimeoutException unused3) {
                                                continue;
                                            } catch (IOException unused4) {
                                                break;
                                            }
                                            InetAddress address = datagramPacket.getAddress();
                                            if (address != null) {
                                                String hostAddress = address.getHostAddress();
                                                if (hostAddress != null) {
                                                    // Answers count only from a listed gateway address
                                                    // over a still-valid route, and at most four devices
                                                    // are kept.
                                                    if (discoveries.size() < 4 && gateways.contains(hostAddress) && portMapper.isValidRoute(gatewayEntry, hostAddress, localAddress)) {
                                                        byte[] data = datagramPacket.getData();
                                                        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                                                        SsdpAnswer response = UpnpClient.parseResponse(datagramPacket.getLength(), data);
                                                        if (response != null) {
                                                            HttpUrl location = response.location;
                                                            // The advertised location must name the sender
                                                            // itself, so replies pointing at another host are
                                                            // dropped.
                                                            if (Intrinsics.areEqual(location.host, hostAddress) && !discoveries.containsKey(location.toUrlString())) {
                                                                discoveries.put(location.toUrlString(), new Found(location, hostAddress));
                                                                // The first accepted device opens a 300 ms window
                                                                // for further answers.
                                                                if (discoveries.size() == 1) {
                                                                    settleDeadline = UpnpClient.nowMs() + 300;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        IOException iOException = (IOException) throwableRef.element;
                                        if (iOException != null) {
                                            onError.invoke(iOException);
                                        }
                                    }
                                } finally {
                                    CloseableKt.closeFinally(socket, (Throwable) null);
                                }
                            }
                            if (discoveries.isEmpty()) {
                                controllerHost.invoke("no UPnP gateway answered the search from " + TextNormalizer.maskAddress(localAddress));
                            } else {
                                Iterator it3 = discoveries.values().iterator();
                                devices:
                                while (it3.hasNext()) {
                                    Found found = (Found) it3.next();
                                    String source = found.source;
                                    HttpUrl location2 = found.location;
                                    // Routes are checked again because they can change during the
                                    // search; a device whose route is gone is skipped.
                                    if (portMapper.isValidRoute(gatewayEntry, source, localAddress)) {
                                        String locationText = TextNormalizer.maskAddress(location2.host);
                                        try {
                                            // If fetching this device's services fails, the
                                            // failure is reported below and the next device is
                                            // tried.
                                            List resolvedServices = UpnpClient.fetchWanServices(gatewayEntry, location2, settings.timeoutMs);
                                            if (resolvedServices.isEmpty()) {
                                                controllerHost.invoke("UPnP device at " + locationText + " offers no WAN connection service");
                                            } else {
                                                Iterator it4 = CollectionsKt.take(resolvedServices, 4).iterator();
                                                while (it4.hasNext()) {
                                                    UpnpService upnpService = (UpnpService) it4.next();
                                                    // Losing the route midway ends the whole search, not
                                                    // just this device.
                                                    if (!portMapper.isValidRoute(gatewayEntry, found.source, localAddress)) {
                                                        break devices;
                                                    }
                                                    try {
                                                        String externalAddress = UpnpClient.fetchExternalAddress(gatewayEntry, upnpService, settings.timeoutMs);
                                                        String serviceVersion = CollectionsKt.joinToString(CollectionsKt.takeLast(StringsKt.split(upnpService.serviceType, new char[]{':'}, false, 0), 2), ":", "", "", -1, "...", null);
                                                        String externalAddressText = TextNormalizer.maskAddress(externalAddress);
                                                        controllerHost.invoke("found a UPnP gateway at " + locationText + " (" + serviceVersion + "); external address " + externalAddressText);
                                                        // The first service that yields an external address
                                                        // wins, and every loop is left at once.
                                                        list = CollectionsKt.listOf(new UpnpGateway(location2.host, upnpService, externalAddress));
                                                        break devices;
                                                    } catch (IOException e2) {
                                                        controllerHost.invoke("UPnP service at " + locationText + " unusable: " + PortMapper.describeError(e2));
                                                    }
                                                }
                                            }
                                        } catch (IOException e3) {
                                            controllerHost.invoke("UPnP device at " + locationText + " unusable: " + PortMapper.describeError(e3));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Blocks until the probe finishes, so get() returns only after both paths are
                    // done.
                    Object obj2 = supplyAsync.get();
                    Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                    List upnp = CollectionsKt.plus((Collection) obj2, list);
                    if (upnp.isEmpty()) {
                        if (atomicBoolean.get()) {
                            portMapper.log.invoke("the router could not be asked from this network now; it is asked again next time");
                        }
                        synchronized (portMapper.lock) {
                            // With the flag set the network is due again at once; otherwise after
                            // 60000 ms.
                            long retryDelayMs = atomicBoolean.get() ? 0 : 60000;
                            pendingLink.expiresAt = UpnpClient.nowMs() + retryDelayMs;
                        }
                    }
                    return new DecodedValue(gatewayEntry, upnp);
                }
                // Any mode other than 0 runs one address query with the configured timeout and
                // retry count.
                default: {
                    GatewayEntry gatewayEntry = this.request;
                    String target = (String) this.argument;
                    PortMapper portMapper = this.owner;
                    Object result;
                    try {
                        PortMappingConfig settings = portMapper.settings;
                        result = NatPortMapper.INSTANCE.requestPcpAnnounce(gatewayEntry, target, settings.natPmpPort, settings.retryDelaysMs);
                    } catch (IOException e) {
                        result = ResultKt.createFailure(e);
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a mode 1 task whose argument is the target String.
     */
    public GatewaySearchTask(GatewayEntry gatewayEntry, String target, PortMapper portMapper) {
        this.mode = 1;
        this.request = gatewayEntry;
        this.argument = target;
        this.owner = portMapper;
    }

    /** Rethrows checked exceptions from the search without wrapping them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
