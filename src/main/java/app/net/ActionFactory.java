/*
 * Carries four captured values and, chosen by kind, performs one of six single-argument actions.
 * These are: resolving a hash for a group, reacting to a screen event, building a group-create
 * request, creating a placement view, refreshing that view, and saving a named group entry. The
 * generic constructor stores its values in order, while the kind 0 constructor uses a different
 * slot order. invoke reads all four slots up front and casts them per branch, so captures that
 * don't match the kind fail with ClassCastException.
 */
package app.net;

import android.content.Context;
import android.graphics.Insets;

import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.control.GamepadInput;
import app.control.RemoteInputView;
import app.control.PlacementView;
import kotlin.Pair;
import app.display.SessionController;
import app.net2.GroupPermissions;
import app.net2.GroupRequests;
import app.net2.DeviceIdentity;
import app.net2.HashPatterns;
import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.ui2.EditListener;
import app.net2.CryptoUtils;
import app.net2.ParserState;
import app.ui2.GroupDialog;
import app.ui2.ScreenEvents;
import app.ui2.GroupEntryTransform;
import app.ui2.GroupSearchViewModel;
import app.ui2.LayoutTarget;
import kotlin.collections.MapsKt;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ActionFactory implements Function1 {
    public final int kind;
    public final Object second;
    public final Object fourth;
    public final Object third;
    public final Object first;

    public ActionFactory(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * For kind 0 only: booleanRef goes to first, booleanRef2 to second, sessionState2 to third and
     * coordinatorClient to fourth, matching the casts in case 0.
     */
    public ActionFactory(BooleanRef booleanRef, SessionState2 sessionState2, CoordinatorClient coordinatorClient, BooleanRef booleanRef2) {
        this.kind = 0;
        this.first = booleanRef;
        this.third = sessionState2;
        this.fourth = coordinatorClient;
        this.second = booleanRef2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (i) {
            // Returns a hash string for groupId, or null. It asks only when booleanRef is still
            // false and the session exists and is notified. The answer counts only if it is
            // non-null and matches sha256Pattern, and any exception from the lookup leaves the
            // result null. On success booleanRef2 is set true, so everyone sharing that ref can
            // see that a hash was supplied.
            case 0:
                BooleanRef booleanRef = (BooleanRef) obj5;
                SessionState2 sessionState2 = (SessionState2) obj3;
                CoordinatorClient coordinatorClient = (CoordinatorClient) obj2;
                BooleanRef booleanRef2 = (BooleanRef) obj4;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "groupId");
                String str3 = null;
                if (!booleanRef.element && sessionState2 != null) {
                    if (sessionState2.notified) {
                        try {
                            String str4 = (String) coordinatorClient.nodeTimeSource.invoke(str2);
                            if (str4 != null) {
                                if (HashPatterns.sha256Pattern.matches(str4)) {
                                    str3 = str4;
                                }
                            }
                        } catch (Exception unused) {
                        }
                        if (str3 != null) {
                            booleanRef2.element = true;
                        }
                    }
                }
                return str3;
            // Clears the coordinator session's soft degradation on every event. It starts a search
            // (first argument true) with the current AgentState only for ScreenEvents.INSTANCE,
            // and records the event last.
            case 1:
                SessionController sessionController = (SessionController) obj5;
                GroupSearchViewModel groupSearchViewModel = (GroupSearchViewModel) obj4;
                MutableState mutableState = (MutableState) obj3;
                MutableState mutableState2 = (MutableState) obj2;
                GroupDialog screenEvent = (GroupDialog) obj;
                Intrinsics.checkNotNullParameter(screenEvent, "it");
                sessionController.coordinatorSession.clearSoftDegradation();
                if (screenEvent.equals(ScreenEvents.INSTANCE)) {
                    groupSearchViewModel.startSearch(true, (AgentState) mutableState.getValue());
                }
                mutableState2.setValue(screenEvent);
                return unit;
            case 2:
                String str5 = (String) obj5;
                String str6 = (String) obj4;
                String str7 = (String) obj3;
                GroupPermissions groupPermissions = (GroupPermissions) obj2;
                DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
                // Builds a group-create envelope for deviceIdentity. Two random hex strings and
                // the current time go to buildEnvelope together with a mutable map of name,
                // password and mode.
                // Two random 12-byte values, each written out as lowercase hex
                byte[] randomBytes = CryptoUtils.randomBytes(12);
                StringBuilder hexBuilder = new StringBuilder(randomBytes.length * 2);
                byte value;
                // Each byte yields two hex digits, the high nibble first. Masking with 255 first is
                // needed because bytes are signed. Byte 0xAF is -81: (0xAF & 255) >>> 4 gives 10,
                // which is 'a', whereas -81 >>> 4 would index far past the table.
                for (int k = 0; k < randomBytes.length; k++) {
                    value = randomBytes[k];
                    hexBuilder.append("0123456789abcdef".charAt((value & 255) >>> 4));
                    hexBuilder.append("0123456789abcdef".charAt(value & 15));
                }
                String lowerHex = hexBuilder.toString();
                byte[] randomBytes2 = CryptoUtils.randomBytes(12);
                StringBuilder hexBuilder2 = new StringBuilder(randomBytes2.length * 2);
                byte value2;
                for (int k2 = 0; k2 < randomBytes2.length; k2++) {
                    value2 = randomBytes2[k2];
                    hexBuilder2.append("0123456789abcdef".charAt((value2 & 255) >>> 4));
                    hexBuilder2.append("0123456789abcdef".charAt(value2 & 15));
                }
                String lowerHex2 = hexBuilder2.toString();
                long currentTimeMillis = System.currentTimeMillis();
                // These checks run only after both random values are drawn, so a null name,
                // password or mode fails only after that work is done.
                Intrinsics.checkNotNullParameter(deviceIdentity, "identity");
                Intrinsics.checkNotNullParameter(str5, "name");
                Intrinsics.checkNotNullParameter(str6, "password");
                Intrinsics.checkNotNullParameter(str7, "mode");
                Map mapOf = MapsKt.mutableMapOf(new Pair("name", str5), new Pair("password", str6), new Pair("mode", str7));
                // Permissions are added only in custom mode. A null groupPermissions then falls
                // back to GroupPermissions.noPermissions, and other modes never read it.
                if (str7.equals("custom")) {
                    if (groupPermissions == null) {
                        groupPermissions = GroupPermissions.noPermissions;
                    }
                    mapOf.put("permissions", groupPermissions.toMap());
                }
                return GroupRequests.buildEnvelope(deviceIdentity, "group-create", mapOf, lowerHex, lowerHex2, currentTimeMillis);
            // Creates the placement view for context and publishes it to mutableState3 before
            // installing the edit listener, which publishes parserState's placements to mutableState4
            // after each edit. Returns the same view.
            case 3:
                GamepadInput editor = (GamepadInput) obj5;
                ParserState parserState = (ParserState) obj4;
                MutableState mutableState3 = (MutableState) obj3;
                MutableState mutableState4 = (MutableState) obj2;
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "context");
                PlacementView placementView = new PlacementView(context, editor, parserState);
                mutableState3.setValue(placementView);
                placementView.setOnEdit(new EditListener(parserState, mutableState4, 1));
                return placementView;
            // Pushes current state into an existing view: the session, the placements of the
            // current layout scheme (null when there is no scheme), the cutout insets and the
            // editing flag. All are read fresh on each call.
            case 4:
                Insets insets = (Insets) obj5;
                MutableState mutableState5 = (MutableState) obj4;
                State snapshotState = (State) obj3;
                MutableState mutableState6 = (MutableState) obj2;
                PlacementView placementView2 = (PlacementView) obj;
                Intrinsics.checkNotNullParameter(placementView2, "view");
                placementView2.setSession((RemoteInputView) mutableState5.getValue());
                GamepadLayout currentScheme = ((GamepadLayouts) snapshotState.getValue()).selected();
                placementView2.setPlacements(currentScheme != null ? currentScheme.placements : null);
                placementView2.setCutout(insets);
                placementView2.setEditing((Boolean) mutableState6.getValue());
                return unit;
            // Submits a GroupEntryTransform for the given name to fileKeyStore, then clears
            // mutableState7, then calls function0, so function0 runs after the state has been
            // reset.
            default:
                SessionController sessionController2 = (SessionController) obj5;
                Function0 function0 = (Function0) obj4;
                LayoutTarget groupSource = (LayoutTarget) obj3;
                MutableState mutableState7 = (MutableState) obj2;
                String str8 = (String) obj;
                Intrinsics.checkNotNullParameter(str8, "name");
                sessionController2.fileKeyStore.submit(new GroupEntryTransform(str8, groupSource));
                mutableState7.setValue(null);
                function0.invoke();
                return unit;
        }
    }
}
