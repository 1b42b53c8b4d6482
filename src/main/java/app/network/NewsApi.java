package app.network;

import com.lin.majiabao.entity.NewBean;

import h.b.l;

/**
 * Retrofit service for news requests sent as a form to the third base URL.
 */
public interface NewsApi {
    /**
     * 获取推荐新闻
     * @param key 接口密钥
     * @param type 新闻分类
     */
    @h.b.d_2
    @l("toutiao/index")
    h.b_2<NewBean> getNews(@h.b.b_2("key") String key, @h.b.b_2("type") String type);
}
