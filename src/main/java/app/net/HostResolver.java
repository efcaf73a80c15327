/*
 * DNS lookup hook that resolves names through the network held by a CodecDescriptor, but only
 * while that network is still current.
 */
package app.net;

import app.connection.CodecDescriptor;

import java.net.UnknownHostException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Dns;

public final class HostResolver implements Dns {
    public final CodecDescriptor network;

    public HostResolver(CodecDescriptor codecDescriptor) {
        this.network = codecDescriptor;
    }

    @Override
    public final List lookup(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "hostname");
            CodecDescriptor codecDescriptor = this.network;
            // When the network is no longer current, the lookup fails with UnknownHostException
            // rather than resolving anything.
            if (!codecDescriptor.isNetworkCurrent()) {
                throw new UnknownHostException("default network changed");
            }
            return codecDescriptor.resolveHost(str);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, passes out unwrapped and unchanged, so callers see
            // the original UnknownHostException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
