/*
 * Two-argument function whose mode picks one of ten behaviours over two stored objects and an int.
 * Most modes are Compose restart bodies: they cast first and second to a composable's arguments
 * and call it again with the current composer. Mode 6 is instead a filter over a list of port
 * mappings that returns the rows it keeps. The general constructor takes the mode directly; the
 * others fix modes 1, 3, 5 and 6.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.CompositionLocalKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ProvidedValue;
import app.net2.GroupPermissions;
import app.net2.PortMappingEntry;
import app.net2.View2;
import app.session2.QualetroConnection;
import app.session2.SessionState;
import app.settings.ui.StreamSettingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DispatchLambda implements Function2 {
    public final Object first;
    /**
     * flags has several roles. Most modes pass it on as changed flags with bit 1 set, modes 1, 3
     * and 5 pass it as a plain argument, and mode 6 uses it as the external port to match.
     */
    public final int flags;
    public final int mode;
    public final Object second;

    /**
     * General constructor, used for modes 0, 2, 4, 7 and 8 and for any other value, which reaches
     * the default branch.
     */
    public DispatchLambda(int flags, int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                ((Integer) p2).intValue();
                // The restart of ComposeComponents.showSessionAction, a composable that stands in
                // neither build; no caller builds mode 0, so there is nothing to recompose.
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) this.first;
                Function1<? super Integer, Unit> function1 = (Function1) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Changed flags start from 0 here because flags is passed to SegmentedButtons as an
                // ordinary argument.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(0 | 1);
                GroupDialogs.SegmentedButtons(list, this.flags, function1, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                String label = (String) this.first;
                GroupPermissions groupPermissions = (GroupPermissions) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                ButtonComponents.PolicySummary(label, groupPermissions, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Modifier modifier = (Modifier) this.first;
                Function0<Unit> function0 = (Function0) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The fixed value 385 replaces the stored flags as changed flags; the stored flags
                // go to UntypeableNotice as its first argument.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
                SessionComposables.UntypeableNotice(this.flags, modifier, function0, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                SessionState sessionState = (SessionState) this.first;
                Function0<Unit> function0 = (Function0) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                SessionComposables.ConnectingOverlay(sessionState, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                View2 view2 = (View2) this.first;
                QualetroConnection qualetroConnection = (QualetroConnection) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // As in mode 1, flags goes to menuBindings as an argument and the changed flags
                // start from 0.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(0 | 1);
                StreamSettingsKt.menuBindings(view2, qualetroConnection, this.flags, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                // Removes the mapping matching port, protocol and host.
                Intrinsics.checkNotNullParameter((String) p1, "<unused var>");
                Intrinsics.checkNotNullParameter((List) p2, "rows");
                // Builds a new list and leaves the input list unchanged; an empty input gives an
                // empty result.
                ArrayList result = new ArrayList();
                for (Object row : (Iterable) p2) {
                    Object candidate = row;
                    PortMappingEntry portMappingEntry = (PortMappingEntry) candidate;
                    // A row is kept if any one of port, protocol or host differs. With flags 8080,
                    // protocol "TCP" and host "h", a row (8080, "TCP", "h") is dropped, while
                    // (8080, "UDP", "h") and (80, "TCP", "h") are kept. Duplicate matching rows
                    // are all dropped.
                    if (portMappingEntry.externalPort != this.flags || !Intrinsics.areEqual(portMappingEntry.protocol, (String) this.first) || !Intrinsics.areEqual(portMappingEntry.remoteHost, (String) this.second)) {
                        result.add(row);
                    }
                }
                return result;
            }
            case 7: {
                ProvidedValue connectionTracker = (ProvidedValue) this.first;
                Function2 function2 = (Function2) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Modes 7 and 8 pass the same content function to j0.b_2.a with one tracker or to
                // j0.b_2.b with an array of trackers.
                CompositionLocalKt.CompositionLocalProvider(connectionTracker, function2, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                ProvidedValue[] connectionTrackers = (ProvidedValue[]) this.first;
                Function2 function2 = (Function2) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                CompositionLocalKt.CompositionLocalProvider(connectionTrackers, function2, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                ComposableLambdaImpl composableLambda = (ComposableLambdaImpl) this.first;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Here the stored flags go through updateChangedFlags before bit 1 is set, the
                // reverse of the other modes, and second becomes the composable lambda's first
                // argument.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1;
                composableLambda.invoke(this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes mode 3 and ignores the last int.
     */
    public DispatchLambda(int flags, Modifier modifier, Function0 function0, int unused) {
        this.mode = 3;
        this.flags = flags;
        this.first = modifier;
        this.second = function0;
    }

    /**
     * Fixes mode 6: flags is the external port, and the two strings are the protocol and remote
     * host that a row must match to be removed.
     */
    public DispatchLambda(int flags, String protocol, String remoteHost) {
        this.mode = 6;
        this.flags = flags;
        this.first = protocol;
        this.second = remoteHost;
    }

    /**
     * Fixes mode 5 and ignores the last int.
     */
    public DispatchLambda(View2 view2, QualetroConnection qualetroConnection, int flags, int unused) {
        this.mode = 5;
        this.first = view2;
        this.second = qualetroConnection;
        this.flags = flags;
    }

    /**
     * Fixes mode 1, with the list in first and the item callback in second; the last int is
     * ignored.
     */
    public DispatchLambda(List list, int flags, Function1 function1, int unused) {
        this.mode = 1;
        this.first = list;
        this.flags = flags;
        this.second = function1;
    }
}
