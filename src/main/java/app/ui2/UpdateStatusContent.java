/*
 * Renders one of three composable bodies, chosen by kind, from six untyped slots whose meaning
 * depends on that kind. Kind 0 shows the network options control and feeds it a cached
 * SettingsBodyScreen change handler. Kind 1 lays out NetworkScreenContent with spacing 8 and an
 * alignment picked from the screen layout. Any other kind builds the update status column of text,
 * progress, extra lines and optional links. Each body skips its work when the change flags and
 * composer allow.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;
import app.core.AppState;
import app.net2.NetworkOptions;
import app.update2.UpdateLineState;
import app.update2.UpdateState;
import app.update2.UpdateStatus;
import app.widgets.ProgressViews;

public final class UpdateStatusContent implements w4.e_2 {
    public final int kind;
    /**
     * By kind: 0 holds app state, scope, submit callback, enabled, selection and message states; 1
     * holds a string, a list, two strings, a callback and a string; other kinds hold status text,
     * UpdateStatus, line list, UpdateState, allow action and URL opener.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * kind comes last. Callers must fill the slots in the order the chosen branch casts them, or
     * i(...) fails with ClassCastException.
     */
    public UpdateStatusContent(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth,
            int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                j0.y0_2 enabledState = (j0.y0_2) this.fourth;
                j0.q_2 composer = (j0.q_2) obj;
                // Skips only when the low two flag bits are exactly 2 and composer.D() allows it.
                // For example, flags 2 may skip, while 0 or 3 always compose.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.U();
                } else {
                    NetworkOptions networkOptions = ((AppState) this.first).networkOptions;
                    // The enabled state must hold a Boolean rather than null, since it is unboxed
                    // here.
                    boolean booleanValue = (Boolean) enabledState.getValue();
                    composer.Z(-1224400529);
                    // The handler is rebuilt only when the scope or the submit callback changes.
                    // The three states are passed into it but take no part in this check.
                    boolean changed = composer.i((h5.a0_2) this.second) | composer.i((w4.f_2) this.third);
                    h5.a0_2 scope = (h5.a0_2) this.second;
                    j0.y0_2 selectionState = (j0.y0_2) this.fifth;
                    j0.y0_2 messageState = (j0.y0_2) this.sixth;
                    w4.f_2 onSubmit = (w4.f_2) this.third;
                    Object remembered = composer.O();
                    if (changed || remembered == j0.l_2.a) {
                        SettingsBodyScreen settingsBodyScreen = new SettingsBodyScreen(scope, enabledState,
                                selectionState, messageState, onSubmit, 2);
                        composer.j0(settingsBodyScreen);
                        remembered = settingsBodyScreen;
                    }
                    w4.c_2 onChange = (w4.c_2) remembered;
                    composer.q(false);
                    y5.k_2.n(networkOptions, booleanValue, onChange, composer, 0);
                }
                return j4.m_2.a;
            }
            case 1: {
                j0.q_2 composer = (j0.q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.U();
                } else {
                    // Uses v0.c_2.r only when the ambient ScreenLayout is wide and the first
                    // string is non-null; otherwise uses v0.c_2.p. Example: a wide layout with a
                    // null first string falls back to p.
                    v0.h_2 alignment = ((ScreenLayout) composer.k(ScreenLocals.screenLayout)).wide
                            && (String) this.first != null ? v0.c_2.r : v0.c_2.p;
                    v0.r_2 fillWidth = androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0F);
                    // 8 serves as both the horizontal and the vertical spacing.
                    float f = 8;
                    s.b_2.c(fillWidth, s.j_2.h(f, alignment), s.j_2.g(f), null, 0, 0,
                            r0.j_2.d(-851559432,
                                    new NetworkScreenContent((List) this.second, (String) this.third,
                                            (String) this.fourth, (w4.c_2) this.fifth, (String) this.sixth),
                                    composer),
                            composer, 1573254, 56);
                }
                return j4.m_2.a;
            }
            default: {
                j0.q_2 composer = (j0.q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.U();
                } else {
                    v0.o_2 base = v0.o_2.a;
                    v0.r_2 fillWidth = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                    s.f_2 spacing = s.j_2.g(4);
                    String statusText = (String) this.first;
                    UpdateStatus updateStatus = (UpdateStatus) this.second;
                    ArrayList lines = (ArrayList) this.third;
                    UpdateState updateState = (UpdateState) this.fourth;
                    w4.a_2 onAllow = (w4.a_2) this.fifth;
                    w4.c_2 onOpenUrl = (w4.c_2) this.sixth;
                    // The column spans the full width and spaces its children by 4.
                    s.v_2 columnPolicy = s.u_2.a(spacing, v0.c_2.p, composer, 6);
                    int keyHash = j0.b_2.o(composer);
                    j0.m1_2 locals = composer.m();
                    v0.r_2 columnModifier = v0.a_2.c(composer, fillWidth);
                    t1.i_2 nodeFactory = t1.j_2.b;
                    composer.c0();
                    if (composer.R) {
                        composer.l(nodeFactory);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.w(composer, columnPolicy, t1.j_2.f);
                    j0.b_2.w(composer, locals, t1.j_2.e);
                    t1.h_2 setKeyHash = t1.j_2.g;
                    if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                        androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
                    }
                    j0.b_2.w(composer, columnModifier, t1.j_2.d);
                    long statusSize = y5.k_2.H(14);
                    i2.k_2 statusWeight = i2.k_2.h;
                    long statusColor = Palette.statusText;
                    // The status line is drawn at size 14 in Palette.statusText with weight
                    // i2.k_2.h, tagged update-status.
                    g0.l2_2.b(statusText, androidx.compose.ui.platform.a_2.a(base, "update-status"), statusColor,
                            statusSize, statusWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200112,
                            0, 131024);
                    composer.Z(145615665);
                    // Progress appears only while the line state is DOWNLOADING; every other state
                    // shows no bar.
                    if (updateStatus.line == UpdateLineState.DOWNLOADING) {
                        ProgressViews.UpdateProgress(updateStatus.progress, composer, 0);
                    }
                    composer.q(false);
                    composer.Z(145618899);
                    // Each extra line is drawn at size 13 in Palette.secondaryText, and an empty
                    // list draws nothing. The size is read once before the index loop.
                    int size = lines.size();
                    for (int index = 0; index < size; index++) {
                        String line = (String) lines.get(index);
                        long lineSize = y5.k_2.H(13);
                        g0.l2_2.b(line, null, Palette.secondaryText, lineSize, null, null, 0L, null, y5.k_2.H(18), 0,
                                false, 0, 0, null, null, composer, 3456, 6, 130034);
                    }
                    composer.q(false);
                    String url = updateStatus.url;
                    composer.Z(145622816);
                    // The website link appears only when UpdateStatus.url is non-null. Its click
                    // handler is cached and rebuilt only when onOpenUrl or url changes.
                    if (url != null) {
                        String linkText = GroupTheme.localize("android.update.downloadFromWebsite", new j4.f_2[0],
                                composer);
                        long linkSize = y5.k_2.H(14);
                        long linkColor = Palette.linkText;
                        v0.r_2 linkModifier = androidx.compose.ui.platform.a_2.a(base, "update-website");
                        b2.g_2 role = new b2.g_2(0);
                        composer.Z(-1633490746);
                        boolean changed = composer.g(onOpenUrl) | composer.g(url);
                        Object remembered = composer.O();
                        if (changed || remembered == j0.l_2.a) {
                            remembered = new CallbackAction(onOpenUrl, url, 4);
                            composer.j0(remembered);
                        }
                        w4.a_2 onOpen = (w4.a_2) remembered;
                        composer.q(false);
                        // Wraps the tagged modifier with role b2.g_2(0) and the cached handler,
                        // then pads it, before drawing the link text at size 14.
                        g0.l2_2.b(linkText,
                                androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.f(linkModifier,
                                        false, null, role, onOpen, 3), 0.0F, 6, 1),
                                linkColor, linkSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                                3456, 0, 131056);
                    }
                    composer.q(false);
                    composer.Z(145633820);
                    // The permission note and its allow link appear only when
                    // UpdateState.permissionRequired is true. The link runs onAllow directly, with
                    // no cached wrapper.
                    if (updateState.permissionRequired) {
                        String permissionText = GroupTheme.localize("android.update.permission", new j4.f_2[0],
                                composer);
                        long permissionSize = y5.k_2.H(13);
                        g0.l2_2.b(permissionText, null, Palette.secondaryText, permissionSize, null, null, 0L, null,
                                y5.k_2.H(18), 0, false, 0, 0, null, null, composer, 3456, 6, 130034);
                        String actionText = GroupTheme.localize("android.update.permissionAction", new j4.f_2[0],
                                composer);
                        long actionSize = y5.k_2.H(14);
                        long actionColor = Palette.linkText;
                        g0.l2_2.b(actionText,
                                androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.f(
                                        androidx.compose.ui.platform.a_2.a(base, "update-allow"), false, null,
                                        new b2.g_2(0), onAllow, 3), 0.0F, 6, 1),
                                actionColor, actionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                composer, 3456, 0, 131056);
                    }
                    composer.q(false);
                    // Closes the column opened for the status body; the preceding q(false) ends
                    // the permission group.
                    composer.q(true);
                }
                return j4.m_2.a;
            }
        }
    }
}
