/*
 * Settings widgets of the stream settings, joined from the UI part of family B's
 * stream/ui/StreamUtilsKt: the dropdown setting row, the session video settings of the session
 * menu (resolution, refresh rate, codec, decoder and bandwidth limit) with their option lists, and
 * the small status, checkbox and chip rows. Option lists hold (key, label) Pairs; the callbacks
 * receive the chosen key.
 */
package app.settings.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.net.AgentState;
import app.net.RequestDispatcher;
import app.net.CoordinatorNodeChoice;
import app.net2.BitrateSetting;
import app.net2.ControllerSettings;
import app.net2.Preset;
import app.net2.ResolutionPresets;
import app.net2.View2;
import app.session2.QualetroConnection;
import app.ui2.ButtonComponents;
import app.ui2.AutoSelectHandler;
import app.ui2.ButtonStyle;
import app.ui2.ComposeCalls;
import app.ui2.GroupTheme;
import app.ui2.Palette;
import app.ui2.SettingsDialogContent;

import java.util.ArrayList;
import java.util.List;

public abstract class StreamSettingsKt {

    /**
     * Options of the resolution setting: match the client, keep the host, then every preset. A
     * selected value that parses as a resolution but matches no option gets its own custom entry
     * at the end. For example, "1234x567" adds "1234 x 567 (" plus the custom text plus ")". With
     * bit 2 of defaults set, the client label comes from the string table.
     */
    public static final ArrayList resolutionOptions(String selected, String clientLabel, Composer composer, int defaults) {
        composer.startReplaceGroup(33891473);
        String clientText = (defaults & 2) != 0
                ? GroupTheme.localize("settings.matchClientResolution", new Pair[0], composer) : clientLabel;
        ArrayList items = new ArrayList();
        items.add(new Pair("client", clientText));
        items.add(new Pair("host", GroupTheme.localize("settings.keepHostResolution", new Pair[0], composer)));
        for (Object element : ResolutionPresets.resolutions) {
            Preset preset = (Preset) element;
            items.add(new Pair(preset.width + "x" + preset.height, preset.label));
        }
        Pair custom = ResolutionPresets.parseResolution(selected);
        if (custom != null) {
            for (Object item : items) {
                if (Intrinsics.areEqual(((Pair) item).getFirst(), selected)) {
                    // The early return also closes the replace group.
                    composer.endReplaceGroup();
                    return items;
                }
            }
            String customText = GroupTheme.localize("windowsUi.custom", new Pair[0], composer);
            items.add(new Pair(selected, custom.getFirst() + " x " + custom.getSecond() + " (" + customText + ")"));
        }
        composer.endReplaceGroup();
        return items;
    }

