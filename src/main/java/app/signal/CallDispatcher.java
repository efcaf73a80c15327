/*
 * Acts as one holder whose constructor picks a role through kind and gives the four Object slots a
 * role-specific meaning; each method casts the slots to the types its role expects. For animation
 * the slots hold an InterpolatorSet and lazily made buffers that are refilled per component on
 * each call. For call dispatching three deques track ready and running AsyncCalls;
 * promoteAndExecute moves calls onto a lazily made thread pool under per-host and total caps, and
 * onCallFinished frees a slot and promotes again. Other roles build HTTP requests, persist JSON
 * settings behind a state flow, index emoji metadata, bind a UDP socket, or register a view for
 * autofill.
 */
package app.signal;

import android.graphics.Typeface;
import android.util.AtomicFile;
import android.util.Base64;
import android.util.Log;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

import animation.DecayCurve;
import animation.VectorBuffer;
import animation.VectorInterpolator;
import app.background.InterpolatorSet;
import app.dns.Network2;
import app.dns.Request;
import app.dns.UdpSocketBackend;
import app.log.AppLogger;
import app.session.ControllerSettings;
import app.session.IpAddressUtils;
import app.session.JsonParser;
import app.session.SettingsException;
import app.stream.ui.StreamUtilsKt;
import app.text.Charsets;
import app.ui.ActionRunner;
import autofill.AutofillRegistry;
import autofill.VectorSource;
import base.Refresher;
import collections.EmptyMap;
import emoji.EmojiMetadataTable;
import flatbuffer.EmojiMetadataEntry;
import fling.FlingEstimate;
import fling.FlingEstimator;
import fling.FlingSpline;
import flow.Coordinator;
import flow.FlowCollectorKt;
import flow.ReadOnlyFlow;
import functions.ActionCallback;
import glyphs.EmojiGlyph;
import glyphs.GlyphNode;
import handlers.FailureHandler;
import holder.ValueHolder;
import http.HeaderSet;
import http.HttpUrl;
import http.RequestBuilder;
import http.call.AsyncCall;
import http.call.Call;
import http.internal.ThreadFactoryImpl;
import http.internal.Util;
import http.method.HttpMethod;
import maps.ObjectMap;
import maps.ObjectMaps;
import settings.SettingsParser;
import ui.HostView;
import v2.StringBuilderUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.StandardProtocolFamily;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Multi-purpose holder: the meaning of the fields depends on kind.
public final class CallDispatcher implements VectorInterpolator, VectorSource {
    /**
     * Selects the role: 0 is the UDP socket, 1 a font request, 2 settings storage, 3 the emoji
     * index, 4 an interpolator and 9 autofill, while the int constructor uses 8 for the key cache
     * and any value but 7 or 8 for a call dispatcher; among these methods only toString reads it
     * back.
     */
    public int kind;
    /**
     * Holds the InterpolatorSet for animation, the lazily made executor for dispatching, the URL
     * when building a request, the host string for settings, the Network2 or null for UDP, the
     * emoji metadata table, the template ValueHolder for the cache, the authority for a font
     * request or the host view for autofill.
     */
    public Object source;
    /**
     * Holds the output value buffer, the ready-call deque, the HTTP method, the settings
     * AtomicFile, the UDP backend, the emoji char array, the per-key ValueHolder map, the package
     * name or the autofill registry, depending on the role.
     */
    public Object primary;
    /**
     * Holds the velocity buffer, the running-call deque, the header builder, the settings state
     * flow, the bound DatagramSocket, the glyph trie root, the last key looked up, the query or
     * the AutofillManager, depending on the role.
     */
    public Object secondary;
    /**
     * Holds the end-velocity buffer, the third call deque, the request tag map, the read-only
     * settings flow, the DatagramChannel, the typeface, the last cached ValueHolder, the
     * certificate lists or the autofill id, depending on the role.
     */
    public Object tertiary;

