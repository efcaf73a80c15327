/*
 * Pairs an id and a FeatureManifest with a display name and an attribute map, both reassignable;
 * attributes start null.
 */
package app.connection;

import app.session.FeatureManifest;

import java.util.Map;

public final class ManifestEntry {
    public String displayName;
    public final String id;
    public final FeatureManifest manifest;
    public Map attributes;

    public ManifestEntry(String label, String id, String displayName, FeatureManifest manifest) {
        this.id = id;
        this.displayName = displayName;
        this.manifest = manifest;
        this.attributes = null;
    }
}
