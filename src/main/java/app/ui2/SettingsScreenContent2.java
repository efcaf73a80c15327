/*
 * Lays out the settings screen from the width the enclosing scope reports. At 640 or more, the
 * categories form a fixed-width column to the left of the selected pane; below that, they sit in a
 * row above it. The width left for the pane sets a second flag. Both flags and the selected
 * category feed a LayoutEffect, which is built once and rebuilt only when its inputs change. The
 * selected-category state is shared by that effect, by every category item (whose SelectCategory
 * handler is given it), and by the SettingsPane, which also receives every content slot and
 * callback held here unchanged.
 */
package app.ui2;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import app.core.AppState;
import app.net2.ControllerSettings;

/**
 * Holds everything the pane needs so that f(...) can hand it on; every field is final and set only
 * by the constructor.
 */
public final class SettingsScreenContent2 implements w4.f_2 {
    /**
     * Current SettingsSection; read to highlight items and passed to LayoutEffect, SettingsPane
     * and each SelectCategory handler.
     */
    public final j0.y0_2 selectedCategory;
    public final ControllerSettings controllerSettings;
    public final j0.y0_2 optionsState;
    public final w4.a_2 onClose;
    public final r0.e_2 headerContent;
    public final w4.c_2 onNavigate;
    public final r0.e_2 generalContent;
    public final r0.e_2 extraContent;
    public final w4.e_2 onChange;
    public final AppState appState;
    public final j0.y0_2 dialogState;
    public final j0.y0_2 expandedState;
    public final w4.a_2 onReset;
    public final w4.c_2 onOpen;
    public final r0.e_2 footerContent;
    public final w4.c_2 onSelect;
    public final w4.e_2 onToggle;