    /**
     * Sets only kind and source; the other slots stay null until the role's methods or callers
     * fill them, as the interpolation buffers are filled lazily.
     */
    public CallDispatcher(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Reports how long the whole vector animation runs as the longest component duration, so every
     * component has finished by then; component durations of 100 and 250 give 250, and a zero-size
     * vector gives 0.
     */
    @Override
    public long calculateDuration(VectorBuffer initialValue, VectorBuffer initialVelocity, VectorBuffer targetValue) {
        int size = initialValue.getSize();
        long duration = 0;
        for (int i = 0; i < size; ++i) {
            InterpolatorSet interpolatorSet = (InterpolatorSet) this.source;
            duration = Math.max(duration, interpolatorSet.specAt(i).durationNanos(initialValue.get(i), initialVelocity.get(i), targetValue.get(i)));
        }
        return duration;
    }

    /**
     * Builds a Request from the URL, the method stored by setMethod and the headers in the
     * builder, and fails with IllegalStateException when no URL is set. The tag map is copied
     * before being wrapped, so later changes to the builder's map do not reach the built request.
     */
    public Request buildRequest() {
        HttpUrl httpUrl = (HttpUrl) this.source;
        if (httpUrl != null) {
            String method = (String) this.primary;
            HeaderSet headers = ((RequestBuilder) this.secondary).build();
            Map tagMap = (LinkedHashMap) this.tertiary;
            byte[] emptyBytes = Util.EMPTY_BYTES;
            Map unmodifiableMap;
            // An empty tag map shares the single EmptyMap instance instead of allocating a copy.
            if (tagMap.isEmpty()) {
                unmodifiableMap = EmptyMap.INSTANCE;
            } else {
                unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap<>(tagMap));
            }
            return new Request(httpUrl, method, headers, null, unmodifiableMap);
        } else {
            throw new IllegalStateException("url == null");
        }
    }

    /**
     * Fills the velocity buffer with each component's velocityAt the given time and returns it.
     * The buffer is allocated once from targetValue and then reused, and computeVelocity writes
     * the same buffer, so a returned vector is overwritten by the next call of either and callers
     * that keep it must copy it.
     */
    @Override
    public VectorBuffer interpolate(long timeNanos, VectorBuffer initialValue, VectorBuffer initialVelocity, VectorBuffer targetValue) {
        if (this.secondary == null) { this.secondary = targetValue.newVector(); }

        VectorBuffer secondary = (VectorBuffer)this.secondary;

        if (secondary != null) {
            // The loop length comes from the buffer, sized from the first vector seen, so later
            // input vectors need at least that many components.
            int size = secondary.getSize();
            for (int i = 0; i < size; i++) {
                VectorBuffer buffer = (VectorBuffer)this.secondary;
                if (buffer != null) {
                    buffer.set(((InterpolatorSet)this.source).specAt(i).velocityAt(timeNanos, initialValue.get(i), initialVelocity.get(i), targetValue.get(i)), i);
                } else {
                    throw new IllegalStateException("velocityVector".toString());
                }
            }
            VectorBuffer result = (VectorBuffer)this.secondary;
            if (result != null) {
                return result;
            }
            throw new IllegalStateException("velocityVector".toString());
        }

        throw new IllegalStateException("velocityVector".toString());
    }

    /**
     * Releases a running call: the host count drops first, the call is removed from the running
     * deque under the lock, and an AssertionError flags a call that was not running.
     * promoteAndExecute then runs outside that block so the freed slot can go to a waiting call.
     */
    public void onCallFinished(AsyncCall call) {
        call.callsPerHost.decrementAndGet();
        ArrayDeque<AsyncCall> calls = (ArrayDeque) this.secondary;
        synchronized(this) {
            if (!calls.remove(call)) { throw new AssertionError("Call wasn't in-flight!"); }
        }

        this.promoteAndExecute();
    }

