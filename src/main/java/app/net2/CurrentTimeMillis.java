package app.net2;

public final class CurrentTimeMillis extends x4.h_2 implements w4.a_2 {
    public static final CurrentTimeMillis CURRENT_TIME = new CurrentTimeMillis(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillis(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
