package app.net2;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeMillis extends x4.h_2 implements Function0 {
    public static final CurrentTimeMillis CURRENT_TIME = new CurrentTimeMillis(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillis(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
