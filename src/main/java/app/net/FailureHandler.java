package app.net;

import app.base.UnitValue;
import okhttp3.Call;
import app.functions.Func1;

// Cancel the in-flight call if the awaiting coroutine is cancelled before the response lands.
public final class FailureHandler implements Func1 {
    public final Call call;

    public FailureHandler(Call call) {
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.call.cancel();
        return UnitValue.INSTANCE;
    }
}
