package app.net;

import app.coroutines.ResumableContinuation;
import app.httpcore.HttpBody;
import app.httpcore.HttpCallback;
import app.httpcore.HttpClient;
import app.httpcore.HttpResponse;
import app.io.DataBuffer;
import app.io.DataSource;
import app.streams.StreamUtil;
import app.ui3.NetworkUiKt;
import text.search.IntParser;

import java.io.IOException;
import kotlin.coroutines.Continuation;

import okhttp3.Call;
import okhttp3.Request;

// Fetches an https URL without caching and resumes the waiting coroutine with the body bytes, or null.
public final class HttpsFetchCallback implements HttpCallback {
    public final Object client;

    public HttpsFetchCallback(HttpClient httpClient) {
        this.client = httpClient;
    }

    public HttpsFetchCallback(ResumableContinuation continuation, HttpsFetchCallback parent) {
        this.client = continuation;
    }

    public Object fetchText(String url, Continuation continuationFrame) {
        if (!IntParser.startsWith(url, "https://", false)) {
            return null;
        }
        HttpClient httpClient = (HttpClient) this.client;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Cache-Control", "no-cache");
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        ResumableContinuation continuation = new ResumableContinuation(1, kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuationFrame));
        continuation.initCancellability();
        FailureHandler failureHandler = new FailureHandler(call);
        continuation.invokeOnCancellation(failureHandler);
        call.enqueue(new HttpsFetchCallback(continuation, this));
        return continuation.getResult();
    }

    // Reads at most 128 KiB of a 200 response; anything larger or failing resumes with null.
    @Override
    public void onResponse(Call call, HttpResponse response) {
        ResumableContinuation continuation = (ResumableContinuation) this.client;
        byte[] bArr = null;
        try {
            byte[] body;
            try {
                body = null;
                if (response.code == 200) {
                    HttpBody httpBody = response.body;
                    if (httpBody != null && httpBody.contentLength() <= 131072) {
                        DataSource source = httpBody.source();
                        DataBuffer buffer = new DataBuffer();
                        while (true) {
                            long size = buffer.size;
                            if (size >= 131073 || source.read(buffer, 131073 - size) == -1) {
                                break;
                            }
                        }
                        long total = buffer.size;
                        if (total <= 131072) {
                            body = buffer.readByteArray(total);
                        }
                    }
                }
            } catch (Throwable th) {
                StreamUtil.closeFinally(response, th);
                throw th;
            }
            response.close();
            bArr = body;
        } catch (Exception unused) {
        }
        if (continuation.isActive()) {
            continuation.resume(bArr);
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        ResumableContinuation continuation = (ResumableContinuation) this.client;
        if (continuation.isActive()) {
            continuation.resume(null);
        }
    }
}
