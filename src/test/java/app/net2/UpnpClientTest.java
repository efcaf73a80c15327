/*
 * Runs UpnpClient against a small router thread on loopback that serves a device description and
 * answers SOAP calls by action name, and also checks the pure parsing of SSDP answers and
 * port-mapping entries. The router handles one request per connection until its server socket
 * closes. The test's try-with-resources closes that socket, which ends the router thread.
 * Robolectric supplies the Android Network object that GatewayEntry takes.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

/** The router side of port mapping: SSDP answers, the device description, SOAP calls and their faults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpnpClientTest {
    /**
     * Three services with a relative control URL, an absolute-path one and one on another host.
     * URLBase is filled with the server's port so that relative URLs resolve back to this router.
     */
    private static final String DESCRIPTION = "<root><URLBase>http://127.0.0.1:%d/</URLBase>"
            + "<service><serviceType>urn:schemas-upnp-org:service:WANPPPConnection:1</serviceType><controlURL>/ppp</controlURL></service>"
            + "<service><serviceType>urn:schemas-upnp-org:service:WANIPConnection:2</serviceType><controlURL>ctl/ip</controlURL></service>"
            + "<service><serviceType>urn:schemas-upnp-org:service:WANIPConnection:1</serviceType><controlURL>http://10.9.9.9/x</controlURL></service></root>";

    /** Answers one request per connection on this machine: the description, then SOAP by action. */
    private static int router(ServerSocket server) {
        // The loop ends when accept throws after the socket closes; any exception returns from the
        // thread.
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // Only the request line and the headers are read. The SOAP body is never
                    // consumed, because the answer depends only on the path and the action name
                    // after '#'.
                    String request = in.readLine();
                    String action = "";
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // The text after '#' may still end with the header's closing quote, which
                        // the startsWith checks below tolerate.
                        if (line.startsWith("SOAPAction")) action = line.substring(line.indexOf('#') + 1);
                    }
                    String answer;
                    if (request.startsWith("GET /desc.xml")) {
                        String body = String.format(DESCRIPTION, server.getLocalPort());
                        // Content-Length counts characters, which equals bytes here because the
                        // description is ASCII.
                        answer = "HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body;
                    } else if (action.startsWith("GetExternalIPAddress")) {
                        // An interim 100 Continue comes first, then a chunked 200 whose address
                        // element is split across chunks, so the client must skip the interim
                        // response and join the chunks to read the address.
                        answer = "HTTP/1.1 100 Continue\r\n\r\nHTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                                + "16\r\n<NewExternalIPAddress>\r\n12\r\n203.0.113.7</NewEx\r\n"
                                + "11\r\nternalIPAddress>\r\n0\r\n\r\n";
                    } else {
                        // Every other action gets a 500 response carrying a UPnP fault with error
                        // code 714.
                        answer = "HTTP/1.1 500 Internal Server Error\r\n\r\n<UPnPError><errorCode>714</errorCode></UPnPError>";
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(answer.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception closed) {
                    return;
                }
            }
        });
        // As a daemon, the router thread cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    @Test
    public void findsTheWanServiceAndReadsAnswersAndFaults() throws Exception {
        // Binds an ephemeral port on loopback with a backlog of 8.
        try (ServerSocket server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"))) {
            int port = router(server);
            GatewayEntry network = new GatewayEntry(ShadowNetwork.newInstance(7), "127.0.0.1", 8, "127.0.0.1", new LinkedHashSet());
            HttpUrl location = NetworkUtils.resolveReference(null, "http://127.0.0.1:" + port + "/desc.xml");
            List services = UpnpClient.fetchWanServices(network, location, 3000);
            // Ranked by service type; a control URL on another host is dropped.
            assertEquals(2, services.size());
            UpnpService service = (UpnpService) services.get(0);
            assertEquals("urn:schemas-upnp-org:service:WANIPConnection:2", service.serviceType);
            // The relative control URL ctl/ip resolves against URLBase to the path /ctl/ip.
            assertEquals("/ctl/ip", service.controlUrl.path);

            // The address comes back whole despite the interim response and the split chunks.
            assertEquals("203.0.113.7", UpnpClient.fetchExternalAddress(network, service, 3000));
            UpnpException fault = assertThrows(UpnpException.class,
                    () -> UpnpClient.getSpecificEntry(network, service, 40000, "UDP", "", 3000));
            assertEquals(714, fault.code);
            assertEquals("no such entry", fault.description);
        }
    }

    @Test
    public void ssdpAnswersNeedAGatewayTypeAndAnIpv4Location() {
        // This answer is accepted because its ST names an InternetGatewayDevice and its LOCATION
        // parses with an IPv4 host, which is kept.
        byte[] answer = "HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\nLOCATION: http://192.168.1.1:5000/d.xml\r\n\r\n"
                .getBytes(StandardCharsets.ISO_8859_1);
        SsdpAnswer parsed = UpnpClient.parseResponse(answer.length, answer);
        assertEquals("192.168.1.1", parsed.location.host);
        byte[] printer = "HTTP/1.1 200 OK\r\nST: urn:printer\r\nLOCATION: http://192.168.1.9/\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // An ST that is not a gateway type, such as a printer, gives null.
        assertNull(UpnpClient.parseResponse(printer.length, printer));
    }

    @Test
    public void mappingEntriesMustBeWellFormed() {
        // A complete, valid mapping entry in the form the router returns it, with every field as a
        // string.
        Map<String, String> entry = new HashMap<>();
        entry.put("NewRemoteHost", "");
        entry.put("NewExternalPort", "40000");
        entry.put("NewInternalPort", "40000");
        entry.put("NewProtocol", "UDP");
        entry.put("NewInternalClient", "192.168.1.20");
        entry.put("NewEnabled", "1");
        entry.put("NewLeaseDuration", "3600");
        entry.put("NewPortMappingDescription", "Example controller media");
        assertNotNull(UpnpClient.parsePortMapping(entry));
        // 4294967296 is 2^32, one past the largest unsigned 32-bit value, so this lease is
        // refused.
        entry.put("NewLeaseDuration", "4294967296");
        assertNull(UpnpClient.parsePortMapping(entry));
        entry.put("NewLeaseDuration", "0");
        // With the lease back at 0, an external port written with a leading zero is refused.
        entry.put("NewExternalPort", "070");
        assertNull(UpnpClient.parsePortMapping(entry));
    }
}
