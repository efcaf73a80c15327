/*
 * Holds the five parts of a URL and renders them into one string, leaving out the port when it
 * equals the scheme's default from defaultPorts. Equality and hashing both go through that
 * rendered string, so instances whose parts differ but join to the same text are equal. For
 * example, path "" with query "?a" equals path "?a" with query "".
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.Map;
import kotlin.text.Regex;

public final class HttpUrl {

    public final String host;
    public final String path;
    public final int port;
    public final String query;

    public final String scheme;
    public static final Object defaultPorts = MapsKt.mapOf(new Pair[]{new Pair("http", 80), new Pair("https", 443), new Pair("ws", 80), new Pair("wss", 443), new Pair("ftp", 21)});
    public static final Regex schemePattern = new Regex("^([A-Za-z][A-Za-z0-9+.-]*):");
    public static final Regex pathSegmentPattern = new Regex("^[A-Za-z0-9._~!$&'()*+,;=-]+$");

    public HttpUrl(String scheme, String host, int port, String path, String query) {

        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query = query;
    }

    // The port is left out when it is the scheme's default.
    public final String toUrlString() {
        String str;
        // Schemes missing from the map, such as "gopher", yield null here and always keep their
        // port.
        Integer num = (Integer) ((Map) defaultPorts).get(this.scheme);
        if (num != null && this.port == num.intValue()) {
            str = "";
        } else {
            str = ":" + this.port;
        }
        // Path and query are appended exactly as given, so query must carry its own leading
        // separator.
        return this.scheme + "://" + this.host + str + this.path + this.query;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof HttpUrl && Intrinsics.areEqual(((HttpUrl) other).toUrlString(), toUrlString())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return toUrlString().hashCode();
    }

    @Override
    public final String toString() {
        return toUrlString();
    }
}
