/*
 * Maps a chosen text value to either an automatic adjustment mode or a plain lookup action,
 * depending on field. Field 0 treats client as MATCH_CLIENT. Field 1 treats auto as
 * AUTOMATIC_REFRESH. Any other field treats auto as AUTOMATIC_BITRATE. Other values go to
 * fallbackSink as a LookupAction with a per-field code.
 */
package app.ui2;

public final class ValueSelector implements kotlin.jvm.functions.Function1 {
    public final int field;
    public final kotlin.jvm.functions.Function2 refreshSink;
    public final kotlin.jvm.functions.Function1 fallbackSink;

    public ValueSelector(kotlin.jvm.functions.Function2 typedSink, kotlin.jvm.functions.Function1 fallbackSink, int i) {
        this.field = i;
        this.refreshSink = typedSink;
        this.fallbackSink = fallbackSink;
    }

    @Override
    public final Object invoke(Object obj) {
        int field = this.field;
        String value = (String) obj;
        switch (field) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
                kotlin.jvm.functions.Function2 sink;
                // refreshSink may be null; then client falls through to fallbackSink with code 20
                // like any other value. The match is case-sensitive, so Client also takes the
                // fallback.
                if (value.equals("client") && (sink = this.refreshSink) != null) {
                    app.net.LookupAction action = new app.net.LookupAction(value, 19);
                    sink.invoke(app.session2.AutoAdjustMode.MATCH_CLIENT, action);
                } else {
                    app.net.LookupAction action = new app.net.LookupAction(value, 20);
                    this.fallbackSink.invoke(action);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
                // Unlike the other fields, auto never reaches fallbackSink here: with a null
                // refreshSink it is dropped and nothing is invoked. A value such as 60 becomes
                // LookupAction(60, 15).
                if (value.equals("auto")) {
                    kotlin.jvm.functions.Function2 sink = this.refreshSink;
                    if (sink != null) {
                        ValueMapper mapper = new ValueMapper(17);
                        sink.invoke(app.session2.AutoAdjustMode.AUTOMATIC_REFRESH, mapper);
                    }
                } else {
                    app.net.LookupAction action = new app.net.LookupAction(value, 15);
                    this.fallbackSink.invoke(action);
                }
                return kotlin.Unit.INSTANCE;
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
                kotlin.jvm.functions.Function2 sink;
                // For any field other than 0 or 1, auto with a non-null refreshSink reports
                // AUTOMATIC_BITRATE with code 21; everything else goes to fallbackSink with code
                // 22.
                if (value.equals("auto") && (sink = this.refreshSink) != null) {
                    app.net.LookupAction action = new app.net.LookupAction(value, 21);
                    sink.invoke(app.session2.AutoAdjustMode.AUTOMATIC_BITRATE, action);
                } else {
                    app.net.LookupAction action = new app.net.LookupAction(value, 22);
                    this.fallbackSink.invoke(action);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
