/*
 * A Runnable whose kind picks the job: kind 0 finishes a long press on view, and other kinds call
 * view.updateCaptureState.
 */
package app.control;

public final class LongPressTask implements Runnable {
    public final int kind;
    public final RemoteInputView view;

    public LongPressTask(RemoteInputView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RemoteInputView inputView = this.view;
                GestureState gestureState = inputView.gestureState;
                GestureState gestureState2 = GestureState.PENDING;
                // Acts only if the gesture is still PENDING; otherwise nothing happens. Setting
                // DONE first makes a repeat run a no-op.
                if (gestureState == gestureState2) {
                    inputView.gestureState = GestureState.DONE;
                    inputView.performHapticFeedback(0);
                    // In direct touch the pointer is moved to downX, downY with the true flag.
                    // Other modes only resync it before the click.
                    if (inputView.mode == TouchMode.DIRECT_TOUCH) {
                        inputView.sendAbsolute(inputView.downX, inputView.downY, true);
                    } else {
                        inputView.sendPressAtCursor();
                    }
                    // Long press acts as a click of button 3
                    TouchReporter touchReporter = inputView.sender;
                    touchReporter.sendButton(3, true);
                    touchReporter.sendButton(3, false);
                }
                break;
            default:
                this.view.updateCaptureState();
                break;
        }
    }
}
