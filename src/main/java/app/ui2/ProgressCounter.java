/*
 * Coroutine body that reacts to a SessionState, with mode choosing the action. Mode 0 sets the
 * counter state to false when the host does not offer file transfer. Mode 1 adds one to the
 * counter when pasteFailures is above zero. invoke builds a fresh copy through create with the
 * same mode, state and counter, runs its invokeSuspend once with Unit and returns Unit.
 */
package app.ui2;

import kotlin.ResultKt;
import app.session2.SessionState;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProgressCounter extends SuspendLambda implements Function2<Object, Object, Object> {
	public final int mode;
	public final SessionState model;
	public final MutableState counter;

	/**
	 * The counter must hold a Boolean for mode 0 and a Number for mode 1, because mode 1 casts the
	 * current value to Number before adding.
	 */
	public ProgressCounter(SessionState sessionState, MutableState mutableState, Continuation continuation, int mode) {
		super(2, continuation);
		this.mode = mode;
		this.model = sessionState;
		this.counter = mutableState;
	}

	@Override
	public final Object invoke(Object scopeArg, Object continuationArg) {
		int mode = this.mode;
		CoroutineScope scope = (CoroutineScope) scopeArg;
		Continuation continuation = (Continuation) continuationArg;
		switch (mode) {
			case 0: {
				ProgressCounter progressCounter = (ProgressCounter) create(scope, continuation);
				Unit unit = Unit.INSTANCE;
				progressCounter.invokeSuspend(unit);
				return unit;
			}
			default: {
				ProgressCounter progressCounter = (ProgressCounter) create(scope, continuation);
				Unit unit = Unit.INSTANCE;
				progressCounter.invokeSuspend(unit);
				return unit;
			}
		}
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		switch (this.mode) {
			case 0: {
				MutableState counter = this.counter;
				return new ProgressCounter(this.model, counter, continuation, 0);
			}
			default: {
				MutableState counter = this.counter;
				return new ProgressCounter(this.model, counter, continuation, 1);
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		int mode = this.mode;
		Unit unit = Unit.INSTANCE;
		SessionState model = this.model;
		MutableState counter = this.counter;
		switch (mode) {
			case 0:
				ResultKt.throwOnFailure(result);
				if (!model.features.isOddFile()) {
					counter.setValue(Boolean.FALSE);
				}
				return unit;
			default:
				ResultKt.throwOnFailure(result);
				if (model.pasteFailures > 0) {
					// Example: a counter at 2 becomes 3, and each later run adds one more while
					// pasteFailures stays positive. A non-Number value throws ClassCastException.
					counter.setValue(((Number) counter.getValue()).intValue() + 1);
				}
				return unit;
		}
	}
}
