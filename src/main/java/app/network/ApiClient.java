/*
 * Builds three Retrofit service proxies, for the switch, config and news endpoints. Each proxy has
 * its own base URL that a system property can override, Gson conversion, and an OkHttp client from
 * createClientBuilder. The constructor stores the proxies in static fields, so every construction
 * replaces all three. getInstance creates one shared instance lazily with double-checked locking,
 * and the instance getters only return those static fields.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局API接口请求管理者
 */
public class ApiClient {
    public static SwitchApi switchApi;
    public static NewsApi newsApi;
    public static ConfigApi configApi;
    public static volatile ApiClient instance;

    public ApiClient() {
        Retrofit.Builder switchBuilder = new Retrofit.Builder();
        // The system property api.switch.url can point this base url at another server.
        switchBuilder.baseUrl(System.getProperty("api.switch.url", "https://my-json-server.typicode.com/demo-owner-a/Api/"));
        // 添加转换器工厂
        switchBuilder.addConverterFactory(GsonConverterFactory.create());
        // Each service is given a separately built OkHttpClient, so the three do not share one
        // client object.
        switchBuilder.client(createClientBuilder().build());
        switchApi = switchBuilder.build().create(SwitchApi.class);

        Retrofit.Builder configBuilder = new Retrofit.Builder();
        // The system property api.config.url can point this base url at another server.
        configBuilder.baseUrl(System.getProperty("api.config.url", "https://my-json-server.typicode.com/demo-owner-b/Api/"));
        configBuilder.addConverterFactory(GsonConverterFactory.create());
        configBuilder.client(createClientBuilder().build());
        configApi = configBuilder.build().create(ConfigApi.class);

        Retrofit.Builder newsBuilder = new Retrofit.Builder();
        // The system property api.news.url can point this base url at another server.
        newsBuilder.baseUrl(System.getProperty("api.news.url", "http://v.juhe.cn/"));
        newsBuilder.addConverterFactory(GsonConverterFactory.create());
        newsBuilder.client(createClientBuilder().build());
        newsApi = newsBuilder.build().create(NewsApi.class);
    }

    /**
     * Both interceptors are application interceptors, which run in the order they are added.
     * TimestampInterceptor rewrites the request first, so LoggingInterceptor logs the request with
     * the timestamp already in it.
     */
    public final OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.addInterceptor(new TimestampInterceptor());
        builder.addInterceptor(new LoggingInterceptor());
        builder.retryOnConnectionFailure(true);
        return builder;
    }

    /**
     * The volatile field lets the unsynchronized first check see a fully constructed instance, and
     * the second check inside the lock stops two threads from both constructing one.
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
