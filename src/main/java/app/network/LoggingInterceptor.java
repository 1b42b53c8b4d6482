/*
 * Logs each request and its response through Android's log when DebugLog.enabled is set, timing
 * the round trip with System.nanoTime. The body text is read from a clone of the source's buffer,
 * so the response is returned with its body still unconsumed for the caller. The strings are
 * formatted and the body buffered whether or not logging is on.
 */
package app.network;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

import app.util.DebugLog;

import java.io.IOException;

/**
 * 网络请求Log控制器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        String logForRequest = String.format("发送%s请求: %s on %s%n%s",
                request.method(), request.url(), chain.connection(),
                request.headers());
        if (DebugLog.enabled)
            Log.d("LoggingInterceptor", logForRequest);
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();

        BufferedSource source = response.body().source();
        // request only fills the source's buffer and consumes nothing; a body shorter than 1 MB
        // just buffers what it has.
        source.request(1024 * 1024L); // Buffer up to 1 MB of the body.

        // Clone the buffer.
        Buffer buffer = source.buffer().clone();
        // Keep at most 1 MB of the copy.
        if (buffer.size() > 1024 * 1024L) {
            Buffer buffer2 = new Buffer();
            buffer2.write(buffer, 1024 * 1024L);
            buffer.clear();
            buffer = buffer2;
        }
        // Construct a new body from the copy.
        ResponseBody bodyCopy = ResponseBody.create(response.body().contentType(), buffer.size(), buffer);
        BufferedSource bodySource = bodyCopy.source();
        String bodyString;
        try {
            MediaType type = bodyCopy.contentType();
            // The charset comes from the Content-Type, else UTF-8, and a byte-order mark at the
            // start of the body overrides either.
            bodyString = bodySource.readString(Util.bomAwareCharset(bodySource,
                    type != null ? type.charset(Util.UTF_8) : Util.UTF_8));
        } finally {
            // Closing the copy's source leaves the original response body open and unread.
            Util.closeQuietly(bodySource);
        }
        String logForResponse = String.format("接收响应: %s 耗时: %.1fms %n 返回json: %s %n%s",
                response.request().url(),
                (t2 - t1) / 1e6d,
                bodyString,
                response.headers());
        if (DebugLog.enabled)
            Log.d("LoggingInterceptor", logForResponse);
        return response;
    }
}
