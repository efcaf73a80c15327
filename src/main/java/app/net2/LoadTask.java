/*
 * Runs one of two jobs through invoke(), chosen by constructor: the (request, store) constructor sets
 * state 0, which loads a port mapping table, and the (store, request) constructor sets state 1,
 * which only reports whether the request still holds the current lease. The load checks the
 * deadline, fetches mappings while handing a state-1 task along, keys entries by position, stores
 * them, builds rows with filtered descriptions, and publishes a TableSnapshot under the store's
 * lock only if the generation still matches. Any throwable leaves through sneakyThrow unchanged.
 */
package app.net2;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class LoadTask implements Function0 {

    public final int state;
    public final ManagementOperation request;
    public final PortMapper store;

    public LoadTask(ManagementOperation managementOperation, PortMapper portMapper) {
        this.state = 0;
        this.request = managementOperation;
        this.store = portMapper;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.state) {
                case 0: {
                    ManagementOperation managementOperation = this.request;
                    PortMapper portMapper = this.store;
                    TableContext tableContext = managementOperation.context;
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // A deadline at or before now fails with LOAD_FAILED before any fetch.
                    if (managementOperation.deadline <= UpnpClient.nowMs()) {
                        throw new CodedIOException(LoadStatus.LOAD_FAILED);
                    }
                    MappingTable mappingTableC;
                    try {
                        // Hands listPortMappings a state-1 task whose invoke() answers isStillBlocked for
                        // this request.
                        mappingTableC = UpnpClient.listPortMappings(tableContext.link, tableContext.backend.service, managementOperation.deadline, portMapper.settings.timeoutMs, new LoadTask(portMapper, managementOperation));
                    } catch (UpnpException e) {
                        // Error code 401 becomes UNAVAILABLE; any other UpnpException propagates
                        // unchanged.
                        if (e.code == 401) {
                            throw new CodedIOException(LoadStatus.UNAVAILABLE);
                        }
                        throw e;
                    }
                    int i = 0;
                    for (Object obj : mappingTableC.entries) {
                        int i2 = i + 1;
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Keys are positions as strings, "0", "1" and so on, and the LinkedHashMap
                        // keeps fetch order, so the rows come out in the same order.
                        linkedHashMap.put(String.valueOf(i), (PortMappingEntry) obj);
                        i = i2;
                    }
                    // The lease is checked again after the fetch, so a request that lost the lease
                    // during it stores nothing and fails with EXPIRED.
                    if (!portMapper.isStillBlocked(managementOperation)) {
                        throw new CodedIOException(LoadStatus.EXPIRED);
                    }
                    portMapper.recordEntries(PortMapper.entryKey(tableContext.link, tableContext.backend), mappingTableC);
                    String string = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    // The snapshot expires 120000 ms, two minutes, after the wall clock.
                    long jCurrentTimeMillis = System.currentTimeMillis() + 120000;
                    boolean z = mappingTableC.complete;
                    Set<Map.Entry> setEntrySet = linkedHashMap.entrySet();
                    ArrayList arrayList = new ArrayList(linkedHashMap.size());
                    for (Map.Entry entry : setEntrySet) {
                        String str = (String) entry.getKey();
                        PortMappingEntry portMappingEntry = (PortMappingEntry) entry.getValue();
                        String str2 = portMappingEntry.description;
                        Intrinsics.checkNotNullParameter(str2, "raw");
                        // Drop control characters and bidirectional formatting marks from the description.
                        StringBuilder sb = new StringBuilder();
                        for (int i3 = 0; i3 < str2.length(); i3++) {
                            char cCharAt = str2.charAt(i3);
                            // Dropped: characters below space (tab included), U+007F to U+009F,
                            // U+061C, U+200E and U+200F, U+202A to U+202E and U+2066 to U+2069;
                            // e.g. "a" and "b" with U+202E between them become "ab". The cCharAt <
                            // 0 part is never true for a char.
                            if ((cCharAt < 0 || cCharAt >= ' ') && (('\u007f' > cCharAt || cCharAt >= 160) && cCharAt != 1564 && (('\u200e' > cCharAt || cCharAt >= 8208) && (('\u202a' > cCharAt || cCharAt >= 8239) && ('\u2066' > cCharAt || cCharAt >= 8298))))) {
                                sb.append(cCharAt);
                            }
                        }
                        // The last field is true when isClaimed reports no match for this
                        // entry.
                        arrayList.add(new PortMappingTableRow(str, sb.toString(), portMappingEntry.protocol, portMappingEntry.externalPort, portMappingEntry.internalClient, portMappingEntry.internalPort, portMappingEntry.remoteHost, portMappingEntry.leaseSeconds, portMappingEntry.enabled, !portMapper.isClaimed(tableContext, portMappingEntry)));
                    }
                    PortMappingSnapshot portMappingSnapshot = new PortMappingSnapshot(string, jCurrentTimeMillis, z, Collections.unmodifiableList(arrayList));
                    synchronized (portMapper.lock) {
                        // A generation that differs from the operation's revision discards the
                        // result with EXPIRED, so pendingUpdate is only written for a matching
                        // generation.
                        if (portMapper.generation != managementOperation.revision) {
                            throw new CodedIOException(LoadStatus.EXPIRED);
                        }
                        // This expiry comes from settings.clock rather than
                        // System.currentTimeMillis, 120000 ms ahead.
                        long jLongValue = ((Number) portMapper.settings.clock.invoke()).longValue() + 120000;
                        portMapper.pendingUpdate = new TableSnapshot(portMappingSnapshot, tableContext, linkedHashMap, jLongValue);
                    }
                    return portMappingSnapshot;
                }
                default:
                    // State 1: the lease check boxed as a Boolean.
                    return Boolean.valueOf(this.store.isStillBlocked(this.request));
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw here only gives the compiler a statement that
            // ends the method.
            throw sneakyThrow(th);
        }
    }

    /**
     * Sets state 1, the lease-check mode built for the fetchMappings call in the load.
     */
    public LoadTask(PortMapper portMapper, ManagementOperation managementOperation) {
        this.state = 1;
        this.store = portMapper;
        this.request = managementOperation;
    }

    // Rethrows checked exceptions unchanged through a method that does not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
