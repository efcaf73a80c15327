package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.RouteInfo;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.display.SessionController;
import app.net2.PortMappingTableRow;
import app.ui2.DeferredTask;

import com.qualetro.controller.QualetroApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/**
 * A router whose mapping table is full refuses the media port; the router-mappings screen
 * lists the table, and the mapping the user selects and confirms is deleted. The router is a UPnP
 * IGD stand-in on this machine (SSDP and HTTP on a loopback address, the Wi-Fi network's gateway).
 */
@RunWith(RobolectricTestRunner.class)
public class RouterMappingsTest {
    /** The Wi-Fi network's gateway: an address of its own on loopback, so runs side by side don't share the fixed ports. */
    private static final String GATEWAY = "127.0." + (1 + new java.util.Random().nextInt(250)) + "." + (2 + new java.util.Random().nextInt(250));
    /** Old mappings by external port: {external, internal, description}. */
    public static final List<Object[]> TABLE = new CopyOnWriteArrayList<>();

    private static String entry(Object[] row) {
        return "<NewRemoteHost></NewRemoteHost><NewExternalPort>" + row[0] + "</NewExternalPort><NewProtocol>UDP</NewProtocol><NewInternalPort>" + row[1]
                + "</NewInternalPort><NewInternalClient>127.0.0.1</NewInternalClient><NewEnabled>1</NewEnabled><NewPortMappingDescription>" + row[2]
                + "</NewPortMappingDescription><NewLeaseDuration>0</NewLeaseDuration>";
    }

