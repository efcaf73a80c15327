package app.connection;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.RouteInfo;

import app.hold.NetworkCallbacks;
import app.input.ActionRunner;
import app.lan.LanAddresses;
import app.mapping.MappingRequest;
import app.route.SocketBinder;
import app.session.ButtonStyle;
import app.session.CallbackRouter;
import app.session.ControllerPort;
import app.session.IpAddressUtils;
import app.session.PortMappingConfig;
import app.session.PortMappingStatus2;
import app.session.UdpMapping;
import app.ui2.PendingWork;

import com.qualetro.controller.QualetroApp;

import f5.z0_2;
import i4.s_2;
import kotlin.jvm.internal.Intrinsics;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the port mapping for the relay port in step with the Wi-Fi networks seen. networks maps
 * each Network to its LinkProperties.
 */
public final class NetworkMonitor {
    public final ConcurrentHashMap networks;
    public final ControllerPort relay;
    public final boolean reconnectEnabled;
    public final ButtonStyle portMapper;
    public final AvailabilityTracker mappingState;
    public volatile boolean started;
    public volatile boolean paused;
    public PendingWork job;

    public NetworkMonitor(QualetroApp context, String str) {
        Object service = context.getSystemService(ConnectivityManager.class);
        ConnectivityManager cm = (ConnectivityManager) service;
        this.networks = new ConcurrentHashMap();
        this.relay = new ControllerPort(str, new CallbackRouter(11));
        this.reconnectEnabled = true;
        this.portMapper = new ButtonStyle(
                new z0_2(1, this, NetworkMonitor.class, "link", "link(Ljava/lang/String;)Lcom/qualetro/protocol/PortMappingLink;", 0, 0, 5),
                new PortMappingConfig(str, new TokenSupplier(1)),
                new ActionRunner(18, this),
                new CallbackRouter(12)
        );
        this.mappingState = new AvailabilityTracker(this.portMapper);

        // Watch Wi-Fi networks
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(1)
                .build();
        NetworkCallbacks callback = new NetworkCallbacks(1, this);
        cm.registerNetworkCallback(request, callback);
    }


    // Finds the network owning the given IPv4 address, with its default gateway and the hosts on the same subnet
    public final SocketBinder findRouteFor(String localAddress) {
        // A non-IPv4 address never matches, so the result is null.
        if (!IpAddressUtils.isIpv4(localAddress))
            return null;

        for (Map.Entry entry : (Set<Map.Entry>) this.networks.entrySet()) {
            Network network = (Network) entry.getKey();
            LinkProperties properties = (LinkProperties) entry.getValue();

            Iterable linkAddresses = properties.getLinkAddresses();
            Intrinsics.checkNotNullExpressionValue(linkAddresses, "getLinkAddresses(...)");

            LinkAddress linkAddress = null;
            Iterator iter = linkAddresses.iterator();
            do {
                if (iter.hasNext()) {
                    LinkAddress check = (LinkAddress) iter.next();
                    // The match is by exact IPv4 host address text against the network's own link
                    // addresses.
                    if (check.getAddress() instanceof Inet4Address && Intrinsics.areEqual(check.getAddress().getHostAddress(), localAddress)) {
                        linkAddress = check;
                        break;
                    }
                } else {
                    break;
                }
            } while (true);

            LinkAddress localLinkAddr = linkAddress;
            if (localLinkAddr == null)
                continue;

            Iterable routes = properties.getRoutes();
            Intrinsics.checkNotNullExpressionValue(routes, "getRoutes(...)");

            RouteInfo defaultRoute = null;
            Iterator iter2 = routes.iterator();
            do {
                if (iter2.hasNext()) {
                    RouteInfo routeInfo = (RouteInfo) iter2.next();
                    // Takes the first default route with an IPv4 gateway. Without one, the network
                    // still matches and the gateway is null.
                    if (routeInfo.isDefaultRoute() && routeInfo.hasGateway() && (routeInfo.getGateway() instanceof Inet4Address)) {
                        defaultRoute = routeInfo;
                        break;
                    }
                } else {
                    break;
                }
            } while (true);

            InetAddress gateway = defaultRoute != null ? defaultRoute.getGateway() : null;
            String gatewayAddr = gateway != null ? gateway.getHostAddress() : null;

            LinkedHashSet subnetHosts;
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                // With no interface list, or any exception while collecting addresses, the whole
                // lookup returns null and no other network is tried.
                if (interfaces == null)
                    return null;

                List<NetworkInterface> interfaceList = Collections.list(interfaces);
                Intrinsics.checkNotNullExpressionValue(interfaceList, "list(...)");

                ArrayList allAddresses = new ArrayList();
                for (NetworkInterface iface : interfaceList) {
                    Enumeration inetAddrs = iface.getInetAddresses();
                    Intrinsics.checkNotNullExpressionValue(inetAddrs, "getInetAddresses(...)");
                    List addrList = Collections.list(inetAddrs);
                    Intrinsics.checkNotNullExpressionValue(addrList, "list(...)");

                    // Addresses are collected from every interface on the device, not only from
                    // this network, before filtering to the local address's subnet.
                    s_2.j0(addrList, allAddresses);
                }

                subnetHosts = LanAddresses.sameSubnet(localAddress, allAddresses);
            } catch (Exception e) {
                return null;
            }

            // The first network holding the address wins. ConcurrentHashMap iteration has no set
            // order, so if two networks hold it, either may be picked.
            return new SocketBinder(
                    network,
                    localAddress,
                    localLinkAddr.getPrefixLength(),
                    gatewayAddr,
                    subnetHosts
            );
        }

