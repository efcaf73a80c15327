/*
 * The body of one settings pane (SettingsBodyScreen's column). The page header slot comes first,
 * then what the selected section shows: GENERAL the general slot (the diagnostics export), INPUT
 * the input mode and mouse capture of the stored settings, NETWORK the network slot (the
 * coordinator form), UPDATE the app updater's mode, status and check/update buttons, and the other
 * sections the footer slot their caller supplies. Input changes go through onUpdate as a settings
 * transform.
 */
package app.ui2;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;

import app.net.AgentState;
import app.net2.ControllerSettings;
import app.settings.ui.StreamSettingsKt;
import app.update2.UpdateCheckLoopKt;
import app.update2.UpdateManager;
import app.update2.UpdateState;
import com.qualetro.controller.QualetroApp;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Compose invokes this with the composer and the changed flags on each recomposition of the pane.
 * Only the header, section, settings, slot lambdas, onUpdate and the two update-link callbacks are
 * read in the code below.
 */
public final class SettingsBodyContent implements Function2 {
    /** Every field bit of ControllerSettings.copy's keep mask except inputMode (8192). */
    static final int KEEP_ALL_BUT_INPUT_MODE = 0x1FFFFF & ~8192;
    /** Every field bit of ControllerSettings.copy's keep mask except captureMouse (131072). */
    static final int KEEP_ALL_BUT_CAPTURE = 0x1FFFFF & ~131072;

    public final AgentState state;
    /**
     * This is the snapshot used to draw the input controls. Edits are not built from it: they are
     * transforms that onUpdate applies to whatever settings are current when it runs.
     */
    public final ControllerSettings settings;
    public final MutableState optionsState;
    public final MutableState dialogState;
    public final MutableState expandedState;
    /**
     * This is read on every recomposition, so writing a new SettingsSection here (as
     * SelectCategory does) switches the body on the next frame.
     */
    public final MutableState section;
    public final ComposableLambda header;
    public final ComposableLambda general;
    public final ComposableLambda network;
    public final ComposableLambda footer;
    public final Function0 onNetworkOpened;
    public final Function0 onOpenInstallSettings;
    public final Function1 onOpenDownload;
    /**
     * Takes a Function1 from ControllerSettings to ControllerSettings, not a finished settings
     * value.
     */
    public final Function1 onUpdate;
    public final Function1 onSave;
    public final Function2 onChange;
    public final Function2 onProfile;

    public SettingsBodyContent(AgentState state, ControllerSettings settings, MutableState optionsState, MutableState dialogState,
            MutableState expandedState, MutableState section, ComposableLambda header, ComposableLambda general,
            ComposableLambda network, ComposableLambda footer, Function0 onNetworkOpened, Function0 onOpenInstallSettings,
            Function1 onOpenDownload, Function1 onUpdate, Function1 onSave, Function2 onChange, Function2 onProfile) {
        this.state = state;
        this.settings = settings;
        this.optionsState = optionsState;
        this.dialogState = dialogState;
        this.expandedState = expandedState;
        this.section = section;
        this.header = header;
        this.general = general;
        this.network = network;
        this.footer = footer;
        this.onNetworkOpened = onNetworkOpened;
        this.onOpenInstallSettings = onOpenInstallSettings;
        this.onOpenDownload = onOpenDownload;
        this.onUpdate = onUpdate;
        this.onSave = onSave;
        this.onChange = onChange;
        this.onProfile = onProfile;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // This is the usual Compose skip test. When the changed flags' low two bits are 2 and the
        // composer is skipping, the previous output is kept and nothing below runs.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The header is emitted before the per-section group opens, so its slots stay in place
        // when the section changes.
        this.header.invoke(composer, 0);
        SettingsSection selected = (SettingsSection) this.section.getValue();
        // One group per section, so a section's remembered slots never serve another.
        composer.startReplaceGroup(-1564073191 + selected.ordinal());
        // Worked keys: GENERAL (ordinal 0) uses -1564073191, INPUT uses -1564073190, and UPDATE
        // (ordinal 4) uses -1564073187.
        switch (selected) {
            case GENERAL:
                this.general.invoke(composer, 0);
                break;
            case INPUT:
                inputSection(composer);
                break;
            case NETWORK:
                this.network.invoke(composer, 0);
                break;
            case UPDATE:
                updateSection(composer);
                break;
            // MAPPINGS and ABOUT both land here, yet they keep separate groups: -1564073188 and
            // -1564073186.
            default:
                this.footer.invoke(composer, 0);
                break;
        }
        // This must pair with startReplaceGroup above on every path. The switch has no early
        // return, so each branch reaches it.
        composer.endReplaceGroup();
        return Unit.INSTANCE;
    }

