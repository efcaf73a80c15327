package app.ui2;

import androidx.compose.runtime.MutableState;
import app.coroutine.TaggedSuspendLambda;
import app.core.PasswordPolicy;
import app.net2.JsCoercion;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Checks the name, then either writes an error to errorState or starts the create request. An empty
 * or invalid name writes fallbackValue; a valid name with PasswordPolicy problems on groupNameState
 * writes successValue.
 */
public final class ConfirmSetupAction implements Function0 {
    public final String fallbackValue;
    public final String successValue;
    public final CoroutineScope scope;
    public final MutableState nameState;
    public final MutableState errorState;
    public final MutableState groupNameState;
    public final MutableState loadingState;
    public final MutableState resultState;
    public final Function5 launcher;
    public final Function0 onDone;
    public final MutableState passwordState;
    public final MutableState tokenState;

    @Override
    public final Object invoke() {
        MutableState mutableState = this.nameState;
        String value = (String) mutableState.getValue();
        Intrinsics.checkNotNullParameter(value, "value");
        boolean z = false;
        // A name that is empty after trimming goes straight to fallbackValue.
        int trimmedLength = JsCoercion.trimWhitespace(value).length();
        MutableState mutableState2 = this.errorState;
        if(trimmedLength != 0) {
            String g = JsCoercion.normalizeNfc(JsCoercion.trimWhitespace(value));
            int length = g.length();
            // This counts code points, so a character outside the BMP counts as one: 48 such
            // characters (96 chars) pass and 49 fail.
            int codePointCount = g.codePointCount(0, length);
            // The name must be 1 to 48 code points long and free of control characters.
            if(1 <= codePointCount && codePointCount < 49) {
                int i = 0;
                while(true) {
                    // The scan runs over the untrimmed value, so a char from 0 to 31, or 127,
                    // anywhere in the raw input rejects it.
                    if(i < value.length()) {
                        char charAt = value.charAt(i);
                        if(!(charAt >= 0 && charAt < ' ') && charAt != 127) {
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        z = true;
                        break;
                    }
                }
            }
            if(z) {
                MutableState mutableState3 = this.groupNameState;
                if(PasswordPolicy.findProblems((String) mutableState3.getValue()).isEmpty()) {
                    // Loading is set and the earlier error and result are cleared before the load
                    // starts, so the new attempt begins with neither.
                    this.loadingState.setValue(Boolean.TRUE);
                    mutableState2.setValue(null);
                    MutableState mutableState4 = this.resultState;
                    mutableState4.setValue(null);
                    // The field values are read once before the suspending submit, so edits made
                    // during the call do not change what is sent; permissions go only with the
                    // custom mode. TaggedSuspendLambda kind 8 clears loading, then calls onDone or
                    // keeps the failed result.
                    String name = JsCoercion.trimWhitespace(value);
                    String password = (String) mutableState3.getValue();
                    String mode = (String) this.passwordState.getValue();
                    Object permissions = mode.equals("custom") ? this.tokenState.getValue() : null;
                    Function5 submit = this.launcher;
                    Function1 request = continuation -> submit.invoke(name, password, mode, permissions, (Continuation) continuation);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (Function2) new TaggedSuspendLambda(request, this.onDone, this.loadingState, mutableState4, null, 8));
                    return Unit.INSTANCE;
                }
                mutableState2.setValue(this.successValue);
                return Unit.INSTANCE;
            }
        }
        mutableState2.setValue(this.fallbackValue);
        return Unit.INSTANCE;
    }

    /**
     * Parameter order differs from field order: str is fallbackValue, str2 successValue, callback
     * onDone and the last argument launcher.
     */
    public ConfirmSetupAction(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, String str, String str2, Function0 callback, Function5 h_2Var) {
        this.fallbackValue = str;
        this.successValue = str2;
        this.scope = coroutineScope;
        this.nameState = mutableState;
        this.errorState = mutableState2;
        this.groupNameState = mutableState3;
        this.loadingState = mutableState4;
        this.resultState = mutableState5;
        this.launcher = h_2Var;
        this.onDone = callback;
        this.passwordState = mutableState6;
        this.tokenState = mutableState7;
    }
}
