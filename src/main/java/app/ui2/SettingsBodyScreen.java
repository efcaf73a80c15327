/*
 * Renders the body of the settings screen for the currently selected section as a scrollable
 * column. invoke receives a modifier, a composer and a flag int, and may skip emitting anything.
 * Otherwise it builds a modifier chain tagged with the section name and sets up a column layout
 * node. It then hands every stored state and callback to SettingsBodyContent, with callbacks also
 * supplied through ButtonComponents.LocalCallbacks. All fields are final and are only read here,
 * so SettingsBodyContent shares the same state objects the caller passed in.
 */
package app.ui2;

import java.util.Locale;

public final class SettingsBodyScreen implements w4.Function3 {
    /**
     * Holds a SettingsSection despite its name: invoke casts its value to SettingsSection both
     * around the scroll state call and when building the tag.
     */
    public final j0.MutableState deviceState;
    public final SettingsCallbacks callbacks;
    public final app.net2.ControllerSettings settings;
    public final j0.MutableState scope;
    public final w4.Function0 onRefresh;
    public final r0.e_2 onSelect;
    public final w4.Function1 onToggle;
    public final r0.e_2 onRename;
    public final r0.e_2 onDelete;
    public final w4.Function2 onCopy;
    public final app.net.AgentState networkState;
    public final j0.MutableState nameState;
    public final j0.MutableState statusState;
    public final w4.Function0 onBack;
    public final w4.Function1 onOpen;
    public final r0.e_2 onSave;
    public final w4.Function1 onClose;
    public final w4.Function2 onError;

    public SettingsBodyScreen(j0.MutableState deviceState, SettingsCallbacks callbacks, app.net2.ControllerSettings settings,
            j0.MutableState scope, w4.Function0 onRefresh, r0.e_2 onSelect, w4.Function1 onToggle, r0.e_2 onRename,
            r0.e_2 onDelete, w4.Function2 onCopy, app.net.AgentState networkState, j0.MutableState nameState,
            j0.MutableState statusState, w4.Function0 onBack, w4.Function1 onOpen, r0.e_2 onSave,
            w4.Function1 onClose, w4.Function2 onError) {
        this.deviceState = deviceState;
        this.callbacks = callbacks;
        this.settings = settings;
        this.scope = scope;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.onRename = onRename;
        this.onDelete = onDelete;
        this.onCopy = onCopy;
        this.networkState = networkState;
        this.nameState = nameState;
        this.statusState = statusState;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.onSave = onSave;
        this.onClose = onClose;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        v0.Modifier modifier = (v0.Modifier) obj;
        j0.q_2 composer = (j0.q_2) obj2;
        int iIntValue = ((Number) obj3).intValue();
        app.collections.Intrinsics.checkNotNullParameter(modifier, "modifier");
        // Skip when the modifier is unchanged and the composer allows skipping.
        if ((((iIntValue & 6) == 0 ? iIntValue | (composer.g(modifier) ? 4 : 2) : iIntValue) & 0x13) == 18
                && composer.D()) {
            // Reached only when the adjusted flags masked with 0x13 equal 18 and composer.D() is
            // true; with incoming flags 16 and composer.g(modifier) false, 16 | 2 = 18 passes, but
            // if g returns true, 16 | 4 = 20 and 20 & 0x13 = 16, so the body is emitted.
            composer.U();
            return j4.Unit.INSTANCE;
        }
        float f = ScreensKt.panelWidth;
        // The current section value is passed to composer.V ahead of rememberScrollState, and
        // composer.q(false) follows, so the scroll state call is wrapped with that section value.
        composer.V(-1151728745, 0, (SettingsSection) this.deviceState.getValue(), null);
        n.a1_2 scrollState = app.ui3.NetworkUiKt.rememberScrollState(composer);
        composer.q(false);
        v0.Modifier modifierC = modifier.then(androidx.compose.foundation.layout.c_2.b);
        // Locale.ROOT keeps the tag independent of the device language; a constant named ABOUT
        // would yield settings-body-about.
        String lowerCase = ((SettingsSection) this.deviceState.getValue()).name().toLowerCase(Locale.ROOT);
        app.collections.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        v0.Modifier modifierA = androidx.compose.ui.platform.a_2.a(modifierC, "settings-body-".concat(lowerCase));
        // The tagged modifier is made scrollable with the remembered scroll state before the
        // remaining spacing arguments are applied.
        v0.Modifier modifierK = androidx.compose.foundation.layout.a_2.k(app.ui3.NetworkUiKt.scrollable(modifierA, scrollState, true), 0.0f, 0.0f, 0.0f, 24, 7);
        s.n0_2 defaultArrangement = s.j_2.a;
        // Children of the column are spaced by Palette.sectionSpacing.
        s.v_2 layoutMeasurePolicyA = s.u_2.a(s.j_2.g(Palette.sectionSpacing), v0.c_2.p, composer, 6);
        int iHashCode = Long.hashCode(composer.S);
        j0.m1_2 localMap = composer.m();
        v0.Modifier modifierC2 = v0.a_2.c(composer, modifierK);
        t1.k_2.c.getClass();
        t1.i_2 nodeFactory = t1.j_2.b;
        composer.c0();
        // composer.R selects between handing nodeFactory to composer.l and calling composer.m0;
        // the same flag also forces the hash write below.
        if (composer.R) {
            composer.l(nodeFactory);
        } else {
            composer.m0();
        }
        j0.b_2.w(composer, layoutMeasurePolicyA, t1.j_2.f);
        j0.b_2.w(composer, localMap, t1.j_2.e);
        t1.h_2 nodeSetter = t1.j_2.g;
        // The composer hash is written again only when composer.R is set or the value from
        // composer.O() differs from iHashCode.
        if (composer.R || !app.collections.Intrinsics.areEqual(composer.O(), iHashCode)) {
            androidx.lifecycle.n0_2.v(iHashCode, composer, iHashCode, nodeSetter);
        }
        j0.b_2.w(composer, modifierC2, t1.j_2.d);
        // SettingsBodyContent receives every remaining field, while callbacks reaches it only
        // through ButtonComponents.LocalCallbacks; a new field must be added both to the
        // constructor and to this call.
        j0.b_2.a(ButtonComponents.LocalCallbacks.a(this.callbacks), r0.j_2.d(-1564073190, new SettingsBodyContent(this.networkState, this.settings, this.scope, this.nameState, this.statusState, this.deviceState, this.onSelect, this.onRename, this.onDelete, this.onSave, this.onRefresh, this.onBack, this.onToggle, this.onOpen, this.onClose, this.onCopy, this.onError), composer), composer, 56);
        // Must stay after the content call so that the content is emitted between composer.c0()
        // and this call.
        composer.q(true);
        return j4.Unit.INSTANCE;
    }
}
