/*
 * Immutable description of one device: identity strings, host and control abilities, network and
 * media readiness, input modes, encoder timing and GPU status, optional timestamps and a ZeroTier
 * observation. Equality, hashing and the text form each cover all nineteen instance fields in
 * declaration order, so adding a field means changing the constructor and all three methods. The
 * optional Double, String and ZeroTierObservation fields are the ones hashCode maps from null to
 * 0.
 */
package app.session;

import java.util.List;
import v2.StringBuilderUtils;

public final class DeviceEntry {
    /**
     * Shared pattern text for exactly 64 lowercase hexadecimal characters, anchored at both ends
     * so longer, shorter or upper-case strings do not fit.
     */
    public static final d5.f_2 hexIdPattern = new d5.f_2("^[0-9a-f]{64}$");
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
     * Declared as Object although the constructor only accepts a List; equals and hashCode rely on
     * that object's own equals and hashCode.
     */
    public final Object capabilities;
    public final ZeroTierObservation zeroTier;
    public final String encoderGpuAdapter;
    public final boolean encoderGpuFallback;
    public final boolean encoderGpuCaptureFailed;

    /**
     * Stores every argument as given, with no checks; the reference fields that must be present
     * are only dereferenced later, in equals and hashCode.
     */
    public DeviceEntry(String id, String name, String platform, String version, boolean canHost, boolean canControl, boolean natReady, boolean mediaReady, boolean sharingEnabled, List inputModes, Double encodeMs, Double telemetryTimestamp, Double lastSeen, String encoderGpuReason, List capabilities, ZeroTierObservation zeroTierObservation, String encoderGpuAdapter, boolean encoderGpuFallback, boolean encoderGpuCaptureFailed) {
        this.id = id;
        this.name = name;
        this.platform = platform;
        this.version = version;
        this.canHost = canHost;
        this.canControl = canControl;
        this.natReady = natReady;
        this.mediaReady = mediaReady;
        this.sharingEnabled = sharingEnabled;
        this.inputModes = inputModes;
        this.encodeMs = encodeMs;
        this.telemetryTimestamp = telemetryTimestamp;
        this.lastSeen = lastSeen;
        this.encoderGpuReason = encoderGpuReason;
        this.capabilities = capabilities;
        this.zeroTier = zeroTierObservation;
        this.encoderGpuAdapter = encoderGpuAdapter;
        this.encoderGpuFallback = encoderGpuFallback;
        this.encoderGpuCaptureFailed = encoderGpuCaptureFailed;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // id, name, platform, version, inputModes and capabilities are compared with their own
            // equals, so they must be non-null on this side, while the remaining fields go through
            // v4.j_2.a or primitive comparison.
            return (obj instanceof DeviceEntry) && this.id.equals(((DeviceEntry) obj).id) && this.name.equals(((DeviceEntry) obj).name) && this.platform.equals(((DeviceEntry) obj).platform) && this.version.equals(((DeviceEntry) obj).version) && this.canHost == ((DeviceEntry) obj).canHost && this.canControl == ((DeviceEntry) obj).canControl && this.natReady == ((DeviceEntry) obj).natReady && this.mediaReady == ((DeviceEntry) obj).mediaReady && this.sharingEnabled == ((DeviceEntry) obj).sharingEnabled && this.inputModes.equals(((DeviceEntry) obj).inputModes) && v4.j_2.a(this.encodeMs, ((DeviceEntry) obj).encodeMs) && v4.j_2.a(this.telemetryTimestamp, ((DeviceEntry) obj).telemetryTimestamp) && v4.j_2.a(this.lastSeen, ((DeviceEntry) obj).lastSeen) && v4.j_2.a(this.encoderGpuReason, ((DeviceEntry) obj).encoderGpuReason) && this.capabilities.equals(((DeviceEntry) obj).capabilities) && v4.j_2.a(this.zeroTier, ((DeviceEntry) obj).zeroTier) && v4.j_2.a(this.encoderGpuAdapter, ((DeviceEntry) obj).encoderGpuAdapter) && this.encoderGpuFallback == ((DeviceEntry) obj).encoderGpuFallback && this.encoderGpuCaptureFailed == ((DeviceEntry) obj).encoderGpuCaptureFailed;
        }
        return true;
    }

    public int hashCode() {
        // Folds the first ten fields as h = h * 31 + fieldHash starting from id; the nesting is
        // that same polynomial written inside out. Booleans add 1231 for true and 1237 for false,
        // so canHost true then canControl false turns h into (h * 31 + 1231) * 31 + 1237.
        int hashCode = (this.inputModes.hashCode() + ((Boolean.hashCode(this.sharingEnabled) + ((Boolean.hashCode(this.mediaReady) + ((Boolean.hashCode(this.natReady) + ((Boolean.hashCode(this.canControl) + ((Boolean.hashCode(this.canHost) + ((this.version.hashCode() + ((this.platform.hashCode() + ((this.name.hashCode() + (this.id.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31;
        Double encodeMs = this.encodeMs;
        // Each optional field from here on adds 0 when null, keeping the hash defined for devices
        // missing encode timing, telemetry, last-seen time, GPU reason, zeroTier or adapter.
        int hashCode2 = (hashCode + (encodeMs == null ? 0 : encodeMs.hashCode())) * 31;
        Double telemetryTimestamp = this.telemetryTimestamp;
        int hashCode3 = (hashCode2 + (telemetryTimestamp == null ? 0 : telemetryTimestamp.hashCode())) * 31;
        Double lastSeen = this.lastSeen;
        int hashCode4 = (hashCode3 + (lastSeen == null ? 0 : lastSeen.hashCode())) * 31;
        String encoderGpuReason = this.encoderGpuReason;
        int hashCode5 = (this.capabilities.hashCode() + ((hashCode4 + (encoderGpuReason == null ? 0 : encoderGpuReason.hashCode())) * 31)) * 31;
        ZeroTierObservation zeroTierObservation = this.zeroTier;
        int hashCode6 = (hashCode5 + (zeroTierObservation == null ? 0 : zeroTierObservation.hashCode())) * 31;
        String encoderGpuAdapter = this.encoderGpuAdapter;
        // The last two booleans close the fold with no trailing multiply, in the same order equals
        // checks them.
        return Boolean.hashCode(this.encoderGpuCaptureFailed) + ((Boolean.hashCode(this.encoderGpuFallback) + ((hashCode6 + (encoderGpuAdapter != null ? encoderGpuAdapter.hashCode() : 0)) * 31)) * 31);
    }

    public String toString() {
        // Remaining fields are appended one by one as ", name=value" and closed with ")"; null
        // Doubles and strings print as "null" and booleans as true or false.
        StringBuilder builder = StringBuilderUtils.e("DeviceEntry(id=", this.id, ", name=", this.name, ", platform=");
        androidx.lifecycle.n0_2.z(builder, this.platform, ", version=", this.version, ", canHost=");
        builder.append(this.canHost);
        builder.append(", canControl=");
        builder.append(this.canControl);
        builder.append(", natReady=");
        builder.append(this.natReady);
        builder.append(", mediaReady=");
        builder.append(this.mediaReady);
        builder.append(", sharingEnabled=");
        builder.append(this.sharingEnabled);
        builder.append(", inputModes=");
        builder.append(this.inputModes);
        builder.append(", encodeMs=");
        builder.append(this.encodeMs);
        builder.append(", telemetryTimestamp=");
        builder.append(this.telemetryTimestamp);
        builder.append(", lastSeen=");
        builder.append(this.lastSeen);
        builder.append(", encoderGpuReason=");
        builder.append(this.encoderGpuReason);
        builder.append(", capabilities=");
        builder.append(this.capabilities);
        builder.append(", zeroTier=");
        builder.append(this.zeroTier);
        builder.append(", encoderGpuAdapter=");
        builder.append(this.encoderGpuAdapter);
        builder.append(", encoderGpuFallback=");
        builder.append(this.encoderGpuFallback);
        builder.append(", encoderGpuCaptureFailed=");
        builder.append(this.encoderGpuCaptureFailed);
        builder.append(")");
        return builder.toString();
    }
}
