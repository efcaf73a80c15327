/*
 * Immutable value holding a coordinator's host, port, key and signaling URL, with equality,
 * hashing and text form over all four fields; three regular expressions for checking such values
 * sit alongside it.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;

/**
 * A coordinator endpoint: host, port, key and signaling URL.
 */
public final class CoordinatorEndpoint {
    /**
     * Captures the scheme and the authority, everything up to the first '/', '?' or '#', at the
     * start of a URL.
     */
    public static final Regex URL_PATTERN = new Regex("^([A-Za-z][A-Za-z0-9+.\\-]*)://([^/?#]*)");
    /**
     * Matches one to 253 characters of letters, digits, '.', '_' or '-'; labels and other
     * structure are not checked.
     */
    public static final Regex HOST_PATTERN = new Regex("^[a-zA-Z0-9._-]{1,253}$");
    /**
     * Matches decimal digits, or 0x or 0X followed by any number of hex digits, including none;
     * the numeric range is not checked here.
     */
    public static final Regex PORT_PATTERN = new Regex("^(?:[0-9]+|0[xX][0-9a-fA-F]*)$");

    /** Hostname of the coordinator. */
    public final String host;
    /** Coordinator port. */
    public final int port;
    public final String key;
    /** Signaling URL. */
    public final String signalUrl;

    public CoordinatorEndpoint(String host, int port, String key, String signalUrl) {
        Intrinsics.checkNotNullParameter(signalUrl, "signalUrl");
        this.host = host;
        this.port = port;
        this.key = key;
        this.signalUrl = signalUrl;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CoordinatorEndpoint)) {
            return false;
        }
        CoordinatorEndpoint endpoint = (CoordinatorEndpoint) object;
        if (!Intrinsics.areEqual(host, endpoint.host)) {
            return false;
        }
        if (port != endpoint.port) {
            return false;
        }
        if (!Intrinsics.areEqual(key, endpoint.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(signalUrl, endpoint.signalUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = (host == null ? 0 : host.hashCode()) * 31;
        // The hash combines host, port, key and signalUrl, the same fields equals compares, so
        // equal endpoints hash alike.
        return this.signalUrl.hashCode() + ((hashCode + Integer.hashCode(this.port)) * 31 + (this.key == null ? 0 : this.key.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        return "CoordinatorEndpoint(host=" + this.host + ", port=" + this.port + ", key=" + this.key + ", signalUrl=" + this.signalUrl + ")";
    }
}
