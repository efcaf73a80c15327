/*
 * Runs one of two delayed actions on a RemoteInputView chosen by kind: kind 0 handles a long
 * press, and any other kind calls hostPointer().
 */
package app.input;

public final class LongPressRunnable implements Runnable {

    public final int kind;
    public final RemoteInputView view;

    public LongPressRunnable(RemoteInputView remoteInputView, int i) {
        this.kind = i;
        this.view = remoteInputView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RemoteInputView remoteInputView = this.view;
                // Acts only while the touch is still PENDING, and moves it to DONE so the long
                // press is handled once.
                if (remoteInputView.touchState == TouchState.PENDING) {
                    remoteInputView.touchState = TouchState.DONE;
                    remoteInputView.performHapticFeedback(0);
                    if (remoteInputView.pointerMode == PointerMode.DIRECT_TOUCH) {
                        remoteInputView.captureMouse(remoteInputView.downX, remoteInputView.downY, true);
                    } else {
                        remoteInputView.menuOpen();
                    }
                    HidReportSender hidReportSender = remoteInputView.sender;
                    // A press and a release of key code 3 are sent back to back in both pointer
                    // modes.
                    hidReportSender.sendKey(3, true);
                    hidReportSender.sendKey(3, false);
                    break;
                }
                break;
            default:
                RemoteInputView view = this.view;
                view.hostPointer();
                break;
        }
    }
}
