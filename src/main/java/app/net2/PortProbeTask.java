/*
 * Probes one gateway for NAT-PMP and PCP at once and reports which protocol answered. get reads
 * the gateway address from element 0 of the list and checks the route through the PortMapper
 * context. It then starts the PCP query on the context's probe executor and runs the NAT-PMP
 * external-address request on the calling thread. Errors from both outcomes can set the
 * caller-supplied cancelled flag. A NAT-PMP address wins, then a PCP answer; anything else is
 * logged and yields CollectionsKt.emptyList().
 */
package app.net2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

public final class PortProbeTask implements Supplier {
    public final PortMapper context;
    public final GatewayEntry target;
    public final List list;
    public final AtomicBoolean cancelled;

    public PortProbeTask(PortMapper context, GatewayEntry target, List list, AtomicBoolean cancelled) {
        this.context = context;
        this.target = target;
        this.list = list;
        this.cancelled = cancelled;
    }

    public Object get() {
        // Only the first element is read; an empty list makes get throw IndexOutOfBoundsException.
        String gateway = (String) list.get(0);
        PortMapper context = this.context;
        ValueTransform log = context.log;
        GatewayEntry gatewayItem = target;
        boolean validRouteResult = context.isValidRoute(gatewayItem, gateway, (String) gatewayItem.localAddress);
        // A gateway that fails the route check is not probed at all and nothing is logged.
        if (!validRouteResult) return CollectionsKt.emptyList();
        else {
            // PCP is asked on the probe executor while NAT-PMP is asked on this thread
            CompletableFuture pcpFuture = null;
            try {
                // If the executor rejects the task, pcpFuture stays null and the PCP outcome later
                // becomes a "not asked" IOException instead of a wait.
                CompletableFuture pcpFutureResult = CompletableFuture.supplyAsync(new GatewaySearchTask(gatewayItem, gateway, context), context.probeExecutor);
                pcpFuture = pcpFutureResult;
            } catch (RejectedExecutionException e) {}

            Object pmpResult;
            try {
                NatPortMapper mapper = NatPortMapper.INSTANCE;
                PortMappingConfig settings = context.settings;
                // Runs synchronously while the PCP task may still be running; settings supply the
                // NAT-PMP port and the retry delays.
                pmpResult = mapper.requestExternalAddress(gatewayItem, gateway, settings.natPmpPort, settings.retryDelaysMs);
            } catch (IOException e) {
                pmpResult = ResultKt.createFailure(e);
            }

            Object pcpResult;
            String pcpErrorMessage;
            try {
                Object result;
                // get blocks until the PCP task ends; a null future and a null result both count
                // as "not asked".
                if (pcpFuture != null && (result = pcpFuture.get()) != null) {
                    pcpResult = result;
                } else {
                    pcpResult = ResultKt.createFailure(new IOException("not asked"));
                }
            } catch (ExecutionException exceptionItem) {
                Throwable cause = exceptionItem.getCause();
                // Uses the cause's message and falls back to a fixed text when the cause or its
                // message is null.
                if (cause == null || (pcpErrorMessage = cause.getMessage()) == null) {
                    pcpErrorMessage = "PCP ANNOUNCE failed";
                }
                pcpResult = ResultKt.createFailure(new IOException(pcpErrorMessage));
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt flag so code further up the call chain can still see the
                // interruption.
                Thread.currentThread().interrupt();
                pcpResult = ResultKt.createFailure(new IOException("interrupted"));
            }

            // Gathers the Throwables derived from both outcomes, so either protocol alone can
            // trigger cancellation.
            List errorItems = CollectionsKt.listOfNotNull(new Throwable[]{failureOf(pmpResult), failureOf(pcpResult)});
            Iterator iterator = errorItems.iterator();

            while (iterator.hasNext()) {
                Object errorObj = iterator.next();
                Throwable errorItem = (Throwable) errorObj;
                if (TextNormalizer.isNetworkError(errorItem)) {
                    // The flag is only ever set to true here, never cleared; one cancelling error
                    // from either protocol is enough.
                    cancelled.set(true);
                }
            }

            // pmpResult holds either an ExternalAddress or a Result.Failure value; only an ExternalAddress
            // is used.
            ExternalAddress externalAddress = pmpResult instanceof Result.Failure ? null : (ExternalAddress) pmpResult;
            if (externalAddress != null) {
                String externalEndpoint = externalAddress.externalAddress;
                boolean isPcpOnly = externalAddress.pcpOnly;
                // An address flagged pcpOnly does not count as a NAT-PMP gateway and skips the PCP
                // check below, going straight to the "found a PCP gateway" path.
                if (!isPcpOnly) {
                    String gatewayNormalized = TextNormalizer.maskAddress(gateway);
                    String externalAddressNormalized = TextNormalizer.maskAddress(externalEndpoint);
                    String logMessage = "found a NAT-PMP gateway at " + gatewayNormalized + "; external address " + externalAddressNormalized;
                    log.invoke(logMessage);
                    List resultList = CollectionsKt.listOf(new NatPmpGatewayException(gateway, externalEndpoint));
                    return resultList;
                }
            }

            // The PCP answer is consulted only when NAT-PMP gave no address; an event marked
            // pmpOnly counts the same as no answer.
            if (externalAddress == null) {
                AnnouncedEvent event = pcpResult instanceof Result.Failure ? null : (AnnouncedEvent) pcpResult;
                if (event == null || event.pmpOnly) {
                    String gatewayNormalized = TextNormalizer.maskAddress(gateway);
                    String pmpDetail = PortMapper.describeError(failureOf(pmpResult));
                    Throwable pcpError = failureOf(pcpResult);
                    String pcpDetailSuffix;
                    // The PCP detail is appended only when PCP itself failed; a pmpOnly event
                    // without an error leaves just the NAT-PMP detail.
                    if (pcpError != null) {
                        String pcpDetail = PortMapper.describeError(pcpError);
                        pcpDetailSuffix = "; PCP: " + pcpDetail;
                    } else {
                        pcpDetailSuffix = "";
                    }

                    String logMessage = "no NAT-PMP/PCP at " + gatewayNormalized + ": " + pmpDetail + pcpDetailSuffix;
                    log.invoke(logMessage);
                    return CollectionsKt.emptyList();
                }
            }

            // Reached either with a usable PCP event or with a NAT-PMP address flagged pcpOnly;
            // both report the gateway as PCP, with any NAT-PMP error in parentheses.
            String gatewayNormalized = TextNormalizer.maskAddress(gateway);
            Throwable pmpErrorForSuffix = failureOf(pmpResult);
            String pmpErrorSuffix;
            if (pmpErrorForSuffix != null) {
                String pmpDetail = PortMapper.describeError(pmpErrorForSuffix);
                pmpErrorSuffix = " (NAT-PMP: " + pmpDetail + ")";
            } else {
                pmpErrorSuffix = "";
            }

            String logMessage = "found a PCP gateway at " + gatewayNormalized + pmpErrorSuffix;
            log.invoke(logMessage);
            List resultList = CollectionsKt.listOf(new ErrorMessage("PCP", gateway));
            return resultList;
        }
    }

    // The Throwable of a Result.Failure outcome, or null for a value.
    public static Throwable failureOf(Object outcome) {
        return outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
    }
}
