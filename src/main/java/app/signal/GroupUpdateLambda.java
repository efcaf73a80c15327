/*
 * Bundles string-driven callbacks into one Function1: the constructor captures one string and a
 * kind, and invoke switches on kind to apply that string to its argument. Branches build a
 * validated group lookup payload, set single ControllerSettings fields as copies, and attach the
 * string to semantics receivers. Others build an invitation preview request, select the active
 * gamepad scheme, and test whether a route is public-p2p with the string as its address. Numeric
 * branches parse the string only when invoked, so a non-numeric value throws NumberFormatException
 * at that point.
 */
package app.signal;

import app.session.ControllerSettings;
import app.session.DeviceIdentity;
import app.session.GamepadLayouts;
import app.session.GroupRequests;
import app.session.IdPatterns;
import app.session.Route;
import app.session.Scheme;
import app.session.ScreenPresets;
import b2.SemanticsPropertyReceiver;
import app.text.Regex;
import h4.Pair;
import h4.Unit;
import v4.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class GroupUpdateLambda implements u4.Function1 {
    public final int kind;
    /**
     * The single input for every branch; it holds a number in text form for kinds 8, 9, 11 and 12,
     * and a resolution for kind 14.
     */
    public final String value;

    /**
     * The string comes first and the kind second, the reverse of ActionLambda's order.
     */
    public GroupUpdateLambda(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override // u4.Function1
    public final Object invoke(Object obj) {
        Object obj2;
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        switch (this.kind) {
            case 0:
                String requestId = (String) obj;
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                Regex requestIdPattern = IdPatterns.idPattern;
                Intrinsics.checkNotNullParameter(str, "groupId");
                // The request id is checked before the group id, which must also pass
                // IdPatterns.hexIdPattern.
                if (!IdPatterns.idPattern.d(requestId)) {
                    throw new IllegalArgumentException("invalid request id");
                }
                if (!IdPatterns.hexIdPattern.d(str)) {
                    throw new IllegalArgumentException("invalid group id");
                }
                return i4.y_2.j0(new Pair("type", "group-lookup"), new Pair("requestId", requestId), new Pair("groupId", str));
            case 1:
                ControllerSettings controllerSettings = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings, "it");
                // The captured string is passed as the copy's third argument, with fixed values
                // everywhere else.
                return ControllerSettings.copy$default(controllerSettings, null, 0, str, null, null, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524283);
            case 2:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
                // Kinds 2, 3 and 5 behave the same way: the string is passed with the receiver to
                // b2.t_2.d.
                b2.t_2.d(semantics, str);
                return unit;
            case 3:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics2, "$this$semantics");
                b2.t_2.d(semantics2, str);
                return unit;
            case 4:
                DeviceIdentity identity = (DeviceIdentity) obj;
                GroupRequests groupRequests = GroupRequests.INSTANCE;
                // Always builds a preview request, unlike ActionLambda kind 8, which joins when a
                // current group exists.
                return GroupRequests.newRequest(identity, "group-invitation-preview", i4.y_2.l0(new Pair("invitationCode", str)));
            case 5:
                SemanticsPropertyReceiver semantics3 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics3, "$this$semantics");
                b2.t_2.d(semantics3, str);
                return unit;
            case 6:
                GamepadLayouts gamepadLayouts = (GamepadLayouts) obj;
                Intrinsics.checkNotNullParameter(gamepadLayouts, "it");
                Intrinsics.checkNotNullParameter(str, "id");
                // "classic" is accepted without a lookup. Any other id must match a scheme;
                // otherwise the same layouts object is returned, so an id missing from the list
                // leaves the selection unchanged.
                boolean areEqual = str.equals("classic");
                List list = gamepadLayouts.schemes;
                if (!areEqual) {
                    Iterator it2 = list.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        obj2 = it2.next();
                        if (Intrinsics.areEqual(((Scheme) obj2).id, str)) {
                            break;
                        }
                    }
                    if (((Scheme) obj2) == null) {
                        return gamepadLayouts;
                    }
                }
                return GamepadLayouts.copy$default(gamepadLayouts, str, null, 2);
            case 7:
                ControllerSettings controllerSettings2 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings2, "it");
                return ControllerSettings.copy$default(controllerSettings2, null, 0, null, null, null, str, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524255);
            case 8:
                ControllerSettings controllerSettings3 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings3, "it");
                // parseInt throws on text such as "" or "abc".
                return ControllerSettings.copy$default(controllerSettings3, null, 0, null, null, null, null, Integer.parseInt(str), null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524223);
            case 9:
                ControllerSettings controllerSettings4 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings4, "it");
                // Setting the max also lowers the min when needed: max 80 with min 120 stores min
                // 80 and max 80.
                return ControllerSettings.copy$default(controllerSettings4, null, 0, null, null, null, null, 0, null, 0, false, Math.min(controllerSettings4.audioMinBufferMs, Integer.parseInt(str)), Integer.parseInt(str), null, null, 0.0d, 0.0d, 0.0d, false, false, 521215);
            case 10:
                ControllerSettings controllerSettings5 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings5, "it");
                return ControllerSettings.copy$default(controllerSettings5, null, 0, null, null, str, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524271);
            case 11:
                ControllerSettings controllerSettings6 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings6, "it");
                // Setting the min also raises the max when needed: min 300 with max 200 stores min
                // 300 and max 300. Together with kind 9, this keeps min no greater than max after
                // either update.
                return ControllerSettings.copy$default(controllerSettings6, null, 0, null, null, null, null, 0, null, 0, false, Integer.parseInt(str), Math.max(controllerSettings6.audioMaxBufferMs, Integer.parseInt(str)), null, null, 0.0d, 0.0d, 0.0d, false, false, 521215);
            case 12:
                ControllerSettings controllerSettings7 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings7, "it");
                return ControllerSettings.copy$default(controllerSettings7, null, 0, null, null, null, null, 0, null, Integer.parseInt(str), false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524031);
            case 13:
                ControllerSettings controllerSettings8 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings8, "it");
                // The match is exact and case-sensitive: only "software" gives true, so "Software"
                // gives false.
                return ControllerSettings.copy$default(controllerSettings8, null, 0, null, null, null, null, 0, null, 0, Intrinsics.areEqual(str, "software"), 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 523775);
            case 14:
                ControllerSettings controllerSettings9 = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings9, "it");
                List presets = ScreenPresets.presets;
                int refreshRate = controllerSettings9.refreshRate;
                String resolution = this.value;
                Intrinsics.checkNotNullParameter(resolution, "resolution");
                // The refresh rate is chosen again from the rates listed for the new resolution,
                // with the current rate as the target.
                return ControllerSettings.copy$default(controllerSettings9, null, 0, null, null, null, null, 0, resolution, ScreenPresets.nearestValue(refreshRate, ScreenPresets.refreshRatesFor(resolution)), false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 523903);
            default:
                Route route = (Route) obj;
                Intrinsics.checkNotNullParameter(route, "route");
                // An empty string never matches, even against an empty address; otherwise the kind
                // and the address must both match exactly.
                return Boolean.valueOf(str.length() > 0 && Intrinsics.areEqual(route.kind, "public-p2p") && Intrinsics.areEqual(route.address, str));
        }
    }
}
