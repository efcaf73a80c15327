/*
 * Holds an immutable snapshot of nineteen controller settings and converts it to other forms:
 * toMap produces a name-to-value map, toAddress turns host and port into a CoordinatorEndpoint,
 * and copyWith$default builds a changed copy. The static lists and patterns give the string
 * choices for language, codec and input mode, and the formats for host and resolution. equals,
 * hashCode, toString and toMap each cover every field in declaration order, so a new field must be
 * added to all of them, to the constructor and to the copy mask.
 */
package app.session;

import app.core.Refresher;
import java.util.LinkedHashMap;
import java.util.List;
import v2.StringBuilderUtils;

public final class ControllerSettings {
    public static final List SUPPORTED_LANGUAGES = i4.n_2.b0(new String[]{"auto", "en-US", "zh-CN"});
    public static final List SUPPORTED_CODECS = i4.n_2.b0(new String[]{"auto", "hevc", "h264"});
    public static final List INPUT_MODES = i4.n_2.b0(new String[]{"auto", "direct-touch", "pointer", "virtual-mouse"});
    /**
     * Accepts 1 to 253 characters drawn from letters, digits, dot, underscore, colon and hyphen,
     * so a bare literal such as ::1 also matches.
     */
    public static final d5.f_2 HOST_PATTERN = new d5.f_2("^[a-zA-Z0-9._:-]{1,253}$");
    /**
     * Two runs of three to five digits around a lower-case x, e.g. 1920x1080, with groups 1 and 2
     * capturing the two numbers.
     */
    public static final d5.f_2 RESOLUTION_PATTERN = new d5.f_2("^([0-9]{3,5})x([0-9]{3,5})$");
    /**
     * Fields are public and final; change settings only by building a new instance, for example
     * with copyWith$default.
     */
    public final int audioMaxBufferMs;
    public final int audioMinBufferMs;
    public final int bitrate;
    public final String bitrateMode;
    public final boolean captureMouse;
    public final String codec;
    public final String coordinatorHost;
    public final int coordinatorPort;
    public final String deviceName;
    public final String inputMode;
    public final String language;
    public final String microphone;
    public final double pointerSensitivity;
    public final double pointerSize;
    public final boolean softwareDecoder;
    public final String resolution;
    public final int refreshRate;
    public final boolean upnp;
    public final double virtualMouseSize;

    /**
     * Stores every value as given without validation; coordinatorHost must not be null, because
     * hashCode dereferences it.
     */
    public ControllerSettings(String coordinatorHost, int coordinatorPort, String language, String deviceName, String codec, String bitrateMode, int bitrate, String resolution, int refreshRate, boolean softwareDecoder, int audioMinBufferMs, int audioMaxBufferMs, String microphone, String inputMode, double pointerSensitivity, double virtualMouseSize, double pointerSize, boolean captureMouse, boolean upnp) {
        this.coordinatorHost = coordinatorHost;
        this.coordinatorPort = coordinatorPort;
        this.language = language;
        this.deviceName = deviceName;
        this.codec = codec;
        this.bitrateMode = bitrateMode;
        this.bitrate = bitrate;
        this.resolution = resolution;
        this.refreshRate = refreshRate;
        this.softwareDecoder = softwareDecoder;
        this.audioMinBufferMs = audioMinBufferMs;
        this.audioMaxBufferMs = audioMaxBufferMs;
        this.microphone = microphone;
        this.inputMode = inputMode;
        this.pointerSensitivity = pointerSensitivity;
        this.virtualMouseSize = virtualMouseSize;
        this.pointerSize = pointerSize;
        this.captureMouse = captureMouse;
        this.upnp = upnp;
    }

