/*
 * Callback whose behaviour is chosen by kind and that reads a shared values map. Kind 0 replaces a
 * match with the values entry for the key found at index 1 of the match's groups, or keeps the matched text when
 * that key is absent. Kind 1 records a newly announced codec generation on a StreamSession. Any
 * other kind confirms that same generation once hardware decoding is reported, turning on HEVC or
 * AV1 tuning.
 */
package app.net2;

import kotlin.text.MatchResult;
import kotlin.jvm.functions.Function1;
import kotlin.collections.SetsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.session2.StreamStatsTracker;
import java.util.Map;

public final class ConfigMatchHandler implements Function1 {
    public final int kind;
    public final Map values;

    /**
     * The single-argument form always uses kind 0.
     */
    public ConfigMatchHandler(Map v) {
        this.kind = 0;
        this.values = v;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "match");
                String key = (String) match.getGroupValues().get(1);
                Map m = this.values;
                // containsKey is used rather than a null check, so a key mapped to null still
                // replaces the match.
                return m.containsKey(key) ? String.valueOf(m.get(key)) : match.getValue();
            case 1:
                StreamSession session = (StreamSession) obj;
                Intrinsics.checkNotNullParameter(session, "it");
                Object obj2 = this.values.get("codec");
                String codec = obj2 instanceof String ? (String) obj2 : null;
                String value3 = codec == null ? "" : codec;
                Long l = StreamStatsTracker.asNonNegativeLong(this.values.get("generation"));
                long generation = l != null ? l.longValue() : 0L;
                Object obj3 = this.values.get("managed");
                Boolean managed = obj3 instanceof Boolean ? (Boolean) obj3 : null;
                // A generation is accepted only if it is positive, newer than session.lastPingAt, and
                // names av1, h265 or h264. av1 is refused once AV1 was abandoned (hdrActive), and h265 is
                // refused when forceH264 is set. Example: with lastPingAt 3, generation 4 and codec
                // h265 with forceH264 false, the generation is recorded; generation 3 is ignored as
                // stale.
                if (generation > session.lastPingAt && generation > 0 && SetsKt.setOf(new String[]{"av1", "h265", "h264"}).contains(value3) && ((!value3.equals("av1") || !session.hdrActive) && (!value3.equals("h265") || !session.forceH264))) {
                    session.lastPingAt = generation;
                    session.note = value3;
                    // An explicit "managed" flag wins over the codec-based default
                    session.decoderReady = managed != null ? managed.booleanValue() : ((value3.equals("av1") && session.isAutoCodec()) || (value3.equals("h265") && session.hdrActive && session.preferHevc));
                    // Cleared so that the confirmation in the default branch can act on this
                    // generation.
                    session.inputEnabled = false;
                }
                return Unit.INSTANCE;
            default:
                StreamSession session2 = (StreamSession) obj;
                Intrinsics.checkNotNullParameter(session2, "it");
                Object obj4 = this.values.get("codec");
                String value4 = obj4 instanceof String ? (String) obj4 : null;
                String value5 = value4 == null ? "" : value4;
                Long l2 = StreamStatsTracker.asNonNegativeLong(this.values.get("generation"));
                long generation2 = l2 != null ? l2.longValue() : 0L;
                boolean hardware = Intrinsics.areEqual(this.values.get("hardware"), Boolean.TRUE);
                // Confirmation needs decoderReady set, hardware exactly Boolean.TRUE, inputEnabled
                // still false, and the same generation and codec that kind 1 recorded; a
                // mismatched or missing value does nothing.
                if (session2.decoderReady && hardware && !session2.inputEnabled && generation2 == session2.lastPingAt && value5.equals(session2.note)) {
                    if (value5.equals("h265")) {
                        session2.preferHevc = false;
                        session2.hevcAllowed = true;
                    } else if (value5.equals("av1") && session2.isAutoCodec() && session2.configRequest.codec == 2 && !session2.softwareDecoder) {
                        session2.hevcAllowed = true;
                        session2.refreshBitrate();
                        // After the bitrate refresh, a config refresh is scheduled only when
                        // autoBitrate is on and the computed target differs from
                        // the bitrate of configRequest.
                        if (session2.autoBitrate && session2.computeTargetBitrate() != session2.configRequest.bitrate) {
                            session2.scheduleConfigRefresh();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * kind selects the branch in invoke: 0 substitutes, 1 records, and any other value confirms.
     */
    public ConfigMatchHandler(Map v, StreamStatsTracker streamStats, int kind) {
        this.kind = kind;
        this.values = v;
    }
}