    /**
     * Same pattern as interpolate but writes each component's valueAt into the primary buffer,
     * which is allocated once from initialValue and reused across calls.
     */
    @Override
    public VectorBuffer interpolateValue(long timeNanos, VectorBuffer initialValue, VectorBuffer initialVelocity, VectorBuffer targetValue) {
        if (this.primary == null) { this.primary = initialValue.newVector(); }

        VectorBuffer primary = (VectorBuffer)this.primary;

        if (primary != null) {
            int size = primary.getSize();
            for (int i = 0; i < size; i++) {
                VectorBuffer buffer = (VectorBuffer)this.primary;
                if (buffer != null) {
                    buffer.set(((InterpolatorSet)this.source).specAt(i).valueAt(timeNanos, initialValue.get(i), initialVelocity.get(i), targetValue.get(i)), i);
                } else {
                    throw new IllegalStateException("valueVector".toString());
                }
            }
            VectorBuffer result = (VectorBuffer)this.primary;
            if (result != null) {
                return result;
            }
            throw new IllegalStateException("valueVector".toString());
        }

        throw new IllegalStateException("valueVector".toString());
    }

    /**
     * Returns the ValueHolder for key, remembering the last key and its holder so a repeated
     * lookup of the same key, compared by identity, skips the map. A missing key gets a new holder
     * seeded with the template's first and second fields and is stored; for example cacheFor(a)
     * twice touches the map once, then cacheFor(b) replaces the remembered pair.
     */
    public ValueHolder cacheFor(Object key) {
        ValueHolder cached = (ValueHolder)this.tertiary;

        if (this.secondary == key && cached != null) { return cached; }
        else {
            ObjectMap entries = (ObjectMap)this.primary;
            ValueHolder entry = (ValueHolder)entries.get(key);
            if (entry == null) {
                entry = new ValueHolder();
                ValueHolder template = (ValueHolder)this.source;
                entry.first = template.first;
                entry.second = template.second;
                entries.set(key, entry);
            }
            ValueHolder found = entry;
            this.secondary = key;
            this.tertiary = found;

            return found;
        }
    }

    /**
     * Computes each component's fling velocity at timeNanos from the FlingEstimator inside the
     * InterpolatorSet, estimated from that component's target value; initialValue is only checked
     * for null. The elapsed fraction of the estimated duration picks a spline velocity coefficient
     * that scales distance / duration, signed like the initial velocity. For example 50 ms into a
     * 200 ms fling of distance 400 gives fraction 0.25 and coefficient × 400 / 200 × 1000 = 2000 ×
     * coefficient. The result shares the velocity buffer with interpolate.
     */
    public VectorBuffer computeVelocity(long timeNanos, VectorBuffer initialValue, VectorBuffer targetValue) {
        if (this.secondary == null) { this.secondary = initialValue.newVector(); }

        VectorBuffer secondary = (VectorBuffer)this.secondary;

        if (secondary != null) {
            int size = secondary.getSize();
            for (int i = 0; i < size; i++) {
                VectorBuffer buffer = (VectorBuffer)this.secondary;
                if (buffer != null) {
                    InterpolatorSet interpolatorSet = (InterpolatorSet)this.source;
                    initialValue.getClass();
                    float target = targetValue.get(i);
                    // Integer division truncates, so 1,999,999 ns counts as 1 ms.
                    long durationMs =  timeNanos / 1000000L;
                    FlingEstimate interpolation = ((FlingEstimator)interpolatorSet.source).estimate(target);
                    long duration = interpolation.duration;
                    // A non-positive duration uses fraction 1.0 instead of dividing by it.
                    float curveCoefficient = (duration > 0) ? (float) durationMs / (float) duration : 1.0f;
                    float curvedCoefficient = FlingSpline.at(curveCoefficient).velocityCoefficient;
                    buffer.set(Math.signum(interpolation.initialVelocity) * curvedCoefficient * interpolation.distance / (float) duration * 1000.0f, i);
                } else {
                    throw new IllegalStateException("velocityVector".toString());
                }
            }
            VectorBuffer result = (VectorBuffer)this.secondary;
            if (result != null) {
                return result;
            }
            throw new IllegalStateException("velocityVector".toString());
        }

        throw new IllegalStateException("velocityVector".toString());
    }

