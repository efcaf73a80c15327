package app.net;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.connection.CodecDescriptor;
import app.net2.CallbackRunner;
import app.net2.ControllerSettings;
import app.net2.DeviceIdentity;
import app.net2.DisplayInfo;
import app.net2.MappingTable;
import app.net2.PortMappingEntry;
import app.net2.StreamSession;
import app.net2.TcpLink;
import app.session2.QualetroConnection;
import app.ui2.GroupTheme;
import app.ui2.SessionComposables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import okhttp3.WebSocket;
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
                WebSocket signal = (WebSocket) obj;
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(signal, "signal");
                Intrinsics.checkNotNullParameter(str, "host");
                SignalDnsResolver connectionState;
                if (signal instanceof SignalDnsResolver) {
                    connectionState = (SignalDnsResolver) signal;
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
                        address = str.equals(connectionState.hostname) ? connectionState.primaryAddress : null;
                    }
                }
                return address;
            }
            case 1:
                return (Map) ((Function1) this.state).invoke((DeviceIdentity) obj);
            case 3:
                ((Number) obj2).intValue();
                SessionComposables.ReconnectingBanner((Modifier) this.state, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                GroupTheme.theme((ComposableLambda) this.state, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 5: {
                MappingTable table = (MappingTable) this.state;
                String str2 = (String) obj;
                List list = (List) obj2;
                Intrinsics.checkNotNullParameter(str2, "<unused var>");
                if (table.complete) {
                    return CollectionsKt.toList(table.entries);
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                List merged = CollectionsKt.plus((Collection) list, (Iterable) table.entries);
                for (Object item : merged) {
                    PortMappingEntry portMappingEntry = (PortMappingEntry) item;
                    linkedHashMap.put(new Triple(portMappingEntry.remoteHost, portMappingEntry.externalPort, portMappingEntry.protocol), portMappingEntry);
                }
                Collection values = linkedHashMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                return CollectionsKt.toList((Iterable) values);
            }
            case 6: {
                PortMappingEntry newEntry = (PortMappingEntry) this.state;
                String str3 = (String) obj;
                List list2 = (List) obj2;
                Intrinsics.checkNotNullParameter(str3, "<unused var>");
                if (list2 == null) {
                    list2 = CollectionsKt.emptyList();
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
                return CollectionsKt.plus((Collection) list2, newEntry);
            }
            case 7: {
                TcpLink tcpLink = (TcpLink) this.state;
                long longValue = ((Number) obj).longValue();
                Function0 action = (Function0) obj2;
                Intrinsics.checkNotNullParameter(action, "action");
                return tcpLink.executor.schedule(new CallbackRunner(action, 0), longValue, TimeUnit.MILLISECONDS);
            }
            case 14: {
                QualetroConnection connection = (QualetroConnection) this.state;
                StreamSession session = (StreamSession) obj;
                long longValue2 = ((Long) obj2).longValue();
                DisplayInfo displayInfo = (DisplayInfo) connection.encoderProvider.invoke();
                int density = displayInfo.densityDpi;
                if (density > 0) {
                    i = (int) Math.round(96 * RangesKt.coerceIn(Math.round((density / 320.0d) * 4) / 4.0d, 1.0d, 2.0d));
                }
                if (i != session.displayDpi) {
                    session.displayDpi = i;
                    boolean isClient = session.isClient;
                    boolean isLinux = session.isLinux;
                    boolean resourceMode = session.resourceMode;
                    int width = session.requestWidth;
                    int height = session.requestHeight;
                    String driverName = session.captureBackend;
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
            // Kinds 2 and 8 to 13 were library code R8 merged in (kotlin's split ranges, Compose's
            // remember and recomposer observers, snapshotFlow, the flow collector's context check,
            // listSaver, a snapshot observer); nothing in the app builds them.
            default: {
                ControllerSettings settings = (ControllerSettings) this.state;
                StreamSession session = (StreamSession) obj;
                ((Number) obj2).longValue();
                session.audioMinBufferMs = settings.audioMinBufferMs;
                session.audioMaxBufferMs = settings.audioMaxBufferMs;
                return Unit.INSTANCE;
            }
        }
    }

    public SwitchFunction(int index, Object obj) {
        this.caseIndex = index;
        this.state = obj;
    }
}
