package app.network;

import com.lin.majiabao.entity.SwitchBean;

/**
 * Same switch endpoint as SwitchApi, built against the second base URL.
 */
public interface ConfigApi {
    /**
     * 获取Switch接口数据
     */
    @h.b.e_2("switch")
    h.b_2<SwitchBean> getConfig();
}