    /**
     * Stores each argument in the field of the same name. The parameter order differs from the
     * field order, so callers must follow this signature rather than the field list.
     */
    public SettingsScreenContent2(AppState appState, ControllerSettings controllerSettings, j0.y0_2 selectedCategory,
            j0.y0_2 optionsState, j0.y0_2 dialogState, j0.y0_2 expandedState, r0.e_2 headerContent,
            r0.e_2 generalContent, r0.e_2 extraContent, r0.e_2 footerContent, w4.a_2 onClose, w4.a_2 onReset,
            w4.c_2 onNavigate, w4.c_2 onOpen, w4.c_2 onSelect, w4.e_2 onChange, w4.e_2 onToggle) {
        this.selectedCategory = selectedCategory;
        this.controllerSettings = controllerSettings;
        this.optionsState = optionsState;
        this.onClose = onClose;
        this.headerContent = headerContent;
        this.onNavigate = onNavigate;
        this.generalContent = generalContent;
        this.extraContent = extraContent;
        this.onChange = onChange;
        this.appState = appState;
        this.dialogState = dialogState;
        this.expandedState = expandedState;
        this.onReset = onReset;
        this.onOpen = onOpen;
        this.footerContent = footerContent;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        s.t_2 boxWithConstraintsScope = (s.t_2) obj;
        j0.q_2 composer = (j0.q_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // The same flags are used when calling paneContent in both branches, so the pane is
        // invoked identically in either layout.
        Integer paneFlags = 48;
        v0.h_2 horizontalAlignment = v0.c_2.p;
        v0.i_2 verticalAlignment = v0.c_2.m;
        // When the caller left bits 1-2 clear, records whether the scope changed: 4 if composer.g
        // reports a change, 2 if not. Example: intValue 0 with an unchanged scope becomes 2.
        if ((intValue & 6) == 0) {
            intValue |= composer.g(boxWithConstraintsScope) ? 4 : 2;
        }
        // Skips all layout work only when, of the bits in 0x13, exactly 16 and 2 are set and
        // composer.D() allows it. For example, 18 can skip, while 20 (scope changed) always
        // composes.
        if ((intValue & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            // Categories get their own column once the screen is at least 640 wide
            boolean twoPane = Float.compare(boxWithConstraintsScope.a(), 640) >= 0;
            // Pane width is the full width in one-pane mode. In two-pane mode it is the full width
            // minus the category column and the 16 gap, which matches the row spacing used below.
            // Example: at 640 the pane gets 624 minus ScreensKt.panelWidth.
            float contentWidth = boxWithConstraintsScope.a();
            if (twoPane) {
                contentWidth = contentWidth - ScreensKt.panelWidth - 16;
            }
            // The pane counts as wide at 480 or more of its own width. For example, a 600 wide
            // one-pane screen is wide and a 400 wide one is not.
            boolean wideContent = Float.compare(contentWidth, 480) >= 0;
            ScreenLayout layout = new ScreenLayout(true, wideContent);
            // The five values handed to j0.b_2.h together with the effect block; both widths are
            // wrapped as q2.f_2.
            Object[] objArr = new Object[5];
            j0.y0_2 mutableState = this.selectedCategory;
            objArr[0] = (SettingsSection) mutableState.getValue();
            float maxWidth = boxWithConstraintsScope.a();
            objArr[1] = new q2.f_2(maxWidth);
            objArr[2] = new q2.f_2(contentWidth);
            objArr[3] = twoPane;
            objArr[4] = wideContent;
            composer.Z(-1224400529);
            // Marks the cached effect stale when the scope was flagged as changed (bits 1-3 equal
            // 4), or when the state, pane width, mode flag or layout changed. The
            // non-short-circuit | runs every composer check on every pass.
            boolean invalid = (intValue & 0xe) == 4 | (composer.g(null) | composer.g(mutableState))
                    | composer.d(contentWidth) | composer.h(twoPane) | composer.g(layout);
            Object effect = composer.O();
            j0.u0_2 empty = j0.l_2.a;
            // Also builds the effect on the first pass, while the slot still holds the j0.l_2.a
            // marker, and stores it so later passes reuse the same instance.
            if (invalid || effect == empty) {
                LayoutEffect layoutEffect = new LayoutEffect(boxWithConstraintsScope, contentWidth, twoPane, layout,
                        mutableState, null);
                composer.j0(layoutEffect);
                effect = layoutEffect;
            }
            w4.e_2 effectBlock = (w4.e_2) effect;
            composer.q(false);
            j0.b_2.h(objArr, effectBlock, composer);
            // Built once before the branch and invoked inside whichever layout runs, so both
            // layouts share one pane definition and its full set of callbacks.
            r0.e_2 paneContent = r0.j_2.d(-354270704,
                    new SettingsPane(mutableState, layout, controllerSettings, optionsState, onClose, headerContent,
                            onNavigate, generalContent, extraContent, onChange, appState, dialogState, expandedState,
                            onReset, onOpen, footerContent, onSelect, onToggle), composer);
            q4.b_2 categories = SettingsSection.getEntries();
            v0.o_2 base = v0.o_2.a;
            if (twoPane) {
                // Category column on the left, selected pane to its right
                composer.Z(1645191489);
                // The outer row fills the available space and separates the category column from
                // the pane by 16.
                FillElement fillElement = androidx.compose.foundation.layout.c_2.c;
                s.i1_2 rowPolicy = s.g1_2.a(s.j_2.g(16), verticalAlignment, composer, 6);
                // The key hash is written to the new node only while inserting or when the stored
                // value differs, which avoids a redundant write on later passes.
                int keyHash = Long.hashCode(composer.S);
                j0.m1_2 locals = composer.m();
                v0.r_2 rowModifier = v0.a_2.c(composer, fillElement);
                t1.i_2 nodeFactory = t1.j_2.b;
                composer.c0();
                // Uses nodeFactory only while composer.R is set and calls m0() otherwise. The
                // policy, locals, hash and modifier setters must follow this step in this order.
                if (composer.R) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                t1.h_2 setPolicy = t1.j_2.f;
                j0.b_2.w(composer, rowPolicy, setPolicy);
                t1.h_2 setLocals = t1.j_2.e;
                j0.b_2.w(composer, locals, setLocals);
                t1.h_2 setKeyHash = t1.j_2.g;
                if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                    androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
                }
                t1.h_2 setModifier = t1.j_2.d;
                j0.b_2.w(composer, rowModifier, setModifier);
                // The category column is exactly ScreensKt.panelWidth wide and carries the
                // settings-categories tag; its items are spaced by 2.
                v0.r_2 categoriesModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.c_2.m(base, ScreensKt.panelWidth), "settings-categories");
                s.v_2 columnPolicy = s.u_2.a(s.j_2.g(2), horizontalAlignment, composer, 6);
                int columnKeyHash = Long.hashCode(composer.S);
                j0.m1_2 columnLocals = composer.m();
                v0.r_2 columnModifier = v0.a_2.c(composer, categoriesModifier);
                composer.c0();
                if (composer.R) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                j0.b_2.w(composer, columnPolicy, setPolicy);
                j0.b_2.w(composer, columnLocals, setLocals);
                if (composer.R || !x4.j_2.b(composer.O(), columnKeyHash)) {
                    androidx.lifecycle.n0_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash);
                }
                j0.b_2.w(composer, columnModifier, setModifier);
                composer.Z(851915311);
                // One item per SettingsSection entry, in the order of SettingsSection.getEntries().
                k4.b_2 iterator = new k4.b_2(categories);
                while (iterator.hasNext()) {
                    SettingsSection category = (SettingsSection) iterator.next();
                    String title = GroupTheme.localize(category.titleKey, new j4.f_2[0], composer);
                    // Identity comparison is enough because the entries are enum constants; if the
                    // state held a value outside them, no item would be highlighted.
                    boolean selected = (SettingsSection) mutableState.getValue() == category;
                    String tag = category.testTag;
                    v0.r_2 itemModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                    composer.Z(-1633490746);
                    // Each click handler is cached per item and rebuilt only when the state object
                    // or the category ordinal changes, so an unchanged list keeps its handlers
                    // across passes.
                    boolean changed = composer.g(mutableState) | composer.e(category.ordinal());
                    Object onClick = composer.O();
                    if (changed || onClick == empty) {
                        onClick = new SelectCategory(category, mutableState, 0);
                        composer.j0(onClick);
                    }
                    w4.a_2 onClickAction = (w4.a_2) onClick;
                    composer.q(false);
                    // Passes the explicit item modifier with flags 3072 and 0; the one-pane branch
                    // passes no modifier with flags 0 and 8.
                    ScreensKt.MenuItem(title, selected, tag, itemModifier, onClickAction, composer, 3072, 0);
                }
                // Ends the item loop, then the category column, so the pane drawn next becomes the
                // row's second child.
                composer.q(false);
                composer.q(true);
                if (!(1.0F > 0.0)) {
                    t.a_2.a("invalid weight; must be greater than zero");
                }
                // Weight 1.0 with fill enabled gives the pane all the width the row has left after
                // the column and the gap.
                paneContent.f(new LayoutWeightElement(1.0F, true), composer, paneFlags);
                // Closes the row, then the group opened for this branch; the other branch ends
                // with the same pair.
                composer.q(true);
                composer.q(false);
            } else {
                // Scrollable category row above the selected pane
                composer.Z(1645776366);
                FillElement fillElement = androidx.compose.foundation.layout.c_2.c;
                // The outer column fills the space and stacks the category row, a spacer and the
                // pane from top to bottom.
                s.v_2 columnPolicy = s.u_2.a(s.j_2.c, horizontalAlignment, composer, 0);
                int keyHash = Long.hashCode(composer.S);
                j0.m1_2 locals = composer.m();
                v0.r_2 columnModifier = v0.a_2.c(composer, fillElement);
                t1.i_2 nodeFactory = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                t1.h_2 setPolicy = t1.j_2.f;
                j0.b_2.w(composer, columnPolicy, setPolicy);
                t1.h_2 setLocals = t1.j_2.e;
                j0.b_2.w(composer, locals, setLocals);
                t1.h_2 setKeyHash = t1.j_2.g;
                if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                    androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
                }
                t1.h_2 setModifier = t1.j_2.d;
                j0.b_2.w(composer, columnModifier, setModifier);
                // The category row spans the full width, carries the settings-categories tag and
                // is wrapped with the value from y5.k_2.U(composer); its items are spaced by 4.
                v0.r_2 categoriesModifier = y5.k_2.V(androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.c_2.b(base, 1.0F), "settings-categories"),
                        y5.k_2.U(composer), false);
                s.i1_2 rowPolicy = s.g1_2.a(s.j_2.g(4), verticalAlignment, composer, 6);
                int rowKeyHash = Long.hashCode(composer.S);
                j0.m1_2 rowLocals = composer.m();
                v0.r_2 rowModifier = v0.a_2.c(composer, categoriesModifier);
                composer.c0();
                if (composer.R) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                j0.b_2.w(composer, rowPolicy, setPolicy);
                j0.b_2.w(composer, rowLocals, setLocals);
                if (composer.R || !x4.j_2.b(composer.O(), rowKeyHash)) {
                    androidx.lifecycle.n0_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash);
                }
                j0.b_2.w(composer, rowModifier, setModifier);
                composer.Z(-780317139);
                k4.b_2 iterator = new k4.b_2(categories);
                while (iterator.hasNext()) {
                    SettingsSection category = (SettingsSection) iterator.next();
                    String title = GroupTheme.localize(category.titleKey, new j4.f_2[0], composer);
                    boolean selected = (SettingsSection) mutableState.getValue() == category;
                    String tag = category.testTag;
                    composer.Z(-1633490746);
                    boolean changed = composer.g(mutableState) | composer.e(category.ordinal());
                    Object onClick = composer.O();
                    if (changed || onClick == empty) {
                        // Same caching rule as in the two-pane list; only the final argument
                        // differs, 1 here instead of 0.
                        onClick = new SelectCategory(category, mutableState, 1);
                        composer.j0(onClick);
                    }
                    w4.a_2 onClickAction = (w4.a_2) onClick;
                    composer.q(false);
                    ScreensKt.MenuItem(title, selected, tag, null, onClickAction, composer, 0, 8);
                }
                composer.q(false);
                composer.q(true);
                // Inserts the element built from Palette.sectionSpacing between the category
                // row and the pane.
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, Palette.sectionSpacing));
                if (!(1.0F > 0.0)) {
                    t.a_2.a("invalid weight; must be greater than zero");
                }
                // Weight 1.0 lets the pane take whatever column height remains under the row and
                // spacer.
                paneContent.f(new LayoutWeightElement(1.0F, true), composer, paneFlags);
                composer.q(true);
                composer.q(false);
            }
        }
        return j4.m_2.a;
    }
}
