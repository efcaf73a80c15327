/*
 * Immutable record of a device: id and descriptive strings, capability flags, input modes,
 * optional timing values, GPU encoder details and an optional ZeroTierObservation. equals,
 * hashCode and toString all walk the same 19 fields in declaration order, so adding a field means
 * updating all three.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class DeviceEntry {
    /**
     * The pattern string accepts exactly 64 characters from 0-9 and a-f; uppercase letters or any
     * extra character fail because of the anchors.
     */
    public static final Regex idPattern = new Regex("^[0-9a-f]{64}$");
    public final String id;
    public final String name;
    public final String platform;
    public final String version;
    public final boolean canHost;
    public final boolean canControl;
    public final boolean natReady;
    public final boolean mediaReady;
    public final boolean sharingEnabled;
    public final List inputModes;
    public final Double encodeMs;
    public final Double telemetryTimestamp;
    public final Double lastSeen;
    public final String encoderGpuReason;
    /**
     * Declared as Object but filled from the constructor's List; equals and hashCode call its own
     * equals and hashCode.
     */
    public final Object capabilities;
    public final ZeroTierObservation zeroTier;
    public final String encoderGpuAdapter;
    public final boolean encoderGpuFallback;
    public final boolean encoderGpuCaptureFailed;

    /**
     * Takes the 19 values in field order. encodeMs, telemetryTimestamp, lastSeen,
     * encoderGpuReason, zeroTier and encoderGpuAdapter may be null, since equals and hashCode
     * guard them; id, name, platform, version, inputModes and capabilities are dereferenced
     * directly.
     */
    public DeviceEntry(String str, String str2, String str3, String str4, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, List list, Double d, Double d2, Double d3, String str5, List list2, ZeroTierObservation zeroTierObservation, String str6, boolean z6, boolean z7) {
        this.id = str;
        this.name = str2;
        this.platform = str3;
        this.version = str4;
        this.canHost = z;
        this.canControl = z2;
        this.natReady = z3;
        this.mediaReady = z4;
        this.sharingEnabled = z5;
        this.inputModes = list;
        this.encodeMs = d;
        this.telemetryTimestamp = d2;
        this.lastSeen = d3;
        this.encoderGpuReason = str5;
        this.capabilities = list2;
        this.zeroTier = zeroTierObservation;
        this.encoderGpuAdapter = str6;
        this.encoderGpuFallback = z6;
        this.encoderGpuCaptureFailed = z7;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeviceEntry) {
                DeviceEntry deviceEntry = (DeviceEntry) obj;
                // Strings, inputModes and capabilities are compared with equals, booleans with ==,
                // and the nullable fields through Intrinsics.areEqual.
                if (this.id.equals(deviceEntry.id) && this.name.equals(deviceEntry.name) && this.platform.equals(deviceEntry.platform) && this.version.equals(deviceEntry.version) && this.canHost == deviceEntry.canHost && this.canControl == deviceEntry.canControl && this.natReady == deviceEntry.natReady && this.mediaReady == deviceEntry.mediaReady && this.sharingEnabled == deviceEntry.sharingEnabled && this.inputModes.equals(deviceEntry.inputModes) && Intrinsics.areEqual(this.encodeMs, deviceEntry.encodeMs) && Intrinsics.areEqual(this.telemetryTimestamp, deviceEntry.telemetryTimestamp) && Intrinsics.areEqual(this.lastSeen, deviceEntry.lastSeen) && Intrinsics.areEqual(this.encoderGpuReason, deviceEntry.encoderGpuReason) && this.capabilities.equals(deviceEntry.capabilities) && Intrinsics.areEqual(this.zeroTier, deviceEntry.zeroTier) && Intrinsics.areEqual(this.encoderGpuAdapter, deviceEntry.encoderGpuAdapter) && this.encoderGpuFallback == deviceEntry.encoderGpuFallback && this.encoderGpuCaptureFailed == deviceEntry.encoderGpuCaptureFailed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from id.hashCode() * 31 and passes each following field up to inputModes, with
        // multiplier 31, through the androidx.lifecycle.n0_2 helpers.
        int hashCode = (((((((((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.platform.hashCode()) * 31 + this.version.hashCode()) * 31 + Boolean.hashCode(this.canHost)) * 31 + Boolean.hashCode(this.canControl)) * 31 + Boolean.hashCode(this.natReady)) * 31 + Boolean.hashCode(this.mediaReady)) * 31 + Boolean.hashCode(this.sharingEnabled)) * 31 + this.inputModes.hashCode()) * 31;
        Double d = this.encodeMs;
        // A null optional field adds 0 before the next multiply by 31, so a null encodeMs and a
        // Double 0.0, whose hash is also 0, hash alike; equals still tells them apart.
        int i = (hashCode + (d == null ? 0 : d.hashCode())) * 31;
        Double d2 = this.telemetryTimestamp;
        int i2 = (i + (d2 == null ? 0 : d2.hashCode())) * 31;
        Double d3 = this.lastSeen;
        int i3 = (i2 + (d3 == null ? 0 : d3.hashCode())) * 31;
        String str = this.encoderGpuReason;
        int iHashCode = (this.capabilities.hashCode() + ((i3 + (str == null ? 0 : str.hashCode())) * 31)) * 31;
        ZeroTierObservation zeroTierObservation = this.zeroTier;
        int iHashCode2 = (iHashCode + (zeroTierObservation == null ? 0 : zeroTierObservation.hashCode())) * 31;
        String str2 = this.encoderGpuAdapter;
        // encoderGpuCaptureFailed is added last with Boolean.hashCode, which gives 1231 for true
        // and 1237 for false.
        return Boolean.hashCode(this.encoderGpuCaptureFailed) + (((iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + Boolean.hashCode(this.encoderGpuFallback)) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Fields appear in declaration order, the same order equals checks, so the text shows
        // which field differs between two entries.
        StringBuilder sbE = new StringBuilder("DeviceEntry(id=").append(this.id).append(", name=").append(this.name).append(", platform=");
        sbE.append(this.platform).append(", version=").append(this.version).append(", canHost=");
        sbE.append(this.canHost);
        sbE.append(", canControl=");
        sbE.append(this.canControl);
        sbE.append(", natReady=");
        sbE.append(this.natReady);
        sbE.append(", mediaReady=");
        sbE.append(this.mediaReady);
        sbE.append(", sharingEnabled=");
        sbE.append(this.sharingEnabled);
        sbE.append(", inputModes=");
        sbE.append(this.inputModes);
        sbE.append(", encodeMs=");
        sbE.append(this.encodeMs);
        sbE.append(", telemetryTimestamp=");
        sbE.append(this.telemetryTimestamp);
        sbE.append(", lastSeen=");
        sbE.append(this.lastSeen);
        sbE.append(", encoderGpuReason=");
        sbE.append(this.encoderGpuReason);
        sbE.append(", capabilities=");
        sbE.append(this.capabilities);
        sbE.append(", zeroTier=");
        sbE.append(this.zeroTier);
        sbE.append(", encoderGpuAdapter=");
        sbE.append(this.encoderGpuAdapter);
        sbE.append(", encoderGpuFallback=");
        sbE.append(this.encoderGpuFallback);
        sbE.append(", encoderGpuCaptureFailed=");
        sbE.append(this.encoderGpuCaptureFailed);
        sbE.append(")");
        return sbE.toString();
    }

    /**
     * A device of the coordinator's device-list, device-delta or peer-status messages, keyed by the
     * field names above; zeroTier is {state, networkId}. An entry whose id is not a device id gives
     * null; a missing flag is false and a missing text is empty, or null where the field may be.
     */
    public static DeviceEntry parse(Object value) {
        Object id = JsCoercion.getProperty(value, "id");
        if (!(id instanceof String) || !idPattern.matches((String) id)) {
            return null;
        }
        Object zeroTier = JsCoercion.getProperty(value, "zeroTier");
        Object zeroTierState = JsCoercion.getProperty(zeroTier, "state");
        Object zeroTierNetwork = JsCoercion.getProperty(zeroTier, "networkId");
        return new DeviceEntry((String) id, text(value, "name", ""), text(value, "platform", "unknown"), text(value, "version", ""),
                flag(value, "canHost"), flag(value, "canControl"), flag(value, "natReady"), flag(value, "mediaReady"), flag(value, "sharingEnabled"),
                list(value, "inputModes"), number(value, "encodeMs"), number(value, "telemetryTimestamp"), number(value, "lastSeen"),
                text(value, "encoderGpuReason", null), list(value, "capabilities"),
                zeroTierState instanceof String ? new ZeroTierObservation((String) zeroTierState, zeroTierNetwork instanceof String ? (String) zeroTierNetwork : null) : null,
                text(value, "encoderGpuAdapter", null), flag(value, "encoderGpuFallback"), flag(value, "encoderGpuCaptureFailed"));
    }

    private static String text(Object value, String key, String fallback) {
        Object field = JsCoercion.getProperty(value, key);
        return field instanceof String ? (String) field : fallback;
    }

    private static boolean flag(Object value, String key) {
        return Boolean.TRUE.equals(JsCoercion.getProperty(value, key));
    }

    private static List list(Object value, String key) {
        Object field = JsCoercion.getProperty(value, key);
        return field instanceof List ? (List) field : java.util.Collections.emptyList();
    }

    private static Double number(Object value, String key) {
        Object field = JsCoercion.getProperty(value, key);
        return field instanceof Number ? Double.valueOf(((Number) field).doubleValue()) : null;
    }
}
