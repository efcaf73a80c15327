/*
 * No-argument action whose behaviour depends on which constructor built it. Each constructor
 * records a mode from 0 to 4 and fills the shared fields, whose meaning changes with the mode.
 * Modes 0 and 1 mark a flag TRUE and pass a suspend lambda and a coroutine scope to h5.d0_2.t.
 * Mode 2 resets form states, mode 3 checks a password before submitting it, and mode 4 decides
 * between closing, enqueueing a save, or asking for a password.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.MutableState;
import app.coroutine.TaggedSuspendLambda;
import app.display.SessionController;
import app.net.DispatchLambda;
import app.net2.GamepadLayout;
import app.net2.ParserState;
import app.net2.SessionUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionThunk implements Function0 {
    /**
     * subject, stateItem, stateHandler and stateAux are typed Object because each mode stores
     * something different in them. invoke casts them back, so each mode must be reached only
     * through its own constructor.
     */
    public final Object stateAux;
    public final MutableState stateFlag;
    public final Object stateHandler;
    public final Object stateItem;
    public final Object subject;
    public final int mode;

    /**
     * Mode 2 takes the counter in subject and the four states that invoke resets.
     */
    public ActionThunk(MutableIntState counter, MutableState flagState, MutableState itemState, MutableState handlerState, MutableState auxState) {
        this.mode = 2;
        this.subject = counter;
        this.stateFlag = flagState;
        this.stateItem = itemState;
        this.stateHandler = handlerState;
        this.stateAux = auxState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) this.subject;
                SessionController sessionController = (SessionController) this.stateHandler;
                Function0 function0 = (Function0) this.stateAux;
                MutableState itemState = (MutableState) this.stateItem;
                Boolean busy = Boolean.TRUE;
                MutableState flagState = this.stateFlag;
                // The flag is set to TRUE before the TaggedSuspendLambda is built and passed on,
                // and that lambda receives the same flag and item states.
                flagState.setValue(busy);
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TaggedSuspendLambda(sessionController, function0, flagState, itemState, null, 7));
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) this.subject;
                MutableState itemState = (MutableState) this.stateItem;
                MutableState auxState = (MutableState) this.stateAux;
                SessionController sessionController = (SessionController) this.stateHandler;
                Boolean busy = Boolean.TRUE;
                MutableState flagState = this.stateFlag;
                // The flag is marked and item and aux are cleared first, so both states are
                // already null when the group-leave job is built; it receives the flag and aux
                // states.
                flagState.setValue(busy);
                itemState.setValue(null);
                auxState.setValue(null);
                // The group-leave job (TaggedSuspendLambda kind 7) stands for ResetLambda (kind 4),
                // which stands in neither build. Nothing is left to do on success: the group's
                // next snapshot ends the dialog.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TaggedSuspendLambda(sessionController, (Function0) () -> Unit.INSTANCE, flagState, auxState, null, 7));
                return Unit.INSTANCE;
            }
            case 2: {
                MutableIntState counter = (MutableIntState) this.subject;
                MutableState itemState = (MutableState) this.stateItem;
                MutableState handlerState = (MutableState) this.stateHandler;
                MutableState auxState = (MutableState) this.stateAux;
                counter.setIntValue(counter.getIntValue() + 1);
                // In this mode the flag state holds a String, item holds a nullable value, and
                // handler and aux hold Booleans. They are reset to the empty string, null, FALSE
                // and FALSE.
                this.stateFlag.setValue("");
                itemState.setValue(null);
                Boolean cleared = Boolean.FALSE;
                handlerState.setValue(cleared);
                auxState.setValue(cleared);
                return Unit.INSTANCE;
            }
            case 3: {
                String message = (String) this.subject;
                Function2<? super String, ? super Boolean, Unit> function2 = (Function2) this.stateHandler;
                MutableState itemState = (MutableState) this.stateItem;
                MutableState auxState = (MutableState) this.stateAux;
                MutableState flagState = this.stateFlag;
                // Shows the message when the password has issues, otherwise submits it.
                if (!app.core.PasswordPolicy.findProblems((String) flagState.getValue()).isEmpty()) {
                    // The stored message is shown as given; only whether the issue list is empty
                    // matters, not what it contains.
                    itemState.setValue(message);
                } else {
                    String password = (String) flagState.getValue();
                    Boolean option = (Boolean) auxState.getValue();
                    // Unboxing requires aux to hold a non-null Boolean, and a null there throws
                    // before function2 is called.
                    option.booleanValue();
                    function2.invoke(password, option);
                }
                return Unit.INSTANCE;
            }
            default: {
                ParserState parserState = (ParserState) this.subject;
                Function0<Unit> function0 = (Function0) this.stateAux;
                GamepadLayout cachedEntry = (GamepadLayout) this.stateItem;
                SessionController sessionController = (SessionController) this.stateHandler;
                // When the settings equal the cached copy there is nothing to save, so only
                // function0 runs.
                if (parserState.settings.equals(parserState.cached)) {
                    function0.invoke();
                } else if (cachedEntry != null) {
                    // This DispatchLambda is the app.net class imported above, not this package's
                    // class of the same name. It is enqueued with 13, the cached entry and the
                    // parser state before function0 runs.
                    sessionController.fileKeyStore.submit(new DispatchLambda(13, cachedEntry, parserState));
                    function0.invoke();
                } else {
                    // With changed settings and no cached entry, function0 is not called; instead
                    // the flag state receives the save-as-new dialog target built from the current settings.
                    NewLayoutTarget passwordPrompt = new NewLayoutTarget(parserState.settings);
                    this.stateFlag.setValue(passwordPrompt);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ActionThunk(CoroutineScope coroutineScope, MutableState flagState, MutableState itemState, MutableState auxState, SessionController sessionController) {
        this.mode = 1;
        this.subject = coroutineScope;
        this.stateFlag = flagState;
        this.stateItem = itemState;
        this.stateAux = auxState;
        this.stateHandler = sessionController;
    }

    /**
     * Mode 3 takes the message to show on issues, a submit callback taking the password and a
     * Boolean option, the password state, the message state and the option state.
     */
    public ActionThunk(String message, Function2 function2, MutableState flagState, MutableState itemState, MutableState auxState) {
        this.mode = 3;
        this.subject = message;
        this.stateHandler = function2;
        this.stateFlag = flagState;
        this.stateItem = itemState;
        this.stateAux = auxState;
    }

    public ActionThunk(CoroutineScope coroutineScope, MutableState flagState, SessionController sessionController, Function0 function0, MutableState itemState) {
        this.mode = 0;
        this.subject = coroutineScope;
        this.stateFlag = flagState;
        this.stateHandler = sessionController;
        this.stateAux = function0;
        this.stateItem = itemState;
    }

    /**
     * Mode 4 accepts a null cachedEntry; flagState only receives a PasswordPrompt when the
     * settings changed and no entry exists.
     */
    public ActionThunk(ParserState parserState, Function0 function0, GamepadLayout cachedEntry, SessionController sessionController, MutableState flagState) {
        this.mode = 4;
        this.subject = parserState;
        this.stateAux = function0;
        this.stateItem = cachedEntry;
        this.stateHandler = sessionController;
        this.stateFlag = flagState;
    }
}
