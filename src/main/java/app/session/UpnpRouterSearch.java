/*
 * Runs one router search for a single route binding. It first starts GatewayProbeTask on the port
 * mapper's executor. While that runs, it sends SSDP searches from a multicast socket bound through
 * the binding, keeps the default gateway's answers, and asks each answering device for a WAN
 * service and its external address. The first service that yields an address becomes this search's
 * own gateway; after the probe finishes, its list and that gateway go into the RouterSearchResult.
 * The aborted flag, shared with the probe and the error handler, decides the wait before the next
 * search.
 */
package app.session;

import app.signal.ActionLambda;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import network.SocketBinder;

/**
 * Looks for the UPnP gateway behind one route binding and adds it to the gateways found by the parallel probe.
 * <p>
 * When nothing is found, the time of the next allowed search is stored in the holder under the port mapper's lock.
 */
public final class UpnpRouterSearch implements Supplier {
    /**
     * Supplies the log, lock, executor, UPnP configuration and the isUsable check used throughout
     * get.
     */
    public final ButtonStyle portMapper;
    /**
     * The route binding: its localAddress is the source of the search, and it binds the socket and
     * is handed to every network call.
     */
    public final SocketBinder request;
    /**
     * Only its nextSearchAt is written here, and only under portMapper.lock.
     */
    public final PendingLink holder;

