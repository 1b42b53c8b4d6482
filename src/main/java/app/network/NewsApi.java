package app.network;

import com.lin.majiabao.entity.NewBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to toutiao/index; because the body is a FormBody, TimestampInterceptor appends a
 * timestamp field after key and type.
 */
public interface NewsApi {
    /**
     * 获取推荐新闻
     * @param key 接口密钥
     * @param type 新闻分类
     */
    @FormUrlEncoded
    @POST("toutiao/index")
    Call<NewBean> getNews(@Field("key") String key, @Field("type") String type);
}
