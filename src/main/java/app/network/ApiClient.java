package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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
        Retrofit.Builder bu = new Retrofit.Builder();
        // The system property api.switch.url can point this base url at another server.
        bu.baseUrl(System.getProperty("api.switch.url", "https://my-json-server.typicode.com/demo-owner-a/Api/"));
        // 添加转换器工厂
        GsonConverterFactory converter = GsonConverterFactory.create();
        bu.addConverterFactory(converter);
        OkHttpClient client = createClientBuilder().build();
        bu.client(client);
        Retrofit retrofit = bu.build();
        switchApi = retrofit.create(SwitchApi.class);

        Retrofit.Builder bu1 = new Retrofit.Builder();
        // The system property api.config.url can point this base url at another server.
        bu1.baseUrl(System.getProperty("api.config.url", "https://my-json-server.typicode.com/demo-owner-b/Api/"));
        GsonConverterFactory converter1 = GsonConverterFactory.create();
        bu1.addConverterFactory(converter1);
        OkHttpClient client1 = createClientBuilder().build();
        bu1.client(client1);
        Retrofit retrofit1 = bu1.build();
        configApi = retrofit1.create(ConfigApi.class);

        Retrofit.Builder bu2 = new Retrofit.Builder();
        // The system property api.news.url can point this base url at another server.
        bu2.baseUrl(System.getProperty("api.news.url", "http://v.juhe.cn/"));
        GsonConverterFactory converter2 = GsonConverterFactory.create();
        bu2.addConverterFactory(converter2);
        OkHttpClient client2 = createClientBuilder().build();
        bu2.client(client2);
        Retrofit retrofit2 = bu2.build();
        newsApi = retrofit2.create(NewsApi.class);
    }

    /**
     * Each call returns a new builder with 20-second timeouts, the timestamp interceptor first and
     * the logging interceptor second, so the logged request already carries the timestamp.
     */
    public final OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder bOkHttp = new OkHttpClient.Builder();
        bOkHttp.connectTimeout(20L, TimeUnit.SECONDS);
        bOkHttp.readTimeout(20L, TimeUnit.SECONDS);
        bOkHttp.writeTimeout(20L, TimeUnit.SECONDS);
        bOkHttp.addInterceptor(new TimestampInterceptor());
        bOkHttp.addInterceptor(new LoggingInterceptor());
        bOkHttp.retryOnConnectionFailure(true);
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
