/*
 * Runs one framed session over a byte stream. processIncoming rebuilds frames made of a 1-byte
 * type and a 2-byte big-endian length. It passes data frames to inbound, checks acknowledgement
 * positions, answers probes and times probe replies. sendDatagram wraps outgoing datagrams as type
 * 1 frames and sends one only while the unacknowledged backlog fits a limit derived from the
 * collected bandwidth and round-trip samples. Every outgoing frame goes through sendBytes. fail is
 * the single close path, and once it runs every public method returns early.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import app.control.BackgroundTask;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

/** Framed byte flow with acknowledgements, round-trip probes and a send window. */
public final class FlowSession {

    /**
     * Source of the current time; every read is cast to Number, so it must return a numeric value.
     */
    public final Function0 clock;
    public final Function1 outbound;
    public final Function1 inbound;
    public final Function1 errorSink;
    /**
     * Schedules the delayed ack: called with 20 and a BackgroundTask wrapping this session, and
     * its result is kept in pendingTimer.
     */
    public final Function2 scheduler;
    /**
     * Cancels a pending ack timer through invoke(pendingTimer); used by fail and sendAck.
     */
    public final Function1 timerQueue;
    /**
     * Polled by sendBytes, where its value is compared with the ack backlog.
     */
    public final Function0 stallClock;

    /**
     * Updated on every incoming chunk; sendProbe fails the session as idle once the clock is more
     * than 15000 past it.
     */
    public double lastActivity;
    public boolean closed;

    /**
     * Bytes received but not yet consumed as whole frames; carried over between processIncoming
     * calls.
     */
    public byte[] pendingData = new byte[0];

    // Sent and acknowledged byte positions, on this session.
    public long sentBytes;
    /**
     * The ack check keeps this from ever decreasing or exceeding sentBytes, so sentBytes minus
     * ackedBytes is always the backlog.
     */
    public long ackedBytes;

    // Receiving side.
    public long receivedBytes;
    /**
     * The receivedBytes value sent in the latest ack frame; sendAck sends nothing while the two
     * are equal.
     */
    public long lastAckedReceived;
    /**
     * True while a delayed ack is scheduled, so a second timer is never armed.
     */
    public boolean timerArmed;
    public Object pendingTimer;
    /**
     * Pairs of (time, acknowledged position) within a 1000 window, used to estimate bandwidth.
     */
    public final ArrayDeque recentSamples = new ArrayDeque();

    // Bandwidth and round-trip samples.
    public ArrayList bandwidthSamples = new ArrayList();
    /**
     * Pairs of (time, round trip) from probe replies; capped at 64 entries and pruned to the last
     * 10000 in sendDatagram.
     */
    public ArrayList rateSamples = new ArrayList();
    /**
     * Set once any valid round trip is recorded; it chooses the smaller fallback limit when no
     * current samples remain.
     */
    public boolean hasSamples;
    /**
     * Bumped whenever a bandwidth or round-trip sample is added; sendDatagram recomputes its
     * cached limit when this differs from cachedVersion.
     */
    public long messageCount;

    /**
     * Outstanding probes, oldest first, as (send time, encoded timestamp); a reply removes its
     * match and every older probe.
     */
    public final ArrayDeque deliverySamples = new ArrayDeque();
    /**
     * Token bucket for answering probes: capacity 8, refilled at 8 per 1000 of clock time, one
     * token spent per reply.
     */
    public double tokens = 8.0;
    public double lastTokenTime;
    public double lastCheck;
    /**
     * Counts frames that do no work (repeated acks, unmatched replies, probes with no token)
     * within the current 1000 window.
     */
    public int idleCount;
    /**
     * Last time a send would push the backlog past half the active limit; negative infinity means
     * no congestion has been seen yet.
     */
    public double lastCongestionTime = Double.NEGATIVE_INFINITY;
    /**
     * Starting at NaN makes the first cache check fail, since every comparison with NaN is false.
     */
    public double cachedTime = Double.NaN;
    public long cachedVersion = -1;
    public int cachedLimit;
    /**
     * Dropped-datagram counts per kind, keyed by the five kinds sendDatagram can produce.
     */
    public final LinkedHashMap countsByPriority;

