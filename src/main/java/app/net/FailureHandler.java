package app.net;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;

// Cancel the in-flight call if the awaiting coroutine is cancelled before the response lands.
public final class FailureHandler implements Function1 {
    public final Call call;

    public FailureHandler(Call call) {
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        this.call.cancel();
        return Unit.INSTANCE;
    }
}