    /** The stored input mode (direct touch, pointer or virtual mouse) and mouse capture. */
    private void inputSection(Composer composer) {
        // The first element of each pair is the string that withInputMode stores as the input
        // mode. The second is its localized label.
        List options = Arrays.asList(
                new Pair("direct-touch", GroupTheme.localize("android.inputDirectTouch", new Pair[0], composer)),
                new Pair("pointer", GroupTheme.localize("android.inputPointer", new Pair[0], composer)),
                new Pair("virtual-mouse", GroupTheme.localize("android.inputVirtualMouse", new Pair[0], composer)));
        // The lambdas below capture this local callback.
        Function1 onUpdate = this.onUpdate;
        StreamSettingsKt.dropdownSetting(GroupTheme.localize("android.inputMode", new Pair[0], composer), null, options,
                this.settings.getInputMode(), "settings-input-mode", false, null, null, (Function1) mode -> {
                    // The transform runs against the settings current at apply time, so a change
                    // made since this frame is not reverted by the stale snapshot.
                    onUpdate.invoke((Function1) current -> withInputMode((ControllerSettings) current, (String) mode));
                    return Unit.INSTANCE;
                }, composer, 0, 224);
        ButtonComponents.SwitchSetting(GroupTheme.localize("android.captureMouse", new Pair[0], composer),
                this.settings.captureMouse, (Function1) value -> {
                    onUpdate.invoke((Function1) current -> withCaptureMouse((ControllerSettings) current, (Boolean) value));
                    return Unit.INSTANCE;
                }, TestTagKt.testTag(Modifier.Companion, "settings-capture-mouse"),
                GroupTheme.localize("android.captureMouseHelp", new Pair[0], composer), true, composer, 0);
    }

    /**
     * The app's updater (SettingsDialogContent branch 4): the mode writes "updatePolicy", the status
     * links open the install permission page and the website, "check" runs one manifest check and
     * "update now" starts the confirmed download.
     */
    private void updateSection(Composer composer) {
        // The application context is cast to the app's application class to reach its container.
        // Any other application class throws ClassCastException here.
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        UpdateManager manager = ((QualetroApp) context.getApplicationContext()).getContainer().updateManager;
        // Reading the collected state makes this section recompose whenever the updater publishes
        // a new UpdateState.
        UpdateState state = (UpdateState) SnapshotStateKt.collectAsState(manager.stateHolder, null, composer, 0, 1).getValue();
        ButtonComponents.Header(GroupTheme.localize("settings.category.update", new Pair[0], composer), null, null,
                ComposableLambdaKt.rememberComposableLambda(-1564073192, true, new SettingsDialogContent(state, (Function1) mode -> {
                    manager.setPolicy((String) mode);
                    return Unit.INSTANCE;
                }, this.onOpenInstallSettings, this.onOpenDownload, () -> {
                    // The check runs on the manager's own scope, so it outlives this composition.
                    // Each tap launches another check.
                    BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> UpdateCheckLoopKt.checkOnce(manager, continuation));
                    return Unit.INSTANCE;
                }, () -> {
                    // The download starts at once, and no further confirmation is asked in this
                    // code.
                    manager.startUpdate();
                    return Unit.INSTANCE;
                }), composer, 0), composer, 3072, 6);
    }

    /**
     * 0x1FFFFF is 2097151, and clearing bit 8192 gives 2088959. Every field is therefore copied
     * from current except inputMode, which takes mode from its slot. The null and zero
     * placeholders in the other slots are ignored because their bits stay set.
     */
    static ControllerSettings withInputMode(ControllerSettings current, String mode) {
        return ControllerSettings.copy(current, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null, mode, 0.0, 0.0,
                0.0, false, false, null, null, KEEP_ALL_BUT_INPUT_MODE);
    }

    /**
     * 2097151 minus 131072 gives 1966079. Only captureMouse is replaced, by capture from its slot,
     * and every other field is kept from current.
     */
    static ControllerSettings withCaptureMouse(ControllerSettings current, boolean capture) {
        return ControllerSettings.copy(current, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null, null, 0.0, 0.0,
                0.0, capture, false, null, null, KEEP_ALL_BUT_CAPTURE);
    }
}