    /**
     * A settings row whose trailing content opens a menu of options. The button shows the label
     * of the selected key (or the key itself) and toggles the menu; the menu items
     * (SettingsDialogContent's dropdown branch) report the chosen key through onSelect and close
     * the menu. tag names the button, and each item is tag-key. hint, when given, is drawn under
     * the title. divided draws the divider line above the row (false for the first row of a card).
     * Bits 5 to 7 of defaults stand for divided (true), modifier and hint.
     */
    public static final void dropdownSetting(String title, String subtitle, List options, String selected, String tag,
            boolean divided, Modifier modifier, String hint, Function1 onSelect, Composer composer, int changed,
            int defaults) {
        Intrinsics.checkNotNullParameter(selected, "selected");
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        composer.startRestartGroup(-1707416831);
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(subtitle) ? 32 : 16)
                | (composer.changedInstance(options) ? 256 : 128) | (composer.changed(selected) ? 2048 : 1024)
                | (composer.changedInstance(onSelect) ? 0x20000000 : 0x10000000);
        if ((dirty & 0x10001c93) == 0x10000492 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean dividedValue = (defaults & 0x20) != 0 || divided;
            Modifier modifierValue = (defaults & 0x40) != 0 || modifier == null ? Modifier.Companion : modifier;
            String hintValue = (defaults & 0x80) != 0 ? null : hint;
            composer.startReplaceGroup(1849434622);
            Object expandedSlot = composer.rememberedValue();
            if (expandedSlot == Composer.Companion.getEmpty()) {
                // The menu starts closed.
                expandedSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedSlot);
            }
            MutableState expanded = (MutableState) expandedSlot;
            composer.endReplaceGroup();
            String label = selected;
            for (Object option : options) {
                if (Intrinsics.areEqual(((Pair) option).getFirst(), selected)) {
                    label = (String) ((Pair) option).getSecond();
                }
            }
            String shown = label;
            ButtonComponents.SettingsItem(title, hintValue != null ? hintValue : subtitle, modifierValue, dividedValue, 0L,
                    ComposableLambdaKt.rememberComposableLambda(1297235965, true,
                            (Function2<Composer, Integer, Unit>) (c, flags) -> {
                                BoxKt.Box(Modifier.Companion, Alignment.Companion.getTopStart(), false,
                                        (Function3<BoxScope, Composer, Integer, Unit>) (box, bc, bflags) -> {
                                            ButtonComponents.ActionButton(shown, new app.ui2.StateToggleAction(expanded, 2),
                                                    TestTagKt.testTag(Modifier.Companion, tag), null, true, 0.0F, 0,
                                                    null, false, null, bc, 0, 1000);
                                            ComposeCalls.DropdownMenu((Boolean) expanded.getValue(),
                                                    new app.ui2.StateToggleAction(expanded, 0), Modifier.Companion,
                                                    (Function3) ComposableLambdaKt.rememberComposableLambda(1297235966, true,
                                                            new SettingsDialogContent(new ArrayList(options), selected, tag,
                                                                    selected, onSelect, expanded), bc, 0),
                                                    bc, 0);
                                            return Unit.INSTANCE;
                                        }, c, 0, 0);
                                return Unit.INSTANCE;
                            }, composer, 0),
                    composer, dirty & 0x7e | 0x30000, 20);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> { dropdownSetting(title, subtitle, options, selected, tag, divided, modifier, hint,
                    onSelect, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * The session menu's video settings for the stream view: resolution, refresh rate (only the
     * rates up to maxRefreshRate, with a note below 480), codec, decoder and bandwidth limit. Each
     * choice updates the controller settings through the connection's settings dispatcher, and
     * the stream picks the new settings up.
     */
    public static final void menuBindings(View2 view, QualetroConnection connection, int maxRefreshRate, Composer composer,
            int changed) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(connection, "connection");
        composer.startRestartGroup(-351899144);
        if (((changed | (composer.changedInstance(view) ? 4 : 2) | (composer.changedInstance(connection) ? 32 : 16)
                | (composer.changed(maxRefreshRate) ? 256 : 128)) & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String selectedResolution = view.width + "x" + view.height;
            if (view.resolutionMode.equals("client") || view.resolutionMode.equals("host")) {
                selectedResolution = view.resolutionMode;
            }
            String matchClient = GroupTheme.localize("settings.matchClientResolution", new Pair[0], composer);
            composer.startReplaceGroup(-311414483);
            String fallback = view.resourceFallback
                    ? GroupTheme.localize("windowsUi.automaticResourceFallback", new Pair[0], composer) : "";
            composer.endReplaceGroup();
            ArrayList resolutionItems = resolutionOptions(selectedResolution, matchClient + fallback, composer, 0);
            dropdownSetting(GroupTheme.localize("settings.resolution", new Pair[0], composer), null, resolutionItems,
                    selectedResolution, "session-resolution", false, null, null,
                    new RequestDispatcher(1, connection, QualetroConnection.class, "onConfigChanged", "onConfigChanged(Ljava/lang/String;)V", 0, 0, 1),
                    composer, 24624, 224);
            List rates = ensureContains(view.refreshRate, ResolutionPresets.ratesFor(view.width, view.height));
            ArrayList refreshItems = new ArrayList();
            for (Object rate : rates) {
                int value = ((Number) rate).intValue();
                // Rates above what the display shows are left out.
                if (value <= maxRefreshRate) {
                    refreshItems.add(new Pair(String.valueOf(value), value + " Hz"));
                }
            }
            dropdownSetting(GroupTheme.localize("settings.refreshRate", new Pair[0], composer), null, refreshItems,
                    String.valueOf(view.refreshRate), "session-refresh", false, null, null,
                    (Function1) key -> new RequestDispatcher(1, connection, QualetroConnection.class, "onConfigChanged", "onConfigChanged(I)V", 0, 0, 2)
                            .invoke(Integer.parseInt((String) key)), composer, 24624, 224);
            composer.startReplaceGroup(-311389723);
            if (maxRefreshRate < 480) {
                Pair[] args = {new Pair("fps", maxRefreshRate)};
                ComposeCalls.Text(GroupTheme.localize("android.featureFrameRateLimit", args, composer), null,
                        Palette.textSecondary, TextUnitKt.getSp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        3072, 0, 131058);
            }
            composer.endReplaceGroup();
            dropdownSetting(GroupTheme.localize("settings.videoCodec", new Pair[0], composer), null, codecOptions(composer),
                    view.codec, "session-codec", false, null, null,
                    new RequestDispatcher(1, connection, QualetroConnection.class, "onConfigChanged", "onConfigChanged(Ljava/lang/String;)V", 0, 0, 3),
                    composer, 24624, 224);
            dropdownSetting(GroupTheme.localize("settings.decoder", new Pair[0], composer), null, decoderOptions(composer),
                    view.softwareDecoder ? "software" : "hardware", "session-decoder", false, null, null,
                    (Function1) key -> new RequestDispatcher(1, connection, QualetroConnection.class, "onConfigChanged", "onConfigChanged(Z)V", 0, 0, 4)
                            .invoke("software".equals(key)), composer, 24624, 224);
            boolean manual = view.bitrateMode.equals("manual");
            List bitrates = ensureContains(manual ? view.bitrate : ((Number) ResolutionPresets.bitrates.get(0)).intValue(),
                    ResolutionPresets.bitrates);
            Pair[] bitrateArgs = {new Pair("bitrate", view.recommendedBitrate)};
            String autoLabel = GroupTheme.localize(manual ? "windowsUi.automaticRecommendedBitrate"
                    : "overlay.bitrateAutomaticNow", bitrateArgs, composer);
            ArrayList bitrateItems = new ArrayList();
            bitrateItems.add(new Pair("auto", autoLabel));
            for (Object rate : bitrates) {
                int value = ((Number) rate).intValue();
                bitrateItems.add(new Pair(String.valueOf(value), value + " Mbps"));
            }
            // "auto" switches the bitrate mode back to automatic; a number sets a manual limit. Like
            // the other choices it goes to the running stream and is saved for this host.
            dropdownSetting(GroupTheme.localize("settings.bandwidthLimit", new Pair[0], composer), null, bitrateItems,
                    manual ? String.valueOf(view.bitrate) : "auto", "session-bitrate", false, null, null,
                    (Function1) key -> {
                        connection.onConfigChanged("auto".equals(key) ? new BitrateSetting(view.bitrate, true)
                                : new BitrateSetting(Integer.parseInt((String) key), false));
                        return Unit.INSTANCE;
                    },
                    composer, 24624, 224);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> { menuBindings(view, connection, maxRefreshRate, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /** The codec keys "auto", "hevc" and "h264", as the codec setting stores them. */
    public static final List codecOptions(Composer composer) {
        composer.startReplaceGroup(280843783);
        List result = CollectionsKt.listOf(new Pair[]{
                new Pair("auto", GroupTheme.localize("settings.auto", new Pair[0], composer)),
                new Pair("hevc", "H.265 / HEVC"),
                new Pair("h264", "H.264")});
        composer.endReplaceGroup();
        return result;
    }

    /** The decoder keys "hardware" and "software", matching softwareDecoder. */
    public static final List decoderOptions(Composer composer) {
        composer.startReplaceGroup(-1711036519);
        List result = CollectionsKt.listOf(new Pair[]{
                new Pair("hardware", GroupTheme.localize("settings.hardwareRecommended", new Pair[0], composer)),
                new Pair("software", GroupTheme.localize("settings.decoderSoftware", new Pair[0], composer))});
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Returns the same list when the value is present. Otherwise it returns a new sorted list. For
     * example, [30, 60, 120] with 90 gives [30, 60, 90, 120].
     */
    public static final List ensureContains(int value, List options) {
        if (options.contains(value)) {
            return options;
        }
        return CollectionsKt.sorted(CollectionsKt.plus(options, value));
    }

    /** A single status line in color, at size sp, ellipsized after maxLines. */
    public static final void StatusText(String text, long color, Modifier modifier, int size, Composer composer, int changed,
            int maxLines) {
        ComposeCalls.Text(text, modifier, color, TextUnitKt.getSp(size), null, null, 0L, null, 0L, 2, false, maxLines, 0, null,
                composer, changed & 0xe, 0, 129010);
    }

    /** A checked or unchecked box (drawn enabled) followed by its title. */
    public static final void CheckboxLabel(String title, boolean checked, Modifier modifier, Composer composer, int changed) {
        RowKt.Row(modifier == null ? Modifier.Companion : modifier, ComposeCalls.spacedBy(10), Alignment.Companion.getCenterVertically(),
                (Function3<RowScope, Composer, Integer, Unit>) (row, c, flags) -> {
                    ButtonComponents.SelectionIndicator(checked, true, c, 0, 2);
                    ComposeCalls.Text(title, null, Palette.textPrimary, TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false,
                            0, 0, null, c, 0, 0, 131066);
                    return Unit.INSTANCE;
                }, composer, 384, 0);
    }

    /**
     * A chip-like choice: the label in the primary style while selected, with the description
     * under it when given.
     */
    public static final void selectableChip(String label, boolean selected, boolean enabled, String description,
            Function0 onClick, Composer composer, int changed) {
        ButtonComponents.ActionButton(label, onClick, null, selected ? ButtonStyle.PRIMARY : ButtonStyle.DEFAULT, enabled,
                0.0F, 0, Boolean.valueOf(selected), false, null, composer, 0, 868);
        if (description != null) {
            ComposeCalls.Text(description, null, Palette.textMuted, TextUnitKt.getSp(12), null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 0, 0, 131066);
        }
    }

    /**
     * The coordinator node choice: automatic, or one of the nodes the coordinator lists. A choice
     * goes through AutoSelectHandler, which passes the chosen node id to onPick, or null for
     * automatic, which clears the pinned node (what onReset also does; the handler does not call it).
     */
    public static final void coordinatorPicker(AgentState state, ControllerSettings settings, Function1 onPick,
            Function0 onReset, Composer composer, int changed, int changed1) {
        ArrayList items = new ArrayList();
        items.add(new Pair("auto", GroupTheme.localize("settings.auto", new Pair[0], composer)));
        if (state.coordinatorNodes != null) {
            for (Object node : state.coordinatorNodes) {
                String id = ((CoordinatorNodeChoice) node).id;
                items.add(new Pair(id, id));
            }
        }
        String selected = settings.getCoordinatorNode() != null ? settings.getCoordinatorNode() : "auto";
        // The choice in progress, whether the last one failed, and its result, kept across passes.
        composer.startReplaceGroup(-1707416832);
        Object pickStates = composer.rememberedValue();
        if (pickStates == Composer.Companion.getEmpty()) {
            pickStates = new MutableState[]{ComposeCalls.mutableStateOf(null), ComposeCalls.mutableStateOf(Boolean.FALSE),
                    ComposeCalls.mutableStateOf(Boolean.FALSE)};
            composer.updateRememberedValue(pickStates);
        }
        MutableState[] states = (MutableState[]) pickStates;
        composer.endReplaceGroup();
        dropdownSetting(GroupTheme.localize("network.coordinator", new Pair[0], composer), null, items, selected,
                "coordinator-node", false, null, null, new AutoSelectHandler(onPick, false, true,
                        state.coordinatorNodes, settings.getCoordinatorNode(), states[0], states[1], states[2]), composer, 0, 224);
    }

    /** Writes value into state. */
    public static final void setBooleanState(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }
}
