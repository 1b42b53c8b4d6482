package app.network;

import com.lin.majiabao.entity.SwitchBean;

/**
 * Retrofit service for the switch endpoint on the first base URL.
 */
public interface SwitchApi {
    /**
     * 获取Switch接口数据
     */
    @h.b.e_2("switch")
    h.b_2<SwitchBean> getSwitch();
}
