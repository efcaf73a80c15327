/*
 * Three stream-settings issues, each pairing a short key such as "host_timeout" with a labelKey
 * under "overlay."; getLabelKey returns the latter.
 */
package app.net2;

public enum StreamSettingsIssue {
    HOST_REJECTED("host_rejected", "overlay.streamSettingsHostRejected"),
    HOST_TIMEOUT("host_timeout", "overlay.streamSettingsHostTimeout"),
    NO_COMPLETE_PICTURE("no_complete_picture", "overlay.streamSettingsNoCompletePicture");

    public final String key;
    public final String labelKey;

    private StreamSettingsIssue(String key, String labelKey) {
        this.key = key;
        this.labelKey = labelKey;
    }

    public final String getLabelKey() {
        return this.labelKey;
    }
}
