/*
 * Adds a form Content-Type header to every request, then adds a millisecond timestamp. On GET the
 * timestamp goes in as a query parameter, and on a POST whose body is a FormBody it goes in as an
 * extra form field. Other methods, and POSTs with other bodies, go on with only the header added.
 */
package app.network;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * add请求附加参数
 */
public class TimestampInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request newRequest = null;
        //header 方式
        Request.Builder headerBuilder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request that already carries a Content-Type
        // ends up with two.
        headerBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        Request request = headerBuilder.build();
        if (request.method().equals("GET")) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            urlBuilder.addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
            HttpUrl url = urlBuilder.build();
            Request.Builder builder = request.newBuilder();
            builder.url(url);
            newRequest = builder.build();
        }

        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // Names and values are copied in their encoded form with addEncoded, so they
                    // are not encoded a second time. The original field order is kept and the
                    // timestamp comes last.
                    formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                //添加时间戳
                formBuilder.addEncoded("timestamp", String.valueOf(System.currentTimeMillis()));
                Request.Builder builder = request.newBuilder();
                builder.method("POST", formBuilder.build());
                newRequest = builder.build();
            }
        }

        return chain.proceed(newRequest != null ? newRequest : request);
    }
}
