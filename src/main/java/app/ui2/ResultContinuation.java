/*
 * Carries a resumed value back into SuspendStep.run. invokeSuspend stores the value, sets the sign
 * bit of label and calls run again with itself.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final SuspendStep outer;

	public ResultContinuation(SuspendStep suspendStep, Continuation continuation) {
		super(continuation);
		this.outer = suspendStep;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		this.result = value;
		this.label |= Integer.MIN_VALUE;
		return this.outer.run(null, this);
	}
}
