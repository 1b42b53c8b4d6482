package app.network;

import com.lin.majiabao.entity.SwitchBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Same GET switch path as SwitchApi, but resolved against the config base URL set in ApiClient.
 */
public interface ConfigApi {
    /**
     * 获取Switch接口数据
     */
    @GET("switch")
    Call<SwitchBean> getConfig();
}
