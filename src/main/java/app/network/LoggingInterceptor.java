package app.network;

import android.util.Log;

import d.B;
import d.I;
import d.M;
import d.O;
import d.a.c.g_2;

import e.i;

import app.util.DebugLog;

import java.io.IOException;

/**
 * 网络请求Log控制器
 */
public class LoggingInterceptor implements B {

    /**
     * Logs the request, then the response with timing and up to 1 MB of body, and returns the
     * original response unchanged.
     */
    @Override
    public M a(B.a_2 chain) throws IOException {
        g_2 g_ = (g_2) chain;
        I request = g_.f;
        long t1 = System.nanoTime();
        String logForRequest = String.format("发送%s请求: %s on %s%n%s",
                request.b_4, request.a, g_.d,
                request.c_4);
        if (DebugLog.enabled)
            Log.d("LoggingInterceptor", logForRequest);
        // Proceeds with the same request and connection state, so later interceptors and the
        // network run once.
        M response = g_.a(request, g_.b, g_.c_4, g_.d);
        long t2 = System.nanoTime();

        // Only the body's buffer is peeked and cloned, so the caller can still read the full body.
        i source = response.g.l();
        // Requests up to 1 MB into the buffer; a shorter body simply stays short.
        source.d(1024 * 1024L); // Buffer up to 1 MB of the body.

        // Clone the buffer.
        e.g_2 buffer = source.a().clone();
        // Keep at most 1 MB of the copy.
        if (buffer.c_4 > 1024 * 1024L) {
            // A copy longer than 1 MB is cut to its first 1 MB and the larger clone is cleared.
            e.g_2 buffer2 = new e.g_2();
            buffer2.a(buffer, 1024 * 1024L);
            buffer.j();
            buffer = buffer2;
        }
        // Construct a new body from the copy.
        O nBody = O.a(response.g.k(), buffer.c_4, buffer);
        i bodySource = nBody.l();
        String bodyString;
        try {
            // The body is read as text using the charset chosen from the body's content type.
            bodyString = bodySource.a(d.a.e_2.a(bodySource, nBody.i()));
        } finally {
            // Closes the copied source even if reading throws.
            d.a.e_2.a(bodySource);
        }
        String logForResponse = String.format("接收响应: %s 耗时: %.1fms %n 返回json: %s %n%s",
                response.a.a,
                (t2 - t1) / 1e6d,
                bodyString,
                response.f);
        if (DebugLog.enabled)
            Log.d("LoggingInterceptor", logForResponse);
        return response;
    }
}
