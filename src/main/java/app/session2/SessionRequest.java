/*
 * Immutable bundle of what one stream session needs: payload bytes, epoch and token, peer and
 * local addresses, request id and binding tag, the StreamRequest, bitrate, deadline, retry and
 * priority settings, codec, ICE servers, candidates, decoder listener and a secure flag. The
 * arrays and the candidate list are stored as passed, so later changes by the caller show through.
 * bindingKey joins the id and tag only when the id matches PresenceMessages.ZERO_ID and
 * the tag is well-formed.
 */
package app.session2;

import app.defaults.DecoderConfig;
import app.net2.PresenceMessages;
import app.net2.StreamRequest;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SessionRequest {
    public final byte[] payload;
    public final int sendEpoch;
    public final String token;
    public final String peerHost;
    public final int peerPort;
    public final String localAddress;
    public final String requestId;
    public final String bindingTag;
    public final String label;
    public final StreamRequest request;
    public final int bitrate;
    public final long deadlineMs;
    public final int retries;
    public final int priority;
    public final String codecName;
    public final String[] iceServers;
    public final String relayAddress;
    public final String relayName;
    public final List candidates;
    public final DecoderConfig listener;
    public final boolean secure;

    public SessionRequest(byte[] payload, int sendEpoch, String token, String peerHost, int peerPort, String localAddress, String requestId, String bindingTag, String label, StreamRequest request, int bitrate, long deadlineMs, int retries, int priority, String codecName, String[] iceServers, ArrayList candidates, DecoderConfig listener, boolean secure) {
        Intrinsics.checkNotNullParameter(peerHost, "peerHost");
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        Intrinsics.checkNotNullParameter(request, "request");
        this.payload = payload;
        this.sendEpoch = sendEpoch;
        this.token = token;
        this.peerHost = peerHost;
        this.peerPort = peerPort;
        this.localAddress = localAddress;
        this.requestId = requestId;
        this.bindingTag = bindingTag;
        this.label = label;
        this.request = request;
        this.bitrate = bitrate;
        this.deadlineMs = deadlineMs;
        this.retries = retries;
        this.priority = priority;
        this.codecName = codecName;
        this.iceServers = iceServers;
        // The relay address and name are always empty strings from this constructor; no argument
        // supplies them.
        this.relayAddress = "";
        this.relayName = "";
        this.candidates = candidates;
        this.listener = listener;
        this.secure = secure;
    }

    /** Returns "requestId|bindingTag" when both are well-formed, otherwise an empty string. */
    public final String bindingKey() {
        String requestId = this.requestId;
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        String bindingTag = this.bindingTag;
        Intrinsics.checkNotNullParameter(bindingTag, "bindingTag");
        // The tag must be exactly 64 hexadecimal digits.
        if (PresenceMessages.ZERO_ID.matches(requestId) && bindingTag.length() == 64) {
            // Each character is mapped to its hex value: 'c' gives 99 minus 87, which is 12, and
            // 'C' gives 67 minus 55, also 12. Any other character becomes -1 and ends the check at
            // once with an empty result.
            for (int i = 0; i < bindingTag.length(); i++) {
                int digit = bindingTag.charAt(i);
                if ('0' <= digit && digit <= '9') {
                    digit -= '0';
                } else if ('a' <= digit && digit <= 'f') {
                    digit -= 'a' - 10;
                } else if ('A' <= digit && digit <= 'F') {
                    digit -= 'A' - 10;
                } else {
                    digit = -1;
                }
                if (digit < 0) {
                    return "";
                }
            }
            // Reached only after all 64 characters pass; gives the request id, a vertical bar and
            // the tag unchanged, with its letter case kept.
            return requestId + "|" + bindingTag;
        }
        return "";
    }
}