    public FlowSession(
            Function0 clock,
            Function1 outbound,
            Function1 inbound,
            Function1 errorSink,
            Function2 scheduler,
            Function1 timerQueue,
            Function0 stallClock
    ) {
        this.clock = clock;
        this.outbound = outbound;
        this.inbound = inbound;
        this.errorSink = errorSink;
        this.scheduler = scheduler;
        this.timerQueue = timerQueue;
        this.stallClock = stallClock;
        // lastActivity, lastTokenTime and lastCheck start at construction time, so idle and refill
        // spans are measured from here.
        this.lastActivity = ((Number) clock.invoke()).doubleValue();
        this.tokens = 8.0;
        this.lastTokenTime = ((Number) clock.invoke()).doubleValue();
        this.lastCheck = ((Number) clock.invoke()).doubleValue();
        this.lastCongestionTime = Double.NEGATIVE_INFINITY;
        this.cachedTime = Double.NaN;
        this.cachedVersion = -1;
        // Insertion order is kept, so the counts iterate in the listed order.
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(5));
        MapsKt.putAll(map, new Pair[] {
                new Pair("video", 0),
                new Pair("repair", 0),
                new Pair("bulk", 0),
                new Pair("foreign", 0),
                new Pair("control", 0),
        });
        this.countsByPriority = map;
    }

    /**
     * The counter resets when 1000 has passed since lastCheck or the clock went backwards. The
     * 1001st call in one window fails the session. E.g. after a reset, calls raise idleCount from
     * 1, and the call that makes it 1001 triggers fail("protocol").
     */
    public void checkRateLimit() {
        double now = ((Number) clock.invoke()).doubleValue();
        if (now - this.lastCheck >= 1000.0 || now < this.lastCheck) {
            this.lastCheck = now;
            this.idleCount = 0;
        }
        this.idleCount += 1;
        if (this.idleCount > 1000) {
            fail("protocol");
        }
    }

    /**
     * Idempotent: only the first call cancels the timer and reports. Exceptions from errorSink are
     * swallowed, so closing always completes.
     */
    public void fail(String reason) {
        if (this.closed) {
            return;
        }
        this.closed = true;
        if (this.timerArmed) {
            this.timerQueue.invoke(this.pendingTimer);
            this.pendingTimer = null;
            this.timerArmed = false;
        }
        try {
            this.errorSink.invoke(reason);
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends the data to the buffer and consumes every complete frame; a partial frame stays in
     * pendingData for the next call.
     */
    public void processIncoming(byte[] data) {
        if (this.closed) {
            return;
        }
        this.lastActivity = ((Number) this.clock.invoke()).doubleValue();
        // The first chunk is copied, so later writes to the caller's array don't reach the buffer.
        this.pendingData = this.pendingData.length == 0
                ? Arrays.copyOf(data, data.length)
                : ArraysKt.plus(this.pendingData, data);

        int cursor = 0;
        // Needs the 3-byte header. The length is checked before the body is known to be complete.
        while (this.pendingData.length - cursor >= 3) {
            int type = this.pendingData[cursor] & 0xFF;
            int length = ((this.pendingData[cursor + 1] & 0xFF) << 8) | (this.pendingData[cursor + 2] & 0xFF);
            // Type 1 must carry 1 to 2048 bytes and types 2, 3 and 4 exactly 8. Any other type or
            // length closes the session, even before the body arrives.
            boolean validLength = type == 1
                    ? (length >= 1 && length < 2049)
                    : ((type == 2 || type == 3 || type == 4) && length == 8);
            if (!validLength) {
                fail("protocol");
                return;
            }
            // The header is valid but the body is incomplete, so stop and keep the bytes from
            // cursor on.
            if (this.pendingData.length - cursor < 3 + length) {
                break;
            }

            int start = cursor + 3;
            byte[] payload = ArraysKt.copyOfRange(this.pendingData, start, start + length);
            cursor += 3 + length;

            if (type == 1) {
                // Counts header plus payload, the same measure sendDatagram uses when it advances
                // sentBytes by the datagram length plus 3.
                this.receivedBytes += 3 + length;
                // Acks at once when 16384 unacknowledged bytes have built up, otherwise arms a
                // single 20 timer. E.g. three 2051-byte frames add 6153, below 16384, so only the
                // timer is armed.
                if (this.receivedBytes - this.lastAckedReceived >= 16_384L) {
                    this.sendAck();
                } else if (!this.timerArmed) {
                    this.timerArmed = true;
                    this.pendingTimer = this.scheduler.invoke(20L, new BackgroundTask(15, this));
                }
                // Handler exceptions are ignored, so one payload cannot stop frame parsing.
                try {
                    this.inbound.invoke(payload);
                } catch (Exception ignored) {
                }
            } else if (type == 2) {
                long acknowledged = WireFrames.readLong(payload);
                // An ack must lie between ackedBytes and sentBytes; one that goes backwards or
                // covers unsent bytes fails the session.
                if (acknowledged < this.ackedBytes || acknowledged > this.sentBytes) {
                    fail("protocol");
                    return;
                }
                // A repeated ack makes no progress and counts toward the rate limit.
                if (acknowledged == this.ackedBytes) {
                    this.checkRateLimit();
                } else {
                    this.ackedBytes = acknowledged;
                    double now = ((Number) this.clock.invoke()).doubleValue();
                    Offset last = (Offset) this.recentSamples.lastOrNull();
                    // ackedBytes has already advanced, but a sample closer than 5 to the previous
                    // one is not recorded.
                    if (last != null && now - last.dx < 5.0) {
                        // too-recent sample; skip bandwidth update
                    } else {
                        this.recentSamples.addLast(new Offset(now, (double) acknowledged));
                        // Drops samples older than 1000; the sample just added always remains, so
                        // first() below is never empty.
                        while (!this.recentSamples.isEmpty()
                                && now - ((Offset) this.recentSamples.first()).dx > 1000.0) {
                            this.recentSamples.removeFirst();
                        }
                        Offset first = (Offset) this.recentSamples.first();
                        double elapsed = now - first.dx;
                        // Needs at least 50 of span. Bandwidth is the bytes acknowledged since the
                        // oldest kept sample divided by the elapsed time. E.g. first (0, 0), now
                        // 200 with acknowledged 40000 gives 200 per unit.
                        if (!(elapsed < 50.0)) {
                            double bandwidth = ((double) acknowledged - first.dy) / elapsed;
                            double knownMax = 0.0;
                            for (Object sample : this.bandwidthSamples) {
                                knownMax = Math.max(knownMax, ((Offset) sample).dy);
                            }
                            // A sample is recorded if congestion was marked at or after the oldest
                            // sample's time, or if it is at least the largest stored estimate. A
                            // lower estimate with no recent congestion is discarded.
                            boolean recentCongestion = !(this.lastCongestionTime < first.dx);
                            if (recentCongestion || !(bandwidth < knownMax)) {
                                this.bandwidthSamples.add(new Offset(now, bandwidth));
                                // Keep only samples no older than 3000.
                                ArrayList kept = new ArrayList();
                                for (Object sample : this.bandwidthSamples) {
                                    if (now - ((Offset) sample).dx <= 3000.0) {
                                        kept.add(sample);
                                    }
                                }
                                this.bandwidthSamples = (ArrayList) CollectionsKt.toMutableList(kept);
                                this.messageCount += 1;
                            }
                        }
                    }
                }
            } else if (type == 3) {
                double now = ((Number) this.clock.invoke()).doubleValue();
                if (now > this.lastTokenTime) {
                    // Refills at 8 tokens per 1000, capped at 8; a clock going backwards adds
                    // nothing. E.g. 2 tokens and 250 elapsed gives 2 + 2 = 4.
                    this.tokens = Math.min(8.0, this.tokens + (now - this.lastTokenTime) * 8.0 / 1000.0);
                    this.lastTokenTime = now;
                }
                // With less than one token the probe goes unanswered and counts toward the rate
                // limit. Otherwise the same 8-byte payload is echoed back as type 4.
                if (this.tokens < 1.0) {
                    this.checkRateLimit();
                } else {
                    this.tokens -= 1.0;
                    this.sendBytes(WireFrames.frame(4, payload));
                }
            } else {
                // A type 4 reply: its 8 bytes are matched against outstanding probes, oldest
                // first.
                long value = WireFrames.readLong(payload);
                int foundAt = -1;
                int index = 0;
                for (Object delivery : this.deliverySamples) {
                    if (((TimedValue2) delivery).timeMillis == value) {
                        foundAt = index;
                        break;
                    }
                    index += 1;
                }
                // An unknown or already answered reply counts toward the rate limit.
                if (foundAt < 0) {
                    this.checkRateLimit();
                } else {
                    double sentTime = ((TimedValue2) this.deliverySamples.get(foundAt)).value;
                    // Removes the match and every older probe, so one reply retires all probes
                    // sent before it.
                    for (int i = 0; i <= foundAt; i += 1) {
                        this.deliverySamples.removeFirst();
                    }
                    double now = ((Number) this.clock.invoke()).doubleValue();
                    double rate = now - sentTime;
                    // Keeps only finite round trips in [0, 30000); the first test rejects NaN and
                    // infinity. E.g. sent at 1000 and answered at 1180 records 180.
                    if (Math.abs(rate) <= Double.MAX_VALUE && !(rate < 0.0) && !(rate >= 30_000.0)) {
                        this.rateSamples.add(new Offset(now, rate));
                        // The oldest sample is evicted once there are more than 64.
                        if (this.rateSamples.size() > 64) {
                            this.rateSamples.remove(0);
                        }
                        this.hasSamples = true;
                        this.messageCount += 1;
                    }
                }
            }
            // A frame can close the session, for example through checkRateLimit; parsing then
            // stops and the remaining bytes are left as they are.
            if (this.closed) {
                return;
            }
        }

        // Keeps only the unconsumed bytes, or an empty buffer when every frame was complete.
        this.pendingData = cursor >= this.pendingData.length
                ? new byte[0]
                : ArraysKt.copyOfRange(this.pendingData, cursor, this.pendingData.length);
    }

    /**
     * Classifies the datagram, works out the backlog limit and sends it, counting drops per kind.
     * Empty or over-2048-byte datagrams are ignored and not counted.
     */
    public void sendDatagram(byte[] datagram) {
        if (this.closed || datagram.length == 0 || datagram.length > 2048) {
            return;
        }

        String kind;
        // Datagrams with the protocol header and version 1 carry their message type in byte 5.
        if (!(datagram.length >= 6 && datagram[0] == 79 && datagram[1] == 68 && datagram[2] == 84
                && datagram[3] == 49 && datagram[4] == 1)) {
            kind = "foreign";
        } else {
            // Header-valid datagrams whose byte 5 matches none of these values count as control.
            int caVideo = 32;
            int stateReport = 39;
            int renderInfo = 24;
            if ((datagram[5] & 0xFF) == caVideo) kind = "video";
            else if ((datagram[5] & 0xFF) == stateReport) kind = "repair";
            else if ((datagram[5] & 0xFF) == renderInfo) kind = "bulk";
            else kind = "control";
        }

        int activeLimit;
        double now = ((Number) this.clock.invoke()).doubleValue();
        // Reuses a limit computed less than 5 ago if no sample has arrived since. A clock that
        // moved backwards forces a recomputation.
        if (this.cachedVersion == this.messageCount
                && now >= this.cachedTime
                && now - this.cachedTime < 5.0) {
            activeLimit = this.cachedLimit;
        } else {
            ArrayList recent = new ArrayList();
            for (Object sample : this.rateSamples) {
                if (now - ((Offset) sample).dx <= 10_000.0) {
                    recent.add(sample);
                }
            }
            this.rateSamples = (ArrayList) CollectionsKt.toMutableList(recent);

            double peakBandwidth = 0.0;
            for (Object sample : this.bandwidthSamples) {
                peakBandwidth = Math.max(peakBandwidth, ((Offset) sample).dy);
            }

            // lowestRate is the smallest round trip kept and recentLow the smallest within the
            // last 1000; both stay infinite when there are none.
            double lowestRate = Double.POSITIVE_INFINITY;
            double recentLow = Double.POSITIVE_INFINITY;
            for (Object sample : this.rateSamples) {
                Offset rateSample = (Offset) sample;
                lowestRate = Math.min(lowestRate, rateSample.dy);
                if (now - rateSample.dx <= 1000.0) {
                    recentLow = Math.min(recentLow, rateSample.dy);
                }
            }

            double targetBytes;
            // When the recent minimum exceeds 1.25 times the overall minimum plus 10, the round
            // trip is not doubled and no 262144 floor applies. E.g. lowest 40, recent 45, peak
            // 1000: 45 is not above 60, so (2*40+60)*1000 = 140000, raised to 262144. With recent
            // 80: (40+60)*1000 = 100000.
            if (Math.abs(lowestRate) <= Double.MAX_VALUE) {
                double referenceRate = !(Math.abs(recentLow) <= Double.MAX_VALUE) ? lowestRate : recentLow;
                boolean variable = referenceRate > 1.25 * lowestRate + 10;
                targetBytes = (variable ? 1 : 2) * lowestRate + 60.0;
                targetBytes *= peakBandwidth;
                if (!variable) {
                    targetBytes = Math.max(targetBytes, 262_144.0);
                }
            } else {
                // With no current samples, the limit is 16384 if a round trip was ever measured
                // and 262144 otherwise.
                targetBytes = this.hasSamples ? 16_384 : 262_144;
            }
            // Rounded up and clamped to [16384, 4194304]; e.g. 5000000 becomes 4194304.
            targetBytes = Math.max(16_384.0, Math.min(4_194_304.0, Math.ceil(targetBytes)));

            this.cachedTime = now;
            this.cachedVersion = this.messageCount;
            this.cachedLimit = (int) targetBytes;
            activeLimit = this.cachedLimit;
        }

        // Control datagrams skip the computed limit and use a fixed 2097152 ceiling.
        int limit = kind.equals("control") ? 2_097_152 : activeLimit;
        int frameSize = datagram.length + 3;
        // Crossing half of activeLimit marks congestion even when the send is still allowed, which
        // lets the next lower bandwidth estimate be recorded.
        if ((double) (this.sentBytes - this.ackedBytes + frameSize) > (double) activeLimit / 2.0) {
            this.lastCongestionTime = ((Number) this.clock.invoke()).doubleValue();
        }

        // sentBytes advances only when the frame fits and sendBytes accepts it. Otherwise the
        // datagram is dropped, not queued.
        if (this.sentBytes - this.ackedBytes + frameSize <= limit
                && this.sendBytes(WireFrames.frame(1, datagram))) {
            this.sentBytes += frameSize;
            return;
        }

        // Count dropped datagrams by kind.
        Integer prior = (Integer) this.countsByPriority.get(kind);
        this.countsByPriority.put(kind, (prior != null ? prior : 0) + 1);
    }

    /**
     * Always cancels the delayed-ack timer first. It then sends the cumulative receivedBytes as a
     * type 2 frame, unless the session is closed or nothing new arrived.
     */
    public void sendAck() {
        if (this.timerArmed) {
            this.timerQueue.invoke(this.pendingTimer);
            this.pendingTimer = null;
            this.timerArmed = false;
        }
        if (this.closed || this.receivedBytes == this.lastAckedReceived) {
            return;
        }
        this.lastAckedReceived = this.receivedBytes;
        this.sendBytes(WireFrames.frame(2, WireFrames.encodeLong(this.receivedBytes)));
    }

    /**
     * Fails the session as idle after 15000 with no incoming data. Otherwise it sends the current
     * time as a type 3 frame and records it so the reply can be matched.
     */
    public void sendProbe() {
        if (this.closed) {
            return;
        }
        double now = ((Number) this.clock.invoke()).doubleValue();
        if (now - this.lastActivity > 15_000.0) {
            this.fail("idle");
            return;
        }
        byte[] timestamp = WireFrames.encodeLong(now);
        if (this.sendBytes(WireFrames.frame(3, timestamp))) {
            // The value stored for matching is the timestamp as read back from its encoded bytes,
            // the same form a reply payload is decoded into.
            this.deliverySamples.addLast(
                    new TimedValue2(now, WireFrames.readLong(timestamp)));
            // Trims the oldest outstanding probe once f exceeds 16.
            if (this.deliverySamples.size() > 16) {
                this.deliverySamples.removeFirst();
            }
        }
    }

    /**
     * Returns false when closed or after failing as stalled; true means the data was handed to
     * outbound.
     */
    public boolean sendBytes(byte[] data) {
        if (this.closed) {
            return false;
        }
        long backlog = this.sentBytes - this.ackedBytes;
        long stalled = ((Number) this.stallClock.invoke()).longValue();
        long threshold = 1_048_576L;
        // Fails once stallClock exceeds the backlog by more than 1048576; e.g. with backlog 0, a
        // stallClock of 1048577 fails.
        if (stalled > backlog + threshold) {
            this.fail("stalled");
            return false;
        }
        this.outbound.invoke(data);
        return true;
    }
}
