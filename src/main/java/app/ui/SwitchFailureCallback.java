package app.ui;

import com.lin.majiabao.activity.WelcomeActivity;
import com.lin.majiabao.entity.SwitchBean;

import h.u;

public class SwitchFailureCallback implements h.d_2<SwitchBean> {

    public final WelcomeActivity activity;

    public SwitchFailureCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h.b_2<SwitchBean> call, Throwable ex) {
        // A network failure falls back to the main page, so startup never stalls on this request.
        WelcomeActivity.startMainCallback(this.activity);
    }

    @Override
    public void a(h.b_2<SwitchBean> call, u<SwitchBean> response) {
        // The body must not be null here. Status 1 loads the config; any other value goes to the
        // main page.
        SwitchBean bean = response.b;
        if (bean.getStatus() == 1) {
            WelcomeActivity.loadConfigCallback(this.activity);
        } else {
            WelcomeActivity.startMainCallback(this.activity);
        }
    }

}