    /**
     * Returns the text of the first <name>…</name> in the body, or "" when it is absent. An absent
     * index then makes parseInt throw, so the connection closes with no answer.
     */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(body);
        return m.find() ? m.group(1) : "";
    }

    /** The IGD: one HTTP request per connection, the description or a SOAP action of WANIPConnection:1. */
    private static void serveHttp(ServerSocket server) {
        // accept throws once the server socket is closed; the catch swallows it and this check
        // ends the loop.
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // The request line is used only to tell the description GET from SOAP POSTs.
                String request = in.readLine();
                String action = "";
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // Keeps what follows '#' in the SOAPAction header, without quotes, so
                    // "…WANIPConnection:1#AddPortMapping" gives AddPortMapping.
                    if (line.toLowerCase().startsWith("soapaction")) action = line.substring(line.indexOf('#') + 1).replace("\"", "");
                    // The offset 15 skips "content-length:" (14 letters and the colon), and trim
                    // drops the space before the number.
                    if (line.toLowerCase().startsWith("content-length")) length = Integer.parseInt(line.substring(15).trim());
                }
                char[] chars = new char[length];
                int read = 0;
                while (read < length) read += in.read(chars, read, length - read);
                String body = new String(chars);
                String result = null;
                int fault = 0;
                if (request.startsWith("GET")) {
                    // URLBase plus controlURL /ctl gives the endpoint the SOAP actions are posted
                    // to. Any GET gets this description, whatever its path.
                    result = "<root><URLBase>http://" + GATEWAY + ":" + server.getLocalPort() + "/</URLBase><service><serviceType>urn:schemas-upnp-org:service:WANIPConnection:1"
                            + "</serviceType><controlURL>/ctl</controlURL></service></root>";
                } else if (action.equals("GetExternalIPAddress")) {
                    result = "<NewExternalIPAddress>203.0.113.7</NewExternalIPAddress>";
                } else if (action.equals("GetGenericPortMappingEntry")) {
                    int index = Integer.parseInt(field(body, "NewPortMappingIndex"));
                    // Walks the table by index: with two rows, indexes 0 and 1 return rows and
                    // index 2 faults with 713, which ends a walk.
                    if (index < TABLE.size()) result = entry(TABLE.get(index)); else fault = 713;
                } else if (action.equals("GetSpecificPortMappingEntry")) {
                    // 714 unless a row's external port equals the requested one.
                    fault = 714;
                    for (Object[] row : TABLE) if (row[0].toString().equals(field(body, "NewExternalPort"))) { result = entry(row); fault = 0; }
                } else if (action.equals("DeletePortMapping")) {
                    // Deletes by external port alone. A hit gives 200 with an empty result; no
                    // match gives 714.
                    fault = TABLE.removeIf(row -> row[0].toString().equals(field(body, "NewExternalPort"))) ? 0 : 714;
                    result = "";
                } else {
                    // Every Add action is refused with 728, so the media port never gets a
                    // mapping; any other action gets 401.
                    fault = action.startsWith("Add") ? 728 : 401;
                }
                // Faults go out as 500 with an UPnPError body and no Content-Length. Successes
                // give the result's UTF-8 byte length.
                String text = fault != 0 ? "HTTP/1.1 500 Internal Server Error\r\n\r\n<UPnPError><errorCode>" + fault + "</errorCode></UPnPError>"
                        : "HTTP/1.1 200 OK\r\nContent-Length: " + result.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + result;
                // One request per connection: try-with-resources closes the socket after this
                // write.
                socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // closed
            }
        }
    }

    /**
     * Daemon threads, so a server left blocked in receive or accept does not keep the JVM alive.
     */
    private static void daemon(Runnable body) {
        Thread thread = new Thread(body, "igd-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Polls every 20 ms for up to 20 s, then asserts once more, so a timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The IGD (SSDP and HTTP) serving TABLE on the Wi-Fi network's gateway, and that network as the
     * platform reports it to the port mapper's network callback; closing it stops the IGD.
     */
    public static AutoCloseable startRouter(QualetroApp app) throws Exception {
        InetAddress gateway = InetAddress.getByName(GATEWAY);
        // An ephemeral port with a backlog of 8, bound to the gateway address only.
        ServerSocket http = new ServerSocket(0, 8, gateway);
        // SSDP on the fixed port 1900 of the gateway address; the random gateway keeps parallel
        // runs from clashing here.
        DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress(gateway, 1900));
        daemon(() -> serveHttp(http));
        daemon(() -> {
            byte[] buffer = new byte[2048];
            while (!ssdp.isClosed()) {
                try {
                    DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                    ssdp.receive(search);
                    // Answers any datagram without inspecting it, pointing LOCATION at the HTTP
                    // server; the /desc.xml path does not matter to serveHttp.
                    byte[] answer = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\nLOCATION: http://" + GATEWAY + ":"
                            + http.getLocalPort() + "/desc.xml\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
                    ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        LinkProperties wifi = new LinkProperties();
        wifi.addLinkAddress(new LinkAddress(InetAddress.getByName("127.0.0.1"), 8));
        wifi.addRoute(new RouteInfo(new IpPrefix(InetAddress.getByName("0.0.0.0"), 0), gateway, null));
        // Only callbacks whose class is nested in PortMapper are told of the link, as network 7.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            if (callback.getClass().getEnclosingClass() == PortMapper.class) callback.onLinkPropertiesChanged(ShadowNetwork.newInstance(7), wifi);
        }
        // Closing both sockets makes the blocked accept and receive throw, and both loops then
        // exit.
        return () -> {
            http.close();
            ssdp.close();
        };
    }

    @Test
    public void aFullTableIsListedAndTheSelectedMappingDeleted() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        // Seeded before the router starts, in walk order: index 0 is "Old game", index 1
        // "Printer".
        TABLE.add(new Object[]{41000, 41000, "Old game"});
        TABLE.add(new Object[]{41001, 41001, "Printer"});
        try (AutoCloseable router = startRouter(app)) {
            PortMapper portMapper = controller.notificationHelper;
            // Turning mapping on makes the mapper try to add the media port, which the router
            // refuses.
            portMapper.setActive(true);

            // The refusal offers the cleanup; opening the screen lists the router's table.
            AvailabilityTracker tracker = portMapper.mappings;
            // Waits until the tracker reports the cleanup as available, following the refusal.
            await(() -> ((State) tracker.stateFlow.getValue()).available);
            // Starting an attempt fetches the router's table into a snapshot by the index walk.
            tracker.startAttempt();
            await(() -> ((State) tracker.stateFlow.getValue()).snapshot != null);
            State listed = (State) tracker.stateFlow.getValue();
            // Both seeded rows are listed, in table order.
            assertEquals(2, listed.snapshot.entries.size());
            PortMappingTableRow game = (PortMappingTableRow) listed.snapshot.entries.get(0);
            assertEquals("Old game", game.description);

            // Select "Old game" and confirm.
            MutableState<Object> dialog = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
            // The selection holds only the "Old game" row's id.
            MutableState<Object> selection = SnapshotStateKt.mutableStateOf(Collections.singleton(game.id), SnapshotStateKt.structuralEqualityPolicy());
            // Runs the confirmed deletion for the selection against the listed snapshot.
            new DeferredTask(tracker, dialog, selection, listed.snapshot, 4).invoke();
            await(() -> ((State) tracker.stateFlow.getValue()).result != null);
            // Only the row with external port 41000 was deleted.
            assertEquals(1, TABLE.size());
            assertEquals("Printer", TABLE.get(0)[2]);
        } finally {
            // TABLE is static, so it is emptied even when an assertion fails.
            TABLE.clear();
        }
    }
}