    /**
     * Replaces all values of the header with one value. Name and value are checked before
     * removeAll, so a check that throws leaves the existing values in place.
     */
    public void setHeader(String key, String value) {
        RequestBuilder requestBuilder = (RequestBuilder)this.secondary;
        requestBuilder.getClass();
        StreamUtilsKt.checkHeaderName(key);
        StreamUtilsKt.checkHeaderValue(value, key);
        requestBuilder.removeAll(key);
        requestBuilder.addLenient(key, value);
    }

    /**
     * Reports the socket usable while it is not closed and either no Network2 was given or that
     * network is still available.
     */
    public boolean isOpen() {
        if (!((DatagramSocket)this.secondary).isClosed()) {
            Network2 network = (Network2)this.source;
            if (network == null || network.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the method only after validating it against the body; the body itself is not kept. An
     * empty method is rejected, POST, PUT, PATCH, PROPPATCH and REPORT need a body, and a body is
     * refused where HttpMethod.permitsRequestBody says no; for example setMethod("POST", null)
     * throws "method POST must have a request body."
     */
    public void setMethod(String method, Refresher body) {
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        } else {
            if (body == null) {
                if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                    String message = "method " + method + " must have a request body.";
                    throw new IllegalArgumentException(message.toString());
                }
            } else if (!HttpMethod.permitsRequestBody(method)) {
                String message = "method " + method + " must not have a request body.";
                throw new IllegalArgumentException(message.toString());
            }

            this.primary = method;
        }
    }

    /**
     * Moves ready calls from the primary deque into the running deque under the lock, with at most
     * 64 running in total and 5 per host, then submits them to the executor after the lock is
     * released. A call the executor rejects is failed through noMoreExchanges and its failure
     * handler with an InterruptedIOException, then released through onCallFinished, which promotes
     * again.
     */
    public void promoteAndExecute() {
        byte[] emptyBytes = Util.EMPTY_BYTES;
        ArrayList<AsyncCall> executableCalls = new ArrayList<>();
        synchronized (this) {
            Iterator iterator = ((ArrayDeque)this.primary).iterator();

            while (iterator.hasNext()) {
                AsyncCall asyncCall = (AsyncCall)iterator.next();
                // Reaching 64 running calls ends the scan, since no further call could start.
                if (((ArrayDeque)this.secondary).size() >= 64) {
                    break;
                }

                // A host already at 5 running calls is skipped, not dequeued, so its call keeps
                // its place for a later promotion while the scan goes on.
                if (asyncCall.callsPerHost.get() < 5) {
                    iterator.remove();
                    // The host count raised here is matched by the decrement in onCallFinished.
                    asyncCall.callsPerHost.incrementAndGet();
                    executableCalls.add(asyncCall);
                    ((ArrayDeque)this.secondary).add(asyncCall);
                }
            }

            synchronized (this) {
                // running call count, computed but not used
                ((ArrayDeque)this.secondary).size();
                ((ArrayDeque)this.tertiary).size();
            }

        }

        int count = executableCalls.size();
        for (int i = 0; i < count; i++) {
            final AsyncCall call = executableCalls.get(i);
            ThreadPoolExecutor executor;
            synchronized (this) {
                // The pool is created on first use under the lock, so concurrent promotions share
                // a single executor.
                if (((ThreadPoolExecutor) this.source) == null) {
                    TimeUnit unit = TimeUnit.SECONDS;
                    SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
                    String threadName = Util.NAME + " Dispatcher";
                    ThreadFactoryImpl threadFactory = new ThreadFactoryImpl(threadName, false);
                    // No core threads, an effectively unbounded maximum, a 60-second idle timeout
                    // and a SynchronousQueue hand each call straight to an idle or new thread, so
                    // submissions do not wait behind one another.
                    this.source = new ThreadPoolExecutor(0, 2147483647, 60, unit, queue, threadFactory);
                }
                executor = (ThreadPoolExecutor) this.source;
            }

            call.getClass();
            Call realCall = call.call;
            byte[] noBytes = Util.EMPTY_BYTES;

            try {
                try {
                    executor.execute(call);
                    // A successful submission moves on to the next call, so only a rejected one
                    // reaches the onCallFinished at the end of the loop.
                    continue;
                } catch (RejectedExecutionException rejected) {
                    InterruptedIOException ioException = new InterruptedIOException("executor rejected");
                    ioException.initCause(rejected);
                    realCall.noMoreExchanges(ioException);
                    ((FailureHandler) call.responseCallback.handler).onFailure(ioException, null);
                }
            } catch (Throwable t) {
                // If submitting or failing the call throws anything else, the slot on the call's
                // client dispatcher is still released before the throwable propagates.
                realCall.client.dispatcher.onCallFinished(call);
                throw t;
            }

            realCall.client.dispatcher.onCallFinished(call);
        }

    }

    /**
     * Applies transform to the current settings, passes the result's map back through
     * SettingsParser.parse with the stored host, and writes it as JSON plus a newline to
     * settings.json through AtomicFile. finishWrite commits a complete write; on an exception
     * failWrite discards it and nothing is published. The coordinator gets the new settings only
     * after the file is committed, and synchronized keeps concurrent updates from interleaving
     * their steps. Checked exceptions escape unwrapped through sneakyThrow.
     */
    public synchronized ControllerSettings updateSettings(ActionCallback transform) {
        try {
            List keys = ControllerSettings.KEYS;
            ControllerSettings settings = SettingsParser.parse(((ControllerSettings) transform.invoke(((Coordinator) this.secondary).getValue())).toMap(), (String) this.source);

            FileOutputStream stream = ((AtomicFile)primary).startWrite();
            try {
                String json = StreamUtilsKt.toJsonString(settings.toMap());
                json = json.concat("\n");

                Charset charset = Charsets.UTF_8;
                byte[] bytes = json.getBytes(charset);
                stream.write(bytes);
                ((AtomicFile)primary).finishWrite(stream);
            } catch (Exception e) {
                ((AtomicFile)primary).failWrite(stream);
                throw e;
            }

            Coordinator coordinator = (Coordinator)secondary;
            coordinator.getClass();
            coordinator.updateState((Object)null, settings);
            return settings;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the tertiary buffer with each component's end velocity; the buffer is allocated once
     * from targetValue and reused, so each call overwrites the previous result.
     */
    @Override
    public VectorBuffer interpolateEndVelocity(VectorBuffer initialValue, VectorBuffer initialVelocity, VectorBuffer targetValue) {
        if (this.tertiary == null) { this.tertiary = targetValue.newVector(); }

        VectorBuffer tertiary = (VectorBuffer)this.tertiary;

        if (tertiary != null) {

            int size = tertiary.getSize();
            for (int i = 0; i < size; i++) {
                VectorBuffer buffer = (VectorBuffer)this.tertiary;
                if (buffer != null) {
                    buffer.set(((InterpolatorSet)this.source).specAt(i).endVelocity(initialValue.get(i), initialVelocity.get(i), targetValue.get(i)), i);
                } else {
                    throw new IllegalStateException("endVelocityVector".toString());
                }
            }
            VectorBuffer result = (VectorBuffer)this.tertiary;
            if (result != null) {
                return result;
            }
            throw new IllegalStateException("endVelocityVector".toString());
        }

        throw new IllegalStateException("endVelocityVector".toString());
    }

    /**
     * Kind 1 prints the font request fields and every certificate in Base64, one bracketed group
     * per inner list; Base64.DEFAULT inserts line breaks, so the output may span several lines.
     * Every other kind falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 1:
                List copy = (List) tertiary;

                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + (String) source
                        + ", mProviderPackage: " + (String) primary
                        + ", mQuery: " + (String) secondary
                        + ", mCertificates:");
                for (int i = 0; i < copy.size(); i++) {
                    sb.append(" [");
                    List set = (List) copy.get(i);
                    for (int j = 0; j < set.size(); j++) {
                        sb.append(" \"");
                        byte[] certificate = (byte[]) set.get(j);
                        sb.append(Base64.encodeToString(certificate, Base64.DEFAULT));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: " + 0);
                return sb.toString();
            case 0:
            default:
                return super.toString();
        }

    }

    /**
     * Kind 7 leaves every slot null; kind 8 prepares the cacheFor state with a template holder and
     * an empty map; any other kind gets the three call deques, with the executor left null until
     * promoteAndExecute first needs it.
     */
    public CallDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                return;
            case 8:
                this.source = new ValueHolder();
                long[] emptyMetadata = ObjectMaps.EMPTY_METADATA;
                this.primary = new ObjectMap();
                return;
            default:
                primary = new ArrayDeque();
                secondary = new ArrayDeque();
                tertiary = new ArrayDeque();
        }
    }

    /**
     * Registers the view for autofill as kind 9, failing at once when the system has no
     * AutofillManager. The view is marked important for autofill (1 is IMPORTANT_FOR_AUTOFILL_YES)
     * and must already have a non-null autofill id.
     */
    public CallDispatcher(HostView view, AutofillRegistry autofillTree) {
        this.kind = 9;
        this.source = view;
        this.primary = autofillTree;

        Object systemService = view.getContext().getSystemService(AutofillManager.class);
        if (systemService == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        } else {
            this.secondary = (AutofillManager)systemService;
            view.setImportantForAutofill(1);
            AutofillId autofillId = view.getAutofillId();
            if (autofillId == null) {
                throw StringBuilderUtils.nullValueError("Required value was null.");
            } else {
                this.tertiary = autofillId;
            }
        }
    }

    /**
     * Records a font request as kind 1; the getClass calls throw NullPointerException for a null
     * authority, package or certificate list, while the query may be null.
     */
    public CallDispatcher(String authority, String pkg, String query, List certificates) {
        kind = 1;
        authority.getClass();
        this.source = authority;
        pkg.getClass();
        this.primary = pkg;
        this.secondary = query;
        certificates.getClass();
        this.tertiary = certificates;
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(authority).append("-").append(pkg).append("-").append(query);
    }

    /**
     * Loads settings as kind 2 from settings.json in filesDir. A missing file or a
     * SettingsException leaves nothing parsed, and any other read error is logged as a warning
     * with the same result. SettingsParser builds the settings from the parsed value or null, and
     * when nothing was parsed fixed host and port values are applied through copyWith. The result
     * seeds a state flow in secondary, exposed read-only through tertiary, and updateSettings
     * later writes to the same AtomicFile.
     */
    public CallDispatcher(File filesDir, String coordinatorHost) {
        this.kind = 2;
        this.source = coordinatorHost;
        AtomicFile atomicFile = new AtomicFile(new File(filesDir, "settings.json"));
        this.primary = atomicFile;
        ControllerSettings settings;
        Serializable parsed = null;
        try {
            byte[] fileContent = atomicFile.readFully();

            Charset charset = Charsets.UTF_8;
            String json = new String(fileContent, charset);

            try {
                JsonParser parser = new JsonParser(json);
                parser.skipWhitespace();
                Serializable value = parser.readValue(0);
                parser.skipWhitespace();
                // Anything other than whitespace after the first JSON value is rejected.
                if (parser.pos < json.length()) {
                    parser.fail("Unexpected trailing content");
                    throw null;
                }
                parsed = value;
            } catch (SettingsException malformed) {
                // malformed settings fall back to the defaults below
            }
        } catch (FileNotFoundException notFound) {
            // no settings stored yet
        } catch (Exception exc) {
            ExecutorService executorService = AppLogger.executor;
            String tag = "AppStorage";
            StringBuilder message = new StringBuilder();
            message.append("settings unreadable; using defaults (" + exc.getClass().getSimpleName() + ")");
            AppLogger.warning(tag, message.toString(), (Throwable) null);
        }

        List keys = ControllerSettings.KEYS;
        settings = SettingsParser.parse(parsed, (String) source);
        if (parsed == null) {
            settings = ControllerSettings.copyWith(settings,
                    "sync-host.example",
                    7800,
                    null, null, null, null, 0, null, 0,
                    false, 0, 0, null, null,
                    0.0, 0.0, 0.0, false, false, 524284);
        }
        Object stateFlow = FlowCollectorKt.stateFlowOf(settings);

        this.secondary = (Coordinator)stateFlow;
        this.tertiary = new ReadOnlyFlow((Coordinator)stateFlow);
    }

    /**
     * Indexes emoji metadata as kind 3. The vector reached through offsetOf(6) gives the entry
     * count and sizes a char array with two slots per entry, so entry j writes its codepoint at
     * index j × 2 whether it takes one char or a surrogate pair. Each entry is then put into the
     * GlyphNode trie over the sequence reached through offsetOf(16), and an entry whose sequence
     * is empty is rejected.
     */
    public CallDispatcher(Typeface typeface, EmojiMetadataTable emojiTable) {
        kind = 3;
        this.tertiary = typeface;
        this.source = emojiTable;
        this.secondary = new GlyphNode(1024);

        int ptr = emojiTable.offsetOf(6);
        int len = 0;
        if (ptr != 0) {
            int i = ptr + emojiTable.position;
            // The int at i is a relative offset to the vector, whose first int is its length;
            // doubling it reserves two chars per entry, so 3 entries give char[6].
            len = ((ByteBuffer) emojiTable.buffer).getInt(i + ((ByteBuffer) emojiTable.buffer).getInt(i)) * 2;
        }

        this.primary = new char[len];

        ptr = emojiTable.offsetOf(6);
        int size = 0;
        if (ptr != 0) {
            int i = ptr + emojiTable.position;
            size = ((ByteBuffer) emojiTable.buffer).getInt(i + ((ByteBuffer) emojiTable.buffer).getInt(i));
        }

        for (int j = 0; j < size; j++) {
            EmojiGlyph emoji = new EmojiGlyph(this, j);
            EmojiMetadataEntry entry = emoji.metadata();
            int offset = entry.offsetOf(4);
            // A missing codepoint field reads as 0.
            int codepoint = offset != 0 ? ((ByteBuffer) entry.buffer).getInt(offset + entry.position) : 0;
            Character.toChars(codepoint, ((char[])this.primary), j * 2);

            EmojiMetadataEntry lengthEntry = emoji.metadata();
            ptr = lengthEntry.offsetOf(16);
            int codepointsLength = 0;
            if (ptr != 0) {
                int i = ptr + lengthEntry.position;
                codepointsLength = ((ByteBuffer) lengthEntry.buffer).getInt(i + ((ByteBuffer) lengthEntry.buffer).getInt(i));
            }

            // An empty sequence would give an end index of -1, so it is rejected before insertion.
            if (codepointsLength <= 0) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            } else {
                GlyphNode root = (GlyphNode)this.secondary;
                EmojiMetadataEntry endEntry = emoji.metadata();
                ptr = endEntry.offsetOf(16);
                int endLength;
                if (ptr != 0) {
                    int i = ptr + endEntry.position;
                    endLength = ((ByteBuffer) endEntry.buffer).getInt(i + ((ByteBuffer) endEntry.buffer).getInt(i));
                } else {
                    endLength = 0;
                }
                root.put(emoji, 0, endLength - 1);
            }
        }
    }

