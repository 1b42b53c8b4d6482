package app.network;

import d.F;

import h.w;
import h.y;

import java.util.concurrent.TimeUnit;

/**
 * 全局API接口请求管理者
 */
public class ApiClient {
    /**
     * These are static, so every construction replaces the services held for all callers.
     */
    public static SwitchApi switchApi;
    public static NewsApi newsApi;
    public static ConfigApi configApi;
    public static volatile ApiClient instance;

    /**
     * Builds three separate Retrofit instances, one per base URL, each with the same converter and
     * client setup.
     */
    public ApiClient() {
        w.a_2 bu = new w.a_2();
        bu.a("https://my-json-server.typicode.com/demo-owner-a/Api/");
        // 添加转换器工厂
        h.a.a.a_2 converter = h.a.a.a_2.a();
        // Fails early if the converter factory is null.
        y.a(converter, "factory == null");
        bu.d_4.add(converter);
        F client = new F(createClientBuilder());
        bu.a(client);
        w retrofit = bu.a();
        switchApi = retrofit.a(SwitchApi.class);

        w.a_2 bu1 = new w.a_2();
        bu1.a("https://my-json-server.typicode.com/demo-owner-b/Api/");
        h.a.a.a_2 converter1 = h.a.a.a_2.a();
        y.a(converter1, "factory == null");
        bu1.d_4.add(converter1);
        F client1 = new F(createClientBuilder());
        bu1.a(client1);
        w retrofit1 = bu1.a();
        configApi = retrofit1.a(ConfigApi.class);

        w.a_2 bu2 = new w.a_2();
        bu2.a("http://v.juhe.cn/");
        h.a.a.a_2 converter2 = h.a.a.a_2.a();
        y.a(converter2, "factory == null");
        bu2.d_4.add(converter2);
        F client2 = new F(createClientBuilder());
        bu2.a(client2);
        w retrofit2 = bu2.a();
        newsApi = retrofit2.a(NewsApi.class);
    }

    /**
     * Each call returns a new builder with 20-second timeouts, the timestamp interceptor first and
     * the logging interceptor second, so the logged request already carries the timestamp.
     */
    public final F.a_2 createClientBuilder() {
        F.a_2 bOkHttp = new F.a_2();
        bOkHttp.x = d.a.e_2.a("timeout", 20L, TimeUnit.SECONDS);
        bOkHttp.y = d.a.e_2.a("timeout", 20L, TimeUnit.SECONDS);
        bOkHttp.z = d.a.e_2.a("timeout", 20L, TimeUnit.SECONDS);
        bOkHttp.a(new TimestampInterceptor());
        bOkHttp.a(new LoggingInterceptor());
        bOkHttp.w_2 = true;
        return bOkHttp;
    }

    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * other threads.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public SwitchApi getSwitchApi() {
        return switchApi;
    }

    public NewsApi getNewsApi() {
        return newsApi;
    }

    public ConfigApi getConfigApi() {
        return configApi;
    }
}
