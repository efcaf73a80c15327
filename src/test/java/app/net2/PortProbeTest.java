/*
 * Checks the two pure steps of PortProbe: building the HTTP GET sent to a probe node, and parsing
 * the port it reports back. The request is ASCII with a fixed set of headers, and any answer that
 * is not OK or is malformed gives null.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The observed-port probe over TCP. */
public class PortProbeTest {
    /**
     * A 64-character hex token, the form buildGetRequest accepts in the query.
     */
    private static final String TOKEN = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";

    @Test
    public void theRequestCarriesOnlyACheckedPathTokenAndHost() {
        String request = new String(PortProbe.buildGetRequest("/observe", TOKEN, "node.example"), StandardCharsets.US_ASCII);
        assertEquals("GET /observe?token=" + TOKEN + " HTTP/1.1\r\nHost: node.example\r\nConnection: close\r\nCache-Control: no-store\r\n\r\n",
                request);
        // A host containing CR LF, or a path without a leading slash, is refused with
        // IllegalArgumentException instead of being written into the request.
        assertThrows(IllegalArgumentException.class, () -> PortProbe.buildGetRequest("/observe", TOKEN, "node.example\r\nX: y"));
        assertThrows(IllegalArgumentException.class, () -> PortProbe.buildGetRequest("observe", TOKEN, "node.example"));
    }

    @Test
    public void onlyAnOkAnswerWithAWholePortCounts() {
        // Whitespace before the body is allowed, and a port written as 40123.0 is accepted because
        // its value is whole.
        assertEquals(Integer.valueOf(40123), PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\nA: b\r\n\r\n {\"ok\":true,\"port\":40123.0}"));
        // ok set to false, a port above 65535, text after the JSON, and a non-200 status each give
        // null.
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\n\r\n{\"ok\":false,\"port\":40123}"));
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\n\r\n{\"ok\":true,\"port\":70000}"));
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\n\r\n{\"ok\":true,\"port\":1} x"));
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 403 Forbidden\r\n\r\n{\"ok\":true,\"port\":1}"));
    }
}
