package app.net;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

// Fetches an https URL without caching and resumes the waiting coroutine with the body bytes, or null.
public final class HttpsFetchCallback implements Callback {
    public final Object client;

    public HttpsFetchCallback(OkHttpClient httpClient) {
        this.client = httpClient;
    }

    public HttpsFetchCallback(CancellableContinuationImpl continuation, HttpsFetchCallback parent) {
        this.client = continuation;
    }

    public Object fetchText(String url, Continuation continuationFrame) {
        if (!StringsKt.startsWith(url, "https://", false)) {
            return null;
        }
        OkHttpClient httpClient = (OkHttpClient) this.client;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Cache-Control", "no-cache");
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuationFrame), 1);
        continuation.initCancellability();
        FailureHandler failureHandler = new FailureHandler(call);
        continuation.invokeOnCancellation(failureHandler);
        call.enqueue(new HttpsFetchCallback(continuation, this));
        return continuation.getResult();
    }

    // Reads at most 128 KiB of a 200 response; anything larger or failing resumes with null.
    @Override
    public void onResponse(Call call, Response response) {
        CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.client;
        byte[] bArr = null;
        try {
            byte[] body;
            try {
                body = null;
                if (response.code() == 200) {
                    ResponseBody httpBody = response.body();
                    if (httpBody != null && httpBody.contentLength() <= 131072) {
                        BufferedSource source = httpBody.source();
                        Buffer buffer = new Buffer();
                        while (true) {
                            long size = buffer.size();
                            if (size >= 131073 || source.read(buffer, 131073 - size) == -1) {
                                break;
                            }
                        }
                        long total = buffer.size();
                        if (total <= 131072) {
                            body = buffer.readByteArray(total);
                        }
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            bArr = body;
        } catch (Exception unused) {
        }
        if (continuation.isActive()) {
            continuation.resumeWith(bArr);
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.client;
        if (continuation.isActive()) {
            continuation.resumeWith(null);
        }
    }
}
