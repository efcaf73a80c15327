/*
 * Immutable bundle of what to save after a stream settings outcome: a choices list, an optional
 * GlobalStreamChange to restore, device preferences, a startup bitrate to clear and a rejected
 * startup mode. Every field except choices may be null. copy$default swaps the fields by mask but
 * never changes restore.
 */
package app.session2;

import app.net2.DeviceStreamPreferences;
import app.net2.Transformer;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Saving {
    public final GlobalStreamChange restore;
    public final DeviceStreamPreferences deviceStreamPreferences;
    public final Integer clearConfirmedStartupBitrate;
    public final Transformer rejectedStartupMode;
    public final List choices;

    /**
     * Short form: choices come from CollectionsKt.emptyList() and the last two fields are null. Bit 2 of mask drops
     * the given change, so mask 2 stores a null restore.
     */
    public Saving(GlobalStreamChange globalStreamChange, DeviceStreamPreferences devicePreferences, int mask) {
        this(CollectionsKt.emptyList(), (mask & 2) != 0 ? null : globalStreamChange, devicePreferences, null, null);
    }

    /**
     * Bits 1, 4, 8 and 16 each keep the current field, otherwise the argument is taken. Example:
     * mask 9 (1 and 8) keeps choices and the bitrate and takes the new preferences and transform.
     */
    public static Saving copy$default(Saving saving, List arrayList, DeviceStreamPreferences devicePreferences, Integer bitrate, Transformer refreshTransform, int mask) {
        List list;
        DeviceStreamPreferences deviceStreamPreferences;
        Integer newBitrate;
        Transformer newTransform;
        if ((mask & 1) != 0) {
            list = saving.choices;
        } else {
            list = arrayList;
        }
        GlobalStreamChange globalStreamChange = saving.restore;
        if ((mask & 4) != 0) {
            deviceStreamPreferences = saving.deviceStreamPreferences;
        } else {
            deviceStreamPreferences = devicePreferences;
        }
        if ((mask & 8) != 0) {
            newBitrate = saving.clearConfirmedStartupBitrate;
        } else {
            newBitrate = bitrate;
        }
        if ((mask & 16) != 0) {
            newTransform = saving.rejectedStartupMode;
        } else {
            newTransform = refreshTransform;
        }
        Intrinsics.checkNotNullParameter(list, "choices");
        return new Saving(list, globalStreamChange, deviceStreamPreferences, newBitrate, newTransform);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Saving)) {
            return false;
        }
        Saving saving = (Saving) obj;
        if (!Intrinsics.areEqual(this.choices, saving.choices) || !Intrinsics.areEqual(this.restore, saving.restore) || !Intrinsics.areEqual(this.deviceStreamPreferences, saving.deviceStreamPreferences) || !Intrinsics.areEqual(this.clearConfirmedStartupBitrate, saving.clearConfirmedStartupBitrate) || !Intrinsics.areEqual(this.rejectedStartupMode, saving.rejectedStartupMode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains with 31 in field order; every nullable field contributes 0 when null.
        int result = this.choices.hashCode() * 31;
        GlobalStreamChange globalStreamChange = this.restore;
        result = (result + (globalStreamChange == null ? 0 : globalStreamChange.hashCode())) * 31;
        DeviceStreamPreferences deviceStreamPreferences = this.deviceStreamPreferences;
        result = (result + (deviceStreamPreferences == null ? 0 : deviceStreamPreferences.hashCode())) * 31;
        Integer bitrate = this.clearConfirmedStartupBitrate;
        result = (result + (bitrate == null ? 0 : bitrate.hashCode())) * 31;
        Transformer refreshTransform = this.rejectedStartupMode;
        return result + (refreshTransform != null ? refreshTransform.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Saving(choices=" + this.choices + ", restore=" + this.restore + ", deviceStreamPreferences=" + this.deviceStreamPreferences + ", clearConfirmedStartupBitrate=" + this.clearConfirmedStartupBitrate + ", rejectedStartupMode=" + this.rejectedStartupMode + ")";
    }

    /**
     * Primary constructor: stores all five arguments as given, with no checks.
     */
    public Saving(List list, GlobalStreamChange globalStreamChange, DeviceStreamPreferences devicePreferences, Integer bitrate, Transformer refreshTransform) {
        this.choices = list;
        this.restore = globalStreamChange;
        this.deviceStreamPreferences = devicePreferences;
        this.clearConfirmedStartupBitrate = bitrate;
        this.rejectedStartupMode = refreshTransform;
    }
}
