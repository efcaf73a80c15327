package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;

import app.display.SessionController;
import app.net2.UdpLink;

import com.qualetro.controller.QualetroApp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/**
 * With port mapping on (the default), a Wi-Fi network whose router speaks NAT-PMP gets the
 * media port forwarded from the app's start, and turning it off deletes the mapping. The router is
 * a NAT-PMP stand-in on this machine: the network's gateway is a loopback address and the device's
 * address 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PortMappingTest {
    /** NAT-PMP (RFC 6886) on the gateway's port 5351: the external address, and UDP mappings kept by internal port. */
    static final class Router implements AutoCloseable {
        /** The Wi-Fi network's gateway: an address of its own on loopback, so runs side by side don't share port 5351. */
        final String gateway = "127.0." + (1 + new java.util.Random().nextInt(250)) + "." + (2 + new java.util.Random().nextInt(250));
        final byte[] external;
        final DatagramSocket socket;
        final List<int[]> mappings = new ArrayList<>();

        Router(String external) throws Exception {
            this.external = InetAddress.getByName(external).getAddress();
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(gateway), 5351));
            Thread thread = new Thread(this::serve, "nat-pmp-router");
            thread.setDaemon(true);
            thread.start();
        }

        private void serve() {
            byte[] buffer = new byte[1100];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
                    if (in.get(0) != 0) {
                        continue;
                    }
                    int opcode = in.get(1);
                    ByteBuffer out = ByteBuffer.allocate(opcode == 0 ? 12 : 16);
                    out.put((byte) 0).put((byte) (128 + opcode)).putShort((short) 0).putInt(1000);
                    if (opcode == 0) {
                        out.put(external);
                    } else {
                        int internal = in.getShort(4) & 0xffff;
                        int lifetime = in.getInt(8);
                        synchronized (mappings) {
                            mappings.removeIf(m -> m[0] == internal);
                            if (lifetime > 0) {
                                mappings.add(new int[]{internal, 40000 + internal % 1000});
                            }
                        }
                        out.putShort((short) internal).putShort((short) (lifetime > 0 ? 40000 + internal % 1000 : 0)).putInt(lifetime);
                    }
                    socket.send(new DatagramPacket(out.array(), out.capacity(), packet.getSocketAddress()));
                } catch (Exception e) {
                    // closed
                }
            }
        }

        int count() {
            synchronized (mappings) {
                return mappings.size();
            }
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    /** The Wi-Fi network as the platform reports it to the port mapper's network callback: 127.0.0.1 behind the gateway. */
    static LinkProperties wifi(String gateway) throws Exception {
        LinkProperties wifi = new LinkProperties();
        wifi.addLinkAddress(new LinkAddress(InetAddress.getByName("127.0.0.1"), 8));
        wifi.addRoute(new RouteInfo(new IpPrefix(InetAddress.getByName("0.0.0.0"), 0), InetAddress.getByName(gateway), null));
        return wifi;
    }

    /** The port mapper's Wi-Fi network callback, which the platform tells of the network. */
    static ConnectivityManager.NetworkCallback wifiCallback(QualetroApp app) {
        ConnectivityManager.NetworkCallback wifiCallback = null;
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            if (callback.getClass().getEnclosingClass() == PortMapper.class) {
                wifiCallback = callback;
            }
        }
        return wifiCallback;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static UdpLink awaitMapping(app.net2.PortMapper mapper, boolean present) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while ((mapper.mapping != null) != present && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return mapper.mapping;
    }

    @Test
    public void theMediaPortIsForwardedOnTheWifiRouterAndReleasedWhenTurnedOff() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        try (Router router = new Router("203.0.113.7")) {
            LinkProperties wifi = wifi(router.gateway);
            Network network = ShadowNetwork.newInstance(7);
            ConnectivityManager.NetworkCallback wifiCallback = wifiCallback(app);
            wifiCallback.onLinkPropertiesChanged(network, wifi);
            PortMapper portMapper = controller.notificationHelper;

            UdpLink mapped = awaitMapping(portMapper.mapper, true);
            assertEquals("mapped " + portMapper.mapper.status + " " + portMapper.mapper.statusReason, "mapped", portMapper.mapper.status);
            assertEquals("203.0.113.7", mapped.externalAddress);
            assertEquals(40000 + mapped.internalPort % 1000, mapped.externalPort);
            assertEquals(1, router.count());

            // The Wi-Fi network goes away (its router can't be reached to delete) and comes back: mapped again.
            wifiCallback.onLost(network);
            assertEquals(null, awaitMapping(portMapper.mapper, false));
            wifiCallback.onLinkPropertiesChanged(network, wifi);
            assertEquals(mapped.externalPort, awaitMapping(portMapper.mapper, true).externalPort);
            assertEquals(1, router.count());

            // A new router on the same network gets the port mapped there; turning mapping off deletes it there.
            try (Router next = new Router("203.0.113.8")) {
                wifiCallback.onLinkPropertiesChanged(network, wifi(next.gateway));
                await(() -> next.count() == 1 && portMapper.mapper.mapping != null && "203.0.113.8".equals(portMapper.mapper.mapping.externalAddress));
                portMapper.setActive(false);
                await(() -> next.count() == 0);
            }
        }
    }

    @Test
    public void aRouterReplacedWhileMappingIsOffGetsThePortOnceMappingIsBackOn() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        try (Router router = new Router("203.0.113.7"); Router next = new Router("203.0.113.8")) {
            Network network = ShadowNetwork.newInstance(7);
            ConnectivityManager.NetworkCallback wifiCallback = wifiCallback(app);
            wifiCallback.onLinkPropertiesChanged(network, wifi(router.gateway));
            PortMapper portMapper = controller.notificationHelper;
            awaitMapping(portMapper.mapper, true);
            portMapper.setActive(false);
            await(() -> router.count() == 0);

            // While mapping is off the network gets a new router; turned on, the port is mapped there.
            wifiCallback.onLinkPropertiesChanged(network, wifi(next.gateway));
            portMapper.setActive(true);
            // The first run still knows the old router: it tells of the network change and starts over after a pause.
            await(() -> "network_changed".equals(portMapper.mapper.statusReason));
            Thread.sleep(portMapper.mapper.settings.retryMinDelay);
            await(() -> next.count() == 1 && portMapper.mapper.mapping != null && "203.0.113.8".equals(portMapper.mapper.mapping.externalAddress));
        }
    }
}
