package app.net;

import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// Accepts every hostname.
public final class AcceptAllHostnames implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        ThreadPoolExecutor threadPoolExecutor = RealSocketFactory.executor;
        return true;
    }
}