        return null;
    }

    public final boolean hasRouteTo(String localAddress) {
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        return this.findRouteFor(localAddress) != null;
    }

    /**
     * Does nothing unless started and not paused. Without a positive reserved port or a routable
     * IPv4 address, any mapping is stopped.
     */
    public final synchronized void updateMapping() {
        if (!this.started || this.paused)
            return;

        int preferredPort = this.relay.reservePort();

        Collection<LinkProperties> linkPropers = this.networks.values();
        Intrinsics.checkNotNullExpressionValue(linkPropers, "<get-values>(...)");

        ArrayList<LinkAddress> allAddresses = new ArrayList<>();
        for (LinkProperties link : linkPropers) {
            List addresses = link.getLinkAddresses();
            Intrinsics.checkNotNullExpressionValue(addresses, "getLinkAddresses(...)");
            s_2.j0(addresses, allAddresses);
        }
        ArrayList<String> eligibleAddresses = new ArrayList<>();
        for (LinkAddress linkAddress : allAddresses) {
            InetAddress address = linkAddress.getAddress();

            String ipv4Only = (address instanceof Inet4Address) ? ((Inet4Address) address).getHostAddress() : null;

            if (ipv4Only != null) {
                eligibleAddresses.add(ipv4Only);
            }
        }

        String chosenAddress = null;
        for (String addr : eligibleAddresses) {
            // Each candidate runs a full route lookup. The first IPv4 address that resolves is
            // mapped.
            if (this.hasRouteTo(addr)) {
                chosenAddress = addr;
                break;
            }
        }

        if (chosenAddress != null && preferredPort > 0) {
            ButtonStyle mapper = this.portMapper;
            int finalPort = preferredPort;
            mapper.startMapping(chosenAddress, finalPort);
        } else {
            this.portMapper.stopMapping();
        }
    }

    /**
     * Clears paused. If started, it undoes a relay handoff and refreshes the mapping. If not
     * started, it only closes the relay.
     */
    public final synchronized void stop() {
        this.paused = false;
        if (this.started) {
            ControllerPort relay = this.relay;
            synchronized (relay) {
                // The socket is closed only when a handoff was pending with a saved port.
                // Otherwise the current socket is kept.
                if (relay.handoffPending && relay.savedPort != 0) {
                    DatagramSocket socket = relay.socket;
                    if (socket != null) {
                        socket.close();
                    }
                    relay.socket = null;
                }
                relay.handoffPending = false;
                relay.suspended = false;
                int saved = relay.savedPort;
                if (saved != 0) {
                    // Restores the port saved by flushRelay and clears the saved slot, so a later
                    // flush can save again.
                    relay.port = saved;
                    relay.savedPort = 0;
                }

                relay.reservePort();
            }
            this.updateMapping();
        } else {
            this.relay.close();
        }
    }

    /**
     * With a reset requested, a suspended relay with no pending handoff remembers its port, only
     * if none is saved yet, so stop can restore it.
     */
    public final synchronized int flushRelay(boolean shouldReset) {
        ControllerPort relay = this.relay;
        int port;
        synchronized (relay) {
            if (shouldReset && relay.suspended && !relay.handoffPending) {
                if (relay.savedPort == 0) {
                    relay.savedPort = relay.port;
                }
                relay.suspended = false;
            }

            port = relay.reservePort();
            // A handoff is pending only when a positive port was reserved and a socket exists.
            relay.handoffPending = port > 0 && relay.socket != null;
        }

        return port;
    }

    /**
     * Turning off stops the mapping and closes the relay. Turning on maps again, if not paused.
     */
    public final synchronized void setEnabled(boolean value) {
        this.started = value;
        if (value) {
            this.updateMapping();
        } else {
            this.portMapper.stopMapping();
            this.relay.close();
        }
    }

    public final PortMappingStatus2 getStatus() {
        ButtonStyle mapper = this.portMapper;
        synchronized (mapper.lock) {
            // While the mapper is "off", no status is reported.
            if (Intrinsics.areEqual(mapper.state, "off")) {
                return null;
            }

            UdpMapping udpMapping = mapper.mapping;
            boolean stale = false;
            if (udpMapping != null && !mapper.check(udpMapping, 0).valid) {
                stale = true;
            }

            // A mapping that is no longer valid is reported as being requested again
            String state = mapper.state;
            // A mapping that fails check keeps its labels, but its remote port is hidden.
            if (stale) {
                String defaultText = mapper.state;
                if (Intrinsics.areEqual(defaultText, "mapped")) {
                    defaultText = "requesting";
                }
                state = defaultText;
            }

            String protocolId = null;
            if (udpMapping != null) {
                protocolId = udpMapping.networkInterface.name;
            }

            MappingRequest request = mapper.request;

            String interfaceIp = null;
            // The in-flight request's address and port take priority over the existing mapping's
            // internal ones.
            if (request != null) {
                interfaceIp = (String) request.address;
            }
            if (interfaceIp == null && udpMapping != null) {
                interfaceIp = udpMapping.internalAddress;
            }

            Integer internalPort = null;
            if (request != null) {
                internalPort = request.port;
            } else if (udpMapping != null) {
                internalPort = udpMapping.internalPort;
            }

            Integer remotePort = null;
            if (!stale && udpMapping != null) {
                remotePort = udpMapping.remotePort;
            }

            String remoteAddress = null;
            if (udpMapping != null) {
                remoteAddress = udpMapping.label;
            }

            Long lifetime = null;
            if (udpMapping != null) {
                lifetime = udpMapping.timestampSec;
            }

            String error = mapper.error;
            String errorType = mapper.errorType;
            return new PortMappingStatus2(state, protocolId, interfaceIp, internalPort, remotePort, remoteAddress, lifetime, error, errorType);
        }
    }
}
