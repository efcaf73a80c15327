/*
 * Holds a session waiting to start: a fixed id, manifest source and decoder listener, plus a label
 * and an overrides map that callers may replace later.
 */
package app.session2;

import app.defaults.DecoderConfig;
import app.net2.FeatureManifest;

import java.util.Map;

public final class PendingSession {
    public final String id;
    public Map overrides;
    public String label;
    public final FeatureManifest source;
    public final DecoderConfig listener;

    // The first argument is accepted but not kept.
    public PendingSession(String key, String id, String label, FeatureManifest source, DecoderConfig listener) {
        this.id = id;
        this.label = label;
        this.source = source;
        this.overrides = null;
        this.listener = listener;
    }
}
