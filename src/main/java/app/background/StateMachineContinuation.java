package app.background;

import android.view.ScrollCaptureSession;

import n4.ContinuationImpl;

import q2.CaptureCallback;

/**
 * Continuation state for the suspending capture in ScrollCaptureMachine.
 */
public final class StateMachineContinuation extends ContinuationImpl {
    public ScrollCaptureMachine scope;
    public ScrollCaptureSession session;
    public CaptureCallback callback;
    public int savedIndex;
    public int savedCount;
    public Object result;
    public int label;
    public final ScrollCaptureMachine owner;

    public StateMachineContinuation(ScrollCaptureMachine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Session and callback are passed as null, so anything needed after resumption has to be
        // held in the fields above.
        return ScrollCaptureMachine.capture(owner, (ScrollCaptureSession) null, (CaptureCallback) null, this);
    }
}
