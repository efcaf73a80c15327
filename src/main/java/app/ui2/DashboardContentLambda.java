/*
 * Renders the input section of the session menu as a Compose content lambda. invoke takes a
 * Composer and change flags, then builds five setting callbacks that forward edits to onSettings
 * through ValueMapper2, plus one keyboard action built from DeferredTask, and keeps each in a
 * remembered slot. It then reads the current pointer values and captureMouse from settings, wraps
 * a ReadyStateContent built from the remaining fields as a remembered composable lambda, and
 * passes everything to AppUiKt.InputSettings. The start and end group calls must stay paired and
 * in the same order on every composition, because remembered slots are matched by position.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.control.TouchMode;
import app.display.SessionController;
import app.net2.ControllerSettings;
import app.net2.ParserState;
import app.session2.SessionState;
import app.ui.AppUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every field is fixed at construction and read on each invoke, so a new onSettings or settings
 * object reaches the UI only through a new instance of this lambda.
 */
public final class DashboardContentLambda implements Function2 {
    /**
     * The input section of the session menu: the input mode and the pointer settings, with the
     * gamepad layouts panel (ReadyStateContent) as its trailing content.
     */
    public final TouchMode inputMode;
    /**
     * Receives each setting change through the five ValueMapper2 wrappers, and a new instance here
     * rebuilds all five on the next composition.
     */
    public final Function1 onSettings;
    /**
     * Read for pointerSensitivity, pointerSize, virtualMouseSize and captureMouse on each invoke
     * and never passed to composer.changed, so its values go straight to InputSettings.
     */
    public final ControllerSettings settings;
    /**
     * Shared by the keyboard action and ReadyStateContent, and a different state object here
     * rebuilds the keyboard action.
     */
    public final MutableState menuOpen;
    public final Function0 showKeyboard;
    /**
     * Read on every invoke for the Boolean passed to InputSettings, and also handed as a state
     * object to the keyboard action and to ReadyStateContent.
     */
    public final MutableState keyboardShown;
    public final Function0 toggleKeyboard;
    public final SessionState state;
    public final boolean gamepadSupported;
    public final MutableState gamepadOverlayShown;
    public final SessionController controller;
    public final Function0 releaseInputs;
    public final ParserState parserState;
    public final State layouts;
    public final MutableState editState;
    public final MutableState barAtBottom;
    public final MutableState layoutEditing;
    public final MutableState layoutDialog;

    /**
     * Takes eighteen values and stores each in the field of the same name, without checking any of
     * them for null.
     */
    public DashboardContentLambda(TouchMode inputMode, Function1 onSettings,
                                  ControllerSettings settings, MutableState menuOpen,
                                  Function0 showKeyboard, MutableState keyboardShown, Function0 toggleKeyboard,
                                  SessionState state, boolean gamepadSupported, MutableState gamepadOverlayShown,
                                  SessionController controller, Function0 releaseInputs,
                                  ParserState parserState, State layouts,
                                  MutableState editState, MutableState barAtBottom,
                                  MutableState layoutEditing, MutableState layoutDialog) {
        this.inputMode = inputMode;
        this.onSettings = onSettings;
        this.settings = settings;
        this.menuOpen = menuOpen;
        this.showKeyboard = showKeyboard;
        this.keyboardShown = keyboardShown;
        this.toggleKeyboard = toggleKeyboard;
        this.state = state;
        this.gamepadSupported = gamepadSupported;
        this.gamepadOverlayShown = gamepadOverlayShown;
        this.controller = controller;
        this.releaseInputs = releaseInputs;
        this.parserState = parserState;
        this.layouts = layouts;
        this.editState = editState;
        this.barAtBottom = barAtBottom;
        this.layoutEditing = layoutEditing;
        this.layoutDialog = layoutDialog;
    }

