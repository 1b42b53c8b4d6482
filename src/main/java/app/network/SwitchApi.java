package app.network;

import com.lin.majiabao.entity.SwitchBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * GET on the switch path, resolved against the switch base URL set in ApiClient.
 */
public interface SwitchApi {
    /**
     * 获取Switch接口数据
     */
    @GET("switch")
    Call<SwitchBean> getSwitch();
}