    /**
     * Opens a UDP socket as kind 0, preferring an IPv6 channel and falling back to IPv4 when
     * opening or configuring it throws; the partial socket is closed first and the backend is
     * built with the flag true. The socket is then bound to the given Network2 if any and to a
     * local address, and only after the channel is confirmed does a daemon thread start running
     * ActionRunner with onAddress.
     */
    public CallDispatcher(RendezvousListener onAddress, Network2 network) throws IOException {
        kind = 0;
        this.source = network;

        CallbackAdapter configure = new CallbackAdapter(1, this);

        UdpSocketBackend udpSocketBackend = null;
        DatagramSocket socket = null;
        try {
            DatagramChannel datagramChannel = DatagramChannel.open(StandardProtocolFamily.INET6);

            DatagramSocket datagramSocket = datagramChannel.socket();
            socket = datagramSocket;
            configure.invoke(datagramSocket);
            udpSocketBackend = new UdpSocketBackend(datagramSocket, false);
        } catch (Exception e) {
            if (socket != null) {
                socket.close();
            }
            // The IPv4 fallback has no try of its own, so a failure here propagates from the
            // constructor.
            DatagramSocket fallbackSocket = DatagramChannel.open(StandardProtocolFamily.INET).socket();
            StringBuilder message = new StringBuilder();
            message.append("UDP IPv4 fallback reason=" + e.getClass().getSimpleName());

            Log.w("AppUdp", message.toString());
            udpSocketBackend = new UdpSocketBackend(fallbackSocket, true);
        }

        this.primary = udpSocketBackend;
        DatagramSocket boundSocket = udpSocketBackend.socket;

        try {
            boundSocket.setReuseAddress(false);
            Network2 network2 = (Network2) this.source;

            // Availability is checked before and after bindSocket so a network lost in between
            // fails with SocketException instead of leaving the socket on that network.
            if (network2 != null) {
                if (!network2.isAvailable()) {
                    throw new SocketException("UDP network changed");
                }

                network2.network.bindSocket(boundSocket);
                if (!network2.isAvailable()) {
                    throw new SocketException("UDP network changed");
                }

            }

            network2 = (Network2) this.source;
            String localSocketAddress = network2 != null ? network2.sourceAddress : null;
            if (localSocketAddress == null) {
                localSocketAddress = "";
            }

            boolean validSource = false;

            // An empty source means any local address; otherwise only an IPv4 or IPv6 literal
            // passes, so a host name is rejected rather than looked up.
            if (localSocketAddress.length() <= 0 || IpAddressUtils.isIpv4Literal(localSocketAddress) || IpAddressUtils.isIpv6Literal(localSocketAddress)) {
                validSource = true;
            }

            if (!validSource) {
                throw new SocketException("UDP source must be an IP literal");
            }

            if (localSocketAddress.length() == 0) {
                // Port 0 lets the system pick any free port.
                boundSocket.bind(new InetSocketAddress(0));
            } else {
                InetAddress address = InetAddress.getByName(localSocketAddress);
                int port = 0;
                boundSocket.bind(new InetSocketAddress(address, port));
            }
        } catch (Exception e1) {
            // Closing before rethrowing means a failed constructor leaves no open socket behind.
            boundSocket.close();
            throw e1;
        }

        this.secondary = boundSocket;
        DatagramChannel channel = boundSocket.getChannel();
        if (channel == null) {
            throw new SocketException("UDP channel unavailable");
        }

        this.tertiary = channel;
        // Every slot is assigned before start, so the new thread sees them all through the
        // happens-before edge of Thread.start; as a daemon it does not keep the process alive.
        Thread rendezvousThread = new Thread(new ActionRunner(1, this, onAddress), "od-rendezvous");
        rendezvousThread.setDaemon(true);
        rendezvousThread.start();
    }

    /**
     * Builds the animation role as kind 4 around an InterpolatorSet made from the decay curve.
     */
    public CallDispatcher(DecayCurve anchoredDragInterpolator) {
        this(4, new InterpolatorSet(24, anchoredDragInterpolator));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so the original throwable, checked or not, propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
