package app.ui;

import com.lin.majiabao.activity.WelcomeActivity;
import com.lin.majiabao.entity.SwitchBean;

import h.u;

public class SwitchCallback implements h.d_2<SwitchBean> {

    public final WelcomeActivity activity;

    public SwitchCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h.b_2<SwitchBean> call, Throwable e) {
        WelcomeActivity.startMainCallback(this.activity);
    }

    @Override
    public void a(h.b_2<SwitchBean> call, u<SwitchBean> response) {
        SwitchBean bean = response.b;
        // Status 1 opens the returned URL in the H5 page; any other value, or a failed request,
        // goes to the main page.
        if (bean.getStatus() == 1) {
            WelcomeActivity.openH5Callback(this.activity, bean.getUrl());
        } else {
            WelcomeActivity.startMainCallback(this.activity);
        }
    }

}
