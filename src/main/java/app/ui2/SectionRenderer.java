/*
 * Draws one of several small composable sections chosen by section. The sections are: network
 * mappings from either a settings state or a fixed settings value; app and native version lines
 * with a shortened local id; a highlighted or dimmed line; a member tag; a section title; stream
 * menu bindings; and the network value with a copy button. owner and extra carry different types
 * per section and are cast back in invoke. Every branch first tests the incoming flags before
 * emitting anything.
 */
package app.ui2;

import kotlin.text.StringsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontFamily;

import com.qualetro.native_.NativeBridge;

public final class SectionRenderer implements kotlin.jvm.functions.Function2 {
    public final Object extra;
    public final int section;
    public final Object owner;

    /**
     * The general constructor stores the first object as owner and the second as extra.
     */
    public SectionRenderer(int i, Object obj, Object obj2) {
        this.section = i;
        this.owner = obj;
        this.extra = obj2;
    }

    /**
     * Takes extra before owner, the reverse of the general constructor, and fixes section 3.
     */
    public SectionRenderer(androidx.compose.runtime.MutableState extra, String owner) {
        this.section = 3;
        this.extra = extra;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.section) {
            case 0: {
                Composer composer = (Composer) obj;
                // composer.skipToGroupEnd() replaces the content only when the low two bits of the flags equal
                // 2, for example 6 & 3 = 2, and composer.getSkipping() returns true; flags of 0 or 3 always
                // draw.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    app.display.SessionController sessionController = (app.display.SessionController) this.owner;
                    // Reads upnp from the settings held in extra's state at each call, unlike
                    // section 1, which reads a fixed ControllerSettings.
                    app.ui3.NetworkUiKt.NetworkMappingsScreen(sessionController.notificationHelper.mappings, ((app.net2.ControllerSettings) ((androidx.compose.runtime.MutableState) this.extra).getValue()).upnp, composer, 0);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    app.display.SessionController sessionController2 = (app.display.SessionController) this.owner;
                    app.ui3.NetworkUiKt.NetworkMappingsScreen(sessionController2.notificationHelper.mappings, ((app.net2.ControllerSettings) this.extra).upnp, composer2, 0);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    kotlin.Pair[] keyValueArr = new kotlin.Pair[1];
                    String appVersion = ((app.display.SessionController) this.owner).appVersion;
                    keyValueArr[0] = new kotlin.Pair("version", appVersion);
                    // The app version from owner is passed under the key version when resolving
                    // the android.version string.
                    String strC = GroupTheme.localize("android.version", keyValueArr, composer3);
                    long jPackIntToLong = app.ui3.NetworkUiKt.packIntToLong(14);
                    ComposeCalls.Text(strC, null, Palette.textPrimary, jPackIntToLong, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3456, 0, 16370);
                    String nativeVersion;
                    // The native library may be missing; show the error type instead of failing.
                    try {
                        nativeVersion = NativeBridge.INSTANCE.nativeVersion();
                    } catch (UnsatisfiedLinkError e) {
                        // Only UnsatisfiedLinkError is caught; the fallback text carries the
                        // error's simple class name, and other errors still propagate.
                        nativeVersion = "unavailable (" + e.getClass().getSimpleName() + ")";
                    }
                    // The native version, or the fallback text, is appended after the Protocol 3
                    // prefix.
                    String strNativeVersion = "Protocol 3 \u00b7 " + nativeVersion;
                    long jPackIntToLong2 = app.ui3.NetworkUiKt.packIntToLong(13);
                    long j2 = Palette.textSecondary;
                    ComposeCalls.Text(strNativeVersion, null, j2, jPackIntToLong2, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3456, 0, 16370);
                    // The local id comes from extra's AgentState.selfId passed through f5.i_2.O0
                    // with 12, and it is always followed by an ellipsis character, even when the
                    // id is short.
                    ComposeCalls.Text(GroupTheme.localize("devices.localDevice", new kotlin.Pair[0], composer3) + ": " + StringsKt.take(((app.net.AgentState) this.extra).selfId, 12) + "\u2026", null, j2, app.ui3.NetworkUiKt.packIntToLong(13), null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, null, composer3, 3456, 0, 16338);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    String str2 = (String) ((androidx.compose.runtime.MutableState) this.extra).getValue();
                    // Nothing is drawn while the state holds null; otherwise the text uses
                    // Palette.highlight when it equals owner and Palette.subdued for any other
                    // value, including one that differs only in case.
                    if (str2 != null) {
                        String str = (String) this.owner;
                        long jPackIntToLong3 = app.ui3.NetworkUiKt.packIntToLong(13);
                        long j3 = str2.equals(str) ? Palette.highlight : Palette.subdued;
                        ComposeCalls.Text(str2, ComposeCalls.padding(Modifier.Companion, 0.0f, 0.0f, 0.0f, 12, 7), j3, jPackIntToLong3, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 3120, 0, 16368);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    long jPackIntToLong4 = app.ui3.NetworkUiKt.packIntToLong(12);
                    long j4 = Palette.textSecondary;
                    // The tag is member-tag- followed by the result of f5.i_2.O0 on the member's
                    // deviceId with 12.
                    String tag = "member-tag-".concat(StringsKt.take(((app.net2.GroupMember) this.owner).deviceId, 12));
                    Modifier modifierA = TestTagKt.testTag(Modifier.Companion, tag);
                    // extra supplies the displayed text, while owner only contributes to the tag.
                    ComposeCalls.Text((String) this.extra, modifierA, j4, jPackIntToLong4, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer5, 3456, 0, 14320);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                // Returns early on skip, unlike the other branches, but with the same outcome:
                // nothing else is emitted.
                ButtonComponents.sectionTitle((String) this.owner, (Modifier) this.extra, composer6, 0);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    app.session2.SessionState sessionState = (app.session2.SessionState) this.owner;
                    app.net2.View2 generalStats = sessionState.stream;
                    // Bindings are drawn only when the session has stream stats; with a null
                    // stream this branch emits nothing.
                    if (generalStats != null) {
                        app.settings.ui.StreamSettingsKt.menuBindings(generalStats, (app.session2.QualetroConnection) this.extra, sessionState.features.getMaxFps(), composer7, 0);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // The label, the owner string tagged zerotier-network-value, and a copy button
                    // are emitted in that order; the button runs the Function0 held in extra.
                    ComposeCalls.Text(GroupTheme.localize("zeroTier.networkLabel", new kotlin.Pair[0], composer8), null, Palette.textMuted, app.ui3.NetworkUiKt.packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 3456, 0, 16370);
                    long j6 = Palette.textPrimary;
                    long jPackIntToLong6 = app.ui3.NetworkUiKt.packIntToLong(14);
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier modifierA2 = TestTagKt.testTag(modifierCompanion, "zerotier-network-value");
                    ComposeCalls.Text((String) this.owner, modifierA2, j6, jPackIntToLong6, null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, null, composer8, 3504, 0, 16336);
                    ButtonComponents.ActionButton(GroupTheme.localize("zeroTier.copyNetworkButton", new kotlin.Pair[0], composer8), (kotlin.jvm.functions.Function0) this.extra, TestTagKt.testTag(modifierCompanion, "zerotier-member-copy"), null, false, 36, 14, null, false, null, composer8, 1769856, 920);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
