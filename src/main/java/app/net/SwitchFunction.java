package app.net;

import app.base.KeyValue;
import app.base.ValueTriple;
import app.channels.BufferedPort;
import app.channels.SendPort;
import app.collections.ArrayLists;
import app.collections.CollectionUtils;
import app.collections.EmptyCollections;
import app.context.ContextElement;
import app.context.ContextKey;
import app.coroutines.CancelHandle;
import app.coroutines.CoroutineJob;
import app.coroutines.InstallException;
import app.coroutines.JobKeys;
import app.coroutines.ParentLink;
import app.coroutines.ResumableContinuation;
import app.flows.CheckedCollector;
import app.connection.CodecDescriptor;
import app.httpcore.Signal;
import app.lambdas.TaskLambda;
import app.net2.CallbackRunner;
import app.net2.ControllerSettings;
import app.net2.DeviceIdentity;
import app.net2.DisplayInfo;
import app.net2.MappingTable;
import app.net2.PortMappingEntry;
import app.net2.StreamSession;
import app.net2.TcpLink;
import app.runtime.LambdaBase;
import app.saveable.SaveRegistry;
import app.saveable.SaveScope;
import app.scatter.PackedSet;
import app.scatter.PackedSetConstants;
import app.scopes.ScopeJob;
import app.session2.Ranges;
import app.session2.SessionConnection;
import app.snapshots.ChangeTracker;
import app.snapshots.StateSnapshot;
import app.snapshots.TrackedState;
import text.search.StringUtils;
import app.ui.ViewModifier;
import app.ui2.GroupTheme;
import app.ui2.SessionComposables;
import app.uicollections.PackedSetView;
import app.uicore.ComposeUtils;
import app.uicore.Disposable;
import app.uicore.RecomposerState;
import app.uicore.RememberedValue;
import app.uicore.RuntimeErrors;
import app.uicore.UiComposer;
import app.uicore.UiRecomposer;
import app.uicore.ValueRef;
import app.uiruntime.ComposableBlock;
import app.uiruntime.ScopeTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchFunction implements Function2 {
    public final int caseIndex;
    public final Object state;

    public SwitchFunction(int i, int index, Object obj) {
        this.caseIndex = index;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = 0;
        switch (this.caseIndex) {
            case 0: {
                RealSocketFactory realSocketFactory = (RealSocketFactory) this.state;
                Signal signal = (Signal) obj;
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(signal, "signal");
                Intrinsics.checkNotNullParameter(str, "host");
                ConnectionState2 connectionState;
                if (signal instanceof ConnectionState2) {
                    connectionState = (ConnectionState2) signal;
                } else {
                    connectionState = null;
                }
                if (connectionState == null) {
                    return null;
                }
                Object address = null;
                CodecDescriptor request;
                synchronized (connectionState.lock) {
                    if (realSocketFactory == connectionState.pool && !connectionState.cancelled && ((request = connectionState.request) == null || request.isNetworkCurrent())) {
                        address = str.equals(connectionState.hostname) ? connectionState.secondaryAddress : null;
                    }
                }
                return address;
            }
            case 1:
                return (Map) ((Function1) this.state).invoke((DeviceIdentity) obj);
            case 2: {
                CharSequence charSequence = (CharSequence) obj;
                int startIndex = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                int found = StringUtils.indexOfAny(charSequence, (char[]) this.state, startIndex, false);
                if (found < 0) {
                    return null;
                }
                return new KeyValue(Integer.valueOf(found), 1);
            }
            case 3:
                ((Number) obj2).intValue();
                SessionComposables.showReconnectingOverlay((ViewModifier) this.state, (UiComposer) obj, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                GroupTheme.themeWrapper((ComposableBlock) this.state, (UiComposer) obj, ComposeUtils.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 5: {
                MappingTable table = (MappingTable) this.state;
                String str2 = (String) obj;
                List list = (List) obj2;
                Intrinsics.checkNotNullParameter(str2, "<unused var>");
                if (table.complete) {
                    return CollectionUtils.toList(table.entries);
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                if (list == null) {
                    list = EmptyCollections.EMPTY_LIST;
                }
                ArrayList merged = CollectionUtils.plusAll(list, table.entries);
                for (Object item : merged) {
                    PortMappingEntry portMappingEntry = (PortMappingEntry) item;
                    linkedHashMap.put(new ValueTriple(portMappingEntry.remoteHost, portMappingEntry.externalPort, portMappingEntry.protocol), portMappingEntry);
                }
                Collection values = linkedHashMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                return CollectionUtils.toList((Iterable) values);
            }
            case 6: {
                PortMappingEntry newEntry = (PortMappingEntry) this.state;
                String str3 = (String) obj;
                List list2 = (List) obj2;
                Intrinsics.checkNotNullParameter(str3, "<unused var>");
                if (list2 == null) {
                    list2 = EmptyCollections.EMPTY_LIST;
                }
                if (!list2.isEmpty()) {
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        PortMappingEntry existing = (PortMappingEntry) it.next();
                        if (Intrinsics.areEqual(existing.remoteHost, newEntry.remoteHost) && existing.externalPort == newEntry.externalPort && Intrinsics.areEqual(existing.protocol, newEntry.protocol)) {
                            return list2;
                        }
                    }
                }
                return CollectionUtils.plusElement(list2, newEntry);
            }
            case 7: {
                TcpLink tcpLink = (TcpLink) this.state;
                long longValue = ((Number) obj).longValue();
                Function0 action = (Function0) obj2;
                Intrinsics.checkNotNullParameter(action, "action");
                return tcpLink.executor.schedule(new CallbackRunner(action, 0), longValue, TimeUnit.MILLISECONDS);
            }
            case 8: {
                ScopeTracker tracker = (ScopeTracker) this.state;
                ((Number) obj).intValue();
                if (obj2 instanceof RememberedValue) {
                    RememberedValue remembered = (RememberedValue) obj2;
                    PackedSet abandoned = tracker.abandoned;
                    if (abandoned == null) {
                        int emptyMarker = PackedSetConstants.EMPTY;
                        abandoned = new PackedSet();
                        tracker.abandoned = abandoned;
                    }
                    abandoned.insert(remembered);
                    tracker.pending.append(remembered);
                }
                if (obj2 instanceof ValueRef) {
                    tracker.record((ValueRef) obj2);
                }
                if (obj2 instanceof Disposable) {
                    ((Disposable) obj2).dispose();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                UiRecomposer recomposer = (UiRecomposer) this.state;
                Set modified = (Set) obj;
                StateSnapshot composition = (StateSnapshot) obj2;
                Object awaiter = null;
                synchronized (recomposer.stateLock) {
                    if (((RecomposerState) recomposer.stateFlow.getValue()).compareTo(RecomposerState.Idle) >= 0) {
                        PackedSet invalidations = recomposer.snapshotInvalidations;
                        if (modified instanceof PackedSetView) {
                            // Walk the occupied slots of the packed set, eight per metadata group.
                            PackedSet packed = ((PackedSetView) modified).set;
                            Object[] elements = packed.elements;
                            long[] metadata = packed.metadata;
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = metadata[group];
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        int count = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < count; slot++) {
                                            if ((slots & 0xffL) < 128L) {
                                                Object element = elements[(group << 3) + slot];
                                                if (!(element instanceof TrackedState) || ((TrackedState) element).isReadIn(1)) {
                                                    invalidations.add(element);
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object element : modified) {
                                if (!(element instanceof TrackedState) || ((TrackedState) element).isReadIn(1)) {
                                    invalidations.add(element);
                                }
                            }
                        }
                        awaiter = recomposer.deriveStateLocked();
                    }
                }
                if (awaiter != null) {
                    ((ResumableContinuation) awaiter).resume(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                SendPort port = (BufferedPort) this.state;
                Set modified2 = (Set) obj;
                StateSnapshot composition2 = (StateSnapshot) obj2;
                if (modified2 instanceof PackedSetView) {
                    PackedSet packed = ((PackedSetView) modified2).set;
                    Object[] elements = packed.elements;
                    long[] metadata = packed.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                int count = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < count; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        Object element = elements[(group << 3) + slot];
                                        if (!(element instanceof TrackedState) || ((TrackedState) element).isReadIn(4)) {
                                            port.trySend(modified2);
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    slots >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    return Unit.INSTANCE;
                }
                for (Object element : modified2) {
                    if (!(element instanceof TrackedState) || ((TrackedState) element).isReadIn(4)) {
                        port.trySend(modified2);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                CheckedCollector collector = (CheckedCollector) this.state;
                int intValue = ((Number) obj).intValue();
                ContextElement element = (ContextElement) obj2;
                ContextKey key = element.getKey();
                ContextElement collectElement = collector.collectContext.get(key);
                if (key != JobKeys.JOB) {
                    return Integer.valueOf(element != collectElement ? Integer.MIN_VALUE : intValue + 1);
                }
                CoroutineJob expected = (CoroutineJob) collectElement;
                CoroutineJob job = (CoroutineJob) element;
                Object emitter = null;
                // Climb past scope jobs to the job the emission really came from.
                while (job != null) {
                    if (job == expected || !(job instanceof ScopeJob)) {
                        emitter = job;
                        break;
                    }
                    ParentLink parent = (ParentLink) CancelHandle.PARENT_HANDLE.get((ScopeJob) job);
                    if (parent != null) {
                        job = parent.getParent();
                        continue;
                    }
                    job = null;
                }
                if (emitter != expected) {
                    throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emitter + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                }
                if (expected != null) {
                    intValue++;
                }
                return Integer.valueOf(intValue);
            }
            case 12: {
                LambdaBase saver = (LambdaBase) this.state;
                SaveScope scope = (SaveScope) obj;
                List list3 = (List) ((Function2) saver).invoke(scope, obj2);
                int size = list3.size();
                for (int index = 0; index < size; index++) {
                    Object item = list3.get(index);
                    if (item != null) {
                        SaveRegistry registry = scope.registry;
                        if (registry != null && !registry.canBeSaved(item)) {
                            throw new IllegalArgumentException(("item at index " + index + " can't be saved: " + item).toString());
                        }
                    }
                }
                if (!list3.isEmpty()) {
                    return new ArrayList(list3);
                }
                return null;
            }
            case 13: {
                ChangeTracker tracker = (ChangeTracker) this.state;
                Set set = (Set) obj;
                StateSnapshot snapshot = (StateSnapshot) obj2;
                AtomicReference atomicReference = tracker.pending;
                while (true) {
                    Object current = atomicReference.get();
                    Collection next;
                    if (current == null) {
                        next = (Collection) set;
                    } else if (current instanceof Set) {
                        next = ArrayLists.listOf(new Set[]{(Set) current, set});
                    } else if (current instanceof List) {
                        next = CollectionUtils.plusAll((Collection) current, SetConversions.toList(set));
                    } else {
                        RuntimeErrors.fail("Unexpected notification");
                        throw new InstallException(0);
                    }
                    do {
                        if (atomicReference.compareAndSet(current, next)) {
                            if (tracker.isTracking()) {
                                ((Function1) tracker.callback).invoke(new TaskLambda(22, tracker));
                            }
                            return Unit.INSTANCE;
                        }
                    } while (atomicReference.get() == current);
                }
            }
            case 14: {
                SessionConnection connection = (SessionConnection) this.state;
                StreamSession session = (StreamSession) obj;
                long longValue2 = ((Long) obj2).longValue();
                DisplayInfo displayInfo = (DisplayInfo) connection.encoderProvider.invoke();
                int density = displayInfo.densityDpi;
                if (density > 0) {
                    i = (int) Math.round(96 * Ranges.coerceIn(Math.round((density / 320.0d) * 4) / 4.0d, 1.0d, 2.0d));
                }
                if (i != session.dpiScale) {
                    session.dpiScale = i;
                    boolean isClient = session.isClient;
                    boolean isLinux = session.isLinux;
                    boolean resourceMode = session.resourceMode;
                    int width = session.requestWidth;
                    int height = session.requestHeight;
                    String driverName = session.driverName;
                    // Virtual X servers get the requested resolution again, unless resourceMode keeps a standard one.
                    if (isClient && isLinux && driverName != null && (!resourceMode || (width != 1920 || height != 1080) && (width != 1280 || height != 720))
                            && (driverName.equals("xvfb") || driverName.equals("xorg-dummy"))) {
                        int requestWidth = session.requestWidth;
                        if (requestWidth > 0) {
                            int requestHeight = session.requestHeight;
                            if (requestHeight > 0) {
                                session.requestResolution(longValue2, requestWidth, requestHeight);
                            }
                        }
                    }
                    session.tickStartup(longValue2);
                }
                return Unit.INSTANCE;
            }
            default: {
                ControllerSettings settings = (ControllerSettings) this.state;
                StreamSession session = (StreamSession) obj;
                ((Number) obj2).longValue();
                session.bitrateFloor = settings.audioMinBufferMs;
                session.refreshRate = settings.audioMaxBufferMs;
                return Unit.INSTANCE;
            }
        }
    }

    public SwitchFunction(int index, Object obj) {
        this.caseIndex = index;
        this.state = obj;
    }

    public SwitchFunction(Function2 function2) {
        this.caseIndex = 12;
        this.state = (LambdaBase) function2;
    }
}
