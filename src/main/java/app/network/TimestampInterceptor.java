package app.network;

import d.A;
import d.B;
import d.I;
import d.M;
import d.a.c.g_2;
import d.x;

import java.io.IOException;

/**
 * add请求附加参数
 */
public class TimestampInterceptor implements B {
    /**
     * Adds a timestamp in milliseconds to GET query strings and to POST form bodies; other
     * requests pass on with only the header set.
     */
    @Override
    public M a(B.a_2 chain) throws IOException {
        g_2 g_ = (g_2) chain;
        I newRequest = null;
        //header 方式
        I.a_2 headerBuilder = g_.f.c();
        // The Content-Type header is set on every request, including GET.
        headerBuilder.c_4.a("Content-Type", "application/x-www-form-urlencoded");
        I request = headerBuilder.a();
        if (request.b_4.equals("GET")) {
            A httpUrl = request.a;
            A.a_2 urlBuilder = httpUrl.f();
            urlBuilder.b("timestamp", String.valueOf(System.currentTimeMillis()));
            A url = urlBuilder.a();
            I.a_2 builder = request.c();
            builder.a(url);
            newRequest = builder.a();
        }

        // Only form-encoded POST bodies are rebuilt; any other POST body is sent as it is.
        if (request.b_4.equals("POST")) {
            if (request.d_4 instanceof x) {
                x.a_2 formBuild = new x.a_2();
                x fBody = (x) request.d_4;
                //把原来的参数添加到新的构造器
                for (int i = 0; i < fBody.b.size(); i++) {
                    // Copies the existing pairs by index in their order, before the timestamp is
                    // appended.
                    formBuild.b(fBody.b.get(i), fBody.c.get(i));
                }
                //添加时间戳
                formBuild.b("timestamp", String.valueOf(System.currentTimeMillis()));
                x newFBody = formBuild.a();
                I.a_2 builder = request.c();
                builder.a("POST", newFBody);
                newRequest = builder.a();
            }
        }

        // Falls back to the header-only request when neither branch built a new one.
        return g_.a(newRequest != null ? newRequest : request, g_.b, g_.c_4, g_.d);
    }
}
