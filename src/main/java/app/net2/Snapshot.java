/*
 * Immutable snapshot of display, codec and bitrate choices plus controller settings and an
 * optional remembered fps rate. Its equality covers all thirteen fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Snapshot {
    public final boolean matchClient;
    public final boolean matchHost;
    public final int width;
    public final int height;
    public final int fps;
    public final String codecChoice;
    public final boolean hevcAllowed;
    public final boolean h264Fallback;
    public final boolean resourceFallback;
    /**
     * autoBitrate and bitrate are stored independently; nothing here ties one to the other.
     */
    public final boolean autoBitrate;
    public final int bitrate;
    /**
     * Must be non-null, because hashCode calls its hashCode directly.
     */
    public final ControllerSettings choices;
    /**
     * May be null; a null value adds 0 to the hash.
     */
    public final Integer fpsOverride;

    /**
     * Stores every argument as given with no range checks, so a zero width or a negative bitrate
     * is kept unchanged.
     */
    public Snapshot(boolean matchClient, boolean matchHost, int width, int height, int fps, String codecChoice, boolean hevcAllowed, boolean h264Fallback, boolean resourceFallback, boolean autoBitrate, int bitrate, ControllerSettings choices, Integer fpsOverride) {
        this.matchClient = matchClient;
        this.matchHost = matchHost;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.codecChoice = codecChoice;
        this.hevcAllowed = hevcAllowed;
        this.h264Fallback = h264Fallback;
        this.resourceFallback = resourceFallback;
        this.autoBitrate = autoBitrate;
        this.bitrate = bitrate;
        this.choices = choices;
        this.fpsOverride = fpsOverride;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Snapshot)) {
            return false;
        }
        Snapshot snapshot = (Snapshot) obj;
        // Every field takes part, so two snapshots that differ only in fpsOverride or in
        // one fallback flag are unequal.
        return this.matchClient == snapshot.matchClient && this.matchHost == snapshot.matchHost && this.width == snapshot.width && this.height == snapshot.height && this.fps == snapshot.fps && Intrinsics.areEqual(this.codecChoice, snapshot.codecChoice) && this.hevcAllowed == snapshot.hevcAllowed && this.h264Fallback == snapshot.h264Fallback && this.resourceFallback == snapshot.resourceFallback && this.autoBitrate == snapshot.autoBitrate && this.bitrate == snapshot.bitrate && Intrinsics.areEqual(this.choices, snapshot.choices) && Intrinsics.areEqual(this.fpsOverride, snapshot.fpsOverride);
    }

    public final int hashCode() {
        // Folds the fields in the same order equals checks them, passing 31 at each step. choices
        // and then fpsOverride are added last.
        int hash = (Boolean.hashCode(this.matchClient) * 31 + Boolean.hashCode(this.matchHost)) * 31;
        int sizeHash = ((hash + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height)) * 31;
        int flagsHash = ((((((sizeHash + Integer.hashCode(this.fps)) * 31 + this.codecChoice.hashCode()) * 31 + Boolean.hashCode(this.hevcAllowed)) * 31 + Boolean.hashCode(this.h264Fallback)) * 31 + Boolean.hashCode(this.resourceFallback)) * 31 + Boolean.hashCode(this.autoBitrate)) * 31;
        int choicesHash = (this.choices.hashCode() + (flagsHash + Integer.hashCode(this.bitrate)) * 31) * 31;
        Integer fpsOverride = this.fpsOverride;
        return choicesHash + (fpsOverride == null ? 0 : fpsOverride.hashCode());
    }

    /**
     * Lists every field in declaration order, so any field added to the class needs a line here to
     * appear in the text.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("Snapshot(matchClient=");
        builder.append(this.matchClient);
        builder.append(", matchHost=");
        builder.append(this.matchHost);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(", fps=");
        builder.append(this.fps);
        builder.append(", codecChoice=");
        builder.append(this.codecChoice);
        builder.append(", hevcAllowed=");
        builder.append(this.hevcAllowed);
        builder.append(", h264Fallback=");
        builder.append(this.h264Fallback);
        builder.append(", resourceFallback=");
        builder.append(this.resourceFallback);
        builder.append(", autoBitrate=");
        builder.append(this.autoBitrate);
        builder.append(", bitrate=");
        builder.append(this.bitrate);
        builder.append(", choices=");
        builder.append(this.choices);
        builder.append(", fpsOverride=");
        builder.append(this.fpsOverride);
        builder.append(")");
        return builder.toString();
    }
}