    /** Copies the settings; each set bit of the mask keeps the current value instead of the given one. */
    public static ControllerSettings copyWith$default(ControllerSettings controllerSettings, String coordinatorHost, int coordinatorPort, String language, String deviceName, String codec, String bitrateMode, int bitrate, String resolution, int refreshRate, boolean softwareDecoder, int audioMinBufferMs, int audioMaxBufferMs, String microphone, String inputMode, double pointerSensitivity, double virtualMouseSize, double pointerSize, boolean captureMouse, boolean upnp, int mask) {
        // Bit n of the mask matches the n-th value parameter after the source, counting from 0: 1
        // is coordinatorHost, 2 is coordinatorPort, and so on up to 262144 for upnp. Example: mask
        // 68 (4 + 64) keeps the source's language and bitrate and takes every other value from the
        // arguments.
        if ((mask & 1) != 0) {
            coordinatorHost = controllerSettings.coordinatorHost;
        }
        if ((mask & 2) != 0) {
            coordinatorPort = controllerSettings.coordinatorPort;
        }
        if ((mask & 4) != 0) {
            language = controllerSettings.language;
        }
        if ((mask & 8) != 0) {
            deviceName = controllerSettings.deviceName;
        }
        if ((mask & 16) != 0) {
            codec = controllerSettings.codec;
        }
        if ((mask & 32) != 0) {
            bitrateMode = controllerSettings.bitrateMode;
        }
        if ((mask & 64) != 0) {
            bitrate = controllerSettings.bitrate;
        }
        if ((mask & 128) != 0) {
            resolution = controllerSettings.resolution;
        }
        if ((mask & 256) != 0) {
            refreshRate = controllerSettings.refreshRate;
        }
        if ((mask & 512) != 0) {
            softwareDecoder = controllerSettings.softwareDecoder;
        }
        if ((mask & 1024) != 0) {
            audioMinBufferMs = controllerSettings.audioMinBufferMs;
        }
        if ((mask & 2048) != 0) {
            audioMaxBufferMs = controllerSettings.audioMaxBufferMs;
        }
        if ((mask & 4096) != 0) {
            microphone = controllerSettings.microphone;
        }
        if ((mask & 8192) != 0) {
            inputMode = controllerSettings.inputMode;
        }
        if ((mask & 16384) != 0) {
            pointerSensitivity = controllerSettings.pointerSensitivity;
        }
        if ((32768 & mask) != 0) {
            virtualMouseSize = controllerSettings.virtualMouseSize;
        }
        if ((65536 & mask) != 0) {
            pointerSize = controllerSettings.pointerSize;
        }
        if ((131072 & mask) != 0) {
            captureMouse = controllerSettings.captureMouse;
        }
        if ((mask & 262144) != 0) {
            upnp = controllerSettings.upnp;
        }
        // With mask 0, no field of the source is read above, so this call is what makes a null
        // source fail with NullPointerException.
        controllerSettings.getClass();
        v4.j_2.e(coordinatorHost, "coordinatorHost");
        v4.j_2.e(language, "language");
        v4.j_2.e(deviceName, "deviceName");
        v4.j_2.e(codec, "codec");
        v4.j_2.e(bitrateMode, "bitrateMode");
        v4.j_2.e(resolution, "resolution");
        // The result is always a new instance, and the source is left unchanged.
        return new ControllerSettings(coordinatorHost, coordinatorPort, language, deviceName, codec, bitrateMode, bitrate, resolution, refreshRate, softwareDecoder, audioMinBufferMs, audioMaxBufferMs, microphone, inputMode, pointerSensitivity, virtualMouseSize, pointerSize, captureMouse, upnp);
    }

    /**
     * An empty host yields null without calling the parser. A host and port that
     * Refresher.parseEndpoint rejects with InvalidEndpointException also yield null, so callers
     * see the same null in both cases.
     */
    public final CoordinatorEndpoint toAddress() {
        String str = this.coordinatorHost;
        if (str.length() == 0) {
            return null;
        }
        d5.f_2 regex = CoordinatorEndpoint.URL_PATTERN;
        // The int port is boxed to Integer for the parser call.
        Integer port = this.coordinatorPort;
        try {
            return Refresher.parseEndpoint(str, port);
        } catch (InvalidEndpointException e) {
            return null;
        }
    }

