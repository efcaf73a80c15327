package app.session2;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.RouteInfo;
import android.os.SystemClock;

import app.control.BackgroundTask;
import app.net.RequestDispatcher;
import app.net2.Ipv6Utils;
import app.net2.MappingRequest;
import app.net2.PortMappingStatus2;
import app.net2.PortMappingConfig;
import app.net2.PortReservation;
import app.net2.UdpLink;
import app.net2.ValueTransform;

import com.qualetro.controller.QualetroApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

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

import app.net2.GatewayEntry;

/**
 * Keeps the port mapping for the media port in step with the Wi-Fi networks seen. networks maps
 * each Network to its LinkProperties.
 */
public final class PortMapper {
    public final ConcurrentHashMap networks;
    /** The UDP port the media uses, reserved so a mapping can name it before the session binds it. */
    public final PortReservation mapping;
    public final boolean reconnectEnabled;
    public final app.net2.PortMapper mapper;
    public final AvailabilityTracker mappings;
    public volatile boolean started;
    public volatile boolean paused;
    /** Told whenever the mapping's status changes; the connection reads it again then. */
    public volatile Function0 onChange;

    public PortMapper(QualetroApp context, String str) {
        Object service = context.getSystemService(ConnectivityManager.class);
        ConnectivityManager cm = (ConnectivityManager) service;
        this.networks = new ConcurrentHashMap();
        this.mapping = new PortReservation(str, new ValueTransform(25));
        this.reconnectEnabled = true;
        this.mapper = new app.net2.PortMapper(
                new RequestDispatcher(1, this, PortMapper.class, "findNetworkInfo", "findNetworkInfo(Ljava/lang/String;)Lapp/net2/GatewayEntry;", 0, 0, 13),
                new PortMappingConfig(str, () -> SystemClock.uptimeMillis()),
                new BackgroundTask(19, this),
                new ValueTransform(26)
        );
        this.mappings = new AvailabilityTracker(this.mapper);

        // Watch Wi-Fi networks
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(1)
                .build();
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                networks.put(network, linkProperties);
                updateMapping();
            }

            @Override
            public void onLost(Network network) {
                networks.remove(network);
                updateMapping();
            }
        });
    }


    // Finds the network owning the given IPv4 address, with its default gateway and the hosts on the same subnet
    public final GatewayEntry findNetworkInfo(String localAddress) {
        // A non-IPv4 address never matches, so the result is null.
        if (!Ipv6Utils.isValidIpv4(localAddress))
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

                // The device's own IPv4 addresses, from every interface on the device, not only
                // from this network.
                subnetHosts = new LinkedHashSet();
                for (NetworkInterface iface : interfaceList) {
                    Enumeration inetAddrs = iface.getInetAddresses();
                    Intrinsics.checkNotNullExpressionValue(inetAddrs, "getInetAddresses(...)");
                    for (Object address : Collections.list(inetAddrs)) {
                        if (address instanceof Inet4Address) {
                            subnetHosts.add(((Inet4Address) address).getHostAddress());
                        }
                    }
                }
            } catch (Exception e) {
                return null;
            }

            // The first network holding the address wins. ConcurrentHashMap iteration has no set
            // order, so if two networks hold it, either may be picked.
            return new GatewayEntry(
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
        return this.findNetworkInfo(localAddress) != null;
    }

    /**
     * Does nothing unless started and not paused. Without a positive reserved port or a routable
     * IPv4 address, any mapping is stopped.
     */
    public final synchronized void updateMapping() {
        if (!this.started || this.paused)
            return;

        int preferredPort = this.mapping.reservePort();

        Collection<LinkProperties> linkPropers = this.networks.values();
        Intrinsics.checkNotNullExpressionValue(linkPropers, "<get-values>(...)");

        ArrayList<LinkAddress> allAddresses = new ArrayList<>();
        for (LinkProperties link : linkPropers) {
            List addresses = link.getLinkAddresses();
            Intrinsics.checkNotNullExpressionValue(addresses, "getLinkAddresses(...)");
            allAddresses.addAll(addresses);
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
            this.mapper.requestMapping(chosenAddress, preferredPort);
        } else {
            this.mapper.stop();
        }
    }

    /**
     * Turning off stops the mapping and closes the reservation. Turning on maps again, if not
     * paused.
     */
    public final synchronized void setActive(boolean value) {
        this.started = value;
        if (value) {
            this.updateMapping();
        } else {
            this.mapper.stop();
            this.mapping.close();
        }
    }

    public final PortMappingStatus2 getStatus() {
        app.net2.PortMapper mapper = this.mapper;
        synchronized (mapper.lock) {
            // While the mapper is "off", no status is reported.
            if (Intrinsics.areEqual(mapper.status, "off")) {
                return null;
            }

            UdpLink udpMapping = mapper.mapping;
            boolean stale = false;
            if (udpMapping != null && !mapper.lookupSnapshot(udpMapping, 0).usable) {
                stale = true;
            }

            // A mapping that is no longer valid is reported as being requested again
            String state = mapper.status;
            // A mapping that fails check keeps its labels, but its remote port is hidden.
            if (stale) {
                String defaultText = mapper.status;
                if (Intrinsics.areEqual(defaultText, "mapped")) {
                    defaultText = "requesting";
                }
                state = defaultText;
            }

            String protocolId = null;
            if (udpMapping != null) {
                protocolId = udpMapping.route.key;
            }

            MappingRequest request = mapper.request;

            String interfaceIp = null;
            // The in-flight request's address and port take priority over the existing mapping's
            // internal ones.
            if (request != null) {
                interfaceIp = request.internalAddress;
            }
            if (interfaceIp == null && udpMapping != null) {
                interfaceIp = udpMapping.internalAddress;
            }

            Integer internalPort = null;
            if (request != null) {
                internalPort = request.internalPort;
            } else if (udpMapping != null) {
                internalPort = udpMapping.internalPort;
            }

            Integer remotePort = null;
            if (!stale && udpMapping != null) {
                remotePort = udpMapping.externalPort;
            }

            String remoteAddress = null;
            if (udpMapping != null) {
                remoteAddress = udpMapping.externalAddress;
            }

            Long lifetime = null;
            if (udpMapping != null) {
                lifetime = udpMapping.lifetime;
            }

            String error = mapper.statusReason;
            String errorType = mapper.statusDetail;
            return new PortMappingStatus2(state, protocolId, interfaceIp, internalPort, remotePort, remoteAddress, lifetime, error, errorType);
        }
    }

    /** Called by the mapper when its status changes. */
    public final void notifyChanged() {
        Function0 listener = this.onChange;
        if (listener != null) {
            listener.invoke();
        }
    }
}
