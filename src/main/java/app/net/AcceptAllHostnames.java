package app.net;


import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// Accepts every hostname.
public final class AcceptAllHostnames implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