    public UpnpRouterSearch(ButtonStyle portMapper, SocketBinder request, PendingLink holder) {
        this.portMapper = portMapper;
        this.request = request;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        try {
            // The first gateway decides whether the SSDP search runs and supplies its targets,
            // while every listed gateway is accepted as an answer sender.
            List<String> gateways = ButtonStyle.defaultGateways(request);
            Regex regex = NetUtil.addressPattern;
            portMapper.log.info("searching for the router from " + NetUtil.forLog((String) request.localAddress) + ": "
                    + (gateways.isEmpty() ? "no default gateway on this network"
                    : "default gateway " + NetUtil.forLog((String) gateways.get(0))));
            // Without a gateway neither the probe nor the search starts; the result is empty and
            // searching is held off for 60 seconds.
            if (gateways.isEmpty()) {
                synchronized(portMapper.lock) {
                    List deviceTypes = UpnpPortMapper.deviceTypes;
                    holder.nextSearchAt = UpnpPortMapper.now() + 60_000;
                }
                return new RouterSearchResult(request, EmptyList.INSTANCE);
            }

            // Shared with the probe task and onError; once it is set, the final hold-off is 0
            // instead of 60 seconds.
            AtomicBoolean aborted = new AtomicBoolean(false);
            // The probe runs concurrently with the SSDP search below and is only joined after it,
            // at future.get.
            CompletableFuture<List<UpnpException2>> future = CompletableFuture.supplyAsync(
                    new GatewayProbeTask(portMapper, request, gateways, aborted), portMapper.executor);
            UpnpConfig discovery = portMapper.upnpConfig;
            CallbackRouter log = portMapper.log;
            // Stays empty unless one WAN service below yields an external address.
            List passive = EmptyList.INSTANCE;
            if (!gateways.isEmpty()) {
                // If the default gateway is not usable from this binding, the whole SSDP and
                // device stage is skipped.
                if (portMapper.isUsable(request, gateways.get(0), (String) request.localAddress)) {
                    // SSDP targets for the default gateway.
                    Iterable ports = (Iterable) discovery.clock.h(gateways.get(0));
                    List<InetSocketAddress> targets = new ArrayList<>(i4.o_2.h0(ports));
                    for (h4.f_2 entry : (Iterable<h4.f_2>) ports) {
                        String host = (String) entry.d;
                        int portNumber = ((Number) entry.e).intValue();
                        // InetAddress.getByName may resolve a host name, and a failure there
                        // propagates out of get.
                        targets.add(new InetSocketAddress(InetAddress.getByName(host), portNumber));
                    }
                    // Send the search, repeat it once, and collect answers until the deadline
                    // or shortly after the first answer.
                    long searchMs = discovery.initialRetryMs;
                    ActionLambda onError = new ActionLambda(16, aborted, portMapper);
                    // Keyed by location key, so each location is kept once and in arrival order.
                    LinkedHashMap answers = new LinkedHashMap<>();
                    List<SourcedLocation> rootLocations;
                    // Every path out of this block sets rootLocations, either to the empty list or
                    // to the collected answers.
                    search: {
                        MulticastSocket socket = null;
                        try {
                            // A MulticastSocket built with a null address is unbound, which lets
                            // request.bind attach it to this route before anything is sent.
                            socket = new MulticastSocket(null);
                            request.bind(socket);
                        } catch (IOException failed) {
                            if (socket != null) {
                                socket.close();
                            }
                            onError.h(failed);
                            rootLocations = passive;
                            break search;
                        }
                        try {
                            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(
                                    InetAddress.getByName((String) request.localAddress));
                            if (networkInterface != null) {
                                socket.setNetworkInterface(networkInterface);
                            }
                        } catch (Exception ignored) {
                            // The socket keeps its default interface.
                        }
                        try {
                            // A time to live of 2 is set once if any target is multicast, so the
                            // search goes at most two hops; if setting it fails, the default
                            // stays.
                            for (InetSocketAddress target : targets) {
                                if (target.getAddress().isMulticastAddress()) {
                                    try {
                                        socket.setTimeToLive(2);
                                    } catch (IOException ignored) {
                                        // The default time to live stays.
                                    }
                                    break;
                                }
                            }
                            Ref.ObjectRef sendError = new Ref.ObjectRef();
                            // If the first send fails, its IOException, when one was recorded,
                            // goes to onError and the search ends with no locations.
                            if (!UpnpPortMapper.sendSearch(targets, socket, sendError)) {
                                IOException error = (IOException) sendError.element;
                                if (error != null) {
                                    onError.h(error);
                                }
                                socket.close();
                                rootLocations = passive;
                                break search;
                            }
                            long start = UpnpPortMapper.now();
                            long deadline = start + searchMs;
                            long retryAt = start + Math.min(700L, searchMs / 2);
                            byte[] buffer = new byte[4096];
                            boolean retried = false;
                            long settleAt = Long.MAX_VALUE;
                            while (true) {
                                long now = UpnpPortMapper.now();
                                // The loop ends at the deadline, or at the settle time once an
                                // answer has arrived, whichever comes first.
                                if (now >= Math.min(deadline, settleAt)) {
                                    break;
                                }
                                // The search is repeated exactly once, at retryAt, on the same
                                // socket.
                                if (!retried && now >= retryAt) {
                                    UpnpPortMapper.sendSearch(targets, socket, sendError);
                                    retried = true;
                                }
                                // Waits until the nearest of the deadline, the settle time and,
                                // before the repeat, retryAt; e.g. at start+100 with retryAt at
                                // start+700 and the deadline at start+2000 it waits 600 ms.
                                long waitMs = Math.min(deadline, Math.min(settleAt, retried ? Long.MAX_VALUE : retryAt)) - now;
                                DatagramPacket packet = new DatagramPacket(buffer, 4096);
                                try {
                                    socket.setSoTimeout((int) w5.c_2.L(waitMs, 1L, 2147483647L));
                                    socket.receive(packet);
                                } catch (SocketTimeoutException timedOut) {
                                    continue;
                                } catch (IOException failed) {
                                    break;
                                }
                                InetAddress address = packet.getAddress();
                                if (address == null) {
                                    continue;
                                }
                                String hostAddress = address.getHostAddress();
                                if (hostAddress == null) {
                                    continue;
                                }
                                // Only the default gateway counts, and only with a location on itself.
                                if (answers.size() < 4 && gateways.contains(hostAddress)
                                        && portMapper.isUsable(request, hostAddress, (String) request.localAddress)) {
                                    SearchResponse response = UpnpPortMapper.parseResponse(packet.getLength(), packet.getData());
                                    // Packets that parseResponse cannot turn into a search
                                    // response are skipped.
                                    if (response == null) {
                                        continue;
                                    }
                                    if (Intrinsics.areEqual(response.location.host, hostAddress)
                                            && !answers.containsKey(response.location.key())) {
                                        answers.put(response.location.key(), new SourcedLocation(response.location, hostAddress));
                                        // The first accepted answer starts a 300 ms settle window
                                        // that later answers do not extend; e.g. a first answer at
                                        // start+400 with searchMs 2000 ends the loop at start+700.
                                        if (answers.size() == 1) {
                                            settleAt = 300L + UpnpPortMapper.now();
                                        }
                                    }
                                }
                            }
                        } catch (Throwable failure) {
                            r.a_2.h(socket, failure);
                            throw failure;
                        }
                        socket.close();
                        // On a normal exit the socket is closed and the answers, in arrival order,
                        // become the list of devices to try.
                        rootLocations = i4.m_2.J0(answers.values());
                    }
                    if (rootLocations.isEmpty()) {
                        log.info("no UPnP gateway answered the search from " + NetUtil.forLog((String) request.localAddress));
                    } else {
                        destinations:
                        for (SourcedLocation source : rootLocations) {
                            String answer = source.source;
                            Url endpoint = source.location;
                            // Usability is checked again for each device, as it may change during
                            // the search; an unusable device is skipped.
                            if (!portMapper.isUsable(request, answer, (String) request.localAddress)) {
                                continue;
                            }
                            String device = NetUtil.forLog(endpoint.host);
                            try {
                                // Both fetch calls are given discovery.pollIntervalMs.
                                List<ServiceDescriptor> services = UpnpPortMapper.fetchServices(request, endpoint,
                                        discovery.pollIntervalMs);
                                if (services.isEmpty()) {
                                    log.info("UPnP device at " + device + " offers no WAN connection service");
                                    continue;
                                }
                                // At most four services of one device are tried.
                                for (ServiceDescriptor candidate : (List<ServiceDescriptor>) i4.m_2.F0(services, 4)) {
                                    // Losing usability inside the service loop stops all remaining
                                    // devices, not just this one.
                                    if (!portMapper.isUsable(request, answer, (String) request.localAddress)) {
                                        break destinations;
                                    }
                                    try {
                                        String external = UpnpPortMapper.fetchExternalAddress(request, candidate,
                                                discovery.pollIntervalMs);
                                        List labels = d5.h_2.T0(candidate.serviceType, new char[]{':'});
                                        // The last two parts of the service type name it in the log.
                                        List lastLabels;
                                        int size = labels.size();
                                        // Up to two parts are used as they are; otherwise the last
                                        // two are copied, by index for RandomAccess lists and by
                                        // list iterator for others. E.g.
                                        // urn:schemas-upnp-org:service:WANIPConnection:1 shows as
                                        // WANIPConnection:1.
                                        if (2 >= size) {
                                            lastLabels = i4.m_2.J0(labels);
                                        } else {
                                            ArrayList tail = new ArrayList<>(2);
                                            if (labels instanceof RandomAccess) {
                                                for (int i = size - 2; i < size; i++) {
                                                    tail.add(labels.get(i));
                                                }
                                            } else {
                                                Iterator iterator = labels.listIterator(size - 2);
                                                while (iterator.hasNext()) {
                                                    tail.add(iterator.next());
                                                }
                                            }
                                            lastLabels = tail;
                                        }
                                        log.info("found a UPnP gateway at " + device + " (" + i4.m_2.x0(lastLabels, ":", null, null, null, 62)
                                                + "); external address " + NetUtil.forLog(external));
                                        // The first service that yields an external address ends
                                        // both loops; its gateway host, service and address become
                                        // this search's own result.
                                        passive = w5.k_2.E(new UpnpException2(endpoint.host,
                                                candidate, external));
                                        break destinations;
                                    } catch (IOException circularReferenceGuard) {
                                        log.info("UPnP service at " + device + " unusable: "
                                                + ButtonStyle.describe(circularReferenceGuard));
                                    }
                                }
                            } catch (IOException failed) {
                                // A device whose service list cannot be fetched is logged, and the
                                // next device is tried.
                                log.info("UPnP device at " + device + " unusable: " + ButtonStyle.describe(failed));
                            }
                        }
                    }
                }
            }

            // Blocks until the probe finishes; an exception from it leaves get through the outer
            // catch.
            List<UpnpException2> found = future.get();
            found = i4.m_2.B0(found, passive);
            if (found.isEmpty()) {
                if (aborted.get()) {
                    // The search was cut short; a new one is allowed right away.
                    portMapper.log.info("the router could not be asked from this network now; it is asked again next time");
                }
                // When no gateway was found, searching is held off 60 seconds, or 0 seconds when
                // aborted; e.g. now at T gives T+60000. The lock orders this write with other code
                // that holds the port mapper's lock.
                synchronized(portMapper.lock) {
                    List deviceTypes = UpnpPortMapper.deviceTypes;
                    holder.nextSearchAt = UpnpPortMapper.now() + (aborted.get() ? 0 : 60_000);
                }
            }

            return new RouterSearchResult(request, found);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Passes checked exceptions on unchanged, as get() cannot declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so this throws the original object; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