    /**
     * Builds one entry per field, keyed by the field name. int fields are widened to Long, while
     * doubles and booleans are boxed, so a reader must expect Long for port, bitrate, refresh rate
     * and both buffer sizes.
     */
    public final LinkedHashMap toMap() {
        h4.f_2[] pairs = new h4.f_2[19];
        pairs[0] = new h4.f_2("coordinatorHost", this.coordinatorHost);
        pairs[1] = new h4.f_2("coordinatorPort", Long.valueOf((long) this.coordinatorPort));
        pairs[2] = new h4.f_2("language", this.language);
        pairs[3] = new h4.f_2("deviceName", this.deviceName);
        pairs[4] = new h4.f_2("codec", this.codec);
        pairs[5] = new h4.f_2("bitrateMode", this.bitrateMode);
        pairs[6] = new h4.f_2("bitrate", Long.valueOf((long) this.bitrate));
        pairs[7] = new h4.f_2("resolution", this.resolution);
        pairs[8] = new h4.f_2("refreshRate", Long.valueOf((long) this.refreshRate));
        pairs[9] = new h4.f_2("softwareDecoder", Boolean.valueOf(this.softwareDecoder));
        pairs[10] = new h4.f_2("audioMinBufferMs", Long.valueOf((long) this.audioMinBufferMs));
        pairs[11] = new h4.f_2("audioMaxBufferMs", Long.valueOf((long) this.audioMaxBufferMs));
        pairs[12] = new h4.f_2("microphone", this.microphone);
        pairs[13] = new h4.f_2("inputMode", this.inputMode);
        pairs[14] = new h4.f_2("pointerSensitivity", Double.valueOf(this.pointerSensitivity));
        pairs[15] = new h4.f_2("virtualMouseSize", Double.valueOf(this.virtualMouseSize));
        pairs[16] = new h4.f_2("pointerSize", Double.valueOf(this.pointerSize));
        pairs[17] = new h4.f_2("captureMouse", Boolean.valueOf(this.captureMouse));
        pairs[18] = new h4.f_2("upnp", Boolean.valueOf(this.upnp));
        return i4.y_2.j0(pairs);
    }

