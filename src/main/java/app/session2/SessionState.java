/*
 * Immutable value holding one session's state in public final fields: handshake status, peer
 * identity, error and hint text, route and video size, audio, display and pointer details,
 * microphone and privacy settings, recovery counters and feature data. States are never changed in
 * place. The short constructor builds a starting state from a few arguments plus fixed defaults.
 * copy derives the next state from an existing one, taking each field from the source or from its
 * argument as chosen by two bit masks. equals, hashCode and toString all walk every field in
 * declaration order.
 */
package app.session2;

import app.net2.FollowWish;
import app.net2.CoordinatorError;
import app.net2.DeviceModel;
import app.net2.FeatureManifest;
import app.net2.HostPointer;
import app.net2.MicrophoneHostGate;
import app.net2.MicrophoneStatus;
import app.net2.SessionFeatures;
import app.net2.Status;
import app.net2.StreamSettingsIssue;
import app.net2.View2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fields are final, so code that needs a different value builds a new instance, usually
 * through copy, and a reference held elsewhere keeps the values it was built with.
 */
public final class SessionState {
    public final HandshakeState status;
    /**
     * No path through copy accepts a new peerId, so every copy carries the source's value and only
     * the constructors can set it.
     */
    public final String peerId;
    public final String peerName;
    public final String peerPlatform;
    public final String requestId;
    public final String error;
    public final CoordinatorError errorExplanation;
    /**
     * copy has no hint argument: a copied state either keeps the source's hint or gets null. Only
     * the constructors can set a new value.
     */
    public final String hint;
    public final String ipv6Hint;
    public final String ended;
    public final Route route;
    public final int videoWidth;
    public final int videoHeight;
    public final boolean audioConnected;
    public final Metrics metrics;
    public final boolean muted;
    /**
     * This is a raw List with no element type, so nothing here checks what it holds. The short
     * constructor starts it as an empty list.
     */
    public final List hostDisplays;
    /**
     * The short constructor sets this to -1 while hostDisplays is empty, so readers should not
     * assume it is a valid index into that list.
     */
    public final int selectedDisplay;
    public final DeviceModel cursorKind;
    public final HostPointer hostPointer;
    public final boolean microphoneEnabled;
    public final boolean microphoneCapturing;
    public final MicrophoneStatus microphoneStatus;
    public final Status privacyScreen;
    public final FollowWish privacyWish;
    public final MicrophoneHostGate microphoneHost;
    public final int pasteFailures;
    /**
     * In copy its keep bit is 134217728. The short constructor uses the same bit to reset it to 0.
     */
    public final int generation;
    public final View2 stream;
    public final boolean recovering;
    public final int recoveryAttempt;
    public final boolean reconnecting;
    public final int streamSettingsReverted;
    public final StreamSettingsIssue streamRollbackReason;
    public final SessionFeatures features;
    public final FeatureManifest peerFeatureManifest;
    public final boolean waitingForCoordinator;

