package app.ui2;

import app.groups.security.GroupSecurityKt;
import app.session.ScriptValues;

/**
 * Checks the name, then either writes an error to errorState or starts GroupLoadAction. An empty
 * or invalid name writes fallbackValue; a valid name with validationErrors on groupNameState
 * writes successValue.
 */
public final class CreateGroupAction implements u4.a_2 {
    public final String fallbackValue;
    public final String successValue;
    public final f5.w_2 scope;
    public final j0.x0_2 nameState;
    public final j0.x0_2 errorState;
    public final j0.x0_2 groupNameState;
    public final j0.x0_2 loadingState;
    public final j0.x0_2 resultState;
    public final u4.h_2 launcher;
    public final u4.a_2 onDone;
    public final j0.x0_2 passwordState;
    public final j0.x0_2 tokenState;

    @Override
    public final Object a() {
        j0.x0_2 mutableState = this.nameState;
        String value = (String) mutableState.getValue();
        v4.j_2.e(value, "value");
        boolean z = false;
        // A name that is empty after trimming goes straight to fallbackValue.
        int trimmedLength = ScriptValues.trimmed(value).length();
        j0.x0_2 mutableState2 = this.errorState;
        if(trimmedLength != 0) {
            String g = ScriptValues.normalized(ScriptValues.trimmed(value));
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
                j0.x0_2 mutableState3 = this.groupNameState;
                if(GroupSecurityKt.validationErrors((String) mutableState3.getValue()).isEmpty()) {
                    // Loading is set and the earlier error and result are cleared before the load
                    // starts, so the new attempt begins with neither.
                    this.loadingState.setValue(Boolean.TRUE);
                    mutableState2.setValue(null);
                    j0.x0_2 mutableState4 = this.resultState;
                    mutableState4.setValue(null);
                    GroupLoadAction groupLoadAction = new GroupLoadAction(this.launcher, this.onDone, mutableState, mutableState3, this.passwordState, this.tokenState, this.loadingState, mutableState4, null);
                    f5.z_2.r(this.scope, null, groupLoadAction, 3);
                    return h4.m_2.a;
                }
                mutableState2.setValue(this.successValue);
                return h4.m_2.a;
            }
        }
        mutableState2.setValue(this.fallbackValue);
        return h4.m_2.a;
    }

    /**
     * Parameter order differs from field order: str is fallbackValue, str2 successValue, callback
     * onDone and the last argument launcher.
     */
    public CreateGroupAction(f5.w_2 coroutineScope, j0.x0_2 mutableState, j0.x0_2 mutableState2, j0.x0_2 mutableState3, j0.x0_2 mutableState4, j0.x0_2 mutableState5, j0.x0_2 mutableState6, j0.x0_2 mutableState7, String str, String str2, u4.a_2 callback, u4.h_2 h_2Var) {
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
