/*
 * Holds one immutable set of controller options, from the coordinator address and stream settings
 * to pointer and audio buffer values, plus per-device and per-target stream preferences kept as a
 * map of maps. Every change goes through copy, which builds a new instance and keeps the current
 * value of each field whose mask bit is set; withPreference uses it to swap in a rebuilt
 * preference map. toMap turns the settings into an ordered map of plain values, leaving out the
 * coordinator node when it is auto and the preference map when it is empty. getPreferences and
 * getCoordinatorNode read values back with fallbacks instead of returning raw entries.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ControllerSettings {
    /**
     * Allowed values for language, codec and input mode, each list led by auto; nothing in this
     * class checks the fields against them.
     */
    public static final List LANGUAGES = CollectionsKt.listOf(new String[]{"auto", "en-US", "zh-CN"});
    public static final List CODECS = CollectionsKt.listOf(new String[]{"auto", "av1", "hevc", "h264"});
    public static final List INPUT_MODES = CollectionsKt.listOf(new String[]{"auto", "direct-touch", "pointer", "virtual-mouse"});
    /**
     * Accepts 1 to 253 characters of letters, digits, dot, underscore, colon and hyphen, anchored
     * at both ends so the whole text must match; for example host-1.local:8080 passes and any text
     * with a space fails.
     */
    public static final Regex HOST_PATTERN = new Regex("^[a-zA-Z0-9._:-]{1,253}$");
    /**
     * Matches width x height with three to five digits on each side and captures the two numbers
     * as groups 1 and 2; 1920x1080 matches, while 640x48 and 1920X1080 do not.
     */
    public static final Regex RESOLUTION_PATTERN = new Regex("^([0-9]{3,5})x([0-9]{3,5})$");
    public final String coordinatorHost;
    public final int coordinatorPort;
    public final String language;
    public final String deviceName;
    public final String codec;
    public final String bitrateMode;
    public final int bitrate;
    public final String resolution;
    public final int refreshRate;
    public final boolean softwareDecoder;
    public final int audioMinBufferMs;
    public final int audioMaxBufferMs;
    public final String microphone;
    public final String inputMode;
    public final double pointerSensitivity;
    public final double virtualMouseSize;
    public final double pointerSize;
    public final boolean captureMouse;
    public final boolean upnp;
    /**
     * The text auto stands for no chosen node: getCoordinatorNode turns it into null and toMap
     * leaves the key out.
     */
    public final String coordinatorNode;
    /**
     * Keyed by device id, each value being a map from target id to DeviceStreamPreferences;
     * withPreference stores only targets with at least one value set and drops a device once it
     * has no targets left.
     */
    public final Map deviceStreamPreferences;

    /**
     * Stores every argument as given with no range or pattern checks, so a negative port or a
     * resolution that fails RESOLUTION_PATTERN is kept as is.
     */
    public ControllerSettings(String coordinatorHost, int coordinatorPort, String language, String deviceName, String codec, String bitrateMode, int bitrate, String resolution, int refreshRate, boolean softwareDecoder, int audioMinBufferMs,
            int audioMaxBufferMs, String microphone, String inputMode, double pointerSensitivity, double virtualMouseSize, double pointerSize, boolean captureMouse, boolean upnp, String coordinatorNode,
            Map deviceStreamPreferences) {
        Intrinsics.checkNotNullParameter(deviceStreamPreferences, "deviceStreamPreferences");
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
        this.coordinatorNode = coordinatorNode;
        this.deviceStreamPreferences = deviceStreamPreferences;
    }

    // Each set bit of the mask keeps the current value of the matching field instead of the argument.
    public static ControllerSettings copy(ControllerSettings settings, String hostValue, int portValue, String languageValue, String deviceNameValue, String codecValue, String bitrateModeValue, int bitrateValue, String resolutionValue, int refreshRateValue, boolean softwareDecoderValue, int audioMinBufferMsValue, int audioMaxBufferMsValue, String microphoneValue, String inputModeValue, double pointerSensitivityValue, double virtualMouseSizeValue, double pointerSizeValue, boolean captureMouseValue, boolean upnpValue, String coordinatorNodeValue, Map deviceStreamPreferencesValue, int mask) {
        Map deviceStreamPreferences;
        // Bits follow the constructor's parameter order, from 1 for coordinatorHost up to 1048576
        // for deviceStreamPreferences; for example mask 1048575 sets all twenty lower bits and so
        // replaces only deviceStreamPreferences, which is how withPreference calls it.
        String coordinatorHost = (mask & 1) != 0 ? settings.coordinatorHost : hostValue;
        int coordinatorPort = (mask & 2) != 0 ? settings.coordinatorPort : portValue;
        String language = (mask & 4) != 0 ? settings.language : languageValue;
        String deviceName = (mask & 8) != 0 ? settings.deviceName : deviceNameValue;
        String selectedCodec = (mask & 16) != 0 ? settings.codec : codecValue;
        String bitrateMode = (mask & 32) != 0 ? settings.bitrateMode : bitrateModeValue;
        int bitrate = (mask & 64) != 0 ? settings.bitrate : bitrateValue;
        String resolution = (mask & 128) != 0 ? settings.resolution : resolutionValue;
        int refreshRate = (mask & 256) != 0 ? settings.refreshRate : refreshRateValue;
        String codec = selectedCodec;
        boolean softwareDecoder = (mask & 512) != 0 ? settings.softwareDecoder : softwareDecoderValue;
        int audioMinBufferMs = (mask & 1024) != 0 ? settings.audioMinBufferMs : audioMinBufferMsValue;
        int audioMaxBufferMs = (mask & 2048) != 0 ? settings.audioMaxBufferMs : audioMaxBufferMsValue;
        String microphone = (mask & 4096) != 0 ? settings.microphone : microphoneValue;
        String inputMode = (mask & 8192) != 0 ? settings.inputMode : inputModeValue;
        double pointerSensitivity = (mask & 16384) != 0 ? settings.pointerSensitivity : pointerSensitivityValue;
        double virtualMouseSize = (32768 & mask) != 0 ? settings.virtualMouseSize : virtualMouseSizeValue;
        double pointerSize = (65536 & mask) != 0 ? settings.pointerSize : pointerSizeValue;
        boolean captureMouse = (131072 & mask) != 0 ? settings.captureMouse : captureMouseValue;
        boolean upnp = (262144 & mask) != 0 ? settings.upnp : upnpValue;
        String coordinatorNode = (524288 & mask) != 0 ? settings.coordinatorNode : coordinatorNodeValue;
        if ((mask & 1048576) != 0) {
            deviceStreamPreferences = settings.deviceStreamPreferences;
        } else {
            deviceStreamPreferences = deviceStreamPreferencesValue;
        }
        if (settings == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(coordinatorHost, "coordinatorHost");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(codec, "codec");
        Intrinsics.checkNotNullParameter(bitrateMode, "bitrateMode");
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(deviceStreamPreferences, "deviceStreamPreferences");
        // The new instance holds the same deviceStreamPreferences map reference that was chosen
        // above, whether it came from settings or from the argument.
        return new ControllerSettings(coordinatorHost, coordinatorPort, language, deviceName, codec, bitrateMode, bitrate, resolution, refreshRate, softwareDecoder, audioMinBufferMs, audioMaxBufferMs, microphone, inputMode, pointerSensitivity, virtualMouseSize, pointerSize, captureMouse, upnp, coordinatorNode, deviceStreamPreferences);
    }

    public final CoordinatorEndpoint toEndpoint() {
        String host = this.coordinatorHost;
        // An empty host means no coordinator is set, so no endpoint is built; a host that
        // buildAddress rejects with InvalidUrlException also gives null, so callers must handle
        // null either way.
        if (host.length() == 0) {
            return null;
        }
        int port = this.coordinatorPort;
        try {
            // The port is boxed to an Integer for buildAddress; no range check on it happens
            // before this call.
            return InputType.buildAddress(host, Integer.valueOf(port));
        } catch (InvalidUrlException e) {
            return null;
        }
    }

    public final String getInputMode() {
        return this.inputMode;
    }

    public final String getCoordinatorNode() {
        String node = this.coordinatorNode;
        // Returns null for the text auto and the stored value otherwise, so callers see null
        // whenever no node is chosen.
        if (Intrinsics.areEqual(node, "auto")) {
            return null;
        }
        return node;
    }

    /**
     * Looks up the device first and then the target; if either level is missing, a fresh
     * DeviceStreamPreferences with all three values null is returned, so the result is never null,
     * and that default is not stored in the map.
     */
    public final DeviceStreamPreferences getPreferences(String deviceId, String targetId) {
        Map map = (Map) this.deviceStreamPreferences.get(deviceId);
        if (map != null) {
            DeviceStreamPreferences preferences = (DeviceStreamPreferences) map.get(targetId);
            if (preferences != null) {
                return preferences;
            }
        }
        return new DeviceStreamPreferences(null, null, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ControllerSettings)) {
            return false;
        }
        ControllerSettings controllerSettings = (ControllerSettings) obj;
        // Fields are checked in declaration order and the first difference returns false.
        if (!Intrinsics.areEqual(this.coordinatorHost, controllerSettings.coordinatorHost)) {
            return false;
        }
        if (this.coordinatorPort != controllerSettings.coordinatorPort) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, controllerSettings.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, controllerSettings.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codec, controllerSettings.codec)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bitrateMode, controllerSettings.bitrateMode)) {
            return false;
        }
        if (this.bitrate != controllerSettings.bitrate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resolution, controllerSettings.resolution)) {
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
        if (!Intrinsics.areEqual(this.microphone, controllerSettings.microphone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inputMode, controllerSettings.inputMode)) {
            return false;
        }
        // Doubles are compared with Double.compare, so two NaN values count as equal and 0.0
        // differs from -0.0.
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
        if (!Intrinsics.areEqual(this.coordinatorNode, controllerSettings.coordinatorNode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceStreamPreferences, controllerSettings.deviceStreamPreferences)) {
            return false;
        }
        return true;
    }

    public final LinkedHashMap toMap() {
        // Keys go in the order of the arguments; int fields are stored as Long, doubles as Double
        // and booleans as Boolean, so readers of the map get those boxed types.
        LinkedHashMap result = MapsKt.linkedMapOf(new Pair("coordinatorHost", this.coordinatorHost), new Pair("coordinatorPort", Long.valueOf((long) this.coordinatorPort)), new Pair("language", this.language), new Pair("deviceName", this.deviceName), new Pair("codec", this.codec), new Pair("bitrateMode", this.bitrateMode), new Pair("bitrate", Long.valueOf((long) this.bitrate)), new Pair("resolution", this.resolution), new Pair("refreshRate", Long.valueOf((long) this.refreshRate)), new Pair("softwareDecoder", Boolean.valueOf(this.softwareDecoder)), new Pair("audioMinBufferMs", Long.valueOf((long) this.audioMinBufferMs)), new Pair("audioMaxBufferMs", Long.valueOf((long) this.audioMaxBufferMs)), new Pair("microphone", this.microphone), new Pair("inputMode", this.inputMode), new Pair("pointerSensitivity", Double.valueOf(this.pointerSensitivity)), new Pair("virtualMouseSize", Double.valueOf(this.virtualMouseSize)), new Pair("pointerSize", Double.valueOf(this.pointerSize)), new Pair("captureMouse", Boolean.valueOf(this.captureMouse)), new Pair("upnp", Boolean.valueOf(this.upnp)));
        String node = this.coordinatorNode;
        // node must not be null here, since equals is called on it; auto is left out, so a missing
        // coordinatorNode key in the result stands for auto.
        if (!node.equals("auto")) {
            result.put("coordinatorNode", node);
        }
        Map map = this.deviceStreamPreferences;
        // An empty preference map writes no deviceStreamPreferences key at all rather than an
        // empty map.
        if (!map.isEmpty()) {
            // The copy keeps the device-then-target nesting and turns each DeviceStreamPreferences
            // into a read-only keyed map.
            LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                Map map2 = (Map) entry.getValue();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(MapsKt.mapCapacity(map2.size()));
                for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
                    Object targetKey = entry2.getKey();
                    DeviceStreamPreferences preferences = (DeviceStreamPreferences) entry2.getValue();
                    // Only the preferences that are set are written out.
                    Map json = MapsKt.createMapBuilder();
                    String preferredResolution = preferences.resolution;
                    if (preferredResolution != null) {
                        json.put("resolution", preferredResolution);
                    }
                    Number preferredRefreshRate = preferences.refreshRate;
                    if (preferredRefreshRate != null) {
                        // intValue drops any fraction before the widening to long, so a refresh
                        // rate held as 59.94 is written as 59.
                        json.put("refreshRate", (long) preferredRefreshRate.intValue());
                    }
                    Number preferredBitrate = preferences.bitrateMbps;
                    if (preferredBitrate != null) {
                        json.put("bitrateMbps", (long) preferredBitrate.intValue());
                    }
                    // A preference with no value set would give an empty map here; withPreference
                    // keeps such entries out of the map.
                    linkedHashMap2.put(targetKey, MapsKt.build(json));
                }
                linkedHashMap.put(key, linkedHashMap2);
            }
            result.put("deviceStreamPreferences", linkedHashMap);
        }
        return result;
    }

    /**
     * Returns a new ControllerSettings whose preference map has targetId under deviceId set to
     * preferences, or removed when preferences holds no value; every other field is carried over
     * by copy.
     */
    public final ControllerSettings withPreference(String deviceId, String targetId, DeviceStreamPreferences preferences) {
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Map map = this.deviceStreamPreferences;
        Map map2 = (Map) map.get(deviceId);
        // map3 holds the fallback used when the device has no entry yet, and it also becomes the
        // result for whichever level ends up empty.
        Map map3 = MapsKt.emptyMap();
        if (map2 == null) {
            map2 = map3;
        }
        Map targets;
        // Preferences with nothing set remove the target instead of storing it.
        if (preferences.resolution == null && preferences.refreshRate == null && preferences.bitrateMbps == null) {
            // Removal works on a mutable copy; an empty result falls back to map3, a single
            // remaining entry goes through singletonCopy, and two or more keep the mutable copy.
            targets = MapsKt.toMutableMap(map2);
            targets.remove(targetId);
            int size = targets.size();
            if (size != 0) {
                if (size == 1) {
                    targets = MapsKt.toSingletonMap(targets);
                }
            } else {
                targets = map3;
            }
        } else {
            targets = MapsKt.plus(map2, new Pair(targetId, preferences));
        }
        // A device whose target map is now empty is removed from the outer map under the same size
        // rule, and if no device is left, map3 stays the fallback. Example: settings holding only
        // device d1 with target t1, cleared with empty preferences, end with map3 as the whole
        // preference map.
        if (targets.isEmpty()) {
            Map remaining = MapsKt.toMutableMap(map);
            remaining.remove(deviceId);
            int size2 = remaining.size();
            if (size2 != 0) {
                if (size2 != 1) {
                    map3 = remaining;
                } else {
                    map3 = MapsKt.toSingletonMap(remaining);
                }
            }
        } else {
            map3 = MapsKt.plus(map, new Pair(deviceId, targets));
        }
        // Mask 1048575 keeps the first twenty fields of this instance, so the null, zero and false
        // arguments are ignored and only map3 is taken.
        return copy(this, (String) null, 0, (String) null, (String) null, (String) null, (String) null, 0, (String) null, 0, false, 0, 0, (String) null, (String) null, 0.0d, 0.0d, 0.0d, false, false, (String) null, map3, 1048575);
    }

    @Override
    public final int hashCode() {
        // Chains the same fields equals compares, in the same order, with a factor of 31;
        // coordinatorHost must not be null, since hashCode is called on it directly.
        int result = this.coordinatorHost.hashCode() * 31;
        result = (((((result + Integer.hashCode(this.coordinatorPort)) * 31 + this.language.hashCode()) * 31 + this.deviceName.hashCode()) * 31 + this.codec.hashCode()) * 31 + this.bitrateMode.hashCode()) * 31;
        result = ((result + Integer.hashCode(this.bitrate)) * 31 + this.resolution.hashCode()) * 31;
        result = ((result + Integer.hashCode(this.refreshRate)) * 31 + Boolean.hashCode(this.softwareDecoder)) * 31;
        result = (result + Integer.hashCode(this.audioMinBufferMs)) * 31;
        result = (((result + Integer.hashCode(this.audioMaxBufferMs)) * 31 + this.microphone.hashCode()) * 31 + this.inputMode.hashCode()) * 31;
        result = (result + Double.hashCode(this.pointerSensitivity)) * 31;
        result = (result + Double.hashCode(this.virtualMouseSize)) * 31;
        result = ((((result + Double.hashCode(this.pointerSize)) * 31 + Boolean.hashCode(this.captureMouse)) * 31 + Boolean.hashCode(this.upnp)) * 31 + this.coordinatorNode.hashCode()) * 31;
        // The preference map's hash is added last without a further factor of 31.
        return this.deviceStreamPreferences.hashCode() + result;
    }

    @Override
    public final String toString() {
        String coordinatorHost = this.coordinatorHost;
        int coordinatorPort = this.coordinatorPort;
        String language = this.language;
        String deviceName = this.deviceName;
        String codec = this.codec;
        String bitrateMode = this.bitrateMode;
        int bitrate = this.bitrate;
        String resolution = this.resolution;
        int refreshRate = this.refreshRate;
        boolean softwareDecoder = this.softwareDecoder;
        int audioMinBufferMs = this.audioMinBufferMs;
        int audioMaxBufferMs = this.audioMaxBufferMs;
        String microphone = this.microphone;
        String inputMode = this.inputMode;
        double pointerSensitivity = this.pointerSensitivity;
        double virtualMouseSize = this.virtualMouseSize;
        double pointerSize = this.pointerSize;
        boolean captureMouse = this.captureMouse;
        boolean upnp = this.upnp;
        String coordinatorNode = this.coordinatorNode;
        Map deviceStreamPreferences = this.deviceStreamPreferences;
        // Prints every field in declaration order; the preference map appears through its own
        // toString.
        StringBuilder sb = new StringBuilder("ControllerSettings(coordinatorHost=");
        sb.append(coordinatorHost);
        sb.append(", coordinatorPort=");
        sb.append(coordinatorPort);
        sb.append(", language=");
        sb.append(language);
        sb.append(", deviceName=");
        sb.append(deviceName);
        sb.append(", codec=");
        sb.append(codec);
        sb.append(", bitrateMode=");
        sb.append(bitrateMode);
        sb.append(", bitrate=");
        sb.append(bitrate);
        sb.append(", resolution=");
        sb.append(resolution);
        sb.append(", refreshRate=");
        sb.append(refreshRate);
        sb.append(", softwareDecoder=");
        sb.append(softwareDecoder);
        sb.append(", audioMinBufferMs=");
        sb.append(audioMinBufferMs);
        sb.append(", audioMaxBufferMs=");
        sb.append(audioMaxBufferMs);
        sb.append(", microphone=");
        sb.append(microphone);
        sb.append(", inputMode=");
        sb.append(inputMode);
        sb.append(", pointerSensitivity=");
        sb.append(pointerSensitivity);
        sb.append(", virtualMouseSize=");
        sb.append(virtualMouseSize);
        sb.append(", pointerSize=");
        sb.append(pointerSize);
        sb.append(", captureMouse=");
        sb.append(captureMouse);
        sb.append(", upnp=");
        sb.append(upnp);
        sb.append(", coordinatorNode=");
        sb.append(coordinatorNode);
        sb.append(", deviceStreamPreferences=");
        sb.append(deviceStreamPreferences);
        sb.append(")");
        return sb.toString();
    }
}
