/*
 * Builds and reads the two sides of an HTTP port probe. buildGetRequest turns a path, a token and
 * a host into raw request bytes. parsePortResponse checks the status line of a raw reply, hands
 * the body after the headers to JsonParser and pulls a port from the resulting object. toSafeLong
 * narrows a parsed JSON number to a Long when it is whole and within the exact-integer range of a
 * double.
 */
package app.net2;

import java.util.List;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PortProbe {
    public static final Set<String> networkTypes = SetsKt.setOf(new String[]{"public-p2p", "native-ipv6", "unknown"});
    public static final Regex nameRegex = new Regex("^[A-Za-z0-9_-]{1,64}$");
    public static final Regex tokenRegex = new Regex("^[0-9a-f]{64}$");
    public static final Regex pathRegex = new Regex("^/[A-Za-z0-9/_-]{1,64}$");

    public static byte[] buildGetRequest(String path, String token, String host) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(host, "host");
        // Line breaks in the host would let extra headers into the request.
        if (!tokenRegex.matches(token) || !pathRegex.matches(path) || host.indexOf('\r') >= 0 || host.indexOf('\n') >= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The pieces form a GET request line with the token as a query parameter, a Host header,
        // Connection: close and Cache-Control: no-store, ending with the blank line that closes
        // the headers.
        byte[] bytes = new StringBuilder("GET ").append(path).append("?token=").append(token).append(" HTTP/1.1\r\nHost: ").append(host).append("\r\nConnection: close\r\nCache-Control: no-store\r\n\r\n").toString().getBytes(Charsets.US_ASCII);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    // Reads the port from a 200 response whose JSON body has ok=true and an integral port in 1..65535.
    public static Integer parsePortResponse(String response) {
        if (response.length() > 4096) {
            return null;
        }
        // Matches only at the start of the reply: HTTP/1.0 or HTTP/1.1, a space, three digits and
        // another space; group 1 holds the three digits.
        Pattern statusPattern = Pattern.compile("^HTTP/1\\.[01] (\\d{3}) ");
        Intrinsics.checkNotNullExpressionValue(statusPattern, "compile(...)");
        Matcher matcher = statusPattern.matcher(response);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        MatchResult match = new Regex(statusPattern.pattern()).find(response, 0);
        String statusText = match != null ? (String) ((List) match.getGroupValues()).get(1) : null;
        if (statusText == null) {
            return null;
        }
        Integer status = StringsKt.toIntOrNull(statusText);
        if (status == null) {
            return null;
        }
        int statusCode = status.intValue();
        int headerEnd = StringsKt.indexOf(response, "\r\n\r\n", 0, false);
        if (statusCode != 200 || headerEnd < 0) {
            return null;
        }
        // Adding 4 steps over the four-character blank-line separator, so the body is everything
        // after the headers.
        String body = response.substring(headerEnd + 4);
        Intrinsics.checkNotNullExpressionValue(body, "substring(...)");
        Object parsed = null;
        try {
            JsonParser jsonParser = new JsonParser(body);
            jsonParser.skipWhitespace();
            Serializable value = jsonParser.parseValue(0);
            jsonParser.skipWhitespace();
            // Whitespace was already skipped, so anything left is a second value or junk, and the
            // whole body counts as malformed.
            if (jsonParser.position < body.length()) {
                jsonParser.fail("Unexpected trailing content");
                throw null;
            }
            parsed = value;
        } catch (ParseError ignored) {
            // A malformed body yields no port.
        }
        if (!(parsed instanceof Map)) {
            parsed = null;
        }
        if (parsed == null) {
            return null;
        }
        Map map = (Map) parsed;
        Object port = map.get("port");
        if (!(port instanceof Number)) {
            port = null;
        }
        Number number = (Number) port;
        if (number == null) {
            return null;
        }
        double portValue = number.doubleValue();
        // For example a port of 8080.0 yields 8080, while 8080.5 fails the floor check and 0 or
        // 70000 fail the range check.
        if (!Intrinsics.areEqual(map.get("ok"), Boolean.TRUE) || portValue != Math.floor(portValue) || 1.0 > portValue || portValue > 65535.0) {
            return null;
        }
        return Integer.valueOf((int) portValue);
    }

    // Accepts only integers that a JSON number can represent exactly.
    public static Long toSafeLong(Object obj) {
        if (obj instanceof Long) {
            long value = ((Number) obj).longValue();
            // The bounds are plus and minus 2^53 - 1; a Long of 9007199254740992 is out of range,
            // and since it is not a Double it ends at null.
            if (-9007199254740991L <= value && value < 9007199254740992L) {
                return (Long) obj;
            }
        } else if (obj instanceof Integer) {
            return Long.valueOf(((Number) obj).intValue());
        }
        if (obj instanceof Double) {
            Number number = (Number) obj;
            // The first test turns away infinities and NaN; after that 3.0 gives 3, while 3.5 or
            // 1e16 give null.
            if (Math.abs(number.doubleValue()) <= Double.MAX_VALUE && Intrinsics.areEqual((Double) obj, Math.floor(number.doubleValue())) && Math.abs(number.doubleValue()) <= 9.007199254740991E15d) {
                return Long.valueOf((long) number.doubleValue());
            }
        }
        return null;
    }
}