    /**
     * Stores every argument exactly as given; only status and privacyWish go through Intrinsics.checkNotNullParameter
     * first. hashCode dereferences status, cursorKind, hostPointer, privacyWish, microphoneHost
     * and features without a null check, so a null in any of those makes hashCode throw
     * NullPointerException. The other reference fields may be null.
     */
    public SessionState(HandshakeState status, String peerId, String peerName, String peerPlatform, String requestId, String error, CoordinatorError errorExplanation, String hint, String ipv6Hint, String ended, Route route, int videoWidth, int videoHeight, boolean audioConnected, Metrics metrics, boolean muted, List hostDisplays, int selectedDisplay, DeviceModel cursorKind, HostPointer hostPointer, boolean microphoneEnabled, boolean microphoneCapturing, MicrophoneStatus microphoneStatus, Status privacyScreen, FollowWish privacyWish, MicrophoneHostGate microphoneHost, int pasteFailures, int generation, View2 stream, boolean recovering, int recoveryAttempt, boolean reconnecting, int streamSettingsReverted, StreamSettingsIssue streamRollbackReason, SessionFeatures features, FeatureManifest peerFeatureManifest, boolean waitingForCoordinator) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(privacyWish, "privacyWish");
        this.status = status;
        this.peerId = peerId;
        this.peerName = peerName;
        this.peerPlatform = peerPlatform;
        this.requestId = requestId;
        this.error = error;
        this.errorExplanation = errorExplanation;
        this.hint = hint;
        this.ipv6Hint = ipv6Hint;
        this.ended = ended;
        this.route = route;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.audioConnected = audioConnected;
        this.metrics = metrics;
        this.muted = muted;
        this.hostDisplays = hostDisplays;
        this.selectedDisplay = selectedDisplay;
        this.cursorKind = cursorKind;
        this.hostPointer = hostPointer;
        this.microphoneEnabled = microphoneEnabled;
        this.microphoneCapturing = microphoneCapturing;
        this.microphoneStatus = microphoneStatus;
        this.privacyScreen = privacyScreen;
        this.privacyWish = privacyWish;
        this.microphoneHost = microphoneHost;
        this.pasteFailures = pasteFailures;
        this.generation = generation;
        this.stream = stream;
        this.recovering = recovering;
        this.recoveryAttempt = recoveryAttempt;
        this.reconnecting = reconnecting;
        this.streamSettingsReverted = streamSettingsReverted;
        this.streamRollbackReason = streamRollbackReason;
        this.features = features;
        this.peerFeatureManifest = peerFeatureManifest;
        this.waitingForCoordinator = waitingForCoordinator;
    }

    // A set bit in mask/mask2 keeps the field from source; peerId, ipv6Hint and reconnecting are always kept,
    // hint and ended are cleared unless their bit is set.
    public static SessionState copy(SessionState source, HandshakeState status, String peerName, String peerPlatform, String requestId, String error, CoordinatorError errorExplanation, Route route, int videoWidth, int videoHeight, boolean audioConnected, Metrics metrics, boolean muted, List hostDisplays, int selectedDisplay, DeviceModel cursorKind, HostPointer hostPointer, boolean microphoneEnabled, boolean microphoneCapturing, MicrophoneStatus microphoneStatus, Status privacyScreen, FollowWish privacyWish, MicrophoneHostGate microphoneHost, int pasteFailures, int generation, View2 stream, boolean recovering, int recoveryAttempt, int streamSettingsReverted, StreamSettingsIssue streamRollbackReason, SessionFeatures features, FeatureManifest peerFeatureManifest, boolean waitingForCoordinator, int mask, int mask2) {
        // Each field has a bit worth 2^k, where k is its place in declaration order counting from
        // 0: status is 1, peerName 4, route 1024, recoveryAttempt 1073741824. mask2 continues with
        // 1 streamSettingsReverted, 2 streamRollbackReason, 4 features, 8 peerFeatureManifest and
        // 16 waitingForCoordinator. The bits for peerId (2), ipv6Hint (256) and reconnecting (the
        // sign bit) are ignored here.
        HandshakeState newStatus = (mask & 1) != 0 ? source.status : status;
        // These seven fields, which hashCode dereferences directly, are resolved into locals
        // before the new instance is built.
        List newHostDisplays = (65536 & mask) != 0 ? source.hostDisplays : hostDisplays;
        DeviceModel newCursorKind = (262144 & mask) != 0 ? source.cursorKind : cursorKind;
        HostPointer newHostPointer = (524288 & mask) != 0 ? source.hostPointer : hostPointer;
        FollowWish newPrivacyWish = (16777216 & mask) != 0 ? source.privacyWish : privacyWish;
        MicrophoneHostGate newMicrophoneHost = (33554432 & mask) != 0 ? source.microphoneHost : microphoneHost;
        SessionFeatures newFeatures = (mask2 & 4) != 0 ? source.features : features;
        // Each resolved value goes through Intrinsics.checkNotNullParameter with its field name, whichever side it came
        // from. The remaining fields go straight into the constructor call below.
        Intrinsics.checkNotNullParameter(newStatus, "status");
        Intrinsics.checkNotNullParameter(newHostDisplays, "hostDisplays");
        Intrinsics.checkNotNullParameter(newCursorKind, "cursorKind");
        Intrinsics.checkNotNullParameter(newHostPointer, "hostPointer");
        Intrinsics.checkNotNullParameter(newPrivacyWish, "privacyWish");
        Intrinsics.checkNotNullParameter(newMicrophoneHost, "microphoneHost");
        Intrinsics.checkNotNullParameter(newFeatures, "features");
        // Arguments follow the main constructor's parameter order. Example: mask = 1 | 4 = 5 and
        // mask2 = 4 | 8 = 12 keep status, peerName, features and peerFeatureManifest from source.
        // peerId, ipv6Hint and reconnecting are also kept. hint and ended become null, and every
        // other field takes its argument.
        return new SessionState(newStatus, source.peerId, (mask & 4) != 0 ? source.peerName : peerName, (mask & 8) != 0 ? source.peerPlatform : peerPlatform, (mask & 16) != 0 ? source.requestId : requestId, (mask & 32) != 0 ? source.error : error, (mask & 64) != 0 ? source.errorExplanation : errorExplanation, (mask & 128) != 0 ? source.hint : null, source.ipv6Hint, (mask & 512) != 0 ? source.ended : null, (mask & 1024) != 0 ? source.route : route, (mask & 2048) != 0 ? source.videoWidth : videoWidth, (mask & 4096) != 0 ? source.videoHeight : videoHeight, (mask & 8192) != 0 ? source.audioConnected : audioConnected, (mask & 16384) != 0 ? source.metrics : metrics, (32768 & mask) != 0 ? source.muted : muted, newHostDisplays, (131072 & mask) != 0 ? source.selectedDisplay : selectedDisplay, newCursorKind, newHostPointer, (1048576 & mask) != 0 ? source.microphoneEnabled : microphoneEnabled, (2097152 & mask) != 0 ? source.microphoneCapturing : microphoneCapturing, (4194304 & mask) != 0 ? source.microphoneStatus : microphoneStatus, (8388608 & mask) != 0 ? source.privacyScreen : privacyScreen, newPrivacyWish, newMicrophoneHost, (67108864 & mask) != 0 ? source.pasteFailures : pasteFailures, (134217728 & mask) != 0 ? source.generation : generation, (268435456 & mask) != 0 ? source.stream : stream, (536870912 & mask) != 0 ? source.recovering : recovering, (1073741824 & mask) != 0 ? source.recoveryAttempt : recoveryAttempt, source.reconnecting, (mask2 & 1) != 0 ? source.streamSettingsReverted : streamSettingsReverted, (mask2 & 2) != 0 ? source.streamRollbackReason : streamRollbackReason, newFeatures, (mask2 & 8) != 0 ? source.peerFeatureManifest : peerFeatureManifest, (mask2 & 16) != 0 ? source.waitingForCoordinator : waitingForCoordinator);
    }

    /**
     * Tests membership in QualetroConnection.LISTED_STATUSES, so the result depends only on status
     * and changes only when a new state carries a different status.
     */
    public final boolean isInListedStatus() {
        return QualetroConnection.LISTED_STATUSES.contains(status);
    }

    public final SessionFeatures getFeatures() {
        return features;
    }

    public final StreamSettingsIssue getStreamRollbackReason() {
        return streamRollbackReason;
    }

    /**
     * Compares field by field in declaration order and returns false at the first difference.
     * status, cursorKind, privacyWish and streamRollbackReason use reference comparison (!=). The
     * other reference fields go through Intrinsics.areEqual, and primitives compare by value. Every field
     * takes part, counters included, so two states differing only in generation or pasteFailures
     * are not equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionState)) {
            return false;
        }
        SessionState that = (SessionState) other;
        if (status != that.status) {
            return false;
        }
        if (!Intrinsics.areEqual(peerId, that.peerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(peerName, that.peerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(peerPlatform, that.peerPlatform)) {
            return false;
        }
        if (!Intrinsics.areEqual(requestId, that.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(error, that.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(errorExplanation, that.errorExplanation)) {
            return false;
        }
        if (!Intrinsics.areEqual(hint, that.hint)) {
            return false;
        }
        if (!Intrinsics.areEqual(ipv6Hint, that.ipv6Hint)) {
            return false;
        }
        if (!Intrinsics.areEqual(ended, that.ended)) {
            return false;
        }
        if (!Intrinsics.areEqual(route, that.route)) {
            return false;
        }
        if (videoWidth != that.videoWidth) {
            return false;
        }
        if (videoHeight != that.videoHeight) {
            return false;
        }
        if (audioConnected != that.audioConnected) {
            return false;
        }
        if (!Intrinsics.areEqual(metrics, that.metrics)) {
            return false;
        }
        if (muted != that.muted) {
            return false;
        }
        if (!Intrinsics.areEqual(hostDisplays, that.hostDisplays)) {
            return false;
        }
        if (selectedDisplay != that.selectedDisplay) {
            return false;
        }
        if (cursorKind != that.cursorKind) {
            return false;
        }
        if (!Intrinsics.areEqual(hostPointer, that.hostPointer)) {
            return false;
        }
        if (microphoneEnabled != that.microphoneEnabled) {
            return false;
        }
        if (microphoneCapturing != that.microphoneCapturing) {
            return false;
        }
        if (!Intrinsics.areEqual(microphoneStatus, that.microphoneStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(privacyScreen, that.privacyScreen)) {
            return false;
        }
        if (privacyWish != that.privacyWish) {
            return false;
        }
        if (!Intrinsics.areEqual(microphoneHost, that.microphoneHost)) {
            return false;
        }
        if (pasteFailures != that.pasteFailures) {
            return false;
        }
        if (generation != that.generation) {
            return false;
        }
        if (!Intrinsics.areEqual(stream, that.stream)) {
            return false;
        }
        if (recovering != that.recovering) {
            return false;
        }
        if (recoveryAttempt != that.recoveryAttempt) {
            return false;
        }
        if (reconnecting != that.reconnecting) {
            return false;
        }
        if (streamSettingsReverted != that.streamSettingsReverted) {
            return false;
        }
        if (streamRollbackReason != that.streamRollbackReason) {
            return false;
        }
        if (!Intrinsics.areEqual(features, that.features)) {
            return false;
        }
        if (!Intrinsics.areEqual(peerFeatureManifest, that.peerFeatureManifest)) {
            return false;
        }
        return waitingForCoordinator == that.waitingForCoordinator;
    }

    /**
     * Builds the hash as a 31-multiplier chain. Each step adds one field's contribution to the
     * running value and multiplies by 31, with null fields contributing 0. The last field,
     * waitingForCoordinator, is added without a final multiply. Arithmetic wraps on int overflow,
     * which is expected here.
     */
    @Override
    public final int hashCode() {
        // status is dereferenced without a null check, so a null status throws here. Worked
        // example: if status hashes to h and peerId is null, the running value after the next line
        // is (h*31 + 0)*31 = 961h, wrapping on overflow.
        int hash = status.hashCode() * 31;
        String peerId = this.peerId;
        int hashPeerId = (hash + (peerId == null ? 0 : peerId.hashCode())) * 31;
        String peerName = this.peerName;
        int hashPeerName = (hashPeerId + (peerName == null ? 0 : peerName.hashCode())) * 31;
        String peerPlatform = this.peerPlatform;
        int hashPeerPlatform = (hashPeerName + (peerPlatform == null ? 0 : peerPlatform.hashCode())) * 31;
        String requestId = this.requestId;
        int hashRequestId = (hashPeerPlatform + (requestId == null ? 0 : requestId.hashCode())) * 31;
        String error = this.error;
        int hashError = (hashRequestId + (error == null ? 0 : error.hashCode())) * 31;
        CoordinatorError errorExplanation = this.errorExplanation;
        int hashErrorExplanation = (hashError + (errorExplanation == null ? 0 : errorExplanation.hashCode())) * 31;
        String hint = this.hint;
        int hashHint = (hashErrorExplanation + (hint == null ? 0 : hint.hashCode())) * 31;
        String ipv6Hint = this.ipv6Hint;
        int hashIpv6Hint = (hashHint + (ipv6Hint == null ? 0 : ipv6Hint.hashCode())) * 31;
        String ended = this.ended;
        int hashEnded = (hashIpv6Hint + (ended == null ? 0 : ended.hashCode())) * 31;
        Route route = this.route;
        int hashRoute = (hashEnded + (route == null ? 0 : route.hashCode())) * 31;
        int hashVideoWidth = ((hashRoute + Integer.hashCode(videoWidth)) * 31);
        int hashVideoHeight = ((hashVideoWidth + Integer.hashCode(videoHeight)) * 31);
        int hashAudioConnected = ((hashVideoHeight + Boolean.hashCode(audioConnected)) * 31);
        Metrics metrics = this.metrics;
        int hashMetrics = (hashAudioConnected + (metrics == null ? 0 : metrics.hashCode())) * 31;
        int hashMuted = ((hashMetrics + Boolean.hashCode(muted)) * 31);
        List hostDisplays = this.hostDisplays;
        int hashHostDisplays = ((hashMuted + hostDisplays.hashCode()) * 31);
        int hashSelectedDisplay = ((hashHostDisplays + Integer.hashCode(selectedDisplay)) * 31);
        // cursorKind and hostPointer are used directly, unlike the nullable fields above, so both
        // must be non-null.
        int hashCursorKind = (cursorKind.hashCode() + hashSelectedDisplay) * 31;
        int hashHostPointer = (hostPointer.hashCode() + hashCursorKind) * 31;
        int hashMicrophoneEnabled = ((hashHostPointer + Boolean.hashCode(microphoneEnabled)) * 31);
        int hashMicrophoneCapturing = ((hashMicrophoneEnabled + Boolean.hashCode(microphoneCapturing)) * 31);
        MicrophoneStatus microphoneStatus = this.microphoneStatus;
        int hashMicrophoneStatus = (hashMicrophoneCapturing + (microphoneStatus == null ? 0 : microphoneStatus.hashCode())) * 31;
        Status privacyScreen = this.privacyScreen;
        int hashPrivacyScreen = (hashMicrophoneStatus + (privacyScreen == null ? 0 : privacyScreen.hashCode())) * 31;
        // privacyWish is likewise dereferenced directly and must be non-null.
        int hashPrivacyWish = (privacyWish.hashCode() + hashPrivacyScreen) * 31;
        // microphoneHost contributes only through its hostMissing field, while equals compares the
        // whole object through Intrinsics.areEqual. A null microphoneHost throws here.
        int hashMicrophoneHost = ((hashPrivacyWish + Boolean.hashCode(microphoneHost.hostMissing)) * 31);
        int hashPasteFailures = ((hashMicrophoneHost + Integer.hashCode(pasteFailures)) * 31);
        int hashGeneration = ((hashPasteFailures + Integer.hashCode(generation)) * 31);
        View2 stream = this.stream;
        int hashStream = (hashGeneration + (stream == null ? 0 : stream.hashCode())) * 31;
        int hashRecovering = ((hashStream + Boolean.hashCode(recovering)) * 31);
        int hashRecoveryAttempt = ((hashRecovering + Integer.hashCode(recoveryAttempt)) * 31);
        int hashReconnecting = ((hashRecoveryAttempt + Boolean.hashCode(reconnecting)) * 31);
        int hashStreamSettingsReverted = ((hashReconnecting + Integer.hashCode(streamSettingsReverted)) * 31);
        StreamSettingsIssue streamRollbackReason = this.streamRollbackReason;
        int hashStreamRollbackReason = (hashStreamSettingsReverted + (streamRollbackReason == null ? 0 : streamRollbackReason.hashCode())) * 31;
        // features is dereferenced without a null check. The short constructor always supplies a
        // new SessionFeatures, and copy passes its value through Intrinsics.checkNotNullParameter.
        int hashFeatures = (features.hashCode() + hashStreamRollbackReason) * 31;
        FeatureManifest peerFeatureManifest = this.peerFeatureManifest;
        int hashPeerFeatureManifest = (hashFeatures + (peerFeatureManifest != null ? peerFeatureManifest.hashCode() : 0)) * 31;
        // Boolean.hashCode yields 1231 for true and 1237 for false. That value is added after the
        // final multiply by 31.
        return Boolean.hashCode(waitingForCoordinator) + hashPeerFeatureManifest;
    }

    /**
     * Output starts with "State(" rather than the class name, so log searches should use that
     * prefix. Every field follows as name=value in declaration order, and the text ends with ")".
     * Fields added with StringBuilder.append print null as "null".
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("State(status=");
        builder.append(status);
        builder.append(", peerId=");
        builder.append(peerId);
        builder.append(", peerName=");
        builder.append(peerName).append(", peerPlatform=").append(peerPlatform).append(", requestId=");
        builder.append(requestId).append(", error=").append(error).append(", errorExplanation=");
        builder.append(errorExplanation);
        builder.append(", hint=");
        builder.append(hint);
        builder.append(", ipv6Hint=");
        builder.append(ipv6Hint).append(", ended=").append(ended).append(", route=");
        builder.append(route);
        builder.append(", videoWidth=");
        builder.append(videoWidth);
        builder.append(", videoHeight=");
        builder.append(videoHeight);
        builder.append(", audioConnected=");
        builder.append(audioConnected);
        builder.append(", metrics=");
        builder.append(metrics);
        builder.append(", muted=");
        builder.append(muted);
        builder.append(", hostDisplays=");
        builder.append(hostDisplays);
        builder.append(", selectedDisplay=");
        builder.append(selectedDisplay);
        builder.append(", cursorKind=");
        builder.append(cursorKind);
        builder.append(", hostPointer=");
        builder.append(hostPointer);
        builder.append(", microphoneEnabled=");
        builder.append(microphoneEnabled);
        builder.append(", microphoneCapturing=");
        builder.append(microphoneCapturing);
        builder.append(", microphoneStatus=");
        builder.append(microphoneStatus);
        builder.append(", privacyScreen=");
        builder.append(privacyScreen);
        builder.append(", privacyWish=");
        builder.append(privacyWish);
        builder.append(", microphoneHost=");
        builder.append(microphoneHost);
        builder.append(", pasteFailures=");
        builder.append(pasteFailures).append(", generation=").append(generation).append(", stream=");
        builder.append(stream);
        builder.append(", recovering=");
        builder.append(recovering);
        builder.append(", recoveryAttempt=");
        builder.append(recoveryAttempt);
        builder.append(", reconnecting=");
        builder.append(reconnecting);
        builder.append(", streamSettingsReverted=");
        builder.append(streamSettingsReverted);
        builder.append(", streamRollbackReason=");
        builder.append(streamRollbackReason);
        builder.append(", features=");
        builder.append(features);
        builder.append(", peerFeatureManifest=");
        builder.append(peerFeatureManifest);
        builder.append(", waitingForCoordinator=");
        builder.append(waitingForCoordinator);
        builder.append(")");
        return builder.toString();
    }

    // A set bit in mask replaces the matching argument with its default; fields not taken here get fixed defaults.
    public SessionState(HandshakeState status, String peerId, String peerName, String peerPlatform, String requestId, String error, CoordinatorError errorExplanation, String hint, String ipv6Hint, String ended, boolean muted, FollowWish privacyWish, int generation, boolean reconnecting, int mask) {
        // Fields with no parameter get fixed values: a null route, 0 by 0 video, audio off, an
        // empty hostDisplays with selectedDisplay -1, DeviceModel.ARROW and HostPointer.EMPTY.
        // microphoneEnabled is false but microphoneCapturing is true. There is a
        // MicrophoneHostGate built with false, zero counters, recovering false, and a
        // SessionFeatures built from the literal values shown. Non-null values fill every field
        // hashCode dereferences, so a state built here can be hashed.
        this((mask & 1) != 0 ? HandshakeState.IDLE : status, (mask & 2) != 0 ? null : peerId, (mask & 4) != 0 ? null : peerName, (mask & 8) != 0 ? null : peerPlatform, (mask & 16) != 0 ? null : requestId, (mask & 32) != 0 ? null : error, (mask & 64) != 0 ? null : errorExplanation, (mask & 128) != 0 ? null : hint, (mask & 256) != 0 ? null : ipv6Hint, (mask & 512) != 0 ? null : ended, null, 0, 0, false, null, (32768 & mask) != 0 ? false : muted, CollectionsKt.emptyList(), -1, DeviceModel.ARROW, HostPointer.EMPTY, false, true, null, null, (16777216 & mask) != 0 ? FollowWish.FOLLOW : privacyWish, new MicrophoneHostGate(false), 0, (134217728 & mask) != 0 ? 0 : generation, null, false, 0, (mask & (-2147483648)) != 0 ? false : reconnecting, 0, null, new SessionFeatures("absent", null, null, null, null, 30), null, false);
    }
}