    /**
     * Compares all nineteen fields. Doubles go through Double.compare, so two NaN values count as
     * equal, and 0.0 differs from -0.0.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ControllerSettings)) {
            return false;
        }
        ControllerSettings controllerSettings = (ControllerSettings) obj;
        if (!v4.j_2.a(this.coordinatorHost, controllerSettings.coordinatorHost)) {
            return false;
        }
        if (this.coordinatorPort != controllerSettings.coordinatorPort) {
            return false;
        }
        if (!v4.j_2.a(this.language, controllerSettings.language)) {
            return false;
        }
        if (!v4.j_2.a(this.deviceName, controllerSettings.deviceName)) {
            return false;
        }
        if (!v4.j_2.a(this.codec, controllerSettings.codec)) {
            return false;
        }
        if (!v4.j_2.a(this.bitrateMode, controllerSettings.bitrateMode)) {
            return false;
        }
        if (this.bitrate != controllerSettings.bitrate) {
            return false;
        }
        if (!v4.j_2.a(this.resolution, controllerSettings.resolution)) {
            return false;
        }
        if (this.refreshRate != controllerSettings.refreshRate) {
            return false;
        }
        if (this.softwareDecoder != controllerSettings.softwareDecoder) {
            return false;
        }
        if (this.audioMinBufferMs != controllerSettings.audioMinBufferMs) {
            return false;
        }
        if (this.audioMaxBufferMs != controllerSettings.audioMaxBufferMs) {
            return false;
        }
        if (!v4.j_2.a(this.microphone, controllerSettings.microphone)) {
            return false;
        }
        if (!v4.j_2.a(this.inputMode, controllerSettings.inputMode)) {
            return false;
        }
        if (Double.compare(this.pointerSensitivity, controllerSettings.pointerSensitivity) != 0) {
            return false;
        }
        if (Double.compare(this.virtualMouseSize, controllerSettings.virtualMouseSize) != 0) {
            return false;
        }
        if (Double.compare(this.pointerSize, controllerSettings.pointerSize) != 0) {
            return false;
        }
        if (this.captureMouse != controllerSettings.captureMouse) {
            return false;
        }
        if (this.upnp != controllerSettings.upnp) {
            return false;
        }
        return true;
    }

    public final String getInputMode() {
        return this.inputMode;
    }

    /**
     * Mixes the same nineteen fields that equals compares, in declaration order, with the factor
     * 31 passed to each step. It starts from the host's hashCode, so a null coordinatorHost throws
     * here. upnp is added last without the factor.
     */
    public final int hashCode() {
        int hashCode = this.coordinatorHost.hashCode() * 31;
        int afterBitrateMode = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.c(this.coordinatorPort, hashCode, 31), 31, this.language), 31, this.deviceName), 31, this.codec), 31, this.bitrateMode);
        int afterResolution = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.c(this.bitrate, afterBitrateMode, 31), 31, this.resolution);
        int afterDecoder = androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.c(this.refreshRate, afterResolution, 31), 31, this.softwareDecoder);
        int afterMinBuffer = androidx.lifecycle.n0_2.c(this.audioMinBufferMs, afterDecoder, 31);
        int afterInputMode = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.c(this.audioMaxBufferMs, afterMinBuffer, 31), 31, this.microphone), 31, this.inputMode);
        int afterSensitivity = androidx.lifecycle.n0_2.a(this.pointerSensitivity, afterInputMode, 31);
        int afterMouseSize = androidx.lifecycle.n0_2.a(this.virtualMouseSize, afterSensitivity, 31);
        int afterCaptureMouse = androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.a(this.pointerSize, afterMouseSize, 31), 31, this.captureMouse);
        return Boolean.hashCode(this.upnp) + afterCaptureMouse;
    }

    /**
     * Output runs in field declaration order, e.g. ControllerSettings(coordinatorHost=h,
     * coordinatorPort=9000, ...). Each label string starts at the following field's name, so
     * moving a field means editing the label passed in the neighbouring call as well.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("ControllerSettings(coordinatorHost=");
        sb.append(this.coordinatorHost);
        sb.append(", coordinatorPort=");
        sb.append(this.coordinatorPort);
        sb.append(", language=");
        androidx.lifecycle.n0_2.z(sb, this.language, ", deviceName=", this.deviceName, ", codec=");
        androidx.lifecycle.n0_2.z(sb, this.codec, ", bitrateMode=", this.bitrateMode, ", bitrate=");
        sb.append(this.bitrate);
        sb.append(", resolution=");
        sb.append(this.resolution);
        sb.append(", refreshRate=");
        sb.append(this.refreshRate);
        sb.append(", softwareDecoder=");
        sb.append(this.softwareDecoder);
        sb.append(", audioMinBufferMs=");
        StringBuilderUtils.appendInts(sb, this.audioMinBufferMs, ", audioMaxBufferMs=", this.audioMaxBufferMs, ", microphone=");
        androidx.lifecycle.n0_2.z(sb, this.microphone, ", inputMode=", this.inputMode, ", pointerSensitivity=");
        sb.append(this.pointerSensitivity);
        sb.append(", virtualMouseSize=");
        sb.append(this.virtualMouseSize);
        sb.append(", pointerSize=");
        sb.append(this.pointerSize);
        sb.append(", captureMouse=");
        sb.append(this.captureMouse);
        sb.append(", upnp=");
        sb.append(this.upnp);
        sb.append(")");
        return sb.toString();
    }
}
