/*
 * Ties UDP sockets to one Android Network and to the NetworkState captured when the binding was
 * made, and refuses to act once that network no longer matches. isCurrent is the gate: bindSocket
 * checks it before and after binding, and setIpv6Only checks it before touching the descriptor.
 * Each path throws SocketException("UDP network changed") on a mismatch. The live state is read
 * from the shared ConnectivityHolder under its lock, or from ConnectivityManager when the holder
 * has no entry.
 */
package app.connection;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class UdpNetworkBinding {
    public final ConnectivityHolder manager;
    public final Lazy lazyState;
    public final NodeChainHandle bindingFlow;

    /**
     * Captured once in the constructor, so it stays fixed for the life of this binding.
     */
    public final long networkHandle;
    public final String localAddress;
    public final Network network;
    /**
     * The state the network had when this binding was built. isCurrent compares live state against
     * it, so a change to the name, addresses, routes, DNS or NAT64 prefix invalidates the binding.
     */
    public final NetworkState snapshot;

    public UdpNetworkBinding(ConnectivityHolder manager, Network network, String localAddress, NetworkState networkState) {
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        this.manager = manager;
        this.localAddress = localAddress;
        this.network = network;
        this.snapshot = networkState;
        this.networkHandle = network.getNetworkHandle();
        // Built after every other field is assigned, because the loader receives this.
        this.lazyState = LazyKt.lazy(this::isBlocked);
        this.bindingFlow = new NodeChainHandle(this::isCurrent, new BindingTask(manager, this), new ConnectSpec(manager, this));
    }

    /**
     * Whether the system refuses this network to the app, as a VPN that no app may go around
     * does.
     */
    public final boolean isBlocked() {
        boolean blocked = false;
        Network network = this.network;
        // The bind probe runs only for a network that is not the active one, so the active
        // network always reports false.
        if (!Intrinsics.areEqual(this.manager.connectivityManager.getActiveNetwork(), network)) {
            DatagramSocket socket;
            try {
                socket = new DatagramSocket(null);
            } catch (Exception ex) {
                // When no unbound socket can be created the probe gives up and reports false rather
                // than throwing.
                return blocked;
            }

            try {
                network.bindSocket(socket);
            } catch (SocketException ex) {
                // Only an ErrnoException cause is examined; any other bind failure, or a successful
                // bind, leaves the result false.
                Throwable cause = ex.getCause();
                ErrnoException errno = null;
                if (cause instanceof ErrnoException) {
                    errno = (ErrnoException) cause;
                }

                // a bind refused with EPERM marks the network as blocked
                if (errno != null && errno.errno == OsConstants.EPERM) {
                    blocked = true;
                }
            } catch (Exception ex) {
            } finally {
                // The probe socket is closed on every path, whether binding succeeded, failed with
                // EPERM or failed otherwise.
                socket.close();
            }
        }

        return blocked;
    }

    /**
     * Checks before and after the bind. If the network changes while bindSocket runs, the socket
     * is left bound to the old network and the caller still gets the exception.
     */
    public final void bindSocket(DatagramSocket datagramSocket) throws IOException {
        Intrinsics.checkNotNullParameter(datagramSocket, "socket");
        if (isCurrent()) {
            this.network.bindSocket(datagramSocket);
            if (isCurrent()) {
                return;
            }
            throw new SocketException("UDP network changed");
        }
        throw new SocketException("UDP network changed");
    }

    /**
     * With a non-empty local address only the state check applies. Otherwise the holder's recorded
     * default and ConnectivityManager.getActiveNetwork() must both equal this network before the
     * state is compared. Any exception counts as "not current".
     */
    public final boolean isCurrent() {
        try {
            // An empty local address means the binding has to follow the default network.
            if (this.localAddress.length() <= 0) {
                ConnectivityHolder holder = this.manager;
                boolean isDefault;
                synchronized (holder.lock) {
                    isDefault = Intrinsics.areEqual((Network) holder.defaultNetwork, this.network);
                }
                if (!isDefault || !Intrinsics.areEqual(((ConnectivityManager) this.manager.connectivityManager).getActiveNetwork(), this.network)) {
                    return false;
                }
            }
            ConnectivityHolder holder = this.manager;
            NetworkState state;
            synchronized (holder.lock) {
                state = (NetworkState) ((HashMap) holder.networkStates).get(this.network);
            }
            // The holder has no entry yet, so the state is rebuilt from LinkProperties. A network
            // without link properties yields null.
            if (state == null) {
                LinkProperties linkProperties = ((ConnectivityManager) this.manager.connectivityManager).getLinkProperties(this.network);
                if (linkProperties != null) {
                    state = ConnectivityHolder.toNetworkState(linkProperties);
                } else {
                    state = null;
                }
            }
            if (Intrinsics.areEqual(state, this.snapshot)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sets IPV6_V6ONLY to 0, which turns IPv6-only mode off so the IPv6 socket can also carry
     * IPv4-mapped traffic. This runs only while the binding is current.
     */
    public final void setIpv6Only(DatagramSocket datagramSocket) {
        try {
            Intrinsics.checkNotNullParameter(datagramSocket, "socket");
            if (isCurrent()) {
                ParcelFileDescriptor fromDatagramSocket = ParcelFileDescriptor.fromDatagramSocket(datagramSocket);
                if (fromDatagramSocket != null) {
                    try {
                        Os.setsockoptInt(fromDatagramSocket.getFileDescriptor(), OsConstants.IPPROTO_IPV6, OsConstants.IPV6_V6ONLY, 0);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(fromDatagramSocket, th);
                        }
                    }
                    // Only the ParcelFileDescriptor wrapper is closed here. On failure it is
                    // closed in the finally block instead.
                    fromDatagramSocket.close();
                } else {
                    throw new SocketException("UDP descriptor unavailable");
                }
            } else {
                throw new SocketException("UDP network changed");
            }
        } catch (Throwable th) {
            // Rethrows the SocketException or the ErrnoException from setsockoptInt unchanged,
            // even though the method declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
