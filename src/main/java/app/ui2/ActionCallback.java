/*
 * Packs five zero-argument actions into one class. Each constructor fixes kind (0 to 4) and stores
 * its arguments in the five generic fields. a() switches on kind, casts those fields back and runs
 * the matching branch, which always returns h4.m_2.a. Field names do not match their contents in
 * every branch (in kind 3, value holds the error message and error holds the state it is written
 * to), so each branch's casts, not the names, define the layout. The constructors differ only in
 * parameter types, so the overload picked at the call site decides the kind.
 */
package app.ui2;

public final class ActionCallback implements u4.a_2 {
    public final Object value;
    public final j0.x0_2 state;
    public final Object onResult;
    public final Object onDone;
    public final Object error;
    /**
     * Selects the branch of a(). The constructors only ever set 0 to 4, and 4 lands in the default
     * branch.
     */
    public final int kind;

    /**
     * Kind 3: str is the message shown when validation fails, function2 receives the submitted
     * text and flag, state2 holds the text, state3 receives the error and state4 holds the Boolean
     * flag.
     */
    public ActionCallback(String str, u4.e_2 function2, j0.x0_2 state2, j0.x0_2 state3, j0.x0_2 state4) {
        this.kind = 3;
        this.value = str;
        this.onResult = function2;
        this.state = state2;
        this.error = state3;
        this.onDone = state4;
    }

    @Override
    public final Object a() {
        Object invoke;
        switch (this.kind) {
            case 0: {
                f5.w_2 scope = (f5.w_2) this.value;
                app.hold.SessionController session = (app.hold.SessionController) this.onResult;
                u4.a_2 onDone = (u4.a_2) this.onDone;
                j0.x0_2 state2 = (j0.x0_2) this.error;
                j0.x0_2 state1 = this.state;

                // Sets state1 to TRUE before f5.z_2.r receives the StateMachineLambda, which is
                // built from the same session, onDone, state1 and state2.
                state1.setValue(Boolean.TRUE);

                f5.z_2.r(scope, null, new app.background.StateMachineLambda(session, onDone, state1, state2, null, 6), 3);
                invoke = h4.m_2.a;
                return invoke;
            }
            case 1: {
                f5.w_2 scope = (f5.w_2) this.value;
                j0.x0_2 state1 = this.state;
                j0.x0_2 state2 = (j0.x0_2) this.error;
                j0.x0_2 state3 = (j0.x0_2) this.onDone;
                app.hold.SessionController session = (app.hold.SessionController) this.onResult;

                // Sets state1 to TRUE and clears state2 and state3 to null before launching. Only
                // state1 and state3 are handed to SelectionCoroutine; state2 is just cleared here.
                state1.setValue(Boolean.TRUE);
                state2.setValue(null);
                state3.setValue(null);

                f5.z_2.r(scope, null, new ui.selection.SelectionCoroutine(session, state1, state3, null, 3), 3);
                invoke = h4.m_2.a;
                return invoke;
            }
            case 2: {
                j0.d1_2 counter = (j0.d1_2) this.value;
                j0.x0_2 state1 = this.state;
                j0.x0_2 state2 = (j0.x0_2) this.error;
                j0.x0_2 state3 = (j0.x0_2) this.onResult;
                j0.x0_2 state4 = (j0.x0_2) this.onDone;

                // Reads the counter with g() and stores one more with h(), so a counter at 4
                // becomes 5. It then resets the text to an empty string, state2 to null and both
                // Boolean states to FALSE.
                counter.h(counter.g() + 1);
                state1.setValue("");
                state2.setValue(null);
                state3.setValue(Boolean.FALSE);
                state4.setValue(Boolean.FALSE);

                invoke = h4.m_2.a;
                return invoke;
            }
            case 3: {
                String errorMessage = (String) this.value;
                u4.e_2 closure = (u4.e_2) this.onResult;
                j0.x0_2 state1 = (j0.x0_2) this.error;
                j0.x0_2 state2 = (j0.x0_2) this.onDone;
                j0.x0_2 state3 = this.state;

                // Shows the error when validation reports problems, otherwise submits the input
                if (!app.groups.security.GroupSecurityKt.validate((String) state3.getValue()).isEmpty()) {
                    state1.setValue(errorMessage);
                } else {
                    // Submits the current text together with the Boolean in state2. state2 must
                    // hold a non-null Boolean, or the unboxing throws a NullPointerException.
                    String str2 = (String) state3.getValue();
                    boolean toggled = ((Boolean) state2.getValue()).booleanValue();
                    closure.e(str2, Boolean.valueOf(toggled));
                }
                invoke = h4.m_2.a;
                return invoke;
            }
            default: {
                Object finalArg2 = this.value;
                u4.a_2 onDone = (u4.a_2) this.onDone;
                Object finalArg3 = this.error;
                app.hold.SessionController session = (app.hold.SessionController) this.onResult;
                j0.x0_2 state1 = this.state;

                app.session.SessionState2 sessionState2 = (app.session.SessionState2) finalArg2;
                // When entries equals current, onDone runs without touching the identity store or
                // state1.
                if (sessionState2.entries.equals(sessionState2.current)) {
                    onDone.a();
                } else if (finalArg3 != null) {
                    app.session.Scheme scheme = (app.session.Scheme) finalArg3;
                    session.identityStore.update(new app.signal.ActionLambda(11, scheme, (app.session.SessionState2) finalArg2));
                    onDone.a();
                } else {
                    // Without a scheme, onDone is not called in this branch. Instead a SavePrompt
                    // built from entries is placed in state1.
                    SavePrompt prompt = new SavePrompt(sessionState2.entries);
                    state1.setValue(prompt);
                }
                invoke = h4.m_2.a;
                return invoke;
            }
        }
    }

    public ActionCallback(f5.w_2 coroutineScope, j0.x0_2 state2, app.hold.SessionController sessionController, u4.a_2 onDone, j0.x0_2 state) {
        this.kind = 0;
        this.value = coroutineScope;
        this.state = state2;
        this.onResult = sessionController;
        this.onDone = onDone;
        this.error = state;
    }

    public ActionCallback(j0.d1_2 counter, j0.x0_2 state3, j0.x0_2 state, j0.x0_2 state2, j0.x0_2 state4) {
        this.kind = 2;
        this.value = counter;
        this.state = state3;
        this.error = state;
        this.onResult = state2;
        this.onDone = state4;
    }

    public ActionCallback(f5.w_2 coroutineScope, j0.x0_2 state, j0.x0_2 state2, j0.x0_2 state3, app.hold.SessionController sessionController) {
        this.kind = 1;
        this.value = coroutineScope;
        this.state = state;
        this.error = state2;
        this.onDone = state3;
        this.onResult = sessionController;
    }

    /**
     * Kind 4: scheme may be null, which sends a() to the SavePrompt branch.
     */
    public ActionCallback(app.session.SessionState2 sessionState, u4.a_2 onDone, app.session.Scheme scheme, app.hold.SessionController sessionController, j0.x0_2 state) {
        this.kind = 4;
        this.value = sessionState;
        this.onDone = onDone;
        this.error = scheme;
        this.onResult = sessionController;
        this.state = state;
    }
}
