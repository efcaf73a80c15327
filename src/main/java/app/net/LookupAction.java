/*
 * Turns one captured string into the action a caller's callback needs, with `kind` choosing the
 * branch and `value` as the string. Branches check a key fingerprint or a route against the
 * string, build request maps or group actions, set accessibility labels or text, or return an
 * updated copy of a `ControllerSettings` or `GamepadLayouts` value. No state is kept between
 * calls, so one instance can be applied any number of times. Every branch reads the same two
 * fields, and `invoke` casts its argument to the type that branch expects.
 */
package app.net;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import app.net2.AddressUtils;
import app.net2.ControllerSettings;
import app.net2.DeviceIdentity;
import app.net2.GamepadLayouts;
import app.net2.GamepadLayout;
import app.net2.GroupRequests;
import app.net2.LinkPatterns;
import app.net2.ResolutionPresets;
import app.net2.Route;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class LookupAction implements Function1 {
    /**
     * Fixed at construction; picks the branch in `invoke`, and any value without its own case,
     * negative ones included, falls to the `default` branch.
     */
    public final int kind;
    /**
     * The one string every branch works on; only case 0 and the `default` branch test it for null
     * before use.
     */
    public final String value;

    public LookupAction(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    /**
     * Casts `obj` to the type the branch expects, so passing the wrong type for a `kind` throws
     * `ClassCastException`.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        switch (i) {
            case 0:
                byte[] spki = (byte[]) obj;
                Intrinsics.checkNotNullParameter(spki, "spki");
                // A null expected fingerprint never matches, so any key is rejected with
                // `Boolean.FALSE`.
                if (str != null) {
                    if (AddressUtils.publicKeyHash(spki).equals(str)) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            case 1:
                String requestId = (String) obj;
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                Intrinsics.checkNotNullParameter(str, "groupId");
                // The request id is checked before the group id, so when both are malformed the
                // error names the request id.
                if (!LinkPatterns.linkIdPattern.matches(requestId)) {
                    throw new IllegalArgumentException("invalid request id");
                }
                if (!LinkPatterns.uuidPattern.matches(str)) {
                    throw new IllegalArgumentException("invalid group id");
                }
                // Built only after both checks pass, so the map always carries ids that matched
                // their patterns.
                return MapsKt.mapOf(new Pair("type", "group-lookup"), new Pair("requestId", requestId), new Pair("groupId", str));
            case 2:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
                // Cases 2, 5, 6, 8, 9, 12 and 24 do the same thing: set `value` as the label and
                // return `Unit`.
                SemanticsPropertiesKt.setContentDescription(semantics, str);
                return unit;
            case 3:
                DeviceIdentity device = (DeviceIdentity) obj;
                // The single map entry passes `value` on as the alert id for the admin action.
                return GroupRequests.buildGroupAdminAction(device, "close-wrong-password-alert", MapsKt.mapOf(new Pair("alertId", str)));
            case 4:
                ControllerSettings it = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Every flag in the mask 2097151 (21 bits) is set except bit 2, which is the third
                // argument's position and the only slot filled here, so only that field takes
                // `value`; the other settings cases follow the same pattern.
                return ControllerSettings.copy(it, null, 0, str, null, null, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097147);
            case 5:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics2, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics2, str);
                return unit;
            case 6:
                SemanticsPropertyReceiver semantics3 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics3, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics3, str);
                return unit;
            case 7:
                SemanticsPropertyReceiver clearAndSetSemantics = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(clearAndSetSemantics, "$this$clearAndSetSemantics");
                // Sets the text to a one-span list holding `value` on the builder given to this
                // branch.
                SemanticsPropertiesKt.setText(clearAndSetSemantics, new AnnotatedString(str, CollectionsKt.emptyList(), CollectionsKt.emptyList()));
                return unit;
            case 8:
                SemanticsPropertyReceiver semantics4 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics4, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics4, str);
                return unit;
            case 9:
                SemanticsPropertyReceiver semantics5 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics5, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics5, str);
                return unit;
            case 10:
                // Cases 10 and 11 give the same result for the same device and string.
                return GroupRequests.buildInvitationPreview((DeviceIdentity) obj, str);
            case 11:
                return GroupRequests.buildInvitationPreview((DeviceIdentity) obj, str);
            case 12:
                SemanticsPropertyReceiver semantics6 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics6, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics6, str);
                return unit;
            case 13:
                GamepadLayouts it2 = (GamepadLayouts) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                Intrinsics.checkNotNullParameter(str, "id");
                // Any id other than the built-in layout must name a known scheme.
                if (!str.equals("classic")) {
                    // Linear scan of the schemes for one whose id equals `value`; the first match
                    // ends the loop.
                    Iterator it3 = it2.schemes.iterator();
                    Object found;
                    while (true) {
                        if (it3.hasNext()) {
                            Object next = it3.next();
                            if (Intrinsics.areEqual(((GamepadLayout) next).id, str)) {
                                found = next;
                                break;
                            }
                        } else {
                            found = null;
                            break;
                        }
                    }
                    if (found == null) {
                        // An unknown id returns the same layouts object unchanged rather than a
                        // copy.
                        return it2;
                    }
                }
                // Reached for "classic" or a known scheme id; mask 2 keeps the second field and
                // replaces the first with `value`.
                return GamepadLayouts.copy(it2, str, null, 2);
            case 14:
                ControllerSettings it4 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                // `Integer.parseInt` throws `NumberFormatException` if `value` is not a whole
                // number; the mask clears only bit 6.
                return ControllerSettings.copy(it4, null, 0, null, null, null, null, Integer.parseInt(str), null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097087);
            case 15:
                ControllerSettings it5 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it5, "it");
                return ControllerSettings.copy(it5, null, 0, null, null, null, null, 0, null, Integer.parseInt(str), false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2096895);
            case 16:
                ControllerSettings it6 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it6, "it");
                // Keeps the maximum at or above the new minimum: with max 200 and `value` "300",
                // min and max both become 300, while `value` "150" leaves max at 200.
                return ControllerSettings.copy(it6, null, 0, null, null, null, null, 0, null, 0, false, Integer.parseInt(str), Math.max(it6.audioMaxBufferMs, Integer.parseInt(str)), null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2094079);
            case 17:
                ControllerSettings it7 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it7, "it");
                // Only the exact string "software" sets the flag; any other string clears it.
                return ControllerSettings.copy(it7, null, 0, null, null, null, null, 0, null, 0, Intrinsics.areEqual(str, "software"), 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2096639);
            case 18:
                ControllerSettings it8 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it8, "it");
                // Mirrors case 16: with min 100 and `value` "80", both min and max become 80, so
                // min never exceeds max.
                return ControllerSettings.copy(it8, null, 0, null, null, null, null, 0, null, 0, false, Math.min(it8.audioMinBufferMs, Integer.parseInt(str)), Integer.parseInt(str), null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2094079);
            case 19:
                ControllerSettings it9 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it9, "it");
                return ControllerSettings.copy(it9, null, 0, null, null, null, null, 0, str, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097023);
            case 20:
                ControllerSettings it10 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it10, "it");
                Intrinsics.checkNotNullParameter(str, "resolution");
                // Sets the resolution and, in the next slot, the rate from that resolution's list
                // that `nearestValue` picks for the current refresh rate; the mask clears bits 7
                // and 8.
                return ControllerSettings.copy(it10, null, 0, null, null, null, null, 0, str, ResolutionPresets.nearestValue(it10.refreshRate, ResolutionPresets.ratesForResolution(str)), false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2096767);
            case 21:
                ControllerSettings it11 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it11, "it");
                // Cases 21 and 22 both replace only the field at position 5 (mask bit 5 cleared).
                return ControllerSettings.copy(it11, null, 0, null, null, null, str, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097119);
            case 22:
                ControllerSettings it12 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it12, "it");
                return ControllerSettings.copy(it12, null, 0, null, null, null, str, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097119);
            case 23:
                ControllerSettings it13 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it13, "it");
                return ControllerSettings.copy(it13, null, 0, null, null, str, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097135);
            case 24:
                SemanticsPropertyReceiver semantics7 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics7, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics7, str);
                return unit;
            case 25:
                Route route = (Route) obj;
                Intrinsics.checkNotNullParameter(route, "route");
                // An empty `value` never matches, even a route whose address is empty; the kind
                // must also be "public-p2p".
                if (str.length() > 0 && Intrinsics.areEqual(route.kind, "public-p2p") && Intrinsics.areEqual(route.address, str)) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                ControllerSettings it14 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(it14, "it");
                if (str == null) {
                    // A null string is replaced by "auto" before the copy, so this field is never
                    // set to null here.
                    str = "auto";
                }
                // Mask 1572863 clears only bit 19, the position where the string is passed.
                return ControllerSettings.copy(it14, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, str, null, 1572863);
        }
    }
}
