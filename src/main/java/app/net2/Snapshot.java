/*
 * Immutable snapshot of display, codec and bitrate choices plus controller settings and an
 * optional remembered refresh rate. Its equality covers all thirteen fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Snapshot {
    public final boolean adaptive;
    public final boolean keepHost;
    public final int width;
    public final int height;
    public final int refresh;
    public final String codecChoice;
    public final boolean encoderH265;
    public final boolean codecFallback;
    public final boolean resourceFallback;
    /**
     * bitrateAutomatic and bitrate are stored independently; nothing here ties one to the other.
     */
    public final boolean bitrateAutomatic;
    public final int bitrate;
    /**
     * Must be non-null, because hashCode calls its hashCode directly.
     */
    public final ControllerSettings choices;
    /**
     * May be null; a null value adds 0 to the hash.
     */
    public final Integer rememberedRefreshRate;

    /**
     * Stores every argument as given with no range checks, so a zero width or a negative bitrate
     * is kept unchanged.
     */
    public Snapshot(boolean adaptive, boolean keepHost, int width, int height, int refresh, String codecChoice, boolean encoderH265, boolean codecFallback, boolean resourceFallback, boolean bitrateAutomatic, int bitrate, ControllerSettings choices, Integer rememberedRefreshRate) {
        this.adaptive = adaptive;
        this.keepHost = keepHost;
        this.width = width;
        this.height = height;
        this.refresh = refresh;
        this.codecChoice = codecChoice;
        this.encoderH265 = encoderH265;
        this.codecFallback = codecFallback;
        this.resourceFallback = resourceFallback;
        this.bitrateAutomatic = bitrateAutomatic;
        this.bitrate = bitrate;
        this.choices = choices;
        this.rememberedRefreshRate = rememberedRefreshRate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Snapshot)) {
            return false;
        }
        Snapshot snapshot = (Snapshot) obj;
        // Every field takes part, so two snapshots that differ only in rememberedRefreshRate or in
        // one fallback flag are unequal.
        return this.adaptive == snapshot.adaptive && this.keepHost == snapshot.keepHost && this.width == snapshot.width && this.height == snapshot.height && this.refresh == snapshot.refresh && Intrinsics.areEqual(this.codecChoice, snapshot.codecChoice) && this.encoderH265 == snapshot.encoderH265 && this.codecFallback == snapshot.codecFallback && this.resourceFallback == snapshot.resourceFallback && this.bitrateAutomatic == snapshot.bitrateAutomatic && this.bitrate == snapshot.bitrate && Intrinsics.areEqual(this.choices, snapshot.choices) && Intrinsics.areEqual(this.rememberedRefreshRate, snapshot.rememberedRefreshRate);
    }

    public final int hashCode() {
        // Folds the fields in the same order equals checks them, passing 31 at each step. choices
        // and then rememberedRefreshRate are added last.
        int hash = (Boolean.hashCode(this.adaptive) * 31 + Boolean.hashCode(this.keepHost)) * 31;
        int sizeHash = ((hash + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height)) * 31;
        int flagsHash = ((((((sizeHash + Integer.hashCode(this.refresh)) * 31 + this.codecChoice.hashCode()) * 31 + Boolean.hashCode(this.encoderH265)) * 31 + Boolean.hashCode(this.codecFallback)) * 31 + Boolean.hashCode(this.resourceFallback)) * 31 + Boolean.hashCode(this.bitrateAutomatic)) * 31;
        int choicesHash = (this.choices.hashCode() + (flagsHash + Integer.hashCode(this.bitrate)) * 31) * 31;
        Integer rememberedRefreshRate = this.rememberedRefreshRate;
        return choicesHash + (rememberedRefreshRate == null ? 0 : rememberedRefreshRate.hashCode());
    }

    /**
     * Lists every field in declaration order, so any field added to the class needs a line here to
     * appear in the text.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("Snapshot(adaptive=");
        builder.append(this.adaptive);
        builder.append(", keepHost=");
        builder.append(this.keepHost);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(", refresh=");
        builder.append(this.refresh);
        builder.append(", codecChoice=");
        builder.append(this.codecChoice);
        builder.append(", encoderH265=");
        builder.append(this.encoderH265);
        builder.append(", codecFallback=");
        builder.append(this.codecFallback);
        builder.append(", resourceFallback=");
        builder.append(this.resourceFallback);
        builder.append(", bitrateAutomatic=");
        builder.append(this.bitrateAutomatic);
        builder.append(", bitrate=");
        builder.append(this.bitrate);
        builder.append(", choices=");
        builder.append(this.choices);
        builder.append(", rememberedRefreshRate=");
        builder.append(this.rememberedRefreshRate);
        builder.append(")");
        return builder.toString();
    }
}