    @Override
    public final Object invoke(Object o1, Object o3) {
        Composer composer = (Composer) o1;
        // Only the low two bits of o3 decide skipping: with o3 = 2 the test gives 2 & 3 = 2, so a
        // skipping composer jumps to the group end and keeps its prior output, while o3 = 0 or 3
        // always runs the body.
        if ((((Number) o3).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The five remembered consumers below all wrap onSettings. They differ only by codes 14
            // to 18, one per setting, and each is rebuilt only when onSettings changes or its slot
            // still holds the empty marker.
            composer.startReplaceGroup(5004770);
            Function1 onSettings = this.onSettings;
            boolean changedSettings = composer.changed(onSettings);
            Object rememberedValue = composer.rememberedValue();
            // The same empty marker serves all six remember checks that follow.
            Object emptyValue = Composer.Companion.getEmpty();
            if (changedSettings || rememberedValue == emptyValue) {
                // The mode arrives as its setting text; code 9 turns it into a TouchMode and code 14
                // into the settings transform.
                rememberedValue = new ValueMapper2(new ValueMapper2(onSettings, 14), 9);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 onPointerModeChange = (Function1) rememberedValue;
            composer.endReplaceGroup();
            // The four setting values are copied into locals before the call, so InputSettings
            // gets primitive values rather than the settings object.
            ControllerSettings settings = this.settings;
            double pointerSensitivity = settings.pointerSensitivity;
            composer.startReplaceGroup(5004770);
            boolean changedSensitivity = composer.changed(onSettings);
            Object rememberedValue1 = composer.rememberedValue();
            if (changedSensitivity || rememberedValue1 == emptyValue) {
                // The code chosen here selects the setting: sensitivity uses 15, pointer size 17
                // and virtual mouse size 16, which does not follow the order in which they appear.
                rememberedValue1 = new ValueMapper2(onSettings, 15);
                composer.updateRememberedValue(rememberedValue1);
            }
            Function1 onPointerSensitivityChange = (Function1) rememberedValue1;
            composer.endReplaceGroup();
            double pointerSize = settings.pointerSize;
            composer.startReplaceGroup(5004770);
            boolean changedSize = composer.changed(onSettings);
            Object rememberedValue2 = composer.rememberedValue();
            if (changedSize || rememberedValue2 == emptyValue) {
                rememberedValue2 = new ValueMapper2(onSettings, 17);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function1 onPointerSizeChange = (Function1) rememberedValue2;
            composer.endReplaceGroup();
            double virtualMouseSize = settings.virtualMouseSize;
            composer.startReplaceGroup(5004770);
            boolean changedVirtual = composer.changed(onSettings);
            Object rememberedValue3 = composer.rememberedValue();
            if (changedVirtual || rememberedValue3 == emptyValue) {
                rememberedValue3 = new ValueMapper2(onSettings, 16);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function1 onVirtualMouseSizeChange = (Function1) rememberedValue3;
            composer.endReplaceGroup();
            MutableState keyboardShown = this.keyboardShown;
            // Unboxing throws if keyboardShown holds null, so the state must always contain a Boolean.
            boolean keyboardShownValue = (Boolean) keyboardShown.getValue();
            boolean captureMouse = settings.captureMouse;
            composer.startReplaceGroup(5004770);
            boolean changedCapture = composer.changed(onSettings);
            Object rememberedValue4 = composer.rememberedValue();
            if (changedCapture || rememberedValue4 == emptyValue) {
                rememberedValue4 = new ValueMapper2(onSettings, 18);
                composer.updateRememberedValue(rememberedValue4);
            }
            Function1 onCaptureMouseChange = (Function1) rememberedValue4;
            composer.endReplaceGroup();
            // The keyboard action also captures toggleKeyboard and keyboardShown, but only menuOpen
            // and showKeyboard trigger a rebuild. A new toggleKeyboard alone leaves the stored
            // action in place.
            composer.startReplaceGroup(-1224400529);
            MutableState menuOpen = this.menuOpen;
            boolean changedMenu = composer.changed(menuOpen);
            Function0 showKeyboard = this.showKeyboard;
            boolean changedShow = changedMenu | composer.changed(showKeyboard);
            Object rememberedValue5 = composer.rememberedValue();
            if (changedShow || rememberedValue5 == emptyValue) {
                Function0 toggleKeyboard = this.toggleKeyboard;
                // Built with code 5 and these four values in this order, and it holds the
                // keyboardShown state object itself rather than the Boolean read above.
                rememberedValue5 = new DeferredTask(toggleKeyboard, showKeyboard, keyboardShown, menuOpen, 5);
                composer.updateRememberedValue(rememberedValue5);
            }
            Function0 keyboardAction = (Function0) rememberedValue5;
            composer.endReplaceGroup();
            MutableState editState = this.editState;
            MutableState barAtBottom = this.barAtBottom;
            SessionState state = this.state;
            boolean gamepadSupported = this.gamepadSupported;
            MutableState gamepadOverlayShown = this.gamepadOverlayShown;
            SessionController controller = this.controller;
            Function0 releaseInputs = this.releaseInputs;
            ParserState parserState = this.parserState;
            State layouts = this.layouts;
            Function0 toggleKeyboard = this.toggleKeyboard;
            MutableState layoutEditing = this.layoutEditing;
            MutableState layoutDialog = this.layoutDialog;
            // Ten of the fields are forwarded only to ReadyStateContent. Changing its argument order
            // means changing ReadyStateContent's constructor to match.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-1257420195, true, new ReadyStateContent(state, gamepadSupported, menuOpen, gamepadOverlayShown, controller, releaseInputs, parserState, layouts, toggleKeyboard, keyboardShown, editState, barAtBottom, layoutEditing, layoutDialog), composer, 0);
            // InputSettings gets plain values for the four settings and the keyboard flag, a
            // callback for each editable setting, keyboardAction, and content as its trailing
            // composable.
            AppUiKt.InputSettings(inputMode, onPointerModeChange, pointerSensitivity, onPointerSensitivityChange, pointerSize, onPointerSizeChange, virtualMouseSize, onVirtualMouseSizeChange, keyboardShownValue, captureMouse, onCaptureMouseChange, keyboardAction, (Function2) content, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
